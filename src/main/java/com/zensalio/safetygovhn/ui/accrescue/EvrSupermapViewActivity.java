/*
 * An activity that shows one enterprise on a SuperMap map view and also follows the device
 * location. onCreate builds the view first, creating the map manager and starting location
 * updates. Only then does it read the enterprise from the intent, because initBundle needs the
 * manager. The enterprise passed under bundle_entbean is drawn as a one-item list, and the map is
 * centred on it when it has coordinates. Each later location callback recentres the map on the
 * device position. onDestroy stops location updates and releases the manager and the map.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.supermap.android.maps.MapView;
import com.supermap.android.maps.Point2D;
import com.zensalio.app.commons.gps.BaiduLocation;
import com.zensalio.app.commons.supermap.SupermapManger2;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class EvrSupermapViewActivity extends BaseFragmentActivity implements
		BaiduLocation.BaiduLocationListener {
	private View rootView;
	protected MapView mapView;

	/**
	 * Created in initView and shared by initBundle, locationCallBack and onDestroy.
	 */
	private SupermapManger2 supermapManger;
	private BaiduLocation mBaiduLocation; // 实始化百度位置类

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

	private void initTest(){
		EnterpriseBean entBean = new EnterpriseBean();
		entBean.setEntName("示例科技有限公司");
		entBean.setLongitude("121.114977");
		entBean.setLatitude("30.047246");
		entBean.setLeadPsnTel("1000000000");
		entBean.setLeadPsnName("张三");
		entBean.setProAddress("dasdaqdsadasdas");

		List<EnterpriseBean> list = new ArrayList<EnterpriseBean>();
		list.add(entBean);
		supermapManger.refreshList(list);
	}

	/**
	 * Does nothing when the intent carries no extras; otherwise the enterprise is read from the
	 * bundle_entbean key.
	 */
	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			EnterpriseBean entBean = (EnterpriseBean) bundle
					.getSerializable("bundle_entbean");
			//获取企业经纬度(超图)-------------------------------------------------------
			List<EnterpriseBean> list = new ArrayList<EnterpriseBean>();
			list.add(entBean);
			supermapManger.refreshList(list);
			// Coordinates are kept as strings and must both be non-empty before parsing. Point2D
			// takes longitude first, so longitude 121.114977 and latitude 30.047246 give
			// Point2D(121.114977, 30.047246).
			if (StringUtils.isNotEmpty(entBean.getLatitude())
					&& StringUtils.isNotEmpty(entBean.getLongitude())) {
				// 以当前企业为中心，移动到企业位置
				supermapManger.moveCenter(new Point2D(Double.parseDouble(entBean.getLongitude()),Double.parseDouble(entBean.getLatitude())), false);
			}
		}

	}

	private void initView() {

		mapView = (MapView) findViewById(R.id.mapview);
		supermapManger = new SupermapManger2(this, mapView, rootView);

		// The activity is its own listener, so location fixes arrive in locationCallBack.
		mBaiduLocation = new BaiduLocation(this, this);
		mBaiduLocation.start();
	}

	@Override
	protected void onDestroy() {
		mBaiduLocation.stop();
		super.onDestroy();
		supermapManger.release();
		mapView.destroy();
		mapView = null;
	}

	/**
	 * Every fix recentres the map, which can move it away from the enterprise centred in
	 * initBundle.
	 */
	@Override
	public void locationCallBack(double longitude, double latitude) {
		// 以定位结果为中心，移动到当前位置
		supermapManger.moveCenter(new Point2D(longitude, latitude),true);
	}

}
