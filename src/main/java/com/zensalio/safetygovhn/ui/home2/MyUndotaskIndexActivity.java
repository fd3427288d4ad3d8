/*
 * Builds a home screen of tappable tiles for pending-task categories; each tile shows a badge
 * count and opens its own list screen when tapped. initPermission runs first because it can
 * replace the icon and label arrays with only the entries the user may see, padded to full rows of
 * four. initView turns those arrays into GridViewBean tiles whose tag is the label's string
 * resource id. initBundle reads counts from the launching intent, refreshCount copies them onto
 * tiles by matching that tag, and onItemClick switches on the same tag to pick the next screen.
 */
package com.zensalio.safetygovhn.ui.home2;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.app.commons.grid.IndexGridView;
import com.zensalio.app.commons.grid.IndexGridViewAdapter;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshScrollView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EcIndexBean;
import com.zensalio.safetygovhn.common.Permission;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.emergency.EcHxjaListTabActivity;
import com.zensalio.safetygovhn.ui.emergency.EcListTabActivity;
import com.zensalio.safetygovhn.ui.license.LicenseTabListActivity;
import com.zensalio.safetygovhn.ui.profession.ProfessionTabListActivity;
import com.zensalio.safetygovhn.ui.task.UndoneTaskTabListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的待办任务首页
 * 
 */
