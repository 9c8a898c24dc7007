/*
 * Keeps one process-wide registry of the Java methods that pages may call. clazz only queues a
 * class; inject turns that queue into a map from class simple name to method name, and findMethod
 * reads the map, so a class can be found only after inject has run. clazz, inject and findMethod
 * all lock the same instance.
 */
package com.zxy.jsbridge.core;

import android.webkit.WebView;

import com.zxy.jsbridge.JsBridgeExported;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the Java methods that pages may call: clazz adds a class, inject collects its public
 * methods marked @JsBridgeExported with the parameters (WebView, JSONObject, JsCallback), by class
 * simple name and method name.
 */
public class NativeMethodInjectHelper {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private volatile static NativeMethodInjectHelper sInstance;

    private final List<Class<?>> pendingClasses = new ArrayList<Class<?>>();
    private final Map<String, Map<String, Method>> methods = new HashMap<String, Map<String, Method>>();

    private NativeMethodInjectHelper() {
    }

    public static NativeMethodInjectHelper getInstance() {
        if (sInstance == null) {
            synchronized (NativeMethodInjectHelper.class) {
                if (sInstance == null) {
                    sInstance = new NativeMethodInjectHelper();
                }
            }
        }
        return sInstance;
    }

    public synchronized NativeMethodInjectHelper clazz(Class<?> clazz) {
        // Null classes and classes already queued are ignored.
        if (clazz != null && !pendingClasses.contains(clazz)) {
            pendingClasses.add(clazz);
        }
        return this;
    }

    public synchronized void inject() {
        for (Class<?> clazz : pendingClasses) {
            Map<String, Method> classMethods = new HashMap<String, Method>();
            // getMethods lists public methods, inherited ones included; parameter types must match
            // exactly, so a parameter declared as a subclass of WebView does not qualify.
            for (Method method : clazz.getMethods()) {
                if (!method.isAnnotationPresent(JsBridgeExported.class)) {
                    continue;
                }
                Class<?>[] types = method.getParameterTypes();
                if (types.length == 3 && types[0] == WebView.class && types[1] == JSONObject.class
                        && types[2] == JsCallback.class && Modifier.isPublic(method.getModifiers())) {
                    // If several qualifying methods share a name, the last one seen replaces the
                    // others.
                    classMethods.put(method.getName(), method);
                }
            }
            // A later class with the same simple name replaces the earlier entry, even when it
            // comes from another package.
            methods.put(clazz.getSimpleName(), classMethods);
        }
        pendingClasses.clear();
    }

    /**
     * The exported method, or null when none is registered under these names.
     */
    synchronized Method findMethod(String className, String methodName) {
        Map<String, Method> classMethods = methods.get(className);
        return classMethods == null ? null : classMethods.get(methodName);
    }
}
