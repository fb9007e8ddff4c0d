package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Flight record parsed from server data. Unlike DiscountInfo, parsing here catches only org.a.g.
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
	private String beginTime;// 起飞时间
	private String endTime;// 到达时间
	private List prices;// 价格
	/**
	 * airportFee and fuelSurcharge are boxed. When their read fails they stay null, unlike the
	 * primitive fields, so unboxing them without a null check throws NullPointerException.
	 */
	private Double airportFee;// 机场建设费
	private Double fuelSurcharge;// 燃油附加费
	private String otherInfo;// 航班其他信息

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

	public FlightInfo(JsonResponse response) throws AppException {
		org.a.i jo = response.getJsonObject();
		parseFields(jo);
	}

	public FlightInfo(org.a.i jo) throws AppException {
		parseFields(jo);
	}

	/**
	 * getJsonObject() is called outside the try. Only an org.a.g while reading "Data" is turned
	 * into AppException here.
	 */
	public static List parseList(JsonResponse response) throws AppException {
		org.a.i jo = response.getJsonObject();
		org.a.f ja;
		try {
			ja = jo.e("Data");
			return parseList(ja);
		} catch (org.a.g e) {
			throw new AppException(e);
		}
	}

	/**
	 * Builds one FlightInfo per element, in array order. An org.a.g outside parseFields aborts the
	 * list as AppException, and no partial list is returned. Field failures inside an element do
	 * not stop the loop.
	 */
	public static List parseList(org.a.f ja) throws AppException {
		try {
			List dinnerGuide = new ArrayList();

			for (int i = 0; i < ja.a(); i++) {
				dinnerGuide.add(new FlightInfo(ja.f(i)));
			}
			return dinnerGuide;
		} catch (org.a.g e) {
			throw new AppException(e);
		}
	}

	/**
	 * Each key is read in its own try, so a failed read leaves only that field unchanged (0 or
	 * null on a new object) and parsing continues. The three airport reads only print the stack
	 * trace. They do not call LogUtil.
	 */
	private void parseFields(org.a.i jo) throws AppException {
		try {
			flightNo = jo.d("FlightNo");
		} catch (org.a.g e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			originCity = jo.h("OriginCity");
		} catch (org.a.g e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			terminalCity = jo.h("TerminalCity");
		} catch (org.a.g e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			airLine = jo.h("AirLine");
		} catch (org.a.g e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			airplaneType = jo.h("AirplaneType");
		} catch (org.a.g e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			originAirport = jo.h("OriginAirport");
		} catch (org.a.g e) {
			e.printStackTrace();
		}
		try {
			terminalAirport = jo.h("TerminalAirport");
		} catch (org.a.g e) {
			e.printStackTrace();
		}
		try {
			stopAirport = jo.h("StopAirport");
		} catch (org.a.g e) {
			e.printStackTrace();
		}
		try {
			beginTime = jo.h("BeginTime");
		} catch (org.a.g e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			endTime = jo.h("EndTime");
		} catch (org.a.g e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		// If reading "Prices" or PriceParser fails with org.a.g, prices stays null rather than
		// becoming an empty list, so callers of getPrices must expect null.
		try {
			prices = TicketSeat.fromArray(jo.e("Prices"));
		} catch (org.a.g e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			airportFee = jo.c("AirportFee");
		} catch (org.a.g e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			fuelSurcharge = jo.c("FuelsurCharge ");
		} catch (org.a.g e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + jo.toString());
		}
		try {
			otherInfo = jo.h("OtherInfo");
		} catch (org.a.g e) {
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
