/*
 * Puts a rescue map on a Baidu MapView and manages the panels and navigation around it. When it is
 * built, it fetches a city list in the background and runs one district search per city, then
 * draws each returned boundary. Callers add one enterprise marker through refreshEnt and
 * rescue-resource markers by category through addAccListAndMap. Clicks on a marker come back
 * through onMarkerClick, which reads the marker's bundle to re-centre the map and show one of two
 * bottom panels in fl_root. Only one panel is attached at a time. From the enterprise panel, a
 * two-item dialog hands the destination to an external map app.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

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
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.zensalio.app.commons.cityloc.CitiesLocBean;
import com.zensalio.app.commons.cityloc.CityLocBean;
import com.zensalio.app.commons.cityloc.CityLocXmlUtils;
import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.gps.BaiduLocation;
import com.zensalio.app.commons.gps.GPSManagerByBaidu;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.AccRescueBean;
import com.zensalio.safetygovhn.bean.AccidentsBean;
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.emergency.EmergencySearchlistBottomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own marker-click, panel-click and district-search listener, so every callback is
 * handled here and shares this object's maps and flags.
 */
public class CurrentAccSupermapManger1 implements BaiduMap.OnMarkerClickListener, BottomView.BottomViewClickListenser, EmergencySearchlistBottomView.CurrentBottomClickListener, OnGetDistricSearchResultListener {
    /**
     * Category ids for rescue markers run from 1 to 8; 0 is kept for the enterprise marker, and
     * onMarkerClick branches on that value.
     */
    protected static final int TYPE_ENVIRONMENT = 1;// 环境
    protected static final int TYPE_THINGS = 2;// 物资
    protected static final int TYPE_HOSPITAL = 3;// 医院
    protected static final int TYPE_FIRE = 4;// 消防
    protected static final int TYPE_RISK = 5;// 危化
    protected static final int TYPE_POLICE = 6;// 公安
    protected static final int TYPE_TRANSPORT = 7;// 交通
    protected static final int TYPE_TEAM = 8; // 队伍
    /**
     * Default icon for markers added by refreshList; refreshEnt and addAccListAndMap build their
     * own local descriptors instead.
     */
    BitmapDescriptor bdNormal = BitmapDescriptorFactory.fromResource(R.drawable.ic_acc_ent);
    private Context mContext;
    private MapView mapView;
    private BaiduMap mBaiduMap;
    private List<EnterpriseBean> mEntList = new ArrayList<EnterpriseBean>();
    private Marker markerOverlay;
    private Marker entOverlay;
    private Marker selectOverlay;
    /**
     * Markers currently drawn for each category id, so that removeAccList can take one category
     * off the map.
     */
    private Map<Integer, List<Marker>> mAccDrableMap = new HashMap<Integer, List<Marker>>();
    /**
     * Source beans for each category id, replaced whenever addAccListAndMap is called for that id.
     */
    private Map<Integer, List<AccRescueBean>> accDataMap = new HashMap<Integer, List<AccRescueBean>>();
    private FrameLayout fl_root;
    private BottomView bottomView;
    private EmergencySearchlistBottomView currentEntBottomView;
    /**
     * These two flags record whether each panel is attached to fl_root, so it is never added twice
     * and only removed when present.
     */
    private boolean bottomViewAdd = false;
    private boolean entBottomViewAdd = false;
    private int flChildInitCount;
    private AccidentsBean accidentsBean;
    private EcInfoBean mEcInfoBean;
    private CitiesLocBean mCBean;
    private DistrictSearch mDistrictSearch;
    /**
     * Every DistrictSearch created is kept here so release can destroy them all; mDistrictSearch
     * itself only points at the latest one.
     */
    private List<DistrictSearch> mDistrictSearchList = new ArrayList<DistrictSearch>();
    /**
     * Opaque ARGB colour used for the district boundary lines.
     */
    private final int color = 0xff2c9cfa;
    private List<EcInfoBean> mEcInfoList = new ArrayList<>();


