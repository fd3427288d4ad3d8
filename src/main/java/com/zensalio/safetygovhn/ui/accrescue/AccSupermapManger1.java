/*
 * Draws district outlines, enterprise markers and rescue-resource markers on a Baidu map, and
 * shows a bottom detail panel when a marker is tapped. The constructor fetches a city list over
 * HTTP in an AsyncTask, and each parsed city starts a district search whose boundary polylines are
 * drawn when results arrive. Each marker's extra bundle holds an int under "bundle_pos": 0 for
 * enterprises and the type code for resources. onMarkerClick reads it to route into onItemSelect,
 * which recenters the map and fills the panel. Resource markers and their data lists are kept per
 * type in two maps, and removeAccList and clearAccList empty both together.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.zensalio.app.commons.cityloc.CitiesLocBean;
import com.zensalio.app.commons.cityloc.CityLocBean;
import com.zensalio.app.commons.cityloc.CityLocXmlUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.AccRescueBean;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**地图控制Controller
 * 
 * 
 */
public class AccSupermapManger1 implements BaiduMap.OnMarkerClickListener, BottomView.BottomViewClickListenser, OnGetDistricSearchResultListener {

	/**
	 * ARGB colour used for district boundary polylines; the 0xff alpha byte makes it fully opaque.
	 */
	private final int color = 0xff2C9CFA;
    
	/**
	 * Type codes are the keys of mAccDrableMap and accDataMap, are stored in resource marker
	 * bundles, and select the icon in getDrawableByType and the panel text in onItemSelect; code 0
	 * is kept for enterprise markers.
	 */
	protected static final int TYPE_TEAM = 8;

	protected static final int TYPE_TRANSPORT = 7;

	protected static final int TYPE_FIRE = 4;

	protected static final int TYPE_THINGS = 2;

	// 环保局
	protected static final int TYPE_ENVIRONMENT = 1;
	// 医院
	protected static final int TYPE_HOSPITAL = 3;

	// 风险
	protected static final int TYPE_RISK = 5;
	
	// 警察
	protected static final int TYPE_POLICE = 6;
	
	private MapView mapView;
	private DistrictSearch mDistrictSearch;
	/**
	 * Holds every DistrictSearch that showDistric creates, so release can destroy each one;
	 * mDistrictSearch only points at the latest.
	 */
	private List<DistrictSearch> mDistrictSearchList = new ArrayList<DistrictSearch>();
	/**
	 * Enterprise markers now on the map; removed and emptied before a new enterprise list is
	 * drawn.
	 */
	private List<Marker> mEntMarkerList = new ArrayList<Marker>();

	private Context mContext;
	private BaiduMap mBaiduMap;
	private CitiesLocBean mCBean;

	private Marker markerOverlay;
	private Marker entOverlay;
	private Marker selectOverlay;
	
	private List<EnterpriseBean> mEntList;
	
	/**
	 * Markers for each resource type, while accDataMap keeps the bean list last passed in for the
	 * same type.
	 */
	private Map<Integer, List<Marker>> mAccDrableMap = new HashMap<Integer, List<Marker>>();
	private Map<Integer, List<AccRescueBean>> accDataMap = new HashMap<Integer, List<AccRescueBean>>();
	private BottomView bottomView;
	private FrameLayout fl_root;
	/**
	 * Root child count before any bottom panel is added; a larger count means the panel is
	 * attached.
	 */
	private int flChildInitCount;

	public AccSupermapManger1(Context context, MapView map, FrameLayout rootLayout) {
		mContext = context;
		mapView = map;
		fl_root = rootLayout;
		// Read before this class adds any view, so the baseline never includes the bottom panel.
		flChildInitCount = fl_root.getChildCount();
		mBaiduMap = mapView.getMap();
		// Must come after mBaiduMap is set, because the async callback draws on it.
		initCityData();
	}

