package com.zensalio.app.commons.gps;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;

/**
 * One-shot location for the map screens: start() asks the Baidu LocationClient for a fix in
 * bd09ll and hands the first good one (GPS, network or offline) to the listener as longitude,
 * latitude, then stops the client. Each start() asks again; stop() stops the client sooner.
 */
public class BaiduLocation {

	public interface BaiduLocationListener {
		/** Called on the main thread with a Baidu (bd09ll) position. */
		void locationCallBack(double longitude, double latitude);
	}

	private Context mContext;
	private BaiduLocationListener mListener;
	private LocationClient mLocationClient;

	public BaiduLocation(Context context, BaiduLocationListener listener) {
		this.mContext = context;
		this.mListener = listener;
	}

	public void start() {
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(mContext.getApplicationContext());
			mLocationClient.registerLocationListener(new MyLocationListener());
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			option.setCoorType("bd09ll");
			option.setOpenGps(true);
			mLocationClient.setLocOption(option);
		}
		if (!mLocationClient.isStarted()) {
			mLocationClient.start();
		}
		mLocationClient.requestLocation();
	}

	/** Stops asking for a fix, for a screen that goes before one comes. */
	public void stop() {
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
	}

	/**
	 * Baidu (bd09ll) to GPS, the inverse of gps2Baidu (see GPSManagerByBaidu.baidu2gps).
	 */
	public static LatLng baidu2gps(double longitude, double latitude) {
		return GPSManagerByBaidu.baidu2gps(new LatLng(latitude, longitude));
	}

	/**
	 * GPS to Baidu (bd09ll).
	 */
	public static LatLng gps2Baidu(LatLng gps) {
		return GPSManagerByBaidu.gps2Baidu(gps);
	}

	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			int type = location.getLocType();
			if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
					|| type == BDLocation.TypeOffLineLocation) {
				if (mLocationClient != null && mLocationClient.isStarted()) {
					mLocationClient.stop();
				}
				if (mListener != null) {
					mListener.locationCallBack(location.getLongitude(), location.getLatitude());
				}
			}
		}
	}
}
