/*
 * Manages a SuperMap map view for the rescue screen: it adds the base layer, draws enterprise
 * points and per-category resource points as itemized overlays, and shows a bottom info bar when a
 * point is tapped. Each clickable item stores its category in the title ("0" for enterprises, a
 * TYPE_ value otherwise) and its list index in the snippet. onClicked parses both back, and
 * onItemSelect uses them to look up the bean in mEntList or accDataMap, so each stored list must
 * stay the one its overlay was built from. A tap also pans the camera, redraws a highlight overlay
 * and passes the point to an optional MapClickListener.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.supermap.android.maps.DefaultItemizedOverlay;
import com.supermap.android.maps.ItemizedOverlay;
import com.supermap.android.maps.LayerView;
import com.supermap.android.maps.MapView;
import com.supermap.android.maps.OverlayItem;
import com.supermap.android.maps.Point2D;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.AccRescueBean;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccSupermapManger implements ItemizedOverlay.OnClickListener, BottomView.BottomViewClickListenser {

	/**
	 * Category codes written into item titles; they start at 1 because title "0" is reserved for
	 * enterprise points.
	 */
	protected static final int TYPE_ENVIRONMENT = 1;
	protected static final int TYPE_THINGS = 2;
	protected static final int TYPE_HOSPITAL = 3;
	protected static final int TYPE_FIRE = 4;
	protected static final int TYPE_RISK = 5;
	protected static final int TYPE_POLICE = 6;
	protected static final int TYPE_TRANSPORT = 7;
	protected static final int TYPE_TEAM = 8;

	private Context mContext;
	// 地图控件
	private MapView mapView;
	//标记点
	private DefaultItemizedOverlay markerOverlay;
	//企业点
	private DefaultItemizedOverlay entOverlay;
	//选中点
	private DefaultItemizedOverlay selectOverlay;
	//事故点
	private Map<Integer, DefaultItemizedOverlay> mAccDrableMap = new HashMap<Integer, DefaultItemizedOverlay>();
	//总的事故列表
	private Map<Integer, List<AccRescueBean>> accDataMap = new HashMap<Integer, List<AccRescueBean>>();
	/**
	 * Enterprise list last drawn; item snippets index into it directly.
	 */
	private List<EnterpriseBean> mEntList;

	private BottomView bottomView;
	/**
	 * Child count of fl_root at construction; having more children than this is taken to mean the
	 * bottom bar is showing.
	 */
	private int flChildInitCount;
	private FrameLayout fl_root;
	
	public MapClickListener mapClickListener;
	
	
	public void setMapClickListener(MapClickListener mapClickListener) {
		this.mapClickListener = mapClickListener;
	}


	public AccSupermapManger(Context context,MapView mapView,FrameLayout fl_root) {
		super();
		mContext = context;
		this.mapView = mapView;
		this.fl_root = fl_root;
		// Captured before anything is added, so the bottom bar must not be attached yet when the
		// manager is built.
		flChildInitCount = fl_root.getChildCount();
		init();
	}
	
	/**
	 * 地图上点击处理事件
	 *
	 */
	public interface MapClickListener{
		public void onEntSelect(Point2D point);
	}


	
	
	/**
	 * 初始化
	 */
	private void init(){
		// 获取图层对象
		LayerView layer = new LayerView(mContext);
		// 设置地图服务路径
		layer.setURL(Constant.SUPERMAP_URL);
		mapView.setBuiltInZoomControls(true); // 开启内置的ZoomControls
		// 加入图层
		mapView.addLayer(layer);
		mapView.setClickable(true);
	}



	/**
	 * 移动镜头
	 * @param point
	 * @param isShow 是否需要显示marker
	 */
	public void moveCenter(Point2D point,Boolean isShow){
		// Always pans; only with isShow true does it set zoom 6 and add a fresh marker overlay,
		// replacing the markerOverlay reference while the old overlay stays in the overlay list
		// until clearEntList clears it.
		mapView.getController().animateTo(point);
		if(isShow){
			Drawable drawableBlue = mContext.getResources().getDrawable(R.drawable.ic_point);
			markerOverlay = new DefaultItemizedOverlay(drawableBlue);
			 mapView.getController().setZoom(6);
			OverlayItem itemBlue = new OverlayItem(point, "1", "1");
			markerOverlay.addItem(itemBlue); 
			mapView.getOverlays().add(markerOverlay);
		    mapView.invalidate();
		}
	}
	
	/**
	 * 对点位点击事件处理
	 * @param type	点击图层类型
	 * @param pos  图层内位置
	 * @param point	
	 */
	private void onItemSelect(int type,int pos,Point2D point){
		// Empty defaults mean a type code outside the switch still reaches refreshBottomView, with
		// blank texts.
		String title="",tv1="",tv2="",tv3="";
		// Enterprise branch: pos is the original index into mEntList, taken from the item snippet.
		if(type==0){//企业
			EnterpriseBean bean = mEntList.get(pos);
			refrshSelectLayout(point);
			moveCenter(point, false);
			
			if(mapClickListener!=null)
				mapClickListener.onEntSelect(point);
			title = bean.getEntName();
			tv1 = String.format(mContext.getString(R.string.accrescuemap_address_format),bean.getBusiDistName()+bean.getProAddress());
			tv2 = String.format(mContext.getString(R.string.accrescuemap_user_format), bean.getLegalPsnName());
			tv3  = String.format(mContext.getString(R.string.accrescuemap_phone_format), bean.getLegalPsnTel());
		}else{
			// Relies on addAccListAndMap having stored this type's list; removeAccList and
			// clearAccList drop it together with the overlay, so no stale item can reach here.
			List<AccRescueBean> list = accDataMap.get(type);
			AccRescueBean bean = list.get(pos);
			refrshSelectLayout(point);
			moveCenter(point, false);
			// Type 2 shows a count line instead of an address; types 3 to 8 use the
			// contact-specific name and phone formats.
			switch (type) {
			case TYPE_ENVIRONMENT:
				title = bean.getAccName();
				if(StringUtils.isEmpty(title))
					title = bean.getOrgName();
				tv1 = String.format(mContext.getString(R.string.accrescuemap_address_format),bean.getAddress());
				tv2 = String.format(mContext.getString(R.string.accrescuemap_user_format), bean.getContactManName());
				tv3  = String.format(mContext.getString(R.string.accrescuemap_phone_format), bean.getContactManPhone());
				break;
			case TYPE_THINGS:
				title = bean.getOrgName();
				if(StringUtils.isEmpty(title))
					title =bean.getAccName();
				tv1 = String.format(mContext.getString(R.string.accrescuemap_count_format),bean.getCount());
				tv2 = String.format(mContext.getString(R.string.accrescuemap_user_format), bean.getContactManName());
				tv3  = String.format(mContext.getString(R.string.accrescuemap_phone_format), bean.getContactManPhone());
				break;
			case TYPE_HOSPITAL:
			case TYPE_FIRE:
			case TYPE_RISK:
			case TYPE_POLICE:
			case TYPE_TRANSPORT:
			case TYPE_TEAM:
				title = bean.getOrgName();
				if(StringUtils.isEmpty(title))
					title = bean.getAccName();
				tv1 = String.format(mContext.getString(R.string.accrescuemap_address_format),bean.getAddress());
				tv2 = String.format(mContext.getString(R.string.accrescuemap_contactManName_format),bean.getContactManName());
				tv3  = String.format(mContext.getString(R.string.accrescuemap_contactManPhone_format),bean.getContactManPhone());
				break;
			}
		}
		refreshBottomView(title, tv1, tv2, tv3);
	}
	
	/**
	 * 刷新底部信息条
	 * @param title
	 * @param tv1
	 * @param tv2
	 * @param tv3
	 */
	private void refreshBottomView(String title,String tv1,String tv2,String tv3){

		// Created lazily once and reused for every later tap; only its texts change.
		if(bottomView==null){
			bottomView = new BottomView(mContext);
			bottomView.setBottomViewClickListenser(this);
		}
		bottomView.setTitle(title);
		bottomView.setTv1(tv1);
		bottomView.setTv2(tv2);
		bottomView.setTv3(tv3);
		// Adds the bar only if it is not already attached: with an initial count of 1, the first
		// tap makes it 2, and later taps just update the texts.
		if(fl_root.getChildCount()==flChildInitCount){
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 0);
			params.gravity = Gravity.BOTTOM;
			bottomView.setLayoutParams(params);
			fl_root.addView(bottomView);
			bottomView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.acc_bottom_in));
		}
	
	}
	
	/**
	 * 取消底部信息条
	 */
	private void cancelBottomView(){
		// The exit animation is started and the view is removed right away, in the same call.
		if(fl_root.getChildCount()>flChildInitCount){
			bottomView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.acc_bottom_out));
			fl_root.removeView(bottomView);
		}
	}
	
	/**
	 * 刷新点击时特殊小图层
	 * @param point
	 */
	private void refrshSelectLayout(Point2D point){
		// One highlight overlay is reused; clearing, removing and re-adding it leaves exactly one
		// item and places it at the end of the overlay list.
		if(selectOverlay ==null){
			selectOverlay = new DefaultItemizedOverlay(mContext.getResources().getDrawable(R.drawable.ic_acc_select));
		}
		selectOverlay.clear();
		mapView.getOverlays().remove(selectOverlay);
		OverlayItem item = new OverlayItem(point, "", "");
		selectOverlay.addItem(item);
		mapView.getOverlays().add(selectOverlay);
		mapView.invalidate();
	}
	
	/**
	 * 清除点击时特殊小图层
	 */
	private void clearSelectlayout(){
		if(selectOverlay!=null){
			selectOverlay.clear();
			mapView.getOverlays().remove(selectOverlay);
			mapView.invalidate();
		}
	}

	/**
	 * 事故企业图层
	 * @param entList
	 */
	public void refreshEntList(List<EnterpriseBean> entList){
		// Saved before drawing because taps resolve the snippet index against this list.
		mEntList = entList;
		if(entOverlay ==null){
			Drawable draw = mContext.getResources().getDrawable(R.drawable.ic_acc_ent);
			entOverlay = new DefaultItemizedOverlay(draw);
			entOverlay.setOnClickListener(this);
		}else{
			// On a refresh the existing overlay is emptied and taken out, then added back once
			// after the loop, so it is never listed twice.
			entOverlay.clear();
			mapView.getOverlays().remove(entOverlay);
		}
		 mapView.getController().setZoom(6);
		EnterpriseBean bean;
		for (int i = 0; i < entList.size(); i++) {
			bean = entList.get(i);
			// Entries missing either coordinate are skipped; Double.parseDouble throws
			// NumberFormatException on a non-numeric value, and Point2D gets longitude first, then
			// latitude.
			if(StringUtils.isNotEmpty(bean.getLatitude())&&StringUtils.isNotEmpty(bean.getLongitude())){
				 	// The snippet is the list index i, not the item count: if only entries 0 and 2
				 	// have coordinates, the second item's snippet is "2".
				 	OverlayItem item = new OverlayItem(new Point2D(Double.parseDouble(bean.getLongitude()), Double.parseDouble(bean.getLatitude())), "0", i+"");
				 	entOverlay.addItem(item);
			}
		}
		 mapView.getOverlays().add(entOverlay);
		 mapView.invalidate();
		 // New enterprise data dismisses any previous selection highlight and info bar.
		 clearSelectlayout();
		 cancelBottomView();
	}

	/**
	 * 清除地图上的所有图层
	 */
	public void clearEntList(){
		if(markerOverlay!=null)
			markerOverlay.clear();
		// Removes every overlay, including per-type ones, but leaves mAccDrableMap, accDataMap and
		// entOverlay in place, so later refresh calls reuse those overlays and add them back.
		mapView.getOverlays().clear();
		mEntList = null;
	}
	
	/**
	 * 某类事故图层
	 * @param type
	 * @param list
	 */
	public void addAccListAndMap(int type, List<AccRescueBean> list){
		DefaultItemizedOverlay overlay;
		// One overlay per category, created on first use with that category's icon and this class
		// as click listener.
		if(!mAccDrableMap.containsKey(type)){
			Drawable draw = mContext.getResources().getDrawable(getDrawableByType(type));
			overlay = new DefaultItemizedOverlay(draw);
			overlay.setOnClickListener(this);
			mAccDrableMap.put(type, overlay);
		}else{
			overlay = mAccDrableMap.get(type);
		}
		// Emptied and removed, then re-added after the loop, so repeated calls for a type replace
		// its points rather than stacking them.
		overlay.clear();
		mapView.getOverlays().remove(overlay);
		AccRescueBean bean;
		for(int i=0;i<list.size();i++){
			bean = list.get(i);
			 if(StringUtils.isNotEmpty(bean.getLat())&&StringUtils.isNotEmpty(bean.getLon())){
				 	// The title carries the type code and the snippet the list index, matching
				 	// what onClicked parses.
				 	OverlayItem item = new OverlayItem(new Point2D(Double.parseDouble(bean.getLon()), Double.parseDouble(bean.getLat())), type+"", i+"");
					overlay.addItem(item);
			 }
		}
		
		mapView.getOverlays().add(overlay);
		mapView.invalidate();
		// The stored list replaces any earlier one for this type, keeping snippet indexes aligned
		// with the beans.
		accDataMap.remove(type);
		accDataMap.put(type, list);
	}
	
	/**
	 * 根据事故的类型获取相应的图层图标
	 * @param type
	 * @return
	 */
	private int getDrawableByType(int type){
		// Codes outside TYPE_ENVIRONMENT to TYPE_TEAM fall back to the enterprise icon.
		int rs = R.drawable.ic_acc_ent;
		switch (type) {
		case TYPE_ENVIRONMENT:
			rs = R.drawable.ic_acc_enviroment;
			break;
		case TYPE_THINGS:
			rs = R.drawable.ic_acc_things;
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
		}
		return rs;
	}
	
	/**
	 * 清空某类事故图层
	 * @param type
	 */
	public void removeAccList(int type){
		// Unknown or already removed types are ignored; the overlay and its data list are dropped
		// together.
		if(mAccDrableMap.containsKey(type)){
			DefaultItemizedOverlay overlay = mAccDrableMap.get(type);
			mAccDrableMap.remove(type);
			overlay.clear();
			mapView.getOverlays().remove(overlay);
			mapView.invalidate();
			accDataMap.remove(type);
		}
	}
	
	/**
	 * 清空所有事故点图层
	 */
	public void clearAccList(){
		// Each overlay is taken off the map before both maps are cleared; a single invalidate
		// redraws after the loop.
		for (int type : mAccDrableMap.keySet()) {
			DefaultItemizedOverlay overlay = mAccDrableMap.get(type);
			overlay.clear();
			mapView.getOverlays().remove(overlay);
		}
		mapView.invalidate();
		mAccDrableMap.clear();
		accDataMap.clear();
	}
	
	/**
	 * 释放ui和数据资源
	 */
	public void release(){
		// Drops references to overlays, data and the bottom bar; mapView, fl_root and the overlays
		// already on the map are not touched.
		markerOverlay = null;
		entOverlay = null;
		selectOverlay = null;
		mEntList = null;
		mAccDrableMap = null;
		accDataMap = null;
		bottomView = null;
	}
	

	@Override
	public void onClicked(ItemizedOverlay overlay, OverlayItem item) {
		String title = item.getTitle();
		String snippet = item.getSnippet();
		Point2D point = item.getPoint();
		// Only entOverlay and the per-type overlays register this listener, and their items always
		// carry numeric title and snippet strings.
		int type = Integer.parseInt(title);
		int pos = Integer.parseInt(snippet);
		onItemSelect(type, pos, point);
	}

	@Override
	public void onBottomClick() {
		// Tapping the bar dismisses it and removes the highlight point, ending the selection.
		cancelBottomView();
		clearSelectlayout();
	}
	
}
