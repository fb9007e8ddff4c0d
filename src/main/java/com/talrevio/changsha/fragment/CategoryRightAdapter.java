/*
 * Supplies the rows of the right-hand sub-category list from CategoryRightFragment's static
 * subCategories list, one category name per row. A row's text takes the pressed-tab colour when
 * its category id equals the fragment's selectedPareId, and the sub-title colour otherwise. The
 * fragment fills subCategories and sets selectedPareId in updateCategories before it calls
 * notifyDataSetChanged, and that call makes these rows appear.
 */
package com.talrevio.changsha.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.Category;

/**
 * 分类右边列表的Adapter
 * 
 * @see BaseAdapter
 */
class CategoryRightAdapter extends BaseAdapter {

	final CategoryRightFragment fragment;

	CategoryRightAdapter(CategoryRightFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.subCategories.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.subCategories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View root = convertView;
		// A recycled row is reused as it is; the text and colour set below overwrite whatever the
		// previous row left.
		if (root == null) {
			LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
			root = inflater.inflate(R.layout.info_list_category_right_item,
					null);
		}
		// 获取该行的数据
		Category category = fragment.subCategories.get(position);
		TextView categoryName = (TextView) root
				.findViewById(R.id.category_name);
		categoryName.setText(category.getCategoryName());

		// Highlight the row whose id matches the selected id
		if (fragment.selectedPareId == category.getCategoryId()) {
			// selectedPareId is the parendId value last passed to updateCategories.
			categoryName.setTextColor(fragment.getResources().getColor(
					R.color.main_tab_pressed_text));
		} else {
			categoryName.setTextColor(fragment.getResources().getColor(
					R.color.common_sub_title_name));
		}
		return root;
	}

}
