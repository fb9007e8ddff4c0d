/*
 * Sends an SMS through ShareHelper for one company-location row, identified by the row item's
 * module and info ids, when that row's send button is clicked. SendCompanyLocAdapter creates one
 * of these for each bound row.
 */
package com.talrevio.changsha.ui;

import android.view.View;

import com.talrevio.changsha.model.ShopListItem;
import com.talrevio.changsha.service.ShareHelper;

class SendClickListener implements View.OnClickListener {

  
        public void onClick(final View v) {
        	ShareHelper.getInstance(adapter.context).fetchAndSendSms(
					3,
					item.getModuleId(),
					item.getInfoId(),
					0.0,
					0.0, 
					"");
        }
        
        private final ShopListItem item;

		final SendCompanyLocAdapter adapter;

        SendClickListener(final SendCompanyLocAdapter param, final ShopListItem item) {
            adapter = param;
            this.item = item;
        }

  }