	/**
	 * 初始化城市数据
	 * 
	 */
	private void initCityData() {
		// Without a network the user gets a toast and no district outlines are ever drawn.
		if (NetworkUtils.checkNetState(mContext)) {
			AsyncCity asyncCity = new AsyncCity();
			asyncCity.execute();
		} else {
			ToastUtil.makeText(mContext, R.string.app_serviceError);
		}
	}

	/**
	 * doInBackground runs off the main thread, while onPostExecute runs on the UI thread and so
	 * may touch the map.
	 */
	private final class AsyncCity extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			String url = Constant.HOST_UPDATE + "/app/cityloc.xml";// 服务器地址
			String result = HttpUtil.sendPOSTRequest(url, null);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null response or a parse exception leaves mCBean null, which the next check
			// handles.
			if (result != null) {
				try {
					mCBean = CityLocXmlUtils.parserVersionXml(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// An empty bean keeps mCBean non-null after a failure, but outlines are drawn only
			// when parsing produced a bean.
			if (mCBean == null) {
				mCBean = new CitiesLocBean();// 初始化
			} else {
				showDistric(mCBean);
			}
		}
	}

	/**
	 * 城市绘制
	 * 
	 * @param cBean
	 */
	public void showDistric(CitiesLocBean cBean) {
		// Starts one asynchronous search per city, and each result comes back through
		// onGetDistrictResult on this object, so outlines appear in completion order.
		List<CityLocBean> list = cBean.getList();
		for (CityLocBean cityLocBean : list) {
			mDistrictSearch = DistrictSearch.newInstance();
			mDistrictSearchList.add(mDistrictSearch);
			mDistrictSearch.setOnDistrictSearchListener(this);

			String cityname = cityLocBean.getCityname();
			// The city name from the list goes into districtName, and cityName is a fixed value
			// for every search.
			mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName("河南").districtName(cityname));
		}
	}

