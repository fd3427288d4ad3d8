/*
 * Edits one hazard record stored offline. It either loads an existing record by its uuid or starts
 * a new one with default values, and the fragment arguments decide which. The layout is inflated
 * once in onCreate, its rows get click handlers, and the form is then filled. Each date and code
 * row keeps the stored value in its TextView tag and the readable value in its text. Date pickers,
 * edit dialogs, the wheel callback and activity results all write into those views. Tapping the
 * finish menu item checks the form, copies it into the HdangerBean, saves it through
 * OfflineService and then notifies the OnOptionsClickListener.
 */
package com.zensalio.safetygovhn.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.camera.Camera;
import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.commons.whellselect.WheelSelectCallback;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.app.utils.UUIDGenerator;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;

/**
 * 一般的隐患编辑
 */
public class CommonHdNormalEditOfflineFragment extends Fragment implements View.OnClickListener, WheelSelectCallback {
    /**
     * 提交隐患信息
     */
    private final static int MESSAGE_HDADD = 100;
    private final static int MESSAGE_HDVIEW = 101;
    /**
     * Request code handed to ExpandSelect for the hazard type picker; onActivityResult matches it
     * to read the chosen type back.
     */
    private final static int REQUEST_HDTYPECODE = 200;

    /**
     * Inflated once in onCreate and returned again by every onCreateView, so the form keeps its
     * entries when the fragment's view is rebuilt.
     */
    private View rootView;
    /**
     * 检查企业编码
     */
    private String mEntid = "";
    /**
     * 检查计划编码
     */
    private String mCheckuuid = "";
    /**
     * 隐患UUID
     */
    private String mHduuid = "";

    /**
     * Check time from the arguments in yyyyMMdd form. When it is not empty it seeds the default
     * check date of a new hazard, and in onCallback it selects the check-plan deadline delay and
     * the check-date deadline.
     */
    private String mCheckTime;

    /**
     * 离线Service
     */
    private OfflineService offlineService;
    /**
     * 隐患信息
     */
    private HdangerBean mBean;
    // --------------------------------------------------------------------页面展示
    /**
     * 添加图片
     */
    private GridLayout gl_camera;
    /**
     * 相册管理
     */
    private Camera camera;
    /**
     * 查实日期
     */
    private RelativeLayout rl_checkDate;
    private TextView tv_checkDate;
    /**
     * 查实人
     */
    private RelativeLayout rl_checkerName;
    private TextView tv_checkerName;
    /**
     * 整改类型
     */
    private RelativeLayout rl_rectTypeCode;
    private TextView tv_rectTypeCode;
    /**
     * Divider that is hidden and shown together with rl_rectDeadline when the rectification type
     * changes.
     */
    private View line_rectDeadline;

    /**
     * 整改期限
     */
    private RelativeLayout rl_rectDeadline;
    private TextView tv_rectDeadline;
    /**
     * 整改负责人
     */
    private RelativeLayout rl_recterName;
    private TextView tv_recterName;
    /**
     * 隐患类型
     */
    private RelativeLayout rl_hdTypeCode;
    private TextView tv_hdTypeCode;

    /**
     * 隐患描述
     */
    private EditText et_hdDesc;
    // -----------------------------------------------------------------回调
    private WhellSelect mWhellSelect;
    private ExpandSelect mExpandSelect;
    private SelectTime mSelectTime;
    // -------------------------------------------------------------添加完成回调接口
    public interface OnOptionsClickListener {
        public void onOptionsClickCallBack();
    }
    /**
     * Called by commitData right after saving, with no null check, so it must be set before the
     * user taps finish.
     */
    private OnOptionsClickListener optionsClickListener;

