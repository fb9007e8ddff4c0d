/*
 * Supplies the rows of the left-hand top-level section-area list from SectionAreaLeftFragment's
 * static sections list. Each row shows the area name. The row whose section-area id equals
 * selectedId gets a white background and a visible index image, and every other row gets the
 * left-list background and a hidden image. The fragment sets the id before it attaches the adapter
 * and again on each click, then invalidates the list to redraw the highlight.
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
import com.talrevio.changsha.model.SectionArea;

/**
 * 区域左侧列表项的Adapter
 * 
 * @see BaseAdapter
 */
class SectionAreaLeftAdapter extends BaseAdapter {

	private int selectedId = -1; // Don't select any rows
	
	final SectionAreaLeftFragment fragment;

	public void setSelectedId(int leftId) {
		this.selectedId = leftId;
	}

	SectionAreaLeftAdapter(SectionAreaLeftFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.sections.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.sections.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SectionArea sectionArea = fragment.sections.get(position);
		View root = convertView;
		// Inflate only when no recycled row is offered; both colour branches below reset the
		// reused row's state.
		if (root == null) {
			LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
			root = inflater.inflate(R.layout.info_list_sectionarea_left_item, null);
		}
		TextView sectionName = (TextView) root.findViewById(R.id.sectionareaName);
		sectionName.setText(sectionArea.getSectionAreaName());

		ImageView indexImage = (ImageView) root.findViewById(R.id.sectionareaIndexImage);

		RelativeLayout sectionLayout = (RelativeLayout) root.findViewById(R.id.sectionarea_rl_left);

		// Example: with selectedId 12, only the row for area 12 is white; if no row has id 12,
		// none is highlighted.
		if (selectedId == sectionArea.getSectionAreaId()) {
			sectionLayout.setBackgroundColor(fragment.getResources().getColor(R.color.white));
			indexImage.setVisibility(View.VISIBLE);
		} else {
			sectionLayout.setBackgroundColor(fragment.getResources().getColor(R.color.info_list_frm_left_bg));
			indexImage.setVisibility(View.INVISIBLE);
		}
		return root;
	}
}
