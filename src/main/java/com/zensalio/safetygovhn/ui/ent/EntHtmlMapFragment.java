/*
 * Shows enterprises on a map page loaded into a WebView and drives that page by calling its
 * JavaScript functions through loadUrl. Once the page has loaded, device location starts, and each
 * fix stores the coordinates and, while no name has been searched, fetches the nearby enterprise
 * list. The three async fetches post their results to one Handler, which is also handed to the
 * page's JSInterface. The Handler parses results and redraws markers, or reacts to position, count
 * and marker-click messages. mEntlist holds the enterprises whose list positions are the marker
 * ids, so each redraw of enterprise markers is preceded by resetting it.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.annotation.SuppressLint;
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
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.zensalio.app.commons.cityloc.CitiesLocBean;
import com.zensalio.app.commons.cityloc.CityLocBean;
import com.zensalio.app.commons.cityloc.CityLocXmlUtils;
import com.zensalio.app.commons.gps.BaiduLocation;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEntMapList;
import com.zensalio.safetygovhn.asynctask.AsyncEntMapNameList;
import com.zensalio.safetygovhn.asynctask.AsyncEntMapNumList;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.ent.baidumap.EntHtmlListDialogFragment;
import com.zensalio.safetygovhn.ui.ent.baidumap.EntViewDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 百度地图的Fragment
 */
public class EntHtmlMapFragment extends Fragment implements View.OnClickListener,BaiduLocation.BaiduLocationListener {

    /**
     * Request code under which the enterprise-list dialog, registered through setTargetFragment,
     * hands the picked enterprise back to onActivityResult.
     */
    public static final int REQUEST_ENT = 200;

    // 消息标识
    private final static int MESSAGE_ENTLIST = 100;
    private final static int MESSAGE_ENTNUM = 101;
    private final static int MESSAGE_ENTNAME = 102;

    private JSInterface jsInterface;
    
    /**
     * Text of the last search; empty means the map shows enterprises around the current position,
     * and a non-empty value keeps location fixes and plain list results from replacing the search
     * result.
     */
    private String mEntName = "";
    /**
     * Coordinates kept as strings, set by location fixes or message 902 and passed to every async
     * fetch.
     */
    private String mEntLat = "";
    private String mEntLon = "";
    /**
     * Enterprises behind the markers on the page; a marker's id is its index here, so this must be
     * replaced whenever enterprise markers are redrawn.
     */
    private List<EnterpriseBean> mEntlist;

    private WebView webview;
    private View rootView;
    private Button btn_search;
    private EditText et_entName;

    private BaiduLocation mBaiduLocation;
    private EntHtmlListDialogFragment mEntListDialogFragment;

    private Handler mHandler;
    private Dialog mDialog;

    private ImageView iv_point;
    /**
     * City coordinates loaded by AsyncCity; while still null, count results (MESSAGE_ENTNUM) are
     * dropped.
     */
    private CitiesLocBean mCBean;
    
