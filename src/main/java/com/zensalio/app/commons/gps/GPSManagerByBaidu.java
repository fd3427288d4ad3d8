/*
 * Wraps the Baidu LocationClient to deliver repeated position fixes as approximate GPS
 * coordinates. The fixes go to registered listeners and to a static last-known point. start builds
 * and configures the client on first use and starts it, pause stops it, and resume starts it
 * again. release stops the client and drops it and the listeners, so a later start builds a fresh
 * client. MyLocationListener receives the SDK callbacks and passes only GPS, network and offline
 * fixes to notifyListener, which does the Baidu-to-GPS conversion.
 */
package com.zensalio.app.commons.gps;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;

public class GPSManagerByBaidu {
    /**
     * Request interval in milliseconds, passed to setScanSpan.
     */
    private static final int INTEVAL = 1000;
    private Context mContext;
    private LocationClient mLocationClient = null;
    private BDLocationListener myListener = new MyLocationListener();
    /**
     * Static, so it is shared by every instance. It stays (0,0) until the first fix reaches
     * notifyListener.
     */
    private static LatLng mLatLng = new LatLng(0,0);
    
    /**
     * 获取最后一次定位的gps坐标值
     * @Title: getLastknowLatLng
     * @return  
     *LatLng
     */
    public static LatLng getLastknowLatLng(){
    	return mLatLng;
    }
    
    public interface LocationChangeListener{
    	void onLocationChanged(LatLng gpsLocation);
    }
    
    /**
     * Created on the first add and set back to null by release.
     */
    private List<LocationChangeListener> changeListeners = null;
    
    public void addLocationChangeListener(LocationChangeListener l){
    	// A null listener is ignored, but duplicates are not checked, so a listener added twice is
    	// notified twice.
    	if(l!=null){
    		if(changeListeners==null){
    			changeListeners = new ArrayList<LocationChangeListener>();
    		}
    		changeListeners.add(l);
    	}
    }
    
    public void removeLocationChangeListener(LocationChangeListener l){
    	if(l!=null&&changeListeners!=null){
    		changeListeners.remove(l);
    	}
    }
    
    public GPSManagerByBaidu(Context context) {
        mContext = context;
    }
    
    public void start(){
    	// The client is null on the first call and after release, so it is rebuilt here before
    	// starting.
    	if(mLocationClient==null){
    		initLocationByBaiduSdk();
    	}
    	
    	if(!mLocationClient.isStarted()){
    		mLocationClient.start();
    	}
    }
    
    public void pause(){
    	if(mLocationClient!=null&&mLocationClient.isStarted()){
    		mLocationClient.stop();
    	}
    }
    
    public void resume(){
    	start();
    }
    
    public void release(){
    	if (changeListeners!=null) {
    		changeListeners.clear();
		}
    	if (mLocationClient != null&&mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
    	mLocationClient = null;
    	changeListeners = null;
    }
    
	/**
	 * 百度坐标转化为 gps
	 * @param baidu
	 * @return
	 */
	public static LatLng baidu2gps(LatLng baidu){
		
		// Converts the point as if it were GPS, then subtracts the resulting offset from the
		// input. For example, if latitude 30.0 converts to 30.006, the result is 2*30.0-30.006 =
		// 29.994. This relies on the offset being about the same at nearby points.
		double x1 = baidu.latitude;
		double y1 = baidu.longitude;
		
		LatLng l = GPSManagerByBaidu.gps2Baidu(baidu);
		double x2 = l.latitude;
		double y2 = l.longitude;
		
		double x = 2*x1 - x2;
		double y = 2*y1 - y2;
		
		return new LatLng(x,y);
		
	}
    
    /**
	 * 将GPS坐标转成百度坐标
	 * 
	 * @param l
	 * @return
	 */
	public static LatLng gps2Baidu(LatLng l){		
	    // Uses the Baidu SDK converter with GPS as the source type and returns its result.
	    CoordinateConverter converter  = new CoordinateConverter();
	    converter.from(CoordinateConverter.CoordType.GPS);
	    // sourceLatLng待转换坐标
	    converter.coord(l);
	    LatLng desLatLng = converter.convert();
	    return desLatLng;
	}
    
    /**
     * 使用baidu 的sdk来进行定位
     */
    private void initLocationByBaiduSdk(){
    	mLocationClient = new LocationClient(mContext); // 声明LocationClient类
    	mLocationClient.registerLocationListener(myListener); // 注册监听函数
    	LocationClientOption option = new LocationClientOption();
    	option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
    	// bd09ll output is what notifyListener assumes when it passes each fix to baidu2gps.
    	option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
    	int span=INTEVAL;
    	option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
    	option.setIsNeedAddress(false);//可选，设置是否需要地址信息，默认不需要
    	option.setOpenGps(true);//可选，默认false,设置是否使用gps
    	option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
    	option.setIsNeedLocationDescribe(false);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
    	option.setIsNeedLocationPoiList(false);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
    	option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
    	option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
    	option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤gps仿真结果，默认需要
    	mLocationClient.setLocOption(option);
    }
    
    /**
     * 打印输出三种坐标
     * @Title: printLocation
     * @param type
     * @param location  
     * void
     */
    private void printLocation(String type,BDLocation location){
    	// Logs the Baidu fix, its derived GPS point and that point converted back to Baidu, so the
    	// round-trip error can be compared.
    	LatLng baiduPoint = new LatLng(location.getLatitude(), location.getLongitude());
    	LatLng gpsPoint = GPSManagerByBaidu.baidu2gps(baiduPoint);
    	LatLng convertBaiduPoint = GPSManagerByBaidu.gps2Baidu(gpsPoint);
    	
		StringBuffer sb = new StringBuffer();
		sb.append(type+"-->");
		sb.append("gps:"+gpsPoint.latitude+", "+gpsPoint.longitude);
		sb.append(" baidu:"+baiduPoint.latitude+", "+baiduPoint.longitude);
		sb.append(" convertBaiduPoint:"+convertBaiduPoint.latitude+", "+convertBaiduPoint.longitude);
		Log.i("test",sb.toString());
    }
    
    private void notifyListener(BDLocation location){
    	// A null fix is ignored and leaves mLatLng unchanged.
    	if (location != null) {
    		LatLng baiduPoint = new LatLng(location.getLatitude(), location.getLongitude());
    		LatLng gpsPoint = GPSManagerByBaidu.baidu2gps(baiduPoint);
    		// The last-known point is updated before any listener runs, so a listener calling
    		// getLastknowLatLng sees the same point.
    		mLatLng = gpsPoint;
    		if(changeListeners!=null){
    			// The loop walks the live list, so listeners must not add or remove listeners from
    			// inside onLocationChanged.
    			for(LocationChangeListener l:changeListeners){
    				l.onLocationChanged(gpsPoint);
    			}
    		}
		}
    }
    
    private class MyLocationListener implements BDLocationListener{
    	
    	@Override
		public void onReceiveLocation(BDLocation location) {
    		// Only GPS, network and offline fixes are forwarded. Server errors, network exceptions
    		// and any other type are dropped without notifying anyone.
    		if(location.getLocType()==BDLocation.TypeGpsLocation){
    			notifyListener(location);
    		}else if(location.getLocType()== BDLocation.TypeNetWorkLocation){
    			notifyListener(location);
    		}else if(location.getLocType()==BDLocation.TypeOffLineLocation) {
    			notifyListener(location);
    		}else if(location.getLocType()==BDLocation.TypeServerError){
    			
    		}else if(location.getLocType()==BDLocation.TypeNetWorkException){
    			
    		}else{
    			
    		}
		}

	}
    
    
}
