/*
 * Shows an emergency-rescue map. The first location fix becomes the selected point and starts an
 * enterprise search, and each category checkbox shows or hides the markers for one rescue resource
 * type. The async tasks post JSON back to mHandler. The handler parses it, converts each point
 * with GPSManagerByBaidu.gps2Baidu, and hands the beans to AccSupermapManger1 for drawing and
 * recentring. Category results are cached in accMap under headtag plus type, so re-checking a box
 * redraws from the cache. selectLng and selectLat are shared by the searches, the category
 * requests and the recentring.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.zensalio.app.commons.gps.BaiduLocation;
import com.zensalio.app.commons.gps.GPSManagerByBaidu;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncAccrescueEntlist;
import com.zensalio.safetygovhn.asynctask.AsyncAccrescueMap;
import com.zensalio.safetygovhn.bean.AccRescueBean;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ************************************************************************
 * 应急救援地图
 * <p/>
 * <p/>
 * ***********************************************************************
 */
public class AccrescueMapActivity1 extends BaseFragmentActivity implements
        BaiduLocation.BaiduLocationListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        AccSupermapManger1.MapClickListener {
    /**
     * Runs on the thread that created it in onCreate. msg.what chooses the branch: MESSAGE_ENTLIST
     * carries a JSON string in obj, and MESSAGE_MAP carries a Bundle.
     */
    private Handler mHandler;

    /**
     * The rootView of this activity
     */
    private View rootView;

    /**
     * 搜索
     */
    private Button btn_search;

    /**
     * One checkbox per rescue type. onCheckedChanged and isAccChecked both map each box to the
     * same AccSupermapManger1 TYPE_ constant, so the two switches must be kept in step.
     */
    private CheckBox cb_environment;
    private CheckBox cb_things;
    private CheckBox cb_hospital;
    private CheckBox cb_team;
    private CheckBox cb_fire;
    private CheckBox cb_risk;
    private CheckBox cb_police;
    private CheckBox cb_transport;

    /**
     * 全部查询条件的布局
     */
    private LinearLayout ll_cb;


    /**
     * 名称
     */
    private EditText et_entName;

    private FrameLayout fl_root;


    /**
     * 已选中的经度
     */
    private String selectLng;
    /**
     * 已选中的纬度
     */
    private String selectLat;

    /**
     * 企业列表的搜索结果
     */
    private static final int MESSAGE_ENTLIST = 100;
    /**
     * 在底图上添加"应急资源Marker、应急队伍Marker"
     */
    private static final int MESSAGE_MAP = 101;


    /**
     * 定位至当前位置
     */
    private BaiduLocation mBaiduLocation;

    /**
     * 定位当前位置的经度
     */
    private String locationLng;
    /**
     * 定位当前位置的纬度
     */
    private String locationLat;

    /**
     * MapView 是地图主控件
     */
    protected MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Wraps mMapView and fl_root. All marker drawing, clearing and recentring in this activity
     * goes through it.
     */
    private AccSupermapManger1 supermapManger;

    /**
     * 存放应急资源、应急队伍的结果集
     */
    private Map<String, List<AccRescueBean>> accMap = new HashMap<String, List<AccRescueBean>>();
    /**
     * Prefix of every accMap key and passed to AsyncAccrescueMap. The handler reads the prefix
     * back from the result Bundle's "headtag" entry, so a type whose constant were 3 is stored
     * under "gps_3".
     */
    private String headtag = "gps";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.accrescuemap_title);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_accrescue_map1, null, false);
        setContentView(rootView);
        // The handler is built before initView because initView starts location updates, and the
        // first fix runs searchEnt, which passes mHandler to its task.
        initHandler();
        initView();

    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        this.mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_ENTLIST:
                        // 点击搜索按钮后，会显示地图上的"标注点和搜搜的结果集"
                        String result = (String) msg.obj;
                        // A null parse result skips the whole branch, so the map and checkboxes
                        // are left untouched.
                        List<EnterpriseBean> list = JSONUtils.parseArray(result,
                                EnterpriseBean.class);
                        if (null != list) {
                            for (int i = 0, len = list.size(); i < len; i++) {
                                EnterpriseBean abean = list.get(i);
                                // Only entries with a non-empty latitude are converted. Note that
                                // LatLng takes latitude first. The converted values are written
                                // back into the bean as strings, so showEntData sees Baidu
                                // coordinates.
                                if (StringUtils.isNotEmpty(abean.getLatitude())) {
                                    // 获取到GPS经纬度
                                    LatLng baiduPoint = new LatLng(
                                            Double.parseDouble(abean
                                                    .getLatitude()),
                                            Double.parseDouble(abean
                                                    .getLongitude()));
                                    LatLng latlng = GPSManagerByBaidu
                                            .gps2Baidu(baiduPoint);
                                    String lat = Double.toString(latlng.latitude);
                                    String lon = Double.toString(latlng.longitude);
                                    abean.setLatitude(lat);
                                    abean.setLongitude(lon);
                                }

                            }
                            // The beans now carry converted coordinates, so markers and the
                            // fallback centre use map coordinates.
                            showEntData(list);
                        }
                        break;
                    case MESSAGE_MAP:
                        // The task packs three entries: "result" holds the JSON, "type" is the
                        // TYPE_ constant that was requested, and "headtag" is the key prefix.
                        Bundle bundle = (Bundle) msg.obj;
                        String accResult = bundle.getString("result");
                        int type = bundle.getInt("type");
                        String headt = bundle.getString("headtag");
                        List<AccRescueBean> accList = JSONUtils.parseArray(accResult,
                                AccRescueBean.class);
                        if (null != accList) {
                            for (int i = 0, len = accList.size(); i < len; i++) {
                                AccRescueBean abean = accList.get(i);
                                // Only lat is null-checked, and a present lat is converted
                                // together with lon as in the enterprise branch.
                                if (abean.getLat() != null) {
                                    // 获取到GPS经纬度
                                    LatLng baiduPoint = new LatLng(
                                            Double.parseDouble(abean.getLat()),
                                            Double.parseDouble(abean.getLon()));
                                    LatLng latlng = GPSManagerByBaidu
                                            .gps2Baidu(baiduPoint);
                                    String lat = Double.toString(latlng.latitude);
                                    String lon = Double.toString(latlng.longitude);
                                    abean.setLat(lat);
                                    abean.setLon(lon);
                                }
                            }
                            // Passes the returned prefix and type so the cache key matches the one
                            // onAccSelected looks up.
                            showAccData(headt, type, accList);
                        }
                        break;
                }
            }
        };
    }

    /**
     * @param list 展示搜索之后的结果集
     */
    private void showEntData(List<EnterpriseBean> list) {

        // Chooses a map centre. With no selection but a known fix, the fix becomes the selection.
        // With no fix, the first result having both coordinates is shown without changing the
        // selection. When both a selection and a fix exist, the map is not moved here.
        if (selectLng == null && locationLng != null) {
            selectLng = locationLng;
            selectLat = locationLat;
            supermapManger.onReceiveLocation(selectLng, selectLat);
        } else if (locationLng == null && list.size() > 0) {
            EnterpriseBean bean = list.get(0);
            if (StringUtils.isNotEmpty(bean.getLatitude())
                    && StringUtils.isNotEmpty(bean.getLongitude())) {
                supermapManger.onReceiveLocation(bean.getLongitude(),
                        bean.getLatitude());
            }
        }
        // A new search clears the category markers, then unchecks each CheckBox directly inside
        // ll_cb. Each uncheck fires onCheckedChanged, which calls removeAccList for its type.
        // Entries in accMap are kept, so re-checking a box later redraws without a request.
        supermapManger.clearAccList();
        for (int i = 0; i < ll_cb.getChildCount(); i++) {
            View v = ll_cb.getChildAt(i);
            if (v instanceof CheckBox) {
                CheckBox cb = (CheckBox) v;
                cb.setChecked(false);
            }
        }
        // Drawn last so the enterprise markers are not affected by the category clearing above.
        supermapManger.refreshEntList(list);
    }

    /**
     * Stores the fetched list under head + "_" + type, for example "gps_5", so re-checking that
     * box reuses it without a request. While that box is still checked it then draws the markers
     * and recentres on the selected point.
     */
    private void showAccData(String head, int type, List<AccRescueBean> list) {
        //切换应急救援种类后，弹出对应类型的的列表数据
        String key = head + "_" + type;
        if (accMap.containsKey(key)) {
            accMap.remove(key);
        }
        accMap.put(key, list);
        // Results that arrive after their box was unchecked stay cached but are not drawn.
        if (!isAccChecked(type)) {
            return;
        }
        supermapManger.addAccListAndMap(type, list);  //点击哪个种类的应急队伍，在哪里弹出来，该条数据在那里显示出marker点
        // Recentres on the selected point, not on the returned markers.
        supermapManger.onReceiveLocation(selectLng, selectLat);
    }

    /**
     * Unknown type values report false, so showAccData only caches their results.
     */
    private boolean isAccChecked(int type) {
        switch (type) {
            case AccSupermapManger1.TYPE_ENVIRONMENT: return cb_environment.isChecked();
            case AccSupermapManger1.TYPE_THINGS: return cb_things.isChecked();
            case AccSupermapManger1.TYPE_HOSPITAL: return cb_hospital.isChecked();
            case AccSupermapManger1.TYPE_FIRE: return cb_fire.isChecked();
            case AccSupermapManger1.TYPE_RISK: return cb_risk.isChecked();
            case AccSupermapManger1.TYPE_POLICE: return cb_police.isChecked();
            case AccSupermapManger1.TYPE_TRANSPORT: return cb_transport.isChecked();
            case AccSupermapManger1.TYPE_TEAM: return cb_team.isChecked();
            default: return false;
        }
    }

    /**
     * Listeners are registered before location starts, and location is started last. That way the
     * first callback finds supermapManger, et_entName and all checkboxes assigned.
     */
    private void initView() {
        fl_root = (FrameLayout) findViewById(R.id.fl_root);
        cb_environment = (CheckBox) findViewById(R.id.cb_environment);
        cb_things = (CheckBox) findViewById(R.id.cb_things);
        cb_hospital = (CheckBox) findViewById(R.id.cb_hospital);
        cb_team = (CheckBox) findViewById(R.id.cb_team);
        cb_fire = (CheckBox) findViewById(R.id.cb_fire);
        cb_risk = (CheckBox) findViewById(R.id.cb_risk);
        cb_police = (CheckBox) findViewById(R.id.cb_police);
        cb_transport = (CheckBox) findViewById(R.id.cb_transport);
        ll_cb = (LinearLayout) findViewById(R.id.ll_cb);
        cb_environment.setOnCheckedChangeListener(this);
        cb_things.setOnCheckedChangeListener(this);
        cb_hospital.setOnCheckedChangeListener(this);
        cb_team.setOnCheckedChangeListener(this);
        cb_fire.setOnCheckedChangeListener(this);
        cb_risk.setOnCheckedChangeListener(this);
        cb_police.setOnCheckedChangeListener(this);
        cb_transport.setOnCheckedChangeListener(this);

        btn_search = (Button) findViewById(R.id.btn_search);  //点击搜索应急资源
        et_entName = (EditText) findViewById(R.id.et_entName);
        mMapView = (MapView) findViewById(R.id.mapview);
        // Hides the map's scale bar.
        mMapView.showScaleControl(false);
        // This activity is passed as the context and registered as MapClickListener, so marker
        // bubble clicks reach onEntSelect.
        supermapManger = new AccSupermapManger1(this, mMapView, fl_root);
        supermapManger.setMapClickListener(this);
        /**
         *百度定位服务的初始化
         */
        mBaiduLocation = new BaiduLocation(this, this);
        btn_search.setOnClickListener(this);

        mBaiduLocation.start();
    }

    /**
     * Location is stopped before supermapManger and the MapView are released, since
     * locationCallBack calls into supermapManger.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mBaiduLocation.stop();
        supermapManger.release();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // Drops the reference once the map view has been destroyed.
        mMapView = null;


    }

    /**
     * Every fix recentres the map. Only a fix arriving while nothing is selected records the
     * longitude in locationLng, stores the point in selectLng and selectLat, and runs searchEnt.
     * Later fixes leave the selection alone.
     */
    @Override
    public void locationCallBack(double longitude, double latitude) {
        supermapManger.onReceiveLocation(Double.toString(longitude),
                Double.toString(latitude));

        /**
         * 默认选中的是当前位置
         */
        if (selectLng == null) {
            locationLng = Double.toString(longitude);
            selectLng = Double.toString(longitude);
            selectLat = Double.toString(latitude);
            // 执行搜索
            searchEnt();
        }
    }

    @Override
    public void onEntSelect(String Longitude, String Latitude) {
        //点击marker气泡后会回调此方法，此处不做处理
    }

    // 搜索/定位
    private void searchEnt() {
        // With a typed name, it searches by name and sends "0","0" as coordinates. With an empty
        // name, it searches around selectLat and selectLng, but only once locationLng is set. If
        // neither holds, nothing is sent.
        String entName = et_entName.getText().toString();
        if (StringUtils.isNotEmpty(entName)) {
            AsyncAccrescueEntlist accrescueEntlist = new AsyncAccrescueEntlist(this,
                    mHandler, MESSAGE_ENTLIST, entName, "0", "0");
            // The thread-pool executor lets this search run alongside category requests instead of
            // queueing behind them.
            accrescueEntlist.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else if (StringUtils.isEmpty(entName) && locationLng != null) {
            AsyncAccrescueEntlist accrescueEntlist = new AsyncAccrescueEntlist(this,
                    mHandler, MESSAGE_ENTLIST, "", selectLat + "", selectLng + "");
            accrescueEntlist.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for any click routed here, before the button id is examined.
        ActivityUtils.hideInputMethodByEditText(this, et_entName);
        switch (v.getId()) {
            case R.id.btn_search:
                searchEnt();
                break;
            default:
                break;
        }

    }


    /**
     * 功能描述:异步获取救援种类（环保、安监等）的列表数据
     */
    public void getAccListByNet(int type) {
        // Requests one type around the current selection. String concatenation turns a null
        // selection into the text "null". The pool executor lets several checked types load at
        // once, each answer returning as its own MESSAGE_MAP.
        AsyncAccrescueMap accrescueMap = new AsyncAccrescueMap(this,
                mHandler, MESSAGE_MAP, type, selectLat + "",
                selectLng + "", headtag);
        accrescueMap.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    /**
     * 功能描述:提取出应急救援种类的选择逻辑
     *
     * @param type   应急救援类型
     * @param select true为选择  false为取消选择
     */
    private void onAccSelected(int type, boolean select) {
        // Checking a box first looks for the cached key, for example "gps_3" for a type whose
        // constant were 3. A hit redraws and recentres at once; a miss starts a request whose
        // result later reaches showAccData. Unchecking only removes that type's markers and keeps
        // the cache.
        if (select) {
            //获取请求网络的唯一标识
            String key = headtag + "_" + type;
            if (accMap.containsKey(key)) {
                //取出请求网络过的列表数据
                List<AccRescueBean> list = accMap.get(key);
                supermapManger.addAccListAndMap(type, list);  //点击哪个种类的应急队伍，在哪里弹出来，该条数据在那里显示出marker点
                supermapManger.onReceiveLocation(selectLng, selectLat);
            } else {
                //异步获取列表数据
                getAccListByNet(type);
            }
        } else {
            supermapManger.removeAccList(type);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Also reached when showEntData unchecks boxes in code, so those calls go through the
        // removal path too.
        boolean checked = buttonView.isChecked();
        switch (buttonView.getId()) {
            case R.id.cb_environment:
                this.onAccSelected(AccSupermapManger1.TYPE_ENVIRONMENT, checked);
                break;
            case R.id.cb_things:
                this.onAccSelected(AccSupermapManger1.TYPE_THINGS, checked);
                break;
            case R.id.cb_hospital:
                this.onAccSelected(AccSupermapManger1.TYPE_HOSPITAL, checked);
                break;
            case R.id.cb_team:
                this.onAccSelected(AccSupermapManger1.TYPE_TEAM, checked);
                break;
            case R.id.cb_fire:
                this.onAccSelected(AccSupermapManger1.TYPE_FIRE, checked);
                break;
            case R.id.cb_risk:
                this.onAccSelected(AccSupermapManger1.TYPE_RISK, checked);
                break;
            case R.id.cb_police:
                this.onAccSelected(AccSupermapManger1.TYPE_POLICE, checked);
                break;
            case R.id.cb_transport:
                this.onAccSelected(AccSupermapManger1.TYPE_TRANSPORT, checked);
                break;
            default:
                break;
        }
    }

}
