/*
 * Caches a software-list row's name and icon views so SoftListAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.talrevio.changsha.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class SoftItemHolder {

    final SoftListAdapter adapter;

    protected SoftItemHolder(SoftListAdapter softListAdapter) {
        this.adapter = softListAdapter;
    }

    TextView nameView;
    ImageView iconView;

}
