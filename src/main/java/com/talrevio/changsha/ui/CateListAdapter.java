/*
 * List adapter that shows category names in a dialog list and marks one selected row with a check
 * icon. setSelectedPosition stores the row to mark. getView inflates a fresh row on every call
 * and, for the matching position, addCheckMark shows the icon and inserts a zero-size view.
 * getItem returns null and getItemId returns 0 for every position, so callers get nothing useful
 * from them.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CateListAdapter extends BaseAdapter
{
    private LayoutInflater inflater;

    private List<Category> items = new ArrayList<Category>();
    /**
     * The value -1 matches no position, so no row is marked until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private Context context;

    public CateListAdapter(Context context, List<Category> items)
    {
        this.context = context;
        // The caller's list replaces the empty default and is kept by reference, so getCount and
        // getView see later changes the caller makes to it.
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Add checked mark to item
     */
    private void addCheckMark(View view)
    {
        // zero-sized placeholder view
        View emptyView = new View(this.context);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));

        // show the check mark
        View checkMark = view.findViewById(R.id.ic_checked);
        // The row root is cast to LinearLayout, so the item layout must use one at its root; the
        // zero-size view goes in at index 0, ahead of the existing children.
        checkMark.setVisibility(View.VISIBLE);

        // add empty view as the first children of layout
        ((LinearLayout) view).addView(emptyView, 0);
    }

    /**
     * Set selected position
     */
    public void setSelectedPosition(int position)
    {
        // This takes effect on the next getView call, because the adapter does not notify the list
        // itself.
        this.selectedPosition = position;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    /**
     * convertView is ignored and a new row is inflated each time, so the check mark and the
     * inserted view never carry over to a row at another position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // resolve row view
        convertView = inflater.inflate(
                R.layout.search_cate_dialog_list_item, null);

        // fill UI data
        String categoryName = this.items.get(position).getCategoryName();
        ((TextView) convertView.findViewById(R.id.id_cateName))
                .setText(categoryName);

        // highlight selected row
        if (position == this.selectedPosition)
        {
            this.addCheckMark(convertView);
        }

        return convertView;
    }
}
