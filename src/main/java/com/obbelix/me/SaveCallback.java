/*
 * Result of a save: the saved object, or a MeError.
 */
package com.obbelix.me;

/**
 * 数据保存结果返回接口
 *
 */
public abstract class SaveCallback {
	public abstract void onSuccess(MeObject object);
	public abstract void onFailure(MeError e);
}
