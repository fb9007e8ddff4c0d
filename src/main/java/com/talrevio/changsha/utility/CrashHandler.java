package com.talrevio.changsha.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that replaces the process-wide default uncaught exception handler and keeps the
 * previous one.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = "AppCrashHandler";

	// the previous default exception handler
	private Thread.UncaughtExceptionHandler defaultHandler;
	// singleton instance
	private static CrashHandler INSTANCE = new CrashHandler();
	// application context
	Context appContext;

	// collected version and device info
	private Map<String, String> crashInfo = new HashMap<String, String>();

	// used to name the crash log files
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	private CrashHandler() {
	}

	// returns the singleton instance
	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	/**
	 * Installs this handler as the default uncaught exception handler.
	 * 
	 * @param context
	 */
	public void init(Context context) {
		appContext = context;
		// Must be read before replacing, or the saved handler would be this instance.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * Called when an exception is not caught.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleCrash returns false only for a null exception. Every non-null crash ends in the
		// sleep and kill below and never reaches the previous handler.
		if (!handleCrash(ex) && defaultHandler != null) {
			// let the previous handler deal with it
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// The reporter started in handleCrash has only this 3 s window before the process
				// is killed.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e(TAG, "error : ", e);
				AppLogger.error("系统默认的异常处理器来处理", e);
			}
			// exit the application
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	/**
	 * Collects the error information and saves the crash log.
	 * 
	 * @param ex
	 * @return true if the crash was handled, false if ex is null
	 */
	private boolean handleCrash(Throwable ex) {
		if (ex == null) {
			return false;
		}
		// Started before device info is collected and the file is written, so it runs alongside
		// them.
		CrashReporter reporter = new CrashReporter(this);

		reporter.start();
		collectDeviceInfo(appContext);
		saveCrashLog(ex);

		return true;
	}

	/**
	 * Saves the error information to a file.
	 * 
	 * @param ex
	 * @return the file name, or null if saving failed
	 */
	private String saveCrashLog(Throwable ex) {
		String filename = null;
		StringBuffer sb = new StringBuffer();
		// Writes one key=value line per collected entry, followed by the stack traces.
		for (Map.Entry<?, ?> enter : crashInfo.entrySet()) {
			String key = (String) enter.getKey();
			String value = (String) enter.getValue();
			sb.append(key + "=" + value + "\n");
		}

		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append(result);
		try {
			long timestamp = System.currentTimeMillis();
			String time = dateFormat.format(new Date());
			// Shaped as crash-<yyyy-MM-dd-HH-mm-ss>-<millis>.log.
			filename = "crash-" + time + "-" + timestamp + ".log";
			// Writes only when external storage is mounted. The filename is returned even when
			// nothing was written.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				    String path = DataDirs.getDataDir();
					File dir = new File(path);
					if (!dir.exists()) {
						dir.mkdirs();
					}
					FileOutputStream fos = new FileOutputStream(path + "/"
							+ filename);
					try {
						fos.write(sb.toString().getBytes());
					} finally {
						fos.close();
					}

			}
			return filename;

		} catch (Exception e) {
			Log.e(TAG, "an error occured while writing file...", e);
		}
		return null;
	}

	/**
	 * Collects the app version and the static fields of Build by reflection.
	 * @param ctx
	 */
	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				crashInfo.put("versionName", versionName);
				crashInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "an error occured when collect package info", e);
			AppLogger.error("an error occured when collect package info" , e);
		}
		// Reads every declared Build field, private ones too. A field that fails, for example a
		// null value at toString, is logged and skipped, and the rest are still collected.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				crashInfo.put(field.getName(), field.get(null).toString());
				Log.d(TAG, field.getName() + " : " + field.get(null));
				AppLogger.error(field.getName() + " : " +field.get(null));
			} catch (Exception e) {
				Log.e(TAG, "an error occured when collect crash info", e);
				AppLogger.error("an error occured when collect crash info", e);
			}
		}
	}
}
