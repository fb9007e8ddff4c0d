/*
 * Extends SimpleAdapter with its own row creation and binding. getView inflates the layout for a
 * new row and stores the views named by toIds as an array in the row's tag. bindView then fills
 * each cached view from the row's Map, using the matching fromKeys entry. A non-null viewBinder
 * gets first chance at each view; otherwise the view's type decides how the value is applied.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class BindingSimpleAdapter extends SimpleAdapter{
	private int resource;
	/**
	 * Layout id inflated for every new row.
	 */
	private int layoutResource;
	private List data;
	private String[] fromKeys;
	private int[] toIds;
	private LayoutInflater inflater;
	private ViewBinder viewBinder;

	public BindingSimpleAdapter(Context context, List data, int resource, String[] from, int[] to){
		super(context, data, resource, from, to);
		this.data = data;
		this.resource = this.layoutResource = resource;
		this.fromKeys = from;
		this.toIds = to;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private View getOrCreateView(int position, View convertView, ViewGroup parent, int resId){

		if (null == convertView){
			convertView = inflater.inflate(resId, parent, false);
			
			// 缓存所有控件
			View[]holder = new View[toIds.length];
			final int len = holder.length;
			for(int i=0; i<len; i++){
				holder[i] = convertView.findViewById(toIds[i]);
			}
			convertView.setTag(holder);
		}
		// Binding runs for new and recycled rows alike; a recycled convertView must carry the
		// View[] tag set above, or the cast in bindView fails.
		bindView(position, convertView);
	
		return convertView;
	}

	private void bindView(int position, View view){
		final Map dataSet = (Map) data.get(position);
		// A null map leaves a recycled row showing its previous values.
		if (null == dataSet)
			return;

		final ViewBinder binder = viewBinder;
		final View[] holder = (View[]) view.getTag();
		final String[] from = fromKeys;
		final int[] to = toIds;
		final int count = to.length;
		
		for (int i = 0; i < count; i++){
			final View v = holder[i];
			if (v != null){
				boolean bound = false;
				final Object o = dataSet.get(from[i]);
				// A null value becomes empty text, but o itself stays null for the binder and the
				// type checks.
				String text = (o == null) ? "" : o.toString();
				if (text == null){
					text = "";
				}

				if (binder != null){
					bound = binder.setViewValue(v, o, text);

				}

				// 绑定数据
				// 先尝试自定义绑定
				// 不成功的话，根据控件类型强制绑定
				if (!bound){

					// Checkable is tested before TextView because widgets such as CheckBox are
					// also TextViews; a Checkable paired with a non-Boolean value throws.
					if (v instanceof Checkable){
						if (o instanceof Boolean){
							((Checkable) v).setChecked((Boolean) o);
						}else{
							throw new IllegalStateException(v.getClass().getName() + " should be bound to a Boolean, not a "
									+ o.getClass());
						}
					}else if (v instanceof TextView){
						((TextView) v).setText(text);
					}else if (v instanceof ImageView){
						// Only Integer values, taken as drawable resource ids, set an image; any
						// other value leaves the ImageView unchanged.
						if (o instanceof Integer){
							setViewImage((ImageView) v, (Integer) o);
						}
					}else if (v instanceof RatingBar){
						// The value is parsed from its text form, e.g. "3.5" gives rating 3.5f; a
						// non-numeric value throws NumberFormatException.
						float f = Float.parseFloat(o.toString());
						((RatingBar)v).setRating(f);
					}else{
						// Any other view type throws instead of being left blank.
						throw new IllegalStateException(v.getClass().getName() + " is not a "
								+ " view that can be bounds by this SimpleAdapter");
					}
				}
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){

		// Every row uses the one layoutResource, so any recycled view already has the holder array
		// from getOrCreateView.
		return getOrCreateView(position, convertView, parent, layoutResource);
	}

	/**
	 * Sets the image straight from a resource id.
	 */
	@Override
	public void setViewImage(ImageView v, int value){
        v.setImageResource(value);
    }

}
