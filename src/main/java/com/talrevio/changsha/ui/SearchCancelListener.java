/*
 * Cancels the search progress dialog from its own cancel button; the search already started is not
 * stopped here.
 */
package com.talrevio.changsha.ui;

import android.content.DialogInterface;

class SearchCancelListener implements DialogInterface.OnClickListener {
  final SearchClickListener parent;
  
  SearchCancelListener(final SearchClickListener parent) {
    this.parent = parent;
  }
  
  @Override  
  public void onClick(DialogInterface dialog, int whichButton) {  
      parent.activity.progressDialog.cancel();     
  }  
}
