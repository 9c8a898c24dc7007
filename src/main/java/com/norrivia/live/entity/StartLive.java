package com.norrivia.live.entity;

/**
 * Reply to starting a live course; it carries no data.
 */
public class StartLive {
}
