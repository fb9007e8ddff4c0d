/*
 * Lists ShopListItem entries for sending a company location. Each row shows a title, an address
 * and a formatted distance, and only the row at selectedPosition shows its send-button panel.
 * getView reuses row views through a ViewHolder kept in the view tag, and wires each send button
 * to a SendClickListener for that row's item.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.ShopListItem;
import com.talrevio.changsha.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SendCompanyLocAdapter extends BaseAdapter {

	Context context;
	private List         	items = new ArrayList();
	private LayoutInflater 	inflater;
	/**
	 * Starts at 0, so the first row shows its panel until another position is set.
	 */
	private int 			selectedPosition;//选中的项  
    
	public SendCompanyLocAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		selectedPosition = 0;
	}

	/**
	 * Does not refresh the list; the caller must notify the adapter before the change shows.
	 */
	public void setSelectedPosition(int selectedPosition) {  
        this.selectedPosition = selectedPosition;  
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return ((ShopListItem) items.get(position)).getInfoId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ShopListItem info = (ShopListItem) items.get(position);   	        

        // A recycled view is reused only when its id matches the row layout's id; any other view
        // is replaced by a newly inflated row.
        if (convertView == null || convertView.getId() != R.id.send_company_loc_list_item) {
        	convertView = inflater.inflate(R.layout.send_company_loc_list_item, parent, false);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Row views are looked up once for each inflated view and cached in its tag for later
        // calls.
        if (holder == null) {
	        holder = new ViewHolder(this);
	        
	        holder.layout = (RelativeLayout) convertView.findViewById(R.id.send_company_loc_list_item_rl_btn);
	        holder.titleView = (TextView) convertView.findViewById(R.id.send_company_loc_list_item_tv_title);
	        holder.addressView = (TextView) convertView.findViewById(R.id.send_company_loc_list_item_tv_address);
	        holder.distanceView = (TextView) convertView.findViewById(R.id.send_company_loc_list_item_tv_distince);
	        holder.sendButton = (Button) convertView.findViewById(R.id.send_company_loc_list_item_btn_send);
	        convertView.setTag(holder);
        }
        
        if (position == selectedPosition) {  
        	holder.layout.setVisibility(View.VISIBLE);
        } else {  
        	holder.layout.setVisibility(View.GONE);
        } 
    	
        if (info != null) {
        	holder.titleView.setText(info.getInfoTitle());
        	holder.addressView.setText(info.getAddress());
        	holder.distanceView.setText(AppUtils.formatDistance(info.getDistance()));
        	
          // A new listener is set on every bind, replacing the one left by the row's previous
          // item.
          holder.sendButton.setOnClickListener(new SendClickListener(this, info));
        } else {
        	holder.titleView.setText("");
        	holder.addressView.setText("");
        	holder.distanceView.setText("");
        }
        
        return convertView;
	}
}
