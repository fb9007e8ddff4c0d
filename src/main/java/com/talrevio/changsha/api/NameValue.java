/*
 * A name and text value that cannot change after construction; HttpClient.post encodes each pair
 * as one form field.
 */
package com.talrevio.changsha.api;

/**
 * One field of a posted form.
 */
public class NameValue {
	private final String name;
	private final String value;

	public NameValue(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
