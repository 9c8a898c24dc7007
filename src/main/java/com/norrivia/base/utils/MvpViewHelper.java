package com.norrivia.base.utils;

import com.norrivia.base.base.BasePresenter;

/**
 * A view that creates its presenter in initPresenter.
 */
public interface MvpViewHelper<K extends BasePresenter> {

    void initPresenter();
}
