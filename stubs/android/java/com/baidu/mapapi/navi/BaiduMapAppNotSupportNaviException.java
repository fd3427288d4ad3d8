/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: thrown when the
 * installed Baidu map app cannot navigate.
 */
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BaiduMapAppNotSupportNaviException(String message) {
		super(message);
	}
}
