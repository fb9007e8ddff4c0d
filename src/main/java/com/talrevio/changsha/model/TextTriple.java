/*
 * Holds three related display strings: a title, a subtitle and a detail line. They are set
 * together in the constructor and can be replaced one by one through setters; nothing is checked
 * or derived.
 */
package com.talrevio.changsha.model;

public class TextTriple {
	private String title;
	private String subtitle;
	private String detail;
	
	public TextTriple(String title,String subtitle,String detail)
	{
		this.title=title;
		this.subtitle=subtitle;
		this.detail=detail;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	
	
}
