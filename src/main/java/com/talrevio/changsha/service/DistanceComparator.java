package com.talrevio.changsha.service;

import com.talrevio.changsha.model.DiscountInfo;

import java.util.Comparator;

/**
 * Orders discounts by ascending distance.
 */
class DistanceComparator implements Comparator<DiscountInfo> {
	/**
	 * The manager argument is not used.
	 */
	DistanceComparator(DiscountInfoManager manager) {

	}

	public int compareDistance(DiscountInfo o1, DiscountInfo o2) {
		// Returns 1 when o1 is farther, -1 when o1 is nearer, and 0 when the distances are equal.
		return o1.getDistance() > o2.getDistance() ? 1 : (o1.getDistance() < o2.getDistance() ? -1 : 0);
	}

	@Override
	public int compare(DiscountInfo object1, DiscountInfo object2) {
		return this.compareDistance(object1, object2);
	}
}
