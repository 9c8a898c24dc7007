/*
 * Holds a single public rid string with no accessors; it starts null.
 */
package com.peldenia.chcmu.entities;

/**
 * 加载消息时返回的实体类
 */
public class RidEntity {
    public String rid;
}
