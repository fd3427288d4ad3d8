/*
 * Shows one certificate record as a card: every constructor inflates the card layout into this
 * RelativeLayout and caches its ten text views, and setData later fills them from a
 * SpCertificateBean through localized format strings.
 */
package com.zensalio.safetygovhn.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.SpCertificateBean;

public class CardView  extends RelativeLayout {
    private TextView tv_name;
    private TextView tv_cardnum;
    private TextView tv_sex;
    private TextView tv_credstate;
    private TextView tv_credtime;
    private TextView tv_crednum;
    private TextView tv_deptname;
    private TextView tv_certtype;
    private TextView tv_checkdate;
    private TextView tv_checkrecord;

    /**
     * Held only so setData can load the format templates from string resources.
     */
    private Context mContext;

    public CardView(Context context) {
        super(context);
        init(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        // Passing this as root attaches the inflated children to the card itself, so the returned
        // view is this layout and the lookups search its own children; a missing id leaves a field
        // null and setData would then fail on it.
        View view = LayoutInflater.from(context).inflate(R.layout.card,this);
        tv_name = (TextView)view.findViewById(R.id.tv_name);
        tv_cardnum = (TextView)view.findViewById(R.id.tv_cardnum);
        tv_sex = (TextView)view.findViewById(R.id.tv_sex);
        tv_credstate = (TextView)view.findViewById(R.id.tv_credstate);
        tv_credtime = (TextView)view.findViewById(R.id.tv_credtime);
        tv_crednum = (TextView)view.findViewById(R.id.tv_crednum);
        tv_deptname = (TextView)view.findViewById(R.id.tv_deptname);
        tv_certtype = (TextView)view.findViewById(R.id.tv_certtype);
        tv_checkdate = (TextView)view.findViewById(R.id.tv_checkdate);
        tv_checkrecord = (TextView)view.findViewById(R.id.tv_checkrecord);
    }

    public void setData(SpCertificateBean bean){
        // Joins the validity period as start, dash, end: a start of A and an end of B gives "A —
        // B", and a null value shows as the text null.
        String time = new StringBuilder(String.valueOf(bean.getStartTime()))
                .append(" — ")
                .append(bean.getEndTime())
                .toString();
        // Each label is a string resource used as a String.format pattern with the bean value as
        // its one argument, so the resource decides where the value appears.
        String name = String.format(mContext.getString(R.string.sp_name),bean.getStudentName());
        String cardnum = String.format(mContext.getString(R.string.sp_cardnum),bean.getIdNumber());
        String sex = String.format(mContext.getString(R.string.sp_sex),bean.getSex());
        String credstate = String.format(mContext.getString(R.string.sp_credstate),bean.getCredState());
        String credtime = String.format(mContext.getString(R.string.sp_credtime),time);
        String crednum = String.format(mContext.getString(R.string.sp_crednum),bean.getCredNum());
        String deptname = String.format(mContext.getString(R.string.sp_deptname),bean.getDeptName());
        String certtype = String.format(mContext.getString(R.string.sp_certtype),bean.getCertType());
        String checkdate =  String.format(mContext.getString(R.string.sp_checkdate),bean.getCheckDate());
        String checkrecord = String.format(mContext.getString(R.string.sp_checkrecord),bean.getCheckRecord());

        // Text is set only after all ten strings are built, so a formatting failure leaves the
        // card showing its previous values.
        tv_name.setText(name);
        tv_cardnum.setText(cardnum);
        tv_sex.setText(sex);
        tv_credstate.setText(credstate);
        tv_credtime.setText(credtime);
        tv_crednum.setText(crednum);
        tv_deptname.setText(deptname);
        tv_certtype.setText(certtype);
        tv_checkdate.setText(checkdate);
        tv_checkrecord.setText(checkrecord);
    }
}
