/*
 * Lists the sub-areas of one section area and returns the tapped one to the launching activity.
 * updateSections replaces the static sections list, records the id to highlight and redraws. It
 * uses the adapter created in onActivityCreated, so it must be called after that. A click puts the
 * area's name, id and parent id into a bundle and finishes the activity with result code 0.
 */
package com.talrevio.changsha.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.SectionArea;

import java.util.ArrayList;
import java.util.List;

public class SectionAreaRightFragment extends ListFragment {

	/**
	 * Static list read by SectionAreaRightAdapter and shared by every instance; it stays empty
	 * until updateSections runs.
	 */
	static final List<SectionArea> sections = new ArrayList<SectionArea>();

	SectionAreaRightAdapter adapter;

	// 分区pareId
	int selectedPareId = 0;

	private static final int RESULT_SECTION = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.info_list_sectionarea_right_list, null);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		l.setItemChecked(position, true);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("selectSectionName", sections.get(position)
				.getSectionAreaName());
		bundle.putInt("selectSectionAreaId",
				(sections.get(position)).getSectionAreaId());
		bundle.putInt("selectPareId", sections.get(position).getParentId());
		intent.putExtras(bundle);
		// setResult comes before finish so the bundle is set as the result when the activity
		// closes.
		getActivity().setResult(RESULT_SECTION, intent);
		getActivity().finish();
	}

	public void updateSections(List<SectionArea> sectionList, int id,
			int parentId) {
		// parentId is the value the adapter compares with each row's area id.
		selectedPareId = parentId;
		sections.clear();
		sections.addAll(sectionList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Remove divider's line
		getListView().setDivider(null);

		// The list starts empty until updateSections fills it.
		adapter = new SectionAreaRightAdapter(this);
		setListAdapter(adapter);
	}

}