public class MyUndotaskIndexActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    /** 是否启用下拉刷新 */
    private static final boolean ENABLE_PULL_REFRESH = false;
    /**
     * Pull-to-refresh container that initView wires to an empty listener and then sets to mode
     * DISABLED.
     */
    private PullToRefreshScrollView pull_view;
    private IndexGridViewAdapter adapter;
    private IndexGridView gridview;
    // 图标
    private int[] gridImages = { R.drawable.index2_gridview_license,
            R.drawable.index2_gridview_law, R.drawable.index2_gridview_law };
    // 文字说明
    private int[] gridStrings = { R.string.index2_gridview_license, R.string.index2_gridview_law,R.string.index2_profession_pos };
    // 标签
    public ArrayList<GridViewBean> list;
    /**
     * Badge counts read from intent extras in initBundle; refreshCount writes undoneTaskCountzf to
     * the law tile, undoneTaskCountxk to the license tile and proUndoTaskCount to the profession
     * tile.
     */
    public int undoneTaskCountzf;
    public int undoneTaskCountxk;
    public int proUndoTaskCount;
    public int accresproCount;
  //突发事件
    public int unDealNum;
    public int clCaseNum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before initView, because initView builds the tiles from
        // gridStrings and gridImages, which this call may replace.
        initPermission();
		super.onCreate(savedInstanceState);
		setTitle(R.string.myundotaskindex_title);
		setContentView(R.layout.activity_undotask_index);
		initView();
    	initBundle();
    	// initBundle must fill the count fields before this runs; otherwise every badge gets the
    	// fields' default of 0.
    	refreshCount();
	}
    /**
     * Parses the two emergency counts, keeping 0 when a string is empty, and matches tiles by icon
     * resource rather than by tag; for example an unDealNum of "7" sets 7 on the tile drawn with
     * emergency_gridview_undeallist.
     */
    private void showData(EcIndexBean bean) {
    	int undelalnum = 0;
    	if(!StringUtils.isEmpty(bean.getUnDealNum())){
    		undelalnum = Integer.parseInt(bean.getUnDealNum());
    	}
    	
    	int clcasenum = 0;
    	if(!StringUtils.isEmpty(bean.getClCaseNum())){
    		clcasenum = Integer.parseInt(bean.getClCaseNum());
    	}
    	
    	for (GridViewBean g : list) {
    		if(g.imageRes == R.drawable.emergency_gridview_undeallist){
    			g.setCount(undelalnum);
    		}else if(g.imageRes == R.drawable.emergency_gridview_ecclcase){
    			g.setCount(clcasenum);
    		}
    	}
    	// Only signals that existing items changed, whereas refreshCount hands the whole list back
    	// through refreshData.
    	adapter.notifyDataSetChanged();
    }
    /**
     * When permissions are enabled, rebuilds the label and icon lists in step from five permission
     * checks in a fixed order, so index i of one matches index i of the other; the profession
     * entry reuses the law icon. When disabled, the three declared entries stay.
     */
    private void initPermission(){
        if(Constant.USE_PERMISSION){
            List<Integer> gridStringsList = new ArrayList<Integer>();
            List<Integer> gridImagesList = new ArrayList<Integer>();
            if(Permission.hasPermission(this, R.string.permission_L3_LICENSE_UNDOTASK)){
                gridStringsList.add(R.string.index2_gridview_license);
                gridImagesList.add(R.drawable.index2_gridview_license);
            }
            if(Permission.hasPermission(this, R.string.permission_L3_GOV_UNDOTASK)){
                gridStringsList.add(R.string.index2_gridview_law);
                gridImagesList.add(R.drawable.index2_gridview_law);
            }
            if(Permission.hasPermission(this, R.string.permission_L3_PROFESSION_UNDOTASK)){
            	gridStringsList.add(R.string.index2_profession_pos);
                gridImagesList.add(R.drawable.index2_gridview_law);
            }
            if(Permission.hasPermission(this, R.string.permission_L3_EC_DEALLIST)){
                gridStringsList.add(R.string.emergency_undeallist);
                gridImagesList.add(R.drawable.emergency_gridview_undeallist);
            }
            if(Permission.hasPermission(this, R.string.permission_L3_EC_CLCASELIST)){
                gridStringsList.add(R.string.emergency_ecclcase);
                gridImagesList.add(R.drawable.emergency_gridview_ecclcase);
            }

            // Pads to a multiple of four with -1 entries: 5 permitted entries give t = 1, so 3
            // blanks are added for 8 tiles; with 4 or 8 entries nothing is added.
            int gridSize = gridStringsList.size();
            int t = gridSize % 4;
            if(t!=0){//不是四的倍数,需要增加空项目
                for(int i=0; i<4-t; i++){
                    gridStringsList.add(-1);
                    gridImagesList.add(-1);
                }
            }
            // With no permitted entries both lists are empty, getIntArr returns null, and initView
            // then builds no tiles and registers no click listener.
            gridStrings = getIntArr(gridStringsList.toArray());
            gridImages = getIntArr(gridImagesList.toArray());
        }
    }
    /**
     * Unboxes each element as an Integer into a primitive array; returns null rather than an empty
     * array when the input is null or empty.
     */
    private int[] getIntArr(Object[] integerArr) {
        int[] resultArr = null;
        if(integerArr!=null && integerArr.length>0){
            resultArr = new int[integerArr.length];
            for (int i = 0; i < integerArr.length; i++) {
                resultArr[i]=(Integer) integerArr[i];
            }
            return resultArr;
        }
        return resultArr;
    }
	private void initBundle() {
    	// Bundle.getInt returns 0 for a missing key, so any count the caller did not pass shows as
    	// zero; with no extras at all the fields keep their default of 0.
    	Bundle bundle = getIntent().getExtras();
    	if(bundle!=null) {
    		undoneTaskCountzf = bundle.getInt("undoneTaskCountzf");
    		undoneTaskCountxk = bundle.getInt("undoneTaskCountxk");
    		proUndoTaskCount = bundle.getInt("proUndoTaskCount");
    		accresproCount = bundle.getInt("accresproUndoTaskCount");
    		unDealNum=bundle.getInt("unDealNum");
    		clCaseNum=bundle.getInt("clCaseNum");
    		
    	}
		
	}
	/**
	 * Matches tiles by tag, the label's string resource id, so padding tiles with tag -1 fall
	 * through every branch and keep their count.
	 */
	private void refreshCount() {
		for (int i = 0; i < list.size(); i++) {
			GridViewBean bean = list.get(i);
			
			if (bean.tag == R.string.index2_gridview_law) {
				list.get(i).setCount(undoneTaskCountzf);
			} else if (bean.tag == R.string.index2_gridview_license) {
				list.get(i).setCount(undoneTaskCountxk);
			} else if (bean.tag == R.string.index2_profession_pos){
				list.get(i).setCount(proUndoTaskCount);
			} else if(bean.tag == R.string.emergency_undeallist){
				list.get(i).setCount(unDealNum);
			} else if(bean.tag == R.string.emergency_ecclcase){
				list.get(i).setCount(clCaseNum);
			}
		}
		adapter.refreshData(list);
	}
    
	private void initView() {
    	gridview = (IndexGridView)findViewById(R.id.gridview);
		adapter = new IndexGridViewAdapter(this,false);
		gridview.setAdapter(adapter);
		list = new ArrayList<GridViewBean>();
		// 初始化GridView中的内容
		if (gridImages != null && gridImages.length > 0) {
			// Uses gridImages' length to index gridStrings too; both arrays are built in step by
			// initPermission or declared with three entries each.
			int len = gridImages.length;
			for (int i = 0; i < len; i++) {
				// Padding entries have label id -1, which fails the > 0 test, so they get an empty
				// label instead of a getString lookup.
				String s = gridStrings[i]>0? getString(gridStrings[i]) : "";
				// The label resource id becomes the tile's tag, which refreshCount and onItemClick
				// use to identify the tile.
				GridViewBean bean = new GridViewBean(gridImages[i], s, gridStrings[i]);
				list.add(bean);
			}
			adapter.refreshData(list);
			// Clicks are wired only when at least one tile exists.
			gridview.setOnItemClickListener(this);
		}
        pull_view = (PullToRefreshScrollView)findViewById(R.id.pull_view);
        pull_view.setOnRefreshListener(new PullOnRefreshListener());
        pull_view.setMode(PullToRefreshBase.Mode.DISABLED);
	}
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Looks up the tapped tile through the adapter and routes by its tag; padding tiles have
        // tag -1 and reach the default branch, so tapping them does nothing.
        GridViewBean bean = adapter.getItem(position);
        switch (bean.tag) {
            case R.string.index2_gridview_license:
                IntentUtils.startActivity(this,LicenseTabListActivity.class);
                break;
            case R.string.index2_gridview_law:
                IntentUtils.startActivity(this,UndoneTaskTabListActivity.class);
                break;
			case R.string.index2_profession_pos:
			 	IntentUtils.startActivity(this,ProfessionTabListActivity.class);
				break;
			case R.string.emergency_undeallist:
			 	IntentUtils.startActivity(this,EcListTabActivity.class);
				break;
			case R.string.emergency_ecclcase:
			 	IntentUtils.startActivity(this,EcHxjaListTabActivity.class);
				break;
            default:
                break;
        }
    }
    /**
     * Refresh callback whose body is empty, so a refresh event changes nothing on this screen.
     */
    private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        }
    }
}
