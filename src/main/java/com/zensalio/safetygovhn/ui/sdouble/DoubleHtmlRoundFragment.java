/*
 * Shows a local HTML map page in a WebView and drives it from Java by loading `javascript:` URLs
 * that clear marker layers and add enterprise or per-district count markers. Requests that reach
 * mHandler with codes 902–905 carry coordinates, a zoom level or a marker index. The handler
 * stores these in the shared mEntLat/mEntLon fields and starts one of three async fetches. Each
 * fetch posts its JSON back under MESSAGE_ENTLIST, MESSAGE_ENTNUM or MESSAGE_ENTNAME, and the
 * handler passes the parsed list to a refresh method. The search filters, selectType, mEntlist
 * (which marker indexes point into) and the mCBean city coordinates are shared across these steps.
 * initHandler must run before initWebView, and initView before initCityData.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.zensalio.app.commons.cityloc.CitiesLocBean;
import com.zensalio.app.commons.cityloc.CityLocBean;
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
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.ent.baidumap.DoubleEntListDialogFragment;
import com.zensalio.safetygovhn.ui.ent.baidumap.EntListSearchDialogFragment;
import com.zensalio.safetygovhn.ui.ent.baidumap.EntViewDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Map screen that serves both as the page's Java bridge target and as the Baidu location listener.
 */
public class DoubleHtmlRoundFragment extends Fragment implements View.OnClickListener,BaiduLocation.BaiduLocationListener{


	private View rootView;
	private WebView webview;
	/**
	 * Codes under which the async tasks report results back to mHandler.
	 */
	private static final int MESSAGE_ENTLIST = 100;
	private static final int MESSAGE_ENTNUM = 101;
	private static final int MESSAGE_ENTNAME = 102;
	private Handler mHandler;
	private BaiduLocation mBaiduLocation;
	private Button btn_search;
	private Button btn_ent;
	private Button btn_risk;
	private Button btn_hd;
	private ImageView iv_point;

	/**
	 * List that the page's marker indexes refer to; onMarkerClick looks enterprises up in it by
	 * position.
	 */
	private List<EnterpriseBean> mEntlist;
	private Dialog mDialog;
	private MapStatus mMapStatus;
	private JSInterface jsInterface;

	//企业监管进入页面，返回的需要的数据;企业代码、区县、行业类别代码
	public static final int REQUEST_ENT = 200;
	public static final int REQUEST_SEARCH = 201;
	private EntListSearchDialogFragment mEntListSearchDialogFragment;
	private DoubleEntListDialogFragment mEntListDialogFragment;
	/**
	 * When this and the two filters below are all empty, a zoom report is treated as a first load
	 * rather than a filtered search.
	 */
	private String mEntName = "";//企业名称，企业代码
	private String mBusiDistId = "";//企业所在区县
	private String mBusiTypeCode = "";//企业行业类别代码
	private String mEntLat = "";
	private String mEntLon = "";
	private Map<String,Marker> markMap = new HashMap<String,Marker>();
	/**
	 * City coordinates used to place district count markers; stays null until AsyncCity finishes,
	 * and refreshNum draws nothing while it is null.
	 */
	private CitiesLocBean mCBean;
	/**
	 * 0, 1 or 2, set by the three tab buttons; chooses which remark field supplies the count shown
	 * on markers.
	 */
	private int selectType = 0;

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflated without a parent because onCreateView attaches and re-detaches this single
		// instance.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_doubleround_htmlmap, null);

