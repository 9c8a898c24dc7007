/*
 * Abstract receiver for percent progress and for a failure given as a MeError.
 */
package com.obbelix.me;

/**
 * 进度返回接口
 *
 */
public abstract class ProgressCallback {
	public abstract void onProgress(int percent);
	public abstract void onFailure(MeError e);
}
