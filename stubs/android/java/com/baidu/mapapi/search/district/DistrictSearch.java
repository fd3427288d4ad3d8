/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: looks a district
 * up in its own small table, the cities of Henan with their rough centres (Baidu coordinates),
 * and answers on the main looper with an outline made from the centre (an octagon of about 30 km
 * radius), or RESULT_NOT_FOUND for a name it does not hold. The name matches with or without the
 * suffix 市.
 */
package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DistrictSearch {

	private static final Map<String, double[]> CITIES = new LinkedHashMap<String, double[]>();

	static {
		city("郑州", 34.7525, 113.6318);
		city("开封", 34.8030, 114.3142);
		city("洛阳", 34.6255, 112.4605);
		city("平顶山", 33.7719, 113.1993);
		city("安阳", 36.1036, 114.3992);
		city("鹤壁", 35.7535, 114.3039);
		city("新乡", 35.3089, 113.9334);
		city("焦作", 35.2217, 113.2483);
		city("濮阳", 35.7677, 115.0357);
		city("许昌", 34.0415, 113.8592);
		city("漯河", 33.5873, 114.0231);
		city("三门峡", 34.7784, 111.2067);
		city("南阳", 32.9966, 112.5348);
		city("商丘", 34.4202, 115.6630);
		city("信阳", 32.1528, 114.0978);
		city("周口", 33.6316, 114.7036);
		city("驻马店", 32.9858, 114.0285);
		city("济源", 35.0728, 112.6085);
	}

	private static void city(String name, double lat, double lon) {
		CITIES.put(name, new double[] { lat, lon });
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetDistricSearchResultListener listener;
	private boolean destroyed;

	public static DistrictSearch newInstance() {
		return new DistrictSearch();
	}

	public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
		this.listener = listener;
	}

	/** Starts the search; false when it cannot be started (no name, or destroyed). */
	public boolean searchDistrict(DistrictSearchOption option) {
		if (destroyed || option == null) {
			return false;
		}
		String name = option.districtName != null && option.districtName.length() > 0
				? option.districtName : option.cityName;
		if (name == null || name.length() == 0) {
			return false;
		}
		final DistrictResult result = find(name.trim());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetDistrictResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}

	private static DistrictResult find(String name) {
		String key = name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
		double[] c = CITIES.get(key);
		if (c == null) {
			return new DistrictResult(name, null, null);
		}
		List<LatLng> ring = new ArrayList<LatLng>();
		double r = 0.27;
		for (int i = 0; i <= 8; i++) {
			double a = Math.PI * 2 * (i % 8) / 8;
			ring.add(new LatLng(c[0] + r * Math.sin(a), c[1] + r * Math.cos(a) / Math.cos(Math.toRadians(c[0]))));
		}
		List<List<LatLng>> polylines = new ArrayList<List<LatLng>>();
		polylines.add(ring);
		return new DistrictResult(key + "市", new LatLng(c[0], c[1]), polylines);
	}
}
