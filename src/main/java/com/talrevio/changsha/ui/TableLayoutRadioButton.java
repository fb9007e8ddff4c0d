/*
 * Makes RadioButtons spread across TableRow children act as one single-choice group. Each row
 * added through addView has its radio buttons wired to this layout's click handler. onClick
 * unchecks the previous button, checks the clicked one and records it in checkedButton.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

public class TableLayoutRadioButton extends TableLayout implements
		View.OnClickListener {
	private RadioButton checkedButton = null;

	public TableLayoutRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TableLayoutRadioButton(Context context) {
		super(context);
	}

	private void bindRadioButtons(TableRow row) {
		int childNumber = row.getChildCount();
		for (int i = 0; i < childNumber; ++i) {
			View child = row.getChildAt(i);
			// Only buttons already in the row when it is added get bound. If several start
			// checked, the last one becomes checkedButton.
			if (!(child instanceof RadioButton))
				continue;
			child.setOnClickListener(this);

			if (!(((RadioButton) child).isChecked()))
				continue;
			this.checkedButton = ((RadioButton) child);
		}
	}

	public int getCheckedId() {
		// A value of -1 means no button has been checked yet.
		int id = -1;
		if (this.checkedButton != null) {
			id = this.checkedButton.getId();
		}
		return id;
	}

	public void addView(View child) {
		super.addView(child);
		// Every child must be a TableRow, or this cast throws ClassCastException.
		bindRadioButtons((TableRow) child);
	}

	public void addView(View child, ViewGroup.LayoutParams params) {
		super.addView(child, params);
		bindRadioButtons((TableRow) child);
	}

	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		bindRadioButtons((TableRow) child);
	}

	public RadioButton getCheckedButton() {
		RadioButton button = null;
		if (this.checkedButton != null) {
			button = this.checkedButton;
		}
		return button;
	}

	public void onClick(View view) {
		RadioButton radiobutton = (RadioButton) view;
		if (this.checkedButton != null) {
			this.checkedButton.setChecked(false);
		}
		radiobutton.setChecked(true);
		this.checkedButton = radiobutton;
	}
}
