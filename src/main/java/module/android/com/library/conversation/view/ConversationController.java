/*
 * Operations a caller uses to drive a conversation: start it, attach a view, toggle the mic,
 * switch camera and exit.
 */
package module.android.com.library.conversation.view;

public interface ConversationController {
    void startConversation();

    void attachView(ConversationView view);

    void setMicEnabled(boolean enable);

    void exit();

    void switchCamera();
}
