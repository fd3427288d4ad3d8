/*
 * Shows one emergency event in a dialog pinned to the bottom of the screen, full width and without
 * a title bar. The event comes as an EcInfoBean in the arguments under the key "ecbean". The
 * content view is inflated in onCreateView. onStart then sets up the window, looks up the four
 * text views in that view and fills them from the bean.
 */
package com.zensalio.safetygovhn.ui.emergency.baidumap;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EcInfoBean;

public class EcLocViewDialogFragment extends DialogFragment {

    private TextView tv_ecLevelCode;

    private TextView tv_ecTtile;

    private TextView tv_occurTime;

    private TextView tv_occurLocus;

    View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, so it is
        // done before inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Kept in mView because onStart looks up the text views in it, which means onCreateView
        // must have run first.
        mView = inflater.inflate(R.layout.fragment_eclovdialogview, container, false);
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the dialog to the bottom edge. The width change below stretches it across the
        // screen.
        params.gravity = Gravity.BOTTOM;
        params.width= WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes((android.view.WindowManager.LayoutParams) params);
        // An all-zero ARGB color is fully transparent, so only the layout's own background is
        // drawn behind the content.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        window.setBackgroundDrawable(dw);
        tv_ecTtile  = (TextView) mView.findViewById(R.id.tv_ecTtile);
        tv_occurTime  = (TextView) mView.findViewById(R.id.tv_occurTime);
        tv_ecLevelCode  = (TextView) mView.findViewById(R.id.tv_ecLevelCode);
        tv_occurLocus  = (TextView) mView.findViewById(R.id.tv_occurLocus);

        Bundle args=getArguments();
        if (args != null) {
            //设置标题
            EcInfoBean ecbean=(EcInfoBean)args.get("ecbean");
            // Each field is only set when its value is non-empty. An empty value leaves the
            // layout's default text.
            if(StringUtils.isNotEmpty(ecbean.getEcTtile())){
                tv_ecTtile.setText(ecbean.getEcTtile());
            }

            //设置级别
            if(StringUtils.isNotEmpty(ecbean.getEcLevelName())){
                tv_ecLevelCode.setText(String.format(getActivity().getString(R.string.ec_view_map_ecLevelCode_format),
                        ecbean.getEcLevelName()));
            }

            //设置发生时间
            if(StringUtils.isNotEmpty(ecbean.getOccurTime())){
                // Converts a compact 14-digit timestamp to a "yyyy-MM-dd HH:mm:ss" string before
                // it goes into the format string.
                String occurTime = DateUtils.formatDate(ecbean.getOccurTime(), "yyyyMMddHHmmss","yyyy-MM-dd HH:mm:ss");
                tv_occurTime.setText(String.format(getActivity().getString(R.string.ec_view_map_occurTime_format),
                        occurTime));
            }

            if(StringUtils.isNotEmpty(ecbean.getOccurLocus())){
                tv_occurLocus.setText(String.format(getActivity().getString(R.string.ec_view_map_occurLocus_format),
                        ecbean.getOccurLocus()));
            }


        }
    }
}
