/*
 * Holds an int id and a name with plain accessors. The two-argument constructor sets both, and the
 * empty one leaves the defaults.
 */
package com.talrevio.changsha.model;

public class IdNamePair  {
	private int id;
	private String name;	
	
	
	public IdNamePair() {
		super();
	}

	public IdNamePair(int id, String name) {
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
