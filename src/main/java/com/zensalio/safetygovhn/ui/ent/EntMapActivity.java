/*
 * Shows enterprises on a Baidu map around the user's position and lets the user filter them by
 * name. A location client feeds position fixes into the overlay manager, and each fix also
 * triggers a new enterprise query. The query runs in AsyncEntList2 and reports back through
 * mHandler with the result as a JSON string. The handler parses that string into EnterpriseBean
 * objects and passes them to the overlay manager for drawing.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.zensalio.app.commons.gps.BaiduLocation;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEntList2;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.ent.baidumap.MapOverlayManger1;

import java.util.List;

public class EntMapActivity extends BaseFragmentActivity implements BaiduLocation.BaiduLocationListener, OnClickListener {

	
    /**
     * Message what code that AsyncEntList2 posts with the JSON result; handleMessage only reacts
     * to this value.
     */
    private final static int MESSAGE_ENTLIST = 100;

	protected MapView mMapView;
	private BaiduMap mBaiduMap;
	private MapOverlayManger1 mMapOverlayManger;
	
	private BaiduLocation mBaiduLocation;
	
	private View rootView;
	
	private Button btn_search;
	
	private EditText et_entName;
	
	/**
	 * Name filter sent with every query. It starts empty and changes only when the search button
	 * is pressed.
	 */
	private String mEntName = "";
	private String mEntLat = "";
	private String mEntLon = "";
	
	private Handler mHandler;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_map,
				null);
		
		setTitle(R.string.ent_map_title);
		
		setContentView(rootView);
		
		// The handler has to exist before initData, because initData hands mHandler to the async
		// task.
		initHandler();
		
		initView();
		
		initData();
	}
	
	
	
	private void initData() {
		
		if(NetworkUtils.checkNetState(this)){
			
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this, getString(R.string.progress_title), getString(R.string.progress_message));
			
			
            // The progress dialog and the handler both go to the task, which posts its JSON result
            // as a MESSAGE_ENTLIST message.
            AsyncEntList2 asyncEntList2 = new AsyncEntList2(this,dialog, mHandler, MESSAGE_ENTLIST, mEntName);
            
            asyncEntList2.execute();
			
			
		}else{
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
		
	}



	private void initView() {
		
		
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		
		et_entName = (EditText) rootView.findViewById(R.id.et_entName);// 企业名称
		
		// The activity's own findViewById works here because setContentView(rootView) ran before
		// initView.
		mMapView = (MapView) findViewById(R.id.mapView);
		
		mMapOverlayManger = new MapOverlayManger1(this,this,mMapView);
		
		mBaiduMap = mMapView.getMap();
		
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        
        mBaiduLocation = new BaiduLocation(this, this);
        
        btn_search.setOnClickListener(this);
		
        mBaiduLocation.start();
		
		
	}

	private void initHandler() {
		// A no-argument Handler binds to the Looper of the thread that creates it. onCreate runs
		// on the main thread, so handleMessage can touch the map overlay directly.
		mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case MESSAGE_ENTLIST:
                    String json = (String)msg.obj;
                    
                   List<EnterpriseBean> list =  JSONUtils.parseArray(json, EnterpriseBean.class);
                   
                   // A null parse result is treated as a bad server reply. A non-null list, even
                   // an empty one, replaces the overlay contents.
                   if(list != null){
                	   mMapOverlayManger.refreshList(list);
                   }else{
                       ToastUtil.makeText(EntMapActivity.this, R.string.app_serviceReturnError);
                   }
                   
                   break;
                }
            }
        };
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search://搜索
			
			ActivityUtils.hideInputMethodByEditText(this, et_entName);
			
			// Stores the typed name so that this query and later location-triggered queries all
			// use the same filter.
			mEntName = et_entName.getText().toString();
			
			initData();
			break;
		default:
			break;
		}
	}

	
	@Override
	public void onDestroy(){
		super.onDestroy();
		
        // Location updates stop before the map view is destroyed and cleared.
        mBaiduLocation.stop();
        
        mMapView.onDestroy();
        mMapView = null;
	}

	public void onActionLeftClick() {
	}

	public void onActionRightClick() {
		
	}



	protected int getActionLeftIcon() {
		return -1;
	}



	@Override
	public void locationCallBack(double longitude, double latitude) {
		// The overlay manager takes latitude first, the reverse of this callback's parameter
		// order.
		mMapOverlayManger.onReceiveLocation(latitude, longitude);
		
		LatLng latLng = BaiduLocation.baidu2gps(longitude, latitude);
		
		mEntLat = latLng.latitude+"";
		mEntLon = latLng.longitude+"";
		
		// Each location fix starts another network query, so frequent fixes mean repeated loads.
		initData();
		
	}	

}
