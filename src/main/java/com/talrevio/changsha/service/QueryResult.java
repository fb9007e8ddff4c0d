/*
 * Carries the outcome of one processQuery call: the request, a success flag, the rows as String
 * arrays, and any exception. querySync reads success, rows and error through the getters.
 * processRequest copies success, rows and error into a QueryTask to deliver them.
 */
package com.talrevio.changsha.service;

import java.util.List;

public class QueryResult{
	final AsyncQueryHandler manager;
	private QueryRequest request;
	boolean success;
	private List rows;
	private Exception error;

	public QueryResult(AsyncQueryHandler manager) {
		this.manager = manager;
	}

	public QueryResult(AsyncQueryHandler manager, QueryRequest request,
			boolean success, List rows, Exception error) {
		this.manager = manager;
		this.request = request;
		this.success = success;
		this.rows = rows;
		this.error = error;
	}

	public QueryRequest getRequest() {
		return request;
	}

	public void setRequest(QueryRequest request) {
		this.request = request;
	}

	public void setError(Exception error) {
		this.error = error;
	}

	public void setRows(List rows) {
		this.rows = rows;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}

	public List getRows() {
		return rows;
	}

	public Exception getError() {
		return error;
	}
}
