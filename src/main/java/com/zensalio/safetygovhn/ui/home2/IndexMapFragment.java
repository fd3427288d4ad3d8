/*
 * Shows enterprises on a Baidu map around the user's position and reloads them as the map moves or
 * the user searches. The location callback centres the map and stores the point, converted to GPS
 * coordinates, in mEntLat/mEntLon. With no name entered, it then starts a list request.
 * Map-gesture callbacks and the search button choose one of three async tasks by zoom level and
 * name. Each task posts its JSON result to mHandler under its own message code, and the handler
 * removes every marker in markMap and replaces the map with the markers MapOverlayManger returns.
 * District data loaded at creation (mCBean) is passed along when counts are drawn.
 */
package com.zensalio.safetygovhn.ui.home2;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.zensalio.app.commons.cityloc.CitiesLocBean;
import com.zensalio.app.commons.cityloc.CityLocXmlUtils;
import com.zensalio.app.commons.gps.BaiduLocation;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEntMapList;
import com.zensalio.safetygovhn.asynctask.AsyncEntMapNameList;
import com.zensalio.safetygovhn.asynctask.AsyncEntMapNumList;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.ent.baidumap.EntListDialogFragment;
import com.zensalio.safetygovhn.ui.ent.baidumap.MapOverlayManger;
import com.zensalio.safetygovhn.ui.home.HomeBaseFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图界面
 */
