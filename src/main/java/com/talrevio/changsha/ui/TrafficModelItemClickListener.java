/*
 * Suggestion click handler that copies the chosen row's text, plus a trailing space, into the
 * terminal city field and moves the cursor to its end.
 */
package com.talrevio.changsha.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talrevio.changsha.R;

class TrafficModelItemClickListener implements AdapterView.OnItemClickListener
{
    final TrafficQueryActivity activity;

    TrafficModelItemClickListener(TrafficQueryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        // Reads the same view id as TrafficBrandItemClickListener, so this list's rows must
        // contain that view.
        TextView modelNameView = (TextView) view
                .findViewById(R.id.associate_word_item_brandName);
        this.activity.terminalCity.setText(modelNameView.getText().toString()
                + ' ');
        this.activity.terminalCity.setSelection(this.activity.terminalCity
                .getText().toString().length());
    }
}
