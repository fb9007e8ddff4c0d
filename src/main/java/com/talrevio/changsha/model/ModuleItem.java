package com.talrevio.changsha.model;

/**
 * One module of the home grid: its id, whether it shows, its code and name, and its icons
 * (normal, large, and the one of the category list).
 */
public class ModuleItem {
	private final int id;
	private final boolean visible;
	private final String code;
	private final String name;
	private final int icon;
	private final int largeIcon;
	private final int iconResId;

	public ModuleItem(int id, boolean visible, String code, String name, int icon, int largeIcon, int iconResId) {
		this.id = id;
		this.visible = visible;
		this.code = code;
		this.name = name;
		this.icon = icon;
		this.largeIcon = largeIcon;
		this.iconResId = iconResId;
	}

	public int getId() {
		return id;
	}

	public boolean isVisible() {
		return visible;
	}

	public String getName() {
		return name;
	}

	public int getIcon() {
		return icon;
	}

	public int getLargeIcon() {
		return largeIcon;
	}

	public int getIconResId() {
		return iconResId;
	}
}