public class IndexMapFragment extends HomeBaseFragment implements View.OnClickListener,BaiduLocation.BaiduLocationListener
,BaiduMap.OnMapStatusChangeListener{
	protected MapView mMapView;
	private BaiduMap mBaiduMap; // 建立百度地图对象,用于操作地图
	/**
	 * Snapshot taken in onMapStatusChangeStart; onMapStatusChangeFinish compares the new zoom and
	 * centre against it, so the start callback must have run first.
	 */
	private MapStatus mMapStatus;

	private ImageView iv_point;
	private Button btn_search;
	private EditText et_entName;

	/**
	 * Sent with every request: an empty name means browse around the position, a non-empty one
	 * means search by name.
	 */
	private String mEntName = "";
	/**
	 * Holds GPS-converted coordinates as strings, not the Baidu coordinates the map uses.
	 */
	private String mEntLat = "";
	private String mEntLon = "";
	private EntListDialogFragment mEntListDialogFragment;
	/**
	 * Distinct codes let the one shared handler tell which task a reply came from.
	 */
	private static final int MESSAGE_ENTLIST = 100;
	private static final int MESSAGE_ENTNUM = 101;
	private static final int MESSAGE_ENTNAME = 102;
	public static final int REQUEST_ENT = 200;
	private BaiduLocation mBaiduLocation;

	/**
	 * Markers currently drawn; every refresh removes all of them before replacing this map with
	 * the overlay manager's result.
	 */
	private Map<String,Marker> markMap = new HashMap<String, Marker>();
	private MapOverlayManger mMapOverlayManger; //图层管理
	private Handler mHandler ;

	private CitiesLocBean mCBean; //区县聚合信息bean

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateParent(savedInstanceState, R.layout.activity_ent_map);
		// The handler is created before initView starts location, so any request triggered by the
		// location callback has a handler to post to.
		initHandler();
		initView();
		initCityData(); // 初始化区县聚合信息
	}

	/**
	 * Loads individual enterprises near mEntLat/mEntLon behind a progress dialog; without a
	 * network it only shows a toast. The two methods below differ only in task class and message
	 * code.
	 */
	private void initData(){
		if(NetworkUtils.checkNetState(getActivity())){
			Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(), getString(R.string.progress_title), getString(R.string.progress_message));
			AsyncEntMapList asyncEntMapList = new AsyncEntMapList(getActivity(), dialog, mHandler, MESSAGE_ENTLIST, mEntName, mEntLat, mEntLon);
			asyncEntMapList.execute();
		}else{
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}
	private void initNameData(){
		if(NetworkUtils.checkNetState(getActivity())){
			Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(), getString(R.string.progress_title), getString(R.string.progress_message));
			AsyncEntMapNameList asyncEntMapNameList = new AsyncEntMapNameList(getActivity(), dialog, mHandler, MESSAGE_ENTNAME, mEntName, mEntLat, mEntLon);
			asyncEntMapNameList.execute();
		}else{
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}
	private void initNumData(){
		if(NetworkUtils.checkNetState(getActivity())){
			Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(), getString(R.string.progress_title), getString(R.string.progress_message));
			AsyncEntMapNumList asyncEntMapNumList = new AsyncEntMapNumList(getActivity(), dialog, mHandler, MESSAGE_ENTNUM, mEntName, mEntLat, mEntLon);
			asyncEntMapNumList.execute();
		}else{
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}
	/**
	 * 初始化ui
	 */
	private void initView() {
		btn_search = (Button)rootView.findViewById(R.id.btn_search);
		et_entName = (EditText)rootView.findViewById(R.id.et_entName);
		iv_point = (ImageView)rootView.findViewById(R.id.iv_point);
		mMapView = (MapView) rootView.findViewById(R.id.mapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMapStatusChangeListener(this);
		mMapOverlayManger = new MapOverlayManger(getActivity(), this, mMapView);
		mBaiduMap.setMyLocationEnabled(true);// 开启定位图层
		mBaiduLocation = new BaiduLocation(getActivity(), this);
		iv_point.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		mBaiduLocation.start();
	}
	/**
	 * 初始化handler
	 */
	private void initHandler(){
		mHandler = new Handler(){
			@Override
			public void  handleMessage(Message msg){
				// The reply is parsed as an EnterpriseBean array before the switch, and a null
				// list counts as a service error in every case.
				String result = (String)msg.obj;
				List<EnterpriseBean> list = JSONUtils.parseArray(result, EnterpriseBean.class);
				switch (msg.what) {
					case MESSAGE_ENTLIST:
						if(list != null){
							// A list reply is drawn only while no name is set, so one arriving
							// after a search leaves the search markers in place.
							if(StringUtils.isEmpty(mEntName)){
								if(markMap != null){
									for(Map.Entry<String, Marker> m:markMap.entrySet()){
										m.getValue().remove();
									}
								}
								markMap = mMapOverlayManger.refreshList(list);
							}
						}else{
							ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
						}
						break;
					case MESSAGE_ENTNUM:
						if(list != null){
							if(markMap != null){
								for(Map.Entry<String, Marker> m:markMap.entrySet()){
									m.getValue().remove();
								}
							}
							markMap = mMapOverlayManger.refreshNum(list, mCBean);
						}else{
							ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
						}
						break;
					case MESSAGE_ENTNAME:
						if(list != null){
							// Empty search results leave the map untouched and open no dialog; the
							// activity check matters because the dialog needs its fragment
							// manager.
							if(list.size() > 0 && getActivity() != null){
								if(markMap != null){
									for(Map.Entry<String, Marker> m:markMap.entrySet()){
										m.getValue().remove();
									}
								}
								markMap = mMapOverlayManger.refreshLists(list);
								Bundle bundle = new Bundle();
								bundle.putSerializable("bundle_list", (Serializable)list);
								mEntListDialogFragment = new EntListDialogFragment();
								// Targeting this fragment with REQUEST_ENT routes the user's
								// choice back through onActivityResult.
								mEntListDialogFragment.setTargetFragment(IndexMapFragment.this, REQUEST_ENT);
								mEntListDialogFragment.setArguments(bundle);//保存到fragment中
								mEntListDialogFragment.show(getActivity().getSupportFragmentManager(), "entListDialogFragment");
							}
						}else{
							ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
						}
						break;
				}
			}
		};
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ENT) {
			Bundle bundle = new Bundle();
			bundle = data.getExtras();
			// The chosen enterprise replaces all markers, then the list dialog is closed.
			EnterpriseBean bean = (EnterpriseBean)bundle.getSerializable("bundle_entbean");
			if(markMap != null){
				for(Map.Entry<String, Marker> m:markMap.entrySet()){
					m.getValue().remove();
				}
			}
			markMap = mMapOverlayManger.refreshEnt(bean);
			mEntListDialogFragment.dismiss();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_search:
				ActivityUtils.hideInputMethodByEditText(getActivity(), et_entName);
				mEntName = et_entName.getText().toString();
				// An empty name chooses by zoom: at 10.5 the counts load, at 11 or more the list
				// loads. A non-empty name searches by name at any zoom.
				if(StringUtils.isEmpty(mEntName)){
					MapStatus mapStatus = mBaiduMap.getMapStatus();
					if(mapStatus.zoom < 11){
						initNumData();
					}else{
						initData();
					}
				}else{
					initNameData();
				}
				break;
			case R.id.iv_point:
				// Restarting location sends it back through locationCallBack, which recentres the
				// map and reloads.
				mBaiduLocation.start();
			default:
				break;
		}
	}

	/**
	 * 初始化区县聚合信息
	 */
	private void initCityData(){
		// Without a network no task runs and mCBean stays unset.
		if(NetworkUtils.checkNetState(getActivity())){
			AsyncCity asyncCity = new AsyncCity();
			asyncCity.execute();
		}else{
			ToastUtil.makeText(getActivity(), R.string.app_serviceError);
		}
	}


	/**
	 *	获取区县聚合信息
	 */
	private final class AsyncCity extends AsyncTask<String, Integer, String>{
		@Override
		protected String doInBackground(String... params) {
			StringBuffer urlBuffer = new StringBuffer();
			// Requests HOST_UPDATE plus /app/cityloc.xml by POST and hands the raw reply to
			// onPostExecute.
			urlBuffer.append(Constant.HOST_UPDATE).append("/app/cityloc.xml");
			String versionStr = HttpUtil.sendPOSTRequest(urlBuffer.toString(), null);
			return versionStr;
		}
		@Override
		protected void onPostExecute(String result) {
			CitiesLocBean bean  = null;
			if(result != null){
				try {
					bean = CityLocXmlUtils.parserVersionXml(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A missing or unparsable reply yields an empty bean and draws no districts; only a
			// parsed bean is shown.
			if(bean == null){
				mCBean = new CitiesLocBean();
			}else{
				mCBean = bean;
				mMapOverlayManger.showDistric(mCBean);
			}
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Location updates stop before the map view is destroyed, because locationCallBack draws
		// on the map.
		mBaiduLocation.stop();
		mMapView.onDestroy();
		mMapView = null;
	}
	@Override
	public void onActionLeftClick() {

	}
	@Override
	public void onActionRightClick() {

	}
	@Override
	protected int getActionLeftIcon() {
		return -1;
	}
	@Override
	protected int getActionRightMenuId() {
		return -1;
	}
	@Override
	public void locationCallBack(double longitude, double latitude) {
		// LatLng takes latitude first, while this callback receives longitude first.
		LatLng llNew = new LatLng(latitude, longitude);
		// Zoom 12 is at or above the 11 threshold, so the map opens in list mode, matching the
		// initData call below.
		MapStatus mapStatus = new MapStatus.Builder().target(llNew).zoom(12).build();
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
		MyLocationData locData = new MyLocationData.Builder().latitude(latitude).longitude(longitude).build();
		mBaiduMap.setMyLocationData(locData);

		// Requests use GPS coordinates, so the Baidu point is converted before it is stored.
		LatLng gps = BaiduLocation.baidu2gps(longitude,latitude);
		mEntLat = gps.latitude+"";
		mEntLon = gps.longitude+"";
		if(StringUtils.isEmpty(mEntName)){
			initData();
		}
	}
	@Override
	public void onMapStatusChange(MapStatus status) {

	}
	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		// The current status is read from the map rather than the passed status, and the result is
		// compared with the snapshot from onMapStatusChangeStart.
		MapStatus mapStatus = mBaiduMap.getMapStatus();
		LatLng pointnew = mapStatus.target;
		float zoom = mapStatus.zoom;
		float oldZoom = mMapStatus.zoom;
		// The field is read directly, so typed but unsubmitted text also suppresses reloads.
		mEntName = et_entName.getText().toString();
		if(zoom < 11){
			// Counts reload when the old zoom was above 10, for example 12 to 9 or 10.5 to 10.2,
			// but not 9 to 8.
			if(oldZoom > 10){
				if(StringUtils.isEmpty(mEntName)){
					initNumData();
				}
			}

		}else{
			LatLng pointold = mMapStatus.target;
			// DistanceUtil returns metres, so a pan of more than 1000 reloads the list. Zooming in
			// from below 11 also reloads it, and both checks can fire on one gesture, sending two
			// requests.
			Double distace = DistanceUtil.getDistance(pointnew, pointold);
			Double lat= pointnew.latitude;
			Double lon=  pointnew.longitude;
			LatLng gps = BaiduLocation.baidu2gps(lon,lat);
			mEntLat = gps.latitude+"";
			mEntLon = gps.longitude+"";
			if(distace > 1000 ){
				if(StringUtils.isEmpty(mEntName)){
					initData();
				}
			}
			if(oldZoom < 11){
				if(StringUtils.isEmpty(mEntName)){
					initData();
				}
			}
		}
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
		mMapStatus = mBaiduMap.getMapStatus();
		LatLng target = mMapStatus.target;
	}
}
