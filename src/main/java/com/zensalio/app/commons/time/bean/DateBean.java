/*
 * Holds the picker's fields with a 1-based month and turns them into a Date in the default time
 * zone, subtracting 1 for Calendar's 0-based month.
 */
package com.zensalio.app.commons.time.bean;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器选中的年月日时分秒（月从1开始）
 */
public class DateBean {
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	private int second;

	public DateBean(int year, int month, int day, int hour, int minute, int second) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.second = second;
	}

	public Date getDate() {
		Calendar calendar = Calendar.getInstance();
		// Clearing drops the current milliseconds, so the Date ends on 0 ms.
		calendar.clear();
		calendar.set(year, month - 1, day, hour, minute, second);
		return calendar.getTime();
	}
}
