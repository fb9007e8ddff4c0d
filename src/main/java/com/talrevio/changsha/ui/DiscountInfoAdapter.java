/*
 * Binds a list of discount entries to list rows, each showing a title, the shop name and, when an
 * update time is set, a formatted date. A row view is reused only when its id matches the
 * list-item layout. A DiscountInfoViewHolder kept as the view's tag caches the three text views,
 * so they are looked up only once for each inflated row. The count, item and id queries read
 * straight from the list and log each call.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.DiscountInfo;
import com.talrevio.changsha.utility.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * receive objects
 * populate into different views
 */
public class DiscountInfoAdapter extends BaseAdapter {

	/**
	 * store data objects
	 */
	private List<DiscountInfo> items = new ArrayList<DiscountInfo>();
	
	/**
	 * inflate view by layout file
	 */
	private LayoutInflater inflater;
	
	/**
	 * context holder
	 */
	private Context context;
	
	/**
	 * default construct function
	 */
	public DiscountInfoAdapter(Context context, List<DiscountInfo> discountInfos) {
		this.context = context;
		// The given list replaces the default empty list and is used as is; it must not be null,
		// because getCount calls size on it.
		this.items = discountInfos;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * get all data count
	 */
	@Override
	public int getCount() {
		LogUtil.debug("getCount:" + String.valueOf(items.size()));
		return items.size();
	}
	
	/**
	 * get a particular data object
	 */
	@Override
	public Object getItem(int pp) {
		LogUtil.debug("getItem position:" + String.valueOf(pp));

		return items.get(pp);
	}

	/**
	 * get data ID
	 */
	@Override
	public long getItemId(int pp) {
		LogUtil.debug("getItemId position:" + String.valueOf(pp));

		// The row id comes from the entry's info id, not from its position in the list.
		return ((DiscountInfo) items.get(pp)).getInfoId();
	}
	
	/**
	 * show views at a specific row based on data 
	 */
	@Override
	public View getView(int position, View conv_view, ViewGroup parent) {

		DiscountInfo discountInfo = items.get(position);
		DiscountInfoViewHolder holder;

		// Any view whose id is not the list-item root is discarded and a fresh row is inflated in
		// its place.
		if (conv_view == null
				|| conv_view.getId() != R.id.discount_info_list_item) {
			conv_view = inflater.inflate(R.layout.discount_info_list_item, parent,false);
			
			// The tag is checked in case the inflated layout already carries a holder; otherwise
			// the three text views are looked up once and cached on the view.
			holder = (DiscountInfoViewHolder) conv_view.getTag();
			if (holder == null) {
				holder = new DiscountInfoViewHolder(this);

				holder.titleView = (TextView) conv_view.findViewById(R.id.discount_info_list_item_tv_title);
				holder.authorView = (TextView) conv_view.findViewById(R.id.discount_info_list_item_tv_author);
				holder.timeView = (TextView) conv_view.findViewById(R.id.discount_info_list_item_tv_time);

				conv_view.setTag(holder);
			}
		} else {
			// A reused row normally already carries the holder built when it was first inflated.
			holder = (DiscountInfoViewHolder) conv_view.getTag();

			if (holder == null) {
				holder = new DiscountInfoViewHolder(this);

				holder.titleView = (TextView) conv_view.findViewById(R.id.discount_info_list_item_tv_title);
				holder.authorView = (TextView) conv_view.findViewById(R.id.discount_info_list_item_tv_author);
				holder.timeView = (TextView) conv_view.findViewById(R.id.discount_info_list_item_tv_time);

				conv_view.setTag(holder);
			}
		}

		// A null entry shows the literal title "null" and blanks the other two texts.
		if (discountInfo != null) {
			holder.titleView.setText(discountInfo.getTitle());
			holder.authorView.setText(discountInfo.getShopName());
			// A time of zero or less blanks the time text.
			if (discountInfo.getUpdateTime() > 0L) {
				SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
				// The stored time is multiplied by 1000, so it is read as seconds; for example
				// 86400 becomes 86,400,000 ms, which formats as 1970-01-02 in a UTC time zone, and
				// the fixed prefix is then put in front.
				String updateTime = dataFormat.format(new Date(discountInfo.getUpdateTime() * 1000L));
				holder.timeView.setText("有效期至" + updateTime);				
			} else {
				holder.timeView.setText("");
			}
		} else {
			holder.titleView.setText("null");
			holder.authorView.setText("");
			holder.timeView.setText("");
		}

		return (conv_view);
	}
}
