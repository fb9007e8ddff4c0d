package com.talrevio.changsha.utility;

/**
 * 状态码
 *
 */
public class StateCodes {

	public static int STATE_NONE = 0;
	
	public static int STATE_ONE = 1;
	
	public static int STATE_TWO = 2;
	
}
