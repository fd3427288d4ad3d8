/*
 * Shows one contact passed in the intent as a serialized ContactBean under "contactbean", and lets
 * the user open the dialer with either of its two numbers. onCreate inflates the layout itself,
 * binds the views and installs an empty bean, then fills the views from the extras.
 */
package com.zensalio.safetygovhn.ui.home2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.ContactBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class ContactViewActivity extends BaseFragmentActivity implements View.OnClickListener {

    private View rootView;
    private TextView tv_name, tv_phone, tv_telPhone, tv_dept;
    private RelativeLayout rl_phone, rl_telPhone;
    private ContactBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.contact_title);

        // Inflated with no parent so that rootView can be kept and searched with findViewById in
        // initView.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_contact_view, null);
        setContentView(rootView);
        // initView must run first: it creates the text views that initBundle writes to, and the
        // empty bean that initBundle replaces.
        initView();
        initBundle();
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mBean = (ContactBean) bundle.getSerializable("contactbean");
            tv_name.setText(mBean.getUserName());
            tv_phone.setText(mBean.getPhone());
            tv_telPhone.setText(mBean.getTelPhone());
            tv_dept.setText(mBean.getDeptName());
        }
    }

    private void initView() {
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_phone = (TextView) rootView.findViewById(R.id.tv_phone);
        tv_telPhone = (TextView) rootView.findViewById(R.id.tv_telPhone);
        tv_dept = (TextView) rootView.findViewById(R.id.tv_dept);
        rl_phone = (RelativeLayout) rootView.findViewById(R.id.rl_phone);
        rl_telPhone = (RelativeLayout) rootView.findViewById(R.id.rl_telPhone);
        rl_phone.setOnClickListener(this);
        rl_telPhone.setOnClickListener(this);

        // Placeholder so that onClick has a bean to read when the intent carries no extras.
        mBean = new ContactBean();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_phone:
                // A tap on a row with an empty number is ignored. ACTION_DIAL only opens the
                // dialer with the number filled in; the user still places the call.
                if (StringUtils.isNotEmpty(mBean.getPhone())) {
                    intent = new Intent(android.content.Intent.ACTION_DIAL, Uri.parse("tel:" + mBean.getPhone()));
                    startActivity(intent);
                }
                break;
            case R.id.rl_telPhone:
                if (StringUtils.isNotEmpty(mBean.getTelPhone())) {
                    intent = new Intent(android.content.Intent.ACTION_DIAL, Uri.parse("tel:" + mBean.getTelPhone()));
                    startActivity(intent);

                }
                break;

            default:
                break;
        }

    }
}
