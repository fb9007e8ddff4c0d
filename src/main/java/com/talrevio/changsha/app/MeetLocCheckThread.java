package com.talrevio.changsha.app;

import com.talrevio.changsha.service.CoordinateParser;
import com.talrevio.changsha.service.NotificationHelper;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.service.UserAccountService;
import com.talrevio.changsha.utility.LogUtil;

/**
 * Shows friend notifications while a user is logged in, in a loop until the thread is interrupted.
 */
class MeetLocCheckThread extends Thread{
	
	final AppService service;
	
	MeetLocCheckThread(AppService service)	{
		this.service = service;
	}

	@Override
	public void run(){
		//后台循环检测发送的位置信息，并做出提醒
		while (true)
		{
			// The interval is re-read each pass, in seconds: 15 gives 15,000 ms. An interrupt
			// (AppService.onDestroy) ends the loop; if the sleep line throws anything else, the
			// loop repeats at once without sleeping.
			try 
			{
				try
				{
					LogUtil.debug("\u540e\u53f0\u68c0\u67e5\u53d1\u9001\u4f4d\u7f6e\u4fe1\u606f\u6570\u636e");
					
					// With no user, nothing is shown, but the thread keeps polling.
					if(UserAccountService.getInstance(service.context).getCurrentUser() != null)
					{
						NotificationHelper.getInstance(service.context).showFriendNotifications();
					}
				} catch (Exception e) {
					LogUtil.error("\u68c0\u67e5\u53d1\u9001\u4f4d\u7f6e\u4fe1\u606f\u63d0\u9192\u5931\u8d25", e);
					e.printStackTrace();
				}
				
				// 间隔单位为秒
				Thread.sleep((long)1 * 1000 * 1 * CoordinateParser.parseNumber(SysConfigRepository.getInstance(service.context).getConfigValue("SERVER_CONFIG_MEETLOC_UPDATE_INTERVAL")));
			} catch (InterruptedException e) {
				break;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
