/*
 * Shows one enterprise on a map; the enterprise arrives in the launching intent as a serialized
 * EnterpriseBean under "bundle_entbean". The bean goes to MapOverlayManger1 as a one-item list. If
 * it has both coordinates, the manager does the centering; otherwise device location is started.
 * Its result arrives in locationCallBack, which moves the camera and feeds the location layer.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.zensalio.app.commons.gps.BaiduLocation;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.ent.baidumap.MapOverlayManger1;

import java.util.ArrayList;
import java.util.List;

/**
 * ==企业地图==
 */
public class EntSupermapViewActivity extends BaseFragmentActivity implements BaiduLocation.BaiduLocationListener {
	private View rootView;
	private BaiduMap mBaiduMap;
	private BaiduLocation mBaiduLocation;
	protected MapView mapView;
	private MapOverlayManger1 mMapOverlayManger;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_supermapview, null);
		setTitle(R.string.ent_map_title);
		setContentView(rootView);
		initView();
		// initBundle depends on the overlay manager and location helper that initView creates.
		initBundle();
	}

	private void initTest() {
		EnterpriseBean bean = new EnterpriseBean();
		bean.setEntName("示例企业有限公司");
		bean.setLongitude("121.114977");
		bean.setLatitude("30.047246");
		bean.setLeadPsnTel("5550100000");
		bean.setLeadPsnName("测试人员");
		bean.setProAddress("dasdaqdsadasdas");
		List<EnterpriseBean> list = new ArrayList<EnterpriseBean>();
		list.add(bean);
	}

	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// When extras exist this entry must be present, since the bean is dereferenced right
			// below.
			EnterpriseBean bean = (EnterpriseBean) bundle.getSerializable("bundle_entbean");
			List<EnterpriseBean> list = new ArrayList<EnterpriseBean>();
			list.add(bean);
			mMapOverlayManger.refreshList(list);
			if(StringUtils.isNotEmpty(bean.getLatitude()) && StringUtils.isNotEmpty(bean.getLongitude())){
				// Coordinates go in longitude first, as the strings stored on the bean.
				mMapOverlayManger.onReceiveLocation(bean.getLongitude(), bean.getLatitude());
			} else {
				// If either coordinate is empty, the map falls back to the device position,
				// delivered later through locationCallBack.
				mBaiduLocation.start();
			}
		}
	}

	private void initView() {
		mapView = (MapView) findViewById(R.id.mapview);
		mMapOverlayManger = new MapOverlayManger1(this, this, mapView);
		mBaiduMap = mapView.getMap();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// This activity is passed as the listener, so location results come back to
		// locationCallBack.
		mBaiduLocation = new BaiduLocation(this, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The map view is destroyed together with the activity, and the field is cleared
		// afterwards.
		mapView.onDestroy();
		mapView = null;
	}

	@Override
	public void locationCallBack(double longitude, double latitude) {
		// The callback gives longitude first but LatLng takes latitude first, so the order is
		// swapped here; for example, (121.11, 30.05) becomes LatLng(30.05, 121.11).
		LatLng llNew = new LatLng(latitude, longitude);
		// 移动地图到定位点
		MapStatus mapStatus = new MapStatus.Builder().target(llNew).zoom(12.0f).build();
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

		// 设置定位数据, 只有先允许定位图层后设置数据才会生效，参见 mBaiduMap.setMyLocationEnabled(true);
		MyLocationData locData = new MyLocationData.Builder().latitude(latitude).longitude(longitude).build();
		mBaiduMap.setMyLocationData(locData);
		BaiduLocation.baidu2gps(longitude, latitude);
	}
}
