/*
 * Keeps a cell's ImageView so getView can skip the lookup each time the cell is reused.
 */
package com.talrevio.changsha.ui;

import android.widget.ImageView;

public class AlbumViewHolder {
	ImageView imageView;
	final AlbumAdapter adapter;
	protected AlbumViewHolder(AlbumAdapter a) {
		this.adapter=a;
	}
}
