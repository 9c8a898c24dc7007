/*
 * Result of a sign-up: the user, or a MeError.
 */
package com.obbelix.me;

/**
 * 注册结果返回接口
 *
 */
public abstract class SignUpCallback {
	public abstract void onSuccess(MeUser object);
	public abstract void onFailure(MeError e);
}
