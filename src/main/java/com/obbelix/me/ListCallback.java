/*
 * Abstract receiver for list results: either a list with a null error, or a null list with an
 * error.
 */
package com.obbelix.me;

import java.util.List;

/**
 * 数据查询结果返回接口
 *
 */
public abstract class ListCallback {
	public abstract void done(List<MeObject> result, MeError e);
}
