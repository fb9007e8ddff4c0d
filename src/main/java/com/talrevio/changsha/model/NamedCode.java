/*
 * Pairs an integer code with a name, with no parsing or checks.
 */
package com.talrevio.changsha.model;

/**
 * 编码名字键值对对象
 * 
 * @title NamedCode.java
 * 
 */
public class NamedCode {
	private int code;
	private String name;

	public NamedCode() {
	}

	/**
	 * Stores both values as given; name is not checked for null.
	 */
	public NamedCode(int code, String name) {
		this.code = code;
		this.name = name;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
