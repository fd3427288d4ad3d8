/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: a district found by
 * DistrictSearch, with its centre and its outline as rings of points.
 */
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DistrictResult extends SearchResult {

	private String cityName;
	private LatLng centerPt;
	private List<List<LatLng>> polylines;

	DistrictResult(String cityName, LatLng centerPt, List<List<LatLng>> polylines) {
		this.cityName = cityName;
		this.centerPt = centerPt;
		this.polylines = polylines;
		this.error = polylines == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
	}

	public List<List<LatLng>> getPolylines() {
		return polylines;
	}
}
