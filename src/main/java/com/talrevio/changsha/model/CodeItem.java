/*
 * Mutable holder for an item's int id, name, code and int order. It is built empty or through the
 * four-argument constructor, then read or changed by plain getters and setters. Nothing is
 * validated, parsed or derived here.
 */
package com.talrevio.changsha.model;

public class CodeItem  {
	private int id;
	private String name;
	private String code;
	private int order;
	
	
	public CodeItem() {
		super();
	}

	public CodeItem(int id, String name, String code, int order) {
		super();
		this.id = id;
		this.name = name;
		this.code = code;
		this.order = order;	
	}

	public int getId() {
		return id;
	}

	public void setId(int id) 
	{
		this.id = id;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public String getName() 
	{
		return name;
	}

	public void setCode(String code) 
	{
		this.code = code;
	}

	public void setOrder(int order) 
	{
		this.order = order;
	}

	public String getCode() 
	{
		return code;
	}

	public int getOrder() 
	{
		return order;
	}
	
	

}
