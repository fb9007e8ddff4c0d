/*
 * Maps string error codes to display messages through a lazily created single instance. The map is
 * filled once in the private constructor, and getMessage returns the stored text, or an empty
 * string for a code with no entry.
 */
package com.talrevio.changsha.config;

import java.util.HashMap;

public class ErrorMessages {
	public final static String UNKNOWN_ERROR = "0000";
	public final static String USER_VERIFY_ERROR = "0300";
	public final static String USER_NOT_LOGGED_IN = "0301";
	
	private static ErrorMessages instance = null;
	private HashMap messages;
	
	/**
	 * private constructor
	 */
	private ErrorMessages() {
		messages = new HashMap();
		messages.put(UNKNOWN_ERROR, "未知错误");
		messages.put(USER_VERIFY_ERROR, "未知的用户验证错误");
		messages.put(USER_NOT_LOGGED_IN, "用户未登陆");
	}
	
	/**
	 * 得到该类的唯一实例
	 */
	public static ErrorMessages getInstance() {
		// The first call creates the instance; later calls return the same object.
		if(instance==null) {
			instance = new ErrorMessages();
		}
		return instance;
	}
	
	/**
	 * 得到错误码对应的错误信息
	 * 
	 * @param errorCode
	 * @return
	 */
	public String getMessage(String errorCode) {
		// Starts empty so an unmapped code, such as "9999", yields "" rather than null; "0301"
		// yields the not-logged-in text.
		String ret = "";
		if(messages.containsKey(errorCode)) {
			ret = (String)messages.get(errorCode);
		}
		return ret;
	}
}
