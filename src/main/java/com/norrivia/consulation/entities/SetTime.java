package com.norrivia.consulation.entities;

/**
 * settime 的返回
 */
public class SetTime {
}
