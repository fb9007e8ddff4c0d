package com.talrevio.changsha.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Started by CrashHandler, which kills the process 3 s later. Tells the user, and reports the
 * crash log that CrashHandler writes meanwhile (crash-<date>-<millis>.log in the data dir).
 */
public class CrashReporter extends Thread {

	private final Context context;
	private final long startMillis = System.currentTimeMillis();

	public CrashReporter(CrashHandler handler) {
		this.context = handler.appContext;
	}

	@Override
	public void run() {
		Looper.prepare();
		Toast.makeText(context, "很抱歉，程序出现异常，即将退出。", Toast.LENGTH_LONG).show();
		// Gives CrashHandler time to write the log before it is read.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				String log = readCrashLog();
				MobclickAgent.reportError(context, log != null ? log : "uncaught exception (no crash log written)");
			}
		}, 1000);
		Looper.loop();
	}

	// The newest log written since this reporter was created, or null.
	private String readCrashLog() {
		File[] files = new File(DataDirs.getDataDir()).listFiles();
		File newest = null;
		long newestMillis = startMillis;
		if (files != null) {
			for (File f : files) {
				String name = f.getName();
				if (!name.startsWith("crash-") || !name.endsWith(".log"))
					continue;
				try {
					long millis = Long.parseLong(name.substring(name.lastIndexOf('-') + 1, name.length() - 4));
					if (millis >= newestMillis) {
						newest = f;
						newestMillis = millis;
					}
				} catch (NumberFormatException e) {
				}
			}
		}
		if (newest == null)
			return null;
		try {
			InputStream in = new FileInputStream(newest);
			try {
				byte[] data = new byte[(int) newest.length()];
				int n = 0;
				while (n < data.length) {
					int r = in.read(data, n, data.length - n);
					if (r < 0)
						break;
					n += r;
				}
				return new String(data, 0, n);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
