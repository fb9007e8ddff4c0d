/*
 * Compares ClassInfo items by a comma-separated list of keys such as "order asc", passing each key
 * to ClassRepository.compareByField.
 */
package com.talrevio.changsha.service;

import com.talrevio.changsha.model.ClassInfo;

import java.util.Comparator;

class OrderComparator implements Comparator
{
	final ClassRepository repository;
	private final String   orderBy;

	OrderComparator( ClassRepository repository, String orderBy )
	{
		this.repository = repository;
		this.orderBy = orderBy;
	}

	@Override
	public int compare( Object o1, Object o2 )
	{
		// Arguments that are not ClassInfo fail this cast with ClassCastException.
		return this.compareFields( (ClassInfo)o1, (ClassInfo)o2);
	}

	public int compareFields( ClassInfo o1, ClassInfo o2)
	{
		int result = 0;

		String orderSets[] = this.orderBy.split(",");
		// A later key is consulted only while the earlier keys tie; if every key ties, the result
		// is 0.
		for (int i=0;i<orderSets.length;i++){//一级或二级排序

			result = repository.compareByField(o1,o2,orderSets[i]);
			
			if(result != 0){//不相等时即可确定先后
				break;
			}
		}
		
		return result;
	}
}
