/*
 * Shows one emergency record on a Baidu map. The record arrives serialized in the launching intent
 * under "ecbean", and its latitude and longitude are converted from GPS to Baidu coordinates and
 * written back into the bean. The bean is then handed to EcMapOverlayManger to draw, and the
 * MapView's resume, pause and destroy calls are forwarded from the activity lifecycle.
 */
package com.zensalio.safetygovhn.ui.emergency;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.zensalio.app.commons.gps.GPSManagerByBaidu;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.emergency.baidumap.EcMapOverlayManger;

/**
 * Map View Page |地图详情

 */
public class EcLocatioViewActivity extends BaseFragmentActivity {
	private View rootView = null;
	/*---------------BAI DU MAP-----------------------*/
	protected MapView mMapView;	
	private BaiduMap mBaiduMap;
	private EcMapOverlayManger  mMapOverlayManger;//应急地图覆盖物管理类	
	private EcInfoBean mBean;//应急信息
	/* 默认样式 地图点 */
	BitmapDescriptor bdNormal = BitmapDescriptorFactory.fromResource(R.drawable.icon_point);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ec_location_view, null);
		setTitle(R.string.ec_view_map_view_title);
		setContentView(rootView);	
		initView();
		// initBundle must run after initView because showData uses the overlay manager; with no
		// extras, nothing is drawn.
		initBundle();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}
	
	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}
	
	private void initView(){
		mMapView=(MapView)findViewById(R.id.mapView);	
		
		mMapOverlayManger=new EcMapOverlayManger(this, this, mMapView);
		
		mBaiduMap=mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);

	}
	
	
	private void initBundle(){
		Bundle bundle=this.getIntent().getExtras();
		if(bundle!=null){
			mBean=(EcInfoBean) bundle.getSerializable("ecbean");
			showData();
		}		
	}
	
	private void showData(){
		// Only latitude is checked; when it is empty, app_serviceError is shown instead of a
		// marker.
		if (StringUtils.isNotEmpty(mBean.getLatitude())) {		
			LatLng ll_new=new LatLng(Double.parseDouble(mBean.getLatitude()),Double.parseDouble(mBean.getLongitude()));		
			LatLng ll_baidu=GPSManagerByBaidu.gps2Baidu(ll_new);
			// From here on the bean holds Baidu coordinates, and that is what refreshEc receives.
			mBean.setLatitude(ll_baidu.latitude+"");
			mBean.setLongitude(ll_baidu.longitude+"");
			mMapOverlayManger.refreshEc(mBean);
		}else{
			ToastUtil.makeText(this, R.string.app_serviceError);
		}
	}
	
	

}
