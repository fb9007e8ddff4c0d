/*
 * Reads seat offers, each a seat type, a price and a seats-left count, from the "Data" array of a
 * JsonResponse into mutable objects. fromArray makes one object per element via fillFromJson. Only
 * JSONException is caught, so other runtime errors escape unwrapped.
 */
package com.talrevio.changsha.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talrevio.changsha.api.JsonResponse;
import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;

public class TicketSeat {

	private String seatType;
	private double price;
	private int seatsLeft;
	
	
	public TicketSeat() {
		super();
	}
	
	public TicketSeat(String seatType, double price, int seatsLeft) {
		super();
		this.seatType = seatType;
		this.price = price;
		this.seatsLeft = seatsLeft;
	}

	/**
	 * Parses the top-level object of the response, not an entry of its "Data" array.
	 */
	public TicketSeat(JsonResponse response) throws AppException {
		JSONObject json = response.getJson();
		fillFromJson(json);
	}

	public TicketSeat(JSONObject json) {
		fillFromJson(json);
	}
	
	public static List fromResponse(JsonResponse response) throws AppException {
		JSONObject json = response.getJson();
		try {
			return fromArray(json.getJSONArray("Data"));
		} catch (JSONException e) {
			throw new AppException(e);
		}
	}
	
	/**
	 * An empty array returns an empty list. A non-object element throws, and the partial list is
	 * discarded.
	 */
	public static List fromArray(JSONArray jsonArray) throws AppException {
		try {
			List list = new ArrayList();
			for (int i = 0; i < jsonArray.length(); i++) {
				list.add(new TicketSeat(jsonArray.getJSONObject(i)));
			}
			return list;
		} catch (JSONException e) {
			throw new AppException(e);
		}
	}
	
	/**
	 * Each key is read separately: a missing "Price" leaves price at 0.0 while seatsLeft is still
	 * read. The failure is logged with the full JSON.
	 */
	private void fillFromJson(JSONObject json) {
		try {
			seatType = json.getString("SeatType");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			price = json.getDouble("Price");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}
		
		try {
			seatsLeft = json.getInt("SeatsLeft");
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.error(e.getMessage() + ":" + json.toString());
		}

	}

	public String getSeatType() {
		return seatType;
	}

	public void setPrice(double price) 
	{
		this.price = price;
	}

	public void setSeatsLeft(int seatsLeft) 
	{
		this.seatsLeft = seatsLeft;
	}

	public void setSeatType(String seatType) 
	{
		this.seatType = seatType;
	}

	public double getPrice() 
	{
		return price;
	}

	public int getSeatsLeft() 
	{
		return seatsLeft;
	}
	
	
}
