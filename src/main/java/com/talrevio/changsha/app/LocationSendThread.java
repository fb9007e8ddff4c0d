/*
 * Background loop that asks SysConfigRepository to refresh the server configuration, then sleeps
 * for a fixed interval, until the thread is interrupted.
 */
package com.talrevio.changsha.app;

import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.utility.AppConstants;
import com.talrevio.changsha.utility.LogUtil;

class LocationSendThread extends Thread {
	final AppService service;
	
	LocationSendThread(AppService service)	{
		this.service = service;
	}
	
	@Override
	public void run(){
		//后台循环更新配置信息
		while (true)
		{
			try 
			{
				// The inner try blocks stop a failure in one step from escaping to the outer
				// catch, which would skip the sleep and make the loop repeat at once.
				try {
					LogUtil.debug("\u540e\u53f0\u66f4\u65b0\u5168\u90e8\u53d1\u9001\u4f4d\u7f6e\u4fe1\u606f\u6570\u636e");
				} catch (Exception e) {
					LogUtil.error("\u66f4\u65b0\u53d1\u9001\u4f4d\u7f6e\u4fe1\u606f\u6570\u636e\u5931\u8d25", e);
					e.printStackTrace();
				}
				
				try {
					//同步服务器端配置信息
					LogUtil.debug("\u540e\u53f0\u66f4\u65b0\u670d\u52a1\u5668\u7aef\u914d\u7f6e\u4fe1\u606f\u6570\u636e");
					SysConfigRepository.getInstance(service.context).refreshServerConfig();
				} catch (Exception e) {
					LogUtil.error("\u66f4\u65b0\u670d\u52a1\u5668\u7aef\u914d\u7f6e\u4fe1\u606f", e);
					e.printStackTrace();
				}

				// 18,000,000 ms = 5 hours between passes. An interrupt (AppService.onDestroy) ends
				// the loop.
				Thread.sleep(AppConstants.FIVE_HOURS_MS);
			} catch (InterruptedException e) {
				break;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
