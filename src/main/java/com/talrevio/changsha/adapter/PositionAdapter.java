/*
 * Renders a list of PositionInfo items as a two-level list. Items whose parent id is 0 are
 * headers, indented by a 30-pixel spacer and made unclickable. Items with a positive parent id are
 * children, indented 60 pixels and tinted. setSelectedPosition marks one row, and getView adds a
 * check mark only when that row is a child. Each call inflates a fresh row, so the spacers
 * inserted into it never pile up across redraws.
 */
package com.talrevio.changsha.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.PositionInfo;

import java.util.ArrayList;
import java.util.List;

public class PositionAdapter extends BaseAdapter {
	/**
	 * BaseAdapter 适配器基类
	 */
	private List items = new ArrayList();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * -1 matches no position, so nothing is marked until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;

	// 实例化，第一个参数是上下文对象，第二个是要显示的数据列表
	public PositionAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);// 实例化布局加载器
	}

	// 选中标记显示
	private void addCheckMark(View convertView) {
		// Shows the check icon and inserts a zero-size view at index 0. The row root must be a
		// LinearLayout or the cast throws.
		View v1 = new View(context);
		v1.setLayoutParams(new ViewGroup.LayoutParams(0, 0));

		convertView.findViewById(R.id.ic_checked)
				.setVisibility(View.VISIBLE);
		((LinearLayout) convertView).addView(v1, 0);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {// 获取数据项的条数
		return items.size();
	}

	@Override
	public Object getItem(int position) {// 不返回数据项
		// getItem always returns null and getItemId always returns 0, so callers read items by
		// position from the list they supplied.
		return null;
	}

	@Override
	public long getItemId(int position) {// 数据项的标识符始终为0
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {// 每次都重新加载数据项视图

		convertView = inflater.inflate(
				R.layout.position_dialog_list_item, null);// 加载类的listitem布局
		
		int parentPosId   = ((PositionInfo) items.get(position)).getParentPosId();
		String  posName = ((PositionInfo) items.get(position)).getPosName();
		
		((TextView) convertView.findViewById(R.id.id_posName)).setText(posName);// 通过convertView.findViewById方法获取分类名称控件

		//控制栏目式样，以及设置部分栏目不可单击
		if (parentPosId== 0) {
			// Headers take this branch. A negative parent id matches neither branch, so that row
			// gets no spacer, keeps the default colour and stays clickable.
			View v1 = new View(context);
			v1.setLayoutParams(new ViewGroup.LayoutParams(30, 30));

			((LinearLayout) convertView).addView(v1, 0);// 增加一个控件
			convertView.setEnabled(false);
			convertView.setClickable(false);
		} 
		else if (parentPosId > 0) {
			View v1 = new View(context);
			v1.setLayoutParams(new ViewGroup.LayoutParams(60, 30));

			((LinearLayout) convertView).addView(v1, 0);// 增加一个控件

			((TextView) convertView.findViewById(R.id.id_posName))
					.setTextColor(context.getResources().getColor(
							R.color.class_list_item_sub_name));// 设置分类名称颜色
		}
		
		//标识已经选中的职务名称
		if (position == selectedPosition && parentPosId > 0){
			// A selected header never gets the mark. For example, selecting a position whose
			// parent id is 0 shows no check icon.
			addCheckMark(convertView);
		}
				
		return convertView;
	}
}