    public OnOptionsClickListener getOptionsClickListener() {
        return optionsClickListener;
    }
    public void setOptionsClickListener(OnOptionsClickListener optionsClickListener) {
        this.optionsClickListener = optionsClickListener;
    }
    // --------------------------------------------------------------生命周期
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated before initView looks up its views. initView must then run before
        // initData, which uses offlineService and the views. initBundle must run before initData
        // too, because mHduuid decides between loading and creating.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hd_normal_edit, null);
        // 激活onCreateOptionsMenu函数
        setHasOptionsMenu(true);
        // 初始化页面对象
        initView();
        // 获取页面传来的参数
        initBundle();
        // 初始化数据
        initData();
    }

    private void initData() {
        // A non-empty uuid means edit mode. Otherwise a fresh uuid is generated and the bean is
        // pre-filled with the enterprise and plan ids; nothing is stored until finish succeeds.
        if (StringUtils.isNotEmpty(mHduuid)) {
            // 获取隐患信息
            mBean = offlineService.getHdByHduuid(mHduuid);
            // 显示信息和图片
            showData(mBean);
        } else {
            // 产生随机hduuid
            mHduuid = UUIDGenerator.create();
            // 新建一个隐患，填写默认参数
            mBean = new HdangerBean();
            mBean.setHdUuid(mHduuid);
            mBean.setEntId(mEntid);
            mBean.setCheckUuid(mCheckuuid);
            // 默认查实日期
            if (StringUtils.isNotEmpty(mCheckTime)) {
                // The text shows the check time as yyyy-MM-dd, while the tag keeps the raw
                // yyyyMMdd value that checkData saves.
                String checktime = DateUtils.formatDate(mCheckTime, "yyyyMMdd", "yyyy-MM-dd");
                tv_checkDate.setText(checktime);
                tv_checkDate.setTag(mCheckTime);
            } else {
                // Without a check time, today's date fills both the text and the tag, in the two
                // formats.
                tv_checkDate.setText(DateUtils.getCurrentDateFormat("yyyy-MM-dd"));
                tv_checkDate.setTag(DateUtils.getCurrentDateFormat("yyyyMMdd"));
            }
            // 默认查实人
            tv_checkerName.setText(Constant.User.NAME);
        }
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to an empty string, so the later StringUtils checks see empty
            // text rather than null.
            mEntid = bundle.getString("bundle_entuuid","");
            mCheckuuid = bundle.getString("checkuuid","");
            mHduuid = bundle.getString("hduuid","");
            mCheckTime = bundle.getString("checktime","");
        }
    }

    private void showData(HdangerBean bean) {
        // 显示图片
        camera.showImage(bean.getImgUuids(),bean.getImgUuids());
        // 显示核查内容
        if (StringUtils.isNotEmpty(bean.getCheckDate())) {
            // The tag is set before the value is reformatted, so it keeps the stored yyyyMMdd form
            // and only the text gets yyyy-MM-dd.
            String checkDate = bean.getCheckDate();
            tv_checkDate.setTag(checkDate);
            checkDate = DateUtils.formatDate(checkDate, "yyyyMMdd", "yyyy-MM-dd");
            tv_checkDate.setText(checkDate);
        }
        tv_checkerName.setText(bean.getCheckerName());
        // remark1 is shown as the rectifier name. checkData always writes an empty string there,
        // so a record saved by this form reloads with this row blank.
        tv_recterName.setText(bean.getRemark1());
        tv_rectTypeCode.setText(bean.getRectTypeName());
        // Codes go into tags and names into text, the same split that checkData reads back when
        // saving.
        tv_rectTypeCode.setTag(bean.getRectTypeCode());
        if (StringUtils.isNotEmpty(bean.getRectDeadline())) {
            String rectDeadline = bean.getRectDeadline();
            tv_rectDeadline.setTag(rectDeadline);
            rectDeadline = DateUtils.formatDate(rectDeadline, "yyyyMMdd", "yyyy-MM-dd");
            tv_rectDeadline.setText(rectDeadline);
        }
        tv_hdTypeCode.setText(bean.getHdTypeName());
        tv_hdTypeCode.setTag(bean.getHdTypeCode());
        et_hdDesc.setText(bean.getHdDesc());
    }

    private void initView() {
        offlineService = new OfflineService(getActivity());

        gl_camera = (GridLayout) rootView.findViewById(R.id.camera_gridview);
        // The Camera gets this fragment, which is why camera and album results arrive in this
        // fragment's onActivityResult.
        camera = new Camera(this, gl_camera);

        rl_checkDate = (RelativeLayout) rootView.findViewById(R.id.rl_checkDate);
        tv_checkDate = (TextView) rootView.findViewById(R.id.tv_checkDate);
        rl_checkDate.setOnClickListener(this);
        // The date and code tags start as empty strings, so getTag().toString() in checkData and
        // onCallback works before anything has been picked.
        tv_checkDate.setTag("");

        rl_checkerName = (RelativeLayout) rootView.findViewById(R.id.rl_checkerName);
        tv_checkerName = (TextView) rootView.findViewById(R.id.tv_checkerName);
        rl_checkerName.setOnClickListener(this);

        rl_rectTypeCode = (RelativeLayout) rootView.findViewById(R.id.rl_rectTypeCode);
        line_rectDeadline = rootView.findViewById(R.id.line_rectDeadline);
        tv_rectTypeCode = (TextView) rootView.findViewById(R.id.tv_rectTypeCode);
        rl_rectTypeCode.setOnClickListener(this);
        tv_rectTypeCode.setTag("");

        rl_rectDeadline = (RelativeLayout) rootView.findViewById(R.id.rl_rectDeadline);
        tv_rectDeadline = (TextView) rootView.findViewById(R.id.tv_rectDeadline);
        rl_rectDeadline.setOnClickListener(this);
        tv_rectDeadline.setTag("");

        rl_recterName = (RelativeLayout) rootView.findViewById(R.id.rl_recterName);
        tv_recterName = (TextView) rootView.findViewById(R.id.tv_recterName);
        rl_recterName.setOnClickListener(this);

        rl_hdTypeCode = (RelativeLayout) rootView.findViewById(R.id.rl_hdTypeCode);
        tv_hdTypeCode = (TextView) rootView.findViewById(R.id.tv_hdTypeCode);
        rl_hdTypeCode.setOnClickListener(this);
        tv_hdTypeCode.setTag("");

        et_hdDesc = (EditText) rootView.findViewById(R.id.et_hdDesc);

        // WhellSelect is bound to rootView, and ExpandSelect gets this fragment so its picker
        // result returns through onActivityResult.
        mWhellSelect = new WhellSelect(getActivity(), rootView);
        mExpandSelect = new ExpandSelect(getActivity(),this);
        mSelectTime = new SelectTime(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the finish item that onOptionsItemSelected handles.
        inflater.inflate(R.menu.menu_finish, menu);
    }

    /**
     * 菜单项被点击
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = false;
        // Finish is always reported as handled, even when the check fails, but data is saved only
        // when checkData returns true.
        if (R.id.menu_finish == item.getItemId()) {
            if(checkData()){
                commitData();
            }
            flag = true;
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }
    private void commitData(){
        // The bean was already filled by checkData, so saveHd stores the current form before the
        // listener is told.
        offlineService.saveHd(mBean);
        optionsClickListener.onOptionsClickCallBack();
    }
    private boolean checkData(){
        // Fields are checked in form order. The first empty or invalid one shows its toast and
        // returns false. mBean is written only after every check passes, so a failed attempt
        // leaves it unchanged.
        boolean flag = false;
        // 隐藏输入框
        ActivityUtils.hideInputMethodByEditText(getActivity(), et_hdDesc);
        // 判断查实日期
        String checkDate = tv_checkDate.getTag().toString();
        // The check date is read from the tag (yyyyMMdd), not from the displayed text.
        if (StringUtils.isEmpty(checkDate)) {
            ToastUtil.makeText(getActivity(), R.string.hd_edit_checkDate_empty);
            return flag;
        }
        // 判断查实人
        String checkerName = tv_checkerName.getText().toString();
        if (StringUtils.isEmpty(checkerName)) {
            ToastUtil.makeText(getActivity(), R.string.hd_edit_checkerName_empty);
            return flag;
        }
        // 判断整改类型
        String rectTypeCode = tv_rectTypeCode.getTag().toString();
        // The type name is taken from the row's text, next to the code in its tag, so both are
        // saved as a pair.
        String rectTypeName = tv_rectTypeCode.getText().toString();
        if (StringUtils.isEmpty(rectTypeCode)) {
            ToastUtil.makeText(getActivity(), R.string.hd_edit_rectTypeCode_empty);
            return flag;
        }
        // 判断整改期限
        String rectDeadline = tv_rectDeadline.getTag().toString();
        if (StringUtils.isEmpty(rectDeadline)) {
            ToastUtil.makeText(getActivity(), R.string.hd_edit_rectDeadline_empty);
            return flag;
        }
        // This runs only after both dates are known to be set, and it compares their displayed
        // yyyy-MM-dd texts.
        if (!checkTime(tv_checkDate, tv_rectDeadline)) {
            ToastUtil.makeText(getActivity(), R.string.check_date_check);
            return flag;
        }
        // 整改负责人不保存
        String recterName = "";
        // 判断隐患类型
        String hdTypeCode = tv_hdTypeCode.getTag().toString();
        String hdTypeName = tv_hdTypeCode.getText().toString();
        if (StringUtils.isEmpty(hdTypeCode)) {
            ToastUtil.makeText(getActivity(), R.string.hd_edit_hdTypeCode_empty);
            return flag;
        }
        // 判断隐患描述
        String hdDesc = et_hdDesc.getText().toString();
        if (StringUtils.isEmpty(hdDesc)) {
            ToastUtil.makeText(getActivity(), R.string.hd_edit_hdDesc_empty);
            return flag;
        }
        // 填入数据
        mBean.setCheckDate(checkDate);
        mBean.setCheckerName(checkerName);
        mBean.setRectTypeCode(rectTypeCode);
        mBean.setRectTypeName(rectTypeName);
        mBean.setRectDeadline(rectDeadline);
        mBean.setHdTypeCode(hdTypeCode);
        mBean.setHdTypeName(hdTypeName);
        mBean.setHdDesc(hdDesc);
        mBean.setRemark1(recterName);
        // The image list is taken from the camera's current state and replaces whatever the bean
        // held.
        mBean.setImgUuids(camera.getStringFile());

        flag = true;
        return flag;
    }
    // ------------------------------------------------------------------点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_checkDate:
                // The current tag is passed as the picker's starting value, in the same yyyyMMdd
                // format the picker is given.
                String checkDate = (String) tv_checkDate.getTag();
                mSelectTime.selectTime(checkDate, "yyyyMMdd", tv_checkDate, DateType.TYPE_YMD);
                break;
            case R.id.rl_checkerName:
                DialogUtils.showEditDialog(getActivity(), R.string.hd_edit_checkerName, R.string.hd_edit_checkerName_input,
                        tv_checkerName.getText().toString(),tv_checkerName);
                break;
            case R.id.rl_rectTypeCode:
                String rectTypeCode = (String) tv_rectTypeCode.getTag();
                // Passing this fragment as the callback means choosing a rectification type
                // triggers onCallback, which sets the deadline row.
                mWhellSelect.selectLocalParam(SysParams.hd_rectTypeCode.getCode(), rectTypeCode,
                        tv_rectTypeCode,this);
                break;
            case R.id.rl_rectDeadline:
                String rectDeadline = (String)tv_rectDeadline.getTag();
                mSelectTime.selectTime(rectDeadline, "yyyyMMdd", tv_rectDeadline, DateType.TYPE_YMD);
                break;
            case R.id.rl_recterName:
                DialogUtils.showEditDialog(getActivity(), R.string.hd_edit_recterName, R.string.hd_edit_recterName_input,
                        tv_recterName.getText().toString(),tv_recterName);
                break;
            case R.id.rl_hdTypeCode:
                String hdTypeCode = (String) tv_hdTypeCode.getTag();
                // Only the request code is passed here; the chosen code and name come back as
                // extras in onActivityResult.
                mExpandSelect.expandSelectParam(SysParams.hd_hdTypeCode.getCode(),hdTypeCode,REQUEST_HDTYPECODE);
                break;
            default:
                break;
        }
    }
    // --------------------------------------------------------------返回参数
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 摄像头，相册返回结果判断
        camera.onActivityResult(requestCode,resultCode,data);
        // 判断请求结果是否成功
        if (Activity.RESULT_OK == resultCode) {
            // The camera has already seen every result, whatever its code. Only successful results
            // reach this switch.
            switch (requestCode){
                case REQUEST_HDTYPECODE:
                    if(data != null){
                        String typeCode = data.getStringExtra("bundle_param_code");
                        String typeName = data.getStringExtra("bundle_param_name");
                        // An empty returned code leaves the previous hazard type in place.
                        if(StringUtils.isNotEmpty(typeCode)){
                            tv_hdTypeCode.setText(typeName);
                            tv_hdTypeCode.setTag(typeCode);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
    // --------------------------------------------------------------特殊回调
    @Override
    public void onCallback(int position, String code) {
        // Both branches work from the check date tag in yyyyMMdd form.
        String checkDate = tv_checkDate.getTag().toString();
        // The code compared here must not be null.
        if(code.equals(SysParams.rect_immediate.getCode())){
            // 是”立即整改“
            rl_rectDeadline.setVisibility(View.GONE);
            line_rectDeadline.setVisibility(View.GONE);
            // 设置状态
            if (StringUtils.isNotEmpty(mCheckTime)) {
                // For immediate rectification the deadline row is hidden and set to the check date
                // when a check time was given, and to today otherwise.
                tv_rectDeadline.setTag(checkDate);
                checkDate = DateUtils.formatDate(checkDate, "yyyyMMdd", "yyyy-MM-dd");
                tv_rectDeadline.setText(checkDate);
            } else {
                tv_rectDeadline.setText(DateUtils.getCurrentDateFormat("yyyy-MM-dd"));
                tv_rectDeadline.setTag(DateUtils.getCurrentDateFormat("yyyyMMdd"));
            }
        }else{
            // 其它整改类型，需要计算完成期限
            line_rectDeadline.setVisibility(View.VISIBLE);
            rl_rectDeadline.setVisibility(View.VISIBLE);
            // 日期推后X天
            int dealy = Constant.DEFAULT_RECTDEADLINE_HD_DELAY;
            if (StringUtils.isNotEmpty(mCheckTime)) {
                dealy = Constant.DEFAULT_RECTDEADLINE_CHECK_DELAY;
            }
            // plusDate reads and writes yyyyMMdd. The result is stored in the tag first, then
            // reformatted to yyyy-MM-dd for the text.
            String rectdeadline = DateUtils.plusDate(checkDate,"yyyyMMdd","yyyyMMdd",dealy);
            tv_rectDeadline.setTag(rectdeadline);
            rectdeadline = DateUtils.formatDate(rectdeadline,"yyyyMMdd","yyyy-MM-dd");
            tv_rectDeadline.setText(rectdeadline);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cached view may still be attached from an earlier onCreateView. Here it is removed
        // from its old parent.
        ViewGroup perentView = (ViewGroup) rootView.getParent();
        // On a repeat call the cached view may still hang under its old container. Adding it again
        // without removing it would throw, since a view can have only one parent.
        if (perentView != null) {
            perentView.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Compares the displayed texts as yyyy-MM-dd dates. Any result of zero or above passes, so
     * equal dates are accepted and only a negative result rejects the deadline.
     */
    private boolean checkTime(TextView tv_checkDate, TextView tv_rectDeadline) {
        String checkDate = tv_checkDate.getText().toString();
        String rectDeadline = tv_rectDeadline.getText().toString();
        int state = DateUtils.compareDate(checkDate, rectDeadline, "yyyy-MM-dd");
        if (state >= 0) {
            return true;
        } else {
            return false;
        }
    }
}
