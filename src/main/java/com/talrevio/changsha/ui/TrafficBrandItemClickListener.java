/*
 * Suggestion click handler that copies the chosen row's text, plus a trailing space, into the
 * origin city field and moves the cursor to its end.
 */
package com.talrevio.changsha.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talrevio.changsha.R;

class TrafficBrandItemClickListener implements AdapterView.OnItemClickListener
{
    final TrafficQueryActivity activity;

    TrafficBrandItemClickListener(TrafficQueryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        TextView brandNameView = (TextView) view
                .findViewById(R.id.associate_word_item_brandName);
        this.activity.originCity.setText(brandNameView.getText().toString()
                + ' ');
        // The cursor goes after the appended space, so typing continues past the chosen word. For
        // example, picking "Beijing" gives "Beijing " with the cursor at 8.
        this.activity.originCity.setSelection(this.activity.originCity
                .getText().toString().length());
    }
}
