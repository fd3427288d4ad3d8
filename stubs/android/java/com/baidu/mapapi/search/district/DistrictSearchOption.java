/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: what a
 * DistrictSearch looks for, a district inside a city or province.
 */
package com.baidu.mapapi.search.district;

public class DistrictSearchOption {

	String cityName;
	String districtName;

	public DistrictSearchOption cityName(String cityName) {
		this.cityName = cityName;
		return this;
	}

	public DistrictSearchOption districtName(String districtName) {
		this.districtName = districtName;
		return this;
	}
}
