/*
 * Shows a two-pane section-area picker in which the right pane lists the children of one parent
 * area. Areas arrive as a serialized list in the extras and are held in static lists shared by all
 * instances. The parent to show comes from the first id in the selectCategorySectionAreaID string,
 * else the selectPareId extra, else the first top-level area. A selection relayed from the left
 * pane refills the right pane, and any touch reaching the activity closes it.
 */
package com.talrevio.changsha.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.talrevio.changsha.R;
import com.talrevio.changsha.fragment.SectionAreaItemListener;
import com.talrevio.changsha.fragment.SectionAreaLeftFragment;
import com.talrevio.changsha.fragment.SectionAreaRightFragment;
import com.talrevio.changsha.model.SectionArea;

import java.util.ArrayList;
import java.util.List;

public class InfoListSectionAreaActivity extends FragmentActivity implements SectionAreaItemListener {
	private static final List<SectionArea> sectionAreas = new ArrayList<SectionArea>();
	private static final List<SectionArea> topSectionAreas = new ArrayList<SectionArea>();
	private static final List<SectionArea> filteredSectionAreas = new ArrayList<SectionArea>();

	FragmentManager fragmentManager;

	private int selectedSectionAreaId = 0;
	private int selectedParentId = 0;
	private String selectedCategorySectionAreaIds = "";

	/**
	 * Returns the one shared filteredSectionAreas list, cleared and refilled each call. Example:
	 * parentId 3 keeps only areas whose getParentId() is 3.
	 */
	private List<SectionArea> filterByParent(int parentId) {
		filteredSectionAreas.clear();

		int total = sectionAreas.size();
		for (int i = 0; i < total; i++) {
			if (sectionAreas.get(i).getParentId() == parentId) {
				filteredSectionAreas.add(sectionAreas.get(i));
			}
		}

		return filteredSectionAreas;
	}

	private void showRightList(int parentId) {
		SectionAreaRightFragment fragment = (SectionAreaRightFragment) fragmentManager
				.findFragmentById(R.id.sectionarea_frm_right_list);
		fragment.updateSections(filterByParent(parentId), parentId, selectedSectionAreaId);
	}

	private void initFragments() {
		fragmentManager = getSupportFragmentManager();

		FragmentTransaction ft = fragmentManager.beginTransaction();
		SectionAreaLeftFragment leftFragment = new SectionAreaLeftFragment();
		ft.add(R.id.sectionarea_frm_left_list, leftFragment);

		SectionAreaRightFragment rightFragment = new SectionAreaRightFragment();
		ft.add(R.id.sectionarea_frm_right_list, rightFragment);
		ft.commit();
	}

	/**
	 * Overrides selectedParentId with the first comma-separated id: "12,34" gives 12. An empty
	 * string leaves the value unchanged, and "," splits to an empty array, which is why the length
	 * is checked. A non-numeric first token makes Integer.parseInt throw NumberFormatException.
	 */
	private void parseSelectedParentId() {
		if (selectedCategorySectionAreaIds.length() > 0) {
			String[] arr = selectedCategorySectionAreaIds.split(",");
			if (arr.length > 0) {
				selectedParentId = Integer.parseInt(arr[0]);
			}
		}
	}

	/**
	 * Returns the id of the first area with parentId 0 in list order, or 0 if none exists.
	 */
	private int findDefaultSectionAreaId() {
		topSectionAreas.clear();

		int total = sectionAreas.size();
		for (int i = 0; i < total; i++) {
			if (sectionAreas.get(i).getParentId() == 0) {
				topSectionAreas.add(sectionAreas.get(i));
			}
		}

		return (topSectionAreas.size() > 0) ? topSectionAreas.get(0).getSectionAreaId() : 0;
	}

	@Override
	public void onSectionAreaSelected(int sectionAreaId) {
		// The selected area becomes the parent whose children are shown on the right.
		showRightList(sectionAreaId);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			sectionAreas.clear();
			sectionAreas.addAll((List<SectionArea>) extras.getSerializable("sectionList"));
			selectedSectionAreaId = extras.getInt("selectSectionAreaId");
			selectedParentId = extras.getInt("selectPareId");
			selectedCategorySectionAreaIds = extras
					.getString("selectCategorySectionAreaID");
			// A missing string extra comes back as null; replacing it with "" lets
			// parseSelectedParentId call length() directly.
			if (selectedCategorySectionAreaIds == null) {
				selectedCategorySectionAreaIds = "";
			}
		}

		setContentView(R.layout.info_list_sectionarea_activity);

		initFragments();
		// Runs after the extras are read, so a non-empty id string takes precedence over the
		// selectPareId extra.
		parseSelectedParentId();
	}

	@Override
	public void onResume() {

		// 0 means neither extra supplied a parent, so the first top-level area is used.
		if (selectedParentId == 0) {
			selectedParentId = findDefaultSectionAreaId();
		}
		showRightList(selectedParentId);

		super.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.finish();

		return true;
	}

}
