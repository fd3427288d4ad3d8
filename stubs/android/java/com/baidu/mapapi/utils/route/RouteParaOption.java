/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: the end of a route to hand to the Baidu map app.
 */
package com.baidu.mapapi.utils.route;

import com.baidu.mapapi.model.LatLng;

public class RouteParaOption {

	private LatLng endPoint;
	private String endName;

	public RouteParaOption endPoint(LatLng point) {
		this.endPoint = point;
		return this;
	}

	public RouteParaOption endName(String name) {
		this.endName = name;
		return this;
	}
}
