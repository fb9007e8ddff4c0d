/*
 * Shows the sort options for a module and returns the chosen one to the launching activity.
 * onActivityCreated reads the current sort id and module id from the intent. It then replaces the
 * static sorts list with SortOptionRepository's options for that module and creates the adapter
 * with the current id highlighted. A click highlights the tapped row, puts its name and id into a
 * result bundle and finishes the activity with result code 2.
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
import com.talrevio.changsha.model.IdNameItem;
import com.talrevio.changsha.service.SortOptionRepository;

import java.util.ArrayList;
import java.util.List;

public class SortFragment extends ListFragment {

	/**
	 * Not final, because onActivityCreated swaps in the repository's list; SortAdapter reads this
	 * field each time it is asked.
	 */
	static List<IdNameItem> sorts = new ArrayList<IdNameItem>();

	SortAdapter adapter;

	private static final int RESULT_SORT = 2;

	private int selectedSortId = 0;

	private int selectedModuleId = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.info_list_sort_list, null);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		l.setItemChecked(position, true);
		int sortId = sorts.get(position).getId();
		adapter.setSelectedId(sortId);
		adapter.notifyDataSetInvalidated();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("selectSortName", sorts.get(position).getName());
		bundle.putInt("selectSortId", sorts.get(position).getId());
		intent.putExtras(bundle);
		getActivity().setResult(RESULT_SORT, intent);
		getActivity().finish();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle extras = getActivity().getIntent().getExtras();
		if (extras != null) {
			// A missing key gives 0, so module 0's options are loaded, and no row is highlighted
			// unless an option has id 0.
			selectedSortId = extras.getInt("selectSortId");
			selectedModuleId = extras.getInt("selectModuleId");			
		}
		sorts = SortOptionRepository.getSortOptions(selectedModuleId);
		adapter = new SortAdapter(this);
		adapter.setSelectedId(selectedSortId);
		setListAdapter(adapter);
	}

}
