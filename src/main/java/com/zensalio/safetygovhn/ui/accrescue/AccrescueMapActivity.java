/*
 * Shows a map of enterprises and of nearby rescue resources in eight checkbox layers, all drawn
 * through AccSupermapManger. The first location fix sets the search centre and starts an
 * enterprise search. The enterprise result may move the centre; it then clears the drawn points
 * and unchecks every box. Checking a box either shows the cached list for that type or asks
 * AsyncAccrescueMap for one. Results come back through mHandler to showAccData, which caches them
 * and draws them only if the box is still checked. selectPoint, locationPoint and accMap are
 * shared by these paths, and tapping an enterprise resets the centre and empties the cache.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.supermap.android.maps.MapView;
import com.supermap.android.maps.Point2D;
import com.zensalio.app.commons.gps.BaiduLocation;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncAccrescueEntlist;
import com.zensalio.safetygovhn.asynctask.AsyncAccrescueMap;
import com.zensalio.safetygovhn.bean.AccRescueBean;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业应急救援地图
 */
public class AccrescueMapActivity extends BaseFragmentActivity implements BaiduLocation.BaiduLocationListener,View.OnClickListener,CompoundButton.OnCheckedChangeListener, AccSupermapManger.MapClickListener {

	/**
	 * what codes handed to the async tasks so the Handler can tell enterprise lists from resource
	 * lists.
	 */
	private static final int MESSAGE_ENTLIST = 100;
	private static final int MESSAGE_MAP = 101;
	
	private Handler mHandler;
	//保存数据，key   : headtag_type
	private Map<String, List<AccRescueBean>> accMap = new HashMap<String, List<AccRescueBean>>();
	/**
	 * Prefix of every cache key and only assigned here, so keys are gps_ followed by the type
	 * number.
	 */
	private String headtag = "gps";
	
	private View rootView;
	private LinearLayout ll_cb;
	private FrameLayout fl_root;
	private CheckBox cb_environment,cb_things,cb_hospital,cb_team,cb_fire,cb_police,cb_risk,cb_transport;
	private Button btn_search;
	private EditText et_entName;
	private BaiduLocation mBaiduLocation;
	private BaiduMap mBaiduMap;
	protected MapView mMapView;
	
