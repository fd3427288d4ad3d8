/*
 * Renders an emergency-equipment summary table that can be drilled down by area. onCreate inflates
 * the layout once, builds the Handler and starts a background request. The request reports back
 * through mHandler, which parses the JSON array and hands it to showData. showData appends a total
 * row and one striped row per area into wr_areas, summing their counts. Tapping an area name
 * stores its id in mBusiDistId, clears the table and requests again, and subclasses supply the
 * category code through getSourceCode.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEquipTableView;
import com.zensalio.safetygovhn.bean.AcTableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 应急装备报表界面
 */
public abstract class AccrescueEquipTableFragment extends Fragment implements View.OnClickListener{

	/**
	 * Inflated once in onCreate without a parent and returned again by each onCreateView call, so
	 * the table keeps its rows while the fragment's view is recreated.
	 */
	private View rootView;

	/**
	 * Area id sent with each table request; it is empty until an area name or count cell is
	 * tapped, and is then overwritten by that row's tag.
	 */
	private String mBusiDistId = "";
	
	private String source = "";
	
	/**
	 * Container that receives the total row and all area rows; showData only appends to it, so
	 * callers clear it before reloading.
	 */
	private LinearLayout wr_areas;
	
	private Handler mHandler;

	/** 获取表格数据 */
	private static final int MESSAGE_EQUIPVIEW = 100;
	/**
	 * Set only by the two sample builders; the Handler path works on its own local list.
	 */
	private ArrayList<AcTableBean> list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView and initData depend on rootView, so the layout must be inflated before them,
		// and initHandler must run before initData because the request is given mHandler.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_team_head_table, null);
		initHandler();
		initView();
		initData();
	}
	
	/**
	 * Fills the table with ten sample rows whose counts are 0 through 9, so the total row shows
	 * 45; their level code SYS1703 leaves every area name clickable for drill-down.
	 */
	public void test(){
		list = new ArrayList<AcTableBean>();
		for (int i = 0; i < 10; i++) {
			AcTableBean bean = new AcTableBean();
			bean.setBusiDistId("0"+i);
			bean.setBusiDistName("驻马店市");
			bean.setBusiLevelCode("SYS1703");
			bean.setNum(""+i);
			list.add(bean);
		}
		showData(list);
	}
	
	/**
	 * Same ten sample rows as test, but with level code SYS1704, so showData attaches no
	 * drill-down listener to the area names.
	 */
	public void test1(){
		list = new ArrayList<AcTableBean>();
		for (int i = 0; i < 10; i++) {
			AcTableBean bean = new AcTableBean();
			bean.setBusiDistId("0"+i);
			bean.setBusiDistName("汝南县");
			bean.setBusiLevelCode("SYS1704");
			bean.setNum(""+i);
			list.add(bean);
		}
		showData(list);
	}

	/**
	 * 
	* @Title: initHandler
	* @Description: 初始化Handler
	* @return void    返回类型
	* @throws
	 */
	public void initHandler() {
		// The Handler is bound to the Looper of the thread calling onCreate, the main thread, so
		// showData can touch views directly.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_EQUIPVIEW:
					// A reply may arrive after the fragment has detached; getActivity is then null
					// and the result is dropped instead of building views.
					if (getActivity() == null) {
						break;
					}
					String result = (String) msg.obj;
					// msg.obj holds the raw JSON text; only a null parse result, not an empty
					// list, triggers the service error toast.
					List<AcTableBean> list = JSONUtils.parseArray(result, AcTableBean.class);
					if (list != null) {
						showData(list);
					} else {
						ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
					}
					break;
				}
			}
		};
	}

	/**
	 * 
	* @Title: initView
	* @Description: 初始化视图
	* @param @return void
	* @throws
	 */
	public void initView() {
		wr_areas = (LinearLayout) rootView.findViewById(R.id.wr_areas);
	}

	/**
	 * 
	* @Title: initData
	* @Description: 初始化数据
	* @param 
	* @return void    返回类型
	* @throws
	 */
	public void initData() {
		
		// The category is re-read from the subclass on every load, including each drill-down.
		source = getSourceCode();
		if (NetworkUtils.checkNetState(getActivity())) {

			// The progress dialog is created here and handed to the task together with mHandler
			// and MESSAGE_EQUIPVIEW, the what value the Handler switches on.
			Dialog mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title,
					R.string.progress_message);
			// 查询列表数据
			AsyncEquipTableView asyncEntHdList = new AsyncEquipTableView(getActivity(), mDialog, mHandler,
					MESSAGE_EQUIPVIEW, mBusiDistId, source);
			asyncEntHdList.execute();
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}

	/**
	 * 
	* @Title: showData
	* @Description: 显示表格数据
	* @param @param list
	* @return void    返回类型
	* @throws
	 */
	public void showData(List<AcTableBean> list) {
		// 暂存父控件下面的所有子控件
		LinearLayout llWashingRoomItems = new LinearLayout(rootView.getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		llWashingRoomItems.setLayoutParams(params);

		// The total row is added first so it sits above the area rows; its tag is an empty string
		// and its text is filled in only after the loop.
		LinearLayout view1 = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.activity_team_one_table, null);
		
		TextView tv_tota = (TextView) view1.findViewById(R.id.tv_tota);
		tv_tota.setOnClickListener(this);
		tv_tota.setTag("");
		wr_areas.addView(view1);
		
		int count = 0;
		for (int i = 0; i < list.size(); i++) {
			final AcTableBean pojo = list.get(i);
			// 暂存父控件下面的所有子控件
			LinearLayout llWashingRoomItem = new LinearLayout(rootView.getContext());
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			llWashingRoomItem.setLayoutParams(params1);

			LinearLayout view = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.activity_evr_table, null);
			LinearLayout ly_backbg = (LinearLayout) view.findViewById(R.id.ly_backbg);
			
			// Rows alternate backgrounds by index: rows 0, 2 and 4 use bg_edit_item_unpress, and
			// rows 1, 3 and 5 use bg_backtab.
			if (i % 2 != 0) {
				ly_backbg.setBackgroundColor(getResources().getColor(R.color.bg_backtab));
			} else {
				ly_backbg.setBackgroundColor(getResources().getColor(R.color.bg_edit_item_unpress));
			}
			
			final TextView busiDistName = (TextView) view.findViewById(R.id.tv_busiDistName);
			// Areas at level SYS1704 get no drill-down, while for any other level tapping the name
			// reloads the table for that area. The listener reads the tag only when clicked, so
			// setting the tag further down still works.
			if(!"SYS1704".equals(pojo.getBusiLevelCode())){
				busiDistName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mBusiDistId = busiDistName.getTag().toString();
						// Old rows must be removed before reloading because showData appends to
						// wr_areas without clearing it.
						wr_areas.removeAllViews();
						initData();
					}
				});
			}
			
			TextView num = (TextView) view.findViewById(R.id.tv_num);
			// Tapping a count opens the tab screen for that row's area, passed as busiDistId, and
			// also overwrites the shared mBusiDistId.
			num.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mBusiDistId = busiDistName.getTag().toString();
					Bundle bundle = new Bundle();
					bundle.putString("busiDistId", mBusiDistId);
					IntentUtils.startActivity(getActivity(), AccrescueEquipTabActivity.class, bundle);
				}
			});
			busiDistName.setTag(pojo.getBusiDistId());
			
			busiDistName.setText(pojo.getBusiDistName());
			num.setText(pojo.getNum());
			
			// Zero width with weight 1.0 on both cells splits the row evenly between name and
			// count.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			busiDistName.setLayoutParams(lp);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			num.setLayoutParams(lp1);
			// num must be a decimal integer string, since Integer.parseInt throws
			// NumberFormatException for null, empty or non-numeric text and the total row is then
			// left unfilled. For counts 3, 5 and 2 the total row shows 10.
			count += Integer.parseInt(pojo.getNum());
			wr_areas.addView(view);
		}
		tv_tota.setText(String.valueOf(count));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tota:
			// The total cell opens the tab screen with no bundle, unlike the count cells, which
			// pass an area id.
			IntentUtils.startActivity(getActivity(), AccrescueEquipTabActivity.class);
             break;
		default:
			break;
		}
	}

	/**
	 * 
	* @Title: getSourceCode
	* @Description: 获取类别code值
	* @param @return
	* @return String    返回类型
	* @throws
	 */
	public abstract String getSourceCode();

	/**
	 * 这个方法只是为了让暂存在rootView的视图获得重新展现的机会，否则将不会再显示该视图
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView may still be attached to the container from an earlier onCreateView, and a view
		// can have only one parent, so it is detached before being returned again.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}
}
