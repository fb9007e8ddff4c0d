/*
 * Supplies the rows of the sort-option list from SortFragment's static sorts list, one option name
 * per row. The row whose item id equals selectedId gets a white background and a visible index
 * image, and every other row gets the list background colour and a hidden image. SortFragment sets
 * the id from the intent before it attaches the adapter and again on a click, then invalidates the
 * list so the highlight is redrawn.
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
import com.talrevio.changsha.model.IdNameItem;

/**
 * Adapter of list items of list sort
 * 
 * @see BaseAdapter
 */
class SortAdapter extends BaseAdapter {

	private int selectedId = -1; // Don't select any rows

    final SortFragment fragment;

	public void setSelectedId(int id) {
		this.selectedId = id;
	}

	SortAdapter(SortFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// Reads the static sorts field on each call, so it sees whatever list SortFragment last
		// assigned.
		return fragment.sorts.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.sorts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final IdNameItem idNameItem = fragment.sorts.get(position);
		View root = convertView;
		// Inflate only when no recycled row is offered; the branches below reset a reused row's
		// colours.
		if (root == null) {
			LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
			root = inflater.inflate(R.layout.info_list_sort_item, null);
		}
		TextView sortName = (TextView) root.findViewById(R.id.sortName);
		sortName.setText(idNameItem.getName());

		ImageView indexImage = (ImageView) root.findViewById(R.id.sortIndexImage);
		RelativeLayout RelativeLayout = (RelativeLayout) root.findViewById(R.id.sort_rl);

		// Example: selectedId 2 with items 1, 2 and 3 highlights only the second row; the default
		// -1 matches no row unless an item has id -1.
		if (selectedId == idNameItem.getId()) {
			RelativeLayout.setBackgroundColor(fragment.getResources().getColor(R.color.white));
			indexImage.setVisibility(View.VISIBLE);
		} else {
			RelativeLayout.setBackgroundColor(fragment.getResources().getColor(R.color.info_list_frm_left_bg));
			indexImage.setVisibility(View.INVISIBLE);
		}
		return root;
	}

}
