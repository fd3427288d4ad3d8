package com.zensalio.app.utils;

/**
 * The status part of a server reply (see JSONUtils for the reply format): success, message and,
 * for the replies that carry it, countnum.
 */
public class JsonBean {
	private boolean success;
	private String message;
	private String countnum;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCountnum() {
		return countnum;
	}

	public void setCountnum(String countnum) {
		this.countnum = countnum;
	}
}
