/*
 * UI-thread tick for the get-code button, posted each second by CountdownThread.
 */
package com.talrevio.changsha.ui;

class CountdownTask implements Runnable {

	final BindMobileActivity activity;
	CountdownTask(BindMobileActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		// At zero or below the button is re-enabled and reset; otherwise it shows the seconds
		// left, e.g. 42.
		if (activity.countdown <= 0) {
			// Enable it when countdown expired
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setText("获取验证码");
		}
		else
			activity.getCodeButton.setText(String.valueOf(activity.countdown)+"秒后再次获取动密码");
	}

}
