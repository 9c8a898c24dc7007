/*
 * Abstract receiver for one record or, when the lookup fails, an error.
 */
package com.obbelix.me;

/**
 * 数据查询结果返回接口
 *
 */
public abstract class ObjectCallback {
	public abstract void done(MeObject result, MeError e);
}
