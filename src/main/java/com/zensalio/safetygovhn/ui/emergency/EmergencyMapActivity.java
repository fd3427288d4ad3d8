/*
 * Runs the emergency-event map screen: it centres the map on the device location, then loads
 * events from the server and hands them to an EcMapOverlayManger for drawing. Background tasks
 * reply through mHandler, and the message code picks how the JSON reply is drawn: as event
 * markers, as count data, or as a name search that also opens a result list. The request sent
 * depends on the map zoom, on how far the centre moved between onMapStatusChangeStart and
 * onMapStatusChangeFinish, and on the filters returned by the search screen. Automatic reloads
 * happen only while every filter is empty. markMap holds the markers currently shown and is
 * cleared before each redraw.
 */
package com.zensalio.safetygovhn.ui.emergency;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEcMapNumList;
import com.zensalio.safetygovhn.asynctask.AsyncEmergencyMapSearch;
import com.zensalio.safetygovhn.asynctask.AsyncEmergencyMapllist;
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.emergency.baidumap.EcMapOverlayManger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应急事件地图activity
 */
public class EmergencyMapActivity extends BaseFragmentActivity implements BaiduLocation.BaiduLocationListener, View.OnClickListener,BaiduMap.OnMapStatusChangeListener,EmergencyMapListDialogFragment.listListener{
	/** 请求搜索码 */
    public static final int REQUEST_SEARCH = 200;
	/** mapView */
	protected MapView mMapView;
	/**
	 * Map controller taken from mMapView in initView.
	 */
	private BaiduMap mBaiduMap;
	/** mBaiduLocation */
	private BaiduLocation mBaiduLocation;
	/**
	 * Inflated layout, also used to look up iv_point.
	 */
	private View rootView;
	/** emergencyMapManger */
	private EcMapOverlayManger emergencyManger;
	private FrameLayout fl_root;
	/** mList */
	private List<EcInfoBean> mList;
	/** mDialogFragment */
	private EmergencyMapListDialogFragment mEmergencyMapListDialogFragment;
	/** mMapStatus地图状态 */
	private MapStatus mMapStatus;
	/** markMap */
	private Map<String,Marker> markMap =new HashMap<String,Marker>();
	// 获取列表的消息
	private static final int MESSAGE_EMERGENCYLIST = 100;
	/**
	 * Codes handed to the background tasks and matched in handleMessage: 100 for the event list,
	 * 101 for counts, 103 for the name search.
	 */
	private static final int MESSAGE_ENTNUM = 101;
	private static final int MESSAGE_NAME = 103;
	/** mSendDistrictId */
	private String mSendDistrictId = "";
	/** mEcTitle */
	private String mEcTitle = "";
	/** mEcType */
	private String mEcType = "";
	/** mEcLevel */
	private String mEcLevel = "";
	/** mFlowStausCode */
	private String mFlowStausCode = "";
	/** mSenTimeS */
	private String mSenTimeS = "";
	/** mSenTimeE */
	private String mSenTimeE = "";
	/** mEntLat */
	private String mEntLat = "";
	/** mEntLon */
	private String mEntLon = "";
	  /** mCBean */
	private CitiesLocBean mCBean;
	/**
	 * Created in initHandler before any task starts, because every task posts its reply here.
	 */
	private Handler mHandler;
	private ImageView iv_point;
	private Button btn_search;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.emergency_map_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_emergency_map,
				null);
		setContentView(rootView);
		// Order matters. The handler must exist before initView starts location, whose callback
		// can call initData with mHandler. initCityData comes after initView because the city
		// task's result goes to emergencyManger, which is created there.
		initHandler();
		initView();
		initCityData();
	} 
	/**
	 * initCityData
	 *void
	 */
	private void initCityData(){
		 if (NetworkUtils.checkNetState(EmergencyMapActivity.this)) {
			 AsyncCity asyncCity = new AsyncCity();
			 asyncCity.execute();
           } else {
        	   ToastUtil.makeText(EmergencyMapActivity.this, R.string.app_serviceError);
           }
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the map view's resources; the field is then cleared.
		mMapView.onDestroy();
		mMapView = null;
	}
	private void initTest(){
		List<EcInfoBean> list = new ArrayList<EcInfoBean>();
		EcInfoBean bean = new EcInfoBean();
		bean.setEcTtile("事故名称");
		bean.setOccurTime("20180305121513");
		bean.setEcLevelName("重大事件");
		bean.setLongitude("120.30");
		bean.setLatitude("30.42");
		bean.setOccurLocus("五常大道");
		list.add(bean);
		mList = list;
		emergencyManger.refreshEc(bean);
	}
	/**
     * 
     * initView void
     */
    private void initView() {
    	iv_point = (ImageView) rootView.findViewById(R.id.iv_point);
    	iv_point.setOnClickListener(this);
    	btn_search = (Button) findViewById(R.id.btn_search);
    	btn_search.setOnClickListener(this);
    	mMapView = (MapView) findViewById(R.id.mapView);
    	mBaiduMap = mMapView.getMap();
    	mBaiduMap.setOnMapStatusChangeListener(this);
    	// The overlay manager draws on mMapView, and handleMessage, onMapComplete and the city
    	// task all reach the map through it.
    	emergencyManger = new EcMapOverlayManger(this,EmergencyMapActivity.this,mMapView);
    	//开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // The fix arrives in locationCallBack, which triggers the first data load.
        mBaiduLocation = new BaiduLocation(this, this);
        mBaiduLocation.start();
    }
    private void initHandler(){
    	mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Every reply is parsed as a JSON array of EcInfoBean before the switch, so all
				// three codes expect the same format; a null result is reported as a server error.
				String result = (String) msg.obj;
				List<EcInfoBean> list = JSONUtils.parseArray(result,
						EcInfoBean.class);
				switch (msg.what) {
				//应急事件地图列表数据
				case MESSAGE_EMERGENCYLIST:
					// Old markers are removed from the map before the manager draws the new set,
					// whose markers then replace markMap.
					if(null!=list){
						if(markMap!=null){
				            for(Map.Entry<String, Marker> m :markMap.entrySet()){
				            	m.getValue().remove(); 
				            }
				       }
						 markMap = emergencyManger.refreshList(list);
					}else {
						ToastUtil.makeText(EmergencyMapActivity.this, R.string.app_serviceReturnError);
					}
					break;
				// 应急事件数量列表
				case MESSAGE_ENTNUM:
					if(null!=list){
						if(markMap!=null){
				            for(Map.Entry<String, Marker> m :markMap.entrySet()){
				            	m.getValue().remove(); 
				            }
				       }
						 markMap =emergencyManger.refreshNum(list,mCBean);
					}else {
						ToastUtil.makeText(EmergencyMapActivity.this, R.string.app_serviceReturnError);
					}
					break;
				//名称查询 
				case MESSAGE_NAME:
					if(null!=list){
						// An empty name-search result leaves the current markers in place and
						// opens no list.
						if (list.size() > 0) {
							if(markMap!=null){
					            for(Map.Entry<String, Marker> m :markMap.entrySet()){
					            	m.getValue().remove(); 
					            }
					       }
								markMap  = emergencyManger.refreshLists(list);
								 Bundle bundle = new Bundle();  
						         // The dialog receives the same events under "bundle_list" and
						         // reports a chosen one back through onMapComplete.
						         bundle.putSerializable("bundle_list", (Serializable)list);  
						          
						         // Kept in a field so that onMapComplete can dismiss it.
						         mEmergencyMapListDialogFragment = new EmergencyMapListDialogFragment();  
						         mEmergencyMapListDialogFragment.setArguments(bundle);  
						         //显示  
						         mEmergencyMapListDialogFragment.show(getSupportFragmentManager(), "emergencyMapListDialogFragment");  

						}
					}else {
						ToastUtil.makeText(EmergencyMapActivity.this, R.string.app_serviceReturnError);
						}
				break;
					default:
						break;
				}
			}
    	};
    }
    
    private void initData(){
    	// Sends every filter plus the converted centre. Unlike the count and name requests, it
    	// does no network check and shows no progress dialog.
    	AsyncEmergencyMapllist asyncemergencydeallist = new AsyncEmergencyMapllist(EmergencyMapActivity.this,mHandler,MESSAGE_EMERGENCYLIST,mSendDistrictId,mEcTitle,mEcType,mEcLevel,mFlowStausCode,mSenTimeS,mSenTimeE,mEntLon,mEntLat);
    	asyncemergencydeallist.execute();
    }
    
   

    
    /**
     * 地图状态改变之后地图显示点(数量)数据
     * initNumData
     * void
     */
    private void initNumData() {
       		if (NetworkUtils.checkNetState(EmergencyMapActivity.this)) {
       			Dialog dialog = ProgressDialogUtils.showProgressDialog(
       					EmergencyMapActivity.this,
       					getString(R.string.progress_title),
       					getString(R.string.progress_message));
				// The count request carries no filters or coordinates, only the dialog, the
				// handler and the reply code.
				AsyncEcMapNumList asyncEntMapNumList = new AsyncEcMapNumList(
						EmergencyMapActivity.this, dialog, mHandler,
						MESSAGE_ENTNUM);
				asyncEntMapNumList.execute();
				} else {
					ToastUtil
							.makeText(EmergencyMapActivity.this, R.string.app_netnotexist);
   		   }
    }
    
    /**
     * 地图界面名称查询
     * initNameData
     * void
     */
    private void initNameData(){
    	if (NetworkUtils.checkNetState(EmergencyMapActivity.this)) {
    		Dialog dialog = ProgressDialogUtils.showProgressDialog(
   					EmergencyMapActivity.this,
   					getString(R.string.progress_title),
   					getString(R.string.progress_message));
			// Sends the same parameters as initData, but the reply comes back as MESSAGE_NAME.
			AsyncEmergencyMapSearch asyncEntMapNameList = new AsyncEmergencyMapSearch(
					EmergencyMapActivity.this, dialog, mHandler,
					MESSAGE_NAME,mSendDistrictId,mEcTitle,mEcType,mEcLevel,mFlowStausCode,mSenTimeS,mSenTimeE,mEntLon,mEntLat);
			asyncEntMapNameList.execute();
			} else {
				ToastUtil
						.makeText(EmergencyMapActivity.this, R.string.app_netnotexist);
		   }
    }

    @Override
    public void locationCallBack(double longitude, double latitude) {
        // The callback gives Baidu coordinates with longitude first; the map animates to them at
        // zoom 12 and shows them as the my-location point.
        LatLng llNew = new LatLng(latitude, longitude);
        MapStatus mapStatus = new MapStatus.Builder()
                .target(llNew).zoom(12).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        MyLocationData locData = new MyLocationData.Builder()
                .latitude(latitude).longitude(longitude).build();
        //设置定位数据
        mBaiduMap.setMyLocationData(locData);
        //转换坐标系
        LatLng gps = BaiduLocation.baidu2gps(longitude, latitude);
        // Queries use the converted values, stored as decimal strings.
        mEntLat = gps.latitude
                +"";
        mEntLon = gps.longitude
                +"";
        // 无查询条件时按当前位置请求数据
        if (StringUtils.isEmpty(mSendDistrictId)&&StringUtils.isEmpty(mEcTitle)&&StringUtils.isEmpty(mEcType)&&StringUtils.isEmpty(mEcLevel)&&StringUtils.isEmpty(mFlowStausCode)
                &&StringUtils.isEmpty(mSenTimeS)&&StringUtils.isEmpty(mSenTimeE)) {
        	// Also reached after iv_point restarts location, so a tap there recentres the map and
        	// reloads events when no filter is set.
        	initData();
        }

       }
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// The chosen filters come back in onActivityResult under REQUEST_SEARCH.
			IntentUtils.startActivityForResult(EmergencyMapActivity.this,
					EcListSearchActivity.class, REQUEST_SEARCH);
			break;
		case R.id.iv_point:
			mBaiduLocation.start();
			break;
		default:
			break;
		}
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK) {
        	//获取前一个Intent传过来的数据
        	if (null!=data) {
				// Each filter defaults to empty when its key is absent; a null Intent keeps the
				// filters from the previous search.
				Bundle bundle = data.getExtras();
				mSendDistrictId = bundle.getString("sendDistrictId", "");
                mEcTitle = bundle.getString("ecTitle", "");
                mEcType = bundle.getString("ecType", "");
                mEcLevel = bundle.getString("ecLevel", "");
                mFlowStausCode = bundle.getString("flowStausCode", "");
                mSenTimeS = bundle.getString("senTimeS", "");
                mSenTimeE = bundle.getString("senTimeE", "");
			 }
        	// Without a title, zoom picks the request: for example zoom 10.5 loads counts, while
        	// zoom 11 or more loads event markers. With a title, the name search runs at any zoom.
        	if (StringUtils.isEmpty(mEcTitle)) {
        		MapStatus mMapStatus = mBaiduMap.getMapStatus();
		         if (mMapStatus.zoom < 11){
		        	initNumData();
		        	}else {
		        	initData();
		        	}
			  }else {
				  initNameData();
			 }
        }
    }
    
    
    
	// 地图状态改变中监听
	@Override
	public void onMapStatusChange(MapStatus arg0) {

	}

	// 地图状态改变完成监听
	@Override
	public void onMapStatusChangeFinish(MapStatus arg0) {
		// mMapStatus is the state captured in onMapStatusChangeStart, which must run first; it
		// supplies the old zoom and centre.
		MapStatus mapStatus = mBaiduMap.getMapStatus();
		LatLng pointnew = mapStatus.target;
		 float zoom= mapStatus.zoom;
	      float oldZoom =mMapStatus.zoom;
	      // Below zoom 11, counts reload only when the old zoom was above 10. Example: 12 to 9
	      // reloads, and 10.5 to 10 reloads too, but 9 to 8 does not.
	      if (zoom < 11){
	        	if (oldZoom >10&&StringUtils.isEmpty(mSendDistrictId)&&StringUtils.isEmpty(mEcTitle)&&StringUtils.isEmpty(mEcType)&&StringUtils.isEmpty(mEcLevel)&&StringUtils.isEmpty(mFlowStausCode)
		                    &&StringUtils.isEmpty(mSenTimeS)&&StringUtils.isEmpty(mSenTimeE)) {
		        	initNumData();
		        	}
		        }else {
		        LatLng pointold = mMapStatus.target;
		      	// Straight-line distance in metres between the new and old centres.
		      	Double distace = DistanceUtil.getDistance(pointnew, pointold); 
		    	  //地图可视范围内点的经纬度（转化！！！）
		    	Double lat = pointnew.latitude;//中心点纬度
		    	Double lon = pointnew.longitude;//中心点经度
		    	//   中心点坐标进行转换
		    	LatLng gps = BaiduLocation.baidu2gps(lon, lat);
		    	 // The converted centre is stored even when no request follows, so later queries
		    	 // use it.
		    	 mEntLat=""+gps.latitude;
		    	 mEntLon=""+gps.longitude;
		    	 // Both checks can fire in one gesture: zooming from 10 to 12 while panning 2 km
		    	 // sends two list requests.
		    	 if (distace>1000&&StringUtils.isEmpty(mSendDistrictId)&&StringUtils.isEmpty(mEcTitle)&&StringUtils.isEmpty(mEcType)&&StringUtils.isEmpty(mEcLevel)&&StringUtils.isEmpty(mFlowStausCode)
		 	               &&StringUtils.isEmpty(mSenTimeS)&&StringUtils.isEmpty(mSenTimeE)) {
		    		 initData();
		 	         }
		    	 if (oldZoom <11&&StringUtils.isEmpty(mSendDistrictId)&&StringUtils.isEmpty(mEcTitle)&&StringUtils.isEmpty(mEcType)&&StringUtils.isEmpty(mEcLevel)&&StringUtils.isEmpty(mFlowStausCode)
   		                    &&StringUtils.isEmpty(mSenTimeS)&&StringUtils.isEmpty(mSenTimeE)) {
   		        	initData();
   		        	}
		      	}
	}

	// 地图状态将要发生变化监听
	@Override
	public void onMapStatusChangeStart(MapStatus arg0) {
		 // Snapshot taken before the gesture, compared in onMapStatusChangeFinish.
		 mMapStatus = mBaiduMap.getMapStatus();
	       //地图可视范围内点的经纬度（转化！！！）
	       LatLng target =mMapStatus.target;
	}
	 /**
     * 异步请求城市数据
     */
    private final class AsyncCity extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
        	// Blocking POST with no parameters on the background thread; the body, or null, goes
        	// to onPostExecute.
        	return HttpUtil.sendPOSTRequest(Constant.HOST_UPDATE + "/app/cityloc.xml", null);
        }

        @Override
        protected void onPostExecute(String result) {
        	 //如果返回的结果为空，不做解析
            if (result != null) {
                try {
                	mCBean = CityLocXmlUtils.parserVersionXml(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // mCBean is null until this runs, and a failed download leaves an empty bean;
            // whichever value it holds is what refreshNum receives.
            if (mCBean == null) {
            	mCBean = new CitiesLocBean();
            } else {
            	// Outlines are drawn only for a parsed city list.
            	emergencyManger.showDistric(mCBean);
            }
        }

    }

	@Override
	public void onMapComplete(EcInfoBean bean) {
		// Called by the list dialog with the chosen event; only that event is drawn and the dialog
		// is closed. mEmergencyMapListDialogFragment was set when the name search opened it. A
		// null bean changes nothing.
		if(null!=bean){
			if(markMap!=null){
	            for(Map.Entry<String, Marker> m :markMap.entrySet()){
	            	m.getValue().remove(); 
	            }
	       }
			 markMap =emergencyManger.refreshEc(bean);
			 mEmergencyMapListDialogFragment.dismiss();
		}
	
		
	}
}
