package com.norrivia.base.view.recycler;

/**
 * List adapter over one backing list; the same adapter as the base module's.
 */
public abstract class BaseAdapter<T> extends dt.peldenia.com.basemodule.view.recycler.BaseAdapter<T> {
}
