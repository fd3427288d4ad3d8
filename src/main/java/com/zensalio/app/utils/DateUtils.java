package com.zensalio.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates travel as text in fixed patterns (the server's "yyyyMMdd", "yyyyMMddHHmmss", the
 * screen's "yyyy-MM-dd", ...); these helpers convert and compare such texts.
 */
public class DateUtils {

	/**
	 * Re-formats a date text from one pattern to another. A text that doesn't parse comes back
	 * unchanged ("" for null).
	 */
	public static String formatDate(String date, String fromFormat, String toFormat) {
		if (StringUtils.isEmpty(date))
			return "";
		try {
			Date d = new SimpleDateFormat(fromFormat).parse(date);
			return new SimpleDateFormat(toFormat).format(d);
		} catch (ParseException e) {
			return date;
		}
	}

	/**
	 * Compares two date texts of the same pattern: 1 when the first is before the second, 0 when
	 * they are equal, -1 when the first is after the second (a start after its end gives -1).
	 * Texts that don't parse give 0.
	 */
	public static int compareDate(String date1, String date2, String format) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			Date d1 = sdf.parse(date1);
			Date d2 = sdf.parse(date2);
			if (d1.before(d2))
				return 1;
			if (d1.after(d2))
				return -1;
			return 0;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Today (now) in the given pattern.
	 */
	public static String getCurrentDateFormat(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}

	/**
	 * Last month (today one month back) in the given pattern, e.g. "yyyyMM" for the month that
	 * statistics show first.
	 */
	public static String getLastDateFormat(String format) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -1);
		return new SimpleDateFormat(format).format(c.getTime());
	}

	/**
	 * Adds days (negative to go back) to a date text and returns it in toFormat. A text that
	 * doesn't parse comes back unchanged.
	 */
	public static String plusDate(String date, String fromFormat, String toFormat, int days) {
		try {
			Date d = new SimpleDateFormat(fromFormat).parse(date);
			Calendar c = Calendar.getInstance();
			c.setTime(d);
			c.add(Calendar.DAY_OF_MONTH, days);
			return new SimpleDateFormat(toFormat).format(c.getTime());
		} catch (Exception e) {
			return date;
		}
	}
}
