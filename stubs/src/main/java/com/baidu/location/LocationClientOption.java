// Stand-in for the location SDK's LocationClientOption, not the real library: only holds the settings.
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	int priority;
	String coorType;
	boolean cacheDisabled;
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void disableCache(boolean disable) {
		this.cacheDisabled = disable;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