    /**
     * Caller must pass a MapView that is already created; the map is taken from it at once and the
     * city download starts before the constructor returns.
     */
    public CurrentAccSupermapManger1(Context context, MapView mapView,
                                     FrameLayout fl_root) {
        this.mContext = context;
        this.mapView = mapView;
        this.fl_root = fl_root;
        flChildInitCount = fl_root.getChildCount();
        this.mBaiduMap = mapView.getMap();
        initCityData();
    }

    /**
     * Without a network connection, a toast is shown and no boundaries are drawn; nothing retries
     * later.
     */
    private void initCityData() {
        if (NetworkUtils.checkNetState(mContext)) {
            AsyncCity mAsnc = new AsyncCity();
            mAsnc.execute();
        } else {
            ToastUtil.makeText(mContext, R.string.app_serviceError);
        }

    }

    /**
     * Downloads the city list off the main thread, then parses it and starts the district searches
     * in onPostExecute, which runs on the main thread.
     */
    private final class AsyncCity extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... args) {
            String url = Constant.HOST_UPDATE + "/app/cityloc.xml";
            String rs = HttpUtil.sendPOSTRequest(url, null);
            return rs;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null response or a parse exception leaves mCBean unset for this run, so both paths
            // fall through to the null check below.
            if (result != null) {
                try {
                    mCBean = CityLocXmlUtils.parserVersionXml(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // When parsing fails, an empty bean is stored and no search is started, so the map
            // shows no boundaries.
            if (mCBean == null) {
                mCBean = new CitiesLocBean();
            } else {
                showDistric(mCBean);
            }
        }

    }

    /**
     * Starts one asynchronous search per city in the bean's list; results come back one by one in
     * onGetDistrictResult, in no guaranteed order.
     */
    public void showDistric(CitiesLocBean bean) {
        List<CityLocBean> list = bean.getList();
        for (CityLocBean cityLocBean : list) {
            // A new instance is made for each city so the searches do not share state; each one is
            // also recorded for release.
            mDistrictSearch = DistrictSearch.newInstance();
            mDistrictSearchList.add(mDistrictSearch);
            mDistrictSearch.setOnDistrictSearchListener(this);
            String cityname = cityLocBean.getCityname();
            // Each city is searched by name inside one fixed province, so a name that does not
            // match a district there returns an error result and draws nothing.
            mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName("河南").districtName(cityname));
        }
    }

    /**
     * Runs once per finished district search and adds that district's outline to the map.
     */
    @Override
    public void onGetDistrictResult(DistrictResult districtResult) {
        // Failed or empty results are dropped silently, with no retry and no message.
        if (districtResult != null && districtResult.error == SearchResult.ERRORNO.NO_ERROR) {
            List<List<LatLng>> polyLines = districtResult.getPolylines();
            if (polyLines != null) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (List<LatLng> polyline : polyLines) {
                    // Each ring of the boundary becomes its own solid 5-pixel polyline, so a
                    // district made of several polygons gets several overlays.
                    OverlayOptions ooPolyline11 = new PolylineOptions().width(5).points(polyline).dottedLine(false).color(color);
                    mBaiduMap.addOverlay(ooPolyline11);
                    for (LatLng latLng : polyline) {
                        builder.include(latLng);
                    }
                }
            }
        }
    }

    /**
     * Receives the longitude and latitude of the enterprise marker when it is tapped.
     */
    public interface MapClickListener {

        void onEntSelect(String lon, String lat);

    }

    public MapClickListener mapClickListener;

    public void setMapClickListener(MapClickListener mapClickListener) {
        this.mapClickListener = mapClickListener;
    }

    /**
     * Arguments are strings in longitude, latitude order, but LatLng takes latitude first. For
     * example, ("113.6", "34.7") centres on latitude 34.7, longitude 113.6 at zoom 12. Non-numeric
     * text throws NumberFormatException.
     */
    public void onReceiveLocation(String Longitude, String Latitude) {
        LatLng cenpt = new LatLng(Double.parseDouble(Latitude),
                Double.parseDouble(Longitude));
        // 定义地图状态
        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(12f)
                .build();
        // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        // 改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * Type 0 means the enterprise marker; any other value is a category id. In both cases the map
     * re-centres on the point before a panel is shown.
     */
    private void onItemSelect(int type, AccRescueBean pos, String lon, String lat) {
        String title = "";
        String tv1 = "";
        String tv2 = "";
        String tv3 = "";
        // Enterprise path: notify the listener, if one is set, then show the enterprise panel with
        // the last beans stored by refreshEnt.
        if (type == 0) {
            onReceiveLocation(lon, lat);
            if (mapClickListener != null) {
                mapClickListener.onEntSelect(lon, lat);
            }
            refreshEntBottomView();
        } else {
            List<AccRescueBean> list = accDataMap.get(type);
            AccRescueBean bean = pos;
            onReceiveLocation(lon, lat);
            // Picks which bean fields fill the title and three lines. For example, a hospital
            // marker (3) shows address, contact name and contact phone. An id outside 1 to 8
            // leaves all four strings empty, and the panel still appears.
            switch (type) {
                case TYPE_FIRE:
                case TYPE_HOSPITAL:
                case TYPE_POLICE:
                case TYPE_RISK:
                case TYPE_TEAM:
                case TYPE_TRANSPORT:
                    // Organisation-style categories prefer the org name; the accident name is used
                    // only when the org name is empty.
                    title = bean.getOrgName();
                    if (StringUtils.isEmpty(title)) {
                        title = bean.getAccName();
                    }
                    tv1 = String.format(mContext.getString(R.string.accrescuemap_address_format), bean.getAddress());
                    tv2 = String.format(mContext.getString(R.string.accrescuemap_contactManName_format), bean.getContactManName());
                    tv3 = String.format(mContext.getString(R.string.accrescuemap_contactManPhone_format), bean.getContactManPhone());
                    break;
                case TYPE_THINGS:
                    title = bean.getOrgName();
                    if (StringUtils.isEmpty(title)) {
                        title = bean.getAccName();
                    }
                    tv1 = String.format(mContext.getString(R.string.accrescuemap_count_format), bean.getCount());
                    tv2 = String.format(mContext.getString(R.string.accrescuemap_user_format), bean.getContactManName());
                    tv3 = String.format(mContext.getString(R.string.accrescuemap_phone_format), bean.getContactManPhone());
                    break;
                // Environment markers reverse the fallback and prefer the accident name over the
                // org name.
                case TYPE_ENVIRONMENT:
                    title = bean.getAccName();
                    if (StringUtils.isEmpty(title)) {
                        title = bean.getOrgName();
                    }
                    tv1 = String.format(mContext.getString(R.string.accrescuemap_address_format), bean.getAddress());
                    tv2 = String.format(mContext.getString(R.string.accrescuemap_user_format), bean.getContactManName());
                    tv3 = String.format(mContext.getString(R.string.accrescuemap_phone_format), bean.getContactManPhone());
                    break;
                default:
                    break;
            }
            refreshBottomView(title, tv1, tv2, tv3);
        }

    }

    /**
     * Shows the enterprise panel, creating it once and reusing it after that; the other panel is
     * taken down first so the two never overlap at the bottom.
     */
    private void refreshEntBottomView() {
        cancelBottomView();
        if (currentEntBottomView == null) {
            currentEntBottomView = new EmergencySearchlistBottomView(mContext);
            currentEntBottomView.setCurrentBottomClickListener(this);
        }
        // Data is refreshed on every call, even when the panel is already attached.
        currentEntBottomView.setData(accidentsBean, mEcInfoBean);
        // Attaches it to the bottom of fl_root and plays the slide-in animation only on the first
        // show after a removal.
        if (!entBottomViewAdd) {
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            params.gravity = Gravity.BOTTOM;
            currentEntBottomView.setLayoutParams(params);
            fl_root.addView(currentEntBottomView);
            currentEntBottomView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.acc_bottom_in));
            entBottomViewAdd = true;
        }

    }

    /**
     * Counterpart of refreshEntBottomView for rescue markers: it removes the enterprise panel,
     * lazily creates the resource panel, and attaches it only when it is not already present.
     */
    private void refreshBottomView(String title, String tv1, String tv2, String tv3) {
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
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            params.gravity = Gravity.BOTTOM;
            bottomView.setLayoutParams(params);
            fl_root.addView(bottomView);
            bottomView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.acc_bottom_in));
            bottomViewAdd = true;
        }

    }

    /**
     * No-op when the panel is not attached, so it can be called freely from refresh and click
     * paths.
     */
    private void cancelBottomView() {
        if (bottomViewAdd) {
            bottomView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.acc_bottom_out));
            fl_root.removeView(bottomView);
            bottomViewAdd = false;
        }
    }

    private void cancelEntBottomView() {
        if (entBottomViewAdd) {
            currentEntBottomView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.acc_bottom_out));
            fl_root.removeView(currentEntBottomView);
            entBottomViewAdd = false;
        }

    }

    /**
     * Adds one marker per enterprise that has a latitude and returns them keyed by enterprise
     * uuid. A duplicate uuid keeps only the last marker in the map, though both are drawn.
     */
    public Map<String, Marker> refreshList(List<EnterpriseBean> list) {
        Map<String, Marker> markMap = new HashMap<String, Marker>();
        for (EnterpriseBean bean : list) {

            // Entries with an empty latitude get no marker and no map entry.
            if (StringUtils.isNotEmpty(bean.getLatitude())) {
                Bundle bundle = new Bundle();
                // These bundles carry no "bundle_pos" key, so onMarkerClick ignores taps on these
                // markers.
                bundle.putSerializable("bundle_entbean", bean);
                // 位置
                LatLng llNew = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));

                MarkerOptions mop = new MarkerOptions();
                mop.position(llNew).icon(bdNormal);
                mop.extraInfo(bundle);
                Marker marker = (Marker) (mBaiduMap.addOverlay(mop));
                String entid = bean.getEntUuid();
                markMap.put(entid, marker);

            }
            // Registration sits inside the loop, so an empty list never registers the click
            // listener.
            mBaiduMap.setOnMarkerClickListener(this);

        }
        return markMap;

    }

    /**
     * Takes the selection marker off the map if one is held; the field keeps its reference.
     */
    private void clearSelectlayout() {
        if (selectOverlay != null) {
            selectOverlay.remove();
            mapView.invalidate();
        }
    }

    /**
     * Shows a single enterprise marker, replacing the one drawn by the previous call. The bean is
     * kept for the enterprise panel, and any open panel or selection is cleared.
     */
    public void refreshEnt(EcInfoBean ent) {
        mEntList.clear();
        // The bean is appended on every call, so this list grows with each refresh.
        mEcInfoList.add(ent);
        mEcInfoBean = ent;
        // 构建Marker图标
        BitmapDescriptor bdNormal = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_acc_ent);
        // On the first call, the click listener is registered; on later calls, the old marker is
        // removed before a new one is added.
        if (entOverlay == null) {
            MarkerOptions mop = new MarkerOptions();
            mop.icon(bdNormal);
            mBaiduMap.setOnMarkerClickListener(this);
        } else {
            entOverlay.remove();
        }
        if (StringUtils.isNotEmpty(ent.getLatitude())
                && StringUtils.isNotEmpty(ent.getLongitude())) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ecbean", ent);
            // A value of 0 under "bundle_pos" marks this as the enterprise marker for
            // onMarkerClick.
            bundle.putInt("bundle_pos", 0);
            bundle.putInt("bundle_pos", 0);
            // 位置
            LatLng llNew = new LatLng(Double.parseDouble(ent.getLatitude()),
                    Double.parseDouble(ent.getLongitude()));

            MarkerOptions mop = new MarkerOptions();
            mop.position(llNew).icon(bdNormal);
            mop.extraInfo(bundle);
            entOverlay = (Marker) (mBaiduMap.addOverlay(mop));
        }
        mapView.invalidate();
        // Any open panel refers to the previous state, so both panels are closed after the marker
        // changes.
        clearSelectlayout();
        cancelBottomView();
        cancelEntBottomView();
    }

    /**
     * Removes the held marker overlay, if any, and empties the enterprise list; category markers
     * are not touched.
     */
    public void clearEntList() {
        if (markerOverlay != null) {
            markerOverlay.remove();
        }
        mEntList.clear();
    }

    /**
     * Draws a marker for each bean with both coordinates, using the icon for the category. It
     * records the markers and the full bean list under the type id.
     */
    public void addAccListAndMap(int type, List<AccRescueBean> list) {
        // 构建Marker图标
        BitmapDescriptor bdNormal = BitmapDescriptorFactory
                .fromResource(getDrawableByType(type));

        Marker marker = null;
        List<Marker> markerList = new ArrayList<Marker>();
        for (int i = 0; i < list.size(); i++) {
            AccRescueBean bean = list.get(i);
            if (StringUtils.isNotEmpty(bean.getLat())
                    && StringUtils.isNotEmpty(bean.getLon())) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_bean", bean);
                bundle.putInt("bundle_pos", i);
                // This second put under the same key replaces the index, so "bundle_pos" holds the
                // category id, which onMarkerClick reads back as the type.
                bundle.putInt("bundle_pos", type);
                // 位置
                LatLng llNew = new LatLng(Double.parseDouble(bean.getLat()),
                        Double.parseDouble(bean.getLon()));
                MarkerOptions mop = new MarkerOptions();
                mop.position(llNew).icon(bdNormal);
                mop.extraInfo(bundle);
                marker = (Marker) (mBaiduMap.addOverlay(mop));
                markerList.add(marker);


            }
            // The put sits inside the loop, so an empty list stores no marker entry, and
            // removeAccList for that id then does nothing, leaving its accDataMap entry in place.
            mAccDrableMap.put(type, markerList);
        }
        mapView.invalidate();
        accDataMap.remove(type);
        // The whole list is stored, including beans skipped for missing coordinates. A second call
        // for the same id replaces both map entries, so removeAccList only reaches the latest
        // markers.
        accDataMap.put(type, list);
    }

    /**
     * Maps a category id to its marker icon; 0 and unknown ids fall back to the enterprise icon.
     */
    private int getDrawableByType(int type) {
        int rs = R.drawable.ic_acc_ent;
        switch (type) {
            case TYPE_HOSPITAL:
                rs = R.drawable.ic_acc_hospital;
                break;
            case TYPE_POLICE:
                rs = R.drawable.ic_acc_police;
                break;
            case TYPE_FIRE:
                rs = R.drawable.ic_acc_fire;
                break;
            case TYPE_RISK:
                rs = R.drawable.ic_acc_risk;
                break;
            case TYPE_TEAM:
                rs = R.drawable.ic_acc_team;
                break;
            case TYPE_TRANSPORT:
                rs = R.drawable.ic_acc_transport;
                break;
            case TYPE_THINGS:
                rs = R.drawable.ic_acc_things;
                break;
            case TYPE_ENVIRONMENT:
                rs = R.drawable.ic_acc_enviroment;
                break;
            default:
                break;
        }
        return rs;
    }

    /**
     * Removes every marker stored for the id and forgets its beans; an id that was never added, or
     * was added with an empty list, is ignored.
     */
    public void removeAccList(int type) {
        List<Marker> markerlist;

        if (mAccDrableMap.containsKey(type)) {
            markerlist = mAccDrableMap.get(type);
            for (Marker marker : markerlist) {
                marker.remove();

            }
            mAccDrableMap.remove(type);
            mapView.invalidate();
            accDataMap.remove(type);
        }

    }

    /**
     * Destroys the district searches and drops references; markers already on the map stay. Any
     * later call that touches mAccDrableMap or accDataMap would hit null, so call this last.
     */
    public void release() {
        for (DistrictSearch search : mDistrictSearchList) {
            search.destroy();
        }
        mDistrictSearchList.clear();
        markerOverlay = null;
        entOverlay = null;
        selectOverlay = null;
        mEntList = null;
        mAccDrableMap = null;
        accDataMap = null;
        bottomView = null;
    }

    /**
     * Only markers whose bundle has "bundle_pos" react: the enterprise marker (0) and category
     * markers (1 to 8).
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        if (null != bundle && bundle.containsKey("bundle_pos")) {
            int type = bundle.getInt("bundle_pos");
            AccRescueBean mBean = new AccRescueBean();
            String lng, lat;
            // For the enterprise marker, the coordinates come from the stored EcInfoBean, and
            // mBean stays a new empty bean, which the type-0 path of onItemSelect does not read.
            if (type == 0) {
                EcInfoBean bean = (EcInfoBean) bundle.get("ecbean");
                lng = bean.getLongitude();
                lat = bean.getLatitude();
            } else {
                AccRescueBean bean = (AccRescueBean) bundle.get("bundle_bean");
                mBean = bean;
                lng = bean.getLon();
                lat = bean.getLat();
            }
            onItemSelect(type, mBean, lng, lat);
        }
        // Returning true tells the map the click is handled, for every marker including ignored
        // ones.
        return true;
    }

    @Override
    public void onBottomClick() {
        cancelBottomView();
        clearSelectlayout();
    }

    @Override
    public void onNaviClick(AccidentsBean acc, EcInfoBean ent) {
        if (StringUtils.isNotEmpty(ent.getLatitude())) {
            showDialog(ent.getLongitude(), ent.getLatitude(), ent.getEcTtile());
        }
    }

    @Override
    public void onDismissClick(AccidentsBean acc, EcInfoBean ent) {
        cancelEntBottomView();
        clearSelectlayout();

    }

    @Override
    public void onMoreClick(AccidentsBean acc, EcInfoBean ent) {

    }

    /**
     * Shows a two-item chooser. The item index decides which external app receives the
     * destination, and the name is passed on with it.
     */
    private void showDialog(final String lng, final String lat, final String endName) {
        String[] items = new String[]{"高德地图",
                "百度地图"};

        DialogUtils.showButtonDialog(mContext, items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 goes to startNaviGao and 1 to startNavi; any other index does nothing.
                switch (which) {
                    case 0:
                        startNaviGao(lng, lat, endName);
                        break;
                    case 1:
                        startNavi(lng, lat, endName);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    //高德
    public void startNaviGao(String lng, String lat, String endName) {
        // Checks that the target package is installed, then sends a VIEW intent limited to that
        // package. The intent carries a navi URI with the raw lat and lon strings, and endName is
        // not included.
        if (isAvilible(mContext, "com.autonavi.minimap")) {
            StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=").append("yitu8_driver")
                    .append("&lat=")
                    .append(lat)
                    .append("&lon=")
                    .append(lng)
                    .append("&dev=")
                    .append(1)
                    .append("&style=").append(0);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setPackage("com.autonavi.minimap");
            mContext.startActivity(intent);
        } else {
            ToastUtil.makeText(mContext, "您尚未安装高德地图或地图版本过低");
        }

    }

    // 组合百度参数并调起百度地图
    private void startNavi(String lng,String lat,String endName) {

        // The intent carries a direction URI whose destination is the point returned by
        // BaiduLocation.gps2Baidu, written as latitude,longitude with driving mode.
        if (isAvilible(mContext, "com.baidu.BaiduMap")) {
            new RouteParaOption().endPoint(GPSManagerByBaidu.gps2Baidu(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)))).endName(endName);

            // Parse errors or a failed start are caught here and shown as the same not-installed
            // toast as the missing-package branch.
            try {
                Intent intent = new Intent();
                LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                LatLng baidu =  BaiduLocation.gps2Baidu(latLng);
                intent.setData(Uri.parse("baidumap://map/direction?" + "destination=" + baidu.latitude + ","+baidu.longitude+ "&mode=driving" + "&src=" + "andr.baidu.openAPIdemo"));
                mContext.startActivity(intent); // 启动调用
            } catch (BaiduMapAppNotSupportNaviException e) {
                e.printStackTrace();
                // 打开百度地图app失败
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
     * 判断手机是否安装某个应用
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 是否安装
     */
    public static boolean isAvilible(Context context, String packageName) {
        // Lists every installed package and checks for an exact match of the name.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> packageInfos = packageManager
                .getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // When the package list is null, the name list stays empty, so the method returns
            // false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // Matching is exact and case-sensitive, so a different letter case is reported as not
        // installed.
        return packageNames.contains(packageName);// 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
    }

}
