/*
 * Sorts ShopListItem objects by a comma-separated list of sort keys, asking
 * CommonInfoManager.compareByKey about each key in turn and returning the first result that is not
 * zero.
 */
package com.talrevio.changsha.service;

import com.talrevio.changsha.model.ShopListItem;

import java.util.Comparator;

class CommonInfoComparator implements Comparator {
	
	final CommonInfoManager manager;
	private final String sortKey;
	
	CommonInfoComparator(CommonInfoManager manager, String s) {
		this.manager = manager;
		sortKey = s;
	}

	public int compareItems(ShopListItem a,ShopListItem b){
 		int k=0;
		String[] keys = sortKey.split(",");
		for(int i=0; i<keys.length; i++)
		{
			k = manager.compareByKey(a,b,keys[i]);
			if (k != 0)
   				break;
		}
  		return k;
	}

	@Override
	public int compare(Object o, Object o1)
    {
        // Elements that are not ShopListItem fail this cast with ClassCastException.
        return compareItems((ShopListItem)o, (ShopListItem)o1);
    }
}
