/*
 * List adapter for software entries backed by CodeItems: each row shows the item's code text as
 * its name and uses its order value as a drawable resource id for the icon. Row views are
 * recycled, and their child views are cached through SoftItemHolder in the view tag.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.CodeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 软件列表
 * 
 */
public class SoftListAdapter extends BaseAdapter {

    private List items = new ArrayList();
    private Context context;

    private LayoutInflater inflater;

    public SoftListAdapter(Context context, List items, String titleLabel, String contentLabel) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so getCount and getItem see later
        // changes to it.
        this.items = items;
        inflater = LayoutInflater.from(context);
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
        // The row id is the CodeItem's own id, so it stays tied to the item rather than to its
        // position.
        return ((CodeItem) items.get(position)).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CodeItem classInfo = (CodeItem) items.get(position);
        SoftItemHolder holder;
        View view;
        // A recycled view is reused only if its id is more_soft_item; anything else is replaced by
        // a freshly inflated row.
        if (convertView == null || convertView.getId() != R.id.more_soft_item) {
            view = inflater.inflate(R.layout.more_soft_item, parent, false);
        }
        else {
            view = convertView;
        }
        // A fresh row has no tag yet, so its holder is created once here and stored on the view
        // for later reuse.
        holder = (SoftItemHolder) view.getTag();
        if (holder == null) {
            holder = new SoftItemHolder(this);
            holder.nameView = (TextView) view.findViewById(R.id.more_soft_item_name);
            holder.iconView = (ImageView) view.findViewById(R.id.more_soft_item_icon);
            view.setTag(holder);
        }
        // With a null item the row keeps whatever a recycled view last showed.
        if (classInfo != null) {
            holder.nameView.setText(classInfo.getCode());
            // getOrder() is used as a drawable resource id, so it has to hold a valid drawable
            // resource value.
            holder.iconView.setImageDrawable(context.getResources().getDrawable(classInfo.getOrder()));
        }
        return view;
    }
}
