/*
 * Shows an accident-rescue map on a SuperMap MapView, where checkboxes turn layers of nearby
 * rescue resources on and off by type. onCreate reads an AccidentsBean from the intent extras and,
 * if it has an enterprise id, starts AsyncEntView. Its MESSAGE_ENTVIEW reply draws the enterprise,
 * sets both locationPoint and selectPoint from the accident's coordinates and centres the map
 * there. Checking a box draws that type's list from accMap, or fetches it around selectPoint with
 * AsyncAccrescueMap; MESSAGE_MAP replies are parsed, cached and drawn. onEntSelect callbacks from
 * the map manager move selectPoint and empty the cache.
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
import com.supermap.android.maps.MapView;
import com.supermap.android.maps.Point2D;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncAccrescueMap;
import com.zensalio.safetygovhn.asynctask.AsyncEntView;
import com.zensalio.safetygovhn.bean.AccRescueBean;
import com.zensalio.safetygovhn.bean.AccidentsBean;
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
public class CurrentAccrescueMapActivity extends BaseFragmentActivity  implements View.OnClickListener,CompoundButton.OnCheckedChangeListener
,CurrentAccSupermapManger.MapClickListener{
	/** 视图控件 **/
	private View rootView;
	/**
	 * One checkbox per resource type; isAccChecked and onCheckedChanged pair each box with a
	 * CurrentAccSupermapManger TYPE_ constant.
	 */
	private CheckBox cb_environment,cb_things,cb_hospital,cb_team,cb_fire,cb_risk,cb_police,cb_transport;
	private Button btn_search;
	private EditText et_entName;
	private FrameLayout fl_root;
	private LinearLayout ll_cb;
	private ImageButton btn_msg,btn_feedback;
	/**
	 * Draws the enterprise and the resource layers, and reports map selections back through
	 * onEntSelect.
	 */
	private CurrentAccSupermapManger supermapManger;
	/** 获取企业列表异步what **/
	private static final int MESSAGE_ENTLIST = 100;
	/** 获取周边数据实施异步what **/
	private static final int MESSAGE_MAP = 101;
	/** 获取企业详情异步what **/
	private static final int MESSAGE_ENTVIEW = 102;
	
	private BaiduMap mBaiduMap;
	protected com.supermap.android.maps.MapView mMapView;
	/** 上级页面参数 */
	private AccidentsBean accidentsBean;

	/**
	 * Built with no looper argument inside onCreate, so replies from the async tasks are handled
	 * on the main thread.
	 */
	private Handler mHandler;
	/** 储存存过的网络数据 */
	private Map<String, List<AccRescueBean>> accMap=new HashMap<String, List<AccRescueBean>>();
	/** 当前标签 **/
	private String headtag="gps";
	/** 地址位置点*/
	private Point2D locationPoint;
	/** 选择定位点 **/
	private Point2D selectPoint;
	private EnterpriseBean enterpriseBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initBundle must run before initData, which reads accidentsBean; initView creates
		// supermapManger, which the handler uses once replies arrive.
		super.onCreate(savedInstanceState);
		this.setTitle(R.string.currentaccmap_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_current_accrescue_map, null, false);
		setContentView(rootView);
		initHandler();
		initView();
		initBundle();
		initData();
	}
	
	private void initData() {
		// Without a non-empty enterprise id no request is made, so selectPoint stays null until
		// onEntSelect, and toggling the checkboxes has no effect.
		if(accidentsBean!=null&& StringUtils.isNotEmpty(accidentsBean.getEntId())){
			AsyncEntView ent=new AsyncEntView(CurrentAccrescueMapActivity.this, null, mHandler, MESSAGE_ENTVIEW, accidentsBean.getEntId());
			ent.execute();
		}
	}

	private void initBundle() {
		// Extras can be absent, which leaves accidentsBean null.
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			accidentsBean=(AccidentsBean) bundle.getSerializable("bundle_bean");
		}
	}

	/**异步消息处理*/
	private void initHandler() {
		mHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_MAP:
					// The reply bundle echoes the type and the headtag the request was sent with,
					// so the cache key matches the request rather than the current headtag.
					Bundle bundle=(Bundle) msg.obj;
					String result=bundle.getString("result");
					int type=bundle.getInt("type");
					String headt=bundle.getString("headtag");
					// A null parse result leaves both the cache and the map as they were.
					List<AccRescueBean> list=JSONUtils.parseArray(result, AccRescueBean.class);
					if(list!=null){
						showAccData(headt, type, list);
					}
					break;
				case MESSAGE_ENTVIEW:
					String result1=(String) msg.obj;
					EnterpriseBean bean=JSONUtils.parseObject(result1, EnterpriseBean.class);
					if(bean!=null){
						enterpriseBean=bean;
						supermapManger.refreshEnt(enterpriseBean,accidentsBean);
					}
					// Runs whether or not the enterprise bean parsed, so the map still centres on
					// the accident when the enterprise reply is empty.
					if(accidentsBean!=null&& StringUtils.isNotEmpty(accidentsBean.getLatitude())){
						double lat=Double.parseDouble(accidentsBean.getLatitude());
						double lon=Double.parseDouble(accidentsBean.getLongitude());
						// Point2D takes longitude as x and latitude as y.
						Point2D p=new Point2D(lon,lat);
						locationPoint=p;
						selectPoint=p;
						supermapManger.moveCenter(p,false);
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
		// A reply that arrives after its box was unchecked is still cached, so checking the box
		// again draws it without a request.
		if(!isAccChecked(type)){
			return;
		}
		supermapManger.addAccListAndMap(type, list);
		// Re-centres on the query point after each layer is drawn.
		supermapManger.moveCenter(selectPoint,false);
	}
	
	private boolean isAccChecked(int type){
		switch (type) {
		case CurrentAccSupermapManger.TYPE_ENVIRONMENT: return cb_environment.isChecked();
		case CurrentAccSupermapManger.TYPE_THINGS: return cb_things.isChecked();
		case CurrentAccSupermapManger.TYPE_HOSPITAL: return cb_hospital.isChecked();
		case CurrentAccSupermapManger.TYPE_FIRE: return cb_fire.isChecked();
		case CurrentAccSupermapManger.TYPE_RISK: return cb_risk.isChecked();
		case CurrentAccSupermapManger.TYPE_POLICE: return cb_police.isChecked();
		case CurrentAccSupermapManger.TYPE_TRANSPORT: return cb_transport.isChecked();
		case CurrentAccSupermapManger.TYPE_TEAM: return cb_team.isChecked();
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
		mMapView=(com.supermap.android.maps.MapView) findViewById(R.id.mapview);
		mMapView.showScaleControl(false);
		// The manager takes the map view and the root frame; registering this activity is what
		// delivers onEntSelect.
		supermapManger=new CurrentAccSupermapManger(this, mMapView, fl_root);
		supermapManger.setMapClickListener(this);
		btn_search.setOnClickListener(this);
		/** 留言功能 **/
		btn_msg=(ImageButton) findViewById(R.id.btn_msg);
		btn_feedback=(ImageButton) findViewById(R.id.btn_feedback);
		btn_msg.setOnClickListener(this);
		btn_feedback.setOnClickListener(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The manager is released before the map view it wraps is destroyed.
		supermapManger.release();
		mMapView.destroy();
		mMapView = null;
	}
	
	@Override
	public void onClick(View v) {
		// The keyboard is hidden on every click; for btn_search, which has no case below, that is
		// the only effect.
		ActivityUtils.hideInputMethodByEditText(this, et_entName);
		switch (v.getId()) {
		case R.id.btn_msg:
			IntentUtils.startActivity(this, AccrescueMsgmodelEditActivity.class);
			break;
		case R.id.btn_feedback:
			Bundle bundle=new Bundle();
			// With no accident bean, null coordinates are passed to the feedback screen.
			bundle.putString("bundle_longitude", accidentsBean!=null?accidentsBean.getLongitude():null);
			bundle.putString("bundle_latitude", accidentsBean!=null?accidentsBean.getLatitude():null);
			IntentUtils.startActivity(this, AccrescueFeedbackActivity.class, bundle);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Needs a non-null selectPoint; x (longitude) and y (latitude) are sent as strings.
	 * THREAD_POOL_EXECUTOR lets requests for several types run in parallel instead of one after
	 * another.
	 */
	public void getAccListByNet(int type){
		AsyncAccrescueMap mapAsync=new AsyncAccrescueMap(this, mHandler, MESSAGE_MAP, type
				, selectPoint.x+"", selectPoint.y+"",headtag);
		mapAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Toggles made while selectPoint is null are dropped, not replayed once a point is known.
	 */
	private void onAccSelected(int type,boolean select){
		if(selectPoint!=null){
			if(select){
				String key=headtag+"_"+type;
				// A cached layer is redrawn without a network request; moving selectPoint drops the
				// cache, so the layer is then fetched around the new point.
				if(accMap.containsKey(key)){
					List<AccRescueBean> list=accMap.get(key);
					supermapManger.addAccListAndMap(type, list);
					supermapManger.moveCenter(selectPoint,false);
				}else{
					getAccListByNet(type);
				}
			}else{
				// Unchecking only removes the layer; its cached list stays for the next check.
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
			onAccSelected(CurrentAccSupermapManger.TYPE_ENVIRONMENT, checked);
			break;
		case R.id.cb_things:
			onAccSelected(CurrentAccSupermapManger.TYPE_THINGS, checked);
			break;
		case R.id.cb_hospital:
			onAccSelected(CurrentAccSupermapManger.TYPE_HOSPITAL, checked);
			break;
		case R.id.cb_team:
			onAccSelected(CurrentAccSupermapManger.TYPE_TEAM, checked);
			break;
		case R.id.cb_fire:
			onAccSelected(CurrentAccSupermapManger.TYPE_FIRE, checked);
			break;
		case R.id.cb_risk:
			onAccSelected(CurrentAccSupermapManger.TYPE_RISK, checked);
			break;
		case R.id.cb_police:
			onAccSelected(CurrentAccSupermapManger.TYPE_POLICE, checked);
			break;
		case R.id.cb_transport:
			onAccSelected(CurrentAccSupermapManger.TYPE_TRANSPORT, checked);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onEntSelect(Point2D p) {
		// Moves where the next network query is centred and drops cached layers.
		selectPoint=p;
		accMap.clear();
	}
	
}
