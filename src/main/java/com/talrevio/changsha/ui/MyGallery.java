/*
 * A Gallery that hands a quarter of the horizontal fling velocity to the standard handling, so
 * 2000 px/s becomes 500 px/s and a swipe travels less far; vertical velocity passes through
 * unchanged.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MyGallery extends Gallery {

	public MyGallery(Context context, android.util.AttributeSet attrs)
	{
	   super(context, attrs);
	}

	//减慢横向滑动速度
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,  
	        float velocityY) {  
        return super.onFling(e1, e2, velocityX/4, velocityY);  
    } 

}
