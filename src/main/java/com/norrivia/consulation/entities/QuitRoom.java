package com.norrivia.consulation.entities;

/**
 * RxBus event: the video room of a consultation group was closed or left (50_35 / 50_36).
 */
public class QuitRoom {
    private final String sessionId;

    public QuitRoom(String sessionId, String msgType) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
