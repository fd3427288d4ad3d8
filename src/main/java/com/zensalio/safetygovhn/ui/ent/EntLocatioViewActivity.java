/*
 * Shows one enterprise's position on a map. The calling screen supplies bundle_lat, bundle_lon and
 * a serialized EnterpriseBean. When both coordinate strings are non-empty, the bean is handed to
 * supermapManger as a one-item list, and the map is centred on the bean's own coordinates if the
 * bean has them. The Baidu MapView gets the activity's pause, resume and destroy calls.
 * BaiduLocation starts in initView and stops in onDestroy, and each location fix recentres
 * supermapManger on the device's position.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.supermap.android.maps.Point2D;
import com.zensalio.app.commons.gps.BaiduLocation;
import com.zensalio.app.commons.supermap.SupermapManger;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.ent.baidumap.MapOverlayManger;

import java.util.ArrayList;
import java.util.List;

/**企业地图页面**/
public class EntLocatioViewActivity extends BaseFragmentActivity implements BaiduLocation.BaiduLocationListener {

	/**根布局**/
 	private View rootView;
 	
 	/**百度地图组件**/
 	private MapView mMapView;
 	/** 百度地图对象 */
    private BaiduMap mBaiduMap;
    
    /**
     * Marker icon loaded from icon_point when the activity object is built.
     */
    BitmapDescriptor bdNormal = BitmapDescriptorFactory.fromResource(R.drawable.icon_point);
    
    /** 百度地图图层管理器 */
    private MapOverlayManger mMapOverlayManger;
    
 	//百度定位工具类
 	private BaiduLocation mBaiduLocation;
 	//超图地图管理
	private SupermapManger supermapManger;
 	
 	/**
 	 * Coordinate strings from the intent, "" when the keys are missing.
 	 */
 	private String lat;
 	private String lon;
 	
 	private EnterpriseBean mBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_location_view, null);
		setTitle(R.string.ent_map_title);
		setContentView(rootView);
		initView();
		initBundle();
	}
	
	private void initTest(){
		EnterpriseBean bean = new EnterpriseBean();
		bean.setEntName("示例企业");
		bean.setLongitude("121.114977");
		bean.setLatitude("30.047246");
		bean.setLeadPsnTel("5550100000");
		bean.setLeadPsnName("示例人员");
		bean.setProAddress("dasdaqdsadasdas");
		List<EnterpriseBean> list = new ArrayList<EnterpriseBean>();
		list.add(bean);
		mMapOverlayManger.refreshList(list);
	}
	
	private void initBundle(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			lat = bundle.getString("bundle_lat","");
			lon = bundle.getString("bundle_lon","");
			// Null when the intent has no "bundle_entbean" entry.
			mBean = (EnterpriseBean) bundle.getSerializable("bundle_entbean");
			showData(lat, lon);
		}
	}
    
	private void showData(String lat, String lon){
		// This gate tests the intent's strings, but the centring below uses the bean's own
		// latitude and longitude, which are checked separately.
		if (StringUtils.isNotEmpty(lat)&&StringUtils.isNotEmpty(lon)) {
			List<EnterpriseBean> list = new ArrayList<EnterpriseBean>();
			list.add(mBean);
			supermapManger.refreshList(list);
			//把企业位置移动到中心点
			if(StringUtils.isNotEmpty(mBean.getLatitude()) 
					&& StringUtils.isNotEmpty(mBean.getLongitude())){
				// Point2D takes longitude first, then latitude: a bean with longitude 121.114977
				// and latitude 30.047246 becomes Point2D(121.114977, 30.047246).
				supermapManger.moveCenter(new Point2D(Double.parseDouble(mBean.getLongitude()), Double.parseDouble(mBean.getLatitude())), false);
			}
			MarkerOptions option= new MarkerOptions();
			
		}
	}
	  
	private void initView(){
		//百度地图
		mMapView = (MapView)findViewById(R.id.mapView);
		mBaiduMap = mMapView.getMap();
		
		mBaiduLocation = new BaiduLocation(this, this);
		mBaiduLocation.start();
	}

	@Override
	public void onPause() {
		// The MapView has to be paused and resumed along with the activity, so both callbacks pass
		// the event on before calling super.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		// Location updates stop before the map view is destroyed, so no fix arrives for a
		// torn-down map.
		mBaiduLocation.stop();
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	@Override
	public void locationCallBack(double longitude, double latitude) {
		//把自己位置移动到中心点
		supermapManger.moveCenter(new Point2D(longitude, latitude), true);
	}
}
