/*
 * Posted to the main thread after every worker run, it undoes what ShowProgressRunnable did.
 */
package com.talrevio.changsha.app;

import android.view.View;

class HideProgressRunnable implements Runnable
{
	final ProgressTask owner;
	
	HideProgressRunnable(ProgressTask owner)
	{
		this.owner = owner;
	}
	
	public void run()
    {
    	// Chooses the mode from the same enabled flag that setupViews used. Otherwise it shows the
    	// container again, hides the inline row and re-enables the row so a tap can retry.
    	if(this.owner.task.isEnabled() && this.owner.dialog !=null) 
    	{
			try {
				this.owner.dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	else {    		
    		if(this.owner.task.getContainer()!=null && this.owner.progressLayout != null)
    		{
    			this.owner.task.getContainer().setVisibility(View.VISIBLE);
	    		this.owner.progressLayout.setVisibility(View.GONE);
	    		this.owner.progressLayout.setEnabled(true);
    		}
    	}
    }
}
