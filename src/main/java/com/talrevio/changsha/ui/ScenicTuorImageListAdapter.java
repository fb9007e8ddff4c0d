/*
 * List adapter for rows made of a title and a logo image. getView reuses a recycled row only when
 * its id matches the row layout, caches both views in a ScenicTuorImageListHolder tag, and asks
 * AsyncImageLoader for the logo. A drawable returned at once is shown directly. Otherwise the
 * pic_empty placeholder is shown, and ScenicTuorImageLoadCallback later finds the ImageView by its
 * URL tag in the parent list and sets the image.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.ShopListItem;
import com.talrevio.changsha.utility.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ScenicTuorImageListAdapter extends BaseAdapter {

	private List items = new ArrayList();
	/**
	 * One loader per adapter, shared by every row it builds.
	 */
	private AsyncImageLoader imageLoader = new AsyncImageLoader();

	private Context context;

	private LayoutInflater inflater;

	public ScenicTuorImageListAdapter(Context context, List items) {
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
		ShopListItem model = (ShopListItem) items.get(index);
		return model.getInfoId();
	}

	public View getView(int i, View cv, ViewGroup vg) {

		ShopListItem info = (ShopListItem) items.get(i);
		ScenicTuorImageListHolder holder;
		View view;

		if (cv != null && cv.getId() == R.id.scenic_tuor_list_item) {// 可以复用
			view = cv;
		} else {
			view = inflater.inflate(R.layout.scenic_tuor_list_item, vg, false);
		}

		// 得到ViewHolder对象缓存的内容
		holder = (ScenicTuorImageListHolder) view.getTag();
		if (holder == null) {
			holder = new ScenicTuorImageListHolder(this);
			holder.logoView = (ImageView) view
					.findViewById(R.id.scenic_tuor_list_item_img_logo);
			holder.titleView = (TextView) view
					.findViewById(R.id.scenic_tuor_list_item_tv_title);
			view.setTag(holder);
		}

		if (info != null) {
			holder.titleView.setText(info.getInfoTitle());
			
			// 异步加载图片
			holder.logoView.setTag(info.getLogoUrl()); // 给ImageView设置一个Tag，保证异步加载图片时不会乱序
			Drawable drawable;

			// The ImageView is tagged before the request so that a late result reaches only a row
			// still showing this URL; a row reused for another item carries a different tag.
			drawable = imageLoader.loadImageAsync(info.getLogoUrl(),new ScenicTuorImageLoadCallback(
							this, vg));

			if (drawable != null) {
				holder.logoView.setImageDrawable(drawable);
			} else {

				// The placeholder stays until the callback replaces it.
				Resources resources = context.getResources();
				holder.logoView.setImageDrawable(resources
						.getDrawable(R.drawable.pic_empty));
			}
		} else {
			holder.titleView.setText("");
		}

		return view;
	}

}
