/*
 * Adapts a list of Category objects to a dialog list, with one row per category showing only its
 * name.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * The constructor replaces this list with the caller's own list reference, so later changes to
	 * that list show after the adapter is notified.
	 */
	private List items = new ArrayList();
	
	public CategoryAdapter(Context context, List items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused. Every entry must
        // be a Category, or the cast below throws ClassCastException.
        convertView = inflater.inflate(R.layout.search_cate_dialog_list_item, null);
        Category cate = (Category)items.get(position);
		String categoryName = cate.getCategoryName();
        ((TextView)convertView.findViewById(R.id.id_cateName)).setText(categoryName);
        return convertView;
    }
}
