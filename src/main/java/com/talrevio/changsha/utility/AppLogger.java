/*
 * Writes leveled messages to the Android log, tagged with the calling class, and to a text file as
 * one formatted line per message, plus the stack trace when a throwable is given. Every public
 * level method first calls disableLogging, which raises the threshold to off while the shared
 * enabled flag is false, and then compares its own level with minLevel. The file writer is opened
 * lazily by writeLine in the data directory unless setLogFile installed one first, and each line
 * is flushed at once. Both fatal methods end the process whether or not the message was written.
 */
package com.talrevio.changsha.utility;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志输出
 * 
 */
public class AppLogger {
	private static final int LEVEL_DEBUG = 0;
	private static final int LEVEL_INFO = 1;
	private static final int LEVEL_WARN = 2;
	private static final int LEVEL_ERROR = 3;
	private static final int LEVEL_FATAL = 4;
	private static final int LEVEL_OFF = 5;
	public static boolean enabled = GlobalFlags.enabled;

	/**
	 * Messages below this level are dropped, and LEVEL_OFF (5) is above every level, so it
	 * silences all output. While enabled is false, every logging call resets this to LEVEL_OFF,
	 * which overrides setLevel.
	 */
	private static int minLevel = LEVEL_INFO; // 最小输出级别

	private static PrintWriter logWriter = null;

	private static String getCallerClassName() {
		// Index 2 of a fresh stack trace skips this method and the public logging method, so it
		// names the class that called debug, info, warn, error or fatal. Calling it from any other
		// depth would name the wrong class.
		return new StringBuffer().append(new Throwable().getStackTrace()[2].getClassName()).toString();
	}

	private static String formatLine(int level, String msg) {
		StringBuffer strBuffer = new StringBuffer();

		// Same depth rule: index 2 is the caller of the public logging method, and its class and
		// line number go into the file line.
		StackTraceElement stack = new Throwable().getStackTrace()[2];
		switch (level) {
		case LEVEL_DEBUG:
			strBuffer.append("[DEBUG] ");
			break;
		case LEVEL_INFO:
			strBuffer.append("[INFO] ");
			break;
		case LEVEL_WARN:
			strBuffer.append("[WARN] ");
			break;
		case LEVEL_ERROR:
			strBuffer.append("[ERROR] ");
			break;
		case LEVEL_FATAL:
			strBuffer.append("[FATAL] ");
			break;
		default:
			break;
		}

		// Builds the level tag, a timestamp, the caller class with its line number, and then the
		// message. An unknown level adds no tag.
		return strBuffer.append(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss ").format(new Date()))
				.append("[" + stack.getClassName()).append("(line:" + stack.getLineNumber() + ")] : ").append(msg).toString();
	}

	private static String stackTraceToString(Throwable e) {
		if (e == null) {
			// A null throwable produces an empty line in the file rather than an exception.
			return new String("");
		}
		StringWriter writer = new StringWriter();
		PrintWriter pwriter = new PrintWriter(writer);
		e.printStackTrace(pwriter);
		return new String(writer.toString());
	}

	public static void setLevel(int minLevel) {
		AppLogger.minLevel = minLevel;
	}

	public static void debug(String msg) {
		disableLogging(enabled);
		if (LEVEL_DEBUG >= minLevel) {
			Log.d(getCallerClassName(), msg);
			writeLine(formatLine(LEVEL_DEBUG, msg));
		}
	}

	public static void debug(String msg, Throwable e) {
		disableLogging(enabled);
		if (LEVEL_DEBUG >= minLevel) {
			Log.d(getCallerClassName(), msg, e);
			writeLine(formatLine(LEVEL_DEBUG, msg));
			writeLine(stackTraceToString(e));
		}
	}

	/**
	 * Can only lower output: a false flag sets the threshold to off, and a true flag leaves it
	 * unchanged.
	 */
	private static void disableLogging(boolean b_enabled) {
		if (b_enabled == false) {
			minLevel = LEVEL_OFF;
		}

	}

	public static void info(String msg) {
		disableLogging(enabled);
		if (LEVEL_INFO >= minLevel) {
			Log.i(getCallerClassName(), msg);
			writeLine(formatLine(LEVEL_INFO, msg));
		}
	}

	public static void info(String msg, Throwable e) {
		disableLogging(enabled);
		if (LEVEL_INFO >= minLevel) {
			Log.i(getCallerClassName(), msg, e);
			writeLine(formatLine(LEVEL_INFO, msg));
			writeLine(stackTraceToString(e));
		}
	}

	public static void warn(String msg) {
		disableLogging(enabled);
		if (LEVEL_WARN >= minLevel) {
			Log.w(getCallerClassName(), msg);
			writeLine(formatLine(LEVEL_WARN, msg));
		}
	}

	public static void warn(String msg, Throwable e) {
		disableLogging(enabled);
		if (LEVEL_WARN >= minLevel) {
			Log.w(getCallerClassName(), msg, e);
			writeLine(formatLine(LEVEL_WARN, msg));
			writeLine(stackTraceToString(e));
		}
	}

	public static void error(String msg) {
		disableLogging(enabled);
		if (LEVEL_ERROR >= minLevel) {
			Log.e(getCallerClassName(), msg);
			writeLine(formatLine(LEVEL_ERROR, msg));
		}
	}

	public static void error(String msg, Throwable e) {
		disableLogging(enabled);
		if (LEVEL_ERROR >= minLevel) {
			Log.e(getCallerClassName(), msg, e);
			writeLine(formatLine(LEVEL_ERROR, msg));
			writeLine(stackTraceToString(e));
		}
	}

	public static void fatal(String msg) {
		disableLogging(enabled);
		if (LEVEL_FATAL >= minLevel) {
			Log.e(getCallerClassName(), msg);
			writeLine(formatLine(LEVEL_FATAL, msg));
		}
		// Exits with status 0 even when the threshold suppressed the message.
		System.exit(0);
	}

	public static void fatal(String msg, Throwable e) {
		disableLogging(enabled);
		if (LEVEL_FATAL >= minLevel) {
			Log.e(getCallerClassName(), msg, e);
			writeLine(formatLine(LEVEL_FATAL, msg));
			writeLine(stackTraceToString(e));
		}
		System.exit(0);
	}

	/**
	 * Closes any open writer first, whether it was set here or created lazily, so later lines go
	 * only to the new path.
	 */
	public static void setLogFile(String filePath) throws FileNotFoundException {
		if (logWriter != null) {
			logWriter.close();
		}

		logWriter = new PrintWriter(filePath);
	}

	private static void writeLine(String str) {
		if (logWriter == null) {
			try {
				// A failure to open is printed and swallowed. logWriter stays null, so the next
				// call tries again and the message reaches only the Android log.
				logWriter = new PrintWriter(DataDirs.getDataDir() + "/glui.log");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		if (logWriter != null) {
			logWriter.println(str);
			logWriter.flush();
		}

	}

}
