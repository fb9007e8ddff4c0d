/*
 * Lets a tap on the inline progress row start a new worker run, which is the manual retry path.
 */
package com.talrevio.changsha.app;

import android.view.View;

class ProgressClickListener implements View.OnClickListener
{
	final ProgressTask owner;
	
	ProgressClickListener(ProgressTask owner)
	{
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		this.owner.startWorker();	
	}		    		
}
