/*
 * Turns a tap on the class list into a module load: the CodeItem at the tapped position is looked
 * up from the adapter and its id passed to MoreClassListActivity.loadModule.
 */
package com.talrevio.changsha.ui;

import android.view.View;
import android.widget.AdapterView;

import com.talrevio.changsha.model.CodeItem;

class MoreClassItemClickListener implements AdapterView.OnItemClickListener {

    final MoreClassListActivity activity;

    MoreClassItemClickListener(MoreClassListActivity moreClassListActivity) {
        this.activity = moreClassListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CodeItem codeItem = (CodeItem) parent.getItemAtPosition(position);

        activity.loadModule(codeItem.getId());
    }

}
