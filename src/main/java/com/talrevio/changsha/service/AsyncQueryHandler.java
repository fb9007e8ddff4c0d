/*
 * Runs SQL against one shared database, either on the caller's thread through querySync or by
 * queueing requests for a background QueryThread through queryAsync. getInstance creates the
 * singleton and tries to start the worker. The worker creates db, then drains the queue and hands
 * each outcome to the request's callback. Both paths end in processQuery, which is synchronized on
 * the handler, so queries from the worker and from sync callers run one at a time. SELECT results
 * come back as a list of String arrays, one per row.
 */
package com.talrevio.changsha.service;

import android.content.Context;
import android.database.Cursor;

import com.talrevio.changsha.app.DataCallback;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AsyncQueryHandler {
	DbHelper db;
	/**
	 * Type codes stored in QueryRequest.type; processQuery uses them only to label its log line.
	 */
	private int asyncType = 0;
	private int syncType = 1;
	private final int queueCapacity = 100;
	private static AsyncQueryHandler instance = null;
	/**
	 * Refreshed by the worker on every loop pass; startWorker compares it against a 5000 ms limit.
	 */
	long lastActiveTime = 0;
	boolean running = false;
	boolean syncInProgress = false;
	/**
	 * A concurrent queue, because caller threads offer requests while the worker thread polls
	 * them.
	 */
	Queue queue = new ConcurrentLinkedQueue();
	private Thread worker = null;
	String errorMessage;
	Context context;

	private AsyncQueryHandler(Context context) {
		// The worker is created once, here, and is not started until startWorker runs.
		this.worker = new QueryThread(this);
		// Keeping the application context rather than the caller's context lets the singleton
		// outlive any Activity passed in.
		this.context = context.getApplicationContext();
	}

	/**
	 * Only the first caller's application context is kept. Every call tries to start the worker.
	 */
	public static AsyncQueryHandler getInstance(Context context) {
		if (instance == null) {
			instance = new AsyncQueryHandler(context);
		}
		instance.startWorker();
		return instance;
	}
	/**
	 * Runs on the worker thread. The result is passed on only when the request has a callback;
	 * otherwise it is dropped.
	 */
	void processRequest(QueryRequest request) {
		final QueryResult result = processQuery(request);
		if (request.getCallback() != null) {
			QueryTask task = new QueryTask(this, request.getCallback(),
					result.success, result.getRows(), result.getError());
			task.execute();
		}

	}

	private QueryResult processQuery(QueryRequest request) {
		boolean success = false;
		synchronized (this) {
			String log = "[AsyncQuery processQuery]";
			log += "  queryType:"
					+ (request.type == asyncType ? "async" : "sync");
			log += "  sql:" + request.getSql();
			log += "  args:";
			// Args must be non-null. This loop runs before the try, so a null array throws out of
			// processQuery.
			for (String arg : request.getArgs()) {
				log += " " + arg;
			}
			LogUtil.info(log);

			Exception error = null;
			List rows = new ArrayList<String[]>();
			try {
				// A statement counts as a read only if, upper-cased and trimmed, it starts with
				// SELECT. For example, " select 1" takes this branch, but "WITH t AS (...) SELECT"
				// goes to execute.
				if (request.getSql().toUpperCase().trim().startsWith("SELECT")) {
					Cursor cursor = this.db.query(request.getSql(),
							request.getArgs());
					try {
						for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
								.moveToNext()) {
							// Each column is read as a string, whatever its stored type.
							String[] row = new String[cursor.getColumnCount()];
							for (int i = 0; i < cursor.getColumnCount(); i++) {
								row[i] = cursor.getString(i);
							}
							rows.add(row);
						}
					} catch (Exception e) {
						error = e;
						e.printStackTrace();
						LogUtil.error("AsyncQuery processQuery error",
								error);
					} finally {
						cursor.close();
					}
				} else {
					this.db.execute(request.getSql(), request.getArgs());
					// a non-select statement reports its own arguments as the only row
					rows.add(request.getArgs());
				}
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
				error = e;
			}
			return new QueryResult(this, request, success, rows, error);
		}
	}

	
	/**
	 * Blocks while another call holds the processQuery lock. When success is false, it throws
	 * AppException wrapping the recorded exception.
	 */
	public List querySync(String sql, String[] args ) throws AppException {
		syncInProgress = true;
		QueryRequest request = new QueryRequest(this, sql, args, syncType, null);
		syncInProgress = false;
		QueryResult result = processQuery(request);
		if (result.isSuccess())
			return result.getRows();
		else
			throw new AppException("DBQeury error", result.getError());
	}

	public void release() {
	}

	/**
	 * Tries a start when the worker is not marked running, or when it is marked running but has
	 * been idle too long. For example, now minus lastActiveTime equal to 6000 ms qualifies, while
	 * 4000 ms does not. Any exception from start is logged and reported through MobclickAgent.
	 */
	public void startWorker() {
		synchronized (this) {
			if (!running
					|| (running && System.currentTimeMillis() - this.lastActiveTime > 5000)) {
				try {
					worker.start();
				} catch (Exception e) {
					errorMessage = ("AsyncQuery start thead failed:" + e
							.getMessage());
					MobclickAgent.reportError(context, errorMessage);
					LogUtil.error(errorMessage);
				}
			}
		}
	}

	/**
	 * Returns at once. The statement runs only after the worker polls it, and the callback is
	 * reached through a QueryTask.
	 */
	public void queryAsync(String sql, String[] args, DataCallback callback) {
		queue.offer(new QueryRequest(this, sql, args, asyncType, callback));
	}

}
