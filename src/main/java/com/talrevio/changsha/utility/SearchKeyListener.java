/*
 * Dialog key listener that returns true for the search key, marking it handled so the dialog does
 * not act on it, and returns false for every other key.
 */
package com.talrevio.changsha.utility;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * SearchKeyListener for SearchDialog
 */
class SearchKeyListener implements DialogInterface.OnKeyListener {
	final UpdateChecker updateChecker;

	SearchKeyListener(UpdateChecker updateChecker) {
		this.updateChecker = updateChecker;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent keyevent) {
		boolean result = false;
		switch (keyCode) {
		default:
			break;

		case KeyEvent.KEYCODE_SEARCH:
			result = true;
			break;
		}
		return result;
	}
}
