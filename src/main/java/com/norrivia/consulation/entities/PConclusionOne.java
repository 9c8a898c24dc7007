package com.norrivia.consulation.entities;

/**
 * pconclusionone 的返回
 */
public class PConclusionOne {
}
