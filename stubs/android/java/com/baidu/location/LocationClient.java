/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which cannot be had here: a device
 * stand-in that reports the position set in its settings, the system properties
 * "baidu.location.latitude" and "baidu.location.longitude" (a GPS/WGS84 position; default: the
 * centre of Zhengzhou, Henan) and "baidu.location.type" (the BDLocation kind, default
 * TypeGpsLocation). start() and requestLocation() deliver a BDLocation to the registered
 * listeners on the main looper, converted to Baidu coordinates when the option asks for bd09ll;
 * with a scan span of 1000 ms or more it reports again every span while started.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	public static final String PROP_LATITUDE = "baidu.location.latitude";
	public static final String PROP_LONGITUDE = "baidu.location.longitude";
	public static final String PROP_TYPE = "baidu.location.type";

	private static final double DEFAULT_LATITUDE = 34.7466;
	private static final double DEFAULT_LONGITUDE = 113.6254;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			deliver();
			if (option.getScanSpan() >= 1000) {
				handler.postDelayed(this, option.getScanSpan());
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(report);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	/** Asks for one more report while started; returns 0 when asked, 6 when not started. */
	public int requestLocation() {
		if (!started) {
			return 6;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (started) {
					deliver();
				}
			}
		});
		return 0;
	}

	private void deliver() {
		LatLng gps = new LatLng(readDouble(PROP_LATITUDE, DEFAULT_LATITUDE),
				readDouble(PROP_LONGITUDE, DEFAULT_LONGITUDE));
		LatLng point = gps;
		if ("bd09ll".equalsIgnoreCase(option.getCoorType())) {
			CoordinateConverter converter = new CoordinateConverter();
			converter.from(CoordinateConverter.CoordType.GPS);
			converter.coord(gps);
			point = converter.convert();
		}
		BDLocation location = new BDLocation();
		location.setLatitude(point.latitude);
		location.setLongitude(point.longitude);
		location.setLocType((int) readDouble(PROP_TYPE, BDLocation.TypeGpsLocation));
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
			l.onReceiveLocation(location);
		}
	}

	private static double readDouble(String key, double def) {
		String v = System.getProperty(key);
		if (v == null || v.trim().length() == 0) {
			return def;
		}
		try {
			return Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
