package com.zensalio.app.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the server's JSON replies. Every .action reply has this one form (the server stand-in in
 * stubs/server writes the same):
 *
 * <pre>
 * {"success": true|false,      did the action succeed
 *  "message": "text",          what to show the user, mainly when success is false
 *  "countnum": "text",         a single count or flag, for the replies that need one
 *  "page": N,                  page of a list reply (from 1)
 *  "totalPage": N,             pages the whole list has
 *  "data": object or array}    the record, or the rows of the page
 * </pre>
 *
 * Fields a reply doesn't need may be left out. Any text that doesn't parse gives null (false for
 * parseBoolean).
 */
public class JSONUtils {

	private static JSONObject parse(String result) {
		if (StringUtils.isEmpty(result))
			return null;
		try {
			return JSON.parseObject(result);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The rows in "data"; null when the text doesn't parse or success is false. A reply without
	 * data gives an empty list.
	 */
	public static <T> List<T> parseArray(String result, Class<T> clazz) {
		JSONObject json = parse(result);
		if (json == null || !json.getBooleanValue("success"))
			return null;
		try {
			JSONArray data = json.getJSONArray("data");
			if (data == null)
				return new ArrayList<T>();
			return data.toJavaList(clazz);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Like parseArray(result, clazz), and hands the reply's totalPage to pageUtils.
	 */
	public static <T> List<T> parseArray(String result, Class<T> clazz, PageUtils pageUtils) {
		List<T> list = parseArray(result, clazz);
		if (list != null && pageUtils != null) {
			JSONObject json = parse(result);
			pageUtils.setTotalPage(json.getIntValue("totalPage"));
		}
		return list;
	}

	/**
	 * The record in "data"; null when the text doesn't parse, success is false or there is no
	 * data.
	 */
	public static <T> T parseObject(String result, Class<T> clazz) {
		JSONObject json = parse(result);
		if (json == null || !json.getBooleanValue("success"))
			return null;
		try {
			JSONObject data = json.getJSONObject("data");
			if (data == null)
				return null;
			return data.toJavaObject(clazz);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The reply's success; false when the text doesn't parse.
	 */
	public static boolean parseBoolean(String result) {
		JSONObject json = parse(result);
		return json != null && json.getBooleanValue("success");
	}

	/**
	 * success and message of the reply; null when the text doesn't parse.
	 */
	public static JsonBean parseJsonBean(String result) {
		JSONObject json = parse(result);
		if (json == null)
			return null;
		JsonBean bean = new JsonBean();
		bean.setSuccess(json.getBooleanValue("success"));
		bean.setMessage(json.getString("message"));
		return bean;
	}

	/**
	 * Like parseJsonBean, with countnum too.
	 */
	public static JsonBean parseJsonBeanTotal(String result) {
		JSONObject json = parse(result);
		if (json == null)
			return null;
		JsonBean bean = parseJsonBean(result);
		bean.setCountnum(json.getString("countnum"));
		return bean;
	}
}
