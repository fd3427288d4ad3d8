/*
 * Lets the user pick a point on a Baidu map and returns it to the caller as latitude and longitude
 * strings. The lat and lon fields are shared state: a start point from the intent is converted
 * from GPS to Baidu form for display, and map taps and location callbacks overwrite it. The finish
 * menu item converts the values back with baidu2gps before returning them under bundle_lat and
 * bundle_lon. When the start point is empty, BaiduLocation is started, and its callback places the
 * marker.
 */
package com.zensalio.safetygovhn.ui.emergency;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.zensalio.app.commons.gps.BaiduLocation;
import com.zensalio.app.commons.gps.GPSManagerByBaidu;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.emergency.baidumap.EcMapOverlayManger;

/**
 * Map Location Page |地图定位
 * 
 */
public class EcLocationActivity extends BaseFragmentActivity implements BaiduLocation.BaiduLocationListener,View.OnClickListener {

	private View rootView = null;
	/*---------------BAI DU MAP-----------------------*/
	protected MapView mMapView;
	private BaiduMap mBaiduMap;
	private EcMapOverlayManger mMapOverlayManger;// 应急地图覆盖物管理类
	private Button btn_locationmap;
	private BaiduLocation mBaiduLocation;
	private EcInfoBean mBean;// 应急信息
	// 经纬度
	private String lat;
	private String lon;

	/* 默认样式 地图点 */
	BitmapDescriptor bdNormal = BitmapDescriptorFactory.fromResource(R.drawable.icon_pointnew);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ec_location, null);
		setTitle(R.string.ec_edit_ecMap_title);
		setContentView(rootView);
		initView();
		initBundle();

	}

	private void initView() {
		mMapView = (MapView) findViewById(R.id.mapview);
		btn_locationmap = (Button) findViewById(R.id.btn_locationmap);
		btn_locationmap.setOnClickListener(this);
		mMapOverlayManger = new EcMapOverlayManger(this, this, mMapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);

		// 定位
		mBaiduLocation = new BaiduLocation(this, this);

		// 地图点击事件
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}

			@Override
			public void onMapClick(LatLng point) {
				// Clearing first leaves only the newly tapped marker on the map.
				mBaiduMap.clear();
				// Tap points are already map coordinates, so they are stored without conversion.
				lat = point.latitude + "";
				lon = point.longitude + "";
				mMapOverlayManger.movetooldshow(lat, lon);
			}
		});

	}

	private void initBundle() {
		Bundle bundle = this.getIntent().getExtras();
		// With no extras, showData is skipped, so no marker is drawn and no fix is requested until
		// the user taps the map or presses the locate button.
		if (bundle != null) {
			lat = bundle.getString("bundle_lat", "");
			lon = bundle.getString("bundle_lon", "");
			showData();
		}
	}

	private void showData() {
		// Both values must be non-empty; otherwise the device location is requested instead.
		if (StringUtils.isNotEmpty(lat) && StringUtils.isNotEmpty(lon)) {
			LatLng ll_new = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
			LatLng ll_baidu = GPSManagerByBaidu.gps2Baidu(ll_new);
			lat = ll_baidu.latitude + "";
			lon = ll_baidu.longitude + "";
			mBaiduMap.clear();
			mMapOverlayManger.movetoshow(lat, lon);
		} else {
			mBaiduLocation.start();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 释放地图
		mMapView.onDestroy();
		// Cleared after destroy so the released view is not used again.
		mMapView = null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_finish, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (R.id.menu_finish == item.getItemId()) {
			// Only lat is checked, but lon is parsed alongside it; the values go back through
			// baidu2gps, the inverse of the gps2Baidu step in showData.
			if (StringUtils.isNotEmpty(lat)) {
				LatLng ll_new = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
				LatLng ll_baidu = GPSManagerByBaidu.baidu2gps(ll_new);
				lat = ll_baidu.latitude + "";
				lon = ll_baidu.longitude + "";
				// 返回值
				Intent data = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("bundle_lat", lat);
				bundle.putString("bundle_lon", lon);
				data.putExtras(bundle);
				this.setResult(RESULT_OK, data);
				this.finish();
			} else {
				// With no point chosen, the screen stays open and shows ec_edit_ecMap_fail.
				ToastUtil.makeText(this, R.string.ec_edit_ecMap_fail);
			}
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public void locationCallBack(double longitude, double latitude) {	
		LatLng ll_gps = BaiduLocation.baidu2gps(longitude, latitude);
		lat = ll_gps.latitude + "";
		lon = ll_gps.longitude + "";
		// The marker goes at the fix's latitude and longitude as received, and lat and lon end up
		// holding those same values.
		mBaiduMap.clear();
		LatLng ll_baidu = new LatLng(latitude, longitude);
		lat = ll_baidu.latitude + "";
		lon = ll_baidu.longitude + "";
		mMapOverlayManger.movetoshow(lat, lon);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_locationmap:// 定位
			// Each press asks for a fresh fix, which arrives in locationCallBack.
			mBaiduLocation.start();
			break;

		default:
			break;
		}
	}

}
