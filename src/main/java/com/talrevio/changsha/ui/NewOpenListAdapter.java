/*
 * Shows ShopListItem rows with title, author, an optional brief and the update date, reusing row
 * views through a NewOpenViewHolder kept in each row's tag.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.ShopListItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewOpenListAdapter extends BaseAdapter{
	/**
	 * The constructor replaces this empty list with the caller's list, so the adapter shows that
	 * list's later changes once notifyDataSetChanged is called.
	 */
	private List items = new ArrayList();
	private Context context;
	private LayoutInflater inflater;

	public NewOpenListAdapter(Context context, List items){
		this.context = context;
		this.items = items;

		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount(){
		return items.size();
	}

	@Override
	public Object getItem(int position){
		return items.get(position);
	}

	@Override
	public long getItemId(int position){
		// The row id is the item's info id, which AdapterView passes as the id argument to item
		// click listeners.
		return ((ShopListItem)items.get(position)).getInfoId();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent){

		ShopListItem shopItem = (ShopListItem)items.get(position);
		// A view is reused only if its root id is new_open_list_item; any other convertView is
		// replaced by a fresh inflation.
		if (view == null || view.getId() != R.id.new_open_list_item){
			view = inflater.inflate(R.layout.new_open_list_item, parent, false);
		}
		NewOpenViewHolder holder = (NewOpenViewHolder)view.getTag();
		// The holder is built once per inflated view, so the findViewById lookups run once and
		// recycled rows skip them.
		if (null == holder){
			holder = new NewOpenViewHolder(this);
			holder.titleView = (TextView)view.findViewById(R.id.new_open_list_item_tv_title);
			holder.authorView = (TextView)view.findViewById(R.id.new_open_list_item_tv_author);
			holder.timeView = (TextView)view.findViewById(R.id.new_open_list_item_tv_time);
			holder.briefView = (TextView)view.findViewById(R.id.new_open_list_item_tv_brief);

			view.setTag(holder);
		}

		if (null != shopItem){

			holder.titleView.setText(shopItem.getInfoTitle());
			holder.authorView.setText(shopItem.getInfoAuthor());

			holder.briefView.setText(shopItem.getInfoBrief());
			// An empty brief is hidden so the row collapses; visibility is set on every bind
			// because a recycled row may carry the previous setting.
			if (shopItem.getInfoBrief().length() > 0){
				holder.briefView.setVisibility(View.VISIBLE);
			}else{
				holder.briefView.setVisibility(View.GONE);
			}

			// updateTime is in seconds and is scaled to milliseconds, formatted in the device's
			// time zone, e.g. 86400 is one day after the epoch; the long cast stops the product
			// overflowing int arithmetic; 0 or less shows no date.
			if (shopItem.getUpdateTime() > 0){
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				String dateStr = format.format(new Date((long)shopItem.getUpdateTime() * 1000));
				holder.timeView.setText(dateStr);
			}else{
				holder.timeView.setText("");
			}

		}else{
			// A null item blanks all four texts so a recycled row shows nothing stale.
			holder.titleView.setText("");
			holder.authorView.setText("");
			holder.timeView.setText("");
			holder.briefView.setText("");
		}

		return view;
	}
}
