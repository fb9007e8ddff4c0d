/*
 * Animation callback that, when the animation on a keyword TextView ends, removes that view from
 * layout and interaction; only the end event does anything.
 */
package com.talrevio.changsha.utility;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class HideViewListener implements Animation.AnimationListener {
    
    private final TextView view;
    
    HideViewListener(KeywordsFlow f, TextView t) {
        flow = f;
        view = t;
    }

    /**
     * Because the listener and clickable flag are cleared as well as the view hidden, a view shown
     * again later needs both set again, not just made visible.
     */
    public void onAnimationEnd(Animation animation) {
        view.setOnClickListener(null);
        view.setClickable(false);
        view.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
        // intentionally empty function
    }

    public void onAnimationStart(Animation animation) {
        // intentionally empty function
    }

    final KeywordsFlow flow;
}
