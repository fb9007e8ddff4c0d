/*
 * Backs a list view with the caller's list, one row per entry; recycled rows keep an
 * AlbumItemHolder in their tag, so the three text views are looked up only once per row view.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.PublicInfoArticle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * List adapter for PublicInfoArticle entries. It shows title, author and update date.
 */
public class PublicInfoListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List items = new ArrayList();

	public PublicInfoListAdapter(Context context, List items) {
		this.context = context;
		// Keeps the caller's list object itself, so later changes to it appear after
		// notifyDataSetChanged.
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the articles' info ids; every item must be a PublicInfoArticle, or the cast
		// throws.
		return ((PublicInfoArticle) items.get(position)).getInfoId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PublicInfoArticle entity = (PublicInfoArticle) items.get(position);
		AlbumItemHolder holder = null;

		// A recycled view is reused only when its id is the item layout's id; any other view is
		// replaced by a fresh inflation.
		if (convertView == null
				|| convertView.getId() != R.id.public_info_list_item) {
			convertView = inflater.inflate(R.layout.public_info_list_item,
					parent, false);
		}

		holder = (AlbumItemHolder) convertView.getTag();

		if (holder == null) {
			holder = new AlbumItemHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.public_info_list_item_tv_title);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.public_info_list_item_tv_author);
			holder.detailView = (TextView) convertView
					.findViewById(R.id.public_info_list_item_tv_time);
			convertView.setTag(holder);
		}

		if (entity != null) {
			holder.titleView.setText(entity.getTitle());
			holder.subtitleView.setText(entity.getAuthor());
			// updateTime counts seconds: 86400 becomes 86400000 ms, one day after the epoch,
			// formatted in the device's time zone; zero or less shows no date.
			if (entity.getUpdateTime() > 0L) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				String date = format.format(new Date(entity.getUpdateTime() * 1000L));
				holder.detailView.setText(date);
			} else {
				holder.detailView.setText("");
			}
		} else {
			holder.titleView.setText("");
			holder.subtitleView.setText("");
			holder.detailView.setText("");
		}
		return convertView;
	}
}
