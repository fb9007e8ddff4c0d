/*
 * Thin wrapper over android.util.Log that writes under one fixed tag, and only while DEBUG_ENABLED
 * is true; that flag is copied from GlobalFlags.enabled when the class loads.
 */
package com.talrevio.changsha.utility;

import android.util.Log;

/**
 * - Use to output the log.
 */
public class LogUtil  {

    public static boolean DEBUG_ENABLED = GlobalFlags.enabled;
    public static void error(String message) {
    	if (DEBUG_ENABLED) {
    		Log.e("changsha", message);
    	}
    }
    public static void error(String message, Exception e) {
    	if (DEBUG_ENABLED) {
    		// Only the exception's message is appended, and its stack trace is not logged.
    		Log.e("changsha", message + ":" +e.getMessage());
    	}
    }
    public static void info(String message) {
    	if (DEBUG_ENABLED) {
    		Log.i("changsha", message);
    	}
    }
    public static void debug(String message) {
    	if (DEBUG_ENABLED) {
    		Log.d("changsha", message);
    	}
    }    
}
