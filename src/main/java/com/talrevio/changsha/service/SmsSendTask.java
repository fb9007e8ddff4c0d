/*
 * Carries the arguments of one share-SMS request for ProgressTask. run fetches the text through
 * the owning ShareHelper, which throws offline or on a server error, and then opens the SMS
 * composer with it. onError and onFinish do nothing, so no error is shown from here.
 */
package com.talrevio.changsha.service;

import com.talrevio.changsha.app.TaskCallback;
import com.talrevio.changsha.utility.AppException;

class SmsSendTask implements TaskCallback {
	final ShareHelper owner;
	
	private final int moduleId;
	private final int infoId;
	private final int classId;
	private final double gpsJd;
	private final double gpsWd;
	private final String desc;
	SmsSendTask(ShareHelper shareHelper, 
			int moduleId, 
			int infoId, 
			int classId, 
			double gpsJd, 
			double gpsWd, 
			String desc) {
		owner = shareHelper;
				
		this.moduleId = moduleId;
		this.infoId = infoId;
		this.classId = classId;
		this.gpsJd = gpsJd;
		this.gpsWd = gpsWd;
		this.desc = desc;
	}

	@Override
	public void onError(AppException e) {
		
	}

	@Override
	public void onFinish() {		
		
	}

	@Override
	public void run() throws AppException {
		// sendSms runs only if the fetch returned without throwing.
		String smsContent = this.owner.fetchSmsContent(moduleId, infoId, classId, gpsJd, gpsWd, desc);
		this.owner.sendSms(smsContent);	
	}
}
