/*
 * A checked exception that carries an optional string tag and an integer code next to its message
 * and cause. Constructors that take neither value leave the tag null and the code at -1, and only
 * the tag can be changed after construction.
 */
package com.talrevio.changsha.utility;

/**
 * Application Exception
 */
public class AppException extends Exception {
	private static final long serialVersionUID = -2623309261327598087L;
	private String errorTag;// Error Tag
	/**
	 * Stays -1 unless one of the two constructors taking an int supplies a code, so -1 means no
	 * code was given.
	 */
	private int errorCode = -1;// Error Code

	public AppException(Exception e) {
		super(e);
	}

	public AppException(String detailMessage) {
		super(detailMessage);
	}

	public AppException(String errorTag, String detailMessage) {
		super(detailMessage);
		this.errorTag = errorTag;
	}

	public AppException(String errorTag, String detailMessage, Exception e) {
		super(detailMessage, e);
		this.errorTag = errorTag;
	}

	public AppException(String detailMessage, int errorCode) {
		super(detailMessage);
		this.errorCode = errorCode;
	}

	public AppException(String detailMessage, Exception e) {
		super(detailMessage, e);
	}

	public AppException(String detailMessage, Exception e, int errorCode) {
		super(detailMessage, e);
		this.errorCode = errorCode;
	}

	public String getErrorTag() {
		return errorTag;
	}

	public void setErrorTag(String errorTag) {
		this.errorTag = errorTag;
	}

	public int getErrorCode() {
		return errorCode;
	}

}
