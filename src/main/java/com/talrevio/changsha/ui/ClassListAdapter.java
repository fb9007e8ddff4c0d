/*
 * Adapter that draws the list view's visibleItems as class rows, reading its data and flags
 * (expandedIds, rootLevel, showHeader, showFooter) from the owning ClassListView. Each row shows
 * an arrow icon for its expand state, the class name indented and sized by its level, and an item
 * count. Rows are recycled with a ClassListViewHolder stored as the view tag, so child views are
 * looked up once per inflated row.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.ClassInfo;
import com.talrevio.changsha.utility.AppUtils;

public class ClassListAdapter extends BaseAdapter {
	
	final ClassListView listView;
	private LayoutInflater inflater;

	public ClassListAdapter(ClassListView listView, Context context) {
		super();
		this.listView = listView;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {	
		// The count follows visibleItems, so the list view must call notifyDataSetChanged after
		// changing that list.
		return this.listView.visibleItems.size();
	}
	@Override
	public Object getItem(int position) {
		return this.listView.visibleItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when visibleItems changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ClassInfo classInfo = (ClassInfo) this.listView.visibleItems.get(position);
		
		// Only a recycled view whose id is the class row layout is reused; any other view, such as
		// a different row type, is replaced by a fresh inflate.
		if (convertView == null || convertView.getId() != R.id.class_list_item) {
			convertView = inflater.inflate(R.layout.class_list_item, parent, false);
		}
		ClassListViewHolder viewHolder = (ClassListViewHolder)convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new ClassListViewHolder(this);
			viewHolder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.class_list_item);
			viewHolder.icon = (ImageView)convertView.findViewById(R.id.class_list_item_icon);
			viewHolder.name = (TextView)convertView.findViewById(R.id.class_list_item_name);
			viewHolder.subClassMark = convertView.findViewById(R.id.class_list_item_sub_class);
			viewHolder.dataCount = (TextView)convertView.findViewById(R.id.class_list_item_data_count);
			convertView.setTag(viewHolder);
		}

		boolean isExpanded = this.listView.expandedIds.contains(","+classInfo.getClassId()+",");
		
		if (classInfo != null) {

			// The right arrow is the default; a row with subclasses then gets an up arrow when
			// collapsed, or a down arrow when its id wrapped in commas (class 12 as ,12,) is in
			// expandedIds.
			viewHolder.icon.setImageDrawable(this.listView.context.getResources().getDrawable(R.drawable.ic_arrow_right_03));
			viewHolder.name.setText(classInfo.getClassName());
			// A zero or negative count clears the text, so a recycled row doesn't keep an old
			// count.
			if (classInfo.getDataCount() > 0)
				viewHolder.dataCount.setText("("+String.valueOf(classInfo.getDataCount())+")");
			else
				viewHolder.dataCount.setText("");

			if (classInfo.getSubClassNum() > 0 && this.listView.expandedIds.contains(","+classInfo.getClassId()+",") == false) 
				viewHolder.icon.setImageDrawable(this.listView.context.getResources().getDrawable(R.drawable.ic_arrow_up_01));
			if (classInfo.getSubClassNum() > 0 && this.listView.expandedIds.contains(","+classInfo.getClassId()+",") == true)
				viewHolder.icon.setImageDrawable(this.listView.context.getResources().getDrawable(R.drawable.ic_arrow_down_01));
			
			if(classInfo.getSubCount() > 0){
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT); 
				// Indent and sizes shrink as the level rises above rootLevel: with getSubCount 2
				// and rootLevel 1 the difference is 1, giving a left margin of 40 px, a text size
				// of dpToPx(12) with neither header nor footer, and a row height of dpToPx(50).
				params.setMargins((classInfo.getSubCount() - this.listView.rootLevel)*20+20, 0, 0, 0);
				params.addRule(RelativeLayout.CENTER_VERTICAL,1);
				viewHolder.name.setLayoutParams(params);
				if(this.listView.showHeader)
					viewHolder.name.setTextSize(AppUtils.dpToPx(this.listView.context, 7-(classInfo.getSubCount() - this.listView.rootLevel)*2));
				else if(this.listView.showFooter)
					viewHolder.name.setTextSize(AppUtils.dpToPx(this.listView.context, 9-(classInfo.getSubCount() - this.listView.rootLevel)*2));
				else
					viewHolder.name.setTextSize(AppUtils.dpToPx(this.listView.context, 14-(classInfo.getSubCount() - this.listView.rootLevel)*2));
				
				ViewGroup.LayoutParams cParams = convertView.getLayoutParams();
				int h = (int) (AppUtils.dpToPx(this.listView.context, 60-(classInfo.getSubCount() - this.listView.rootLevel)*10));
				cParams.height = h;
				convertView.setLayoutParams(cParams);
			}
			// Both branches set color and count visibility, so a recycled row never keeps the
			// style of its previous item.
			if(classInfo.getSubCount() > 1)
			{
				viewHolder.name.setTextColor(this.listView.context.getResources().getColor(R.color.class_list_item_sub_name));
				viewHolder.dataCount.setVisibility(View.GONE);
			}
			else
			{
				viewHolder.name.setTextColor(this.listView.context.getResources().getColor(R.color.class_list_item_name));
				viewHolder.dataCount.setVisibility(View.VISIBLE);
			}
		}
		
		return convertView;
	}
}
