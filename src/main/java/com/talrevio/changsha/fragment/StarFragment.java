/*
 * Shows the star levels and returns the chosen one to the launching activity. onActivityCreated
 * reads the current star id from the intent, replaces the static stars list with
 * StarLevelRepository's levels, and builds the adapter with that id highlighted. A click
 * highlights the tapped row, puts its name and id into a result bundle and finishes the activity
 * with result code 3.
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
import com.talrevio.changsha.model.IdNamePair;
import com.talrevio.changsha.service.StarLevelRepository;

import java.util.ArrayList;
import java.util.List;

public class StarFragment extends ListFragment {

	/**
	 * Not final, because onActivityCreated assigns the repository's list; StarAdapter reads this
	 * field through the fragment on each call.
	 */
	static List<IdNamePair> stars = new ArrayList<IdNamePair>();

	StarAdapter adapter;

	private static final int RESULT_STAR = 3;

	private int selectedStarId = 0;

	private int selectedModuleId = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.info_list_star_list, null);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		l.setItemChecked(position, true);
		int starId = stars.get(position).getId();
		adapter.setSelectedId(starId);
		adapter.notifyDataSetInvalidated();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("selectStarName", stars.get(position).getName());
		bundle.putInt("selectStarId", stars.get(position).getId());
		intent.putExtras(bundle);
		// Result code 3 differs from the codes used by the category (1), section (0) and sort (2)
		// fragments.
		getActivity().setResult(RESULT_STAR, intent);
		getActivity().finish();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle extras = getActivity().getIntent().getExtras();
		if (extras != null) {
			// A missing key yields 0, so no level is highlighted unless one has id 0.
			selectedStarId = extras.getInt("selectStarId");
			selectedModuleId = extras.getInt("selectModuleId");			
		}
		stars = StarLevelRepository.getStarLevels();
		adapter = new StarAdapter(this);
		adapter.setSelectedId(selectedStarId);
		setListAdapter(adapter);
	}

}
