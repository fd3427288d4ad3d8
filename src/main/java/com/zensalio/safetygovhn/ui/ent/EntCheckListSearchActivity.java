/*
 * Collects filters for the inspection record list: a start date, an end date and a check type,
 * each picked by tapping its row. Pickers write into TextViews. commitData returns each TextView's
 * tag, not its visible text, under the three public BUNDLE_ keys and then closes the screen.
 * Search returns only after checkDate accepts the date range, and EntCheckListActivity reads the
 * same keys in onActivityResult.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * <p>Title:EntCheckListSearchActivity</p>
 * <p>Description:检查记录查询</p>
 */

public class EntCheckListSearchActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    /** 开始时间 */
    private RelativeLayout rl_check_starttime;
    private TextView tv_check_starttime;
    /** 结束时间 */
    private RelativeLayout rl_check_endtime;
    private TextView tv_check_endtime;

    /** 检查类型 */
    private RelativeLayout rl_check_checktypecode;
    private TextView tv_check_checktypecode;
    /** 搜索 */
    private Button btn_search;
    /** 选择时间对象 */
    private SelectTime mSelectTime;
    /** 检查类型 对象 */
    private WhellSelect mWhellSelect;

    /**
     * These result keys are read by name in EntCheckListActivity, so renaming one breaks the
     * filter hand-off.
     */
    public static final String BUNDLE_START_CHECKTIME = "bundle_start_checktime";
    public static final String BUNDLE_END_CHECKTIME = "bundle_end_checktime";
    public static final String BUNDLE_CHECK_TYPECODE = "bundle_check_typecode";
    /**
     * Kept so it can be passed to WhellSelect.
     */
    private View rootView;

    @Override
    @SuppressLint("InflateParams")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_check_list_search,null);
        setTitle(R.string.ent_checklist_search_title);
        setContentView(rootView);
        // initView looks views up through the activity, so it must follow setContentView.
        initView();
    }

    /**
     * 初始View
     */
    private void initView() {
        rl_check_starttime = (RelativeLayout) findViewById(R.id.rl_check_starttime);
        tv_check_starttime = (TextView) findViewById(R.id.tv_check_starttime);
        rl_check_starttime.setOnClickListener(this);
        // Each tag starts as an empty string, so getTag().toString() in onClick and commitData
        // yields an empty value instead of failing when nothing was chosen.
        tv_check_starttime.setTag("");
        rl_check_endtime = (RelativeLayout) findViewById(R.id.rl_check_endtime);
        tv_check_endtime = (TextView) findViewById(R.id.tv_check_endtime);
        rl_check_endtime.setOnClickListener(this);
        tv_check_endtime.setTag("");
        rl_check_checktypecode = (RelativeLayout) findViewById(R.id.rl_check_checktypecode);
        tv_check_checktypecode = (TextView) findViewById(R.id.tv_check_checktypecode);
        rl_check_checktypecode.setOnClickListener(this);
        tv_check_checktypecode.setTag("");
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);

        // WhellSelect receives the root view, while SelectTime needs only the activity.
        mWhellSelect = new WhellSelect(this, rootView);
        mSelectTime = new SelectTime(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 搜索
            case R.id.btn_search:
                if (checkDate(tv_check_starttime, tv_check_endtime)) {
                    commitData();
                }
                break;
           case R.id.rl_check_checktypecode:
                // Offers the local parameter list for itemcheckType and writes the choice into
                // tv_check_checktypecode.
                mWhellSelect.selectLocalParam(SysParams.itemcheckType.getCode(),
                        null, tv_check_checktypecode);
                break;
            case R.id.rl_check_starttime:
                // The picker gets the current tag, its yyyyMMdd format, the target view and a
                // year-month-day picking mode.
                mSelectTime.selectTime(
                        tv_check_starttime.getTag().toString(), "yyyyMMdd",
                        tv_check_starttime, DateType.TYPE_YMD);
                break;
            case R.id.rl_check_endtime:
                mSelectTime.selectTime(tv_check_endtime.getTag().toString(),
                        "yyyyMMdd", tv_check_endtime, DateType.TYPE_YMD);
                break;
            default:
                break;
        }
    }

    /**
     * 校验时间
     */
    private boolean checkDate(TextView tv_check_starttime,
                              TextView tv_check_endtime) {
        // Starts as valid: the range is rejected only when a comparison runs and returns a
        // negative value.
        boolean state = true;
        String checkdates = tv_check_starttime.getText().toString();
        String checkdatee = tv_check_endtime.getText().toString();

        // The comparison is skipped only when both texts are blank; if just one is filled,
        // compareDate still runs with the other empty.
        if (StringUtils.isEmpty(checkdates) && StringUtils.isEmpty(checkdatee)) {
            // 都为空 时间不进行比较
        } else {
            int result;
            // The visible texts are parsed as yyyy-MM-dd, unlike the yyyyMMdd format handed to the
            // pickers with the tags.
            result = DateUtils.compareDate(checkdates, checkdatee,
                    "yyyy-MM-dd");
            /** 时间大小 比较 */
            if (result < 0) {
                // The date error toast appears and the screen stays open, so no result is sent.
                ToastUtil.makeText(this, R.string.app_date_error);
                state = false;
            }
        }
        return state;
    }

    /**
     * 提交参数 并关闭当前界面
     */
    private void commitData() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // With nothing picked, each value sent is the empty string set in initView.
        bundle.putString(BUNDLE_START_CHECKTIME, tv_check_starttime.getTag()
                .toString());
        bundle.putString(BUNDLE_END_CHECKTIME, tv_check_endtime.getTag()
                .toString());
        bundle.putString(BUNDLE_CHECK_TYPECODE, tv_check_checktypecode.getTag()
                .toString());
        intent.putExtras(bundle);
        // EntCheckListActivity applies the filters only for RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }
}
