/*
 * Draws district outlines and emergency-event markers on a Baidu map, and shows a bottom panel
 * with the details of a tapped event. Construction starts an asynchronous download of a city list.
 * Each parsed city then launches its own district search, and every search result adds boundary
 * polylines to the map. refreshEntList replaces the event markers and stores each EcInfoBean in
 * its marker's extra info. onMarkerClick reads that bean back, recentres the map and fills the
 * panel, which is inserted into the supplied FrameLayout once and afterwards only has its text
 * updated.
 */
package com.zensalio.safetygovhn.ui.emergency;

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
import com.baidu.mapapi.map.Overlay;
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
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.accrescue.BottomView;
import com.zensalio.safetygovhn.ui.emergency.baidumap.EcLocViewDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 应急事件管理器
 */
public class EmergencyManger implements BaiduMap.OnMarkerClickListener,BottomView.BottomViewClickListenser,OnGetDistricSearchResultListener{
	/** mBaiduMap */
	private BaiduMap mBaiduMap;
	/** 上下文 */
	private Context mContext;
	/** mapView */
	private MapView mapView;
	/** 初始化fl_root子view数量 */
	private int flChildInitCount;
	/** fl_root */
	private FrameLayout fl_root;
	/** bottomView */
	private BottomView bottomView;
	
	/**
	 * Fully opaque ARGB colour, with alpha byte 0xff, used for every district boundary polyline.
	 */
	private final int color = 0xff2c9cfa;
	
	  /** mCBean */
		private CitiesLocBean mCBean;
	 /** mDistrictSearch */
	    private DistrictSearch mDistrictSearch;
	/** 已创建的区域检索实例 */
	private final List<DistrictSearch> mDistrictSearches = new ArrayList<DistrictSearch>();
	/** 已返回的区域检索结果数 */
	private int mDistrictResultCount;
	/** 已添加的事件点 */
	private final List<Overlay> mEcOverlays = new ArrayList<Overlay>();
	private EcLocViewDialogFragment mEcLocViewDialogFragment;
	/**
	 * 构造 
	 * @param c 上下文
	 * @param m MapView
	 * @param v  FrameLayout
	 */
	public EmergencyManger(Context c,MapView m,FrameLayout v){
		mContext = c;
		mapView = m;
		fl_root = v;
		
		// Baseline child count, read before anything is added to fl_root; refreshBottomView
		// compares against it to tell whether the bottom panel is already attached.
		flChildInitCount = fl_root.getChildCount();
		mBaiduMap = mapView.getMap();
		// Runs last so that mBaiduMap is already set when district results start drawing on it.
		initCityData();
	}
	/**
	 * initCityData
	 *void
	 */
	private void initCityData(){
		 // Without a connection no request is made and mCBean stays null, so no district outlines
		 // are drawn.
		 if (NetworkUtils.checkNetState(mContext)) {
			 AsyncCity asyncCity = new AsyncCity();
			 asyncCity.execute();
           } else {
        	   ToastUtil.makeText(mContext, R.string.app_serviceError);
           }
	}
	 /**
     * 异步请求城市数据
     */
	 private final class AsyncCity extends AsyncTask<String, Integer, String> {

	        @Override
	        protected String doInBackground(String... params) {
	        	// Blocking POST with no parameters, run on the background thread; the response
	        	// body, or null, goes to onPostExecute on the UI thread.
	        	return HttpUtil.sendPOSTRequest(Constant.HOST_UPDATE + "/app/cityloc.xml", null);
	        }

