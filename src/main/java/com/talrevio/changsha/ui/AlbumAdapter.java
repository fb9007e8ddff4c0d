/*
 * Shows one thumbnail cell for each ModuleInfo entry in the list it is given. getView reuses or
 * inflates an album_item cell, keeps its ImageView in an AlbumViewHolder stored as the view tag,
 * and tags that ImageView with the entry's thumbnail URL. The loader either returns a cached
 * drawable at once or later hands it to an AlbumImageCallback, which finds the ImageView by that
 * URL tag inside the parent. Until then the cell shows pic_empty.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.ModuleInfo;
import com.talrevio.changsha.utility.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends BaseAdapter {

	private Context context;
	private List items = new ArrayList();
	private LayoutInflater inflater;
	private AsyncImageLoader imageLoader = new AsyncImageLoader();

	public AlbumAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int pos) {
		return items.get(pos);
	}

	public long getItemId(int pos) {
		ModuleInfo item = (ModuleInfo) items.get(pos);
		// Falls back to the position when the entry is null; for example, a null at position 3
		// gives id 3.
		return item != null ? item.getImgId() : pos;
	}

	public View getView(int pos, View view, ViewGroup parent) {
		AlbumViewHolder holder = null;

		final ModuleInfo item = (ModuleInfo) items.get(pos);

		if ((view == null) || (view.getId() != R.id.album_item)) {
			view = inflater.inflate(R.layout.album_item, parent, false);
		}

		holder = (AlbumViewHolder) view.getTag();

		if (holder == null) {
			holder = new AlbumViewHolder(this);
			holder.imageView = ((ImageView) view
					.findViewById(R.id.album_item_img));

			view.setTag(holder);
		}
		// A null item shows the placeholder and drops any URL tag from the reused view.
		if (item != null) {
			// The tag must be set before loading starts so the callback can find this view. A
			// reused cell has its old URL overwritten, so a late image for its previous entry no
			// longer matches it.
			holder.imageView.setTag(item.getThumbUrl());
			Drawable cachedImage = imageLoader.loadImageAsync(
					item.getThumbUrl(), new AlbumImageCallback(this, parent));
			if (cachedImage == null) {
				holder.imageView.setImageResource(R.drawable.pic_empty);
			} else {
				holder.imageView.setImageDrawable(cachedImage);
			}
		} else {
			holder.imageView.setTag(null);
			holder.imageView.setImageResource(R.drawable.pic_empty);
		}

		return view;
	}
}
