package com.norrivia.live.ui.base;

/**
 * Host that tells whether the current user speaks in the live course.
 */
public interface Speaker {
    boolean isSpeaker();
}
