/*
 * Static holder for an app-wide Delegate that supplies the user id. setDelegate must run before
 * getDelegate, which checks the stored value for null through Preconditions.
 */
package dt.peldenia.com.basemodule.app;

import com.peldenia.utils.Preconditions;

public class BaseDelegate {

    private static Delegate delegate;

    public static Delegate getDelegate() {
        Preconditions.checkNotNull(delegate, "plase set BaseDelegate in Application");
        return delegate;
    }

    public static void setDelegate(Delegate delegate) {
        BaseDelegate.delegate = delegate;
    }

    public interface Delegate {
        String getUserId();
    }
}
