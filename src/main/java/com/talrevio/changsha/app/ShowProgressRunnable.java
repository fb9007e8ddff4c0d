/*
 * Posted first by each worker run, it shows the progress dialog in enabled mode, or otherwise
 * swaps the container for the inline progress row.
 */
package com.talrevio.changsha.app;

import android.view.View;

class ShowProgressRunnable implements Runnable
{
	final ProgressTask owner;
	
	ShowProgressRunnable(ProgressTask owner)	{
		this.owner = owner;
	}
	
	public void run(){
    	if(this.owner.task.isEnabled() && this.owner.dialog !=null)
    	{
			try {
				this.owner.dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}else{    		
    		if(this.owner.task.getContainer()!=null)
    		{
    			this.owner.task.getContainer().setVisibility(View.GONE);
	    		// setupViews always builds progressLayout in non-enabled mode when a container
	    		// exists, so this dereference is covered by the check above.
	    		this.owner.progressLayout.setVisibility(View.VISIBLE);
	    		this.owner.progressLayout.setEnabled(false);
    		}
    	}
    }
}
