package com.norrivia.base.base;

/**
 * A presenter; detch drops its view and context when the view goes away.
 */
public interface BasePresenter {

    void detch();
}
