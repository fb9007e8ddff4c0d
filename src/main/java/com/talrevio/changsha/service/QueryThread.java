/*
 * Background loop behind AsyncQueryHandler. It copies the bundled database into place and creates
 * the shared DbHelper. Then it polls the handler's queue in an endless loop, running each request
 * through processRequest and sleeping 100 ms between passes. It marks the handler running and
 * refreshes lastActiveTime on each pass so startWorker can judge whether it is alive.
 */
package com.talrevio.changsha.service;

import android.os.Looper;

import com.talrevio.changsha.utility.LogUtil;
import com.mobclick.android.MobclickAgent;

class QueryThread extends Thread {
	final AsyncQueryHandler manager;
	QueryThread(AsyncQueryHandler manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.running = true;
		LogUtil.info("AsyncQuery thread run.");
		try {
			// A copy failure is reported but does not end the thread; opening the database
			// afterwards yields a null handle.
			DbHelper.copyRawDatabase(manager.context);
		} catch (Exception e) {
			e.printStackTrace();
			manager.errorMessage = ("AsyncQuery init db failed:" + e.getMessage());
			MobclickAgent.reportError(manager.context,
					manager.errorMessage);
			LogUtil.error(manager.errorMessage);
		}

		try {
			manager.db = new DbHelper();
			Looper.prepare();
			for (;;) {
				manager.lastActiveTime = System.currentTimeMillis();
				// Draining pauses while syncInProgress is set and resumes on a later pass.
				while ((manager.queue.size() > 0) && (!manager.syncInProgress)) {
					manager.lastActiveTime = System.currentTimeMillis();
					try {
						if (manager.db == null) {
							manager.db = new DbHelper();
						}
						QueryRequest request = (QueryRequest) manager.queue
								.poll();
						manager.processRequest(request);
					} catch (Exception e) {
						LogUtil.error("AsyncQuery queryThread", e);
					}
				}
				Thread.sleep(100);
			}
		} catch (Exception e) {
			e.printStackTrace();
			manager.errorMessage = ("AsyncQuery queryThread error:" + e.getMessage());
			MobclickAgent.reportError(manager.context,
					manager.errorMessage);
			LogUtil.error(manager.errorMessage);
		} finally {
			manager.db.close();
		}

		manager.running = false;
		LogUtil.info("AsyncQuery thread finish.");
	}
}
