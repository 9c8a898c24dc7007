// Stand-in for Huawei push's PushException.
package com.huawei.android.pushagent.api;

public class PushException extends RuntimeException {
}
