/*
 * Adds no behaviour; it only gives the api package its own subtype of ResonseObserver.
 */
package com.peldenia.api;

import com.norrivia.base.api.ResonseObserver;

public abstract class ApiResponseObserver<T> extends ResonseObserver<T> {
}
