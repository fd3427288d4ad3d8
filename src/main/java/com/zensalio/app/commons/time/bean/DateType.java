/*
 * Three picker depths, each carrying the SimpleDateFormat pattern SelectTime uses for the
 * TextView's visible text.
 */
package com.zensalio.app.commons.time.bean;

/**
 * 时间选择的类型：年月日、年月日时分、年月日时分秒
 */
public enum DateType {
	TYPE_YMD("yyyy-MM-dd"),
	TYPE_YMDHM("yyyy-MM-dd HH:mm"),
	TYPE_YMDHMS("yyyy-MM-dd HH:mm:ss");

	/** 显示格式 */
	private final String format;

	DateType(String format) {
		this.format = format;
	}

	public String getFormat() {
		return format;
	}
}
