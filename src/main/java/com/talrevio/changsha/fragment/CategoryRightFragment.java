/*
 * Lists the sub-categories of one category and returns the tapped one to the launching activity as
 * a result. Other code pushes data in through updateCategories, which replaces the static
 * subCategories and allCategories lists and redraws. It uses the adapter built in
 * onActivityCreated, so it must be called after that. On a click, the row's name, id, section-area
 * id and parent id go into a result bundle. The module id and name of the parent go in too, found
 * by scanning allCategories for a top-level entry with that id. The activity is then finished with
 * result code 1.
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
import com.talrevio.changsha.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryRightFragment extends ListFragment {

	/**
	 * Read by CategoryRightAdapter. Static, so it is shared by every instance of this fragment.
	 */
	static final List<Category> subCategories = new ArrayList<Category>();
	/**
	 * Holds the full list from the last updateCategories call; it is used only to look up a
	 * parent's name and module.
	 */
	private static final List<Category> allCategories = new ArrayList<Category>();

	CategoryRightAdapter adapter;

	int selectedPareId = 0;

	private static final int RESULT_CATEGORY = 1;

	// 用于查找某个Category的名称。
	private String findCategoryName(int categoryId) {
		// Scans the whole list and keeps the last top-level match; when nothing matches, the empty
		// string is returned.
		String categoryName = "";
		int length = allCategories.size();
		for (int i = 0; i < length; i++) {
			categoryName = allCategories.get(i).getCategoryId() == categoryId
					&& allCategories.get(i).getParentId() == 0 ? allCategories
					.get(i).getCategoryName() : categoryName;
		}
		return categoryName;
	}

	// 用于查找某个Category所属的模块。
	private int findModuleId(int categoryId) {
		// The same scan as findCategoryName; 0 is returned when no top-level category has the id.
		// Example: entries {id 3, parent 0, module 5} and {id 3, parent 2, module 9} give 5 for id
		// 3.
		int moduleId = 0;
		int length = allCategories.size();
		for (int i = 0; i < length; i++) {
			moduleId = allCategories.get(i).getCategoryId() == categoryId
					&& allCategories.get(i).getParentId() == 0 ? allCategories
					.get(i).getModuleId() : moduleId;
		}
		return moduleId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.info_list_category_right_list, null);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		l.setItemChecked(position, true);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("selectCategoryName",
				subCategories.get(position).getCategoryName());
		bundle.putInt("selectCategoryId", subCategories.get(position)
				.getCategoryId());
		// The section-area id is passed as a string, unlike the other ids.
		bundle.putString("selectCategorySectionAreaID", subCategories.get(
				position).getSectionAreaId());
		bundle.putInt("selectCategoryPareId", subCategories.get(position)
				.getParentId());
		bundle.putInt("selectModuleId",
				findModuleId(subCategories.get(position).getParentId()));
		bundle.putString("selectModuleName",
				findCategoryName(subCategories.get(position).getParentId()));
		intent.putExtras(bundle);
		// Result code 1 differs from the codes used by the section (0), sort (2) and star (3)
		// fragments.
		getActivity().setResult(RESULT_CATEGORY, intent);
		getActivity().finish();
	}

	public void updateCategories(List<Category> catList,
			List<Category> subCatList, int catId, int parendId) {
		// parendId becomes the id that the adapter compares with each row's category id to choose
		// the highlight.
		selectedPareId = parendId;
		subCategories.clear();
		subCategories.addAll(subCatList);
		allCategories.clear();
		allCategories.addAll(catList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Remove divider's line
		getListView().setDivider(null);
		// The list stays empty until updateCategories fills it.
		adapter = new CategoryRightAdapter(this);
		setListAdapter(adapter);
	}

}
