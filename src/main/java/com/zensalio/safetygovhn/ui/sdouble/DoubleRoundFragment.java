/*
 * Shows enterprises on a Baidu map around the device location or the map centre, and reloads them
 * when the user pans, zooms, searches or switches layers. Location and map-status callbacks store
 * GPS-converted coordinates in mEntLat/mEntLon. Depending on the zoom (below 15 or not) and on
 * whether a name search is active, they start one of three async requests. Each request posts its
 * JSON reply to mHandler under a message code. The handler usually removes the markers in markMap
 * and replaces them with markers that MapRoOverlayManger builds for the current selectType. Search
 * criteria come back from a search dialog through onActivityResult, and count results are drawn
 * only after the city list fetched at creation has loaded.
 */
package com.zensalio.safetygovhn.ui.sdouble;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.zensalio.app.commons.cityloc.CitiesLocBean;
import com.zensalio.app.commons.cityloc.CityLocXmlUtils;
import com.zensalio.app.commons.gps.BaiduLocation;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncRoEntMapList;
import com.zensalio.safetygovhn.asynctask.AsyncRoEntMapNameList;
import com.zensalio.safetygovhn.asynctask.AsyncRoEntMapNumList;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.ent.baidumap.DoubleEntListDialogFragment;
import com.zensalio.safetygovhn.ui.ent.baidumap.EntListSearchDialogFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoubleRoundFragment extends Fragment implements View.OnClickListener,
		BaiduLocation.BaiduLocationListener, BaiduMap.OnMapStatusChangeListener {
	private ImageView iv_point;
	protected MapView mMapView;
	private Button btn_search;
	private Button btn_ent;
	private Button btn_risk;
	private Button btn_hd;

	private BaiduMap mBaiduMap; // 百度地图对象
	private MapStatus mMapStatus; // 地图状态
	private BaiduLocation mBaiduLocation;
	private EntListSearchDialogFragment mEntListSearchDialogFragment;
	private DoubleEntListDialogFragment mEntListDialogFragment;
	/**
	 * Builds the marker sets for list, count, name and single-enterprise results, and draws the
	 * districts once city data is available.
	 */
	private MapRoOverlayManger mMapOverlayManger;
	/**
	 * City location data. It stays null until AsyncCity finishes and is never null afterwards,
	 * because a failed load installs an empty bean.
	 */
	private CitiesLocBean mCBean;

	/**
	 * An empty value means no name search is active; the location and map-move callbacks only
	 * reload points while it is empty.
	 */
	private String mEntName = ""; // 企业名称
	private String mBusiDistId = ""; // 所属区县
	private String mBusiTypeCode = ""; // 经营类型
	/**
	 * GPS coordinates as strings, converted from the Baidu coordinates of the location fix or the
	 * map centre, and sent with every request.
	 */
	private String mEntLat = "";// 企业坐标
	private String mEntLon = "";// 企业坐标

	public static final int REQUEST_ENT = 200; // 企业详情
	public static final int REQUEST_SEARCH = 201; // 搜索界面

	private static final int MESSAGE_ENTLIST = 100;
	private static final int MESSAGE_ENTNUM = 101;
	private static final int MESSAGE_ENTNAME = 102;

	private Handler mHandler; // 信息提示
	/**
	 * Markers currently on the map. Each refresh removes all of them and replaces the whole map
	 * with the overlay manager's return value.
	 */
	private Map<String, Marker> markMap = new HashMap<String, Marker>(); // 存储企业点
	/**
	 * 0, 1 and 2 match btn_ent, btn_risk and btn_hd, and the value is passed to every overlay
	 * refresh.
	 */
	private int selectType = 0;// 显示类型，默认是企业点
	private boolean mLayerReload = false; // 切换图层触发的点列表请求

	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is inflated once here and cached, so onCreateView can hand back the same view
		// each time the fragment is shown.
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_doubleround_map, null);

		// The handler must exist before initView starts location, since the location callback can
		// call initData, which passes mHandler to its task; initCityData comes after initView
		// because it touches btn_ent.
		initHandler();
		initView();
		initCityData();
	}

	/**
	 * 获取基本信息(数量和名称都没有获取的)
	 */
	private void initData() {
		// Sends the name, the current coordinates, the district and the business type; the reply
		// comes back as MESSAGE_ENTLIST.
		if (NetworkUtils.checkNetState(getActivity())) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(
					getActivity(), getString(R.string.progress_title),
					getString(R.string.progress_message));
			AsyncRoEntMapList asyncEntMapList = new AsyncRoEntMapList(
					getActivity(), dialog, mHandler, MESSAGE_ENTLIST,
					mEntName, mEntLat, mEntLon, mBusiDistId, mBusiTypeCode);
			asyncEntMapList.execute();
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}

	/**
	 * 获取名称信息(坐标和区县没有)
	 */
	private void initNameData() {
		if (NetworkUtils.checkNetState(getActivity())) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(
					getActivity(), getString(R.string.progress_title),
					getString(R.string.progress_message));
			// Sends the same parameters as initData, but the reply comes back as MESSAGE_ENTNAME,
			// which also opens the result list dialog.
			AsyncRoEntMapNameList asyncEntMapNameList = new AsyncRoEntMapNameList(
					getActivity(), dialog, mHandler, MESSAGE_ENTNAME,
					mEntName, mEntLat, mEntLon, mBusiDistId, mBusiTypeCode);
			asyncEntMapNameList.execute();
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}

	/**
	 * 获取数量信息
	 */
	private void initNumData() {
		if (NetworkUtils.checkNetState(getActivity())) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(
					getActivity(), getString(R.string.progress_title),
					getString(R.string.progress_message));
			// Sends only the name and the coordinates, without district or type; the reply is
			// drawn as counts through refreshNum.
			AsyncRoEntMapNumList asyncEntMapNumList = new AsyncRoEntMapNumList(
					getActivity(), dialog, mHandler, MESSAGE_ENTNUM, mEntName,
					mEntLat, mEntLon);
			asyncEntMapNumList.execute();
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}

	private void initView() {
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_ent = (Button) rootView.findViewById(R.id.btn_ent);
		btn_risk = (Button) rootView.findViewById(R.id.btn_risk);
		btn_hd = (Button) rootView.findViewById(R.id.btn_hd);

		iv_point = (ImageView) rootView.findViewById(R.id.iv_point);

		mMapView = (MapView) rootView.findViewById(R.id.mapView);
		mBaiduMap = mMapView.getMap();
		// onMapStatusChangeStart snapshots mMapStatus, and onMapStatusChangeFinish compares the
		// new state against that snapshot.
		mBaiduMap.setOnMapStatusChangeListener(this);
		mMapOverlayManger = new MapRoOverlayManger(getActivity(),
				DoubleRoundFragment.this, mMapView);
		mBaiduMap.setMyLocationEnabled(true);

		mBaiduLocation = new BaiduLocation(getActivity(), this);

		iv_point.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		btn_ent.setOnClickListener(this);
		btn_risk.setOnClickListener(this);
		btn_hd.setOnClickListener(this);

		// The first fix arrives in locationCallBack, which centres the map and loads points when
		// no name is set.
		mBaiduLocation.start();

		// Zoom 15 is the threshold the rest of the class uses: below it counts are shown, at or
		// above it individual points are shown.
		MapStatus mapStatus = new MapStatus.Builder().zoom(15).build();
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory
				.newMapStatus(mapStatus));
	}

	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// A reply that fails to parse gives a null list, which is reported as a service
				// error for every message type.
				String result = (String) msg.obj;
				List<EnterpriseBean> list = JSONUtils.parseArray(result,
						EnterpriseBean.class);
				switch (msg.what) {
				case MESSAGE_ENTLIST:
					if (list != null) {
						// A point list that arrives while a name search is active is dropped, so
						// it cannot replace the search result's markers, unless a layer switch
						// requested it.
						if (StringUtils.isEmpty(mEntName) || mLayerReload) {
							mLayerReload = false;
							if (markMap != null) {
								for (Map.Entry<String, Marker> m : markMap
										.entrySet()) {
									m.getValue().remove();
								}
							}
							// Replaces all markers with the point list drawn for the active layer.
							markMap = mMapOverlayManger.refreshList(list,
									selectType);
						}
					} else {
						ToastUtil.makeText(getActivity(),
								R.string.app_serviceReturnError);
					}
					break;
				case MESSAGE_ENTNUM:
					if (list != null) {
						// Counts that arrive before the city list has loaded are skipped.
						if (mCBean == null) {
							break;
						}
						if (markMap != null) {
							for (Map.Entry<String, Marker> m : markMap.entrySet()) {
								m.getValue().remove();
							}
						}
						markMap = mMapOverlayManger.refreshNum(list, mCBean,
								selectType);
					} else {
						ToastUtil.makeText(getActivity(),
								R.string.app_serviceReturnError);
					}
					break;
				case MESSAGE_ENTNAME:
					if (list != null) {
						// A non-empty result is drawn and listed in a dialog; an empty result only
						// clears the map.
						if (list.size() > 0) {
							if (markMap != null) {
								for (Map.Entry<String, Marker> m : markMap
										.entrySet()) {
									m.getValue().remove();
								}
							}
							markMap = mMapOverlayManger.refreshLists(list,
									selectType);
							Bundle bundle = new Bundle();
							bundle.putSerializable("bundle_list",
									(Serializable) list);
							// The dialog targets this fragment with REQUEST_ENT, so the enterprise
							// the user picks arrives in onActivityResult.
							mEntListDialogFragment = new DoubleEntListDialogFragment();
							mEntListDialogFragment.setTargetFragment(
									DoubleRoundFragment.this, REQUEST_ENT);
							mEntListDialogFragment.setArguments(bundle);
							mEntListDialogFragment.show(getActivity()
									.getSupportFragmentManager(),
									"entListDialogFragment");
						} else {
							if (markMap != null) {
								for (Map.Entry<String, Marker> m : markMap
										.entrySet()) {
									m.getValue().remove();
								}
							}
						}
					} else {
						ToastUtil.makeText(getActivity(),
								R.string.app_serviceReturnError);
					}
					break;
				}
			}
		};
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picked enterprise replaces all markers with that single enterprise, and the list
		// dialog is closed.
		if (requestCode == REQUEST_ENT) {
			Bundle bundle = new Bundle();
			EnterpriseBean bean = (EnterpriseBean) data.getExtras()
					.getSerializable("bundle_entbean");
			if (markMap != null) {// 必须先删除原有Marker
				for (Map.Entry<String, Marker> m : markMap.entrySet()) {
					m.getValue().remove();
				}
			}
			markMap = mMapOverlayManger.refreshEnt(bean, selectType);
			mEntListDialogFragment.dismiss();
		} else if (requestCode == REQUEST_SEARCH) {
			if (data != null) {
				mEntListSearchDialogFragment.dismiss();
				Bundle bundle = new Bundle();
				bundle = data.getExtras();
				// A missing key becomes "", so a search with no name returns the map to normal
				// reloading on moves.
				mEntName = bundle.getString(
						DoubleRoundSearchActivity.BUNDLE_ENTNAME, "");
				mBusiDistId = bundle.getString(
						DoubleRoundSearchActivity.BUNDLE_BUSIDISTID, "");
				mBusiTypeCode = bundle.getString(
						DoubleRoundSearchActivity.BUNDLE_BUSITYPECODE, "");
				// 根据地图缩放算出显示类型
				MapStatus mapStatus = mBaiduMap.getMapStatus();
				// For example, at zoom 14.5 the search result is loaded as counts; at 15 or above
				// it is loaded as named points with the list dialog.
				if (mapStatus.zoom < 15) {
					initNumData();
				} else {
					initNameData();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// The search dialog targets this fragment with REQUEST_SEARCH, which makes
			// onActivityResult apply the returned criteria.
			mEntListSearchDialogFragment = new EntListSearchDialogFragment();
			mEntListSearchDialogFragment.setTargetFragment(
					DoubleRoundFragment.this, REQUEST_SEARCH);
			mEntListSearchDialogFragment.show(getActivity()
					.getSupportFragmentManager(), "entListSearchDialogFragment");
			break;
		case R.id.iv_point:
			// Requests a new fix, which recentres the map at zoom 15 through locationCallBack.
			mBaiduLocation.start();
			break;
		case R.id.btn_ent:
			setSelect(0);
			break;
		case R.id.btn_risk:
			setSelect(1);
			break;
		case R.id.btn_hd:
			setSelect(2);
			break;
		}
	}

	/**
	 * 选中
	 * 
	 * @param type
	 */
	private void setSelect(int type) {
		// Pressing the button of the layer that is already active does nothing, so no request is
		// repeated.
		if (selectType != type) {
			selectType = type;
			btn_ent.setSelected(false);
			btn_risk.setSelected(false);
			btn_hd.setSelected(false);
			// 根据地图缩放算出显示类型
			MapStatus mapStatus = mBaiduMap.getMapStatus();
			if (mapStatus.zoom < 15) {
				initNumData();
			} else {
				// Marks this request as a layer switch so the handler accepts the point list even
				// while a name search is active.
				mLayerReload = true;
				initData();
			}
			switch (type) {
			case 0:
				btn_ent.setSelected(true);
				break;
			case 1:
				btn_risk.setSelected(true);
				break;
			case 2:
				btn_hd.setSelected(true);
				break;
			}
		}
	}

	/**
	 * 获取区县信息
	 */
	private void initCityData() {
		// Highlights the enterprise layer to match the default selectType of 0.
		btn_ent.setSelected(true);
		if (NetworkUtils.checkNetState(getActivity())) {
			AsyncCity asyncCity = new AsyncCity();
			asyncCity.execute();
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_serviceError);
		}
	}

	/**
	 * Fetches the city location XML in the background and parses it on the UI thread into mCBean,
	 * so the count view can use it.
	 */
	private final class AsyncCity extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = HttpUtil.sendPOSTRequest(
					Constant.HOST_UPDATE + "/app/cityloc.xml",
					null);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					mCBean = CityLocXmlUtils.parserVersionXml(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// If the fetch or the parse fails, an empty bean is installed and no districts are
			// drawn.
			if (mCBean == null) {
				mCBean = new CitiesLocBean();
			} else {
				mMapOverlayManger.showDistric(mCBean);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mMapView.onDestroy();
		mMapView = null;
	}

	/**
	 * 百度定位返回的坐标
	 */
	@Override
	public void locationCallBack(double longitude, double latitude) {
		// LatLng takes latitude first, so the callback's (longitude, latitude) arguments are
		// swapped here.
		LatLng llNew = new LatLng(latitude, longitude);// 使用baidu坐标是为了获取更新列表
		MapStatus mapStatus = new MapStatus.Builder().target(llNew).zoom(15)
				.build();
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory
				.newMapStatus(mapStatus));
		MyLocationData locData = new MyLocationData.Builder()
				.latitude(latitude).longitude(longitude).build();
		mBaiduMap.setMyLocationData(locData);
		// The map display uses Baidu coordinates, while the requests use the converted GPS values.
		LatLng gps = BaiduLocation.baidu2gps(longitude, latitude);
		mEntLat = gps.latitude + "";
		mEntLon = gps.longitude + "";

		if (StringUtils.isEmpty(mEntName)) {
			initData();
		}
	}

	@Override
	public void onMapStatusChange(MapStatus arg0) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus arg0) {
		// Compares the settled state with mMapStatus, the snapshot taken when the change started.
		MapStatus mapStatus = mBaiduMap.getMapStatus();
		com.baidu.mapapi.model.LatLng pointnew = mapStatus.target;
		float zoom = mapStatus.zoom;
		float oldZoom = mMapStatus.zoom;

		// Counts load only when the zoom drops from above 14: 15 to 13 loads them, but 13 to 12
		// does not, because the old zoom of 13 is not above 14.
		if (zoom < 15) {// 缩小后只执行一次
			if (oldZoom > 14 && StringUtils.isEmpty(mEntName)) {
				initNumData();
			}
		} else {// 拖动、放大情况
			com.baidu.mapapi.model.LatLng pointold = mMapStatus.target;
			// DistanceUtil returns metres, so a pan of more than 1000 m from the starting centre
			// reloads the points.
			Double distace = DistanceUtil.getDistance(pointnew, pointold);
			Double lat = pointnew.latitude;
			Double lon = pointnew.longitude;
			LatLng gps = BaiduLocation.baidu2gps(lon, lat);
			mEntLat = gps.latitude + "";
			mEntLon = gps.longitude + "";
			if (distace > 1000 && StringUtils.isEmpty(mEntName)) {
				initData();
			}
			// Zooming in from below 15 switches from counts back to points, so the list is
			// reloaded even without a long pan.
			if (oldZoom < 15 && StringUtils.isEmpty(mEntName)) {// 从小缩放到大的重复执行其他
				initData();
			}
		}
	}

	@Override
	public void onMapStatusChangeStart(MapStatus arg0) {
		// Captures the state before the gesture, for use as the baseline in
		// onMapStatusChangeFinish.
		mMapStatus = mBaiduMap.getMapStatus();
		com.baidu.mapapi.model.LatLng target = mMapStatus.target;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		// The cached view can still be attached to an old container. Removing it from that container lets
		// it be returned again without an "already has a parent" error.
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}
}
