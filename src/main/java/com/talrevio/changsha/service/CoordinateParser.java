package com.talrevio.changsha.service;

/**
 * Lenient conversion of the text that the local store and the server hand back: blank or
 * unreadable text gives 0 (false for booleans) instead of an exception.
 */
public class CoordinateParser {

	public static int parseInt(String s) {
		return (int) parseDouble(s);
	}

	public static long parseLong(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return (long) parseDouble(s);
		}
	}

	public static double parseDouble(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** "true" as String.valueOf(boolean) writes it, or a non-zero number such as "1". */
	public static boolean parseBoolean(String s) {
		return s != null && (s.trim().equalsIgnoreCase("true") || parseDouble(s) != 0);
	}

	/** A count of time units to wait: at least 1, so that a missing setting never spins a loop. */
	public static int parseNumber(String s) {
		return Math.max(1, parseInt(s));
	}

	public static int parseCityId(String s) {
		return parseInt(s);
	}

	public static double parseCoordinate(String s) {
		return parseDouble(s);
	}

	public static int toInt(String s) {
		return parseInt(s);
	}

	public static double toDouble(String s) {
		return parseDouble(s);
	}

	public static long toLong(String s) {
		return parseLong(s);
	}
}
