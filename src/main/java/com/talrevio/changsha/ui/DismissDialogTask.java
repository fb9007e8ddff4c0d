/*
 * Scheduled by DialogDismisser; dismisses its owner's dialog when the delay runs out.
 */
package com.talrevio.changsha.ui;

class DismissDialogTask implements Runnable {

	final DialogDismisser owner;
	DismissDialogTask(DialogDismisser owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.dialog.dismiss();
	}

}
