package com.norrivia.consultation.dt.entities;

/**
 * settime 的返回
 */
public class SetTime {
}
