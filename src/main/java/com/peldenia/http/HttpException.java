/*
 * A checked exception that carries a string error code alongside the usual message or cause; each
 * constructor takes the code first, and getErrorCode returns it.
 */
package com.peldenia.http;

/**
 * 异常
 */
public class HttpException extends Exception {
	private String errorCode;//错误code
	public HttpException(String errorCode,String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		this.errorCode = errorCode;
	}

	public HttpException(String errorCode,String detailMessage) {
		super(detailMessage);
		this.errorCode = errorCode;
	}

	public HttpException(String errorCode,Throwable cause) {
		super(cause);
		this.errorCode = errorCode;
	}
	public String getErrorCode(){
		return this.errorCode;
	}
}
