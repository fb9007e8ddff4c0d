/*
 * Holds one flight record and builds it from org.json data. The JsonResponse constructor and
 * parseList(JsonResponse) take the object from the response, and parseList(JSONArray) makes one
 * instance per element. Both routes end in parseFields, which reads fourteen keys one by one and
 * carries on past a key that is missing or has the wrong type. The nested Prices array goes to
 * TicketSeat.fromArray, and its result becomes the raw prices list. There is no no-argument
 * constructor, so every instance comes from the full-argument constructor or from JSON.
 */
package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Flight record parsed from server data. Unlike DiscountInfo, parsing here catches only org.json.JSONException.
 * Other runtime exceptions, including the one a null jo causes, leave the constructors and
 * parseList unwrapped.
 */
@SuppressWarnings("rawtypes")
public class FlightInfo {
	private int flightNo;// 航班号
	private String originCity;// 出发城市
	private String terminalCity;// 到达城市
	private String airLine;// 航空公司
	private String airplaneType;// 机型代码
	private String originAirport;// 起点机场
	private String terminalAirport;// 终点机场
	private String stopAirport;// 经停机场
	/**
	 * Departure and arrival times are kept as the strings the server sent; nothing in this class
	 * parses them.
	 */
	private String beginTime;// 起飞时间
	private String endTime;// 到达时间
	/**
	 * Raw List holding whatever TicketSeat.fromArray returns, with no element type checked here.
	 */
	private List prices;// 价格
	/**
	 * This is a boxed Double, so a fee that failed to parse stays null rather than 0.0, and a
	 * caller must check for null before unboxing it.
	 */
	private Double airportFee;// 机场建设费
	/**
	 * Follows the same null rule as airportFee.
	 */
	private Double fuelSurcharge;// 燃油附加费
	private String otherInfo;// 航班其他信息

	/**
	 * Keeps the caller's prices list itself rather than a copy, so later changes to that list show
	 * through getPrices.
	 */
	public FlightInfo(int flightNo, String originCity, String terminalCity, String airLine, String airplaneType, String originAirport, String terminalAirport, String stopAirport, String beginTime, String endTime, List prices, Double airportFee, Double fuelSurcharge, String otherInfo) {
		this.flightNo = flightNo;
		this.originCity = originCity;
		this.terminalCity = terminalCity;
		this.airLine = airLine;
		this.airplaneType = airplaneType;
		this.originAirport = originAirport;
		this.terminalAirport = terminalAirport;
		this.stopAirport = stopAirport;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.prices = prices;
		this.airportFee = airportFee;
		this.fuelSurcharge = fuelSurcharge;
		this.otherInfo = otherInfo;
	}

	/**
	 * An AppException from getJsonObject leaves before any field is read.
	 */
	public FlightInfo(JsonResponse response) throws AppException {
		org.json.JSONObject jo = response.getJsonObject();
		parseFields(jo);
	}

	/**
	 * Declared to throw AppException because parseFields declares it; a JSONException on a single
	 * field never escapes.
	 */
	public FlightInfo(org.json.JSONObject jo) throws AppException {
		parseFields(jo);
	}

	/**
	 * getJsonObject() is called outside the try. Only an org.json.JSONException while reading "Data" is turned
	 * into AppException here.
	 */
	public static List parseList(JsonResponse response) throws AppException {
		org.json.JSONObject jo = response.getJsonObject();
		org.json.JSONArray ja;
		try {
			ja = jo.getJSONArray("Data");
			return parseList(ja);
		} catch (org.json.JSONException e) {
			throw new AppException(e);
		}
	}

	/**
	 * Builds one FlightInfo per element, in array order. An org.json.JSONException outside parseFields aborts the
	 * list as AppException, and no partial list is returned. Field failures inside an element do
	 * not stop the loop.
	 */
	public static List parseList(org.json.JSONArray ja) throws AppException {
		try {
			List dinnerGuide = new ArrayList();

			for (int i = 0; i < ja.length(); i++) {
				dinnerGuide.add(new FlightInfo(ja.getJSONObject(i)));
			}
			return dinnerGuide;
		} catch (org.json.JSONException e) {
			throw new AppException(e);
		}
	}

	/**
	 * Each key has its own try, so a JSONException leaves only that one field unset and parsing
	 * goes on with the next key. If an AppException is raised inside, it is not caught here. It
	 * then passes unwrapped through this constructor and through parseList(JSONArray), because
	 * both catch only org.json.JSONException.
	 */
	private void parseFields(org.json.JSONObject jo) throws AppException {
		try {
			flightNo = jo.getInt("FlightNo");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			originCity = jo.getString("OriginCity");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			terminalCity = jo.getString("TerminalCity");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			airLine = jo.getString("AirLine");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			airplaneType = jo.getString("AirplaneType");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		// On failure, the three airport keys only print the stack trace; unlike the other keys,
		// they send nothing to LogUtil.
		try {
			originAirport = jo.getString("OriginAirport");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		try {
			terminalAirport = jo.getString("TerminalAirport");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		try {
			stopAirport = jo.getString("StopAirport");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		try {
			beginTime = jo.getString("BeginTime");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			endTime = jo.getString("EndTime");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		// If reading "Prices" or PriceParser fails with org.json.JSONException, prices stays null rather than
		// becoming an empty list, so callers of getPrices must expect null.
		try {
			prices = TicketSeat.fromArray(jo.getJSONArray("Prices"));
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			// jo.getDouble returns a primitive, which is boxed into the Double field. On failure
			// the field keeps its earlier value, which is null on a fresh parse.
			airportFee = jo.getDouble("AirportFee");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			fuelSurcharge = jo.getDouble("FuelsurCharge ");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			otherInfo = jo.getString("OtherInfo");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
	}

	public int getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(int flightNo) {
		this.flightNo = flightNo;
	}

	public void setAirportFee(Double airportFee) {
		this.airportFee = airportFee;
	}

	public void setPrices(List prices) {
		this.prices = prices;
	}

	public void setOriginCity(String originCity) {
		this.originCity = originCity;
	}

	public String getOriginCity() {
		return originCity;
	}

	public void setFuelSurcharge(Double fuelSurcharge) {
		this.fuelSurcharge = fuelSurcharge;
	}

	public void setTerminalCity(String terminalCity) {
		this.terminalCity = terminalCity;
	}

	public String getTerminalCity() {
		return terminalCity;
	}

	public void setAirLine(String airLine) {
		this.airLine = airLine;
	}

	public String getAirLine() {
		return airLine;
	}

	public void setAirplaneType(String airplaneType) {
		this.airplaneType = airplaneType;
	}

	public String getAirplaneType() {
		return airplaneType;
	}

	public void setOriginAirport(String originAirport) {
		this.originAirport = originAirport;
	}

	public String getOriginAirport() {
		return originAirport;
	}

	public void setTerminalAirport(String terminalAirport) {
		this.terminalAirport = terminalAirport;
	}

	public String getTerminalAirport() {
		return terminalAirport;
	}

	public void setStopAirport(String stopAirport) {
		this.stopAirport = stopAirport;
	}

	public String getStopAirport() {
		return stopAirport;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setOtherInfo(String otherInfo) {
		this.otherInfo = otherInfo;
	}

	public List getPrices() {
		return prices;
	}

	public Double getAirportFee() {
		return airportFee;
	}

	public Double getFuelSurcharge() {
		return fuelSurcharge;
	}

	public String getOtherInfo() {
		return otherInfo;
	}

}
