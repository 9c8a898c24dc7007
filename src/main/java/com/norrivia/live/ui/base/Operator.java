package com.norrivia.live.ui.base;

/**
 * Host that tells whether the current user operates the live course.
 */
public interface Operator {
    boolean isOperator();
}
