/*
 * Holds one SQL statement with its bind arguments, a type code and an optional callback.
 * AsyncQueryHandler creates these for both its sync and async paths and reads type directly as a
 * package field. When the callback is null, processRequest delivers nothing.
 */
package com.talrevio.changsha.service;

import com.talrevio.changsha.app.DataCallback;

public class QueryRequest {
	final AsyncQueryHandler manager;
	private String sql;
	private String[] args;
	int type;
	DataCallback callback;

	public QueryRequest(AsyncQueryHandler manager) {
		this.manager = manager;
	}

	public QueryRequest(AsyncQueryHandler manager, String sql, String[] args,
			int type, DataCallback callback) {
		this.manager = manager;
		this.sql = sql;
		this.args = args;
		this.callback = callback;
		this.type = type;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public void setArgs(String[] args) {
		this.args = args;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setCallback(DataCallback callback) {
		this.callback = callback;
	}

	public String[] getArgs() {
		return args;
	}

	public DataCallback getCallback() {
		return callback;
	}

	public int getType() {
		return type;
	}
}
