/*
 * Draws onto a Baidu map: district boundary outlines, one marker per enterprise with coordinates,
 * or per-city count badges. The outlines come from asynchronous DistrictSearch queries, one per
 * city in a CitiesLocBean. Each marker carries its enterprise bean in a Bundle under
 * "bundle_entbean", and onMarkerClick reads it back to open EntViewDialogFragment. The refresh
 * methods return maps from an id to the markers they added. clearList removes all overlays,
 * release recycles the shared icon, and destory frees the searches.
 */
package com.zensalio.safetygovhn.ui.ent.baidumap;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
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
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EnterpriseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the map's marker click listener, which the refresh methods install, and as the
 * result listener of every district search.
 */
public class  MapOverlayManger implements BaiduMap.OnMarkerClickListener,OnGetDistricSearchResultListener{

	private BaiduMap mBaiduMap;
	private Fragment mFragment;
	private Context mContext;
	private MapView mMapview;
	private TextView tv_num;
	private DistrictSearch mDistrictSearch;
	private final List<DistrictSearch> mDistrictSearches = new ArrayList<DistrictSearch>();
	/**
	 * Fully opaque ARGB colour used for every boundary line.
	 */
	private final int color = 0xFF2C9CFA;
	
	/**
	 * One icon shared by the markers from refreshList, refreshLists and refreshEnt. release()
	 * recycles it and nothing recreates it.
	 */
	BitmapDescriptor bdNormal = BitmapDescriptorFactory.fromResource(R.drawable.icon_pointnew);
	
	public MapOverlayManger(Context context ,Fragment fragment,MapView mapView){
		mFragment = fragment;
		mContext = context;
		mMapview = mapView;
		mBaiduMap = mapView.getMap();
	}
	
