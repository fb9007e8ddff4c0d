package com.talrevio.changsha.config;

/**
 * String codes naming the two share channels, Sina and QQ.
 */
public class ShareChannel {
	/**
	 * 新浪微博分享
	 */
	public final static String SINA = "sina";

	/**
	 * 腾讯QQ微博分享
	 */
	public final static String QQ = "qq";
	
}
