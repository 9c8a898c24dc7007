package com.norrivia.live.ui.base;

import java.util.Observer;

/**
 * Host of ChatFragment: the live's group, the sender, and the messages the host receives.
 */
public interface ChatFragmentInterface {
    String getGroupId();

    String getLiveId();

    String getSendName();

    int getRole();

    void setPlayPageSelect(int pageSelect);

    void onShowContentView();

    void onHideContentView();

    void registerChatFragmentObserver(Observer observer);

    void unRegisterChatFragmentObserver(Observer observer);

    void registerChatViewVisible(ChatFragment.ChatViewVisible chatViewVisible);
}
