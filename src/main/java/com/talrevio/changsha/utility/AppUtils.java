/*
 * Static helpers whose only shared state is a disk image cache. cacheFile maps a URL to an
 * MD5-named file under the data directory, loadBitmap reads that file, and cacheDrawable writes it
 * through saveBitmap. Other groups check running services, scale and encode bitmaps, compute
 * haversine distance and format it, and parse query strings. Further groups read phone numbers
 * from telephony and contacts, validate mobile numbers and classify screens by their shorter side.
 * Several methods only delegate, with the same arguments, to another helper here.
 */
package com.talrevio.changsha.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers. Distances are in metres.
 */
public class AppUtils {

	/**
	 * Mean Earth radius in metres, used by calculateDistance.
	 */
	private static final double EARTH_RADIUS_M = 6371000;

	private AppUtils() {
	}

	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for every running service and compares className with the full class name of each
		// service's component; it returns false when the list is null or nothing matches.
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		if (services == null)
			return false;
		for (ActivityManager.RunningServiceInfo info : services) {
			if (info.service != null && className.equals(info.service.getClassName()))
				return true;
		}
		return false;
	}

	// Disk cache of downloaded images: <data dir>/.changsha_cache_img/<md5 of url>
	private static File cacheFile(String url) throws Exception {
		File dir = new File(DataDirs.getDataDir(), AppConstants.IMAGE_CACHE_DIR);
		// Creates the cache directory and its marker file on demand, so the first call on a fresh
		// install also sets up the folder.
		if (!dir.exists())
			dir.mkdirs();
		File nomedia = new File(dir, AppConstants.NOMEDIA_FILE);
		if (!nomedia.exists())
			nomedia.createNewFile();
		byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
		// %032x pads with leading zeros, so each name is exactly 32 hex digits; the signum of 1
		// keeps the digest value positive.
		return new File(dir, String.format("%032x", new BigInteger(1, md5)));
	}

	public static Bitmap loadBitmap(String url) {
		try {
			File f = cacheFile(url);
			// Returns null when nothing is cached, when decoding fails or when cacheFile throws.
			return f.exists() ? BitmapFactory.decodeFile(f.getPath()) : null;
		} catch (Exception e) {
			return null;
		}
	}

	// A failure only skips caching; the caller already has the drawable.
	public static void cacheDrawable(String url, Drawable drawable) {
		// Only a BitmapDrawable that holds a bitmap can be saved; any other drawable is silently
		// not cached.
		if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null)
			return;
		try {
			// Cache file names are bare hex with no ".png" ending, so cached images are always
			// written as JPEG.
			saveBitmap(((BitmapDrawable) drawable).getBitmap(), cacheFile(url).getPath());
		} catch (Exception e) {
			AppLogger.warn("cache image failed: " + url, e);
		}
	}

	// PNG for a ".png" path, JPEG otherwise.
	public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
		Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		OutputStream out = new FileOutputStream(path);
		try {
			// Uses quality 90; the finally block closes the stream even when compress throws.
			bitmap.compress(format, 90, out);
		} finally {
			out.close();
		}
	}

	public static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Always JPEG at quality 90, so any transparency becomes opaque.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	// Shrinks to fit within maxW x maxH, keeping the aspect ratio; a smaller bitmap is returned as is.
	public static Bitmap scaleBitmap(Bitmap bitmap, int maxW, int maxH) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// The smaller ratio wins: a 1000x500 bitmap into 400x400 gives min(0.4, 0.8) = 0.4, which
		// makes it 400x200.
		double scale = Math.min((double) maxW / w, (double) maxH / h);
		if (scale >= 1)
			return bitmap;
		// Math.max keeps both sides at least 1 px after truncation, so a very thin bitmap never
		// reaches a zero size.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (w * scale)),
				Math.max(1, (int) (h * scale)), true);
	}

	public static String getImageDir() {
		// Creates the images folder under the data directory on first use and returns its path.
		File dir = new File(DataDirs.getDataDir(), "images");
		if (!dir.exists())
			dir.mkdirs();
		return dir.getPath();
	}

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean hasSdCard() {
		return isSdCardAvailable();
	}

	// Great-circle (haversine) distance in metres between two longitude/latitude points.
	public static double calculateDistance(double lng1, double lat1, double lng2, double lat2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		// Math.min(1, ...) clamps rounding just above 1, which would make asin return NaN; one
		// degree of latitude gives about 111195 m.
		return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
		return calculateDistance(lng1, lat1, lng2, lat2);
	}

	// Raw (undecoded) value of key in "a=1&b=2"; "" when absent.
	public static String getQueryValue(String query, String key) {
		if (query == null || key == null)
			return "";
		for (String pair : query.split("&")) {
			// Only the first '=' splits, so "c=x=y" gives "x=y" for c; a bare "b" has no '=' and
			// gives "".
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			// The first matching pair wins, so "a=1&a=2" gives "1"; names are compared exactly and
			// case matters.
			if (name.equals(key))
				return eq < 0 ? "" : pair.substring(eq + 1);
		}
		return "";
	}

	public static String getMetaData(String query, String key) {
		return getQueryValue(query, key);
	}

	public static String removeChar(String s, char c) {
		return s == null ? "" : s.replace(String.valueOf(c), "");
	}

	public static String filterChar(String s, char c) {
		return removeChar(s, c);
	}

	public static String formatPhoneNumber(String s, char c) {
		return removeChar(s, c);
	}

	public static String truncate(String s, int maxLength, String suffix) {
		if (s == null)
			return "";
		// The suffix is added only when text is cut: "abcdef" with 3 and "…" gives "abc…".
		return s.length() <= maxLength ? s : s.substring(0, maxLength) + suffix;
	}

	// Metres: "850米" below 1 km, "1.2公里" from 1 km up.
	public static String formatDistance(double meters) {
		if (meters < 1000)
			return Math.round(meters) + "米";
		// Locale.US keeps '.' as the decimal point, so 1234 m gives "1.2公里".
		return String.format(Locale.US, "%.1f公里", meters / 1000);
	}

	public static String formatDistance(int meters) {
		return formatDistance((double) meters);
	}

	// The device's own number, "" when unknown.
	public static String getPhoneNumber(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception, including a missing permission, is caught and yields "".
			String number = tm.getLine1Number();
			return number == null ? "" : number;
		} catch (Exception e) {
			return "";
		}
	}

	// First phone number of a contact, "" when it has none.
	public static String getPhoneNumber(Context context, String contactId) {
		Cursor c = null;
		try {
			c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[] { contactId }, null);
			// Reads only the first row, so for a contact with several numbers only one is
			// returned.
			if (c != null && c.moveToFirst() && c.getString(0) != null)
				return c.getString(0);
		} catch (Exception e) {
			AppLogger.warn("read contact phone failed.", e);
		} finally {
			if (c != null)
				c.close();
		}
		return "";
	}

	public static String getPhoneByContactId(Context context, String contactId) {
		return getPhoneNumber(context, contactId);
	}

	public static String getContactPhone(Context context, String contactId) {
		return getPhoneNumber(context, contactId);
	}

	// 11-digit mainland mobile number starting with 1.
	public static boolean isValidMobile(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	// A mobile number, optionally prefixed with +86 or 86.
	public static boolean isPhoneNumber(String s) {
		// The lookahead strips an optional "+86" or "86" only when exactly 11 digits follow:
		// "+8613800000000" becomes "13800000000" and passes the mobile check.
		return s != null && isValidMobile(s.replaceFirst("^\\+?86(?=\\d{11}$)", ""));
	}

	// Screen classes by the shorter side in px: large from 720 (xhdpi), medium from 480 (hdpi).
	public static boolean isLargeScreen(int width, int height) {
		// 1080x1920 has 1080 as its shorter side and counts as large; 480x800 counts as medium;
		// 320x480 is neither.
		return Math.min(width, height) >= 720;
	}

	public static boolean isMediumScreen(int width, int height) {
		return Math.min(width, height) >= 480 && !isLargeScreen(width, height);
	}

	// ClassListView's smallest text base, for large screens.
	public static boolean isHeaderVisible(int width, int height) {
		return isLargeScreen(width, height);
	}

	public static boolean isFooterVisible(int width, int height) {
		return isMediumScreen(width, height);
	}

	// MapBubbleOverlay's detailed label layout.
	public static boolean shouldShowName(int width, int height) {
		return isLargeScreen(width, height);
	}

	// MapBubbleOverlay's compact label layout.
	public static boolean shouldShowAddress(int width, int height) {
		return isMediumScreen(width, height);
	}

	public static float dpToPx(Context context, int dp) {
		// Multiplies by the display density factor, so 10 dp at density 1.5 gives 15.0 px.
		return dp * context.getResources().getDisplayMetrics().density;
	}
}
