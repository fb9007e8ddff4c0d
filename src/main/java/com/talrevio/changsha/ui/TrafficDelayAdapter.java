/*
 * Shows TrafficDelay rows with transport type, route, number, status and update time, reusing each
 * row's TrafficDelayViewHolder from its tag. The type and status labels are first written into the
 * activity's titleText and contentText fields and then copied into the row. Those fields therefore
 * end up holding the values of the last row bound.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.TrafficDelay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class TrafficDelayAdapter extends BaseAdapter{
	final MyTrafficDelayInfoListActivity activity;
	/**
	 * The constructor replaces this empty list with the caller's list, so the adapter shares it.
	 */
	private List items = new ArrayList();
	private Context context;
	private LayoutInflater inflater;

	public TrafficDelayAdapter(MyTrafficDelayInfoListActivity activity, Context context, List items){
		super();
		this.activity = activity;
		this.context = context;
		this.items = items;

		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount(){
		return items.size();
	}

	@Override
	public Object getItem(int position){
		return items.get(position);
	}

	@Override
	public long getItemId(int position){
		return ((TrafficDelay)items.get(position)).getInfoId();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent){

		TrafficDelay trafficDelay = (TrafficDelay)items.get(position);
		// A view is reused only if its root id is my_traffic_delay_info_list_item; any other
		// convertView is inflated afresh.
		if (view == null || view.getId() != R.id.my_traffic_delay_info_list_item){
			view = inflater.inflate(R.layout.my_traffic_delay_info_list_item, parent, false);
		}
		TrafficDelayViewHolder holder = (TrafficDelayViewHolder)view.getTag();
		if (null == holder){
			holder = new TrafficDelayViewHolder(this);
			holder.typeView = (TextView)view.findViewById(R.id.my_traffic_delay_info_list_item_tv_traffictype);
			holder.cityView = (TextView)view.findViewById(R.id.my_traffic_delay_info_list_item_tv_city);
			holder.numberView = (TextView)view.findViewById(R.id.my_traffic_delay_info_list_item_tv_number);
			holder.statusView = (TextView)view.findViewById(R.id.my_traffic_delay_info_list_item_tv_status);
			// The status view's default colors are saved in its own tag once, when the row is
			// first built, so every bind can restore them.
			holder.statusView.setTag(R.id.my_traffic_delay_info_list_item_tv_status, holder.statusView.getTextColors());
			holder.timeView = (TextView)view.findViewById(R.id.my_traffic_delay_info_list_item_tv_updatetime);
			view.setTag(holder);
		}

		// The default colors are restored first because only statuses 0 and 2 set a color; without
		// this, a recycled row would keep an old orange or red.
		holder.statusView.setTextColor((ColorStateList)holder.statusView.getTag(R.id.my_traffic_delay_info_list_item_tv_status));
		if (trafficDelay != null){
			// Type codes 0, 1 and 2 give train, flight and coach; any other code leaves titleText
			// as the previous row set it.
			switch(trafficDelay.getTrafficType()){
			case 0:
				this.activity.titleText = "火车";
				break;
			case 1:
				this.activity.titleText = "航班";
				break;
			case 2:
				this.activity.titleText = "大巴";
				break;
			}
			// Status 0 means normal and shows in orange, 1 means arrived in the default color, and
			// 2 means delayed in red; other codes keep the previous contentText.
			switch(trafficDelay.getDelayStatus()){
			case 0:
				this.activity.contentText = "正常状态";
				holder.statusView.setTextColor(this.activity.appContext.getResources().getColor(R.color.orange));
				break;
			case 1:
				this.activity.contentText = "已经到达";
				break;
			case 2:
				// Delay minutes are split into hours and minutes, e.g. 135 gives 02小时15分钟, meaning
				// 2 hours 15 minutes.
				String str = String.format("%02d小时%02d分钟", trafficDelay.getDelayMinutes() / 60, trafficDelay.getDelayMinutes() % 60);
				this.activity.contentText = "延迟" + str;
				holder.statusView.setTextColor(this.activity.appContext.getResources().getColor(R.color.red));
				break;
			}

			// The kk pattern is the 1 to 24 hour field, so midnight prints as 24:xx; updateTime is
			// in seconds and is cast to long before being scaled to milliseconds.
			SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd kk:mm");
			String str = format.format(new Date((long)trafficDelay.getUpdateTime() * 1000));

			holder.typeView.setText(this.activity.titleText);
			holder.cityView.setText(trafficDelay.getOriginCity() + "-" + trafficDelay.getTerminalCity());
			holder.numberView.setText(trafficDelay.getNumber());
			holder.statusView.setText(this.activity.contentText);
			holder.timeView.setText(str);
		}else{
			holder.typeView.setText("");
			holder.cityView.setText("");
			holder.numberView.setText("");
			holder.statusView.setText("");
			holder.timeView.setText("");
		}

		return view;
	}

}
