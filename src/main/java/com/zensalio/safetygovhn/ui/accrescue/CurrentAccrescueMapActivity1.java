/*
 * Shows the same resource-layer map as a Baidu MapView, centred on an EcInfoBean taken from the
 * "ecbean" extra. The query position is kept as the lat and lng strings, and only initEc sets
 * them, from that bean. A Baidu location service started in initView reports device fixes to
 * locationCallBack, which hands each fix to the manager and then reruns initEc. Checking a box
 * reuses the cached list for headtag_type or requests it around lat/lng. GPS coordinates in each
 * reply are converted to Baidu coordinates before the list is cached and drawn.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.zensalio.app.commons.gps.BaiduLocation;
import com.zensalio.app.commons.gps.GPSManagerByBaidu;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncAccrescueMap;
import com.zensalio.safetygovhn.bean.AccRescueBean;
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事故抢险地图界面。
 * 
 *
 */
public class CurrentAccrescueMapActivity1 extends BaseFragmentActivity  implements View.OnClickListener,CompoundButton.OnCheckedChangeListener
,CurrentAccSupermapManger1.MapClickListener,BaiduLocation.BaiduLocationListener{
	/** 视图控件 **/
	private View rootView;
	/**
	 * One checkbox per resource type, paired with CurrentAccSupermapManger1 TYPE_ constants in
	 * isAccChecked and onCheckedChanged.
	 */
	private CheckBox cb_environment,cb_things,cb_hospital,cb_team,cb_fire,cb_risk,cb_police,cb_transport;
	private Button btn_search;
	private EditText et_entName;
	private FrameLayout fl_root;
	private LinearLayout ll_cb;
	private ImageButton btn_msg,btn_feedback;
	private CurrentAccSupermapManger1 supermapManger;
	/** 获取企业列表异步what **/
	private static final int MESSAGE_ENTLIST = 100;
	/** 获取周边数据实施异步what **/
	private static final int MESSAGE_MAP = 101;
	/** 获取企业详情异步what **/
	private static final int MESSAGE_ENTVIEW = 102;
	/** 百度定位 **/
	private BaiduLocation mBaiduLocation;
	private BaiduMap mBaiduMap;
	protected com.baidu.mapapi.map.MapView mMapView;
	/** 上级页面参数 */
	private EcInfoBean ecInfoBean;

	/**
	 * Created without a looper argument in onCreate, so async replies are handled on the main
	 * thread.
	 */
	private Handler mHandler;
	/** 储存存过的网络数据 */
	private Map<String, List<AccRescueBean>> accMap=new HashMap<String, List<AccRescueBean>>();
	/** 当前标签 **/
	private String headtag="gps";
	/** 地址位置点*/
	private String lng="";
	/** 地址位置点*/
	private String lat="";
	private EnterpriseBean enterpriseBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must precede initEc, which calls supermapManger; initBundle must precede it
		// too, since initEc reads ecInfoBean.
		super.onCreate(savedInstanceState);
		this.setTitle(R.string.currentaccmap_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_current_accrescue_map1, null, false);
		setContentView(rootView);
		initHandler();
		initView();
		initBundle();
		initEc();
	}
	
	/**
	 * Runs from onCreate and again after every location fix, redrawing the enterprise each time.
	 */
	private void initEc() {
		if(ecInfoBean!=null){
			supermapManger.refreshEnt(ecInfoBean);
			if(ecInfoBean!=null&& StringUtils.isNotEmpty(ecInfoBean.getLatitude())){
					lat=ecInfoBean.getLatitude();
					lng=ecInfoBean.getLongitude();
					// Passes longitude first, then latitude, as strings.
					supermapManger.onReceiveLocation(lng, lat);
			}
		}
	}

	private void initBundle() {
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			ecInfoBean=(EcInfoBean) bundle.getSerializable("ecbean");
		}
	}

	/**异步消息处理*/
	private void initHandler() {
		mHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_MAP:
					// The reply bundle carries the raw JSON plus the type and the headtag the
					// request used.
					Bundle bundle=(Bundle) msg.obj;
					String result=bundle.getString("result");
					int type=bundle.getInt("type");
					String headt=bundle.getString("headtag");
					List<AccRescueBean> list=JSONUtils.parseArray(result, AccRescueBean.class);
					if(list!=null){
						// GPS 坐标转换为百度坐标
						for (int i = 0; i < list.size(); i++) {
							AccRescueBean abean=list.get(i);
							// Only latitude is checked; entries without it keep their original
							// values.
							if(abean.getLat()!=null){
								// LatLng takes latitude first, the reverse of the longitude-first
								// order used with the manager.
								LatLng baidu1 = new LatLng(Double.parseDouble(abean.getLat()), Double.parseDouble(abean.getLon()));
								LatLng latlng = GPSManagerByBaidu.gps2Baidu(baidu1);	
								String lat=Double.toString(latlng.latitude);
								String lon=Double.toString(latlng.longitude);
								// The converted values overwrite the bean's own fields, so cached
								// lists already hold Baidu coordinates and are not converted again
								// when reused.
								abean.setLat(lat);
								abean.setLon(lon);
							}
						}
						showAccData(headt, type, list);
					}
					break;
				case MESSAGE_ENTVIEW:
					String result1=(String) msg.obj;
					EnterpriseBean bean=JSONUtils.parseObject(result1, EnterpriseBean.class);
					if(bean!=null){
						enterpriseBean=bean;
						// The map is refreshed from ecInfoBean, not from the parsed enterprise
						// bean, which is only stored.
						supermapManger.refreshEnt(ecInfoBean);
					}
					// The stored position is applied again after the enterprise reply.
					if(ecInfoBean!=null&& StringUtils.isNotEmpty(ecInfoBean.getLatitude())){
							lat=ecInfoBean.getLatitude();
							lng=ecInfoBean.getLongitude();
							supermapManger.onReceiveLocation(lng, lat);
					}
					break;
				default:
					break;
				}
			}

		};
	}

	/**显示数据，根据ACTYPE不同显示于对应标签下*/
	private void showAccData(String head,int type,List<AccRescueBean> list){
		// For headtag "gps" and a type of 3, the key is "gps_3"; a newer reply replaces the older
		// list.
		String key=head+"_"+type;
		if(accMap.containsKey(key)){
			accMap.remove(key);
		}
		accMap.put(key, list);
		// A reply for a box unchecked in the meantime is cached but not drawn; no re-centring
		// follows a draw.
		if(!isAccChecked(type)){
			return;
		}
		supermapManger.addAccListAndMap(type, list);
	}
	
	private boolean isAccChecked(int type){
		switch (type) {
		case CurrentAccSupermapManger1.TYPE_ENVIRONMENT: return cb_environment.isChecked();
		case CurrentAccSupermapManger1.TYPE_THINGS: return cb_things.isChecked();
		case CurrentAccSupermapManger1.TYPE_HOSPITAL: return cb_hospital.isChecked();
		case CurrentAccSupermapManger1.TYPE_FIRE: return cb_fire.isChecked();
		case CurrentAccSupermapManger1.TYPE_RISK: return cb_risk.isChecked();
		case CurrentAccSupermapManger1.TYPE_POLICE: return cb_police.isChecked();
		case CurrentAccSupermapManger1.TYPE_TRANSPORT: return cb_transport.isChecked();
		case CurrentAccSupermapManger1.TYPE_TEAM: return cb_team.isChecked();
		// Unknown types are cached but never drawn.
		default: return false;
		}
	}

	/** 初始化地图视图 */
	private void initView() {
		fl_root=(FrameLayout) findViewById(R.id.fl_root);
		cb_environment=(CheckBox) findViewById(R.id.cb_environment);
		cb_things=(CheckBox) findViewById(R.id.cb_things);
		cb_hospital=(CheckBox) findViewById(R.id.cb_hospital);
		cb_team=(CheckBox) findViewById(R.id.cb_team);
		cb_fire=(CheckBox) findViewById(R.id.cb_fire);
		cb_risk=(CheckBox) findViewById(R.id.cb_risk);
		cb_police=(CheckBox) findViewById(R.id.cb_police);
		cb_transport=(CheckBox) findViewById(R.id.cb_transport);
		ll_cb=(LinearLayout) findViewById(R.id.ll_cb);
		cb_environment.setOnCheckedChangeListener(this);
		cb_things.setOnCheckedChangeListener(this);
		cb_hospital.setOnCheckedChangeListener(this);
		cb_team.setOnCheckedChangeListener(this);
		cb_fire.setOnCheckedChangeListener(this);
		cb_risk.setOnCheckedChangeListener(this);
		cb_police.setOnCheckedChangeListener(this);
		cb_transport.setOnCheckedChangeListener(this);
		btn_search=(Button) findViewById(R.id.btn_search);
		et_entName=(EditText) findViewById(R.id.et_entName);
		mMapView=(com.baidu.mapapi.map.MapView) findViewById(R.id.mapview);
		mMapView.showScaleControl(false);
		// The manager wraps the Baidu map view and the root frame; registering this activity as
		// its click listener routes selections to onEntSelect.
		supermapManger=new CurrentAccSupermapManger1(this, mMapView, fl_root);
		supermapManger.setMapClickListener(this);
		// This activity is both the context and the listener for location fixes.
		mBaiduLocation=new BaiduLocation(this, this);
		btn_search.setOnClickListener(this);
		// Started after supermapManger exists, because locationCallBack calls it.
		mBaiduLocation.start();
		/** 留言功能 **/
		btn_msg=(ImageButton) findViewById(R.id.btn_msg);
		btn_feedback=(ImageButton) findViewById(R.id.btn_feedback);
		btn_msg.setOnClickListener(this);
		btn_feedback.setOnClickListener(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Location updates stop before the manager is released and the Baidu map view's onDestroy
		// runs.
		mBaiduLocation.stop();
		supermapManger.release();
		mMapView.onDestroy();
		mMapView = null;
	}
	
	@Override
	public void onClick(View v) {
		// The keyboard is hidden on every click; btn_search has no case below, so hiding it is the
		// only effect.
		ActivityUtils.hideInputMethodByEditText(this, et_entName);
		switch (v.getId()) {
		case R.id.btn_msg:
			IntentUtils.startActivity(this, AccrescueMsgmodelEditActivity.class);
			break;
		case R.id.btn_feedback:
			Bundle bundle=new Bundle();
			bundle.putString("bundle_longitude", ecInfoBean!=null?ecInfoBean.getLongitude():null);
			bundle.putString("bundle_latitude", ecInfoBean!=null?ecInfoBean.getLatitude():null);
			// Opens the feedback list with the bean's coordinates, or nulls when no bean was
			// passed.
			IntentUtils.startActivity(this, AccrescueFdbackListActivity.class, bundle);
			break;
		default:
			break;
		}
	}
	
	public void getAccListByNet(int type){
		// Arguments go latitude, then longitude, each as a string.
		AsyncAccrescueMap mapAsync=new AsyncAccrescueMap(this, mHandler, MESSAGE_MAP, type
				, lat+"", lng+"",headtag);
		mapAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	private void onAccSelected(int type,boolean select){
		// Until initEc finds a latitude, lat is empty and every toggle is ignored and not
		// replayed.
		if(StringUtils.isNotEmpty(lat)){
			if(select){
				String key=headtag+"_"+type;
				// Nothing here ever clears the cache, so a list fetched once is reused for as long
				// as the screen lives.
				if(accMap.containsKey(key)){
					List<AccRescueBean> list=accMap.get(key);
					supermapManger.addAccListAndMap(type, list);
				}else{
					getAccListByNet(type);
				}
			}else{
				// Removing a layer keeps its cached list.
				supermapManger.removeAccList(type);
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reads the state from the button, which equals the isChecked argument.
		boolean checked=buttonView.isChecked();
		switch (buttonView.getId()) {
		case R.id.cb_environment:
			onAccSelected(CurrentAccSupermapManger1.TYPE_ENVIRONMENT, checked);
			break;
		case R.id.cb_things:
			onAccSelected(CurrentAccSupermapManger1.TYPE_THINGS, checked);
			break;
		case R.id.cb_hospital:
			onAccSelected(CurrentAccSupermapManger1.TYPE_HOSPITAL, checked);
			break;
		case R.id.cb_team:
			onAccSelected(CurrentAccSupermapManger1.TYPE_TEAM, checked);
			break;
		case R.id.cb_fire:
			onAccSelected(CurrentAccSupermapManger1.TYPE_FIRE, checked);
			break;
		case R.id.cb_risk:
			onAccSelected(CurrentAccSupermapManger1.TYPE_RISK, checked);
			break;
		case R.id.cb_police:
			onAccSelected(CurrentAccSupermapManger1.TYPE_POLICE, checked);
			break;
		case R.id.cb_transport:
			onAccSelected(CurrentAccSupermapManger1.TYPE_TRANSPORT, checked);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Empty, so selections reported by the map change neither the query position nor the cache.
	 */
	@Override
	public void onEntSelect(String Longitude, String Latitude) {
	}

	/**
	 * When the bean has a latitude, the following initEc puts the bean's position back over each
	 * device fix. Without a bean, only the device position is shown, and lat stays empty, so the
	 * checkboxes do nothing.
	 */
	@Override
	public void locationCallBack(double longitude, double latitude) {
		supermapManger.onReceiveLocation(Double.toString(longitude), Double.toString(latitude));
		initEc();
	}
	
	
}
