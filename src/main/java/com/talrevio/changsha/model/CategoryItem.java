/*
 * Holds one entry of a two-level category tree: a display name, a level meant to be KIND_FIRST or
 * KIND_SECOND, a position, and a list of nested items. Nothing is checked when these are set.
 */
package com.talrevio.changsha.model;

import java.util.List;

public class CategoryItem {
	//KIND:0为一级,1为二级
	public static final int  KIND_FIRST=0;
	public static final int  KIND_SECOND=1;
	private String name;
	private int kind;
	private int position;
	/**
	 * Raw List, so the type of the elements is not checked here.
	 */
	private List items;
	
	public CategoryItem(){
		
	}
	
	public CategoryItem(String name,int kind,List items,int position){
		this.name=name;
		this.kind=kind;
		this.items=items;
		this.position=position;
	}
	
	public int getKind() {
		return kind;
	}
	public void setKind(int kind) {
		this.kind = kind;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setItems(List items) {
		this.items = items;
	}
	public List getItems() {
		return items;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public String getName() {
		return name;
	}

	public int getPosition() {
		return position;
	}
}