	/**
	 * Each search asks for the entry's city name as a district within "河南". Results come back
	 * later through onGetDistrictResult, once per search, and mDistrictSearch ends up holding only
	 * the last search created.
	 */
	public void showDistric(CitiesLocBean bean){
		List<CityLocBean> list = bean.getList();
		for(CityLocBean cityLocBean : list){
			// A new DistrictSearch is created for each city, and every one is kept in
			// mDistrictSearches so that destory() releases them all.
			mDistrictSearch = DistrictSearch.newInstance();
			mDistrictSearches.add(mDistrictSearch);
            mDistrictSearch.setOnDistrictSearchListener(this);
            String cityname = cityLocBean.getCityname();
            mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName("河南").districtName(cityname));
		}
	}
	
	//绘制行政区域线
	@Override
	public void onGetDistrictResult(DistrictResult districtResult) {
		// A failed or empty result draws nothing for that city, and the other searches are
		// unaffected.
		if (districtResult == null ||districtResult.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
		// 获取行政区域边界坐标点
        List<List<LatLng>> polyLines = districtResult.getPolylines();
        if (polyLines == null) {
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (List<LatLng> polyline : polyLines) {
            // Each point list in the result becomes its own solid polyline of width 5.
            OverlayOptions ooPolyline11 = new PolylineOptions().width(5)
            		.points(polyline).dottedLine(false)
                    .color(color);
            mBaiduMap.addOverlay(ooPolyline11);
            for (LatLng latLng : polyline) {
                builder.include(latLng);
            }
        }
	}
	
	//刷新列表
	public Map<String, Marker> refreshList(List<EnterpriseBean> list) {
		// Keyed by enterprise UUID, so a repeated UUID keeps only the last marker in the map,
		// though every marker stays on the map.
		Map<String, Marker> markMap = new HashMap<String, Marker>();
		for(EnterpriseBean bean : list){
			// Only the latitude decides whether a marker is drawn. Both strings go through
			// Double.parseDouble, which throws NumberFormatException on non-numeric text.
			if(StringUtils.isNotEmpty(bean.getLatitude())){
				Bundle bundle = new Bundle();
				// The bean rides on the marker so that onMarkerClick can pass this same bundle as
				// the dialog's arguments.
				bundle.putSerializable("bundle_entbean", bean); 
				LatLng llNew = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
				MarkerOptions mop = new MarkerOptions();
				mop.position(llNew).icon(bdNormal);
				mop.extraInfo(bundle);
				Marker marker = (Marker) mBaiduMap.addOverlay(mop);
				String entid = bean.getEntUuid();
				markMap.put(entid, marker);
			}
			// Set inside the loop, so an empty list leaves the listener as it was, which may be
			// the null that refreshNum installed.
			mBaiduMap.setOnMarkerClickListener(this);
			
		}
		return markMap;
	}
	
	//刷新列表
	public Map<String, Marker> refreshLists(List<EnterpriseBean> list) {
		Map<String, Marker> markMap = new HashMap<String, Marker>();
		for(EnterpriseBean bean : list){
			if(StringUtils.isNotEmpty(bean.getLatitude())){
				Bundle bundle = new Bundle();
				bundle.putSerializable("bundle_entbean", bean); 
				LatLng llNew = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
				MarkerOptions mop = new MarkerOptions();
				mop.position(llNew).icon(bdNormal);
				mop.extraInfo(bundle);
				Marker marker = (Marker) mBaiduMap.addOverlay(mop);
				String entid = bean.getEntUuid();
				markMap.put(entid, marker);
			}
			mBaiduMap.setOnMarkerClickListener(this);
			
		}
		
		// Centres on the first enterprise at zoom 12. An empty list leaves the camera where it
		// was, as does a first entry without latitude.
		if(list.isEmpty()){
			return markMap;
		}
		EnterpriseBean bean = list.get(0);
		if(StringUtils.isNotEmpty(bean.getLatitude())){
			LatLng llNew = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
			MapStatus mapStatus = new MapStatus.Builder().target(llNew).zoom(12).build();
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
		}
		return markMap;
	}
	
	/**
	 * Adds a single marker and centres on it at zoom 12 only when a latitude is present. The click
	 * listener is installed either way.
	 */
	public Map<String, Marker> refreshEnt(EnterpriseBean bean) {
		Map<String, Marker> markMap = new HashMap<String, Marker>();
		if(StringUtils.isNotEmpty(bean.getLatitude())){
			Bundle bundle = new Bundle();
			bundle.putSerializable("bundle_entbean", bean); 
			LatLng llNew = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
			MarkerOptions mop = new MarkerOptions();
			mop.position(llNew).icon(bdNormal);
			mop.extraInfo(bundle);
			Marker marker = (Marker) mBaiduMap.addOverlay(mop);
			String entid = bean.getEntUuid();
			markMap.put(entid, marker);
			MapStatus mapStatus = new MapStatus.Builder().target(llNew).zoom(12).build();
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
		}
		mBaiduMap.setOnMarkerClickListener(this);
		return markMap;
	}
	
	//按地域显示数量
	public Map<String, Marker> refreshNum(List<EnterpriseBean> list,CitiesLocBean locbean) {
		Map<String, Marker> markMap = new HashMap<String, Marker>();
		List<CityLocBean> citylist = locbean.getList();
		// With no listener, taps on these badges never reach onMarkerClick, until a later refresh
		// method installs it again.
		mBaiduMap.setOnMarkerClickListener(null);
		for(EnterpriseBean bean : list){
			if(StringUtils.isNotEmpty(bean.getRemark1())){
				Bundle bundle = new Bundle();
				bundle.putSerializable("bundle_entbean", bean); 
				String busiDistid = bean.getBusiDistId();
				String busiDistname = bean.getBusiDistName();
				for(CityLocBean cityLocBean : citylist){
					String cityname = cityLocBean.getCityname();
					// Substring matching: district name "AB" matches both city "A" and city "AB",
					// so one enterprise can produce several badges.
					if(busiDistname.contains(cityname)&&!bean.getRemark1().equals("0")){
						LatLng llNew = new LatLng(Double.parseDouble(cityLocBean.getLat()), Double.parseDouble(cityLocBean.getLon()));
						LayoutInflater factory = LayoutInflater.from(mContext);
						final View numView = factory.inflate(R.layout.ic_ent_loc, null);
						tv_num = (TextView) numView.findViewById(R.id.tv_num);
						tv_num.setText(bean.getRemark1());
						// A separate descriptor rendered from the inflated view, shadowing the
						// shared bdNormal field.
						BitmapDescriptor bdNormal = BitmapDescriptorFactory.fromView(numView);
						MarkerOptions mop = new MarkerOptions();
						mop.position(llNew).icon(bdNormal);
						mop.extraInfo(bundle);
						Marker marker = (Marker) mBaiduMap.addOverlay(mop);
						// Keyed by district id, so several badges for one id leave only the last
						// one in the map.
						markMap.put(busiDistid, marker);
					}
				}
			}
		}
		return markMap;
	}
	
	
	 @Override
    public boolean onMarkerClick(Marker marker) {
    	Bundle bundle = marker.getExtraInfo();
    	// Markers without a bundle, or whose bean is missing or has an empty name, open nothing.
    	if (bundle != null) {
    		EnterpriseBean bean = (EnterpriseBean) bundle.get("bundle_entbean");
    		if(bean!=null&&StringUtils.isNotEmpty(bean.getEntName())){
    			EntViewDialogFragment entViewDialogFragment = new EntViewDialogFragment();
    			entViewDialogFragment.setArguments(bundle);
    			// Uses the platform FragmentManager of the host Activity because
    			// EntViewDialogFragment extends android.app.DialogFragment.
    			entViewDialogFragment.show(mFragment.getActivity().getFragmentManager(), "entViewDialogFragment");
    		}
		}
        // Returning true consumes every tap, including those on markers that open nothing.
        return true;
    }
	 
	 public void clearList(){
		 // Removes boundary lines, markers and badges alike, so maps returned earlier then refer
		 // to markers no longer shown.
		 mBaiduMap.clear();
	 }
	
	
	public void release(){
		bdNormal.recycle();
	}

	public void destory() {
		for(DistrictSearch search : mDistrictSearches){
			search.destroy();
		}
		// Emptying the list lets a later showDistric call start a fresh set that the next
		// destory() will release.
		mDistrictSearches.clear();
	}

	
	
}