	@Override
	public void onGetDistrictResult(DistrictResult result) {

		// 获取行政区域边界坐标点
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
		List<List<LatLng>> polyLines = result.getPolylines();// 获得坐标数组
		if (polyLines == null) {
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (List<LatLng> polyline : polyLines) {
			// Each boundary ring becomes a solid polyline of width 5 in the outline colour.
			OverlayOptions ooPolyline11 = new PolylineOptions().width(5).points(polyline).dottedLine(false).color(color);
			mBaiduMap.addOverlay(ooPolyline11);
			for (LatLng latLng : polyline) {
				builder.include(latLng);
			}
		}
	}
	
	/**
	 *  地图的Listener
	 */
	public MapClickListener mapClickListener;
	
	public interface MapClickListener{

		/** 企业选中
		 * @param longitude
		 * @param latitude
		 */
		void onEntSelect(String longitude, String latitude);
		
	}
	
	/**
	 * @param listener
	 */
	public void setMapClickListener(MapClickListener listener) {
		this.mapClickListener = listener;
	}
	
	/**
	 * 地图上的Marker的选中事件
	 * 
	 * @param type
	 * @param abean
	 * @param ebean
	 * @param longitude
	 * @param latitude
	 */
	private void onItemSelect(int type, AccRescueBean abean, EnterpriseBean ebean, String longitude, String latitude) {
		String title = "";
		String tv1 = "";
		String tv2 = "";
		String tv3 = "";
		// Type 0 is the enterprise branch: ebean is filled and abean is the empty placeholder made
		// in onMarkerClick.
		if(type == 0){
			// Recentres on the tapped point, then lets the listener react to the enterprise's
			// coordinates.
			onReceiveLocation(longitude,latitude);
			if (mapClickListener != null) {
				 mapClickListener.onEntSelect(longitude,latitude);
			}
			
			
			title = ebean.getEntName();
			// 地址：
			tv1 = String.format(mContext.getString(R.string.accrescuemap_address_format), ebean.getBusiDistName()+ ebean.getProAddress());
			// 联系人：
			tv2 = String.format(mContext.getString(R.string.accrescuemap_user_format), ebean.getLegalPsnName());
			// 联系电话：
			tv3 = String.format(mContext.getString(R.string.accrescuemap_phone_format), ebean.getLegalPsnTel());
		}else{
			
		List<AccRescueBean> list = accDataMap.get(type);
			
		AccRescueBean bean = abean;
		onReceiveLocation(longitude,latitude);
		// Types with no case leave all four strings empty, yet the panel is still shown.
		switch (type) {
		// The title uses getOrgName and falls back to getAccName when that is empty, and the first
		// text line shows the count rather than an address.
		case TYPE_THINGS:
			// 标题
			title = bean.getOrgName();
			if (StringUtils.isEmpty(title)) {
				title = bean.getAccName();
			}
			// 物资数量：
			tv1 = String.format(mContext.getString(R.string.accrescuemap_count_format), bean.getCount());
			// 联系人：
			tv2 = String.format(mContext.getString(R.string.accrescuemap_user_format), bean.getContactManName());
			// 联系电话：
			tv3 = String.format(mContext.getString(R.string.accrescuemap_phone_format), bean.getContactManPhone());
			break;
		// The title priority is reversed here: getAccName first, with getOrgName as the fallback.
		case TYPE_ENVIRONMENT:
			// 标题
			title = bean.getAccName();
			if (StringUtils.isEmpty(title)) {
				title = bean.getOrgName();
			}
			// 地址：
			tv1 = String.format(mContext.getString(R.string.accrescuemap_address_format), bean.getAddress());
			// 联系人：
			tv2 = String.format(mContext.getString(R.string.accrescuemap_user_format), bean.getContactManName());
			// 联系电话：
			tv3 = String.format(mContext.getString(R.string.accrescuemap_phone_format), bean.getContactManPhone());
			break;
		// The remaining six types share one layout that uses contact-specific format strings.
		case TYPE_HOSPITAL:
		case TYPE_FIRE:
		case TYPE_RISK:
		case TYPE_POLICE:
		case TYPE_TRANSPORT:
		case TYPE_TEAM:

			// 标题
			title = bean.getOrgName();
			if (StringUtils.isEmpty(title)) {
				title = bean.getAccName();
			}
			// 地址：
			tv1 = String.format(mContext.getString(R.string.accrescuemap_address_format), bean.getAddress());
			// 联系人：
			tv2 = String.format(mContext.getString(R.string.accrescuemap_contactManName_format), bean.getContactManName());
			// 联系电话：
			tv3 = String.format(mContext.getString(R.string.accrescuemap_contactManPhone_format), bean.getContactManPhone());
			break;
		default:
			break;
		}
		}

		// Both branches end here, so every marker tap shows or updates the panel.
		refreshBottomView(title,tv1,tv2,tv3);
	}

	/**
	 * 更新地图底部View
	 * @param title
	 * @param tv1
	 * @param tv2
	 * @param tv3
	 */
	private void refreshBottomView(String title, String tv1, String tv2, String tv3) {
		// The panel is created once, on the first tap, and reused afterwards.
		if (bottomView == null) {
			bottomView = new BottomView(mContext);
			bottomView.setBottomViewClickListenser(this);
		}
		bottomView.setTitle(title);
		bottomView.setTv1(tv1);
		bottomView.setTv2(tv2);
		bottomView.setTv3(tv3);
		// The panel is attached only when the root is at its baseline. Example: the baseline is 2,
		// the first tap adds the panel (count 3), and a later tap sees 3, so it only replaces the
		// text.
		if (fl_root.getChildCount() == flChildInitCount) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 0);
			params.gravity = Gravity.BOTTOM;
			bottomView.setLayoutParams(params);
			fl_root.addView(bottomView);
			bottomView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.acc_bottom_in));
		}
	}
	
	/**
	 * 取消地图的下方的View
	 */
	private void cancelBottomView(){
		// Does nothing when the panel is not attached.
		if(fl_root.getChildCount() > flChildInitCount){
			bottomView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.acc_bottom_out));
			fl_root.removeView(bottomView);
		}
	}
	
	/**
	 * 清除地图选中层
	 */
	private void clearSelectlayout() {
		
		// Does nothing when there is no selection marker.
		if(selectOverlay != null){
			selectOverlay.remove();
			mapView.invalidate();
		}
		
	}
	
	/**
	 * Replaces all enterprise markers with the given list, then clears any selection and hides the
	 * panel.
	 */
	public void refreshEntList(List<EnterpriseBean> list) {
		this.mEntList = list;
		BitmapDescriptor bdNormal = BitmapDescriptorFactory.fromResource(R.drawable.ic_acc_ent);
		MarkerOptions mop;
		// A null entOverlay means no enterprise marker has been added yet, so the click listener
		// is registered here; otherwise the old markers are removed first.
		if (entOverlay == null) {
			mop = new MarkerOptions();
			mop.icon(bdNormal);
			mBaiduMap.setOnMarkerClickListener(this);
		}else{
			for (Marker marker : mEntMarkerList) {
				marker.remove();
			}
			mEntMarkerList.clear();
		}
		for (int i = 0; i < list.size(); i++) {
			EnterpriseBean bean = list.get(i);
			// Enterprises with an empty latitude or longitude get no marker; non-numeric text
			// would make parseDouble throw NumberFormatException.
			if (StringUtils.isNotEmpty(bean.getLatitude()) && StringUtils.isNotEmpty(bean.getLongitude())) {

				Bundle bundle = new Bundle();
				bundle.putSerializable("bundle_entbean", bean);
				// A value of 0 under "bundle_pos" tells onMarkerClick that this is an enterprise
				// marker.
				bundle.putInt("bundle_pos", 0);
				bundle.putInt("bundle_pos", 0);
				LatLng llNew = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
				mop = new MarkerOptions();
				mop.position(llNew).icon(bdNormal);
				mop.extraInfo(bundle);
				entOverlay = (Marker) mBaiduMap.addOverlay(mop);
				mEntMarkerList.add(entOverlay);
			}

		}
		mapView.invalidate();
		
		clearSelectlayout();
		cancelBottomView();
	}
	
	/**
	 * Removes the enterprise markers but keeps entOverlay and the click listener, so the next
	 * refreshEntList takes its removal path.
	 */
	public void clearEntList(){
		if (markerOverlay != null) {
			markerOverlay.remove();
		}
		for (Marker marker : mEntMarkerList) {
			marker.remove();
		}
		mEntMarkerList.clear();
		mEntList = null;
	}
	
	/**
	 * @param type
	 * @param list
	 */
	public void addAccListAndMap(int type, List<AccRescueBean> list) {
		
		// The icon depends on the type; an unknown type falls back to the enterprise icon.
		BitmapDescriptor bdNormal = BitmapDescriptorFactory.fromResource(getDrawableByType(type));
		List<Marker> markerl = new ArrayList<Marker>();
		for (int i = 0; i < list.size(); i++) {
			AccRescueBean bean = list.get(i);
			if (StringUtils.isNotEmpty(bean.getLat()) && StringUtils.isNotEmpty(bean.getLon())) {

				Bundle bundle = new Bundle();
				bundle.putSerializable("bundle_bean", bean);
				bundle.putInt("bundle_pos", i);
				// This second put replaces the index, so "bundle_pos" holds the type that
				// onMarkerClick reads. Example: type 3 at index 5 stores 3.
				bundle.putInt("bundle_pos", type);
				LatLng llNew = new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLon()));
				MarkerOptions mop = new MarkerOptions();
				mop.position(llNew).icon(bdNormal);
				mop.extraInfo(bundle);
				Marker marker = (Marker)mBaiduMap.addOverlay(mop);
				markerl.add(marker);
			}

			// Runs inside the loop with the same list, so an empty input list never creates a
			// marker entry, although accDataMap still records the list.
			mAccDrableMap.put(type, markerl);
		}
		mapView.invalidate();
		
		// The new list replaces any earlier data for this type.
		accDataMap.remove(type);
		accDataMap.put(type, list);
	}

	/**
	 * @param type
	 * @return
	 */
	private int getDrawableByType(int type) {
		// Enterprise icon used as the default for unmatched types.
		int rs= R.drawable.ic_acc_ent;
		switch (type) {
		case TYPE_THINGS:
			rs = R.drawable.ic_acc_things;
			break;
		case TYPE_ENVIRONMENT:
			rs = R.drawable.ic_acc_enviroment;
			break;
		case TYPE_HOSPITAL:
			rs = R.drawable.ic_acc_hospital;
			break;
		case TYPE_FIRE:
			rs = R.drawable.ic_acc_fire;
			break;
		case TYPE_RISK:
			rs = R.drawable.ic_acc_risk;
			break;
		case TYPE_POLICE:
			rs = R.drawable.ic_acc_police;
			break;
		case TYPE_TRANSPORT:
			rs = R.drawable.ic_acc_transport;
			break;
		case TYPE_TEAM:
			rs = R.drawable.ic_acc_team;
			break;
		default:
			break;
		}
		return rs;
	}
	
	/**
	 * 删除地图上的ABean
	 * @param type
	 */
	public void removeAccList(int type) {
		// An unknown type is ignored.
		if(mAccDrableMap.containsKey(type)){
			List<Marker> markerlist = mAccDrableMap.get(type);
			for (Marker marker : markerlist) {
				marker.remove();
			}
			mAccDrableMap.remove(type);
			mapView.invalidate();
			accDataMap.remove(type);
			
		}
	}
	
	public void clearAccList(){
		// All markers are removed before the maps are cleared, so no map changes while its key set
		// is being iterated.
		for (int type : mAccDrableMap.keySet()) {
			List<Marker> markerlist = mAccDrableMap.get(type);
			for (Marker marker : markerlist) {
				marker.remove();
			}
		}
		mapView.invalidate();
		mAccDrableMap.clear();
		accDataMap.clear();
	}

	/**
	 * 释放系统资源
	 */
	public void release() {
		// Destroys every search created by showDistric.
		for (DistrictSearch search : mDistrictSearchList) {
			search.destroy();
		}
		mDistrictSearchList.clear();
		markerOverlay = null;
		entOverlay = null;
		selectOverlay = null;
		mEntList = null;
		mAccDrableMap = null;
		accDataMap = null;
		bottomView = null;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Bundle bundle = marker.getExtraInfo();
		if(bundle != null){
			// Selects the enterprise branch for 0 and the resource branch for any other value.
			int type = bundle.getInt("bundle_pos");
			// Placeholders make sure onItemSelect always receives non-null beans for the branch it
			// does not use.
			AccRescueBean mAbean = new AccRescueBean();
			EnterpriseBean mEbean = new EnterpriseBean();
			String lng;
			String lat;
			if(type == 0){
				EnterpriseBean bean = (EnterpriseBean) bundle.get("bundle_entbean");
				lng = bean.getLongitude();
				lat = bean.getLatitude();
				mEbean = bean;
			}else{
				 AccRescueBean bean = (AccRescueBean) bundle.get("bundle_bean");
				mAbean = bean;
				 lng = bean.getLon();
				 lat = bean.getLat();
			}
			onItemSelect(type,mAbean,mEbean,lng,lat);
		}
		// Returning true marks the click as handled.
		return true;
	}

	@Override
	public void onBottomClick() {
		// Tapping the panel hides it and clears the selection.
		cancelBottomView();
		clearSelectlayout();
	}
	
	/**
	 * Centres the map on the parsed point at zoom 12; note that LatLng takes latitude first,
	 * unlike this method's parameter order.
	 */
	public void onReceiveLocation(String Longitude, String Latitude) {
		LatLng cenpt = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
		// 定义地图状态
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(12).build();
		// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		// 改变地图状态
		mBaiduMap.setMapStatus(mMapStatusUpdate);
	}

}
