/*
 * Supplies the rows of the left-hand top-level category list from the static categories list of
 * its CategoryLeftFragment. Each row shows the category name and the icon of the CategoryList
 * entry found by the category's module id. The row whose category id equals selectedId gets a
 * white background and a visible index image, and every other row gets the left-list background
 * colour and a hidden index image. The fragment calls setSelectedId and then invalidates the
 * adapter, so every row is redrawn with the new highlight.
 */
package com.talrevio.changsha.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.config.CategoryList;
import com.talrevio.changsha.model.Category;

/**
 * 分类左侧菜单的Adapter
 * 
 * @see BaseAdapter
 */
class CategoryLeftAdapter extends BaseAdapter {
	/**
	 * Compared with category ids, not positions, in getView; -1 highlights no row until
	 * setSelectedId is called.
	 */
	private int selectedId = -1;
	final CategoryLeftFragment fragment;

	public void setSelectedId(int leftId) {
		this.selectedId = leftId;
	}

	CategoryLeftAdapter(CategoryLeftFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.categories.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Category category = fragment.categories.get(position);
		View root = convertView;
		// Inflate only when the list offers no recycled row. A reused row keeps its old colours
		// and visibility, so both branches below must reset them.
		if (root == null) {
			LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
			root = inflater.inflate(R.layout.info_list_category_left_item, null);
		}
		TextView categoryName = (TextView) root.findViewById(R.id.categoryName);
		categoryName.setText(category.getCategoryName());

		ImageView indexImage = (ImageView) root
				.findViewById(R.id.categoryIndexImage);
		ImageView categoryImage = (ImageView) root
				.findViewById(R.id.categoryImage);

		RelativeLayout categoryLayout = (RelativeLayout) root
				.findViewById(R.id.category_rl_left);
		CategoryList.findById(category.getModuleId());
		// The icon is looked up in CategoryList by module id, not by category id.
		categoryImage.setImageResource(CategoryList.findById(
				category.getModuleId()).getIconResId());
		
		// Example: with selectedId 7, only the row for category 7 is white with its index image
		// shown.
		if (selectedId == category.getCategoryId()) {
			categoryLayout.setBackgroundColor(fragment.getResources()
					.getColor(R.color.white));
			indexImage.setVisibility(View.VISIBLE);
		} else {
			categoryLayout.setBackgroundColor(fragment.getResources().getColor(
					R.color.info_list_frm_left_bg));
			indexImage.setVisibility(View.INVISIBLE);
		}
		return root;
	}

}
