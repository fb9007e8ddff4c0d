/*
 * Plain holder for one list row's child views. InfoListAdapter.getView fills it once and stores it
 * in the row's tag, so later binds skip findViewById.
 */
package com.talrevio.changsha.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class InfoListViewHolder {
	final InfoListAdapter adapter;
	
    ImageView logoView;
    ImageView starIcon;
    ImageView discountIcon;
    ImageView recommendIcon;
    TextView nameView; 
    TextView addressView; 
    TextView distanceView; 
    TextView priceView; 
    TextView starView; 
    TextView levelView; 
    TextView starValueView;    
	
    protected InfoListViewHolder(InfoListAdapter adapter) {
		this.adapter = adapter;
	}
}
