// Stand-in for the map SDK's MKGeneralListener, not the real library.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
