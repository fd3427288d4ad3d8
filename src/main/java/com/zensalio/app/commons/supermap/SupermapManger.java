/*
 * Drives a SuperMap MapView that shows enterprise markers and one shared popup bubble. init adds a
 * tile layer from the configured URL, turns on zoom buttons and clicks, and registers a listener
 * that keeps the popup aligned while the map pans or zooms and hides it on a long touch.
 * refreshList replaces every overlay with one marker overlay whose item titles are list indexes,
 * and onClicked reads a title back to pick the bean in mList for the popup. refreshList must run
 * before clearList or any marker click, since it creates markerOverlay and stores mList.
 */
package com.zensalio.app.commons.supermap;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.supermap.android.maps.DefaultItemizedOverlay;
import com.supermap.android.maps.ItemizedOverlay;
import com.supermap.android.maps.LayerView;
import com.supermap.android.maps.MapView;
import com.supermap.android.maps.OverlayItem;
import com.supermap.android.maps.Point2D;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.List;

public class SupermapManger implements ItemizedOverlay.OnClickListener{


	private Context mContext;
	private MapView mapView;
	private SupermapPopWindow popWindow;
	private View rootView;
	private DefaultItemizedOverlay markerOverlay;
	private DefaultItemizedOverlay centerOverlay;
	
	private List<EnterpriseBean> mList;
	

	/**
	 * init runs here, so the tile layer and event listener exist before any marker method is
	 * called.
	 */
	public SupermapManger(Context c,MapView m,View vroot){
		mContext = c;
		mapView = m;
		rootView = vroot;
		init();
	}

	private void init() {
		LayerView layer = new LayerView(mContext);
		layer.setURL(Constant.SUPERMAP_URL);
		mapView.setBuiltInZoomControls(true); // enables that zoom buttons to be shown automatically
		mapView.addLayer(layer);
		mapView.setClickable(true);
		mapView.addMapViewEventListener(new MapViewEventAdapter());
	}


	/**
	 * 定位点移到中心点
	 * @param p
	 * @param isshow
	 */
	public void moveCenter(Point2D p, Boolean isshow){
		// The map is centered even when isshow is false; isshow is unboxed, so it must not be
		// null.
		mapView.getController().setCenter(p);
		if(isshow){
			Drawable iconBlue = mContext.getResources().getDrawable(R.drawable.ic_point);	
			// This local overlay shadows the field; it is kept in centerOverlay so the next call
			// removes it, and refreshList or clearList also clear it with every other overlay.
			if(centerOverlay != null){
				mapView.getOverlays().remove(centerOverlay);
			}
			DefaultItemizedOverlay markerOverlay = new DefaultItemizedOverlay(iconBlue);
			centerOverlay = markerOverlay;
			// A new popup replaces any earlier one, so later marker clicks and map events use this
			// instance, which has a title bar offset of 0.
			popWindow = new SupermapPopWindow(rootView,0);
			mapView.getController().setZoom(6);
			OverlayItem item = new OverlayItem(p, "1", "1");
			markerOverlay.addItem(item);
			mapView.getOverlays().add(markerOverlay);
			mapView.invalidate();
			if(iconBlue != null){
				// The icon height lets the popup bubble sit above the marker instead of covering
				// it.
				popWindow.setIconHeight(iconBlue.getBounds().height());
			}
			
		}
	}
	/**
	 * 刷新列表数据
	 */
	public void refreshList(List<EnterpriseBean> list){
		mList = list;
		Drawable iconBlue = null;
		// The marker overlay is built once and reused, so iconBlue is non-null, and the icon
		// height is set, only on the first refresh.
		if(markerOverlay==null){
			iconBlue = mContext.getResources().getDrawable(R.drawable.icon_point);	
			markerOverlay = new DefaultItemizedOverlay(iconBlue);
			markerOverlay.setOnClickListener(this);
			popWindow = new SupermapPopWindow(rootView,0);
		}
		markerOverlay.clear();
		// Clearing every overlay also takes the centerOverlay from moveCenter off the map.
		mapView.getOverlays().clear();
		
		
		mapView.getController().setZoom(6);
		// Title and snippet hold the list index. Beans without both coordinates are skipped but
		// still use up an index, so titles keep matching list positions: with three beans where
		// the second has no latitude, the items are titled "0" and "2".
		for(int i=0; i<list.size(); i++){
			EnterpriseBean bean = list.get(i);
			if(StringUtils.isNotEmpty(bean.getLatitude()) && StringUtils.isNotEmpty(bean.getLongitude())){
				// Point2D takes longitude as x and latitude as y; a non-numeric coordinate makes
				// parseDouble throw NumberFormatException.
				OverlayItem item = new OverlayItem(new Point2D(
						Double.parseDouble(bean.getLongitude()),
						Double.parseDouble(bean.getLatitude())), ""+i, ""+i);
				markerOverlay.addItem(item);
			}
		}
		
		mapView.getOverlays().add(markerOverlay);
		mapView.invalidate();
		if(iconBlue != null){
			popWindow.setIconHeight(iconBlue.getBounds().height());
		}
	}
	
	/**
	 * Needs an earlier refreshList, because markerOverlay is only created there.
	 */
	public void clearList(){
		markerOverlay.clear();
		mapView.getOverlays().clear();
		mList = null;
	}
	
 
	/**
	 * Only references are dropped; overlays already added stay on the map.
	 */
	public void release(){
		popWindow = null;
		markerOverlay = null;
		mList = null;
	}
	

	
	
	private void updatePopupWindow(){
		if (popWindow != null) {
			popWindow.updatePopupWindow(mapView);
			// Requesting layout makes the root view apply the bubble's new position.
			rootView.requestLayout();
		}
	}
	
	private void closePopupWindow(){
		if (popWindow != null) {
			popWindow.closePopupWindow();
			rootView.requestLayout();
		}
	}

	@Override
	public void onClicked(ItemizedOverlay source, OverlayItem item) {
		String pos = item.getTitle();
		// The title set in refreshList is the bean's index in mList, so the bubble shows the bean
		// that was clicked.
		popWindow.showPopupWindow(mContext,mapView,item,mList.get(Integer.parseInt(pos)));
	}

	/**
	 * MapView事件监听
	 */
	class MapViewEventAdapter implements MapView.MapViewEventListener {

		public void mapLoaded(MapView paramMapView) {
		}

		public void longTouch(MapView paramMapView) {
			closePopupWindow();
		}

		public void move(MapView paramMapView) {
			updatePopupWindow();
		}

		public void moveEnd(MapView paramMapView) {
			updatePopupWindow();
		}

		public void moveStart(MapView paramMapView) {
			updatePopupWindow();
		}

		public void touch(MapView paramMapView) {
		}

		public void zoomEnd(MapView paramMapView) {
			updatePopupWindow();
		}

		public void zoomStart(MapView paramMapView) {
		}
	}

	
	
}
