package com.talrevio.changsha.service;

import android.content.Context;

import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.ApiResponse;
import com.talrevio.changsha.model.QuestionAnswer;
import com.talrevio.changsha.utility.AppException;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索列表的数据获取服务
 */
public class SearchListService {

	private Context context = null;
	/**
	 * One instance per process; the application context of the first call is kept.
	 */
	private static SearchListService instance = null;
	private ApiClient client = null;

	private SearchListService(Context context) {
		client = new ApiClient();
		this.context = context.getApplicationContext();
	}

	public static SearchListService getInstance(Context context) {
		if (instance == null) {
			instance = new SearchListService(context);
		}
		return instance;
	}

	/**
	 * 分页记录
	 * 
	 * @param userId
	 *            查询内容
	 * @param pageIndex
	 *            查询类型
	 * @param pageSize
	 *            查询条件
	 * @throws AppException
	 */
	public List getMyAskList(String userId, String pageIndex,
			String pageSize,int[] total) throws AppException {
		List list = new ArrayList();
		try {
			ApiResponse res = client.getMyAskList(userId, pageIndex, pageSize);
			if (res.isSuccess()) {
				list = QuestionAnswer.parseArray((org.json.JSONArray) res.getData());
				// total must have at least one element; it is set only on success.
				total[0] = res.getTotal();
				return list;
			} else {
				throw new AppException(res.getCode(), res.getMessage());
			}

		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
	}

	/**
	 * 删除项目
	 * 
	 * @throws AppException
	 */
	public boolean postAsk(String userId, String askInfo) throws AppException {

		try {
			// A failure response surfaces as an AppException carrying the server code and message.
			ApiResponse res = client.postAsk(userId, askInfo);
			if (res.isSuccess()) {
				return true;
			} else {
				throw new AppException(res.getCode(), res.getMessage());
			}

		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
	}
}
