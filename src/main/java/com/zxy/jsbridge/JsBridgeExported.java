/*
 * Runtime-retained marker annotation with no elements, readable through reflection.
 */
package com.zxy.jsbridge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsBridgeExported {

}
