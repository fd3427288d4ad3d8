/*
 * A variant of the enterprise map screen that hands a Baidu MapView and the frame layout root to
 * SupermapManger1. As in the other map screen, initView creates the manager and starts location
 * updates before initBundle reads the enterprise from the intent. The enterprise is passed to the
 * manager. When the enterprise has coordinates, they are also fed in as a received location.
 * Device fixes are fed in the same way, but only when the enterprise had no longitude. onDestroy
 * stops location updates and releases the manager and the map.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.zensalio.app.commons.gps.BaiduLocation;
import com.zensalio.app.commons.gps.GPSManagerByBaidu;
import com.zensalio.app.commons.supermap.SupermapManger1;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class EvrSupermapViewActivity1 extends BaseFragmentActivity implements
		BaiduLocation.BaiduLocationListener {

	/**
	 * Enterprise longitude captured in initBundle; when it is null or empty, device fixes drive
	 * the map instead.
	 */
	private String mLng;
	private View rootView;
	protected MapView mapView;
	
	private SupermapManger1 supermapManger;
	private BaiduLocation mBaiduLocation; // 实始化百度位置类
	private FrameLayout fl_root;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_ent_supermapview, null);
		setTitle(R.string.ent_map_title);
		setContentView(rootView);

		initView();
		initBundle();

	}

	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			EnterpriseBean entBean = (EnterpriseBean) bundle
					.getSerializable("bundle_entbean");
			// Captured before any conversion so locationCallBack can tell whether the enterprise
			// came with a position.
			mLng = entBean.getLongitude();
			List<EnterpriseBean> list = new ArrayList<EnterpriseBean>();
			for (int i = 0; i < list.size(); i++) {
				if (entBean.getLatitude() != null) {
					LatLng latlng = new LatLng(
							Double.parseDouble(entBean.getLatitude()),
							Double.parseDouble(entBean.getLongitude()));
					// Converts the Baidu coordinate to a GPS coordinate, and the result is written
					// back into the bean as strings.
					latlng = GPSManagerByBaidu.baidu2gps(latlng);
					String latitude = Double.toString(latlng.latitude);
					String longitude = Double.toString(latlng.longitude);
					entBean.setLatitude(latitude);
					entBean.setLongitude(longitude);
					list.add(entBean);
				}
			}
			supermapManger.refreshList(entBean);
			if (StringUtils.isNotEmpty(entBean.getLatitude())
					&& StringUtils.isNotEmpty(entBean.getLongitude())) {
				// The manager takes longitude first, then latitude, both as strings.
				supermapManger.onReceiveLocation(entBean.getLongitude(),
						entBean.getLatitude());
			}
		}

	}

	private void initView() {
		fl_root = (FrameLayout) findViewById(R.id.fl_root);
		mapView = (MapView)findViewById(R.id.mapview);
		supermapManger = new SupermapManger1(this, mapView, fl_root);

		mBaiduLocation = new BaiduLocation(this, this);
		mBaiduLocation.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mBaiduLocation.stop();
		supermapManger.release();
		mapView.onDestroy();
		mapView = null;
	}

	@Override
	public void locationCallBack(double longitude, double latitude) {

		// 企业无经度时以定位结果为准
		if (mLng == null || mLng.isEmpty()) {
			// Fixes arrive as doubles and are turned into strings to match the manager's
			// string-based signature.
			supermapManger.onReceiveLocation(Double.toString(longitude),
				Double.toString(latitude));
		}

	}

}
