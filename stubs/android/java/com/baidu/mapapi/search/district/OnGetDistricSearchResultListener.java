/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: receives the
 * answer of a DistrictSearch.
 */
package com.baidu.mapapi.search.district;

public interface OnGetDistricSearchResultListener {
	void onGetDistrictResult(DistrictResult result);
}
