/*
 * Holds a scenic row's name and distance text views; ScenicInfoListAdapter stores it as the row
 * tag.
 */
package com.talrevio.changsha.ui;

import android.widget.TextView;

public class ScenicInfoListHolder {
	final ScenicInfoListAdapter adapter;

	protected ScenicInfoListHolder(ScenicInfoListAdapter scenicInfoListAdapter) {
		adapter=scenicInfoListAdapter;
	}
	TextView nameView;
	TextView distanceView;

}
