package com.talrevio.changsha.ui;

/**
 * Positions of the looping ad gallery.
 */
final class GalleryConstants {
	// 起始位置，留出向前滑动的空间
	static final int START_POSITION = 100;
}