	/**
	 * locationPoint is the first GPS fix. selectPoint is the current search centre: first taken
	 * from that fix, later replaced by a tapped enterprise or by the first search result.
	 */
	private Point2D locationPoint,selectPoint;
	private AccSupermapManger supermapManger;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.accrescuemap_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_accrescue_map, null ,false);
		setContentView(rootView);
		initHandler();
		initView();
	}
	/**
	 * Runs the same steps as locationCallBack, using a fixed point instead of a GPS fix.
	 */
	private void test() {
		Point2D p = new Point2D(113.649238,34.748457);
		supermapManger.moveCenter(p, true);
		if(selectPoint == null){
			locationPoint = p;
			selectPoint = p;
			searchEnt();
		}
	}
	
	private void initHandler() {
		mHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_ENTLIST:
					String result = (String) msg.obj;
					List<EnterpriseBean> list = JSONUtils.parseArray(result, EnterpriseBean.class);
					// A null parse result is dropped without notice, leaving the map as it was.
					if(list != null){
						showEntData(list);
					}
					break;
				case MESSAGE_MAP:
					// The task returns, in a Bundle, the type and headtag it was started with, so
					// the result is cached under the key it was requested for.
					Bundle bundle = (Bundle) msg.obj;
					String result2 = bundle.getString("result");
					int type = bundle.getInt("type");
					String headt = bundle.getString("headtag");
					List<AccRescueBean> list2 = JSONUtils.parseArray(result2, AccRescueBean.class);
					if(list2 != null){
						showAccData(headt,type,list2);
					}
					break;
				default:
					break;
				}
			}
		};
	}
	/*企业pop*/
	private void showEntData(List<EnterpriseBean> list){
		// If a GPS fix exists but no centre is set, the fix becomes the centre. With no fix and a
		// non-empty list, the first enterprise becomes the centre if it has both coordinates, and
		// the cache is cleared. Double.parseDouble throws NumberFormatException on a non-numeric
		// coordinate.
		if(selectPoint == null && locationPoint != null){
			selectPoint = locationPoint;
			supermapManger.moveCenter(selectPoint,false);
		}else if(locationPoint == null && list.size() > 0){
			EnterpriseBean bean = list.get(0);
			if(StringUtils.isNotEmpty(bean.getLatitude()) && StringUtils.isNotEmpty(bean.getLongitude())){
				Point2D p = new Point2D(Double.parseDouble(bean.getLongitude()), Double.parseDouble(bean.getLatitude()));
				supermapManger.moveCenter(p,false);
				selectPoint = p;
				accMap.clear();
			}
		}
		//清除地图上点
		supermapManger.clearAccList();
		// Unchecking each box fires onCheckedChanged, so every shown resource layer is removed.
		// The accMap cache is kept unless the centre moved above.
		for(int i = 0; i< ll_cb.getChildCount(); i++){
			View v = ll_cb.getChildAt(i);
			if(v instanceof CheckBox){
				CheckBox cb = (CheckBox) v;
				cb.setChecked(false);
			}
		}
		supermapManger.refreshEntList(list);
	}
	/*事故pop*/
	private void showAccData(String head,int type,List<AccRescueBean> list){
		// The list is cached even when its box is unchecked, so checking the box later draws from
		// accMap without a new request. Example: a type of 2 with headtag gps is stored under
		// gps_2.
		String key = head + "_" + type;
		if(accMap.containsKey(key)){
			accMap.remove(key);
		}
		accMap.put(key, list);
		// A response that arrives after its box was unchecked is stored but not drawn.
		if(!isAccChecked(type)){
			return;
		}
		//显示
		supermapManger.addAccListAndMap(type, list);
		supermapManger.moveCenter(selectPoint,false);
	}
	
	/**
	 * Maps a resource type back to its checkbox. An unknown type reads as unchecked, so its data
	 * is cached but never drawn.
	 */
	private boolean isAccChecked(int type){
		switch (type) {
		case AccSupermapManger.TYPE_ENVIRONMENT: return cb_environment.isChecked();
		case AccSupermapManger.TYPE_THINGS: return cb_things.isChecked();
		case AccSupermapManger.TYPE_HOSPITAL: return cb_hospital.isChecked();
		case AccSupermapManger.TYPE_FIRE: return cb_fire.isChecked();
		case AccSupermapManger.TYPE_RISK: return cb_risk.isChecked();
		case AccSupermapManger.TYPE_POLICE: return cb_police.isChecked();
		case AccSupermapManger.TYPE_TRANSPORT: return cb_transport.isChecked();
		case AccSupermapManger.TYPE_TEAM: return cb_team.isChecked();
		default: return false;
		}
	}
	
	private void initView() {
		fl_root = (FrameLayout) findViewById(R.id.fl_root);
		
		cb_environment = (CheckBox) findViewById(R.id.cb_environment);
		cb_things = (CheckBox) findViewById(R.id.cb_things);
		cb_hospital = (CheckBox) findViewById(R.id.cb_hospital);
		cb_team = (CheckBox) findViewById(R.id.cb_team);
		cb_fire = (CheckBox) findViewById(R.id.cb_fire);
		cb_risk = (CheckBox) findViewById(R.id.cb_risk);
		cb_police = (CheckBox) findViewById(R.id.cb_police);
		cb_transport = (CheckBox) findViewById(R.id.cb_transport);
		
		ll_cb = (LinearLayout) findViewById(R.id.ll_cb);
		
		cb_environment.setOnCheckedChangeListener(this);
		cb_things.setOnCheckedChangeListener(this);
		cb_hospital.setOnCheckedChangeListener(this);
		cb_team.setOnCheckedChangeListener(this);
		cb_fire.setOnCheckedChangeListener(this);
		cb_risk.setOnCheckedChangeListener(this);
		cb_police.setOnCheckedChangeListener(this);
		cb_transport.setOnCheckedChangeListener(this);
		
		btn_search = (Button) findViewById(R.id.btn_search);
		et_entName = (EditText) findViewById(R.id.et_entName);
		
		mMapView = (MapView) findViewById(R.id.mapview); 
		mMapView.showScaleControl(false);
		
		// The manager is built before location starts, since locationCallBack and the handler both
		// call into it.
		supermapManger = new AccSupermapManger(this, mMapView,fl_root);
		supermapManger.setMapClickListener(this); //map click
		
		mBaiduLocation = new BaiduLocation(this, this); 
		btn_search.setOnClickListener(this);
		// Location starts last, after the views and supermapManger exist, because its callback
		// moves the map and reads et_entName through searchEnt.
		mBaiduLocation.start();
	}

	
	
	
	@Override
	public void onDestroy() {
		// Location is stopped before anything else is torn down, and the manager is released
		// before the MapView it was built on is destroyed.
		mBaiduLocation.stop();
		super.onDestroy();
		supermapManger.release();
		mMapView.destroy();
		mMapView = null;
	}

	// impl location callback
	@Override
	public void locationCallBack(double longitude, double latitude) {
		
		Point2D p = new Point2D(longitude, latitude);
		// Every fix recentres the map, but only a fix arriving while selectPoint is null sets both
		// points and searches. Once an enterprise tap has set selectPoint, later fixes start no
		// search.
		supermapManger.moveCenter(p,true);
		if(selectPoint == null){
			locationPoint = p;
			selectPoint = p;
			searchEnt();
		}
	}
	private void searchEnt() {
		// A typed name searches by name with coordinates "0" and "0". An empty name searches
		// around selectPoint, passing latitude (y) before longitude (x), but only once a GPS fix
		// exists. With no name and no fix, no request is made.
		String entName = et_entName.getText().toString();
		if(StringUtils.isNotEmpty(entName)){
			AsyncAccrescueEntlist accrescueEntlist = new AsyncAccrescueEntlist(this, mHandler, MESSAGE_ENTLIST,entName,"0","0");
			accrescueEntlist.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else if(StringUtils.isEmpty(entName) && locationPoint != null){
			AsyncAccrescueEntlist accrescueEntlist = new AsyncAccrescueEntlist(this, mHandler, MESSAGE_ENTLIST,"",selectPoint.getY() + "",selectPoint.getX() + "");
			accrescueEntlist.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden on every click, before the id is checked.
		ActivityUtils.hideInputMethodByEditText(this, et_entName);
		switch (v.getId()) {
		case R.id.btn_search:
			searchEnt();
			break;

		default:
			break;
		}
	}

	public void getAccListByNet(int type){
		// Coordinates go x then y here, the reverse of searchEnt. Nothing is requested while selectPoint is unset.
		if(selectPoint == null){
			return;
		}
		// headtag is sent with the request and echoed back, so showAccData can build the same
		// cache key.
		AsyncAccrescueMap accrescueMap = new AsyncAccrescueMap(this, mHandler,MESSAGE_MAP, type, selectPoint.x + "", selectPoint.y + "",headtag);
		accrescueMap.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	private void onAccSelected(int type, boolean select){
		// Checking draws a cached list at once and recentres. A cache miss starts a request whose
		// result showAccData draws later. Unchecking removes only the drawn layer and keeps the
		// cached list.
		if(select){
			String key = headtag + "_" + type;
			if(accMap.containsKey(key)){
				List<AccRescueBean> list = accMap.get(key);
				supermapManger.addAccListAndMap(type, list);
				supermapManger.moveCenter(selectPoint, false);
			}else{
				getAccListByNet(type);
			}
		}else{
			supermapManger.removeAccList(type);
		}
		
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// These types are what AsyncAccrescueMap receives and what the cache keys use.
		boolean checked = buttonView.isChecked();
		switch (buttonView.getId()) {
		case R.id.cb_environment:
			onAccSelected(AccSupermapManger.TYPE_ENVIRONMENT, checked);
			break;
		case R.id.cb_things:
			onAccSelected(AccSupermapManger.TYPE_THINGS, checked);
			break;
		case R.id.cb_hospital: //医院
			onAccSelected(AccSupermapManger.TYPE_HOSPITAL, checked);
			break;
		case R.id.cb_team: //团队
			onAccSelected(AccSupermapManger.TYPE_TEAM, checked);
			break;
		case R.id.cb_fire: //消防室
			onAccSelected(AccSupermapManger.TYPE_FIRE, checked);
			break;
		case R.id.cb_risk: //风险
			onAccSelected(AccSupermapManger.TYPE_RISK, checked);
			break;
		case R.id.cb_police: //警务
			onAccSelected(AccSupermapManger.TYPE_POLICE, checked);
			break;
		case R.id.cb_transport: //运输
			onAccSelected(AccSupermapManger.TYPE_TRANSPORT, checked);
			break;

		default:
			break;
		}
	}

	@Override
	public void onEntSelect(Point2D p) {
		// Moves the search centre and drops cached layers. Layers already shown are not fetched again.
		selectPoint = p;
		accMap.clear();
	} 
	
}
