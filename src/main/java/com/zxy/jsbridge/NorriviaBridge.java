/*
 * Lazily created singleton facade whose clazz call forwards to the NativeMethodInjectHelper
 * singleton and returns that helper for chaining.
 */
package com.zxy.jsbridge;

import com.zxy.jsbridge.core.NativeMethodInjectHelper;

public class NorriviaBridge {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully constructed instance.
     */
    private volatile static NorriviaBridge sInstance;

    private NorriviaBridge() {

    }

    public static NorriviaBridge getInstance() {
        if (sInstance == null) {
            synchronized (NorriviaBridge.class) {
                if (sInstance == null) {
                    sInstance = new NorriviaBridge();
                }
            }
        }
        return sInstance;
    }

    public NativeMethodInjectHelper clazz(Class<?> clazz) {
        return NativeMethodInjectHelper.getInstance().clazz(clazz);
    }
}
