/*
 * Shows the meeting-location menu as a list by filling in the hooks of ClassListActivity.
 * loadClasses sets the title from the category list, hides the command button, and supplies
 * LocationMenu.items and an item click handler before delegating to the base load. onClick closes
 * the screen when the back button is pressed.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.talrevio.changsha.R;
import com.talrevio.changsha.config.CategoryList;
import com.talrevio.changsha.config.LocationMenu;

import java.util.Arrays;

public class MeetLocMainActivity extends ClassListActivity {

	Context appContext;
	private Context parentContext;

	@Override
	public void loadClasses(){
		
		titleView.setText(CategoryList.findById(CategoryList.CATEGORY_MEET_LOC).getName());
		cmdButton.setVisibility(View.GONE);
		// Arrays.asList gives a fixed-size list backed by the items array, so the list cannot grow
		// or shrink.
		classes = Arrays.asList(LocationMenu.items);
		classListView.setOnItemClickListener(new MeetLocItemClickListener(this));
		super.loadClasses();
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.btn_back:
				this.finish();
				break;
			default:
				break;			
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		appContext = this;
		
		// When embedded in an activity group the parent is used as the context; otherwise the
		// activity itself is used.
		if (this.getParent() != null) {
			parentContext = this.getParent();
		}
		else {
			parentContext = this;
		}
	}
}
