/*
 * Shows the top-level categories in a list and reports clicks to the host activity.
 * onActivityCreated reads a serialized category list and a selected id from the launching intent.
 * It keeps only entries whose parent id is 0 in the static categories list, which
 * CategoryLeftAdapter reads through this fragment. When no selection was passed it falls back to
 * the first category's id. A click moves the highlight and passes the category and module ids to
 * the CategoryItemListener that onAttach requires the activity to implement.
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
import com.talrevio.changsha.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryLeftFragment extends ListFragment {

	/**
	 * Static, so its contents outlive this fragment instance; onActivityCreated clears it only
	 * when the intent carries extras.
	 */
	static final List<Category> categories = new ArrayList<Category>();

	CategoryLeftAdapter adapter;

	CategoryItemListener listener;

	private int selectedPareId = 0;

	// 用于在categories中增加顶级分类。
	private void addTopCategories(List<Category> list) {
		// Keeps input order; a list with no parent-0 entries adds nothing.
		int length = list.size();
		for (int i = 0; i < length; i++) {
			if (list.get(i).getParentId() == 0) {
				categories.add(list.get(i));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.info_list_category_left_list, null);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Make sure our host activity implements the callbacks
		try {
			// The cast throws if the activity does not implement the interface, and that is
			// rethrown as a ClassCastException naming the activity.
			this.listener = (CategoryItemListener) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString()
					+ "must implement OnFragmentItemClickListener");
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		l.setItemChecked(position, true);
		int categoryId = categories.get(position).getCategoryId();
		int moduleId = categories.get(position).getModuleId();
		// The highlight is keyed by category id rather than position, so the adapter compares ids
		// when it redraws.
		adapter.setSelectedId(categoryId);
		adapter.notifyDataSetInvalidated();
		listener.onCategoryItemClick(categoryId, moduleId);
	}	

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle extras = getActivity().getIntent().getExtras();
		if (extras != null) {
			categories.clear();
			// The extras must hold "categoryList"; a null list would throw in addTopCategories
			// when it calls size().
			addTopCategories((List<Category>) extras.getSerializable("categoryList"));
			selectedPareId = extras.getInt("selectCategoryPareId");
		}
		// Example: with no "selectCategoryPareId" extra getInt yields 0, so if the first category
		// has id 7, row 7 is highlighted.
		if (selectedPareId == 0 && categories.size() > 0) {
			selectedPareId = categories.get(0).getCategoryId();
		}
		adapter = new CategoryLeftAdapter(this);
		adapter.setSelectedId(selectedPareId);
		setListAdapter(adapter);
	}

}
