/*
 * Collects the search filters for the accident investigation list and returns them to the calling
 * screen as an activity result. Each field row opens an editor: a text dialog for the unit name, a
 * wheel picker for the accident type, and date pickers for the start and end dates. The pickers
 * store their values in the TextView tags, while the name is read from its text. Pressing search
 * checks the date order and then finishes with RESULT_OK and a bundle under the BUNDLE_* keys.
 */
package com.zensalio.safetygovhn.ui.accrespro;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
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
 * <p/>
 * 事故调查处理列表 搜索页面
 */
public class AccresproSearchActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Result keys read back by the caller; each one is always put, with "" when the field was left
     * blank.
     */
    public static final String BUNDLE_ENTNAME = "bundle_entname";//单位名称
    public static final String BUNDLE_ACCTYPECODE = "bundle_acctypecode";//事故类型
    public static final String BUNDLE_PRODATESTART = "bundle_prodatestart";//事故发生日期开始
    public static final String BUNDLE_PRODATEEND = "bundle_prodateend";//事故发生日期结束
    /**
     * Input flag; when true, the done-list wording is used for the date labels.
     */
    public static final String BUNDLE_ISDO = "bundle_isdo";//是否为已办
    private View rootView;

    private RelativeLayout rl_entName;
    private TextView tv_entName;

    private RelativeLayout rl_accTypeCode;
    private TextView tv_accTypeCode;

    private RelativeLayout rl_proDateStart;
    private TextView tv_proDateStart, tv_proDateStart_label;

    private RelativeLayout rl_proDateEnd;
    private TextView tv_proDateEnd, tv_proDateEnd_label;

    private Button btn_search;

    private WhellSelect mWhellSelect;
    private SelectTime mSelectTime;
    private boolean isDo = false;//是否是已办，区分日期标签


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated by hand so that initView and the wheel picker can look up views through
        // rootView.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_accrespro_undo_search, null);
        setTitle(R.string.accrespro_search_title);
        setContentView(rootView);
        // Reads isDo before initView, which uses it to pick the date label text.
        initBundle();
        initView();
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isDo = bundle.getBoolean(BUNDLE_ISDO, false);
        }
    }

    private void initView() {
        rl_entName = (RelativeLayout) rootView.findViewById(R.id.rl_entName);
        tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
        rl_entName.setOnClickListener(this);

        rl_accTypeCode = (RelativeLayout) rootView.findViewById(R.id.rl_accTypeCode);
        tv_accTypeCode = (TextView) rootView.findViewById(R.id.tv_accTypeCode);
        rl_accTypeCode.setOnClickListener(this);
        // An empty tag means no type has been chosen yet; it is also passed to the picker as the
        // current selection.
        tv_accTypeCode.setTag("");

        rl_proDateStart = (RelativeLayout) rootView.findViewById(R.id.rl_proDateStart);
        tv_proDateStart = (TextView) rootView.findViewById(R.id.tv_proDateStart);
        rl_proDateStart.setOnClickListener(this);
        // Date tags start empty, so the first picker opens with no default date.
        tv_proDateStart.setTag("");

        rl_proDateEnd = (RelativeLayout) rootView.findViewById(R.id.rl_proDateEnd);
        tv_proDateEnd = (TextView) rootView.findViewById(R.id.tv_proDateEnd);
        rl_proDateEnd.setOnClickListener(this);
        tv_proDateEnd.setTag("");

        tv_proDateStart_label = (TextView) rootView.findViewById(R.id.tv_proDateStart_label);
        tv_proDateEnd_label = (TextView) rootView.findViewById(R.id.tv_proDateEnd_label);

        // The to-do list keeps the labels from the layout; only the done list swaps them.
        if (isDo) {
            tv_proDateStart_label.setText(R.string.accrespro_prodatestart_do);
            tv_proDateEnd_label.setText(R.string.accrespro_prodateend_do);
        }

        btn_search = (Button) rootView.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);

        // The wheel picker gets rootView, presumably to anchor its popup, and writes the chosen
        // type into the tag of the view it is given.
        mWhellSelect = new WhellSelect(this, rootView);
        mSelectTime = new SelectTime(this);
    }

    /**
     * 检测日期是否填写正确
     */
    private boolean checkDate(TextView tv_proDateStart, TextView tv_proDateEnd) {
        // Compares the displayed texts, not the tags, using the "yyyy-MM-dd" pattern; if both are
        // empty, no comparison runs and the check passes.
        boolean b = true;
        String proDateStart = tv_proDateStart.getText().toString();
        String proDateEnd = tv_proDateEnd.getText().toString();
        if (!StringUtils.isEmpty(proDateStart) || !StringUtils.isEmpty(proDateEnd)) {
            int state = DateUtils.compareDate(proDateStart, proDateEnd, "yyyy-MM-dd");
            // A negative result from compareDate is treated as start after end: a toast is shown
            // and the search is blocked.
            if (state < 0) {
                ToastUtil.makeText(this, R.string.app_date_error);
                b = false;
            }
        }
        return b;
    }

    private void commitData() {
        // The unit name comes from the text, because the edit dialog writes into the TextView
        // itself and not into its tag.
        String entName = (String) tv_entName.getText();
        entName = StringUtils.isEmpty(entName) ? "" : entName;

        // For the type and the dates, the stored tag values are sent, not the displayed labels;
        // null or empty becomes "".
        String accTypeCode = (String) tv_accTypeCode.getTag();
        accTypeCode = StringUtils.isEmpty(accTypeCode) ? "" : accTypeCode;

        String proDateStart = (String) tv_proDateStart.getTag();
        proDateStart = StringUtils.isEmpty(proDateStart) ? "" : proDateStart;

        String proDateEnd = (String) tv_proDateEnd.getTag();
        proDateEnd = StringUtils.isEmpty(proDateEnd) ? "" : proDateEnd;

        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_ENTNAME, entName);
        bundle.putString(BUNDLE_ACCTYPECODE, accTypeCode);
        bundle.putString(BUNDLE_PRODATESTART, proDateStart);
        bundle.putString(BUNDLE_PRODATEEND, proDateEnd);
        data.putExtras(bundle);
        // Hands the filters back to the caller that started this screen for a result, then closes
        // it.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        String defultDate;
        String accType;
        switch (v.getId()) {
            case R.id.rl_entName:// 单位名称
                DialogUtils.showEditDialog(this, R.string.accrespro_entname, R.string.accrespro_entname_hint, tv_entName.getText().toString(),
                        tv_entName);
                break;
            case R.id.btn_search:// 搜索
                if (checkDate(tv_proDateStart, tv_proDateEnd)) {
                    commitData();
                }
                break;
            case R.id.rl_accTypeCode:// 事故类型
                accType = (String) tv_accTypeCode.getTag();
                // The current tag is passed as the preselected value, so reopening the picker
                // shows the previous choice.
                mWhellSelect.selectLocalParam(SysParams.acc_type.getCode(), accType, tv_accTypeCode);
                break;
            case R.id.rl_proDateStart:// 事故发生开始日期
                defultDate = (String) tv_proDateStart.getTag();
                // The default date in the tag is given to the picker in "yyyyMMdd" form.
                mSelectTime.selectTime(defultDate, "yyyyMMdd", tv_proDateStart, DateType.TYPE_YMD);
                break;
            case R.id.rl_proDateEnd:// 事故发生结束日期
                defultDate = (String) tv_proDateEnd.getTag();
                mSelectTime.selectTime(defultDate, "yyyyMMdd", tv_proDateEnd, DateType.TYPE_YMD);
                break;
            default:
                break;

        }
    }

}
