/*
 * Backs a list view of orders, where each element of the supplied list is a HashMap read by key,
 * and getView fills three text fields of a row from it. Row ids are simply the positions. The
 * constructor stores the caller's list reference as is, so later changes to that list are what
 * getCount and getView see.
 */
package com.talrevio.changsha.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevio.changsha.R;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderAdapter extends BaseAdapter {
	/**
	 * BaseAdapter 适配器基类
	 */
	private LayoutInflater inflater;
	private Context context;
	private ArrayList orders = new ArrayList();

	// 实例化，第一个参数是上下文对象，第二个，lists数据的是一个集合的对象
	public OrderAdapter(Context context, ArrayList orders) {
		this.context = context;
		this.orders = orders;
		inflater = LayoutInflater.from(this.context);// 实例化布局加载器
	}

	@Override
	public int getCount() {// 获取数据项的条数
		return orders.size();
	}

	@Override
	public Object getItem(int postion) {// 返回给定索引的数据项
		return orders.get(postion);
	}

	@Override
	public long getItemId(int position) {// 返回数据项的标识符
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {// 每次都重新加载数据项视图
		// A new row is inflated on every call and the recycled convertView is ignored, so no state
		// from an earlier position can leak into this row.
		convertView = inflater.inflate(R.layout.user_order_list_item, null);// 加载类的listitem布局

		//初始化控件
		TextView tvOrderName   = (TextView) convertView.findViewById(R.id.user_order_list_item_tv_ordername);
		TextView tvOrderIntro = (TextView) convertView.findViewById(R.id.user_order_list_item_tv_orderintro);
		TextView tvOrderStatus = (TextView) convertView.findViewById(R.id.user_order_list_item_tv_orderstatusname);
		
		//定义临时变量
		HashMap	mapOrder = (HashMap) orders.get(position);

		//填充数据
		tvOrderName.setText(mapOrder.get("orderName").toString());
		// orderIntro is parsed as HTML, so markup in it renders as styled text. All three keys
		// must be present, because a missing key yields null and toString then throws.
		tvOrderIntro.setText(Html.fromHtml(mapOrder.get("orderIntro").toString()));
		tvOrderStatus.setText(mapOrder.get("orderStatusName").toString());
		
		return convertView;
	}
}
