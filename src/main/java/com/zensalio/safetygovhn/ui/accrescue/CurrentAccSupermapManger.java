/*
 * Drives a SuperMap map view for an accident-rescue screen: it loads a tile layer, shows the
 * accident enterprise and each category of rescue resources as clickable marker overlays, and
 * shows a bottom panel for the tapped marker. Each overlay item carries its category code in its
 * title and its list index in its snippet. onClicked parses those back, and onItemSelect uses them
 * to find the bean in accDataMap, ring the point with the select overlay and fill a panel. Only
 * one of the two panels is attached to fl_root at a time, tracked by the two boolean flags. The
 * enterprise panel's navigation button opens a chooser that hands the destination to an installed
 * map app by URI.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.supermap.android.maps.DefaultItemizedOverlay;
import com.supermap.android.maps.ItemizedOverlay;
import com.supermap.android.maps.LayerView;
import com.supermap.android.maps.MapView;
import com.supermap.android.maps.OverlayItem;
import com.supermap.android.maps.Point2D;
import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.gps.BaiduLocation;
import com.zensalio.app.commons.gps.GPSManagerByBaidu;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.AccRescueBean;
import com.zensalio.safetygovhn.bean.AccidentsBean;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 超图地图工具
 */
public class CurrentAccSupermapManger implements ItemizedOverlay.OnClickListener, BottomView.BottomViewClickListenser,
        CurrentEntBottomView.CurrentBottomClickListener {

    /**
     * Category codes for rescue resources. They are the keys of mAccDrableMap and accDataMap and
     * the title written on each rescue overlay item; 0 is kept for the enterprise item and is not
     * one of them.
     */
    protected final static int TYPE_ENVIRONMENT = 1;// 环境气象
    protected final static int TYPE_THINGS = 2;// 事故物质
    protected final static int TYPE_HOSPITAL = 3;// 医院
    protected final static int TYPE_FIRE = 4;// 消防
    protected final static int TYPE_RISK = 5;// 风险
    protected final static int TYPE_POLICE = 6;// 民警
    protected final static int TYPE_TRANSPORT = 7;// 运输
    protected final static int TYPE_TEAM = 8;// 队伍

    private Context mContext;
    private MapView mapView;//地图控件
    /**
     * Single-point overlay built by moveCenter; it gets no click listener, so its items never
     * reach onClicked.
     */
    private DefaultItemizedOverlay markerOverlay;
    /**
     * Overlay holding the enterprise marker; refreshEnt reuses it and empties it on each call.
     */
    private DefaultItemizedOverlay entOverlay;
    /**
     * Highlight ring drawn over the tapped marker, created lazily and reused; it holds at most one
     * item.
     */
    private DefaultItemizedOverlay selectOverlay;

    private EnterpriseBean enterpriseBean;//企业信息
    private AccidentsBean accidentsBean;//事故信息
    private List<EnterpriseBean> mEntList = new ArrayList<EnterpriseBean>();//企业列表数据
    /**
     * One overlay per category code, reused by addAccListAndMap so a category never has two
     * overlays on the map.
     */
    private Map<Integer, DefaultItemizedOverlay> mAccDrableMap = new HashMap<Integer, DefaultItemizedOverlay>();//各类救援力量标注地图
    /**
     * Source list for each category, kept so that the index stored in an item's snippet can be
     * mapped back to its bean.
     */
    private Map<Integer, List<AccRescueBean>> accDataMap = new HashMap<Integer, List<AccRescueBean>>();//各类救援力量数据
    private FrameLayout fl_root;//主屏幕根布局
    /**
     * Child count of fl_root taken at construction, before any bottom panel is added.
     */
    private int flChildInitCount;//主屏幕根布局原始View个数
    private BottomView bottomView;//底部显示信息View
    /**
     * True while bottomView is a child of fl_root; it guards against adding the view twice or
     * removing it when it is absent.
     */
    private boolean bottomViewAdd = false;//底部信息View是否已添加到屏幕
    public MapClickListener mapClickListener;//地图页面点击事件监听
    private CurrentEntBottomView currentEntBottomView;//底部事故信息View
    /**
     * Same role as bottomViewAdd, for currentEntBottomView.
     */
    private boolean entBottomViewAdd = false;//底部事故信息View是否已添加到屏幕

    /**
     * 地图页面点击事件监听
     */
    public interface MapClickListener {
        /**
         * 企业图标点击事件
         */
        void onEntSelect(Point2D ll);
    }

    /**
     * 设置地图页面点击事件监听
     */
    public void setMapClickListener(MapClickListener mapClickListener) {
        this.mapClickListener = mapClickListener;
    }

    /**
     * 超图地图切换视图
     *
     * @param context
     * @param mapView
     * @param fl_root
     */
    public CurrentAccSupermapManger(Context context, MapView mapView, FrameLayout fl_root) {
        // The constructor calls init at once, so the map layer is set up before any other method
        // runs.
        mContext = context;
        this.mapView = mapView;
        this.fl_root = fl_root;
        // Counted here, before this class attaches any panel to the root layout.
        flChildInitCount = fl_root.getChildCount();
        init();
    }

    /**
     * 初始化超图地图
     */
    private void init() {
        // The tile layer URL comes from Constant; without this layer the markers would sit on an
        // empty map.
        LayerView lv = new LayerView(mContext);
        lv.setURL(Constant.SUPERMAP_URL);
        mapView.setBuiltInZoomControls(true);
        mapView.addLayer(lv);
        mapView.setClickable(true);
    }

    /**
     * 移动到制定位置,若isshow为true，则在指定位置添加一个图标
     * @param p       点的位置
     * @param isshow
     */
    public void moveCenter(Point2D p, Boolean isshow) {
        // The map is always animated to p; the marker and the zoom change happen only when isshow
        // is true.
        mapView.getController().animateTo(p);
        if (isshow) {
            Drawable markerDrawable;
            markerDrawable = mContext.getResources().getDrawable(R.drawable.ic_point);
            // A new overlay is built on every call with isshow true, and the field then points
            // only to the newest one.
            markerOverlay = new DefaultItemizedOverlay(markerDrawable);
            mapView.getController().setZoom(6);
            // The "1" title and snippet are never parsed, because this overlay has no click
            // listener.
            OverlayItem item = new OverlayItem(p, "1", "1");
            markerOverlay.addItem(item);

            mapView.getOverlays().add(markerOverlay);
            mapView.invalidate();
        }
    }

    /**
     * 图标点击事件处理
     * @param type        0代表企业
     * @param pos
     * @param point       点的位置
     */
    private void onItemSelect(int type, int pos, Point2D point) {
        String title = "";
        String tv1 = "";
        String tv2 = "";
        String tv3 = "";
        // Type 0 is the enterprise item created by refreshEnt; any other value is a category code
        // whose pos indexes the list in accDataMap.
        if (type == 0) {
            refrshSelectLayout(point);
            moveCenter(point, false);
            if (mapClickListener != null) {
                // The listener is optional; with none set, the selection still updates the map and
                // the panel.
                mapClickListener.onEntSelect(point);
            }
            refreshEntBottomView();
        } else {
            List<AccRescueBean> list = accDataMap.get(type);
            // pos is the bean's index in the list given to addAccListAndMap, not its rank among
            // plotted items, so beans skipped for missing coordinates do not shift it.
            AccRescueBean bean = list.get(pos);
            refrshSelectLayout(point);
            moveCenter(point, false);
            switch (type) {
                case TYPE_ENVIRONMENT://环境气象
                    // For environment items the accident name comes first, with the organization
                    // name as fallback; the other categories reverse this order.
                    title = bean.getAccName();
                    if (StringUtils.isEmpty(title)) {
                        title = bean.getOrgName();
                    }
                    tv1 = String.format(mContext.getString(R.string.accrescuemap_address_format), bean.getAddress());
                    tv2 = String.format(mContext.getString(R.string.accrescuemap_user_format), bean.getContactManName());
                    tv3 = String.format(mContext.getString(R.string.accrescuemap_phone_format), bean.getContactManPhone());
                    break;
                case TYPE_THINGS://事故物质
                    title = bean.getOrgName();
                    if (StringUtils.isEmpty(title)) {
                        title = bean.getAccName();
                    }
                    // Accident materials show a count line where the other categories show an
                    // address.
                    tv1 = String.format(mContext.getString(R.string.accrescuemap_count_format), bean.getCount());
                    tv2 = String.format(mContext.getString(R.string.accrescuemap_user_format), bean.getContactManName());
                    tv3 = String.format(mContext.getString(R.string.accrescuemap_phone_format), bean.getContactManPhone());
                    break;
                case TYPE_HOSPITAL://医院
                case TYPE_FIRE://消防
                case TYPE_RISK://风险
                case TYPE_POLICE://民警
                case TYPE_TRANSPORT://运输
                case TYPE_TEAM://队伍
                    title = bean.getOrgName();
                    if (StringUtils.isEmpty(title)) {
                        title = bean.getAccName();
                    }
                    tv1 = String.format(mContext.getString(R.string.accrescuemap_address_format), bean.getAddress());
                    tv2 = String.format(mContext.getString(R.string.accrescuemap_contactManName_format), bean.getContactManName());
                    tv3 = String.format(mContext.getString(R.string.accrescuemap_contactManPhone_format), bean.getContactManPhone());
                    break;
            }
            // A code outside 1 to 8 matches no case, so the panel is filled with empty strings.
            refreshBottomView(title, tv1, tv2, tv3);
        }
    }

    /**
     * 刷新底部事故详情图标
     */
    private void refreshEntBottomView() {
        // The rescue panel is removed first, so at most one panel covers the map.
        cancelBottomView();
        if (currentEntBottomView == null) {
            currentEntBottomView = new CurrentEntBottomView(mContext);
            currentEntBottomView.setCurrentBottomClickListener(this);
        }
        // Data is set on every call, so a panel that is already shown is updated in place without
        // running the slide-in animation again.
        currentEntBottomView.setData(accidentsBean, enterpriseBean);
        if (!entBottomViewAdd) {
            // Full width, wrapped height, pinned to the bottom edge of the root FrameLayout.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            params.gravity = Gravity.BOTTOM;
            currentEntBottomView.setLayoutParams(params);
            fl_root.addView(currentEntBottomView);
            currentEntBottomView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.acc_bottom_in));
            entBottomViewAdd = true;
        }
    }

    /**
     * 刷新底部信息图标
     */
    private void refreshBottomView(String title, String tv1, String tv2, String tv3) {
        // Mirror of refreshEntBottomView: the enterprise panel is removed before the rescue panel
        // is shown.
        cancelEntBottomView();
        if (bottomView == null) {
            bottomView = new BottomView(mContext);
            bottomView.setBottomViewClickListenser(this);
        }
        bottomView.setTitle(title);
        bottomView.setTv1(tv1);
        bottomView.setTv2(tv2);
        bottomView.setTv3(tv3);
        if (!bottomViewAdd) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            params.gravity = Gravity.BOTTOM;
            bottomView.setLayoutParams(params);
            fl_root.addView(bottomView);
            bottomView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.acc_bottom_in));
            bottomViewAdd = true;
        }
    }

    /**
     * 移除底部信息
     */
    private void cancelBottomView() {
        if (bottomViewAdd) {
            // The slide-out animation is started, but the view is removed from the layout straight
            // after.
            bottomView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.acc_bottom_out));
            fl_root.removeView(bottomView);
            bottomViewAdd = false;
        }
    }

    /**
     * 移除底部事故详情
     */
    private void cancelEntBottomView() {
        if (entBottomViewAdd) {
            currentEntBottomView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.acc_bottom_out));
            fl_root.removeView(currentEntBottomView);
            entBottomViewAdd = false;
        }
    }

    /**
     * 屏幕上添加选择图标
     * @param p     图标位置
     */
    private void refrshSelectLayout(Point2D p) {
        // The drawable is loaded once; later calls only move the single item.
        if (selectOverlay == null) {
            selectOverlay = new DefaultItemizedOverlay(mContext.getResources().getDrawable(R.drawable.ic_acc_select));
        }

        selectOverlay.clear();
        // Removing before adding keeps exactly one copy of the overlay in the map's overlay list
        // across repeated taps.
        mapView.getOverlays().remove(selectOverlay);
        OverlayItem item = new OverlayItem(p, "", "");
        selectOverlay.addItem(item);
        mapView.getOverlays().add(selectOverlay);
        mapView.invalidate();
    }

    /**
     * 屏幕上移除选择图标
     */
    private void clearSelectlayout() {
        // Does nothing before the first selection, because the overlay is only created on demand.
        if (selectOverlay != null) {
            selectOverlay.clear();
            mapView.getOverlays().remove(selectOverlay);
            mapView.invalidate();
        }
    }

    /**
     * 屏幕上刷新出企业图标
     * @param ent     企业信息
     * @param acc     事故信息
     */
    public void refreshEnt(EnterpriseBean ent, AccidentsBean acc) {
        // Only one enterprise is kept at a time; earlier ones are dropped.
        mEntList.clear();
        mEntList.add(ent);
        enterpriseBean = ent;
        accidentsBean = acc;

        // The first call creates the overlay and registers this class for clicks; later calls
        // empty it and take it off the map so that the add below does not duplicate it.
        if (entOverlay == null) {
            Drawable draw = mContext.getResources().getDrawable(R.drawable.ic_acc_ent);
            entOverlay = new DefaultItemizedOverlay(draw);
            entOverlay.setOnClickListener(this);
        } else {
            entOverlay.clear();
            mapView.getOverlays().remove(entOverlay);
        }
        // The zoom is set even when the enterprise has no coordinates; in that case the overlay is
        // added empty and the map is not moved.
        mapView.getController().setZoom(6);
        if (StringUtils.isNotEmpty(ent.getLatitude()) && StringUtils.isNotEmpty(ent.getLongitude())) {
            // Point2D takes longitude as x and latitude as y. parseDouble throws
            // NumberFormatException on text that is not numeric.
            Point2D p = new Point2D(Double.parseDouble(ent.getLongitude()), Double.parseDouble(ent.getLatitude()));
            // Title and snippet "0" make onClicked route this item to the enterprise branch of
            // onItemSelect.
            OverlayItem item = new OverlayItem(p, "0", "0");
            entOverlay.addItem(item);
            mapView.getController().animateTo(p);
        }

        mapView.getOverlays().add(entOverlay);

        mapView.invalidate();

        // A new enterprise clears the selection ring and both panels, so nothing describes the
        // earlier data.
        clearSelectlayout();
        cancelBottomView();
        cancelEntBottomView();
    }

    /**
     * 清除企业列表
     */
    public void clearEntList() {
        if (markerOverlay != null) {
            markerOverlay.clear();
        }
        // Removes every overlay from the map, including rescue and selection overlays, while
        // mAccDrableMap and accDataMap keep their entries.
        mapView.getOverlays().clear();
        mEntList.clear();
    }

    /**
     * 把各类救援力量数据作为Overlays添加到地图上
     * @param type
     * @param list
     */
    public void addAccListAndMap(int type, List<AccRescueBean> list) {
        DefaultItemizedOverlay overlay;
        // A category gets its overlay, with its category icon and this class as click listener,
        // only the first time it is plotted.
        if (!mAccDrableMap.containsKey(type)) {
            Drawable draw = mContext.getResources().getDrawable(getDrawableByType(type));
            overlay = new DefaultItemizedOverlay(draw);
            overlay.setOnClickListener(this);
            mAccDrableMap.put(type, overlay);
        } else {
            overlay = mAccDrableMap.get(type);
        }

        overlay.clear();
        // Taken off the map before it is refilled and added again, so the category appears only
        // once in the overlay list.
        mapView.getOverlays().remove(overlay);
        // Example: with three beans where bean 1 has no latitude, items with snippets "0" and "2"
        // are plotted; tapping the second gives pos 2, which indexes bean 2.
        for (int i = 0; i < list.size(); i++) {
            AccRescueBean bean = list.get(i);
            if (StringUtils.isNotEmpty(bean.getLat()) && StringUtils.isNotEmpty(bean.getLon())) {
                OverlayItem item = new OverlayItem(
                        new Point2D(Double.parseDouble(bean.getLon()), Double.parseDouble(bean.getLat())),
                        type + "", i + "");
                overlay.addItem(item);
            }
        }

        mapView.getOverlays().add(overlay);

        mapView.invalidate();

        accDataMap.remove(type);
        // The list is stored after plotting, so the snippet indexes always refer to the list that
        // is currently drawn.
        accDataMap.put(type, list);
    }

    /**
     * 不同救援类型对应的图标
     * @param type
     * @return
     */
    private int getDrawableByType(int type) {
        // A code outside 1 to 8 falls back to the enterprise icon.
        int rs = R.drawable.ic_acc_ent;
        switch (type) {
            case TYPE_ENVIRONMENT://环境气象
                rs = R.drawable.ic_acc_enviroment;
                break;
            case TYPE_THINGS://事故物质
                rs = R.drawable.ic_acc_things;
                break;
            case TYPE_HOSPITAL://医院
                rs = R.drawable.ic_acc_hospital;
                break;
            case TYPE_FIRE://消防
                rs = R.drawable.ic_acc_fire;
                break;
            case TYPE_RISK://风险
                rs = R.drawable.ic_acc_risk;
                break;
            case TYPE_POLICE://民警
                rs = R.drawable.ic_acc_police;
                break;
            case TYPE_TRANSPORT://运输
                rs = R.drawable.ic_acc_transport;
                break;
            case TYPE_TEAM://队伍
                rs = R.drawable.ic_acc_team;
                break;
        }
        return rs;
    }

    /**
     * 从地图上移除救援
     * @param type
     */
    public void removeAccList(int type) {
        // An unknown category is ignored; otherwise the overlay, its map entry and its data list
        // are all dropped together.
        if (mAccDrableMap.containsKey(type)) {

            DefaultItemizedOverlay overlay = mAccDrableMap.get(type);
            mAccDrableMap.remove(type);
            overlay.clear();
            mapView.getOverlays().remove(overlay);
            mapView.invalidate();
            accDataMap.remove(type);
        }
    }

    /**
     * 清楚救援列表
     */
    public void clearAccList() {
        // Every category overlay leaves the map before both maps are emptied; the map is redrawn
        // once after the loop rather than once per overlay.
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
     * 标注资源回收
     */
    public void release() {
        // Call only when the manager is finished with: the collections become null, so later calls
        // that touch them would throw NullPointerException.
        markerOverlay = null;
        entOverlay = null;
        selectOverlay = null;
        mEntList = null;
        mAccDrableMap = null;
        accDataMap = null;
        bottomView = null;
    }

    /**
     * 图标被点击的回调
     * @param overlay
     * @param item
     */
    @Override
    public void onClicked(ItemizedOverlay overlay, OverlayItem item) {
        // The title and snippet hold the numbers written by refreshEnt and addAccListAndMap;
        // parseInt throws NumberFormatException on any other text.
        String t = item.getTitle();
        String p = item.getSnippet();
        Point2D point = item.getPoint();
        int type = Integer.parseInt(t);
        int pos = Integer.parseInt(p);

        onItemSelect(type, pos, point);
    }

    /**
     * 底部view的控件回调
     */
    @Override
    public void onBottomClick() {
        // Closing the rescue panel also removes the selection ring, leaving no highlighted marker.
        cancelBottomView();
        clearSelectlayout();
    }

    /**
     * 详情button点击事件
     * @param acc
     * @param ent
     */
    @Override
    public void onMoreClick(AccidentsBean acc, EnterpriseBean ent) {
    }

    /**
     * 导航button点击事件
     * @param acc
     * @param ent
     */
    @Override
    public void onNaviClick(AccidentsBean acc, EnterpriseBean ent) {
        // Without both coordinates no chooser is shown, and the tap does nothing.
        if (StringUtils.isNotEmpty(ent.getLatitude()) && StringUtils.isNotEmpty(ent.getLongitude())) {
            Point2D p = new Point2D(Double.parseDouble(ent.getLongitude()), Double.parseDouble(ent.getLatitude()));
            showDialog(p, ent.getEntName());
        }
    }

    /**
     * 关闭底部按钮的点击事件
     *
     * @param acc
     * @param ent
     */
    @Override
    public void onDismissClick(AccidentsBean acc, EnterpriseBean ent) {
        cancelEntBottomView();
        clearSelectlayout();
    }

    /**
     * 弹出高德和百度地图的选择dialog
     * @param ll
     * @param endName
     */
    private void showDialog(final Point2D ll, final String endName) {
        String[] items = new String[]{"高德地图", "百度地图"};
        DialogUtils.showButtonDialog(mContext, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is the first entry of items and index 1 the second; any other index does
                // nothing.
                switch (which) {
                    case 0:
                        startNaviGao(ll, endName);
                        break;
                    case 1:
                        startNavi(ll, endName);
                        break;
                }
            }
        });
    }

    /**
     * 打开高德进行下一步导航
     * @param ll
     * @param endName
     */
    public void startNaviGao(Point2D ll, String endName) {
        // 构建 导航参数
        if (isAvilible(mContext, "com.autonavi.minimap")) {
            // The query puts the latitude (y) before the longitude (x) and sends the raw point
            // with no coordinate conversion.
            final StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=").append("yitu8_driver")
                    .append("&lat=").append(ll.y)
                    .append("&lon=").append(ll.x)
                    .append("&dev=").append(1).append("&style=").append(0);

            Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
            intent.addCategory("android.intent.category.DEFAULT");
            // Setting the package sends the intent only to the app that isAvilible found, not to
            // any app that can handle the URI.
            intent.setPackage("com.autonavi.minimap");
            mContext.startActivity(intent);
        } else {
            ToastUtil.makeText(mContext, "您尚未安装高德地图或地图版本过低");
        }
    }

    /**
     * 打开百度地图进行下一步导航
     * @param ll
     * @param endName
     */
    private void startNavi(Point2D ll, String endName) {
        if (isAvilible(mContext, "com.baidu.BaiduMap")) {
            // 构建 导航参数
            new RouteParaOption()
                    .endPoint(GPSManagerByBaidu.gps2Baidu(new LatLng(ll.x, ll.y)))
                    .endName(endName);

            try {
                Intent i1 = new Intent();
                // Point2D keeps longitude in x, so it is swapped here into LatLng's order of
                // latitude then longitude before conversion.
                LatLng l = new LatLng(ll.y, ll.x);
                LatLng baidu = BaiduLocation.gps2Baidu(l);
                // The converted point is written as latitude,longitude in the destination
                // parameter, with driving mode.
                i1.setData(Uri.parse("baidumap://map/direction?destination=" + baidu.latitude + "," + baidu.longitude + "&mode=driving&src=andr.baidu.openAPIdemo"));
                mContext.startActivity(i1);

            } catch (BaiduMapAppNotSupportNaviException e) {
                e.printStackTrace();
                ToastUtil.makeText(mContext, "您尚未安装百度地图或地图版本过低");
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.makeText(mContext, "您尚未安装百度地图或地图版本过低");
            }


        } else {
            ToastUtil.makeText(mContext, "您尚未安装百度地图或地图版本过低");
        }
    }

    /**
     * 判断此手机是否安装了某个app
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isAvilible(Context context, String packageName) {

        // Flag 0 asks only for basic package data; the check is an exact, case-sensitive match
        // against the package name.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        // A null result is treated as no packages, so the method returns false.
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);
    }

}
