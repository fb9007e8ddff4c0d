package com.talrevio.changsha.fragment;

/**
 * 此接口用于侦听分类列表的左侧菜单的点击事件。
 */
public interface CategoryItemListener {
	
	/**
	 * @param categoryId
	 *            左侧菜单(相当于顶级分类)的ID
	 * @param moduleId
	 *            模块的ID
	 * @see com.talrevio.changsha.model.Category
	 */
	void onCategoryItemClick(int categoryId, int moduleId);
}
