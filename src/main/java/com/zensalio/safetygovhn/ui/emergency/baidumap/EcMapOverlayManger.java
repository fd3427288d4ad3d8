/*
 * Draws emergency data on a Baidu map and handles taps on its markers. Construction starts a
 * background download of a city list XML. If it parses, one district search runs per city within
 * "河南" and each result's boundary is drawn as blue polylines. The refresh methods add markers for
 * events and return new maps from id to marker. refreshNum adds count labels at city centres and
 * turns marker taps off. The other refresh methods make this object the tap listener, and a tap on
 * a marker that carries a bean with a title opens EcLocViewDialogFragment. clearList, release and
 * destory free overlays, the shared icon and the searches.
 */
package com.zensalio.safetygovhn.ui.emergency.baidumap;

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
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EcMapOverlayManger implements BaiduMap.OnMarkerClickListener, OnGetDistricSearchResultListener {
	private BaiduMap mBaiduMap;
	private MapView mMapview;
	private DistrictSearch mDistrictSearch;
	/**
	 * Keeps every DistrictSearch created by showDistric so destory can free them all.
	 * mDistrictSearch only points at the last one created.
	 */
	private final List<DistrictSearch> mDistrictSearches = new ArrayList<DistrictSearch>();
	/**
	 * Parsed city list. It stays null until the download finishes, and becomes an empty bean if
	 * the download or parsing fails.
	 */
	private CitiesLocBean mCBean;
	private Context mContext;
	private Activity mActivity;
	private TextView tv_num;

	/**
	 * Colour of the boundary polylines. The top byte ff makes it opaque.
	 */
	private final int color = 0xff2c9cfa;
	
	public EcMapOverlayManger(Context mContext,Activity mActivity,MapView mapView) {
		this.mActivity = mActivity;
		this.mContext=mContext;
		this.mMapview = mapView;
		this.mBaiduMap = mapView.getMap();
		// The download starts from the constructor, so boundaries show up some time after
		// construction, on the UI thread in onPostExecute.
		initCityData();
	}

	/*****
	 * 
	 * 获取市区数据
	 * 
	 */
	private void initCityData() {
		// Without a network connection only a toast is shown. No boundaries are drawn and mCBean
		// stays null.
		if (NetworkUtils.checkNetState(mContext)) {
			AsyncCity asyncCity = new AsyncCity();
			asyncCity.execute();
		} else {
			ToastUtil.makeText(mContext,
					R.string.app_serviceError);
		}
	}
	/***
	 * 
	 * 显示多边形
	 */
	public void showDistric(CitiesLocBean bean) {
		List<CityLocBean> list = bean.getList();
		for (CityLocBean CityLocBean : list) {
			// A new DistrictSearch is created per city; each is kept in mDistrictSearches for destory().
			// Results arrive asynchronously, one onGetDistrictResult call per city.
			mDistrictSearch = DistrictSearch.newInstance();
			mDistrictSearches.add(mDistrictSearch);
			mDistrictSearch.setOnDistrictSearchListener(this);
			String cityname = CityLocBean.getCityname();
			// The search is always run inside "河南", using the city name from the XML as the
			// district.
			mDistrictSearch.searchDistrict(new DistrictSearchOption()
					.cityName("河南").districtName(cityname));
		}
	}

	@Override
	public void onGetDistrictResult(DistrictResult districtResult) {
		// Failed searches and null results are dropped without notice, so that city simply gets no
		// boundary.
		if (districtResult == null || districtResult.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}

		List<List<LatLng>> polyLines = districtResult.getPolylines();
		if (polyLines == null) {
			return;
		}

		// 覆盖物
		OverlayOptions ooPolyline11;

		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		// A result can hold several rings. Each ring becomes its own solid 5-pixel polyline.
		for (List<LatLng> polyline : polyLines) {
			ooPolyline11 = new PolylineOptions().width(5).points(polyline)
					.dottedLine(false).color(color);
			mBaiduMap.addOverlay(ooPolyline11);

			for (LatLng latLng : polyline) {
				builder.include(latLng);
			}
		}
		
	}


	/**
	 * One icon shared by every point marker this class adds. release recycles it.
	 */
	BitmapDescriptor bdNormal = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_pointnew);
	/***
	 * 
	 * 单个事件数据加载
	 */
	public Map<String,Marker> refreshEc(EcInfoBean bean) {
		// Keyed by ecUuid. The caller gets a new map on each call, not one that builds up over
		// calls.
		Map<String, Marker> markMap=new HashMap<String, Marker>();


        //地图显示

			if (StringUtils.isNotEmpty(bean.getLatitude())) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("ecbean", bean);
				LatLng llNew = new LatLng(Double.parseDouble(bean.getLatitude()),
						Double.parseDouble(bean.getLongitude()));
				MarkerOptions mop = new MarkerOptions();
				mop.position(llNew).icon(bdNormal);
				mop.extraInfo(bundle);
				Marker marker = (Marker) mBaiduMap.addOverlay(mop);
				String entid=bean.getEcUuid();
				markMap.put(entid, marker);
				// Centres on the event at zoom level 12 and animates there.
				MapStatus mapStatus = new MapStatus.Builder().target(llNew).zoom(12).build();
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
			}

        // The tap listener is set even when no marker was added.
        mBaiduMap.setOnMarkerClickListener(this);
        
		return markMap;
	}
	/***
	 * 
	 * 事件数据加载
	 */
	public Map<String,Marker> refreshList(List<EcInfoBean> list) {
		// If two beans share an ecUuid, both markers stay on the map but the map keeps only the
		// later one.
		Map<String, Marker> markMap=new HashMap<String, Marker>();

		for (EcInfoBean bean : list) {

			if (StringUtils.isNotEmpty(bean.getLatitude())) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("ecbean", bean);
				LatLng llNew = new LatLng(Double.parseDouble(bean.getLatitude()),
						Double.parseDouble(bean.getLongitude()));
				MarkerOptions mop = new MarkerOptions();
				mop.position(llNew).icon(bdNormal);
				mop.extraInfo(bundle);
				Marker marker = (Marker) mBaiduMap.addOverlay(mop);
				String entid=bean.getEcUuid();
				markMap.put(entid, marker);
			}
		
			// Setting the listener on every pass has the same effect as setting it once, but with
			// an empty list it is never set.
			mBaiduMap.setOnMarkerClickListener(this);
        }
		return markMap;
	}

	/***
	 *
	 * 在指定坐标添加标记并移动到该处
	 */
	public void movetoshow(String lat, String lon) {
		// Non-numeric strings make parseDouble throw. The marker has no extra info, so a tap on it
		// opens no dialog.
		LatLng llNew = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
		MarkerOptions mop = new MarkerOptions();
		mop.position(llNew).icon(bdNormal);
		mBaiduMap.addOverlay(mop);
		MapStatus mapStatus = new MapStatus.Builder().target(llNew).zoom(12).build();
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
	}

	/***
	 *
	 * 在指定坐标添加标记并移动到该处，保持当前缩放级别
	 */
	public void movetooldshow(String lat, String lon) {
		LatLng llNew = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
		MarkerOptions mop = new MarkerOptions();
		mop.position(llNew).icon(bdNormal);
		mBaiduMap.addOverlay(mop);
		// Starting the builder from the current status keeps the zoom, rotation and tilt, and
		// changes only the centre.
		MapStatus mapStatus = new MapStatus.Builder(mBaiduMap.getMapStatus()).target(llNew).build();
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
	}

	/*****
	 * 
	 * 异步获取市区数据
	 * 
	 */
	private final class AsyncCity extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// params 接受启动AsyncTask传递过来的参数
			String citesURL = Constant.HOST_UPDATE + "/app/cityloc.xml";
			// A null result is treated as a failure in onPostExecute.
			String result = HttpUtil.sendPOSTRequest(citesURL, null);
			return result;
		}

		// 在doInBackground 执行完成后，onPostExecute 方法将被UI 线程调用， result 就是返回结果
		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					// Parse errors are printed and swallowed, so mCBean keeps its earlier value,
					// which is null on the first run.
					mCBean = CityLocXmlUtils.parserVersionXml(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A fallback empty bean means mCBean is not null afterwards. Boundaries are drawn only
			// when parsing produced a bean.
			if (null == mCBean) {
				mCBean = new CitiesLocBean();
			} else {
				showDistric(mCBean);
			}
		}
	}

	/***
	 * 
	 * 覆盖物单击事件
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Markers from movetoshow and movetooldshow carry no bundle and are ignored here.
		Bundle bundle=marker.getExtraInfo();
		if(bundle!=null){
			EcInfoBean bean = (EcInfoBean) bundle.get("ecbean");
			if (bean != null && StringUtils.isNotEmpty(bean.getEcTtile())) {
				EcLocViewDialogFragment ecLocViewDialogFragment = new EcLocViewDialogFragment();
				ecLocViewDialogFragment.setArguments(bundle);
				ecLocViewDialogFragment.show(mActivity
						.getFragmentManager(),"EcLocViewDialogFragment");
			}

		}
		// Returning true consumes the tap, including taps on markers that open nothing.
		return true;
	}

	/***
	 * 
	 * 按区域显示数量
	 */
	public Map<String,Marker> refreshNum(List<EcInfoBean> list, CitiesLocBean locbean) {
		Map<String, Marker> markMap=new HashMap<String, Marker>();
		List<CityLocBean> citylist = locbean.getList();

		// Removes any tap listener, so count labels, and any markers already on the map, open no
		// dialog until another refresh method sets it again.
		mBaiduMap.setOnMarkerClickListener(null);

		for (EcInfoBean bean : list) {
				// remark1 holds the count text, and "0" produces no label. For example, remark1
				// "3" with a busiDistName that contains a city's name puts a label reading "3" at
				// that city's lat/lon.
				if (StringUtils.isNotEmpty(bean.getRemark1())) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("ecbean", bean);
					String busiDistid=bean.getBusiDistId();
					String busiDistname=bean.getBusiDistName();

					for (CityLocBean cityLocBean : citylist) {
						String cityname = cityLocBean.getCityname();
						// This is a substring match, so one bean can match several cities and get
						// several labels. The map is keyed by busiDistId, so it keeps only the
						// last of them.
						if (busiDistname.contains(cityname)) {

							if (!bean.getRemark1().equals("0")){
								LatLng llNew = new LatLng(Double.parseDouble(cityLocBean.getLat()),
										Double.parseDouble(cityLocBean.getLon()));
								// A new view is inflated for each label and turned into a bitmap
								// by fromView. tv_num ends up pointing only at the last label's
								// view.
								LayoutInflater factory = LayoutInflater.from(mContext);
								final View numView = factory.inflate(
										R.layout.ic_ent_loc, null);
								tv_num = (TextView) numView
										.findViewById(R.id.tv_num);
								tv_num.setText(bean.getRemark1());
								// This local icon hides the field, so release does not recycle
								// these per-label bitmaps.
								BitmapDescriptor bdNormal = BitmapDescriptorFactory
										.fromView(numView);

								MarkerOptions mop = new MarkerOptions();
								mop.position(llNew).icon(bdNormal);
								mop.extraInfo(bundle);

								Marker marker = (Marker) mBaiduMap.addOverlay(mop);
								markMap.put(busiDistid, marker);
							}
						}
					}
				}
			}

		return markMap;
	}

	/***
	 * 
	 * 加载数据中所有的事件
	 */
	public Map<String,Marker> refreshLists(List<EcInfoBean> list) {
		Map<String, Marker> markMap=new HashMap<String, Marker>();

		for (EcInfoBean bean : list) {

			if (StringUtils.isNotEmpty(bean.getLatitude())) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("ecbean", bean);

				LatLng llNew = new LatLng(Double.parseDouble(bean.getLatitude()),
						Double.parseDouble(bean.getLongitude()));
				MarkerOptions mop = new MarkerOptions();
				mop.position(llNew).icon(bdNormal);
				mop.extraInfo(bundle);
				Marker marker = (Marker) mBaiduMap.addOverlay(mop);
				String entid=bean.getEcUuid();
				markMap.put(entid, marker);
			}

			mBaiduMap.setOnMarkerClickListener(this);
		}
		// The camera moves only to the first bean, and only if that bean has a latitude. Later
		// beans are never used for the move.
		if(!list.isEmpty()){
			EcInfoBean bean = list.get(0);
			if (StringUtils.isNotEmpty(bean.getLatitude())) {
				LatLng llNew = new LatLng(Double.parseDouble(bean.getLatitude()),
						Double.parseDouble(bean.getLongitude()));
				MapStatus mapStatus = new MapStatus.Builder().target(llNew).zoom(12).build();
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
			}
		}
		return markMap;
	}

	public void onReceiveLocation(String Longitude,String Latitude)
	{
		// The parameters come as longitude then latitude, but LatLng takes latitude first, so they
		// are swapped here.
		LatLng cenpt = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(12)
				.build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		// Jumps without animation, unlike the other camera moves in this class.
		mBaiduMap.setMapStatus(mMapStatusUpdate);
	}


	/**
	 * 清空所有覆盖物
	 */
	public void clearList(){
		// Removes every overlay, including the district boundaries, which are not drawn again.
		// Markers in maps returned earlier are then no longer on the map.
		mBaiduMap.clear();
	}
	
	/**
	 * 图片资源销毁
	 */
	public void release(){
		bdNormal.recycle();
	}
	/**
	 * 行政区检索销毁
	 */
	public void destory(){
		// mDistrictSearches is filled only after showDistric has run on a non-empty city list.
		for (DistrictSearch search : mDistrictSearches) {
			search.destroy();
		}
		// Clearing the list stops a second destory call from destroying the same searches again.
		mDistrictSearches.clear();
	}
}
