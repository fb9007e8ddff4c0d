/*
 * Hosts a single SortFragment in the sort_frm_list container, added in onCreate after
 * setContentView so that the container exists. Any touch that no child view consumes closes the
 * activity.
 */
package com.talrevio.changsha.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.talrevio.changsha.R;
import com.talrevio.changsha.fragment.SortFragment;

public class InfoListSortActivity extends FragmentActivity {
	FragmentManager fragmentManager;

	private void initFragments() {
		fragmentManager = getSupportFragmentManager();

		FragmentTransaction ft = fragmentManager.beginTransaction();
		SortFragment rightFragment = new SortFragment();
		ft.add(R.id.sort_frm_list, rightFragment);
		ft.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.info_list_sort_activity);

		initFragments();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true marks the touch as consumed after finishing.
		this.finish();

		return true;
	}

}
