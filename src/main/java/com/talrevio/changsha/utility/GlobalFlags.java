/*
 * One mutable, process-wide boolean that stays false until some code sets it.
 */
package com.talrevio.changsha.utility;

/**
 * 全局控制符 
 */
public class GlobalFlags {
	
	public static boolean enabled = false;
}
