/*
 * Subclasses must handle both outcomes: a MeUser on success, a MeError on failure.
 */
package com.obbelix.me;

/**
 * 登录结果返回接口
 *
 */
public abstract class UserCallback {
	public abstract void onSuccess(MeUser object);
	public abstract void onFailure(MeError e);
}