	        @Override
	        protected void onPostExecute(String result) {
	        	 //如果返回的结果为空，不做解析
	            if (result != null) {
	                try {
	                	// Parse failures are only logged, and mCBean keeps whatever value it had
	                	// before.
	                	mCBean = CityLocXmlUtils.parserVersionXml(result);
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	            }
	            // A missing or unparsable response leaves an empty bean instead of null; only a
	            // successfully parsed bean starts the district searches.
	            if (mCBean == null) {
	            	mCBean = new CitiesLocBean();
	            } else {
	            	showDistric(mCBean);
	            }
	        }

	    }
	/**
	 * showDistric
	 * @param bean 需要高亮显示的城市区域填充数据
	 *void
	 */
    public void showDistric(CitiesLocBean bean) {
    	// Starts one independent search per city, with the province name "河南" as city and the
    	// entry's city name as district, so an empty list starts nothing. Results arrive later in
    	// onGetDistrictResult. Every search is kept in mDistrictSearches so replies can be counted
    	// and all searches destroyed, while mDistrictSearch only points at the latest one.
    	List<CityLocBean>list =bean.getList();
    	for(CityLocBean cityLocBean : list){
    		mDistrictSearch=DistrictSearch.newInstance();
    		mDistrictSearch.setOnDistrictSearchListener(this);
    		mDistrictSearches.add(mDistrictSearch);
    		String cityname = cityLocBean.getCityname();
    		 mDistrictSearch.searchDistrict(new DistrictSearchOption()
 		            .cityName("河南")
 		            .districtName(cityname));
    	}
       
    }

	/**
	 * Destroys every search created by showDistric and resets the reply counter, so a later
	 * showDistric call starts counting from zero.
	 */
	private void releaseDistrictSearches() {
		for (DistrictSearch search : mDistrictSearches) {
			search.destroy();
		}
		mDistrictSearches.clear();
		mDistrictResultCount = 0;
		mDistrictSearch = null;
	}

	/* 拿到结果，开始画
	 * 
	 */
	@Override
	public void onGetDistrictResult(DistrictResult districtResult) {
		 // Counted before the error checks, so failed or empty replies still count. Example: three
		 // cities start three searches, and the third reply destroys all three whether or not the
		 // earlier replies succeeded.
		 if (++mDistrictResultCount >= mDistrictSearches.size()) {
			 releaseDistrictSearches();
		 }
		 if (districtResult == null || districtResult.error != SearchResult.ERRORNO.NO_ERROR) {
	            return;
	        }
	        if (districtResult != null) {
	            List<List<LatLng>> polyLines = districtResult.getPolylines();
	            if (polyLines == null) {
	                return;
	            }
	            LatLngBounds.Builder builder = new LatLngBounds.Builder();
	            // Each returned point list becomes its own solid polyline of width 5, so a
	            // district made of several parts gets several lines.
	            for (List<LatLng> polyline : polyLines) {
	                //构建区域边界折线的Option对象
	                OverlayOptions ooPolyline = new PolylineOptions().width(5).points(polyline).dottedLine (false).color(color);
	                //在地图上添加折线Option，用于显示
	                mBaiduMap.addOverlay(ooPolyline);
	                for (LatLng latLng : polyline) {
	                    builder.include(latLng);
	                }
	            }
	        }
		
	}
    	/**
         * refreshEntList
         *void
         */
    	public void refreshEntList(List<EcInfoBean> list){
    		// One icon shared by every event marker added in this call.
    		BitmapDescriptor bdNormal = BitmapDescriptorFactory.fromResource(R.drawable.icon_pointnew);
    		// With no held marker, this class becomes the map's marker click listener. Otherwise
    		// the held marker is removed. Markers from an earlier call are removed before new points are added.
    		if(marker==null){
    		MarkerOptions mop;
			mop = new MarkerOptions();
			mop.icon(bdNormal);
			mBaiduMap.setOnMarkerClickListener(this);
    		}else{
    			marker.remove();
    		}
    		// mEcOverlays only holds markers from the latest call; clearing it after removal keeps
    		// it in step with what is on the map.
    		for (Overlay overlay : mEcOverlays) {
    			overlay.remove();
    		}
    		mEcOverlays.clear();
    			for (int i = 0; i < list.size(); i++) {
    			    EcInfoBean bean = list.get(i);
    			   // Events missing either coordinate are skipped silently. Present values must be
    			   // numeric text, because Double.parseDouble throws NumberFormatException
    			   // otherwise; for example "30.42" and "120.30" become LatLng(30.42, 120.30).
    			   if(StringUtils.isNotEmpty(bean.getLatitude())&&StringUtils.isNotEmpty(bean.getLongitude())){
    			    //传递给覆盖物的信息用bundle保存
    			    Bundle bundle = new Bundle();
    			    // The key "ecbean" is what onMarkerClick reads back from the marker.
    			    bundle.putSerializable("ecbean", bean);
    			    //新建一个点的坐标
    			    LatLng llNew = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
    			        //新点 
    			        MarkerOptions mop = new MarkerOptions();
    			        mop.position(llNew).icon(bdNormal);
    			           //在地图上添加这个图层覆盖物(地图上出现新点)
    			        //把上面传过来的bundle给覆盖物 
    			        mop.extraInfo(bundle);
    			        mEcOverlays.add(mBaiduMap.addOverlay(mop));
    			    
    			   
    			   }
    			  }
    			    mapView.invalidate();//刷新图层
    	}

