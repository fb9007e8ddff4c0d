/*
 * Reacts to one class's reminder checkbox. It edits the adapter's comma-separated list of selected
 * class ids and updates that row's state text. It then saves the new list to app config, so the
 * adapter and the stored setting stay in step.
 */
package com.talrevio.changsha.ui;

import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talrevio.changsha.service.SysConfigRepository;

class DiscountRemindCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final String classId;
	private final ViewGroup parent;
	final DiscountRemindClassAdapter adapter;

	DiscountRemindCheckListener(DiscountRemindClassAdapter adapter,
			String classId, ViewGroup parent) {
		this.adapter=adapter;
		this.classId = classId;
		this.parent = parent;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		String currentIds = this.adapter.selectedIds;
		// Wrapping both strings in commas matches whole ids only, so 1 is not found in "12,31".
		// For example, unchecking 7 in "3,7,9" turns ",3,7,9," into ",3,9," and then trims it to
		// "3,9". Because the id is removed first and appended only when checked, it appears at
		// most once.
		if (("," + currentIds + ",").contains(("," + classId + ","))) {
			currentIds = ("," + currentIds + ",").replace(("," + classId + ","),
					",");
			if (currentIds.startsWith(","))
				currentIds = currentIds.substring(1);
			if (currentIds.endsWith(","))
				currentIds = currentIds.substring(0, currentIds.length() - 1);
		}

		String newSelectedIds = currentIds;
		if (isChecked) {
			if (0 == currentIds.length()) {
				newSelectedIds = classId;
			} else {
				newSelectedIds = currentIds + "," + classId;
			}
		}

		// The row's state text is found through the String class-id tag that the adapter gives it.
		TextView stateTextView = (TextView) parent.findViewWithTag(classId);
		if (stateTextView != null) {
			if (isChecked) {
				stateTextView.setText("优惠信息提醒已开启");
			} else {
				stateTextView.setText("优惠信息提醒已关闭");
			}
		}

		// The new list is kept for the next change and saved on every change.
		this.adapter.selectedIds = newSelectedIds;
		SysConfigRepository.getInstance(this.adapter.context).setConfigValue(
				"CLIENT_DATA_KEY_DISCOUNT_REMIND_CLASS_IDS", newSelectedIds);
	}
}
