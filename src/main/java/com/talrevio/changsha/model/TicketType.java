/*
 * Models one ticket category with its remaining count and price list, as read from service JSON.
 * parseResponse pulls the "Data" array, parseArray builds one instance per element, and
 * readFromJson fills each field from its own key, logging and skipping any key it cannot read. The
 * price list comes from TicketSeat.fromArray. TrainSchedule reuses parseArray for its nested
 * "TicketTypes" array.
 */
package com.talrevio.changsha.model;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;
import java.util.ArrayList;
import java.util.List;

public class TicketType {
	private String ticketTypeName;
	private int ticketLeft;
	private List prices;
	
	public TicketType() {
	}
	
	public TicketType(JsonResponse jr) throws AppException {
		org.json.JSONObject json = jr.toJsonObject();
		readFromJson(json);
	}
	
	public TicketType(String ticketTypeName, int ticketLeft, List prices) {
		this.ticketTypeName = ticketTypeName;
		this.ticketLeft = ticketLeft;
		this.prices = prices;
	}
	
	public TicketType(org.json.JSONObject json) throws AppException {
		readFromJson(json);
	}
	
	public static List parseResponse(JsonResponse jr) throws AppException {
		org.json.JSONObject json = jr.toJsonObject();
		try {
			org.json.JSONArray jsonArray = json.getJSONArray("Data");
			return TicketType.parseArray(jsonArray);
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			throw new AppException(e);
		}
	}
	
	/**
	 * Only JSONException is caught here, which turns a non-object element into AppException for
	 * the whole list. An empty array gives an empty list.
	 */
	public static List parseArray(org.json.JSONArray jsonArray) throws AppException {
		try {
			int i;
			List list = new ArrayList();
			for(i = 0; i < jsonArray.length(); i++) {
				TicketType ticketType = new TicketType(jsonArray.getJSONObject(i));
				list.add(ticketType);
			}
			return list;
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			throw new AppException(e);
		}
	}
	
	/**
	 * Each key has its own try, so a missing "TicketTypeName" still lets "TicketLeft" and "Prices"
	 * be read. Failed fields stay null or 0.
	 */
	private void readFromJson(org.json.JSONObject json) throws AppException {
		try {
			this.ticketTypeName = json.getString("TicketTypeName");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		try {
			this.ticketLeft = json.getInt("TicketLeft");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		// If "Prices" is absent or not an array, getJSONArray throws before TicketSeat.fromArray
		// runs, and prices stays null.
		try {
			this.prices = TicketSeat.fromArray(json.getJSONArray("Prices"));
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
	}

	public String getTicketTypeName() {
		return ticketTypeName;
	}

	public void setTicketLeft(int ticketLeft) {
		this.ticketLeft = ticketLeft;
	}

	public void setTicketTypeName(String ticketTypeName) {
		this.ticketTypeName = ticketTypeName;
	}

	public void setPrices(List prices) {
		this.prices = prices;
	}

	public int getTicketLeft() {
		return ticketLeft;
	}

	public List getPrices() {
		return prices;
	}

}
