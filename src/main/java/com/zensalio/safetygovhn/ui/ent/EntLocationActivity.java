/*
 * Lets the user pick a coordinate on a Baidu map and returns it to the caller as GPS latitude and
 * longitude strings. lat and lon always hold the chosen point in GPS coordinates, while the map
 * works in Baidu coordinates; BaiduLocation.gps2Baidu and baidu2gps convert between the two. The
 * point is set from the incoming bundle, from the first location fix when nothing was passed in,
 * from the locate button, and from the map centre whenever a pan or zoom finishes. The finish menu
 * item returns the point rounded to six decimals, or shows a toast if no point has been set yet.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.zensalio.app.commons.gps.BaiduLocation;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/** 企业选择经纬度位置页面 */
public class EntLocationActivity extends BaseFragmentActivity implements
		BaiduLocation.BaiduLocationListener, View.OnClickListener,BaiduMap.OnMapStatusChangeListener {

	/** 根布局 **/
	private View rootView;

	/** 百度地图组件 **/
	protected MapView mMapView;
	/** 百度地图对象 */
	private BaiduMap mBaiduMap;
	/** 定位按钮 */
	private Button btn_locationmap;

	// 百度定位工具类
	private BaiduLocation mBaiduLocation;
	
	/**
	 * Latest device fix in Baidu coordinates; -1 for both means no fix has arrived yet.
	 */
	private double curLat = -1;
	private double curLon = -1;
	
	/**
	 * Chosen point as GPS strings; an empty lat means nothing has been chosen yet.
	 */
	private String lat;
	private String lon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_ent_location, null);
		setTitle(R.string.ent_add_location);
		setContentView(rootView);
		initView();
		// initBundle needs mBaiduMap, which initView sets, so the order matters.
		initBundle();
	}

	private void initView() {
		// 百度地图
		mMapView = (MapView) findViewById(R.id.mapview);
		btn_locationmap = (Button) findViewById(R.id.btn_locationmap);
		btn_locationmap.setOnClickListener(this);

		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMapStatusChangeListener(this);

		mBaiduLocation = new BaiduLocation(this, this);
		mBaiduLocation.start();
	}

	/**
	 * 初始化数据
	 */
	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			lat = bundle.getString("bundle_lat", "");
			lon = bundle.getString("bundle_lon", "");
			// The incoming point is GPS, so it is converted to Baidu coordinates before the map
			// centres on it at zoom 17.
			if(StringUtils.isNotEmpty(lat)){
				//上一个界面传到是gps坐标系，需要转为百度坐标
				Double lats = Double.parseDouble(lat);
				Double lons = Double.parseDouble(lon);
				LatLng latLng = new LatLng(lats, lons);
				LatLng  latLng1 = BaiduLocation.gps2Baidu(latLng);
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(latLng1).zoom(17.0f);
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onDestroy() {
		// Location updates stop before the map is destroyed so callbacks stop reaching it.
		mBaiduLocation.stop();
		super.onDestroy();
		mMapView.onDestroy();
		mMapView = null;
	}

	// 创建右上角的菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_finish, menu);
		return true;
	}

	// 右上角菜单点击事件监听
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The finish item is handled here; any other item goes to the superclass.
		boolean result = true;
		if (R.id.menu_finish == item.getItemId()) {
			if(StringUtils.isNotEmpty(lat)) {
				Intent data = new Intent();
				Bundle bundle = new Bundle();
				// Rounds to six decimals, so "30.0472461234" is returned as "30.047246".
				lat=String.format("%.6f",Double.parseDouble(lat))+"";
				lon=String.format("%.6f",Double.parseDouble(lon))+"";
				bundle.putString("bundle_lat", lat);
				bundle.putString("bundle_lon", lon);
				data.putExtras(bundle);
				setResult(RESULT_OK, data);
				finish();
			}else{
				// Reached when no point came from the intent, a fix or a pan.
				ToastUtil.makeText(this, R.string.ent_add_location_fail);
			}
			
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void locationCallBack(double longitude, double latitude) {
		// Every fix updates the current position, whether or not it becomes the chosen point.
		curLat = latitude;
		curLon = longitude;
		// Only when no point is chosen yet does the first fix become the choice and centre the map
		// at zoom 17; once lat is set, later fixes only update curLat and curLon.
		if(StringUtils.isEmpty(lat)){
			LatLng ssd=BaiduLocation.baidu2gps(longitude,latitude);
			lat=ssd.latitude+"";
			lon=ssd.longitude+"";
			
			// 默认位置
			LatLng curPoint = new LatLng(curLat, curLon);
			MapStatus.Builder builder = new MapStatus.Builder();
			builder.target(curPoint).zoom(17.0f);
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_locationmap://定位
			// Without a fix the button does nothing.
			if (curLat == -1 && curLon == -1) {
				break;
			}
			//更新lat、lon为当前位置的gps坐标
			LatLng ssd=BaiduLocation.baidu2gps(curLon,curLat);
			lat=ssd.latitude+"";
			lon=ssd.longitude+"";
			
			// 更新地图
			LatLng curPoint = new LatLng(curLat, curLon);
			MapStatus.Builder builder = new MapStatus.Builder();
			// Reuses the current zoom so locating only moves the map, unlike the fixed 17 used for
			// the first centring.
			builder.target(curPoint).zoom(mBaiduMap.getMapStatus().zoom);
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
			break;
		default:
			break;
		}
	}

	/**
	 * Required by OnMapStatusChangeListener; only the finish event updates the chosen point.
	 */
	@Override
	public void onMapStatusChange(MapStatus mapStatus) {
		
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		MapStatus currentStatus = mBaiduMap.getMapStatus();
		// The point at the screen centre after a pan becomes the choice; its Baidu coordinates are
		// converted to GPS before being stored.
		LatLng pointnew = currentStatus.target;
		LatLng ssd=BaiduLocation.baidu2gps(pointnew.longitude,pointnew.latitude);
		lat=ssd.latitude+"";
		lon=ssd.longitude+"";
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(currentStatus));
	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {
	}
}
