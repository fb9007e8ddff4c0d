/*
 * Fetches traffic, flight, bus, train and associate-word data through ApiClient. Each successful
 * ApiResponse becomes a list, and a failed one becomes an AppException carrying the server code
 * and message. Associate words are cached in SysConfigRepository as one comma-joined string, with
 * a timestamp stored beside it. getAssociateWords reads that cache and uses its age and the
 * network state to decide whether to call fetchAssociateWords, which parses the response and saves
 * it again; if the fetch fails or returns nothing, the cache is used. Word lists hold pinyin and
 * word in alternation, the layout parseWordPairs builds and toPairMaps consumes.
 */
package com.talrevio.changsha.service;

import android.content.Context;

import com.talrevio.changsha.api.ApiClient;
import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.model.ApiResponse;
import com.talrevio.changsha.model.BusLine;
import com.talrevio.changsha.model.FlightInfo;
import com.talrevio.changsha.model.TrafficDelay;
import com.talrevio.changsha.model.TrainSchedule;
import com.talrevio.changsha.utility.AppConstants;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.NetworkStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索关键字的数据获取服务
 */
public class SearchKeywordService {

	/**
	 * Application context taken in the constructor; used for every SysConfigRepository and
	 * NetworkStatus lookup.
	 */
	private Context context = null;

	private static SearchKeywordService instance = null;

	private ApiClient client = null;

	private SearchKeywordService(Context context) {
		client = new ApiClient();
		this.context = context.getApplicationContext();
	}

	/**
	 * The application context of the first call is kept for the life of the instance; contexts passed on
	 * later calls are ignored.
	 */
	public static SearchKeywordService getInstance(Context context) {
		if (instance == null) {
			instance = new SearchKeywordService(context);
		}
		return instance;
	}

	/**
	 * 解析响应中 data 字段的词汇列表
	 * 
	 * @param res
	 *            API返回的响应内容
	 * @return 词汇列表
	 */
	public static List parseWordList(JsonResponse res) throws AppException {
		// The root object must carry a "data" array; a missing or non-array field becomes an
		// AppException wrapping the JSONException.
		org.json.JSONObject jsonRoot = res.getJsonObject();
		try {
			return parseWordPairs(jsonRoot.getJSONArray("data"));
		} catch (org.json.JSONException e) {
			throw new AppException(e);
		}
	}

	/**
	 * 解析词汇列表，依次加入每项的拼音和词语
	 * 
	 * @param jsonArray
	 *            词汇数组
	 * @return 拼音与词语交替排列的列表
	 * @throws AppException
	 */
	public static List parseWordPairs(org.json.JSONArray jsonArray) throws AppException {
		List words = null;
		try {
			words = new ArrayList();
			// Each object adds two entries, pinyin then word, so n objects yield 2n entries; for
			// example [{PY:"cs",Word:"w"}] gives ["cs","w"]. A missing key in any object aborts
			// the whole parse with an AppException, and entries already added are discarded.
			for (int i = 0; i < jsonArray.length(); i++) {
				words.add(new String(jsonArray.getJSONObject(i).getString("PY")));
				words.add(new String(jsonArray.getJSONObject(i).getString("Word")));
			}
		} catch (org.json.JSONException e) {
			throw new AppException(e);
		}
		return words;
	}

	private void saveWords(List words) {
		String data = "";
		for (Object word : words) {
			data += "," + word;
		}
		// Every entry is prefixed with a comma and the first character is then cut off, so
		// ["cs","w"] becomes ",cs,w" and then "cs,w"; an empty list leaves the empty string.
		if (data.length() > 0) {
			data = data.substring(1);
		}
		// The words are written before the timestamp, and getAssociateWords compares that
		// timestamp with the current time to decide when to fetch again.
		SysConfigRepository.getInstance(context).setConfigValue(
				"CLIENT_DATA_KEY_ASSOCIATE_WORD", data);
		SysConfigRepository
				.getInstance(context)
				.setConfigValue(
						"DATA_UPDATE_TIME_CONFIG_KEY_ASSOCIATE_WORD",
						String.valueOf(System.currentTimeMillis()));
	}

	/**
	 * Pairs entries i and i+1 into a map keyed "PY" and "word". The bound size-1 drops a trailing
	 * unpaired entry, so 5 entries give 2 maps and the fifth is ignored. Entries must be Strings
	 * or the cast throws ClassCastException.
	 */
	public ArrayList toPairMaps(List words) {
		ArrayList containersMaps = new ArrayList();
		for (int i = 0; i < words.size() - 1; i += 2) {
			String PY = ((String) words.get(i)).toString();
			String word = ((String) words.get(i + 1)).toString();
			HashMap map = new HashMap();
			map.put("PY", PY);
			map.put("word", word);
			containersMaps.add(map);
		}

		return containersMaps;
	}

	public List getCachedWords() throws AppException {
		String data = SysConfigRepository.getInstance(context).getConfigValue(
				"CLIENT_DATA_KEY_ASSOCIATE_WORD");
		// Splits the stored string back into the alternating pinyin/word layout; Arrays.asList
		// returns a fixed-size list, so callers cannot add to it or remove from it.
		return Arrays.asList(data.split(","));
	}

