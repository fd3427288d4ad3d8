/*
 * Draws enterprise data on a Baidu map. On construction it downloads a city location XML in the
 * background, but only when the network is up, then runs one district search per listed city and
 * outlines each returned boundary in blue. The refresh methods add pin markers that carry the
 * enterprise bean in their extra-info bundle, or count markers placed at city coordinates, and
 * return them keyed by id. onMarkerClick reads that bundle back to open a detail dialog. The
 * BaiduMap, the shared pin icon and the list of district searches live as long as the manager;
 * release frees the icon and destory frees the searches.
 */
package com.zensalio.safetygovhn.ui.ent.baidumap;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 地图数据管理
 */
public class MapOverlayManger1 implements BaiduMap.OnMarkerClickListener, OnGetDistricSearchResultListener {
	private Context mContext;
	private Activity mActivity;
	private MapView mMapview;
	private BaiduMap mBaiduMap;
	private TextView tv_num;
    private DistrictSearch mDistrictSearch;
    /**
     * Holds every DistrictSearch created so destory can free them; mDistrictSearch only points at
     * the latest one.
     */
    private final List<DistrictSearch> mDistrictSearches = new ArrayList<DistrictSearch>();
    private CitiesLocBean mCBean;
	/**
	 * Opaque ARGB colour (alpha 0xff) used for the district boundary lines.
	 */
	private final int color = 0xff2c9cfa;
	/**
	 * One pin icon shared by every marker from refreshList, refreshLists and refreshEnt; release
	 * recycles it.
	 */
	BitmapDescriptor bdNormal = BitmapDescriptorFactory.fromResource(R.drawable.icon_pointnew);

	public MapOverlayManger1(Context context, Activity activity, MapView mapview) {
		super();
		mActivity = activity;
		mContext = context;
		mMapview = mapview;
		mBaiduMap = mapview.getMap();
		
		// Starts the city download at once, so district outlines appear asynchronously some time
		// after construction.
		initCityData();
	}

