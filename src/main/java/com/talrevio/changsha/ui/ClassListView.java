/*
 * A ListView that shows a flat list of ClassInfo nodes as a tree with one open branch per level.
 * dataList holds every node, and visibleItems holds the rows on screen in order. expandedIds
 * records the chain of open ids as ",a,b,". getSubCount serves as the depth: collapsing removes
 * the following rows that are deeper than the collapsed one. Clicks reach handleItemClick through
 * ClassListItemClickListener, which is set in initialize. bindData must be called first, because
 * it sets the data and the adapter.
 */
package com.talrevio.changsha.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talrevio.changsha.model.ClassInfo;
import com.talrevio.changsha.model.SharedCounter;
import com.talrevio.changsha.utility.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClassListView extends ListView {

	private BaseAdapter adapter;
	private List dataList;
	List visibleItems = new ArrayList();

	/**
	 * Every id is wrapped in commas, so a check for ",5," cannot match 15 or 51.
	 */
	String expandedIds = ",";
	private int rootId = 0;
	int rootLevel = 0;
	Context context;
	AdapterView.OnItemClickListener itemClickListener = null;
	boolean showHeader = false;
	boolean showFooter = false;

	public ClassListView(Context context) {
		super(context);
		initialize();
	}

	public ClassListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public ClassListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	/**
	 * Collapses the parent's subtree, re-inserts the parent's children (the siblings of id), then
	 * opens id itself, so any other open sibling closes. If id is not visible, its parent is taken
	 * as 0.
	 */
	private void expandNode(int id) {
		int parentId;
		ClassInfo node = findItem(id);
		if (node != null) {
			parentId = node.getParentClassId();
		} else {
			parentId = 0;
		}

		collapseNode(parentId);
		insertChildren(parentId);

		if (id != parentId) {
			insertChildren(id);
		}
	}

	/**
	 * Children are inserted in dataList order right after the row for id. If id is at index 2 with
	 * three children, they go to 3, 4 and 5. If id is not visible, the index is -1 and they start
	 * at row 0.
	 */
	private void insertChildren(int id) {
		int index = indexOfItem(id);
		int i = 0;

		for (Iterator iterator = dataList.iterator(); iterator.hasNext();) {
			ClassInfo node = (ClassInfo) iterator.next();
			if (node.getParentClassId() == id) {
				i++;
				visibleItems.add(index + i, node);
			}
		}
		expandedIds += (id + ",");
	}

	/**
	 * The internal click listener is set through super, bypassing the override below that only
	 * stores listeners.
	 */
	private void initialize() {
		showHeader = AppUtils.isHeaderVisible(SharedCounter.getFirstValue(),
				SharedCounter.getSecondValue());
		showFooter = AppUtils.isFooterVisible(SharedCounter.getFirstValue(),
				SharedCounter.getSecondValue());
		super.setOnItemClickListener(new ClassListItemClickListener(this));
	}

	private void toggleNode(int id) {
		if (expandedIds.contains("," + id + ",")) {
			collapseNode(id);
		} else {
			int parentId;
			ClassInfo node = findItem(id);
			if (node != null) {
				parentId = node.getParentClassId();
			} else {
				parentId = 0;
			}
			collapseNode(parentId);
			expandNode(parentId);
		}
	}

	/**
	 * The root and rootLevel come from the first node, so the list must begin with a top-level
	 * entry. An empty list keeps the previous rootId, initially 0.
	 */
	private void resetTree() {
		if (dataList.size() > 0) {
			rootId = ((ClassInfo) dataList.get(0)).getParentClassId();
			rootLevel = ((ClassInfo) dataList.get(0)).getSubCount();
		}

		expandedIds = ",";
		expandNode(rootId);
	}

	/**
	 * Truncates expandedIds just after id's position. With ",0,3,7," and id 3, indexOf gives 2 and
	 * substring(0,3) leaves ",0,". Rows after id's row are then removed while they are deeper. If
	 * id is not visible, the level is 0 and removal starts at row 0.
	 */
	private void collapseNode(int id) {
		if (expandedIds.contains("," + id + ",")) {
			expandedIds = expandedIds.substring(0, expandedIds.indexOf(","
					+ id + ",") + 1);
		}
		int index = indexOfItem(id);
		int level = 0;
		if (index > -1 && index < visibleItems.size()) {
			level = ((ClassInfo) visibleItems.get(index)).getSubCount();
		}
		index++;
		while (index < visibleItems.size()
				&& ((ClassInfo) visibleItems.get(index)).getSubCount() > level) {
			visibleItems.remove(index);
		}
	}

	/**
	 * Searches only the visible rows and returns -1 when id is not among them.
	 */
	private int indexOfItem(int id) {
		for (int i = 0; i < visibleItems.size(); i++) {
			if (((ClassInfo) visibleItems.get(i)).getClassId() == id) {
				return i;
			}
		}
		return -1;
	}

	private ClassInfo findItem(int id) {
		for (Iterator iterator = visibleItems.iterator(); iterator.hasNext();) {
			ClassInfo node = (ClassInfo) iterator.next();
			if (node.getClassId() == id) {
				return node;
			}

		}
		return null;
	}

	/**
	 * The index is a position in visibleItems. A row that is already open is collapsed through
	 * toggleNode; any other row is opened.
	 */
	final void handleItemClick(int index) {
		ClassInfo node = (ClassInfo) visibleItems.get(index);
		if (expandedIds.contains("," + node.getClassId() + ",")) {
			toggleNode(node.getClassId());
		} else
			expandNode(node.getClassId());
		adapter.notifyDataSetChanged();
	}

	public List getDataList() {
		return dataList;
	}

	@SuppressWarnings("unchecked")
	public void bindData(Context context, List itemList) {
		dataList = itemList;
		this.context = context;
		resetTree();
		adapter = new ClassListAdapter(this, context);
		setAdapter(adapter);
	}

	@SuppressWarnings("unchecked")
	public void updateData(List newItemList) {
		dataList = newItemList;
		resetTree();
		adapter.notifyDataSetChanged();
	}

	public BaseAdapter getBaseAdapter() {
		return adapter;
	}

	@Override
	public ListAdapter getAdapter() {
		return getBaseAdapter();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Any adapter that is not a BaseAdapter fails this cast with a ClassCastException.
		this.adapter = (BaseAdapter) adapter;
		super.setAdapter(this.adapter);
	}

	@Override
	public void setOnItemClickListener(
			android.widget.AdapterView.OnItemClickListener l) {
		itemClickListener = l;
	}
}
