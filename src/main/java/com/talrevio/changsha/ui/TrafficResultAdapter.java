/*
 * Binds a list of TrafficDelay records to list rows, recycling row views through a
 * TrafficResultViewHolder kept in each row's tag. Each row shows number, route, stop, begin, end
 * and arrival times, and a state that turns red with hours and minutes when the record has a
 * positive delay. The row's button opens that row's delay details through a
 * TrafficResultDelayClickListener. listMode 2 hides the number, stop, state, arrival and button
 * views.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.TrafficDelay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * TrafficResultAdapter
 * 
 */
public class TrafficResultAdapter extends BaseAdapter {

	// A list of items
	List items = new ArrayList();

	// Layout inflater
	private LayoutInflater inflater;

	// Context
	Context context;

	// View holder
	private TrafficResultViewHolder holder;

	// Traffic list mode
	private int listMode;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            - context
	 * @param items
	 *            - items to bind
	 */
	public TrafficResultAdapter(Context context, List items, int listMode) {
		this.context = context;
		// The list is kept by reference, so rows the caller adds to it appear once
		// notifyDataSetChanged is called.
		this.items = items;
		this.listMode = listMode;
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
	public Object getItem(int position) {
		return items.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		// The row position doubles as the id, so ids follow positions, not records.
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every item must be a TrafficDelay or null; a null item takes the blanking branch at the
		// end.
		TrafficDelay o = (TrafficDelay) items.get(position);

		// A recycled view is reused only when its root id marks it as this row layout; otherwise a
		// fresh row is inflated.
		if (convertView == null
				|| convertView.getId() != R.id.traffic_query_result_list_item) {
			convertView = inflater.inflate(
					R.layout.traffic_query_result_list_item, parent, false);
		}

		// The holder kept in the row's tag saves the findViewById lookups on reuse and is built
		// once per inflated row.
		holder = (TrafficResultViewHolder) convertView.getTag();

		if (holder == null) {
			holder = new TrafficResultViewHolder(this);

			holder.numberView = (TextView) convertView
					.findViewById(R.id.traffic_query_result_list_item_tv_number);
			
			holder.cityView = (TextView) convertView
					.findViewById(R.id.traffic_query_result_list_item_city);
			
			holder.stopView = (TextView) convertView
					.findViewById(R.id.traffic_query_result_list_item_tv_stop);

			holder.beginTimeView = (TextView) convertView
					.findViewById(R.id.traffic_query_result_list_item_tv_begintime);

			holder.endTimeView = (TextView) convertView
					.findViewById(R.id.traffic_query_result_list_item_tv_endtime);

			holder.arriveTimeView = (TextView) convertView
					.findViewById(R.id.traffic_query_result_list_item_tv_arrivetime);
			
			holder.delayArriveTimeView =  (TextView) convertView
					.findViewById(R.id.traffic_query_result_list_item_tv_delay_arrivetime);

			holder.stateView = (TextView) convertView
					.findViewById(R.id.traffic_query_result_list_item_tv_state);

			holder.delayArriveLayout = (LinearLayout) convertView
					.findViewById(R.id.traffic_query_result_list_item_ll_delay_arrive);

			holder.smsButton = (Button) convertView
					.findViewById(R.id.traffic_query_result_list_item_btn_sms);

			convertView.setTag(holder);
		}

		if (o != null) {
			holder.numberView.setText(o.getNumber());

			// kk counts hours from 1 to 24, so half past midnight on 3 May prints as 05月03日-24:30.
			SimpleDateFormat df = new SimpleDateFormat("MM月dd日-kk:mm");

			// The times are treated as seconds and scaled to milliseconds; the L literal makes the
			// product long, so 1700000000 seconds becomes 1700000000000 ms without int overflow.
			String bt = df.format(new Date(o.getBeginTime()*1000L));
			String et = df.format(new Date(o.getEndTime()*1000L));
			String at = df.format(new Date(o.getArriveTime()*1000L));

			holder.beginTimeView.setText(bt);
			holder.endTimeView.setText(et);
			holder.arriveTimeView.setText(at);
			
			holder.cityView.setText(o.getOriginCity() + " 至 " +o.getTerminalCity());
			
			holder.stopView.setText("经停" + o.getArriveCity() + "：");
			
			// The delay is split into hours and minutes, so 135 minutes gives 延误02小时15分钟. Zero or
			// a negative value counts as on time.
			if(o.getDelayMinutes()>0){
				String dt = String.format("延误%02d小时%02d分钟", o.getDelayMinutes() / 60, o.getDelayMinutes() % 60);
				holder.stateView.setText(dt);
				holder.delayArriveLayout.setVisibility(View.VISIBLE);
				holder.delayArriveTimeView.setText(at);
				holder.stateView.setTextColor(Color.RED);
				holder.arriveTimeView.setTextColor(Color.RED);
				holder.delayArriveTimeView.setTextColor(Color.RED);
			} else {
				// Colors are reset from sibling views because rows are recycled. Otherwise a row
				// that once showed a delay would keep its red text.
				holder.stateView.setText("正常");
				holder.delayArriveLayout.setVisibility(View.GONE);
				holder.delayArriveTimeView.setText("");
				holder.stateView.setTextColor(holder.cityView.getTextColors());
				holder.arriveTimeView.setTextColor(holder.beginTimeView.getTextColors());
				holder.delayArriveTimeView.setTextColor(holder.beginTimeView.getTextColors());
			}
			
			// A new listener on each bind captures this row's position, so a recycled button opens
			// the item the row now shows.
			holder.smsButton.setOnClickListener(new TrafficResultDelayClickListener(this, position));
			
			// This runs after the delay branch, so it overrides the VISIBLE set there. Nothing in
			// this method makes these views visible again.
			if(listMode==2){
				holder.smsButton.setVisibility(View.GONE);
				holder.arriveTimeView.setVisibility(View.GONE);
				holder.stopView.setVisibility(View.GONE);
				holder.stateView.setVisibility(View.GONE);
			    holder.delayArriveLayout.setVisibility(View.GONE);
			    holder.numberView.setVisibility(View.GONE);
			}
		} else {
			// A null item clears the texts but keeps the colors, visibility and SMS listener from
			// the view's previous use.
			holder.numberView.setText("");
			holder.beginTimeView.setText("");
			holder.endTimeView.setText("");
			holder.arriveTimeView.setText("");
			holder.stateView.setText("");
		}

		return convertView;
	}
	

}
