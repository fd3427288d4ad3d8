/*
 * Drives a Baidu MapView for one enterprise at a time and outlines districts on it. The
 * constructor records how many children the FrameLayout starts with, takes the BaiduMap and, when
 * the network is up, starts an AsyncTask that fetches a city list XML. Once that is parsed,
 * showDistric starts one DistrictSearch per city, and each result callback draws that district's
 * boundary polylines. refreshList keeps at most one marker, storing its EnterpriseBean in the
 * marker's extra Bundle, and onMarkerClick reads the bean back to recenter the map. release
 * destroys every DistrictSearch created so far.
 */
package com.zensalio.app.commons.supermap;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.accrescue.BottomView;

import java.util.ArrayList;
import java.util.List;

public class SupermapManger1 implements BaiduMap.OnMarkerClickListener,BottomView.BottomViewClickListenser,OnGetDistricSearchResultListener{


	private Context mContext;
	private MapView mapView;
	private SupermapPopWindow popWindow;
	private View rootView;
	private Marker markerOverlay;
	
	private List<EnterpriseBean> mList;
	
	private FrameLayout fl_root;
	private BottomView bottomView;
	private boolean bottomViewAdd = false;
	private boolean entBottomViewAdd = false;
	/**
	 * This is the child count before any bottom panel is added; refreshBottomView compares against
	 * it so the panel is added only once.
	 */
	private int flChildInitCount;
	
	private BaiduMap mBaiduMap;
	private DistrictSearch mDistrictSearch;
	/**
	 * Every search started is kept here so release can destroy all of them; mDistrictSearch only
	 * holds the latest.
	 */
	private final List<DistrictSearch> mDistrictSearches = new ArrayList<DistrictSearch>();
	private CitiesLocBean mCBean;
	/**
	 * A fully opaque ARGB colour used for the district boundary lines.
	 */
	private final int color = 0xff2c9cfa;
	
	public SupermapManger1(Context c, MapView m, FrameLayout fl_root2){
		mContext = c;
		mapView = m;
		fl_root = fl_root2;
		// Read before anything is added to fl_root, so it counts only the layout's own children.
		flChildInitCount = fl_root.getChildCount();
		mBaiduMap = mapView.getMap();
		
		this.initCityData();
		
	}

	
	private void initCityData(){
		// Without a network only a toast is shown, and no district boundaries are drawn.
		if(NetworkUtils.checkNetState(mContext)){
			AsyncCity mAsyn = new AsyncCity();
			mAsyn.execute();//启动异步任务
		}else{
			ToastUtil.makeText(mContext, R.string.app_serviceError);
		}
	}
	
	
	public void showDistric(CitiesLocBean bean){
		List<CityLocBean> cityList = bean.getList();
		for (CityLocBean cityBean : cityList) {
			// Each city gets its own search instance. All of them report to onGetDistrictResult,
			// in whatever order the results arrive.
			mDistrictSearch = DistrictSearch.newInstance();
			mDistrictSearches.add(mDistrictSearch);
			//设置districtSearch检索监听者
			mDistrictSearch.setOnDistrictSearchListener(this);
			String city = cityBean.getCityname();
			// The province is a fixed literal passed as cityName, and each city from the list goes
			// in as districtName.
			mDistrictSearch.searchDistrict(new DistrictSearchOption()
				.cityName("河南")
				.districtName(city));
		}
		
	}
	
	@Override
	public void onGetDistrictResult(DistrictResult result) {
		// Failed or null results are ignored, and a result with no polylines returns without
		// drawing.
		if(result != null && result.error == SearchResult.ERRORNO.NO_ERROR){
			//把子地区的划线坐标拿过来画
            List<List<LatLng>> polyLines = result.getPolylines();
            if(polyLines == null){
            	return;
            }
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (List<LatLng> polyline : polyLines) {
                OverlayOptions ooPolyline11 = new PolylineOptions().width(5)
                        .points(polyline).dottedLine(false).color(color);//边界颜色
                //添加在地图中
                mBaiduMap.addOverlay(ooPolyline11);
                for (LatLng latLng : polyline) {
                    builder.include(latLng);
                }
            }
		}
	}
	/**
	 * 包装百度获取位置更新到界面上
	 * @param Longitude 经度
	 * @param Latitude 纬度
	 */
	public void onReceiveLocation(String Longitude,String Latitude) {

		// LatLng takes latitude first, while this method takes longitude first; a non-numeric
		// string makes parseDouble throw NumberFormatException.
		LatLng cenpt = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
		//定义地图状态
		MapStatus mMapStatus = new MapStatus.Builder()
		.target(cenpt)
		.zoom(12)
		.build();
		//定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		//改变地图状态
		mBaiduMap.setMapStatus(mMapStatusUpdate);
	}
	/**
	 * 刷新列表数据
	 */
	public void refreshList(EnterpriseBean bean){
		BitmapDescriptor bdNormal = BitmapDescriptorFactory.fromResource(R.drawable.icon_point);
		// The first call only registers the marker click listener. Later calls remove the previous
		// marker first, so at most one marker is shown.
		if(markerOverlay==null){
			MarkerOptions mop = new MarkerOptions();
			mop.icon(bdNormal);
			//设置Marker点击监听
			mBaiduMap.setOnMarkerClickListener(this);
		}else{
			//将marker先移除
			markerOverlay.remove();
		}
			
		
		if(StringUtils.isNotEmpty(bean.getLatitude()) && StringUtils.isNotEmpty(bean.getLongitude())){
			Bundle bundle = new Bundle();
			// The key must match the one read in onMarkerClick.
			bundle.putSerializable("bundle_entbean", bean);
			
			LatLng llNew = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
			//根据MarkerOptions对象新建Marker
			MarkerOptions mop = new MarkerOptions();
			mop.position(llNew);
			mop.icon(bdNormal);
			//设置Marker附加信息用于点击后的回调对比
			mop.extraInfo(bundle);
			// addOverlay returns an Overlay; options built from MarkerOptions give a Marker, hence
			// the cast.
			markerOverlay = (Marker) mBaiduMap.addOverlay(mop);
		}
		mapView.invalidate();
	}
	
