/*
 * A holder for an app id, user id, account type and signature. It has getters but no setters, and
 * it can be written to and rebuilt from a Parcel so it can travel inside an Intent or a Bundle.
 */
package module.android.com.library.conversation;

import android.os.Parcel;
import android.os.Parcelable;

public class Params implements Parcelable {
    private int appId;
    private String userId;
    private String accountType;
    private String sign;

    public Params(int appId, String userId, String accountType, String sign) {
        this.appId = appId;
        this.userId = userId;
        this.accountType = accountType;
        this.sign = sign;
    }

    @Override public int describeContents() {
        return 0;
    }

    public int getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getSign() {
        return sign;
    }

    /**
     * The write order must match the Parcel constructor: the int first, then the three strings in
     * the same sequence. Reordering either side swaps fields on read.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.appId);
        dest.writeString(this.userId);
        dest.writeString(this.accountType);
        dest.writeString(this.sign);
    }

    /**
     * Rebuilds an instance by reading the values back in the order writeToParcel wrote them.
     */
    protected Params(Parcel in) {
        this.appId = in.readInt();
        this.userId = in.readString();
        this.accountType = in.readString();
        this.sign = in.readString();
    }

    /**
     * Parcelable needs a public static field with exactly this name to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<Params> CREATOR = new ParamsCreator();

    @Override public String toString() {
        return "Params{" +
            "appId=" + appId +
            ", userId='" + userId + '\'' +
            ", accountType='" + accountType + '\'' +
            ", sign='" + sign + '\'' +
            '}';
    }
}
