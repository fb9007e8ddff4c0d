/*
 * Holds a singleton with the application context and an API client, and offers a static, fixed
 * list of distance filter options. Each option pairs a radius in metres with its label.
 */
package com.talrevio.changsha.service;

import android.content.Context;

import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.model.NamedCode;

import java.util.ArrayList;
import java.util.List;

public class DistanceOptions {
	private static DistanceOptions instance = null;
	private Context context;
	/**
	 *  server api client.
	 */
	private ApiClient server = new ApiClient();

	private DistanceOptions(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Singleton method.
	 * @param context
	 */
	public static DistanceOptions getInstance(Context context) {
		if (null == instance) {
			instance = new DistanceOptions(context);
		}
		return instance;
	}

	/**
	 * 初始化距离选项
	 * @return
	 */
	public static List getDistanceOptions(){
        List<NamedCode> mListNamedCode = new ArrayList<NamedCode>();
        mListNamedCode.add(new NamedCode(500, "500米"));
        mListNamedCode.add(new NamedCode(1000, "1000米"));
        mListNamedCode.add(new NamedCode(2000, "2000米"));
        // Code 0 means no distance limit and is shown as the "all" option.
        mListNamedCode.add(new NamedCode(0, "全部"));
        return mListNamedCode;
	}
}