		//初始化Handler
		initHandler();	
		initWebView();
		initView();
		//初始化城市数据
		initCityData();
	}


	/**
	 * Fetches enterprises near mEntLat/mEntLon using the district and industry filters; the result
	 * comes back as MESSAGE_ENTLIST.
	 */
	private void initData(){
		if(NetworkUtils.checkNetState(getActivity())){
			Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(), getString(R.string.progress_title), getString(R.string.progress_message));
			AsyncRoEntMapList asyncEntMapList = new AsyncRoEntMapList(getActivity(),dialog,mHandler,MESSAGE_ENTLIST,mEntName,mEntLat,mEntLon,mBusiDistId,mBusiTypeCode);
			asyncEntMapList.execute();
		}else{
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}
	/**
	 * Same query as initData, but the result is routed to MESSAGE_ENTNAME, which also opens the
	 * enterprise picker.
	 */
	private void initNameData(){
		if(NetworkUtils.checkNetState(getActivity())){
			Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(), getString(R.string.progress_title), getString(R.string.progress_message));
			AsyncRoEntMapNameList asyncEntMapNameList = new AsyncRoEntMapNameList(getActivity(),dialog,mHandler,MESSAGE_ENTNAME,mEntName,mEntLat,mEntLon,mBusiDistId,mBusiTypeCode);
			asyncEntMapNameList.execute();
		}else{
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}
	/**
	 * Fetches the per-district count rows used at low zoom; unlike the other two fetches, it takes
	 * no district or industry filter.
	 */
	private void initNumData(){
		if(NetworkUtils.checkNetState(getActivity())){
			Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(), getString(R.string.progress_title), getString(R.string.progress_message));
			AsyncRoEntMapNumList asyncEntMapNumList = new AsyncRoEntMapNumList(getActivity(),dialog,mHandler,MESSAGE_ENTNUM,mEntName,mEntLat,mEntLon);
			asyncEntMapNumList.execute();
		}else{
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}

	private void initView(){
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_ent = (Button) rootView.findViewById(R.id.btn_ent);
		btn_risk = (Button) rootView.findViewById(R.id.btn_risk);
		btn_hd = (Button) rootView.findViewById(R.id.btn_hd);
		iv_point = (ImageView) rootView.findViewById(R.id.iv_point);
		// Location results arrive in locationCallBack because this fragment is passed as the
		// listener.
		mBaiduLocation = new BaiduLocation(getActivity(),this);

		iv_point.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		btn_ent.setOnClickListener(this);
		btn_risk.setOnClickListener(this);
		btn_hd.setOnClickListener(this);

	}
	private void initWebView(){
		webview = (WebView) rootView.findViewById(R.id.webview);
		webViewSetting(webview);
		webview.loadUrl("file:///android_asset/html/indexmap/doubleindex.html");
		// JSInterface is given mHandler, so mHandler must already exist, and initHandler runs
		// first for that reason.
		jsInterface = new JSInterface(getActivity(),webview,mHandler);
		webview.addJavascriptInterface(jsInterface,"JSInterface");
		// Location is started only after the page finishes loading, so that the page's locBack
		// function exists when the callback calls it.
		webview.setWebViewClient(new MyWebViewClient());
	}

	public void webViewSetting(WebView webView){
		WebSettings setting = webView.getSettings();
		// JavaScript must be enabled both for the map page and for every `javascript:` call this
		// class makes.
		setting.setJavaScriptEnabled(true);
		setting.setDomStorageEnabled(true);
	}
	private void initHandler(){
		mHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {	
				// Every message is expected to carry a String payload; a different type throws
				// ClassCastException.
				String result = (String) msg.obj;
				switch (msg.what) {
				case MESSAGE_ENTLIST:
					List<EnterpriseBean> list = JSONUtils.parseArray(result,EnterpriseBean.class);
					if(list!=null){
						// A plain list result is drawn only when no name filter is set, and an
						// empty list leaves the current markers in place.
						if(StringUtils.isEmpty(mEntName)){
							if(list.size() > 0){
								mEntlist = list;
								// Tabs 1 and 2 draw count markers, while tab 0 draws plain
								// enterprise markers.
								if(selectType == 1 ){
									refreshListNum(list,selectType);
								}else if(selectType == 2){
									refreshListNum(list,selectType);
								}else{
									refreshList(list);
								}
							}
						}
					}else{
						ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
					}
					break;	
				case MESSAGE_ENTNUM:
					List<EnterpriseBean> numList = JSONUtils.parseArray(result,EnterpriseBean.class);
					if(numList!=null){
						refreshNum(numList,mCBean,selectType);
					}else{
						ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
					}
					break;	
				case MESSAGE_ENTNAME:
					List<EnterpriseBean> nameList = JSONUtils.parseArray(result,EnterpriseBean.class);
					if(nameList!=null){
						if(nameList.size() > 0){
							mEntlist = nameList;
							if(selectType == 1){
								refreshListNum(nameList,selectType);
							}else if(selectType == 2){
								refreshListNum(nameList,selectType);
							}
							else{
								refreshList(nameList);
							}
							//跳转企业选择界面
							Bundle bundle = new Bundle();
							// The picker returns the chosen enterprise through onActivityResult
							// with REQUEST_ENT, because this fragment is its target.
							bundle.putSerializable("bundle_list",(Serializable)nameList);
							mEntListDialogFragment = new DoubleEntListDialogFragment();

							mEntListDialogFragment.setTargetFragment(DoubleHtmlRoundFragment.this,REQUEST_ENT);
							mEntListDialogFragment.setArguments(bundle);
							mEntListDialogFragment.show(getActivity().getSupportFragmentManager(),"entListDialogFragment");
						}else{
							// An empty search result removes every marker held in markMap.
							if(markMap!=null){
								for(Map.Entry<String, Marker> m : markMap.entrySet()){
									m.getValue().remove();
								}
							}
						}
					}else{
						ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
					}
					break;	
				case 902:
					// The payload is "lon,lat": for "113.6,34.7", mEntLon becomes "113.6" and
					// mEntLat "34.7". A payload without a comma throws.
					String[] arr = result.split(",");
					mEntLat = arr[1];
					mEntLon = arr[0];
					initData();
					break;
				case 903:
					initNumData();
					break;
				case 904:
					if(StringUtils.isNotEmpty(result)){
						// The payload is a marker index into mEntlist; non-numeric text throws
						// NumberFormatException.
						int i = Integer.valueOf(result);
						onMarkerClick(i);
					}
					break;
				case 905:
					if(StringUtils.isNotEmpty(result)){
						String[] arrs = result.split(",");
						mEntLat = arrs[1];
						mEntLon = arrs[0];
						// The payload is "lon,lat,zoom". For example, "113.6,34.7,9" loads
						// district counts, while a zoom of 12 falls through to the enterprise
						// fetches below.
						String zooms = arrs[2];
						if(Float.valueOf(zooms)<11){
							//调用人数接口
							initNumData();
							return;
						}
						// If any filter from the search dialog is set, the name-based fetch is
						// used.
						if(StringUtils.isEmpty(mEntName) && StringUtils.isEmpty(mBusiDistId) && StringUtils.isEmpty(mBusiTypeCode)){
							//此时表示为首次获取
							initData();			
						}else{
							//点击查询后条件
							initNameData();
						}	
					}
					break;
				default:
					break;
				}
			}

		};
	}
	/**
	 * Clears all four marker layers, then adds one marker for each enterprise that has a latitude.
	 * The list position i is passed as the marker id, so a click comes back as code 904 and
	 * resolves through mEntlist.get(i).
	 */
	public  void refreshList(List<EnterpriseBean> list){
		Map<String,Marker> map = new HashMap<String, Marker>();

		webview.loadUrl("javascript:clearMarkersProvince()");
		webview.loadUrl("javascript:clearMarkersEnt()");
		webview.loadUrl("javascript:clearentNumProvince()");
		webview.loadUrl("javascript:clearMarkersEntSingle()");
		for(int i=0;i<list.size();i++){
			EnterpriseBean bean = list.get(i);
			if(StringUtils.isNotEmpty(bean.getLatitude())){
				Bundle bundle = new Bundle();
				bundle.putSerializable("bundle_entbean", bean);
				String code = bean.getEntUuid();
				webview.loadUrl("javascript:addEntMaker('"+jsEscape(bean.getLatitude())+"','"+jsEscape(bean.getLongitude())
						+"','"+i+"')");
			}
		}

		webview.loadUrl("javascript:addEntList()");
	}
	/**
	 * Tab 1 shows remark1 and tab 2 shows remark2 as the marker label. Only counts above zero are
	 * drawn, so "0" or "-3" adds no marker, and non-numeric text throws.
	 */
	public void refreshListNum(List<EnterpriseBean> list,int selectType){
		Map<String,Marker> map = new HashMap<String, Marker>();

		webview.loadUrl("javascript:clearMarkersProvince()");
		webview.loadUrl("javascript:clearMarkersEnt()");
		webview.loadUrl("javascript:clearentNumProvince()");
		webview.loadUrl("javascript:clearMarkersEntSingle()");
		for(int i=0;i<list.size();i++){
			EnterpriseBean bean = list.get(i);
			if(StringUtils.isNotEmpty(bean.getLatitude())){
				Bundle bundle = new Bundle();
				bundle.putSerializable("bundle_entbean", bean);
				String code = bean.getEntUuid();
				String num = bean.getRemark1();
				if(selectType == 1){
					num = bean.getRemark1();
				}else if(selectType == 2){
					num = bean.getRemark2();
				}
				if(StringUtils.isNotEmpty(num)){
					int nums = Integer.valueOf(num);
					if(nums > 0){
						webview.loadUrl("javascript:addEntNumMaker('"+jsEscape(bean.getLatitude())+"','"+jsEscape(bean.getLongitude())
								+"','"+jsEscape(num)+"','"+i+"')");
					}
				}

			}
		}
		webview.loadUrl("javascript:addEntNumList()");
	}

	/**
	 * mEntlist must hold at least i+1 entries. The detail dialog is shown only for an enterprise
	 * that has a name, and it is shown through the activity's platform fragment manager.
	 */
	public void onMarkerClick(int i){
		EnterpriseBean bean = mEntlist.get(i);
		if(bean != null){
			if(StringUtils.isNotEmpty(bean.getEntName())){
				Bundle bundle = new Bundle();
				bundle.putSerializable("bundle_entbean", bean);
				EntViewDialogFragment entViewDialogFragment = new EntViewDialogFragment();
				entViewDialogFragment.setArguments(bundle);
				entViewDialogFragment.show(getActivity().getFragmentManager(),"entViewDialogFragment");

			}
		}
	}

	/**
	 * Places count markers at city coordinates rather than enterprise positions. A row is drawn
	 * for every city whose name appears inside the row's district name, so one row can produce
	 * several markers. A remark1 of "0" skips the row in every tab.
	 */
	public void refreshNum(List<EnterpriseBean> list,CitiesLocBean locbean,int selectType){
		Map<String,Marker> map = new HashMap<String, Marker>();
		if(locbean == null){
			return;
		}
		List<CityLocBean> citylist= locbean.getList();

		webview.loadUrl("javascript:clearMarkersProvince()");
		webview.loadUrl("javascript:clearMarkersEnt()");
		webview.loadUrl("javascript:clearMarkersEntSingle()");
		webview.loadUrl("javascript:clearentNumProvince()");

		for(EnterpriseBean bean : list){
			if(StringUtils.isNotEmpty(bean.getRemark1())){
				Bundle bundle = new Bundle();
				bundle.putSerializable("bundle_entbean", bean);
				String busiDistid = bean.getBusiDistId();
				String busiDistname = bean.getBusiDistName();
				for(CityLocBean cityLocBean : citylist){
					String cityname = cityLocBean.getCityname();
					if(busiDistname.contains(cityname)){
						//排除没有数据的点
						if(bean.getRemark1().equals("0")){
							continue;
						}
						String num = bean.getRemark1();
						if(selectType == 1){
							num = bean.getRemark2();
							if(StringUtils.isNotEmpty(num) && Integer.parseInt(num) >=10000){
								// Counts of 10000 or more are shortened by dropping the last four
								// digits and adding "w+", so "123456" becomes "12w+" and "10000"
								// becomes "1w+".
								num = num.substring(0,num.length()-4);
								num+="w+";
							}
						}else if(selectType == 2){
							num = bean.getRemark3();
							if(StringUtils.isNotEmpty(num) && Integer.parseInt(num) >=10000){
								num = num.substring(0,num.length()-4);
								num+="w+";
							}
						}
						webview.loadUrl("javascript:addNumMaker('"+jsEscape(cityLocBean.getLat())+"','"+jsEscape(cityLocBean.getLon())+"','"+jsEscape(num)+"','"+jsEscape(busiDistid)+"')");
					}
				}
			}
		}
		webview.loadUrl("javascript:addNumList()");
	}

	/**
	 * Draws only the first enterprise in the list, on its own layer with id 0, which matches index
	 * 0 of the one-element mEntlist set by onActivityResult.
	 */
	public  void refreshSingle(List<EnterpriseBean> list,int selectType){
		webview.loadUrl("javascript:clearMarkersProvince()");
		webview.loadUrl("javascript:clearMarkersEnt()");
		webview.loadUrl("javascript:clearMarkersEntSingle()");
		webview.loadUrl("javascript:clearentNumProvince()");


		EnterpriseBean bean = list.get(0);
		if(StringUtils.isNotEmpty(bean.getLatitude())){
			Bundle bundle = new Bundle();
			bundle.putSerializable("bundle_entbean", bean);
			String code = bean.getEntUuid();
			webview.loadUrl("javascript:addEntSingleMaker('"+jsEscape(bean.getLatitude())+"','"+jsEscape(bean.getLongitude())+"','0')");

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==REQUEST_ENT){//企业信息界面返回
			Bundle budle = new Bundle();
			EnterpriseBean bean = (EnterpriseBean) data.getExtras().getSerializable("bundle_entbean");
			mEntlist =new ArrayList<EnterpriseBean>();
			mEntlist.add(bean);
			refreshSingle(mEntlist,selectType);
			mEntListDialogFragment.dismiss();
			webview.loadUrl("javascript:locBack('"+jsEscape(bean.getLatitude())+"','"+jsEscape(bean.getLongitude())+"')");
			mEntListDialogFragment.dismiss();
		}else if(requestCode==REQUEST_SEARCH){
			// A search result stores the three filters and clears the map. getZoom then asks the
			// page to report its position and zoom, which comes back as code 905 and picks the
			// fetch.
			if(data!=null){
				mEntListSearchDialogFragment.dismiss();
				Bundle bundle = new Bundle();
				bundle = data.getExtras();
				mEntName = bundle.getString("entname","");
				mBusiDistId = bundle.getString("busidistid","");
				mBusiTypeCode = bundle.getString("busitypecode","");
				webview.loadUrl("javascript:clearMarkersProvince()");
				webview.loadUrl("javascript:clearMarkersEnt()");
				webview.loadUrl("javascript:clearentNumProvince()");
				webview.loadUrl("javascript:clearMarkersEntSingle()");
				webview.loadUrl("javascript:getZoom()");
			}
		}
	}

	@Override
	public void onClick(View v) {	
		switch (v.getId()) {
		case R.id.btn_search:
			mEntListSearchDialogFragment = new EntListSearchDialogFragment();
			mEntListSearchDialogFragment.setTargetFragment(this,REQUEST_SEARCH);
			mEntListSearchDialogFragment.show(getActivity().getSupportFragmentManager(),"entListSearchDialogFragment");
			break;
		case R.id.iv_point:
			//调用百度定位，获取当前位置，并进行标记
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
		default:
			break;
		}

	}
	/**
	 * Does nothing when the tab is already selected. Otherwise it re-requests the zoom so the data
	 * reloads and redraws in the new tab's mode.
	 */
	private void setSelect(int type){
		if(selectType != type){
			selectType = type;
			btn_ent.setSelected(false);
			btn_risk.setSelected(false);
			btn_hd.setSelected(false);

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
			default:
				break;
			}
			webview.loadUrl("javascript:getZoom()");

		}
	}

	private void initCityData(){
		// Marks the first tab to match the initial selectType of 0; btn_ent must already be set by
		// initView.
		btn_ent.setSelected(true);
		if(NetworkUtils.checkNetState(getActivity())){
			AsyncCity asyncCity = new AsyncCity();
			asyncCity.execute();
		}else{
			// Without a network, mCBean stays null and district count markers are never drawn.
			ToastUtil.makeText(getActivity(), R.string.app_serviceError);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private static String jsEscape(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '.' || c == '-' || c == '_') {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	@Override
	public void locationCallBack(double longitude, double latitude) {
		LatLng gps = BaiduLocation.baidu2gps(longitude, latitude);
		mEntLat = gps.latitude+"";
		mEntLon = gps.longitude+"";
		if(StringUtils.isEmpty(mEntName)){
			initData();			
		}
		webview.loadUrl("javascript:locBack('"+mEntLat+"','"+mEntLon+"')");
	}	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
		ViewGroup parentView = (ViewGroup) rootView.getParent();
		if(parentView!=null){
			parentView.removeView(rootView);
		}		
		return rootView;
	}


	/**
	 * Downloads the city coordinate XML with a POST request. If the download fails or the XML
	 * cannot be parsed, mCBean falls back to an empty CitiesLocBean.
	 */
	private final class AsyncCity extends AsyncTask<String, Integer, String>{

		@Override
		protected String doInBackground(String... params) {

			return HttpUtil.sendPOSTRequest(Constant.HOST_UPDATE+"/app/cityloc.xml", null);
		}

		@Override
		protected void onPostExecute(String result) {
			if(result!=null){
				try {
					mCBean = CityLocXmlUtils.parserVersionXml(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(mCBean == null){
				mCBean = new CitiesLocBean();
			}
		}	
	}


	/**
	 * Every completed page load creates and starts a new BaiduLocation, replacing the one created
	 * in initView.
	 */
	private class MyWebViewClient extends WebViewClient{  
		@Override  
		public void onPageFinished(WebView webView, String url) {

			mBaiduLocation = new BaiduLocation(getActivity(),DoubleHtmlRoundFragment.this);
			mBaiduLocation.start();	

		}  
	}  
}
