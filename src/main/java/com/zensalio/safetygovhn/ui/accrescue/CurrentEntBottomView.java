/*
 * A bottom panel view that shows one enterprise together with one accident. setData fills the
 * labels from both beans, and onClick handles taps on the panel, the navigation row, the title and
 * the more link. Every constructor goes through initView, which inflates the layout into this
 * LinearLayout and wires the four click targets, so the labels exist before setData runs. The
 * panel, navigation and title taps go to an optional CurrentBottomClickListener, and only once
 * both beans are set. The more link opens the tab activity itself, passing the two beans and the
 * enterprise uuid in a Bundle.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.AccidentsBean;
import com.zensalio.safetygovhn.bean.EnterpriseBean;

public class CurrentEntBottomView extends LinearLayout implements View.OnClickListener{

    private Context mContext;
    private TextView tv_title;
    private TextView tv_address;
    private TextView tv_industry;
    private TextView tv_psnname;
    private TextView tv_psntel;
    private TextView tv_acctype;
    private TextView tv_acctime;
    private TextView tv_more;
    private LinearLayout ll_navi;
    private LinearLayout ll_ent;

    /**
     * Optional callback; while it is null, the panel, navigation and title taps do nothing.
     */
    private CurrentBottomClickListener currentBottomClickListener;
    /**
     * Both beans stay null until setData runs, and onClick checks them before calling the
     * listener.
     */
    private AccidentsBean accBean;
    private EnterpriseBean entBean;

    public CurrentEntBottomView(Context context) {
        super(context);
        initView(context);
    }

    public CurrentEntBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CurrentEntBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 设置底部view点击接口
     * @param listener
     */
    public void setCurrentBottomClickListener(CurrentBottomClickListener listener){
        this.currentBottomClickListener = listener;
    }

    /**
     * Keeps both beans for later taps and fills each label through a one-argument string resource
     * format. Neither bean may be null, since their getters are called directly. The accident time
     * is reformatted from the yyyyMMddHHmm pattern into yyyy-MM-dd HH:mm for display.
     */
    public void setData(AccidentsBean accBean, EnterpriseBean entBean){
        this.entBean = entBean;
        this.accBean = accBean;
        tv_title.setText(entBean.getEntName());
        tv_address.setText(String.format(mContext.getResources().getString(R.string.currentaccmap_address_format),entBean.getProAddress()));
        tv_industry.setText(String.format(mContext.getResources().getString(R.string.currentaccmap_industry_format),entBean.getBusiTypeName()));
        tv_psnname.setText(String.format(mContext.getResources().getString(R.string.currentaccmap_psnname_format),entBean.getLegalPsnName()));
        tv_psntel.setText(String.format(mContext.getResources().getString(R.string.currentaccmap_psntel_format),entBean.getLegalPsnTel()));

        tv_acctype.setText(String.format(mContext.getResources().getString(R.string.currentaccmap_acctype_format),accBean.getAccCategoryName()));
        tv_acctime.setText(String.format(mContext.getResources().getString(R.string.currentaccmap_acctime_format), DateUtils.formatDate(accBean.getAccTime(),"yyyyMMddHHmm","yyyy-MM-dd HH:mm")));
    }

    private void initView(Context context){
        mContext = context;
        // Passing this as the parent attaches the layout's children directly to this view, so the
        // lookups below find them under the returned root.
        View rootView = LayoutInflater.from(context).inflate(R.layout.current_ent_bottom_view,this);
        ll_ent = (LinearLayout)rootView.findViewById(R.id.ll_ent);
        ll_ent.setOnClickListener(this);
        tv_title = (TextView)rootView.findViewById(R.id.tv_title);
        tv_address = (TextView)rootView.findViewById(R.id.tv_address);
        tv_industry = (TextView)rootView.findViewById(R.id.tv_industry);
        tv_psnname = (TextView)rootView.findViewById(R.id.tv_psnname);
        tv_psntel = (TextView)rootView.findViewById(R.id.tv_psntel);
        tv_acctype = (TextView)rootView.findViewById(R.id.tv_acctype);
        tv_acctime = (TextView)rootView.findViewById(R.id.tv_acctime);
        ll_navi = (LinearLayout)rootView.findViewById(R.id.ll_navi);
        ll_navi.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        tv_more = (TextView)rootView.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The panel, navigation row and title each call a different listener method; the more link
        // builds its own Bundle and starts the tab activity instead.
        switch (v.getId()){
            case R.id.ll_ent: //企业底部消失
                if (currentBottomClickListener != null && accBean != null && entBean != null)
                    currentBottomClickListener.onDismissClick(accBean,entBean);
                break;
            case R.id.ll_navi: //企业底部导航
                if (currentBottomClickListener != null && accBean != null && entBean != null)
                    currentBottomClickListener.onNaviClick(accBean,entBean);
                break;
            case R.id.tv_title: //企业底部名字点击
                if (currentBottomClickListener != null && accBean != null && entBean != null)
                    currentBottomClickListener.onMoreClick(accBean,entBean);
                break;
            case R.id.tv_more: //查看更多点击
                // Both beans travel as Serializable extras, and the enterprise uuid also travels
                // as a separate string, under the keys below.
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_bean", accBean);
                bundle.putSerializable("bundle_entbean", entBean);
                bundle.putString("bundle_entuuid",entBean.getEntUuid());
                // The cast requires this view to have been created with an Activity context.
                IntentUtils.startActivity((Activity) mContext, AccrescueViewTabActivity.class, bundle);
                break;
            default:break;
        }
    }


    /**
     * Each callback receives the accident and enterprise stored by the last setData call.
     */
    public interface CurrentBottomClickListener{
        void onNaviClick(AccidentsBean mAccBean, EnterpriseBean mEntBean);
        void onDismissClick(AccidentsBean mAccBean, EnterpriseBean mEntBean);
        void onMoreClick(AccidentsBean mAccBean, EnterpriseBean mEntBean);
    }
}
