/*
 * Shows a two-pane category picker in which the right pane lists the children of one parent
 * category. Categories arrive as a serialized list in the launch extras and are kept in static
 * lists, so all instances share them and they outlive any one instance. onResume picks the parent
 * to show, falling back to the first top-level category. A click relayed from the left pane
 * through onCategoryItemClick refills the right pane, and any touch that reaches the activity
 * itself closes it.
 */
package com.talrevio.changsha.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.talrevio.changsha.R;
import com.talrevio.changsha.fragment.CategoryItemListener;
import com.talrevio.changsha.fragment.CategoryLeftFragment;
import com.talrevio.changsha.fragment.CategoryRightFragment;
import com.talrevio.changsha.model.Category;

import java.util.ArrayList;
import java.util.List;

public class InfoListCategoryActivity extends FragmentActivity implements CategoryItemListener {
	/**
	 * Static, so each launch that carries extras clears and replaces the contents another instance
	 * left behind.
	 */
	private static final List<Category> categories = new ArrayList<Category>();
	private static final List<Category> topCategories = new ArrayList<Category>();
	private static final List<Category> filteredCategories = new ArrayList<Category>();

	FragmentManager fragmentManager;

	private int selectedCategoryId = 0;
	private int selectedParentId = 0;
	private int selectedModuleId = 0;

	/**
	 * Returns the single shared filteredCategories list, cleared and refilled on every call, so a
	 * list already handed to the fragment changes on the next call. Example: for parentId 5 only
	 * entries whose getParentId() is 5 are kept, in source order.
	 */
	private List<Category> filterByParent(int parentId) {
		filteredCategories.clear();

		int total = categories.size();
		for (int i = 0; i < total; i++) {
			if (categories.get(i).getParentId() == parentId) {
				filteredCategories.add(categories.get(i));
			}
		}

		return filteredCategories;
	}

	private void showRightList(int parentId, int moduleId) {
		CategoryRightFragment fragment = (CategoryRightFragment) fragmentManager
				.findFragmentById(R.id.category_frm_right_list);
		fragment.updateCategories(categories, filterByParent(parentId), parentId, selectedCategoryId);
	}

	private void initFragments() {
		fragmentManager = getSupportFragmentManager();

		FragmentTransaction ft = fragmentManager.beginTransaction();
		CategoryLeftFragment leftFragment = new CategoryLeftFragment();
		ft.add(R.id.category_frm_left_list, leftFragment);

		CategoryRightFragment rightFragment = new CategoryRightFragment();
		ft.add(R.id.category_frm_right_list, rightFragment);
		ft.commit();
	}

	/**
	 * Top-level means parentId 0. Returns the id of the first such entry in list order, or 0 when
	 * there is none, and onResume passes that 0 on as the parent.
	 */
	private int findDefaultCategoryId() {
		topCategories.clear();

		int total = categories.size();
		for (int i = 0; i < total; i++) {
			if (categories.get(i).getParentId() == 0) {
				topCategories.add(categories.get(i));
			}
		}

		return (topCategories.size() > 0) ? topCategories.get(0).getCategoryId() : 0;
	}

	@Override
	public void onCategoryItemClick(int categoryId, int moduleId) {
		// The clicked category becomes the parent whose children fill the right pane.
		showRightList(categoryId, moduleId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			categories.clear();
			categories.addAll((List<Category>) extras.getSerializable("categoryList"));
			selectedCategoryId = extras.getInt("selectCategoryId");
			selectedParentId = extras.getInt("selectCategoryPareId");
			selectedModuleId = extras.getInt("selectModuleId");
		}

		setContentView(R.layout.info_list_category_activity);

		initFragments();
	}

	@Override
	public void onResume() {
		// Bundle.getInt returns 0 for a missing key, so 0 means no parent was given and the
		// default top-level category is used.
		if (selectedParentId == 0) {
			selectedParentId = findDefaultCategoryId();
		}
		showRightList(selectedParentId, selectedModuleId);

		super.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.finish();

		return true;
	}

}