	private void initCityData(){
	    // Without network no AsyncCity runs, so mCBean stays null and no district search is
	    // created.
	    if(NetworkUtils.checkNetState(mContext)){
	      AsyncCity asyncCity = new AsyncCity();
	      
	      asyncCity.execute();
	    }else{
	      ToastUtil.makeText(mContext, R.string.app_serviceError);
	    }
	}
	/**
	 * Each city gets its own DistrictSearch, limited to the province given in cityName. Every
	 * instance created is kept in a list, and destory() releases all of them.
	 */
	public void showDistric(CitiesLocBean citysList) {
		List<CityLocBean> list = citysList.getList();
		for (CityLocBean cityLocBean : list) {
            mDistrictSearch = DistrictSearch.newInstance();    
            // Added to the list before searching, so destory can release it even if no result ever
            // arrives.
            mDistrictSearches.add(mDistrictSearch);
            mDistrictSearch.setOnDistrictSearchListener(this);
		     String cityname = cityLocBean.getCityname();
			mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName("河南").districtName(cityname)); 
		}
	}
	@Override
	public void onGetDistrictResult(DistrictResult districtResult) {
		// Failed or empty searches are ignored silently; a result arrives once per city, and each
		// adds its own outlines.
		if(districtResult==null || districtResult.error!=SearchResult.ERRORNO.NO_ERROR){
			return;
		}
		//获取行政区域边界坐标点  
		List<List<LatLng>> polyLines = districtResult.getPolylines();  
		if(polyLines==null){
			return;  
		}
		List<LatLng> polylines;
		OverlayOptions ooPolyline;
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		// A district can come back as several boundary rings, and each ring becomes a separate
		// 5-pixel solid polyline.
		for (int i = 0,size = polyLines.size(); i < size; i++) {
			polylines = polyLines.get(i);
			ooPolyline = new PolylineOptions().width(5)
					.points(polylines).dottedLine(false).color(color);
			mBaiduMap.addOverlay(ooPolyline);
	        for (LatLng latLng : polylines) {
	        	builder.include(latLng);
	        }
		}
	}
	
	public Map<String,Marker> refreshList(List<EnterpriseBean> list){
//		设置标记
		Map<String,Marker> markMap = new HashMap<String,Marker>();
		for (EnterpriseBean entBean : list) {
		// Entries without a latitude get no marker and are absent from the returned map. The
		// longitude is parsed unchecked, so a non-numeric value throws NumberFormatException.
		if(StringUtils.isNotEmpty(entBean.getLatitude())){
    		Bundle bundle = new Bundle();
    		// The bean travels inside the marker so onMarkerClick can rebuild the dialog from it.
    		bundle.putSerializable("bundle_entbean", entBean);
    		LatLng llNew = new LatLng(Double.parseDouble(entBean.getLatitude()), Double.parseDouble(entBean.getLongitude()));
    		MarkerOptions mop = new MarkerOptions();
    		mop.position(llNew).icon(bdNormal);
    		mop.extraInfo(bundle);
    		Marker marker = (Marker) (mBaiduMap.addOverlay(mop));
    		
    		String entid = entBean.getEntUuid();
    		// Keyed by enterprise UUID. If two beans share a UUID, both markers stay on the map
    		// but the returned map keeps only the later one.
    		markMap.put(entid, marker);
		}
		// Set inside the loop, so an empty list leaves the click listener as it was, for example
		// still null after refreshNum.
		mBaiduMap.setOnMarkerClickListener(this);
	  }
			
		return markMap;
	}
	/**
	 * Same as refreshList, then centres on the first entry at zoom 12. An empty list leaves the
	 * view where it is.
	 */
	public Map<String,Marker> refreshLists(List<EnterpriseBean> list){
//		设置标记
		Map<String,Marker> markMap = new HashMap<String,Marker>();
		for (EnterpriseBean entBean : list) {
		if(StringUtils.isNotEmpty(entBean.getLatitude())){
    		Bundle bundle = new Bundle();
    		bundle.putSerializable("bundle_entbean", entBean);
    		LatLng llNew = new LatLng(Double.parseDouble(entBean.getLatitude()), Double.parseDouble(entBean.getLongitude()));
    		MarkerOptions mop = new MarkerOptions();
    		mop.position(llNew).icon(bdNormal);
    		mop.extraInfo(bundle);
    		Marker marker = (Marker) (mBaiduMap.addOverlay(mop));
    		
    		String entid = entBean.getEntUuid();
    		markMap.put(entid, marker);
		}
		mBaiduMap.setOnMarkerClickListener(this);
	  }
		
		    // Only the first entry decides the centre. If it lacks a latitude the view stays put,
		    // even when later entries got markers.
		    EnterpriseBean entbean = list.isEmpty() ? null : list.get(0);
  		if(entbean != null && StringUtils.isNotEmpty(entbean.getLatitude())) {
  			LatLng llNew = new LatLng(Double.parseDouble(entbean.getLatitude()), Double.parseDouble(entbean.getLongitude()));
  			MapStatus mapStatus = new MapStatus.Builder().target(llNew).zoom(12.0f).build();
  			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
  			
  		}
		
		return markMap;
	}

	public Map<String,Marker> refreshEnt(EnterpriseBean entBean){
//		设置标记
		Map<String,Marker> markMap = new HashMap<String,Marker>();
		
		// The camera moves only when a marker is actually placed.
		if(StringUtils.isNotEmpty(entBean.getLatitude())){
    		Bundle bundle = new Bundle();
    		bundle.putSerializable("bundle_entbean", entBean);
    		LatLng llNew = new LatLng(Double.parseDouble(entBean.getLatitude()), Double.parseDouble(entBean.getLongitude()));
    		MarkerOptions mop = new MarkerOptions();
    		mop.position(llNew).icon(bdNormal);
    		mop.extraInfo(bundle);
    		Marker marker = (Marker) (mBaiduMap.addOverlay(mop));
    		
    		String entid = entBean.getEntUuid();
    		markMap.put(entid, marker);
    		
	      MapStatus mapStatus = new MapStatus.Builder().target(llNew).zoom(12.0f).build();
	      mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
		}
		
		// Registered even when no marker was added, which turns pin clicks back on after
		// refreshNum cleared the listener.
		mBaiduMap.setOnMarkerClickListener(this);
		
		return markMap;
	}
	public Map<String,Marker> refreshNum(List<EnterpriseBean> list,CitiesLocBean citybean) {
		Map<String,Marker> markMap = new HashMap<String,Marker>();
		List<CityLocBean> citylist = citybean.getList();
		// Count markers carry bundles too, so the click listener is cleared to keep them from
		// opening the detail dialog.
		mBaiduMap.setOnMarkerClickListener(null);
		for (EnterpriseBean enterpriseBean : list) {
			// Remark1 is the number shown on the marker; an empty value and the value "0" produce
			// no marker.
			if(StringUtils.isNotEmpty(enterpriseBean.getRemark1())){
        		Bundle bundle = new Bundle();
        		bundle.putSerializable("bundle_entbean", enterpriseBean);
        		String busiDistid = enterpriseBean.getBusiDistId();
        		String busiDistname = enterpriseBean.getBusiDistName();
        		     for (CityLocBean cityLocBean : citylist) {
					String cityname = cityLocBean.getCityname();
					  // Substring match: any city whose name appears inside the district name
					  // places a marker at that city's coordinates. If several city names match,
					  // one marker is added per match.
					  if(busiDistname.contains(cityname)&&!enterpriseBean.getRemark1().equals("0")){
					   LatLng llNew = new LatLng(Double.parseDouble(cityLocBean.getLat()), Double.parseDouble(cityLocBean.getLon()));
					    LayoutInflater factory=LayoutInflater.from(mContext);
						// A fresh view is inflated per marker and rendered into its own bitmap by
						// fromView, so each label keeps its own number, for example 12.
						final View numView=factory.inflate(R.layout.ic_ent_loc,null);
						tv_num = (TextView) numView.findViewById(R.id.tv_num);
						tv_num.setText(enterpriseBean.getRemark1());
					    BitmapDescriptor bdNormal = BitmapDescriptorFactory.fromView(numView);
					    MarkerOptions mop = new MarkerOptions();
					    mop.position(llNew).icon(bdNormal);
					    mop.extraInfo(bundle);
					    final Marker marker = (Marker) (mBaiduMap.addOverlay(mop));
						// Keyed by district id. Matches that share an id overwrite earlier map
						// entries, while all their markers remain drawn.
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
	    if(null != bundle) {
	    	// Markers without a bean, or with an empty enterprise name, open nothing.
	    	EnterpriseBean enterpriseBean = (EnterpriseBean) bundle.get("bundle_entbean");
	    	if(null != enterpriseBean && StringUtils.isNotEmpty(enterpriseBean.getEntName())) {
	    		EntViewDialogFragment entViewDialogFragment = new EntViewDialogFragment();
	    		entViewDialogFragment.setArguments(bundle);
	    		entViewDialogFragment.show(mActivity.getFragmentManager(), "entViewDialogFragment");
	    	}
	    }
	    
		// Always true, so the map treats every marker click as handled.
		return true;
	}

	/**
	 * Takes longitude first, the reverse of the double overload below. setMapStatus jumps to zoom
	 * 12 without animation.
	 */
	public void onReceiveLocation(String Longitude,String Latitude) {
		LatLng cenpt = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));		
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(12).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
	}

	public void clearList() {
		// Removes every overlay, including the district outlines, which come back only if a new
		// district search runs.
		mBaiduMap.clear();
	}

	/**
	 * 资源回收
	 */
	public void release() {
		bdNormal.recycle();
	}
	public void destory(){
		// 无网络时未创建行政区搜索
		for (DistrictSearch search : mDistrictSearches) {
			search.destroy();
		}
		// Emptied so that a second call does not destroy the same searches again.
		mDistrictSearches.clear();
	}
	public void onReceiveLocation(double latitude, double longitude) {
		LatLng cenpt = new LatLng(latitude, longitude);		
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(12).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
		
	}
	private final class AsyncCity extends AsyncTask<String, Integer, String> {

	    @Override
	    protected String doInBackground(String... params) {
	      // Runs off the UI thread. It POSTs with no parameters and returns the raw response,
	      // which onPostExecute treats as no data when null.
	      String url = Constant.HOST_UPDATE+"/app/cityloc.xml";
	      String resultStr=HttpUtil.sendPOSTRequest(url,null);
	      return resultStr;
	    }

	    @Override
	    protected void onPostExecute(String result) {
	      if(result!=null){
	        try {
	          // On a parse exception mCBean keeps its previous value, normally null.
	          mCBean = CityLocXmlUtils.parserVersionXml(result);
	        } catch (Exception e) {
	          e.printStackTrace();
	        }
	      }
	      // A null bean is replaced by an empty one and no district search runs; showDistric runs
	      // only for a parsed bean.
	      if(mCBean==null){
	    	  mCBean=new CitiesLocBean();
	      }
	      else{
	    	showDistric(mCBean);
	      }
	     
	    }

	  }
}
