package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Each key parsed from JSON loads on its own, so a partly bad object still gives an instance.
 */
public class Comment {

	private String userNickName;
	private int commentLevel;
	private int commentAvgCost;
	private String content;
	private long updateTime;

	public Comment() {
		
	}
	
	public Comment(JsonResponse j) throws AppException {

		parseFields(j.getJsonObject());
	}

	/**
	 * Arguments come as nickname, content, level, cost, time, which differs from the field order.
	 * The two Strings sit side by side, so swapping them still compiles.
	 */
	public Comment(String userNickName, String content, int commentLevel, int commentAvgCost, long updateTime) {
		this.userNickName = userNickName;
		this.commentLevel = commentLevel;
		this.commentAvgCost =commentAvgCost;
		this.content = content;
		this.updateTime = updateTime;
	}

	public Comment(org.a.i j) {

		parseFields(j);
	}

	/**
	 * Reads the capitalized "Data" key. If this throws org.a.g, the caller gets an AppException
	 * instead.
	 */
	public static List parseList(JsonResponse j) throws AppException {

		org.a.i object = j.getJsonObject();

		try {
			org.a.f array = object.e("Data");

			return parseList(array);
		} catch (org.a.g e) {

			throw new AppException(e);
		}
	}

	/**
	 * An empty array gives an empty list. An org.a.g during the walk becomes an AppException, so
	 * no partial list is returned.
	 */
	public static List parseList(org.a.f array) throws AppException {

		try {
			List list = new ArrayList();

			for (int i = 0; i < array.a(); i++) {

				list.add(new Comment(array.f(i)));
			}

			return list;
		} catch (org.a.g e) {

			throw new AppException(e);
		}
	}

	/**
	 * Each of the five keys has its own try block. A key that throws is printed and logged with
	 * the whole object, and its field stays 0 or null while the rest still load.
	 */
	private void parseFields(org.a.i j) {

		try {

			// Held in a long, unlike the int level and cost. It stays 0 if this read throws.
			updateTime = j.g("UpdateTime");
		} catch (org.a.g e) {

			e.printStackTrace();

			LogUtil.error(e.getMessage() + ":" + j.toString());
		}

		try {
			commentLevel = j.d("CommentLevel");
		} catch (org.a.g e) {

			e.printStackTrace();

			LogUtil.error(e.getMessage() + ":" + j.toString());
		}
		
		try {
			commentAvgCost = j.d("CommentAvgCost");
		} catch (org.a.g e) {

			e.printStackTrace();

			LogUtil.error(e.getMessage() + ":" + j.toString());
		}
		
		try {
			content = j.h("Content");
		} catch (org.a.g e) {

			e.printStackTrace();

			LogUtil.error(e.getMessage() + ":" + j.toString());
		}
		
		try {
			userNickName = j.h("UserNickName");
		} catch (org.a.g e) {

			e.printStackTrace();

			LogUtil.error(e.getMessage() + ":" + j.toString());
		}
	}

	public String getUserNickName() {
		return userNickName;
	}

	public void setCommentLevel(int commentLevel) {
		this.commentLevel = commentLevel;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public int getCommentLevel() {
		return commentLevel;
	}

	public void setCommentAvgCost(int commentAvgCost) {
		this.commentAvgCost = commentAvgCost;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getCommentAvgCost() {
		return commentAvgCost;
	}

	public String getContent() {
		return content;
	}

	public long getUpdateTime() {

		return updateTime;
	}
}
