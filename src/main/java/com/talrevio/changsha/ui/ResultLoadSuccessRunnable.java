/*
 * Runs on the activity's handler after a result page loads. It restores the more button, appends
 * the page held in results to items and refreshes the adapter. It then shows the more button only
 * while loadedCount is below totalCount. When totalCount is zero it also shows an alert whose
 * button closes the activity.
 */
package com.talrevio.changsha.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * ResultLoadSuccessRunnable
 * 
 */
class ResultLoadSuccessRunnable implements Runnable {
	
	// callback reference
	final ResultQueryCallback callback;

	ResultLoadSuccessRunnable(ResultQueryCallback callback){
		this.callback = callback;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		callback.activity.moreButton.setEnabled(true);
        callback.activity.moreText.setText("点击显示更多...");
        callback.activity.moreProgress.setVisibility(View.GONE);
        
        callback.activity.items.addAll(callback.activity.results);
        callback.activity.adapter.notifyDataSetChanged();
        
        // Example: with totalCount 25 and pages of 10, 10 and 5 rows, loadedCount is 20 after two
        // loads, so the button stays. It reaches 25 on the third load, so the button hides.
        if(callback.activity.loadedCount>=callback.activity.totalCount){
        	callback.activity.moreButton.setVisibility(View.GONE);
        }else{
        	callback.activity.moreButton.setVisibility(View.VISIBLE);
        }
        
        if(callback.activity.totalCount==0){
        	new AlertDialog.Builder(callback.activity.hostContext)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle("提醒")
            .setMessage("没有查询到相关的信息，请确认输入是否正确，或者更换查询信息试试。")
            .setPositiveButton("确定", new ResultEmptyDialogListener(this))
            .show();
        }

	}
	
}
