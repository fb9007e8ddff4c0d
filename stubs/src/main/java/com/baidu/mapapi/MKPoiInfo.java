// Stand-in for the map SDK's MKPoiInfo, not the real library.
package com.baidu.mapapi;

public class MKPoiInfo {
	public String name;
	public GeoPoint pt;
}
