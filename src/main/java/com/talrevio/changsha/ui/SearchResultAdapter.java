/*
 * Binds InfoDetail search results to rows showing title, module name and address. A recycled row
 * is reused only when its id is search_result_list_item. The row's text views are cached in a
 * SearchResultViewHolder stored as the view tag. Each item id is the result's infoId.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.InfoDetail;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

	/**
	 * The constructor overwrites this with the caller's list, so the caller must notify the
	 * adapter after changing that list.
	 */
	private List items = new ArrayList();

	private Context context;

	private LayoutInflater inflater;
	
	public SearchResultAdapter(
			Context context,
			List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	
    // getView中每个View的Id值 
    @Override 
    public long getItemId(int position){
        // Every entry must be an InfoDetail, or this cast throws.
        return ((InfoDetail)items.get(position)).getInfoId();
    }

    // 总共有多少个条目 
    @Override 
    public int getCount(){
        return items.size(); 
    } 

    // 每个条目返回的对象 
    @Override 
    public Object getItem(int position){
        return items.get(position); 
    } 
    
    @Override 
    public View getView(int position, View convertView, ViewGroup parent) {
		InfoDetail item = (InfoDetail) items.get(position);
		View view;
		// The id check stops a convertView from another layout being reused. Otherwise a new row
		// is inflated with parent for layout params but not attached.
		if (convertView != null && convertView.getId() == R.id.search_result_list_item) {
			view = convertView;
		}
		else {
			view = inflater.inflate(R.layout.search_result_list_item, parent,
					false);
		}

		SearchResultViewHolder holder;
		Object tag = view.getTag();
		// A null tag means the row has never been bound, so its three views are looked up once and
		// cached.
		if (tag == null) {
			holder = new SearchResultViewHolder(this);
			holder.titleView = (TextView) view.findViewById(R.id.search_result_list_item_tv_title);
			holder.moduleNameView = (TextView) view.findViewById(R.id.search_result_list_item_tv_module_name);
			holder.addressView = (TextView) view.findViewById(R.id.search_result_list_item_tv_address);

			view.setTag(holder);
		}
		else {
			holder = (SearchResultViewHolder) tag;
		}

		// A null entry blanks all three fields, so a recycled row does not keep the previous
		// result's text.
		if (item != null) {
			holder.moduleNameView.setText(item.getClassName());
			holder.addressView.setText(item.getAddress());
			holder.titleView.setText(item.getInfoTitle());
		}
		else {
			holder.moduleNameView.setText("");
			holder.addressView.setText("");
			holder.titleView.setText("");
		}

		return view;

    }
}
