/*
 * Shows the top-level section areas in a list and reports clicks to the host activity.
 * onActivityCreated reads a serialized section list, a selected id and an optional comma-separated
 * id string from the launching intent. Top-level entries go into allSections. sections, the list
 * the adapter shows, gets either the entries named in that string or all of allSections. The first
 * id in the string, when present, overrides the passed selected id; when neither gives an id, the
 * first top-level area is selected. A click moves the highlight and passes the area id to the
 * SectionAreaItemListener checked in onAttach.
 */
package com.talrevio.changsha.fragment;

import android.app.Activity;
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

public class SectionAreaLeftFragment extends ListFragment {

	/**
	 * Every top-level area from the intent. Static, so it is shared across instances and reset
	 * only when extras are present.
	 */
	private static final List<SectionArea> allSections = new ArrayList<SectionArea>();
	/**
	 * The subset of allSections that is displayed; SectionAreaLeftAdapter reads it through this
	 * fragment.
	 */
	static final List<SectionArea> sections = new ArrayList<SectionArea>();

	SectionAreaLeftAdapter adapter;

	SectionAreaItemListener listener;

	// The id of the section which was selected by user at first.
	private int selectedPareId = 0;

	// Comma-separated section ids passed in by the caller.
	private String selectedSectionAreaIds = "";

	/**
	 * Replaces selectedPareId with the first id in selectedSectionAreaIds; "4,9" gives 4. An empty
	 * string leaves it unchanged, and a non-numeric first element makes parseInt throw
	 * NumberFormatException.
	 */
	private void parseSelectedPareId() {
		if (selectedSectionAreaIds.length() > 0) {
			String[] array = selectedSectionAreaIds.split(",");
			if (array.length > 0) {
				selectedPareId = Integer.parseInt(array[0]);
			}
		}
	}

	// 用于在allSections中基于selectedArea改变sections的值。
	private void selectSectionAreas(String selectedArea) {
		// Builds sections in the order of the ids in the string, not the order of allSections. An
		// id listed twice is added twice, and ids that are not top-level areas are skipped.
		// Example: "9,4" with top-level areas 4 and 9 shows 9 and then 4.
		if (selectedArea.length() > 0) {
			String[] array = selectedArea.split(",");
			for (String sa : array) {
				int sectionAreaId = Integer.parseInt(sa);
				int length = allSections.size();
				if (length > 0) {
					for (int i = 0; i < length; i++) {
						if (sectionAreaId == allSections.get(i)
								.getSectionAreaId()
								&& allSections.get(i).getParentId() == 0) {
							sections.add(allSections.get(i));
						}
					}
				}
			}
		}
	}

	// 用于在allSections中增加顶级分区。
	private void addTopSections(List<SectionArea> list) {
		// Keeps only entries whose parent id is 0, in input order.
		int length = list.size();
		for (int i = 0; i < length; i++) {
			if (list.get(i).getParentId() == 0) {
				allSections.add(list.get(i));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.info_list_sectionarea_left_list, null);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Make sure our host activity implements the callbacks
		try {
			this.listener = (SectionAreaItemListener) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString()
					+ "must implement OnFragmentItemClickListener");
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		l.setItemChecked(position, true);
		// The area id, not the row position, is what the adapter and the listener receive.
		int sectionAreaId = sections.get(position).getSectionAreaId();
		adapter.setSelectedId(sectionAreaId);
		adapter.notifyDataSetInvalidated();
		listener.onSectionAreaSelected(sectionAreaId);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle extras = getActivity().getIntent().getExtras();
		if (extras != null) {
			allSections.clear();
			sections.clear();
			// The extras must hold "sectionList"; a null list would throw in addTopSections when
			// it calls size().
			addTopSections((List<SectionArea>) extras.getSerializable("sectionList"));
			selectedPareId = extras.getInt("selectPareId");
			selectedSectionAreaIds = extras
					.getString("selectCategorySectionAreaID");
			// getString gives null for a missing key; turning that into "" lets the length checks
			// below run.
			if (selectedSectionAreaIds == null) {
				selectedSectionAreaIds = "";
			}
		}
		// Runs after the extras are read, so the string's first id overrides "selectPareId".
		parseSelectedPareId();

		// The fallback when neither source gave an id, since getInt returns 0 for a missing key.
		if (selectedPareId == 0 && allSections.size() > 0) {
			selectedPareId = allSections.get(0).getSectionAreaId();
		}
		// A non-empty id string limits the list to those areas; otherwise every top-level area is
		// shown.
		if (!(selectedSectionAreaIds == "")
				&& selectedSectionAreaIds.length() != 0
				&& !selectedSectionAreaIds.equalsIgnoreCase(null)) {
			selectSectionAreas(selectedSectionAreaIds);
		} else {
			sections.addAll(allSections);
		}
		adapter = new SectionAreaLeftAdapter(this);
		adapter.setSelectedId(selectedPareId);
		// sections is a array which save the SectionArea Model that the parentId == 0
		setListAdapter(adapter);
	}

}
