package com.talrevio.changsha.ui;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.model.ShopListItem;
import com.talrevio.changsha.utility.AppException;

import java.util.ArrayList;
import java.util.List;

class NewOpenPageLoader implements TaskCallback{

	final NewOpenListActivity activity;
	// this load's rows; AppendSuccessRunnable adds them to the shown list on the UI thread
	final List page = new ArrayList();

	NewOpenPageLoader(NewOpenListActivity activity){
		this.activity = activity;
	}

	@Override
	public void run(){
		activity.uiHandler.post(new AppendingStateRunnable(this));

		// appends at most 10 further items from the full list
		for (int i = activity.pageNumber; i < activity.allItems.size() && (i - activity.pageNumber) < 10; i++){
			page.add((ShopListItem)activity.allItems.get(i));
		}
		// pageNumber is an index into allItems, not a page count: e.g. 20 shown of 25 appends
		// indexes 20 to 24 and it becomes 25.
		activity.pageNumber = activity.openItems.size() + page.size();
	}

	@Override
	public void onError(AppException exception){
		activity.uiHandler.post(new AppendFailureRunnable(this));
	}

	@Override
	public void onFinish(){
		activity.uiHandler.post(new AppendSuccessRunnable(this));
	}
}
