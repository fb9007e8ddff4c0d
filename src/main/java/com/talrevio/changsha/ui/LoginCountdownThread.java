/*
 * Background thread started once an SMS code is issued; it counts LoginActivity's countdown down
 * from 60, posting the activity's timeoutTask to its handler once per second so the button text is
 * updated on the handler's thread.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.utility.LogUtil;

class LoginCountdownThread extends Thread {

    final SmsCodeCallback owner;

    LoginCountdownThread(SmsCodeCallback smsCodeCallback) {
        this.owner = smsCodeCallback;
    }

    @Override
    public void run() {
        owner.activity.countdown = 60;
        // Ticks for 60, 59, ..., 0, so timeoutTask is posted 61 times; after the 0 tick the
        // decrement to -1 ends the loop.
        while (owner.activity.countdown >= 0) {
            owner.activity.handler.post(owner.activity.timeoutTask);
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                LogUtil.error("Thread sleep exception", e);
                // If the sleep fails, the count jumps to 0 and one more tick is posted; the
                // decrement below then makes it -1 and the loop stops.
                owner.activity.countdown = 0;
                owner.activity.handler.post(owner.activity.timeoutTask);

            }
            owner.activity.countdown--;
        }
    }
}
