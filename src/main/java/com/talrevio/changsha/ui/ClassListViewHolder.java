/*
 * Holds a row's child views, found once in ClassListAdapter.getView and kept as the row's tag, so
 * recycled rows skip findViewById.
 */
package com.talrevio.changsha.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ClassListViewHolder {

	final ClassListAdapter adapter;
	ImageView icon;
	TextView name;
	View subClassMark;
	RelativeLayout itemLayout;
	TextView dataCount;
	
	protected ClassListViewHolder(ClassListAdapter adapter) {
		this.adapter = adapter;
	}

}
