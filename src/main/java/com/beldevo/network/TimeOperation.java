package com.beldevo.network;

import java.util.Calendar;
import java.util.Locale;

class TimeOperation
{
	/**
	 * Local time of a frame stamp as yyyy, MM, dd, HH, mm, ss joined by strSep, zero-padded so the
	 * names sort by time. Callers pass frame stamps, which count microseconds since 1970.
	 */
	public static String Change1970SecondToTimeString(long lTime, String strSep)
	{
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(lTime / 1000);
		return String.format(Locale.US, "%04d%s%02d%s%02d%s%02d%s%02d%s%02d",
				c.get(Calendar.YEAR), strSep, c.get(Calendar.MONTH) + 1, strSep, c.get(Calendar.DAY_OF_MONTH), strSep,
				c.get(Calendar.HOUR_OF_DAY), strSep, c.get(Calendar.MINUTE), strSep, c.get(Calendar.SECOND));
	}
}
