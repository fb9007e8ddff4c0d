/*
 * List adapter that shows the scenic spots of a tour as name-only rows. getView reuses a recycled
 * row only if its id is the row layout's, and keeps the name view in a ScenicTuorListHolder stored
 * as the view tag. It then sets the spot name, or an empty string for a null item.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.ScenicSpotBrief;

import java.util.ArrayList;
import java.util.List;

public class ScenicTuorListAdapter extends BaseAdapter {

	private List items = new ArrayList();

	private Context context;

	private LayoutInflater inflater;

	public ScenicTuorListAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int index) {
		return items.get(index);
	}

	public long getItemId(int index) {
		ScenicSpotBrief model = (ScenicSpotBrief) items.get(index);
		return model.getInfoId();
	}

	@Override
	public View getView(int i, View cv, ViewGroup vg) {

		ScenicSpotBrief info = (ScenicSpotBrief) items.get(i);
		ScenicTuorListHolder holder;
		View view;

		// Checking the id stops rows inflated from other layouts from being reused without the
		// expected name view.
		if (cv != null
				&& cv.getId() == R.id.scenic_tuor_info_scenic_list_item) {// 可以复用
			view = cv;
		} else {
			view = inflater.inflate(
					R.layout.scenic_tuor_info_scenic_list_item, vg, false);
		}

		// A freshly inflated row has no tag yet, so a holder is created once per row view and
		// reused on later binds.
		holder = (ScenicTuorListHolder) view.getTag();
		if (holder == null) {
			holder = new ScenicTuorListHolder(this);
			holder.nameView = (TextView) view
					.findViewById(R.id.scenic_tuor_info_scenic_list_item_tv_name);
			view.setTag(holder);
		}

		if (info != null) {
			
			holder.nameView.setText(info.getScenicName());
		} else {
			holder.nameView.setText("");
		}

		return view;
	}

}
