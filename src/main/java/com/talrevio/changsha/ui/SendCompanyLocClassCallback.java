/*
 * Builds the flat class list for the location screen from five fixed top-level entries, each
 * followed by its child classes for the city id in resources. Each parent records its child count
 * and the count from countPending. The children are passed to assignClassId with the parent's
 * negative number before both are appended to activity.classes. onFinish then refreshes the list
 * from those classes.
 */
package com.talrevio.changsha.ui;

import com.talrevio.changsha.R;
import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.model.ClassInfo;
import com.talrevio.changsha.service.ClassRepository;
import com.talrevio.changsha.utility.AppException;

import java.util.List;

class SendCompanyLocClassCallback implements TaskCallback {

	final SendCompanyLocClassActivity activity;

	SendCompanyLocClassCallback(SendCompanyLocClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() throws AppException {
		ClassInfo topClass = null;
		List children = null;

		// The module number here, 1, is also used to fetch the children below, and its negation is
		// passed both here and to assignClassId. parseInt throws NumberFormatException if city_id
		// is not numeric.
		topClass = new ClassInfo(1, Integer.parseInt(activity.appContext.getResources().getString(R.string.city_id)), -1, 0, 0,
				"美食", 1, 1, 0);
		children = ClassRepository.getInstance(activity.appContext).getClasses(
				String.valueOf(1),
				activity.appContext.getResources().getString(R.string.city_id));
		// Set before the parent is added. The item click listener opens a list only for entries
		// with zero subclasses, so a parent with children does nothing when tapped.
		topClass.setSubClassNum(children.size());
		topClass.setDataCount(activity.countPending(children));
		activity.assignClassId(children, -1);
		// The parent is added before its children, so each group entry precedes its members in the
		// list.
		activity.classes.add(topClass);
		activity.classes.addAll(children);

		// Modules are appended in the order 1, 3, 2, 5, 4, and the list shows them in that order
		// rather than by number.
		topClass = new ClassInfo(3, Integer.parseInt(activity.appContext.getResources().getString(R.string.city_id)), -3, 0, 0,
				"娱乐", 1, 1, 0);
		children = ClassRepository.getInstance(activity.appContext).getClasses(
				String.valueOf(3),
				activity.appContext.getResources().getString(R.string.city_id));
		topClass.setSubClassNum(children.size());
		topClass.setDataCount(activity.countPending(children));
		activity.assignClassId(children, -3);
		activity.classes.add(topClass);
		activity.classes.addAll(children);

		topClass = new ClassInfo(2, Integer.parseInt(activity.appContext.getResources().getString(R.string.city_id)), -2, 0, 0,
				"购物", 1, 1, 0);
		children = ClassRepository.getInstance(activity.appContext).getClasses(
				String.valueOf(2),
				activity.appContext.getResources().getString(R.string.city_id));
		topClass.setSubClassNum(children.size());
		topClass.setDataCount(activity.countPending(children));
		activity.assignClassId(children, -2);
		activity.classes.add(topClass);
		activity.classes.addAll(children);

		topClass = new ClassInfo(5, Integer.parseInt(activity.appContext.getResources().getString(R.string.city_id)), -5, 0, 0,
				"酒店", 1, 1, 0);
		children = ClassRepository.getInstance(activity.appContext).getClasses(
				String.valueOf(5),
				activity.appContext.getResources().getString(R.string.city_id));
		topClass.setSubClassNum(children.size());
		topClass.setDataCount(activity.countPending(children));
		activity.assignClassId(children, -5);
		activity.classes.add(topClass);
		activity.classes.addAll(children);

		topClass = new ClassInfo(4, Integer.parseInt(activity.appContext.getResources().getString(R.string.city_id)), -4, 0, 0,
				"景点", 1, 1, 0);
		children = ClassRepository.getInstance(activity.appContext).getClasses(
				String.valueOf(4),
				activity.appContext.getResources().getString(R.string.city_id));
		topClass.setSubClassNum(children.size());
		topClass.setDataCount(activity.countPending(children));
		activity.assignClassId(children, -4);
		activity.classes.add(topClass);
		activity.classes.addAll(children);
	}

	@Override
	public void onError(AppException e) {
	}

	@Override
	public void onFinish() {
		activity.refreshList();
	}
}