	/**
	 * 获取联想关键字
	 * 
	 * @param trafficType
	 *            查询内容
	 * @param cityId
	 *            查询类型
	 * @throws AppException
	 */
	public List getLatestDelayInfo(String trafficType, String cityId) throws AppException {
		List wordList = new ArrayList();
		// An AppException from the else branch is rethrown as is, so callers keep the server
		// code, as in the other methods wrapped this way; any other failure keeps only its message.
		try {
			ApiResponse res = client.getLastestDelayInfo(trafficType, cityId);
			if (res.isSuccess()) {
				// Each element of the data array is read as a string, so the result is a flat list
				// of strings in server order.
				for (int i = 0; i < ((org.json.JSONArray) res.getData()).length(); i++) {
					wordList.add(new String(((org.json.JSONArray) res.getData()).getString(i)));
				}
				return wordList;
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
	 * 获取航班状态
	 * 
	 * @param originCity
	 *            查询内容
	 * @param terminalCity
	 *            查询类型
	 * @param time
	 *            查询条件
	 * @throws AppException
	 */
	public List getFlightInfo(String originCity, String terminalCity, String time)
			throws AppException {
		List flightInfoList = new ArrayList();
		try {
			ApiResponse res = client.getFlightInfo(originCity, terminalCity, time);
			if (res.isSuccess()) {
				return FlightInfo.parseList(
						(org.json.JSONArray) res.getData());
			} else {
				throw new AppException(res.getCode(), res.getMessage());
			}

		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
	}

	public List getTrafficInfo(String queryType,
			String trafficType, String number,
			String originCity, String terminalCity, String cityId,
			int pageIndex, int pageSize, int[] total) throws AppException {
		List list = new ArrayList();
		try {
			ApiResponse res = client.getTrafficInfo(queryType,
					trafficType, number, originCity,
					terminalCity, cityId, String.valueOf(pageIndex),
					String.valueOf(pageSize));
			if (res.isSuccess()) {
				 list = TrafficDelay.parseArray((org.json.JSONArray) res.getData());
				 // total is an out-parameter. The caller passes an array of at least one element,
				 // and slot 0 receives the server's total count, written only on success.
				 total[0]= res.getTotal();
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

	public boolean subscribeDelayInfo(String userId, String trafficType,
			String number, String mobileNo,
			String cityId) throws AppException {
		try {
			ApiResponse res = client.subscribeDelayInfo(userId, trafficType,
					number, mobileNo, cityId);
			if (res.isSuccess()) {
				// A failed response never yields false here; it throws instead.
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

	public List getBusInfo(String originCity, String terminalCity)
			throws AppException {
		List itemList = new ArrayList();
		try {
			ApiResponse res = client.getBusInfo(originCity, terminalCity);
			if (res.isSuccess()) {
				return BusLine.parseList(
						(org.json.JSONArray) res.getData());
			} else {
				throw new AppException(res.getCode(), res.getMessage());
			}

		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
	}

	public List getTrainInfo(String originCity, String terminalCity,
			String time) throws AppException {
		List itemList = new ArrayList();
		try {
			ApiResponse res = client.getTrainInfo(originCity, terminalCity,
					time);
			if (res.isSuccess()) {
				return TrainSchedule.parseArray((org.json.JSONArray) res
						.getData());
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
	 * 获取联想词组，优先使用新获取的数据，否则使用缓存
	 */
	public List getAssociateWords(String query, String queryType) throws AppException {
		// Stays empty, and is returned as such, when neither a fresh fetch nor the cache has
		// entries.
		List words = new ArrayList();
		NetworkStatus status = new NetworkStatus(context);
		List cachedWords = getCachedWords();
		List newWords = new ArrayList();
		long updateTime = SysConfigRepository.getInstance(context)
				.getLongConfigValue(
						"DATA_UPDATE_TIME_CONFIG_KEY_ASSOCIATE_WORD");

		// 缓存为空、超过5小时，或网络可用且超过约17分钟时重新获取
		if (cachedWords == null
				|| cachedWords != null
				&& cachedWords.size() == 0
				|| System.currentTimeMillis() - updateTime > AppConstants.FIVE_HOURS_MS
				|| status.isConnected()
				&& System.currentTimeMillis() - updateTime > Math.sqrt(300.0) * 1000.0 * 60.0) {
			// && binds tighter than ||, so a fetch runs when the cache is null or empty, when it
			// is older than FIVE_HOURS_MS, or when the network is connected and it is older than
			// sqrt(300) minutes, about 17.32 minutes or 1,039,230 ms. A fetch failure is only
			// printed and leaves newWords empty, so the cache is used.
			try {
				newWords = fetchAssociateWords(query, queryType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// cachedWords was read before the fetch. So even when an empty successful result has
		// overwritten the stored string, this call still returns the old entries.
		if (newWords != null && newWords.size() > 0) {
			words = newWords;
		} else if (cachedWords != null && cachedWords.size() > 0) {
			words = cachedWords;
		}

		return words;

	}

	public List fetchAssociateWords(String query, String queryType)
			throws AppException {
		List wordPairs = new ArrayList();
		try {
			ApiResponse res = client.getAssociateWord(query, queryType);
			if (res.isSuccess()) {
				List rows = parseWordPairs(
						(org.json.JSONArray) res.getData());
				// Saving happens only after a successful parse, so a failed response or bad JSON
				// leaves both the cache and its timestamp untouched.
				saveWords(rows);
				return rows;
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
