/*
 * Callback that receives an activity result's request code, result code and Intent data.
 */
package com.talrevio.changsha.app;

import android.content.Intent;

public interface ResultCallback {
	public void onActivityResult2(int requestCode, int resultCode, Intent data);
}
