// Stand-in for the map SDK's LocationListener, not the real library.
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}
