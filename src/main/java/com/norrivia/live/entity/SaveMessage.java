package com.norrivia.live.entity;

/**
 * Reply to a saved question: the new number of questions.
 */
public class SaveMessage {

    public String total;
}
