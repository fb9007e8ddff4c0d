/*
 * Binds ShopListItem rows to the info_list_item layout and caches each row's child views in an
 * InfoListViewHolder stored as the view tag. Which fields show depends on the item's module id:
 * food and hotel rows show a price, hotels show a level and star value instead of the star icon,
 * and public-organ rows hide price and stars. Logos come from AsyncImageLoader: a drawable it
 * returns at once is used directly, otherwise a placeholder is shown and InfoListImageCallback
 * later finds the view tagged with the logo URL.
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
import com.talrevio.changsha.config.CategoryList;
import com.talrevio.changsha.model.ShopListItem;
import com.talrevio.changsha.service.CommonInfoManager;
import com.talrevio.changsha.service.HotelManager;
import com.talrevio.changsha.utility.AppUtils;
import com.talrevio.changsha.utility.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class InfoListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The constructor replaces this with the caller's list by reference, so later changes to that
	 * list show after notifyDataSetChanged.
	 */
	private List items = new ArrayList();
	private LayoutInflater inflater;
    /**
     * One loader instance serves every row this adapter binds.
     */
    private AsyncImageLoader imageCache = new AsyncImageLoader();
	
	public InfoListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);		
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int paramInt) {
		// Positions at or past the end return null rather than throwing.
		return (this.items.size() > paramInt) ? this.items.get(paramInt) : null;
	}

	@Override
	public long getItemId(int paramInt) {
		// The info id serves as the row id, and out-of-range positions give 0; each element must
		// be a ShopListItem for the cast.
		return (this.items.size() > paramInt) ? ((ShopListItem)this.items.get(paramInt)).getInfoId() : 0L;
	}
	
	@Override
	public View getView(int paramInt, View resultView, ViewGroup parent) {
		InfoListViewHolder viewHolder = null;
		ShopListItem item = (ShopListItem)this.items.get(paramInt);
		// A recycled view is reused only when its id is R.id.info_list_item. Any other view, or
		// none, gets a fresh inflate with attachToRoot false so the ListView can attach it itself.
		if ((resultView == null) || (resultView.getId() != R.id.info_list_item)) {
              resultView = this.inflater.inflate(R.layout.info_list_item, parent, false);
        }

		// The holder is built once per inflated view and kept in its tag, so findViewById runs
		// only on the first bind of that view.
		viewHolder = (InfoListViewHolder)resultView.getTag();
        if(viewHolder == null) {
            viewHolder = new InfoListViewHolder(this);
            viewHolder.logoView = (ImageView)resultView.findViewById(R.id.info_list_item_img_logo);
            viewHolder.starIcon = (ImageView)resultView.findViewById(R.id.info_list_item_img_star);
            viewHolder.nameView = (TextView)resultView.findViewById(R.id.info_list_item_tv_name);
            viewHolder.addressView = (TextView)resultView.findViewById(R.id.info_list_item_tv_address);
            viewHolder.distanceView = (TextView)resultView.findViewById(R.id.info_list_item_tv_distance);
            viewHolder.priceView = (TextView)resultView.findViewById(R.id.info_list_item_tv_price);
            viewHolder.starView = (TextView)resultView.findViewById(R.id.info_list_item_tv_star);
            viewHolder.levelView = (TextView)resultView.findViewById(R.id.info_list_item_tv_level);
            viewHolder.starValueView = (TextView)resultView.findViewById(R.id.info_list_item_tv_star_value);
            viewHolder.discountIcon = (ImageView)resultView.findViewById(R.id.info_list_item_iv_dicount_ic);
            viewHolder.recommendIcon = (ImageView)resultView.findViewById(R.id.info_list_item_iv_recommend_ic);
            resultView.setTag(viewHolder);
        }

        // Visibilities are set explicitly below because a recycled view keeps whatever state its
        // last row gave it.
        if(item != null) {
            viewHolder.nameView.setText(item.getInfoTitle());
            viewHolder.addressView.setText(item.getAddress());
            viewHolder.starIcon.setImageDrawable(CommonInfoManager.getInstance(context).getStarDrawable(item.getStar()));
            viewHolder.distanceView.setText(AppUtils.formatDistance(item.getDistance()));
            // The level label for the module is followed by the price rounded to whole yuan. For
            // example, price 38.5 gives "39元" after the label, since %.0f rounds half up.
            viewHolder.priceView.setText(CommonInfoManager.getInstance(this.context).getLevelLabel(item.getModuleId()) + String.format("%1$.0f元", new Object[]{Double.valueOf(item.getPrice())}));
            viewHolder.starValueView.setText(String.valueOf(item.getStar()));
            // A positive recommend order shows the recommend icon and, further down, turns the
            // name red; zero or below gives the plain style.
            if(item.getRecommendOrder() > 0) {
                viewHolder.recommendIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.recommendIcon.setVisibility(View.GONE);
            }

            if(item.getDiscount() > 0) {
                viewHolder.discountIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.discountIcon.setVisibility(View.GONE);
            }

            if(item.getRecommendOrder() > 0) {
                viewHolder.nameView.setTextColor(this.context.getResources().getColor(R.color.info_list_item_name_red));
            } else {
                viewHolder.nameView.setTextColor(this.context.getResources().getColor(R.color.info_list_item_name));
            }

            // Price starts hidden and is shown again only for food here and for hotels further
            // down.
            viewHolder.priceView.setVisibility(View.GONE);
            if(item.getModuleId() == CategoryList.CATEGORY_FOOD) {
                viewHolder.priceView.setVisibility(View.VISIBLE);
            }

            // Public-organ rows hide the price and both star views. The non-hotel branch below
            // makes the star icon visible again, and a later check hides it once more.
            if(item.getModuleId() == CategoryList.CATEGORY_PUBLIC_ORGAN) {
                viewHolder.priceView.setVisibility(View.GONE);
                viewHolder.starIcon.setVisibility(View.GONE);
                viewHolder.starView.setVisibility(View.GONE);
            }

            if(item.getModuleId() == CategoryList.CATEGORY_HOTEL) {
                // A non-empty level description wins; otherwise HotelManager turns the numeric
                // level into a name.
                if(item.getLevelDesc() != null && item.getLevelDesc().length() != 0) {
                    viewHolder.levelView.setText(item.getLevelDesc());
                } else {
                    viewHolder.levelView.setText(HotelManager.getInstance(this.context).getLevelName(item.getLevel()));
                }

                viewHolder.priceView.setVisibility(View.VISIBLE);
                viewHolder.levelView.setVisibility(View.VISIBLE);
                viewHolder.starIcon.setVisibility(View.GONE);
                viewHolder.starView.setVisibility(View.VISIBLE);
                viewHolder.starValueView.setVisibility(View.VISIBLE);
            } else {
                // Non-hotel rows show the star icon and hide the textual star fields, undoing
                // hotel state left on a recycled view.
                viewHolder.levelView.setVisibility(View.GONE);
                viewHolder.starIcon.setVisibility(View.VISIBLE);
                viewHolder.starView.setVisibility(View.GONE);
                viewHolder.starValueView.setVisibility(View.GONE);
            }

            // This check is needed because the else branch above set the star icon visible again.
            // A public-organ row goes hidden, then visible, then hidden, and ends hidden.
            if(item.getModuleId() == CategoryList.CATEGORY_PUBLIC_ORGAN) {
                viewHolder.starIcon.setVisibility(View.GONE);
            }

            // The URL tag lets InfoListImageCallback find this ImageView later with
            // findViewWithTag. A recycled view takes the new URL, so a late image for its old row
            // no longer matches it.
            viewHolder.logoView.setTag(item.getLogoUrl());
            Drawable cachedImage = this.imageCache.loadImageAsync(item.getLogoUrl(), new InfoListImageCallback(this, parent));
            // A non-null return is shown at once; on null the placeholder stays until the callback
            // finds the tagged view.
            if(cachedImage != null) {
                viewHolder.logoView.setImageDrawable(cachedImage);
            } else {
                viewHolder.logoView.setImageDrawable(context.getResources().getDrawable(R.drawable.pic_empty));
            }
        } else {
            // For a null item only these four text fields are cleared.
            viewHolder.nameView.setText("");
            viewHolder.addressView.setText("");
            viewHolder.priceView.setText("");
            viewHolder.distanceView.setText("");
        }

		return resultView;
	}
}
