/*
 * Mutable static state codes 0 to 2, plus CURRENT_STATE, which starts at 1 and may be reassigned
 * by any code.
 */
package com.talrevio.changsha.utility;

/**
 * 状态码
 *
 */
public class StateCodes {

	public static int STATE_NONE = 0;
	
	public static int STATE_ONE = 1;
	
	public static int STATE_TWO = 2;

	// 坐标类型，与 R.string.coor_type 相同
	public static int CURRENT_STATE = STATE_ONE;
	
}