	/**
	 * Searches are destroyed and the list is emptied, so a second release destroys nothing twice;
	 * overlays drawn on the map are not removed.
	 */
	public void release(){
		popWindow = null;
		markerOverlay = null;
		mList = null;
		for (DistrictSearch search : mDistrictSearches) {
			search.destroy();
		}
		mDistrictSearches.clear();
	}

	@Override
	public boolean onMarkerClick(final Marker marker) {
		// Markers without extra info are skipped, and the click is reported as handled (true) in
		// every case.
		Bundle bundle = marker.getExtraInfo();
		if(bundle != null){
			EnterpriseBean rescueEntity = (EnterpriseBean) bundle.getSerializable("bundle_entbean");
			// Recenters on the clicked enterprise at zoom 12; the arguments follow
			// onReceiveLocation's longitude-then-latitude order.
			onReceiveLocation(rescueEntity.getLongitude(),rescueEntity.getLatitude());
			String tv1 = rescueEntity.getEntName();
			String tv2 = String.format(mContext.getString(R.string.ent_map_proAddress_format), rescueEntity.getProAddress());
			
			String tv3 = String.format(mContext.getString(R.string.ent_map_legalPsnName_format), rescueEntity.getLegalPsnName());
			String tv4 = String.format(mContext.getString(R.string.ent_map_legalPsnTel_format), rescueEntity.getLeadPsnTel());
		}
		return true;
	}
	
	
	
	
	/**
	 * 刷新底部窗口
	 */
	private void refreshBottomView(String tv1,String tv2,String tv3,String tv4){
		// The bottom panel is created once and reused, with this class as its click listener.
		if(null == bottomView){
			bottomView = new BottomView(mContext);
			bottomView.setBottomViewClickListenser(this);
		}
		bottomView.setTitle(tv1);
		bottomView.setTv1(tv2);
		bottomView.setTv2(tv3);
		bottomView.setTv3(tv4);
		
		// The panel is added only when fl_root has no extra children: if the layout started with 2
		// children, it is added at a count of 2 and skipped at 3.
		if(fl_root.getChildCount() == flChildInitCount){
			FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			
			bottomParams.setMargins(0, 0, 0, 0);
			// Full width, wrap height and bottom gravity pin the panel to the bottom edge of the
			// frame.
			bottomParams.gravity = Gravity.BOTTOM;
			bottomView.setLayoutParams(bottomParams);
			fl_root.addView(bottomView);
			bottomView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.acc_bottom_in));
		}
	}
	
	private void cancelBottomView(){
		if(bottomViewAdd){
			bottomView.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.acc_bottom_out));
			bottomViewAdd = false;
		}
	}
	
	@Override
	public void onBottomClick() {
		
	}
	
	
	private final class AsyncCity extends AsyncTask<String, Integer, String> {
		protected String doInBackground(String... params) {
			// Runs on a background thread: a POST with no parameters to the update host's city
			// list path, giving the response text or null.
			String xmlurl = Constant.HOST_UPDATE+"/app/cityloc.xml";
			String update_result = HttpUtil.sendPOSTRequest(xmlurl, null);
			return update_result;
		}
		protected void onPostExecute(String result) {
			// Runs on the UI thread. A parse exception is only printed, which leaves mCBean null.
			if(result != null){
				try {
					mCBean = CityLocXmlUtils.parserVersionXml(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// With no parsed data an empty bean is stored and no district searches start.
			if(mCBean == null){
				
				mCBean = new CitiesLocBean();
			}else{
				showDistric(mCBean);
			}
		}
	}
	 
	
	
	
}
