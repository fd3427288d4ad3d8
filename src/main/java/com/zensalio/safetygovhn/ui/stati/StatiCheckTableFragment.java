/*
 * Shows an inspection statistics table for one area and a range of months, built from a background
 * task's JSON result. onCreate inflates the root view once, then runs initHandler, initView and
 * initData in that order, because the task needs the handler and the month fields set by initView.
 * The task is given mHandler and MESSAGE_CHECKVIEW; the handler parses the result into CkNumBean
 * items and calls showData, which appends a header block with totals and then rows for sub-areas
 * to wr_areas. Tapping a sub-area name, picking a month or choosing the back menu item changes
 * mBusiDistId or the months, clears wr_areas and calls initData again.
 */
package com.zensalio.safetygovhn.ui.stati;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncStatiCheckView;
import com.zensalio.safetygovhn.bean.CkNumBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StatiCheckTableFragment extends Fragment implements View.OnClickListener, SelectTime.SelectTimeCallBack {

    /**
     * Code handed to the task and matched in the handler; a message under any other code is
     * ignored.
     */
    private static final int MESSAGE_CHECKVIEW = 100;

    private View rootView;

    private Handler mHandler;
    private TextView tv_cktime, tv_ckTimeEnd, tv_province, tv_city, tv_county, tv_checkNum, tv_caseNum, tv_docNum,
            tv_punishNum,tv_totalcheckNum,tv_totalcaseNum,tv_totaldocNum,tv_totalpunishNum ;
    /**
     * mBusiDistId starts empty, is set from a tapped row's tag and goes back to empty on the back
     * menu item. mCkTime and mCkTimeEnd both start at the current month, taken from ckTimeVal.
     */
    private String mBusiDistId = "", ckTimeVal, mCkTime = "", mCkTimeEnd = "";// 6位,yyyyMM

    private SelectTime selectTime;
    private LinearLayout wr_areas;
    /**
     * Only test and test1 fill this field; the handler passes its own local list to showData.
     */
    private ArrayList<CkNumBean> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated once with no parent, so that onCreateView can return the same view on every
        // call and initView can look up views before onCreateView runs.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_chack_table, null);
        setHasOptionsMenu(true);

        // 处理消息
        initHandler();

        // 初始化VIEW
        initView();

        // 数据处理
        initData();
    }

    /**
     * Builds ten city-level items and one province-level item, so showData takes the province
     * branch: the header shows the province item and ten rows follow. The totals come to 11 × 100
     * = 1100 for each count and 1100.00 for fines.
     */
    public void test() {
        list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {

            CkNumBean bean = new CkNumBean();
            bean.setBusiDistId("0" + i);
            bean.setBusiDistName("驻马店市");
            bean.setBusiLevelCode("SYS1703");
            bean.setCheckNum("100"); // 检查数量
            bean.setCaseNum("100"); // 立案数
            bean.setDocNum("100"); // 执法数
            bean.setPunishNum("100"); // 罚款

            list.add(bean);
        }
        CkNumBean bean = new CkNumBean();
        bean.setBusiDistId("0");
        bean.setBusiDistName("河南省");
        bean.setBusiLevelCode("SYS1702");
        bean.setCheckNum("100"); // 检查数量
        bean.setCaseNum("100"); // 立案数
        bean.setDocNum("100"); // 执法数
        bean.setPunishNum("100"); // 罚款

        list.add(bean);

        showData(list);
    }


    /**
     * Builds ten county-level items and one city-level item, so province is 0 and city is 1.
     * showData takes the city branch and adds ten county rows, none of them clickable.
     */
    public void test1() {
        list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {

            CkNumBean bean = new CkNumBean();
            bean.setBusiLevelCode("SYS1704");
            bean.setBusiDistId("0" + i);
            bean.setBusiDistName("郑州市");
            bean.setCheckNum("100"); // 检查数量
            bean.setCaseNum("100"); // 立案数
            bean.setDocNum("100"); // 执法数
            bean.setPunishNum("100"); // 罚款

            list.add(bean);
        }
        CkNumBean bean = new CkNumBean();
        bean.setBusiLevelCode("SYS1703");
        bean.setBusiDistId("0");
        bean.setBusiDistName("郑州市");
        bean.setCheckNum("100"); // 检查数量
        bean.setCaseNum("100"); // 立案数
        bean.setDocNum("100"); // 执法数
        bean.setPunishNum("100"); // 罚款

        list.add(bean);

        showData(list);

    }


    public void initHandler() {
        // A Handler built with no Looper binds to the current thread's Looper, which is the main
        // thread here because this runs from onCreate.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_CHECKVIEW:
                        // A detached fragment has no activity, and showData and the toast both
                        // need one.
                        if (getActivity() == null) {
                            break;
                        }
                        String result = (String) msg.obj;
                        // A null parse result is reported as a service error. showData only
                        // appends, so every caller of initData clears wr_areas first.
                        List<CkNumBean> list = JSONUtils.parseArray(result, CkNumBean.class);
                        if (list != null) {
                            showData(list);
                        } else {
                            ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
                        }
                        break;

                    default:
                        break;
                }
            }
        };
    }

    public void initView() {
        // The text shows yyyy-MM, while the tag keeps the yyyyMM value that onClick hands to the
        // picker and selectTimeCallBack reads back.
        String ckTimeTxt = DateUtils.getCurrentDateFormat("yyyy-MM");
        ckTimeVal = DateUtils.getCurrentDateFormat("yyyyMM");
        mCkTime = ckTimeVal;
        mCkTimeEnd = ckTimeVal;

        tv_cktime = (TextView) rootView.findViewById(R.id.tv_cktime);
        tv_cktime.setTag(ckTimeVal);
        tv_cktime.setText(ckTimeTxt);


        tv_ckTimeEnd = (TextView) rootView.findViewById(R.id.tv_ckTimeEnd);
        tv_ckTimeEnd.setTag(ckTimeVal);
        tv_ckTimeEnd.setText(ckTimeTxt);

        tv_cktime.setOnClickListener(this);
        tv_ckTimeEnd.setOnClickListener(this);
        // The surrounding rows open the same picker as the text views.
        rootView.findViewById(R.id.rl_cktime).setOnClickListener(this);
        rootView.findViewById(R.id.rl_ckTimeEnd).setOnClickListener(this);

        selectTime = new SelectTime(getActivity());

        wr_areas = (LinearLayout) rootView.findViewById(R.id.wr_areas);
    }

    public void initData() {

        // Without a network only a toast is shown, and wr_areas stays as the caller left it, which
        // is cleared for every caller in this class.
        if (NetworkUtils.checkNetState(getActivity())) {

            Dialog mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title,
                    R.string.progress_message); // 进度条对话框

            // The filter values are read now, so callers must update mBusiDistId or the months
            // before calling initData.
            AsyncStatiCheckView asyncEntHdList = new AsyncStatiCheckView(getActivity(), mDialog, mHandler,
                    MESSAGE_CHECKVIEW, mBusiDistId, mCkTime, mCkTimeEnd);
            asyncEntHdList.execute();
        } else {
            ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cktime:
            case R.id.tv_cktime:
                String time = tv_cktime.getTag().toString();
                // Passes the current yyyyMM tag with its format, the TextView to update, and this
                // fragment as the callback.
                selectTime.selectTime(time, "yyyyMM", tv_cktime, DateType.TYPE_YMD, this);
                break;
            case R.id.rl_ckTimeEnd:
            case R.id.tv_ckTimeEnd:
                String ckTimeEnd = tv_ckTimeEnd.getTag().toString();
                selectTime.selectTime(ckTimeEnd, "yyyyMM", tv_ckTimeEnd, DateType.TYPE_YMD, this);
                break;
        }
    }

    //生成一级表
    public void showData(List<CkNumBean> list) {
        LinearLayout llWashingRoomItems = new LinearLayout(rootView.getContext());
        llWashingRoomItems.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        // The header fields are reassigned on every call, so they always point at the most
        // recently added header.
        LinearLayout llWashingRoomItems1 = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.activity_chack_one_table,
                null);

        tv_province = (TextView) llWashingRoomItems1.findViewById(R.id.tv_province);
        tv_city = (TextView) llWashingRoomItems1.findViewById(R.id.tv_city);
        tv_county = (TextView) llWashingRoomItems1.findViewById(R.id.tv_county);
        tv_checkNum = (TextView) llWashingRoomItems1.findViewById(R.id.tv_checkNum);
        tv_caseNum = (TextView) llWashingRoomItems1.findViewById(R.id.tv_caseNum);
        tv_docNum = (TextView) llWashingRoomItems1.findViewById(R.id.tv_docNum);
        tv_punishNum = (TextView) llWashingRoomItems1.findViewById(R.id.tv_punishNum);

        tv_totalcheckNum = (TextView) llWashingRoomItems1.findViewById(R.id.tv_totalcheckNum);
        tv_totalcaseNum = (TextView) llWashingRoomItems1.findViewById(R.id.tv_totalcaseNum);
        tv_totaldocNum = (TextView) llWashingRoomItems1.findViewById(R.id.tv_totaldocNum);
        tv_totalpunishNum = (TextView) llWashingRoomItems1.findViewById(R.id.tv_totalpunishNum);

        // The header goes in first, so the rows that linearLayout appends appear below it.
        wr_areas.addView(llWashingRoomItems1);

        // These count items per level code. An item with any other code is counted in no level but
        // is still added to the totals.
        int province = 0, city = 0, county = 0,totalcheckNum = 0,totalcaseNum = 0,totaldocNum = 0;
        BigDecimal totalBigDecimal  = new BigDecimal(0) ;
        for (int i = 0; i < list.size(); i++) {
            CkNumBean pojo = list.get(i);
            if("SYS1702".equals(pojo.getBusiLevelCode())){
                province++ ;
            }else if("SYS1703".equals(pojo.getBusiLevelCode())){
                city++ ;
            }else if("SYS1704".equals(pojo.getBusiLevelCode())){
                county++ ;
            }

            // Counts must be integer strings. Integer.parseInt throws NumberFormatException on
            // null, empty or decimal text, which ends showData after the header is already added.
            totalcheckNum+= Integer.parseInt(pojo.getCheckNum());
            totalcaseNum+= Integer.parseInt(pojo.getCaseNum());
            totaldocNum+=  Integer.parseInt(pojo.getDocNum());

            // Empty fines are skipped. BigDecimal keeps the decimal fines exact while they are
            // summed.
            if(StringUtils.isNotEmpty(pojo.getPunishNum())){
                BigDecimal bigDecimalnew = new BigDecimal(pojo.getPunishNum());
                totalBigDecimal = totalBigDecimal.add(bigDecimalnew);
            }
        }
        // Rounds to two places with half-up rounding: fines of "1.125" and "2" sum to 3.125, which
        // shows as 3.13.
        totalBigDecimal = totalBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);// 4舍5入
        String numpu = String.valueOf(totalBigDecimal);

        tv_totalcheckNum.setText(totalcheckNum+"");
        tv_totalcaseNum.setText(totalcaseNum+"");
        tv_totaldocNum.setText(totaldocNum+"");
        tv_totalpunishNum.setText(numpu);

        // The branch is the first level, checked province, then city, then county, that has
        // exactly one item. If no level has exactly one item, the header gets no per-item values
        // and no rows are added.
        if(province==1){
            tv_province.setVisibility(View.VISIBLE);
            tv_city.setVisibility(View.GONE);
            tv_county.setVisibility(View.GONE);

            for (int i = 0; i < list.size(); i++) {
                CkNumBean pojo = list.get(i);
                // Every item that is not at province level becomes a row. The index passed is its
                // position in the whole list, so the shading follows list order even after the
                // header item is skipped.
                if(!"SYS1702".equals(pojo.getBusiLevelCode())){
                    linearLayout(pojo,i);
                }else{
                    tv_province.setTag(pojo.getBusiDistId());
                    tv_checkNum.setText(pojo.getCheckNum());
                    tv_caseNum.setText(pojo.getCaseNum());
                    tv_docNum.setText(pojo.getDocNum());
                    tv_punishNum.setText(pojo.getPunishNum());
                }
            }
        }else  if(city==1){
            tv_province.setVisibility(View.GONE);
            tv_city.setVisibility(View.VISIBLE);
            tv_county.setVisibility(View.GONE);

            for (int i = 0; i < list.size(); i++) {
                CkNumBean pojo = list.get(i);
                if(!"SYS1703".equals(pojo.getBusiLevelCode())){
                    linearLayout(pojo,i);
                }else{
                    tv_city.setTag(pojo.getBusiDistId());
                    tv_checkNum.setText(pojo.getCheckNum());
                    tv_caseNum.setText(pojo.getCaseNum());
                    tv_docNum.setText(pojo.getDocNum());
                    tv_punishNum.setText(pojo.getPunishNum());
                }
            }
        }else  if(county==1){
            tv_province.setVisibility(View.GONE);
            tv_city.setVisibility(View.GONE);
            tv_county.setVisibility(View.VISIBLE);

            for (int i = 0; i < list.size(); i++) {
                CkNumBean pojo = list.get(i);
                // Each pass overwrites the header, so the last item in the list is the one shown,
                // and no rows are added in this branch.
                tv_county.setTag(pojo.getBusiDistId());
                tv_county.setText(pojo.getBusiDistName());
                tv_checkNum.setText(pojo.getCheckNum());
                tv_caseNum.setText(pojo.getCaseNum());
                tv_docNum.setText(pojo.getDocNum());
                tv_punishNum.setText(pojo.getPunishNum());
            }
        }
    }

    //生成下级区域的数据行
    public void linearLayout(CkNumBean pojo,int i){
        LinearLayout llWashingRoomItem = new LinearLayout(rootView.getContext());
        llWashingRoomItem.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout llWashingRoomItem1 = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.activity_checkedfcrecord_template,
                null);

        LinearLayout ly_backbg = (LinearLayout) llWashingRoomItem1.findViewById(R.id.ly_backbg);
        // Odd indexes get bg_backtab and even ones the other color; for example, index 3 is shaded
        // bg_backtab.
        if(i%2==1){
            ly_backbg.setBackgroundColor(getResources().getColor(R.color.bg_backtab));
        }else{
            ly_backbg.setBackgroundColor(getResources().getColor(R.color.bg_edit_item_unpress));
        }

        TextView  busiDistName = (TextView) llWashingRoomItem1.findViewById(R.id.tv_wr_busiDistName);
        // County-level rows get no click handler. Any other row drills down to its own district.
        // The tag is read at click time, so it is the one set further down in this method.
        if(!"SYS1704".equals(pojo.getBusiLevelCode())){
            busiDistName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBusiDistId = busiDistName.getTag().toString();
                    // Cleared before reloading because showData only appends.
                    wr_areas.removeAllViews();
                    initData();
                }
            });
        }

        TextView  checkNum = (TextView) llWashingRoomItem1.findViewById(R.id.tv_wr_checkNum);
        TextView  caseNum = (TextView) llWashingRoomItem1.findViewById(R.id.tv_wr_caseNum);
        TextView  docNum = (TextView) llWashingRoomItem1.findViewById(R.id.tv_wr_docNum);
        TextView  punishNum = (TextView) llWashingRoomItem1.findViewById(R.id.tv_wr_punishNum);

        busiDistName.setTag(pojo.getBusiDistId());
        busiDistName.setText(pojo.getBusiDistName());
        checkNum.setText(pojo.getCheckNum());
        caseNum.setText(pojo.getCaseNum());
        docNum.setText(pojo.getDocNum());
        punishNum.setText(pojo.getPunishNum());

        // Zero width with weight 1 on each of the five columns splits the row width equally
        // between them. Each view gets its own params object.
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1.0f);
        busiDistName.setLayoutParams(lp);

        LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1.0f);
        checkNum.setLayoutParams(lp1);

        LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1.0f);
        caseNum.setLayoutParams(lp2);

        LinearLayout.LayoutParams lp3=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1.0f);
        docNum.setLayoutParams(lp3);

        LinearLayout.LayoutParams lp4=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1.0f);
        punishNum.setLayoutParams(lp4);

        wr_areas.addView(llWashingRoomItem1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is reused across calls. Returning it while it still has a parent makes the
        // framework's addView throw IllegalStateException.
        ViewGroup perentView = (ViewGroup) rootView.getParent();
        if (perentView != null) {
            perentView.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void selectTimeCallBack(Date dateTime) {
        // The months come from the two view tags, not from dateTime, so both bounds are refreshed
        // whichever one was picked.
        mCkTime = (String) tv_cktime.getTag();
        mCkTimeEnd = (String) tv_ckTimeEnd.getTag();

        // 处理时间显示
        String cktimetext = DateUtils.formatDate(mCkTime, "yyyyMM", "yyyy-MM");
        String cktiend = DateUtils.formatDate(mCkTimeEnd, "yyyyMM", "yyyy-MM");
        tv_cktime.setText(cktimetext);
        tv_ckTimeEnd.setText(cktiend);
        // Cleared before reloading because showData only appends.
        wr_areas.removeAllViews();
        // 重新取值，刷新显示
        initData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_back, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Resets the district filter to empty, the same filter as the first load, and reloads with
        // the current months.
        if (R.id.menu_back == item.getItemId()) {// 返回上一级
            mBusiDistId = "";
            wr_areas.removeAllViews();
            initData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
