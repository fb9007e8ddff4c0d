/*
 * Binds ShopListItem records to tour list rows, caching views in a TuorViewHolder stored in each
 * row's tag. Each row shows the title, the author, a star drawable, and a level label with the
 * price. The logo loads asynchronously, and its URL is set as the ImageView's tag so
 * TuorImageLoadListener can find the right view when the image arrives.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.ShopListItem;
import com.talrevio.changsha.service.CommonInfoManager;
import com.talrevio.changsha.utility.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * TuorListAdapter
 * 
 */
public class TuorListAdapter extends BaseAdapter {
	
	// A list of items
	private List items = new ArrayList();
	
	// Layout inflater
	private LayoutInflater inflater;
	
	// Context
	private Context context;
	
	// Async task image load
	private AsyncImageLoader imageLoader = new AsyncImageLoader();
	
	/**
	 * Constructor
	 * 
	 * @param context
	 * @param items
	 */
	public TuorListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		return items.size();
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int i) {
		return items.get(i);
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int i) {
		// Row ids are the item's info id, so an id stays with its record rather than its position.
		return ((ShopListItem) items.get(i)).getInfoId();
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int i, View view, ViewGroup viewgroup) {
		ShopListItem o = (ShopListItem) items.get(i);

		// Use view cache to load effect
		if (view == null || view.getId() != R.id.tuor_list_item) {
			view = inflater.inflate(R.layout.tuor_list_item, viewgroup, false);
		}
		
		// The holder is built once per inflated row and then reused through the tag, so later
		// binds skip the lookups.
		TuorViewHolder holder = (TuorViewHolder) view.getTag();
		
		if (holder == null) {
			holder = new TuorViewHolder(this);
			
			holder.authorView = (TextView) view
					.findViewById(R.id.tuor_list_item_tv_author);
			
			holder.logoView = (ImageView) view
					.findViewById(R.id.tuor_list_item_img_logo);
			
			holder.starIconView = (ImageView) view
					.findViewById(R.id.tuor_list_item_img_star);
			
			holder.titleView = (TextView) view
					.findViewById(R.id.tuor_list_item_tv_title);
			
			holder.priceView = (TextView) view
					.findViewById(R.id.tuor_list_item_tv_price);
			
			holder.starCountView = (TextView) view
					.findViewById(R.id.tuor_list_item_tv_star);
			
			view.setTag(holder);
		}
		
		// Bind data items to display text
		if (o != null) {
			holder.titleView.setText(o.getInfoTitle());
			
			// A null author, or the literal text null in any letter case, counts as absent and
			// shows empty.
			if (o.getInfoAuthor() != null
					&& !o.getInfoAuthor().equalsIgnoreCase("null")) {
				holder.authorView.setText(o
						.getInfoAuthor());
			} else {
				holder.authorView.setText("");
			}
			
			holder.starIconView.setImageDrawable(CommonInfoManager.getInstance(context).getStarDrawable(o.getStar()));
			
			// The price prints with no decimals after the level label, rounding half up, so 128.6
			// shows as 129元.
			holder.priceView.setText(CommonInfoManager.getInstance(context).getLevelLabel(o.getModuleId())+ String.format("%1$.0f元", o.getPrice()));

			// The tag is set before the load starts, so the listener finds this view by URL. A
			// recycled view gets the new URL, so an older load no longer matches it.
			holder.logoView.setTag(o.getLogoUrl());
			Drawable img = imageLoader.loadImageAsync(o.getLogoUrl(),
					new TuorImageLoadListener(this, viewgroup));

			// Otherwise the placeholder is shown, which also clears a logo left over from the
			// view's previous row.
			if (img != null) {
				holder.logoView.setImageDrawable(img);
			} else {
				holder.logoView.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.pic_empty));
			}
		} else {
			// A null item clears the texts but not the logo or star images.
			holder.titleView.setText("");
			holder.priceView.setText("");
			holder.authorView.setText("");
		}

		return view;
	}

}
