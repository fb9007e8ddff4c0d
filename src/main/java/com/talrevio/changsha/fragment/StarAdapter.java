/*
 * Supplies the rows of the star-level list from StarFragment's static stars list, one level name
 * per row. The row whose pair id equals selectedId gets a white background and a visible index
 * image, and every other row gets the list background and a hidden image. StarFragment sets the id
 * from its intent before it attaches the adapter and again on each click, then invalidates the
 * list to redraw.
 */
package com.talrevio.changsha.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.IdNamePair;

/**
 * Adapter of list items of list Star
 * 
 * @see BaseAdapter
 */
class StarAdapter extends BaseAdapter {

	private int selectedId = -1; // Don't select any rows

    final StarFragment fragment;

	public void setSelectedId(int id) {
		this.selectedId = id;
	}

	StarAdapter(StarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// Reads the static stars field on each call, so it sees whatever list StarFragment last
		// assigned.
		return fragment.stars.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.stars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final IdNamePair idNamePair = fragment.stars.get(position);
		View root = convertView;
		// Inflate only when no recycled row is offered; the branches below reset a reused row's
		// colours.
		if (root == null) {
			LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
			root = inflater.inflate(R.layout.info_list_star_item, null);
		}
		TextView starName = (TextView) root.findViewById(R.id.starName);
		starName.setText(idNamePair.getName());

		ImageView indexImage = (ImageView) root.findViewById(R.id.starIndexImage);
		RelativeLayout relativeLayout = (RelativeLayout) root.findViewById(R.id.star_rl);

		// Example: selectedId 4 highlights only the pair with id 4; the default -1 matches no row
		// unless a pair has id -1.
		if (selectedId == idNamePair.getId()) {
			relativeLayout.setBackgroundColor(fragment.getResources().getColor(R.color.white));
			indexImage.setVisibility(View.VISIBLE);
		} else {
			relativeLayout.setBackgroundColor(fragment.getResources().getColor(R.color.info_list_frm_left_bg));
			indexImage.setVisibility(View.INVISIBLE);
		}
		return root;
	}

}