    // 用于存放所有mark的数据集合
    private Map<String, Marker> markMap = new HashMap<String, Marker>();
    @Override
    @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_index_map_html, null);
        // The handler is created first because initWebView passes it to JSInterface; the city
        // table is requested last, in the background.
        initHandler();
        initWebView();
        initView();
        initCityData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // A View can have only one parent, so the reused rootView is detached before being
        // returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location is only started after the page finishes loading, so the locator may still be
        // null here.
        if (mBaiduLocation != null) {
            mBaiduLocation.stop();
        }
        mDialog = null;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Fetches enterprises around mEntLat/mEntLon filtered by mEntName; the task gets the
        // progress dialog and delivers its result to mHandler under MESSAGE_ENTLIST, where it is
        // parsed as a JSON array.
        if (NetworkUtils.checkNetState(getActivity())) {
            Dialog dialog = ProgressDialogUtils.showProgressDialog(
                    getActivity(), getString(R.string.progress_title),
                    getString(R.string.progress_message));
              AsyncEntMapList async = new AsyncEntMapList(
                      getActivity(), dialog, mHandler, MESSAGE_ENTLIST,mEntName,mEntLat,mEntLon);
            async.execute();
        } else {
            ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
        }
    }

    /**
     * 初始化数据
     */
    private void initNameData() {
        // Same request inputs as initData but for a name search; the reply comes back as
        // MESSAGE_ENTNAME, which also opens the list dialog.
        if (NetworkUtils.checkNetState(getActivity())) {
            Dialog dialog = ProgressDialogUtils.showProgressDialog(
                    getActivity(), getString(R.string.progress_title),
                    getString(R.string.progress_message));
              AsyncEntMapNameList async = new AsyncEntMapNameList(
                      getActivity(), dialog, mHandler, MESSAGE_ENTNAME,mEntName,mEntLat,mEntLon);
            async.execute();
        } else {
            ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
        }
    }

    /**
     * 初始化数据
     */
    private void initNumData() {
        // Requests the per-district counts drawn as number markers; the reply comes back as
        // MESSAGE_ENTNUM.
        if (NetworkUtils.checkNetState(getActivity())) {
            Dialog dialog = ProgressDialogUtils.showProgressDialog(
                    getActivity(), getString(R.string.progress_title),
                    getString(R.string.progress_message));
              AsyncEntMapNumList async = new AsyncEntMapNumList(
                      getActivity(), dialog, mHandler, MESSAGE_ENTNUM,mEntName,mEntLat,mEntLon);
            async.execute();
        } else {
            ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
        }
    }

	/**
	 * Exposes the bridge to the page as JSInterface and sets the client whose onPageFinished
	 * starts location.
	 */
	private void initWebView() {
		  webview = (WebView)rootView.findViewById(R.id.webview);
		  webViewSetting(webview);
		  webview.loadUrl("file:///android_asset/html/indexmap/index.html");
		  jsInterface = new JSInterface(getActivity(), webview,mHandler );
		  webview.addJavascriptInterface(jsInterface, "JSInterface");
		  webview.setWebViewClient(new MyWebViewClient());
    }
	
	private void initView() {
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		et_entName = (EditText) rootView.findViewById(R.id.et_entName);
		
		btn_search.setOnClickListener(this);
	}
	
	public void webViewSetting(WebView webView) {
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);// 设置支持JS
		setting.setDomStorageEnabled(true);// 设置DOM存储
	}

    /**
     * 初始化消息处理
     */
    private void initHandler() {

        mHandler = new Handler() {

            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {

                // Every message is expected to carry a String or null in obj; message 903 never
                // reads it.
                String result = (String) msg.obj;
                switch (msg.what) {
                /** 企业列表 */
                case MESSAGE_ENTLIST:

                    // A null parse result counts as a service error, while an empty list is
                    // ignored; a list that arrives after a name search was made is ignored too, so
                    // it cannot overwrite the search result.
                    List<EnterpriseBean> list = JSONUtils.parseArray(result,
                            EnterpriseBean.class);
                    if (list != null) {
                        if (StringUtils.isEmpty(mEntName)) {
                            if (list.size() > 0) {
                                mEntlist = list;
                                refreshList(list);
                            }
                        }
                    } else {
                        ToastUtil.makeText(getActivity(),
                                R.string.app_serviceReturnError);
                    }
                    break;

                case MESSAGE_ENTNUM:

                    List<EnterpriseBean> numlist = JSONUtils.parseArray(result,
                            EnterpriseBean.class);
                    // Counts are drawn only once the city table has loaded; before that they are
                    // dropped without notice.
                    if (numlist != null) {
                    	if (mCBean != null) {
                    		refreshNum(numlist,mCBean);
                    	}

                    } else {
                    	ToastUtil.makeText(getActivity(),
                    			R.string.app_serviceReturnError);
                    }
                    break;
                case MESSAGE_ENTNAME:

                    List<EnterpriseBean> namelist = JSONUtils.parseArray(result,
                            EnterpriseBean.class);
                    if (namelist != null) {
                        // getActivity() is checked because the dialog needs the activity's
                        // fragment manager. The same list is drawn and passed to the dialog, and
                        // the pick returns through onActivityResult under REQUEST_ENT.
                        if (namelist.size() > 0 && getActivity() != null) {
                        	 mEntlist = namelist;

                        	refreshList(namelist);

                            Bundle b = new Bundle();
                            b.putSerializable("bundle_list",
                                    (Serializable) namelist);
                            mEntListDialogFragment = new EntHtmlListDialogFragment();
                            mEntListDialogFragment.setTargetFragment(EntHtmlMapFragment.this,
                                    REQUEST_ENT);
                            mEntListDialogFragment.setArguments(b);
                            mEntListDialogFragment.show(getActivity()
                                    .getSupportFragmentManager(),
                                    "entListDialogFragment");
                        }
                    } else {
                    	ToastUtil.makeText(getActivity(),
                    			R.string.app_serviceReturnError);
                    }
                    break;
                // Position arrives as "longitude,latitude": for "113.2,23.1", arr[0] 113.2 becomes
                // mEntLon and arr[1] 23.1 mEntLat, then the nearby list is fetched. Unlike
                // locationCallBack, this fetch runs even after a name search.
                case 902:// 得到位置回调
                	String[] arr=result.split(",");
                    mEntLat=arr[1];
                    mEntLon=arr[0];
                    initData();
                    break;
                case 903:
                	initNumData();
                	break;
                case 904://Maker事件
                	// obj holds the marker id as decimal text, which is the index into mEntlist.
                	if (StringUtils.isNotEmpty(result)) {
                		int i=Integer.valueOf(result);
                		onMarkerClick(i);
                	}
                	
                	break;

                }
            }
        };
    }
    
    /**
     * Clears all three marker layers so province, count and single markers from earlier views do
     * not stay, adds one marker per enterprise with a latitude, then calls addEntList. The id is
     * the position in list, not a running count, so for A (no latitude), B, C the markers get ids
     * 1 and 2 and still resolve to B and C.
     */
    public void refreshList(List<EnterpriseBean> list) {
    	
    	Map<String, Marker> overlays = new HashMap<String, Marker>();
    	webview.loadUrl("javascript:clearMarkersProvince()");
    	
    	webview.loadUrl("javascript:clearMarkersEnt()");
    	webview.loadUrl("javascript:clearMarkersEntSingle()");
    	
    	for (int i=0;i<list.size();i++) {
    		EnterpriseBean bean=list.get(i);
            String lat = bean.getLatitude();
            if(StringUtils.isNotEmpty(lat)){
            	Bundle bundle = new Bundle();
            	bundle.putSerializable("bundle_entbean", bean);

            	String id = bean.getEntUuid();
            	webview.loadUrl("javascript:addEntMaker('"+escapeJs(bean.getLatitude())+"','"+escapeJs(bean.getLongitude())+"','"+i+"')");
            }
    	}
    	webview.loadUrl("javascript:addEntList()");
    	
    }
    /**
     * Looks up the enterprise by marker id and opens its detail dialog only if it has a name; i
     * must be a valid index of the current mEntlist.
     */
    public void onMarkerClick(int i) {
    	EnterpriseBean bean=mEntlist.get(i);
    	if (bean!=null) {
    		String title = bean.getEntName();
    		if (StringUtils.isNotEmpty(title)) {
    			Bundle bundle = new Bundle();
    			bundle.putSerializable("bundle_entbean", bean);
    			EntViewDialogFragment dialogFP = new EntViewDialogFragment();
    			dialogFP.setArguments(bundle);
    			dialogFP.show(getActivity().getFragmentManager(),
    					"entViewDialogFragment");
    		}
    	}
    }

	/**
	 * For each row whose remark1 is non-empty and not "0", draws a number marker at every city
	 * whose name occurs in the row's district name, labelled with remark1 and tagged with the
	 * district id. A district "Xcity Ydistrict" with remark1 "12" and a city entry "Xcity" gets a
	 * "12" marker at that city's coordinates; a name containing two city names yields two markers.
	 */
	public void refreshNum(List<EnterpriseBean> list, CitiesLocBean locbean) {
		
		Map<String, Marker> overlays = new HashMap<String, Marker>();
		List<CityLocBean> citylist = locbean.getList();

		webview.loadUrl("javascript:clearMarkersProvince()");

		webview.loadUrl("javascript:clearMarkersEnt()");
		webview.loadUrl("javascript:clearMarkersEntSingle()");

		for (EnterpriseBean bean : list) {

			if (StringUtils.isNotEmpty(bean.getRemark1())) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("bundle_entbean", bean);

				String id = bean.getBusiDistId();
				String title = bean.getBusiDistName();
				for (CityLocBean citem : citylist) {
					if (title.contains(citem.getCityname())) {
						if(!bean.getRemark1().equals("0")){
							webview.loadUrl("javascript:addNumMaker('"	+ escapeJs(citem.getLat())+ "','"	+ escapeJs(citem.getLon()) + "','"+ escapeJs(bean.getRemark1()) + "','" + escapeJs(id) + "')");

						}
					}
				}
			}
		}
		webview.loadUrl("javascript:addNumList()");

	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mEntlist becomes just the picked entry so the single marker's id 0 resolves to it; the
        // dialog is closed and the map is centred on that enterprise.
        if (requestCode == REQUEST_ENT) {
        	Bundle b = new Bundle();
        	b = data.getExtras();
        	EnterpriseBean ent = (EnterpriseBean)b
        			.getSerializable("bundle_entbean");
        	mEntlist=new ArrayList<EnterpriseBean>();
        	mEntlist.add(ent);
        	refreshSingle(mEntlist);
        	mEntListDialogFragment.dismiss();
        	webview.loadUrl("javascript:locBack('"+escapeJs(ent.getLatitude())+"','"+escapeJs(ent.getLongitude())+"')");
        }
    }

    private static String escapeJs(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            if ((c < 128 && Character.isLetterOrDigit(c)) || c == '.' || c == '-' || c == '_' || c == ' ') {
                sb.append(c);
            } else {
                sb.append("\\u").append(String.format("%04x", (int) c));
            }
        }
        return sb.toString();
    }
	/**
	 * Shows only the first entry of list as a single marker with id 0, matching index 0 of
	 * mEntlist; list must not be empty.
	 */
	public void refreshSingle(List<EnterpriseBean> list) {
		webview.loadUrl("javascript:clearMarkersProvince()");
		webview.loadUrl("javascript:clearMarkersEnt()");
		webview.loadUrl("javascript:clearMarkersEntSingle()");
			EnterpriseBean bean=list.get(0);
			String lat = bean.getLatitude();
			if(StringUtils.isNotEmpty(lat)){
				Bundle bundle = new Bundle();
				bundle.putSerializable("bundle_entbean", bean);


				String id = bean.getEntUuid();
				webview.loadUrl("javascript:addEntSingleMaker('"+escapeJs(bean.getLatitude())+"','"+escapeJs(bean.getLongitude())+"','0')");
			}

	}
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_search:
        	ActivityUtils.hideInputMethodByEditText(getActivity(),
        			et_entName);
        	// mEntName is stored before branching, so later location fixes and list results see
        	// the search. Empty text asks the page to refresh through refsh() and leaves mEntlist
        	// as it is; any other text starts a name search.
        	mEntName = et_entName.getText().toString();
        	if (StringUtils.isEmpty(mEntName)) {
        		webview.loadUrl("javascript:refsh()");
        		
        	} else {
        		initNameData();
        	}

            break;
        default:
            break;
        }
    }
    
    /**
     * Loads the city coordinate table used for count markers; without network it is never loaded,
     * and counts are not drawn.
     */
    private void initCityData(){
		if(NetworkUtils.checkNetState(getActivity())){
			AsyncCity async = new AsyncCity();
			async.execute();
		} else {
			ToastUtil.makeText(getActivity(),
					R.string.app_serviceError);
		}
    }
    
	public void showDistric(CitiesLocBean bean) {


		List<CityLocBean> list = bean.getList();
		for (CityLocBean citem : list) {
			String title = citem.getCityname();
		}

	}


	@Override
	public void locationCallBack(double longitude, double latitude) {
		// The Baidu coordinate is converted before it is stored. The nearby list is reloaded only
		// while no name has been searched, but the page is centred on every fix.
		LatLng ll1 = BaiduLocation.baidu2gps(longitude, latitude);
        
        mEntLat = ll1.latitude + "";
        mEntLon = ll1.longitude + "";
        if (StringUtils.isEmpty(mEntName)) {
    		initData();
        }
        webview.loadUrl("javascript:locBack('"+mEntLat+"','"+mEntLon+"')");
	}
    
    /**
     * Requests the city XML off the main thread; onPostExecute runs on the main thread, so mCBean
     * is written on the same thread the handler reads it from.
     */
    private final class AsyncCity extends
    AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			return HttpUtil
					.sendPOSTRequest(
							Constant.HOST_UPDATE + "/app/cityloc.xml",
							null);
		}

		@Override
		protected void onPostExecute(String result) {

			if (result != null) {
				try {
					mCBean = CityLocXmlUtils
							.parserVersionXml(result);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// When the request or the parse fails, mCBean becomes an empty bean, which is
			// non-null, so later count messages reach refreshNum with it.
			if (mCBean == null) {
				mCBean = new CitiesLocBean();
			} else {
				showDistric(mCBean);
			}


		}
	}
    
    private class MyWebViewClient extends WebViewClient{

		@Override
		public void onPageFinished(WebView view, String url) {
			// Location starts only after the page's JavaScript exists, because each fix calls
			// locBack on it.
			mBaiduLocation = new BaiduLocation(getActivity(), EntHtmlMapFragment.this);
			mBaiduLocation.start();
		}
    	
    }
    

}
