/*
 * Keeps two ints in static fields, so every instance and the static getters share one pair.
 * Setting a value needs an instance; reading one does not.
 */
package com.talrevio.changsha.model;

public class SharedCounter 
{
	private static int firstValue;
	private static int secondValue;

	// Creating an instance resets both shared values
	public SharedCounter()
	{
		SharedCounter.firstValue = 0;
		SharedCounter.secondValue = 0;
	}

	public static int getFirstValue() 
	{
		return firstValue;
	}

	public static int getSecondValue() 
	{
		return secondValue;
	}

	public void setFirstValue(int firstValue) 
	{
		SharedCounter.firstValue = firstValue;
	}

	public void setSecondValue(int secondValue) 
	{
		SharedCounter.secondValue = secondValue;
	}
	
	
}
