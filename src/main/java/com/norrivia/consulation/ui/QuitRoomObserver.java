/*
 * Observes QuitRoom events and tells the fragment's controller to exit when an event's session id
 * equals the fragment's. Events for other sessions and stream errors are ignored.
 */
package com.norrivia.consulation.ui;

import com.norrivia.consulation.entities.QuitRoom;

import rx.Observer;

/**
 * Leaves the video room when its consultation group reports the room closed.
 */
class QuitRoomObserver implements Observer<QuitRoom> {
    final ConversationFragment conversationFragment;

    QuitRoomObserver(final ConversationFragment conversationFragment) {
        this.conversationFragment = conversationFragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(QuitRoom quitRoom) {
        // Compared by session id because QuitRoom events can come from any consultation group.
        if (quitRoom.getSessionId().equals(conversationFragment.getSessionId())) {
            conversationFragment.mController.exit();
        }
    }
}
