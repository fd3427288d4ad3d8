/*
 * Draws district outlines and enterprise markers on a Baidu map. showDistric starts one
 * asynchronous district search per city, and onGetDistrictResult draws each returned boundary as a
 * solid polyline. The refresh methods turn enterprise beans into markers and return them keyed by
 * enterprise id, or by business district id in refreshNum. Each marker carries its bean in an
 * extra-info bundle under "bundle_entbean". When selectType is 0, the refresh methods register
 * this object as the click listener, so onMarkerClick can open a detail dialog from that bundle.
 * clearList, release and destory undo the drawing, the shared icon and the searches in turn.
 */
package com.zensalio.safetygovhn.ui.sdouble;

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
import com.zensalio.safetygovhn.ui.ent.baidumap.DoubleEntViewDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapRoOverlayManger implements BaiduMap.OnMarkerClickListener,OnGetDistricSearchResultListener{
	private Fragment mFragment;
	private Context mContext;
    private BaiduMap mBaiduMap;
    private DistrictSearch mDistrictSearch;
    /**
     * Holds every DistrictSearch started by showDistric so that destory can free them all, not
     * just the one in mDistrictSearch.
     */
    private final List<DistrictSearch> mDistrictSearches = new ArrayList<DistrictSearch>();
	private TextView tv_num;
	/**
	 * ARGB colour with full alpha, used for every district boundary line.
	 */
	private final int color = 0xff2c9cfa;
	private MapView mMapview;
    /**
     * The context is used to inflate marker layouts, and the fragment is used to reach the
     * activity's fragment manager in onMarkerClick; the map itself is taken from the given MapView
     * once, here.
     */
    public MapRoOverlayManger(Context context,Fragment fragment,MapView mapview) {
    	mFragment = fragment;
    	mContext = context;
    	mMapview = mapview;
        mBaiduMap = mapview.getMap();
    }
    
    /**
     * Results arrive later in onGetDistrictResult, one callback per search. Calling this twice
     * starts new searches and draws the outlines again on top of the old ones. The province name
     * is fixed; only the district name changes per city.
     */
    public void showDistric(CitiesLocBean bean){
        List<CityLocBean> list = bean.getList();
    	for (CityLocBean cityLocBean : list) {
    		// Each city gets its own DistrictSearch with this class as listener. The field keeps
    		// only the most recent instance; destory() releases every instance created here.
    		mDistrictSearch = DistrictSearch.newInstance();
    		mDistrictSearches.add(mDistrictSearch);
    		mDistrictSearch.setOnDistrictSearchListener(this);
    		String cityname = cityLocBean.getCityname();
    		mDistrictSearch.searchDistrict((new DistrictSearchOption()).cityName("河南").districtName(cityname));
		}
	}
    
	@Override
	public void onGetDistrictResult(DistrictResult districtResult) {
		// A null or failed result is dropped silently, so that city simply gets no outline.
		if (districtResult == null || districtResult.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
		List<List<LatLng>> polyLines = districtResult.getPolylines();
        if (polyLines == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (List<LatLng> polyline : polyLines) {
            // Every ring of the district boundary becomes its own 5-pixel solid line in the shared
            // colour.
            OverlayOptions ooPolyline11 = new PolylineOptions().width(5).points(polyline).dottedLine(false).color(color);
            mBaiduMap.addOverlay(ooPolyline11);
            for (LatLng latLng : polyline) {
                builder.include(latLng);
            }
        }

	}
	
	  /**
	   * Default marker icon, built once per manager. Markers use it when selectType is neither 1
	   * nor 2, and release() recycles it.
	   */
	  BitmapDescriptor bdNormal = BitmapDescriptorFactory.fromResource(R.drawable.icon_pointnew);
	  /**
	   * 刷新overLay
	   */
	  public Map<String,Marker> refreshList(List<EnterpriseBean> list,int selectType){
			// Beans that fail isShow or have an empty latitude are skipped. Only a non-empty
			// latitude is checked, so a missing or non-numeric longitude makes parseDouble throw.
			// Two beans with the same entUuid both appear on the map, but only the later marker
			// stays in the returned map.
			Map<String,Marker> markMap = new HashMap<String, Marker>();  
			for (EnterpriseBean bean : list) {
				Boolean isShow = true;
				isShow = isShow(bean, selectType);
			  if (StringUtils.isNotEmpty(bean.getLatitude()) && isShow) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("bundle_entbean", bean);	
				  LatLng llNew = new LatLng(Double.parseDouble(bean.getLatitude()),
						  Double.parseDouble(bean.getLongitude()));
				  MarkerOptions mop = new MarkerOptions();
				  
				  // Type 1 renders remark1 into the ic_risk_loc layout and type 2 renders remark2
				  // into ic_hd_loc, both as fresh bitmap icons. Any other type uses the shared
				  // drawable.
				  if(selectType==1){
					  LayoutInflater factory = LayoutInflater.from(mContext); 
					  View numView = factory.inflate(R.layout.ic_risk_loc, null); 
					  tv_num = (TextView) numView.findViewById(R.id.tv_num);
					  tv_num.setText(bean.getRemark1());
					  // This local shadows the field, so each count marker gets its own descriptor
					  // and the shared one is left untouched.
					  BitmapDescriptor bdNormal = BitmapDescriptorFactory.fromView(numView);
					  mop.position(llNew).icon(bdNormal);
					}else if(selectType==2){
						LayoutInflater factory = LayoutInflater.from(mContext); 
						  View numView = factory.inflate(R.layout.ic_hd_loc, null); 
						  tv_num = (TextView) numView.findViewById(R.id.tv_num);
						  tv_num.setText(bean.getRemark2());
						  BitmapDescriptor bdNormal = BitmapDescriptorFactory.fromView(numView);
						  mop.position(llNew).icon(bdNormal);
					}else{
						mop.position(llNew).icon(bdNormal);
					}
				  // The bundle goes on the marker so that onMarkerClick can recover the bean.
				  mop.extraInfo(bundle);
				  Marker marker =(Marker) mBaiduMap.addOverlay(mop);
                  String entid = bean.getEntUuid();
                  markMap.put(entid, marker);
			  }
			  // This runs once per bean inside the loop, so an empty list leaves the current
			  // listener unchanged.
			  if(selectType==0){
				  mBaiduMap.setOnMarkerClickListener(this);
			  }else{
				  mBaiduMap.setOnMarkerClickListener(null);
			  }
			}  
			return markMap;
		 			
	  }
	  /**
	   * 刷新overLay
	   */
	  public Map<String,Marker> refreshLists(List<EnterpriseBean> list,int selectType){
		  // Same marker building as refreshList, followed by a camera move to the first list
		  // entry.
		  Map<String,Marker> markMap = new HashMap<String, Marker>();  
			for (EnterpriseBean bean : list) {
				Boolean isShow = true;
				isShow = isShow(bean, selectType);
			  if (StringUtils.isNotEmpty(bean.getLatitude()) && isShow) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("bundle_entbean", bean);	
				  LatLng llNew = new LatLng(Double.parseDouble(bean.getLatitude()),
						  Double.parseDouble(bean.getLongitude()));
				  MarkerOptions mop = new MarkerOptions();
				  
				  if(selectType==1){
					  LayoutInflater factory = LayoutInflater.from(mContext); 
					  View numView = factory.inflate(R.layout.ic_risk_loc, null); 
					  tv_num = (TextView) numView.findViewById(R.id.tv_num);
					  tv_num.setText(bean.getRemark1());
					  BitmapDescriptor bdNormal = BitmapDescriptorFactory.fromView(numView);
					  mop.position(llNew).icon(bdNormal);
					}else if(selectType==2){
						LayoutInflater factory = LayoutInflater.from(mContext); 
						  View numView = factory.inflate(R.layout.ic_hd_loc, null); 
						  tv_num = (TextView) numView.findViewById(R.id.tv_num);
						  tv_num.setText(bean.getRemark2());
						  BitmapDescriptor bdNormal = BitmapDescriptorFactory.fromView(numView);
						  mop.position(llNew).icon(bdNormal);
					}else{
						mop.position(llNew).icon(bdNormal);
					}
				  mop.extraInfo(bundle);
				  Marker marker =(Marker) mBaiduMap.addOverlay(mop);
                  String entid = bean.getEntUuid();
                  markMap.put(entid, marker);
			  }
			  if(selectType==0){
				  mBaiduMap.setOnMarkerClickListener(this);
			  }else{
				  mBaiduMap.setOnMarkerClickListener(null);
			  }
			}  
			  // The camera targets list.get(0) whenever it has a latitude, even if isShow filtered
			  // that bean out and no marker was drawn for it.
			  if(!list.isEmpty()){
			  EnterpriseBean bean = list.get(0);
			  if(StringUtils.isNotEmpty(bean.getLatitude())){
				  LatLng llNew = new LatLng(Double.parseDouble(bean.getLatitude()),
						  Double.parseDouble(bean.getLongitude()));
				  // Zoom level 15 centres on one enterprise rather than on the whole set.
				  MapStatus mapStatus = new MapStatus.Builder().target(llNew).zoom(15).build();
				  mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
			  }
			  }
			return markMap;
	  }
	  /**
	   * 刷新overLay
	   */
	  public Map<String,Marker> refreshEnt(EnterpriseBean bean,int selectType){
		  // Single-bean form of refreshList: the camera moves only when the marker was actually
		  // added. The click listener is set or cleared either way.
		  Map<String,Marker> markMap = new HashMap<String, Marker>();  
				Boolean isShow = true;
				isShow = isShow(bean, selectType);
			  if (StringUtils.isNotEmpty(bean.getLatitude()) && isShow) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("bundle_entbean", bean);	
				  LatLng llNew = new LatLng(Double.parseDouble(bean.getLatitude()),
						  Double.parseDouble(bean.getLongitude()));
				  MarkerOptions mop = new MarkerOptions();
				  
				  if(selectType==1){
					  LayoutInflater factory = LayoutInflater.from(mContext); 
					  View numView = factory.inflate(R.layout.ic_risk_loc, null); 
					  tv_num = (TextView) numView.findViewById(R.id.tv_num);
					  tv_num.setText(bean.getRemark1());
					  BitmapDescriptor bdNormal = BitmapDescriptorFactory.fromView(numView);
					  mop.position(llNew).icon(bdNormal);
					}else if(selectType==2){
						LayoutInflater factory = LayoutInflater.from(mContext); 
						  View numView = factory.inflate(R.layout.ic_hd_loc, null); 
						  tv_num = (TextView) numView.findViewById(R.id.tv_num);
						  tv_num.setText(bean.getRemark2());
						  BitmapDescriptor bdNormal = BitmapDescriptorFactory.fromView(numView);
						  mop.position(llNew).icon(bdNormal);
					}else{
						mop.position(llNew).icon(bdNormal);
					}
				  mop.extraInfo(bundle);
				  Marker marker =(Marker) mBaiduMap.addOverlay(mop);
                  String entid = bean.getEntUuid();
                  markMap.put(entid, marker);
					  // Same coordinate as llNew, parsed again.
					  LatLng llNews = new LatLng(Double.parseDouble(bean.getLatitude()),
							  Double.parseDouble(bean.getLongitude()));
					  MapStatus mapStatus = new MapStatus.Builder().target(llNews).zoom(15).build();
					  mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
			  }
			  if(selectType==0){
				  mBaiduMap.setOnMarkerClickListener(this);
			  }else{
				  mBaiduMap.setOnMarkerClickListener(null);
			  }
			return markMap;
	  }
	  
	  
	 public Map<String,Marker> refreshNum(List<EnterpriseBean> list,CitiesLocBean locbean,int selectType){
		 // Places count markers at city coordinates rather than enterprise coordinates. A bean is
		 // matched to every city whose name is a substring of its busiDistName, and it is skipped
		 // when remark1 is "0". If several cities match, each gets a marker, but only the last one
		 // is kept under busiDistid in the returned map.
		 Map<String,Marker> markMap = new HashMap<String, Marker>(); 
		 List<CityLocBean> citylist = locbean.getList();
		 // Cleared first, so these count markers never open the detail dialog.
		 mBaiduMap.setOnMarkerClickListener(null);
		 for (EnterpriseBean bean : list) {
			 if(StringUtils.isNotEmpty(bean.getRemark1())){
				 Bundle bundle = new Bundle();
				 bundle.putSerializable("bundle_entbean", bean);	
					String busiDistid = bean.getBusiDistId();
					String busiDistname = bean.getBusiDistName();
					for (CityLocBean cityLocBean : citylist) {
						String cityname = cityLocBean.getCityname();
						if(busiDistname.contains(cityname)&&!bean.getRemark1().equals("0")){
							
							  LatLng llNew = new LatLng(Double.parseDouble(cityLocBean.getLat()),
									  Double.parseDouble(cityLocBean.getLon()));
							    // Default icon for selectType other than 1 or 2: ic_ent_loc
							    // showing remark1. Types 1 and 2 inflate a different layout below
							    // and replace this view.
							    LayoutInflater factory = LayoutInflater.from(mContext); 
							    View numView = factory.inflate(R.layout.ic_ent_loc, null); 
							    tv_num = (TextView) numView.findViewById(R.id.tv_num);
							    tv_num.setText(bean.getRemark1());
							    if(selectType==1){
							    	numView = factory.inflate(R.layout.ic_risk_loc, null); 
							    	tv_num = (TextView) numView.findViewById(R.id.tv_num);
							    	String remark2 = bean.getRemark2();
							    	if(StringUtils.isNotEmpty(remark2)){
							    		// Counts of 10000 or more drop their last four digits and
							    		// gain "w+"; for example "12345" gives index 1, "1", then
							    		// "1w+". Smaller counts are shown as they are, and
							    		// non-numeric text throws NumberFormatException.
							    		int remark = Integer.parseInt(remark2);
							    		if(remark>=10000){
							    			int index = remark2.length()-4;
							    			remark2 = remark2.substring(0,index);
								    		remark2 = remark2+"w+";
							    		}
							    	}
									tv_num.setText(remark2);
							    }else if(selectType==2){
							    	numView = factory.inflate(R.layout.ic_hd_loc, null); 
							    	tv_num = (TextView) numView.findViewById(R.id.tv_num);
							    	String remark3 = bean.getRemark3();
							    	if(StringUtils.isNotEmpty(remark3)){
							    		// Same abbreviation as above, applied to remark3 for
							    		// selectType 2.
							    		int remark = Integer.parseInt(remark3);
							    		if(remark>=10000){
							    			int index = remark3.length()-4;
							    			remark3 = remark3.substring(0,index);
							    			remark3 = remark3+"w+";
							    		}
							    	}
							    	tv_num.setText(remark3);
							    }
							    BitmapDescriptor bdNormal = BitmapDescriptorFactory.fromView(numView);
							    MarkerOptions mop = new MarkerOptions();
							    mop.position(llNew).icon(bdNormal);
							    mop.extraInfo(bundle);
							    Marker marker =(Marker) mBaiduMap.addOverlay(mop);
				                markMap.put(busiDistid, marker);
						}
					}
			 }
		}
		 return markMap;

	  }
	/**
	   * marker点选中触发任务
	   */
	@Override
	public boolean onMarkerClick(Marker marker) {
		// A marker without a bundle, or whose bean has no name, does nothing. The method returns
		// true in every case, so the map treats the click as handled.
		Bundle  bundle = marker.getExtraInfo();
		if(bundle!=null){
			EnterpriseBean bean = (EnterpriseBean) bundle.get("bundle_entbean");
			if(bean!=null&&StringUtils.isNotEmpty(bean.getEntName())){
				//点击弹出 企业详情框
				DoubleEntViewDialogFragment entViewDialogFragment = new DoubleEntViewDialogFragment();
				// The dialog receives the marker's own bundle, so it reads the bean under the same
				// "bundle_entbean" key.
				entViewDialogFragment.setArguments(bundle);
				entViewDialogFragment.show(mFragment.getActivity().getFragmentManager(), "entViewDialogFragment");
			}
		}
		return true;
	}
	
	/**
	   * 清空poi覆盖物
	   */
	public void clearList(){
		// Removes every overlay, including the district polylines from showDistric, not only the
		// markers.
		mBaiduMap.clear();
	}
	  /**
	   * 释放bitmap
	   */
	  public void release(){
		  // After this the shared default icon must not be used by later refresh calls with the
		  // default type.
		  bdNormal.recycle();
	  }
	  
	  public void destory(){
		  // Releases every DistrictSearch created by showDistric.
		  for (DistrictSearch search : mDistrictSearches) {
			  search.destroy();
		  }
		  mDistrictSearches.clear();
	  }
	
	
	
	
	
	/**
	 * Type 1 checks remark1 and type 2 checks remark2; a bean is shown only if that value parses
	 * to more than 0, so "3" shows and "0" or an empty value hides. Non-numeric text throws
	 * NumberFormatException. Any other selectType always returns true.
	 */
	public Boolean isShow(EnterpriseBean bean,int selectType){
		Boolean isShow = true;
		if(selectType==1){//风险
			String remark2 = bean.getRemark1();
			if(StringUtils.isNotEmpty(remark2)){
				int remark = Integer.parseInt(remark2);
				if(remark>0){
					isShow = true;
				}else{
					isShow = false;
				}
			}else{
				isShow = false;
			}
			
		}else if(selectType==2){//隐患
			String remark2 = bean.getRemark2();
			if(StringUtils.isNotEmpty(remark2)){
				int remark = Integer.parseInt(remark2);
				if(remark>0){
					isShow = true;
				}else{
					isShow = false;
				}
			}else{
				isShow = false;
			}
		}
		return isShow;
	}
}
