/*
 * Holds open activities in a stack: callers push and pop them, and exitActivity empties the stack,
 * finishing each one.
 */
package dt.peldenia.com.basemodule.base;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's open activities, newest on top.
 */
public class ActivityStackManager {

    private static ActivityStackManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    public void popActivity(Activity activity) {
        // remove takes the activity out wherever it sits, not only from the top; an activity that
        // is not there changes nothing.
        activityStack.remove(activity);
    }

    /**
     * Finishes every open activity.
     */
    public void exitActivity() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            // Newest first; activities already finishing are only popped.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
