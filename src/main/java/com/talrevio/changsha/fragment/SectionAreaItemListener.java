package com.talrevio.changsha.fragment;

/**
 * 分区列表的点击事件侦听器
 */
public interface SectionAreaItemListener {
	
	/**
	 * @param sectionAreaId
	 *            点击的父分区ID
	 * @see com.talrevio.changsha.model.SectionArea
	 */
	void onSectionAreaSelected(int sectionAreaId);
}
