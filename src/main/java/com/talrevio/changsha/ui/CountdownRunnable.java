package com.talrevio.changsha.ui;

class CountdownRunnable implements Runnable {

    final LoginActivity activity;

    CountdownRunnable(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    /**
     * Runs once per posted tick. A positive countdown shows the seconds left; zero or below
     * re-enables the button.
     */
    public void run() {
        if (activity.countdown > 0) {
             //changes the button text
             activity.getCodeButton.setText("" + activity.countdown + "秒后再次获取动密码");
        } else { //counter's over, allows getCodeButton to start
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton.setText("获取动态密码");
        }
    }
}
