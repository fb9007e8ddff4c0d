package com.talrevio.changsha.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.talrevio.changsha.R;
import com.talrevio.changsha.config.TravelMenu;

import java.util.Arrays;

/**
 * Top-level traffic menu built from TravelMenu items. TrafficTypeItemClickListener handles item
 * taps.
 */
public class TrafficMainActivity extends ClassListActivity {

	Context context;
	private Context hostContext;

	@Override
	public void loadClasses() {
		// CategoryList has no entry 6, so the title is the module name the caller passes. classes
		// and the listener are set before delegating to super.loadClasses.
		titleView.setText(getIntent().getStringExtra("moduleName"));
		cmdButton.setVisibility(View.GONE);
		classes = Arrays.asList(TravelMenu.items);
		classListView
				.setOnItemClickListener(new TrafficTypeItemClickListener(this));
		super.loadClasses();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// hostContext is the parent when embedded, otherwise this activity.
		if (getParent() != null) {
			hostContext = getParent();
		} else {
			hostContext = this;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}
}
