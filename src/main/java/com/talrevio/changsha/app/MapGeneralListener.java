/*
 * Handles general events from the Baidu map manager by showing long toasts through App.instance,
 * so it relies on App.onCreate having run.
 */
package com.talrevio.changsha.app;

import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;

public class MapGeneralListener implements MKGeneralListener{
	@Override
	public void onGetNetworkState(int iError){
		Toast.makeText(App.instance.getApplicationContext(),"\u60a8\u7684\u7f51\u7edc\u51fa\u9519\u5566\uff01",Toast.LENGTH_LONG).show();
	}

	@Override
	public void onGetPermissionState(int iError){
		//300表示key验证未通过
		if(iError == 300){
			Toast.makeText(App.instance.getApplicationContext(),"\u8bf7\u68c0\u67e5\u767e\u5ea6\u5730\u56feKey\u662f\u5426\u6b63\u786e", Toast.LENGTH_LONG).show();
			// Only code 300 clears the flag, and other permission codes are ignored.
			App.instance.mapKeyValid=false;
		}
	}
}
