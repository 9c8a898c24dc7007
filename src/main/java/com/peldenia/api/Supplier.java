/*
 * Single-method source that hands back a value of type T on each get call.
 */
package com.peldenia.api;

public interface Supplier<T>{
     T get();
}
