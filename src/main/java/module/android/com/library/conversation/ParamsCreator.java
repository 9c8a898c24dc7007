/*
 * Parcelable creator for Params. The raw Creator methods delegate to typed helpers, which rebuild
 * a Params from the parcel and allocate arrays of the requested size.
 */
package module.android.com.library.conversation;

import android.os.Parcel;
import android.os.Parcelable;

final class ParamsCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newParamsArray(i);
    }

    public Params fromParcel(Parcel parcel) {
        return new Params(parcel);
    }

    public Params[] newParamsArray(final int size) {
        return new Params[size];
    }
}
