/*
 * Turns a raw battery value into a localized "Electricity:" label, reading the lower seven bits as
 * a level from 0 to 127.
 */
package com.smarthome.module.linkcenter.util;

import com.lib.FunSDK;

/**
 * 电量显示为字样
 * 0-33低电量
 * 34-66中电量
 * 67-100高电量
 */

public class ElectricityTextHelper
{
	public static String getElectricityText(int electricity)
	{
		String electTxt;
		// If bit 0x80 is set, the label is always low. Otherwise the level is banded, and 101 to
		// 127 fall back to middle; for example 0xC8 gives low and 0x32 (50) gives middle.
		if ((electricity & 0x80) == 0x80)
		{
			electTxt = FunSDK.TS("low");
		}
		else
		{
			electricity = electricity & 0x7f;
			if (electricity >= 0 && electricity <= 33)
			{
				electTxt = FunSDK.TS("low");
			}
			else if (electricity >= 34 && electricity <= 66)
			{
				electTxt = FunSDK.TS("middle");

			}
			else if (electricity >= 67 && electricity <= 100)
			{
				electTxt = FunSDK.TS("high");
			}
			else
			{
				electTxt = FunSDK.TS("middle");
			}
		}
		return FunSDK.TS("Electricity") + ":" + electTxt;
	}

	public static String getElectricityStatusText(int statusValue, int electricity)
	{
		int power = electricity & 0x7f;
		// Bit 7 of statusValue marks charging. While charging, a level above 100 yields just the
		// prefix with an empty label.
		if ((statusValue >> 7 & 1) == 1)
		{
			//充电中
			if (power <= 100)
			{
				return FunSDK.TS("Electricity") + ":" + FunSDK.TS("charging");
			}
			else
			{
				return FunSDK.TS("Electricity") + ":" + "";
			}
		}
		else
		{
			//未充电
			String updateText = "";
			updateText = FunSDK.TS("Electricity") + ":";
			// Here exactly 100 reads full_power and 67 to 99 reads high, while 101 to 127 add
			// nothing after the prefix.
			if (power >= 0 && power <= 33)
			{
				updateText += FunSDK.TS("low");

			}
			else if (power >= 34 && power <= 66)
			{
				updateText += FunSDK.TS("middle");
			}
			else if (power >= 67 && power < 100)
			{
				updateText += FunSDK.TS("high");
			}
			else if (power == 100)
			{
				updateText += FunSDK.TS("full_power");
			}
			return updateText;
		}
	}
}
