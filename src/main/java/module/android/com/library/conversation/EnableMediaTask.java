/*
 * Runnable that turns on the microphone and then asks to enable the current camera, reporting
 * completion to the activity's camera callback.
 */
package module.android.com.library.conversation;

class EnableMediaTask implements Runnable {
    final ConversationActivity activity;

    EnableMediaTask(final ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.roomController.enableAudio2(true);
        activity.roomController.enableCamera2(activity.enableCameraCallback);
    }
}