    	@Override
    	public boolean onMarkerClick(Marker marker) {
    		// Empty defaults mean that a marker without extra info still opens the panel, just
    		// with blank text.
    		String ecTitle ="";
    		String ecLevelName="";
    		String occurTime="";
    		String occurLocus="";
    		Bundle b = marker.getExtraInfo();
    		if(null!=b){
    			EcInfoBean bean = (EcInfoBean)b.getSerializable("ecbean");
    			// Longitude is passed first to match onReceiveLocation's parameter order.
    			onReceiveLocation(bean.getLongitude(), bean.getLatitude());
    			ecTitle = bean.getEcTtile();
    			ecLevelName= String.format(mContext.getString(R.string.emergency_maplist_ecLevelName1),bean.getEcLevelName());
    			// Converts the compact timestamp before it goes into the localized template, for
    			// example "20180305121513" becomes "2018-03-05 12:15:13".
    			occurTime=String.format(mContext.getString(R.string.emergency_maplist_occurTime), DateUtils.formatDate(bean.getOccurTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
    			occurLocus=String.format(mContext.getString(R.string.emergency_maplist_occurLocus),bean.getOccurLocus());
    		}
    		refreshBottomView(ecTitle,ecLevelName,occurTime,occurLocus);
    		// Returning true reports the click as handled.
    		return true;
    	}
    	private Marker marker;
    	/**
    	 * 设置显示应急事件简单信息底部视图 
    	 * refreshBottomView
    	 * @param ecTtile 事件名称
    	 * @param ecLevelName 事件等级
    	 * @param occurTime 发生时间
    	 * @param occurLocus 发生地点
    	 *void
    	 */
    	private void refreshBottomView(String ecTtile,String ecLevelName,String occurTime,String occurLocus) {
    		// The panel is created on first use and reused afterwards, with this class receiving
    		// its clicks.
    		if (bottomView == null) {
    			bottomView = new BottomView(mContext);
    			bottomView.setBottomViewClickListenser(this);
    		}
    		bottomView.setTitle(ecTtile);
    		bottomView.setTv1(ecLevelName);
    		bottomView.setTv2(occurTime);
    		bottomView.setTv3(occurLocus);
    		// A count equal to the baseline means the panel is not attached yet. Example: fl_root
    		// had 2 children at construction, so the first click adds the panel and makes 3. Later
    		// clicks only update the text, and the slide-in animation plays once.
    		if (fl_root.getChildCount() == flChildInitCount ) {
    			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
    					FrameLayout.LayoutParams.WRAP_CONTENT);
    			params.setMargins(0, 0, 0, 0);
    			params.gravity = Gravity.BOTTOM;
    			bottomView.setLayoutParams(params);
    			fl_root.addView(bottomView);
    			bottomView.startAnimation(AnimationUtils.loadAnimation(mContext,
    					R.anim.acc_bottom_in));
    		} 
    		
    	}
    	@Override
    	public void onBottomClick() {
    	}
    	 /**
         * 将地图中心移动到指定经纬度
         *void
          */
    	public  void onReceiveLocation(String Longitude,String Latitude) {
    	   // LatLng takes latitude first, so the arguments are swapped here; null or non-numeric
    	   // strings make Double.parseDouble throw.
    	   LatLng  cenpt=new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
    	   // Zoom is fixed at 12, and setMapStatus jumps there without animation.
    	   MapStatus mMapStatus=new MapStatus.Builder()
    	            .target(cenpt)
    	            .zoom((float) 12.0)
    	            .build();
    	         //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
    	         MapStatusUpdate mMapStatusUpdate=MapStatusUpdateFactory.newMapStatus(mMapStatus);
    	         // 改变地图状态
    	         mBaiduMap.setMapStatus(mMapStatusUpdate);
    	}
   
}
