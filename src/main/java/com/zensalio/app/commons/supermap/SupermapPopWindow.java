/*
 * Places an enterprise detail bubble, a LinearLayout with id bubble already inside rootView, over
 * a map point by setting AbsoluteLayout params. showPopupWindow fills the text views from an
 * EnterpriseBean, remembers the point and positions the bubble. updatePopupWindow projects the
 * remembered point again after the map moves. closePopupWindow moves the bubble far off-screen and
 * forgets the bubble and point, so updates do nothing until it is shown again. The bubble is
 * centred horizontally on the point and lifted by its own height and iconHeight, with
 * titleBarHeight added back.
 */
package com.zensalio.app.commons.supermap;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.supermap.android.maps.MapView;
import com.supermap.android.maps.OverlayItem;
import com.supermap.android.maps.Point2D;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EnterpriseBean;

public class SupermapPopWindow{

	private View rootView;
	private Point2D popuPoint2D;
	/**
	 * Added to the bubble's top edge; both managers pass 0.
	 */
	private int titleBarHeight;
	private LinearLayout popupLinearLayout;
	/**
	 * Stays 0 until a manager passes the marker icon's bounds height.
	 */
	private int iconHeight;

	
	public SupermapPopWindow(View popView, int titleBarHeight_){
		rootView = popView;
		titleBarHeight = titleBarHeight_;
	}
	
	public void setIconHeight(int h){
		iconHeight = h;
	}

	public void updatePopupWindow(MapView mapView){
		// The bubble is null before the first show and after a close, so map events then change
		// nothing.
		if (popupLinearLayout != null) {
			Point point = mapView.getProjection().toPixels(popuPoint2D, null);
			// Example: point at (200, 500), bubble 160×80, title bar 0, icon 40 gives left
			// 200−80=120 and top 500−80+0−40=380.
			AbsoluteLayout.LayoutParams geoLP = new AbsoluteLayout.LayoutParams(
					popupLinearLayout.getWidth(),
					popupLinearLayout.getHeight(), 
					point.x - popupLinearLayout.getWidth()/2,
					point.y - popupLinearLayout.getHeight() + titleBarHeight - iconHeight);//根据icon修正Bubble的高度
			popupLinearLayout.setLayoutParams(geoLP);
			popupLinearLayout.invalidate();
		}
	}

	
	public void showPopupWindow(Context c, MapView mapView,OverlayItem item,EnterpriseBean bean){
		// A null item leaves the bubble and the stored point unchanged.
		if(item != null){
			Point2D point = item.getPoint();
			popuPoint2D = point;
			// 获取自定义View
			popupLinearLayout = (LinearLayout) rootView.findViewById(R.id.bubble); 

			TextView tv_entName = (TextView) rootView.findViewById(R.id.tv_entName); 
			TextView tv_legalPsnName = (TextView) rootView.findViewById(R.id.tv_legalPsnName); 
			TextView tv_legalPsnTel = (TextView) rootView.findViewById(R.id.tv_legalPsnTel); 
			TextView tv_proAddress = (TextView) rootView.findViewById(R.id.tv_proAddress); 
			// All four fields are blanked first so values from the previous enterprise don't
			// remain where the new bean has empty fields.
			tv_entName.setText("");
			tv_legalPsnName.setText("");
			tv_legalPsnTel.setText("");
			tv_proAddress.setText("");
			
			if(StringUtils.isNotEmpty(bean.getEntName())){
				tv_entName.setText(bean.getEntName());
			}
			if(StringUtils.isNotEmpty(bean.getLegalPsnTel())){
				tv_legalPsnTel.setText(String.format(c.getString(R.string.ent_map_legalPsnTel_format), bean.getLegalPsnTel()));
			}
			if(StringUtils.isNotEmpty(bean.getLegalPsnName())){
				tv_legalPsnName.setText(String.format(c.getString(R.string.ent_map_legalPsnName_format), bean.getLegalPsnName()));
			}
			if(StringUtils.isNotEmpty(bean.getProAddress())){
				// The address line puts the business district name directly in front of the
				// production address.
				tv_proAddress.setText(String.format(c.getString(R.string.ent_map_proAddress_format), bean.getBusiDistName()+bean.getProAddress()));
			}
			
			Point loadPoint = mapView.getProjection().toPixels(point, null);
			// 自定义View的布局（会直接在地图view上显示） 将自定义View添加到MapView，处于该位置的Y轴坐标之上
			AbsoluteLayout.LayoutParams geoLP = new AbsoluteLayout.LayoutParams(
					popupLinearLayout.getWidth(),// 由于是重用的，所以宽高可能之前有，也有可能还没有（0,0）MeasureSpec.UNSPECIFIED
					popupLinearLayout.getHeight(), 
					loadPoint.x - popupLinearLayout.getWidth()/2,
					loadPoint.y - popupLinearLayout.getHeight() + titleBarHeight - iconHeight);//根据icon修正Bubble的高度

			// 设置显示在地图上的地理坐标系的位置和大小
			popupLinearLayout.setLayoutParams(geoLP);
			// 刷新
			popupLinearLayout.invalidate();
		}
	}

	public void closePopupWindow(){
		if (popupLinearLayout != null) {
			// Moving to (−1000, −1000) puts the bubble outside the visible map instead of removing
			// it from the layout.
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
					popupLinearLayout.getWidth(),// 由于是重用的，所以宽高可能之前有，也有可能还没有（0,0）MeasureSpec.UNSPECIFIED
					popupLinearLayout.getHeight(), -1000, -1000);

			popupLinearLayout.setLayoutParams(lp);
			popupLinearLayout.invalidate();
			
			// Forgetting the point and bubble turns later updatePopupWindow calls into no-ops
			// until the next show.
			popuPoint2D = null;
			popupLinearLayout = null;
		}
	}
	
}
