package com.norrivia.base.base;

/**
 * A view driven by a BasePresenter.
 */
public interface BaseView {
}
