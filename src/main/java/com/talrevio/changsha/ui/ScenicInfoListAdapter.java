/*
 * List adapter that shows scenic spots as rows with a name and a formatted distance. getView
 * reuses a recycled row only when its id matches the row layout. It keeps both text views in a
 * ScenicInfoListHolder stored as the view tag, then fills them from the item, or blanks both when
 * the item is null.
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
import com.talrevio.changsha.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ScenicInfoListAdapter extends BaseAdapter {

	private List items = new ArrayList();

	private Context context;

	private LayoutInflater inflater;

	public ScenicInfoListAdapter(Context context, List items) {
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

	/**
	 * The item is cast to ScenicSpotBrief, so the list must hold only that type or this throws
	 * ClassCastException.
	 */
	public long getItemId(int index) {
		ScenicSpotBrief model = (ScenicSpotBrief) items.get(index);
		return model.getInfoId();
	}

	@Override
	public View getView(int i, View cv, ViewGroup vg) {

		ScenicSpotBrief info = (ScenicSpotBrief) items.get(i);
		ScenicInfoListHolder holder;
		View view;

		// A recycled view from another layout has a different id, so it is not reused and a fresh
		// row is inflated instead.
		if (cv != null && cv.getId() == R.id.scenic_info_detail_scenic_list_item) {// 可以复用
			view = cv;
		} else {
			view = inflater.inflate(R.layout.scenic_info_detail_scenic_list_item,
					vg, false);
		}

		holder = (ScenicInfoListHolder) view.getTag();
		if (holder == null) {
			holder = new ScenicInfoListHolder(this);

			holder.nameView=(TextView)view.findViewById(R.id.scenic_info_detail_scenic_list_item_tv_name);
			holder.distanceView=(TextView)view.findViewById(R.id.scenic_info_detail_scenic_list_item_tv_distince);
			
			view.setTag(holder);
		}

		if (info != null) {
			holder.nameView.setText(info.getScenicName());
			// AppUtils.formatDistance turns the item's raw extra value into the distance text.
			double newDuntance = info.getExtraValue();
			String resultDuntance = AppUtils.formatDistance(newDuntance);
			holder.distanceView.setText(resultDuntance);
		} else {
			holder.nameView.setText("");
			holder.distanceView.setText("");
		}

		return view;
	}

}
