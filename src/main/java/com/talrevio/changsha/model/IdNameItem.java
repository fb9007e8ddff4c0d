/*
 * Mutable pair of an int id and a name. The empty constructor leaves them 0 and null until the
 * setters fill them.
 */
package com.talrevio.changsha.model;

public class IdNameItem  {
	private int id;
	private String name;	
	
	
	public IdNameItem() {
		super();
	}

	public IdNameItem(int id, String name) {
		super();
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public void setId(int id) 
	{
		this.id = id;
	}

	public String getName() 
	{
		return name;
	}

	


	
	
	

}
