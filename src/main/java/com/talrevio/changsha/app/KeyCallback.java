/*
 * Single-method callback that receives a key code with its KeyEvent and returns a boolean.
 */
package com.talrevio.changsha.app;

import android.view.KeyEvent;

public interface KeyCallback {
	public boolean onKeyEvent(int keyCode, KeyEvent event);
}
