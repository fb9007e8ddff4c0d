/*
 * Wraps one SQLiteDatabase opened from a file in the app cache directory. copyRawDatabase fills
 * that file from a bundled raw resource. copyRawDatabase also stores the application context in
 * the static field that openDatabase reads, so it must run before any DbHelper is built;
 * QueryThread calls it first. Each statement and query logs its SQL and arguments before reaching
 * the database. The execute methods catch their own errors, while query returns a cursor that the
 * caller must close.
 */
package com.talrevio.changsha.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talrevio.changsha.R;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DbHelper {
	/**
	 * Set only by copyRawDatabase and shared by every instance.
	 */
	private static Context context;
	private SQLiteDatabase database;
	private static final String dbFileName = "data_v201304111330.db";
	/**
	 * Copy chunk size in bytes.
	 */
	private static final int bufferSize = 400000;

	/**
	 * The field is null when a new instance reaches this point, so every instance opens the file.
	 * If opening fails, the AppException is caught and printed, and database stays null.
	 */
	public DbHelper() {
		if (this.database == null || !this.database.isOpen()) {
			try {
				this.database = openDatabase();
				if (this.database == null) {
					throw new AppException("无法读取数据库。");
				}
			} catch (AppException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies only when the target file is missing; an existing file is reused as is.
	 */
	public static void copyRawDatabase(Context context) throws AppException {
		DbHelper.context = context.getApplicationContext();
		try {
			String CACHE_PATH = DbHelper.context.getCacheDir().getPath();
			String dbFilePath = CACHE_PATH + "/" + dbFileName;
			if (!new File(dbFilePath).exists()) {
				// Bytes go to a .tmp file that is renamed only after a full copy, so an
				// interrupted copy never appears under the final name. A later call overwrites the
				// leftover .tmp file.
				File tmpFile = new File(dbFilePath + ".tmp");
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					is = DbHelper.context.getResources()
							.openRawResource(R.raw.data);
					fos = new FileOutputStream(tmpFile);
					byte[] buffer = new byte[bufferSize];
					int count = 0;
					// The read returns -1 at end of stream, so the loop stops there.
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
					// The stream is closed before the rename so all bytes are flushed. It is then
					// nulled so finally does not close it again.
					fos.close();
					fos = null;
					if (!tmpFile.renameTo(new File(dbFilePath))) {
						throw new IOException("无法保存数据库文件。");
					}
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
	}

	/**
	 * Returns null on any failure, including a missing file, instead of throwing; callers must
	 * check for null.
	 */
	private SQLiteDatabase openDatabase() {
		SQLiteDatabase database = null;
		try {
			String CACHE_PATH = context.getCacheDir().getPath();
			String dbFilePath = CACHE_PATH + "/" + dbFileName;
			if (!new File(dbFilePath).exists()) {
				throw new AppException("无法打开数据库文件。");
			}
			database = SQLiteDatabase.openOrCreateDatabase(dbFilePath, null);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error("openDatabase error:", e);
		}
		return database;
	}
	/**
	 * Logging failures, such as a null args array, are caught so they never stop the statement
	 * itself.
	 */
	private void logSql(String sql, String[] args) {
		try {
			String log = sql + "  args:";
			for (String arg : args) {
				log += " " + arg;
			}
			LogUtil.debug(log);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error("debug Sql error", e);
		}
	}

	public void close() {
		this.database.close();
	}

	public void execute(String sql) {
		try {
			logSql(sql, new String[] {});
			this.database.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error("执行数据库语句时发生错误：[" + sql + "]", e);
		}
	}

	/**
	 * Errors are logged and not rethrown, so callers see a normal return.
	 */
	public void execute(String sql, String[] args) {
		try {
			logSql(sql, args);
			this.database.execSQL(sql, args);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error("执行数据库语句时发生错误：[" + sql + "]", e);
		}
	}

	public int queryInt(String sql) {
		return queryInt(sql, new String[] {});
	}

	/**
	 * Returns 0 when the first row is missing or its first column cannot be read. The cursor is
	 * closed either way.
	 */
	public int queryInt(String sql, String[] args) {
		int ret = 0;
		logSql(sql, args);
		Cursor cursor = query(sql, args);
		try {
			cursor.moveToFirst();
			ret = cursor.getInt(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return ret;
	}

	public Cursor query(String sql) {
		logSql(sql, new String[] {});
		return query(sql, new String[] {});
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor query(String sql, String[] args) {
		logSql(sql, args);
		return this.database.rawQuery(sql, args);
	}

}
