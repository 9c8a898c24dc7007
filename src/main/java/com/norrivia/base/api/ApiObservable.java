/*
 * Holds the shared API base URL and pushes each new value to observers; an observer added after a
 * URL is set receives it at once.
 */
package com.norrivia.base.api;

import android.text.TextUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 保存公共的API信息
 */

public class ApiObservable extends Observable {
    public String url;

    public void setApiUrl(String url) {
        this.url = url;
        // Without setChanged, notifyObservers sends nothing.
        setChanged();
        notifyObservers(this.url);
    }

    @Override
    public synchronized void addObserver(Observer o) {
        super.addObserver(o);
        if (o != null && ( ! TextUtils.isEmpty(url) )) {
            o.update(this, url);
        }
    }
}
