/*
 * Holds the display state of one page entry: four texts, visible, enabled and checked flags, a
 * Context, an optional ViewGroup container and a TaskCallback, all tied to a ProgressTask host.
 * One constructor starts from defaults and the other takes every value at once. After
 * construction, every field except the host can be replaced through its setter and read back
 * through its getter.
 */
package com.talrevio.changsha.app;

import android.content.Context;
import android.view.ViewGroup;

class PageState {
	/**
	 * Fixed once set by either constructor, unlike every other field.
	 */
	final ProgressTask host;
	private Context context;
	private String title;
	private String subtitle;
	private String summary;
	private String footer;
	private boolean visible;
	private boolean enabled;
	/**
	 * Package-private, unlike the other state fields, so classes in this package can read or write
	 * it directly as well as through isChecked and setChecked.
	 */
	boolean checked;
	private ViewGroup container;
	private TaskCallback callback;
	
	/**
	 * Constructor
	 * @param host ProgressTask
	 * @param context Context
	 */
	public PageState(ProgressTask host, Context context) {
		// Texts start as empty strings rather than null, so getTitle, getSubtitle, getSummary and
		// getFooter return "" until a setter stores something else; all flags start false, and
		// container and callback start null.
		this.host = host;
		this.context = context;
		
		title = "";
		subtitle = "";
		summary = "";
		footer = "";		
		visible = false;
		enabled = false;
		checked = false;
		container = null;
		callback = null;
	}
	
	/**
	 * The flags come in the order enabled, checked, visible, which differs from the field order,
	 * so positional callers must follow this parameter list; every argument is stored as given,
	 * nulls included.
	 */
	public PageState(ProgressTask host, Context context, String title, String subtitle, String summary, String footer, 
			boolean enabled, boolean checked, 
			boolean visible, ViewGroup container, TaskCallback callback) {
		this.host = host;
		this.context = context;
		
		this.title = title;
		this.subtitle = subtitle;
		this.summary = summary;
		this.footer = footer;		
		this.visible = visible;
		this.enabled = enabled;
		this.checked = checked;
		this.container = container;
		this.callback = callback;
	}
	
	public Context getContext() {
		return context;
	}
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	public void setContainer(ViewGroup container) {
		this.container = container;
	}
	
	public void setCallback(TaskCallback callback) {
		this.callback = callback;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public String getTitle() {
		return this.title;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public String getSubtitle() {
		return this.subtitle;
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	public String getSummary() {
		return this.summary;
	}
	
	public void setFooter(String footer) {
		this.footer = footer;
	}
	
	public String getFooter() {
		return this.footer;
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public boolean isChecked() {
		return checked;
	}
	
	public ViewGroup getContainer() {
		return container;
	}
	
	public TaskCallback getCallback() {
		return callback;
	}
}
