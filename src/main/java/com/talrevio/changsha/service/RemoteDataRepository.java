/*
 * Calls the server for comments and keeps nothing locally. One method loads a page of comments
 * with its total count, and the other posts a comment. Both report every failure as an
 * AppException, so callers handle a single exception type.
 */
package com.talrevio.changsha.service;

import android.content.Context;

import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.ApiResponse;
import com.talrevio.changsha.model.Comment;
import com.talrevio.changsha.utility.AppException;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class RemoteDataRepository{
	private ApiClient client = new ApiClient();
	private static RemoteDataRepository instance=null;
	private Context context;

	private RemoteDataRepository(Context context){
		this.context = context.getApplicationContext();
	}
	
	public static RemoteDataRepository getInstance(Context context){
		if(instance==null){
			instance = new RemoteDataRepository(context);
		}
		return instance;
	}
	
	/**
	 * 查询点评信息列表
	 */
	public List<Comment> getCommentList(String moduleId, String infoId, String pageIndex,String pageSize,int[] total) throws AppException{
		List<Comment> results = new ArrayList<Comment>();
		// total is an out parameter: total[0] gets the server's total, so callers must pass an
		// array of at least one element. A server failure keeps its error code; any other failure
		// is rethrown with only its message.
		try {
			ApiResponse resp = client.getCommentList(moduleId,infoId,pageIndex,pageSize);
			if(resp.isSuccess()){
				// getData must be a JSONArray. total[0] is written only after parsing succeeds, so
				// on any failure the caller's array is left as it was.
				results = Comment.parseList((JSONArray)resp.getData());
				total[0]=resp.getTotal();
			}else{
				throw new AppException(resp.getErrorCode(),resp.getErrorMsg());
			}
		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		} 
		return results;
	}
	

	
	/**
	 * Returns true on success and throws on any failure, so it never returns false.
	 */
	public boolean postComment(String moduleId, String infoId, String userId,String level,String avgCost,String content) throws AppException{
		boolean result = false;
		ApiResponse resp;
		try {
			resp = client.postComment(moduleId, infoId, userId, level,avgCost,content);
			if(resp.isSuccess()){
				result = true;
			}else{
				throw new AppException(resp.getErrorCode(),resp.getErrorMsg());
			}
		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
		return result;
	}
}
