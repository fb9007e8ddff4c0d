package com.talrevio.changsha.app;

import com.talrevio.changsha.service.CoordinateParser;
import com.talrevio.changsha.service.DiscountInfoManager;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.utility.LogUtil;

/**
 * Checks nearby discounts in a loop until the thread is interrupted.
 */
class DiscountCheckThread extends Thread{

	final AppService service;
	
	DiscountCheckThread(AppService service)
	{
		this.service = service;
	}

	@Override
	public void run(){
		//后台循环检测优惠信息
		while (true)
		{
			// The interval is re-read each pass, in minutes: 30 gives 1 × 1000 × 60 × 30 =
			// 1,800,000 ms. An interrupt (AppService.onDestroy) ends the loop; if the sleep line
			// throws anything else, the loop repeats without sleeping.
			try
			{
				try 
				{
					LogUtil.debug("\u540e\u53f0\u68c0\u67e5\u9644\u8fd1\u4f18\u60e0\u4fe1\u606f\u6570\u636e");
					DiscountInfoManager discountInfoManager = DiscountInfoManager.getInstance(service.context);
					discountInfoManager.notifyNearbyDiscounts();
				} catch (Exception e) {
					LogUtil.error("\u68c0\u67e5\u9644\u8fd1\u4f18\u60e0\u4fe1\u606f\u63d0\u9192\u5931\u8d25", e);
					e.printStackTrace();
				}
				
				// 间隔单位为分钟
				Thread.sleep((long)1 * 1000 * 60 * CoordinateParser.parseNumber(SysConfigRepository.getInstance(service.context).getConfigValue("SERVER_CONFIG_DISCOUNT_UPDATE_INTERVAL")));
			} catch (InterruptedException e) {
				break;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
