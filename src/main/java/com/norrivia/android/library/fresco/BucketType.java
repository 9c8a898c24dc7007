package com.norrivia.android.library.fresco;

/**
 * Where an image key lives: NONE is a local or complete uri, PRIVATE and PUBLIC are OSS buckets.
 */
public enum BucketType {
    NONE, PRIVATE, PUBLIC
}
