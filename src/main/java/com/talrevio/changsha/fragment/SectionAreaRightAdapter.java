/*
 * Supplies the rows of the right-hand section-area list from SectionAreaRightFragment's static
 * sections list, one area name per row. The row whose area id equals the fragment's selectedPareId
 * is drawn in the pressed-tab text colour, and every other row in the sub-title colour. The
 * fragment refills sections and sets selectedPareId in updateSections, then calls
 * notifyDataSetChanged so these rows are rebuilt.
 */
package com.talrevio.changsha.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.SectionArea;

/**
 * Adapter of list items on the right side of list
 * 
 * @see BaseAdapter
 */
class SectionAreaRightAdapter extends BaseAdapter {

	final SectionAreaRightFragment fragment;

	SectionAreaRightAdapter(SectionAreaRightFragment fragment) {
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

		View root = convertView;
		// Inflate only when no recycled row is offered; the name and colour below are always
		// reset, so a reused row shows no stale state.
		if (root == null) {
			LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
			root = inflater.inflate(R.layout.info_list_sectionarea_right_item,
					null);
		}
		// 获取该行的数据
		SectionArea sectionArea = fragment.sections.get(position);
		TextView sectionName = (TextView) root.findViewById(R.id.sectionarea_name);
		sectionName.setText(sectionArea.getSectionAreaName());

		// Highlight the row whose id matches the selected id
		if (fragment.selectedPareId == sectionArea.getSectionAreaId()) {
			// selectedPareId holds the parentId passed to updateSections, so the highlighted row
			// is the one whose own id equals that value.
			sectionName.setTextColor(fragment.getResources().getColor(R.color.main_tab_pressed_text));
		} else {
			sectionName.setTextColor(fragment.getResources().getColor(R.color.common_sub_title_name));
		}

		return root;
	}

}
