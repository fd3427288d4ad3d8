/*
 * Shows one enterprise's details in a full-width dialog anchored to the bottom of the screen. The
 * enterprise bean arrives in the arguments under "bundle_entbean". onCreateView inflates the
 * layout and onStart styles the window, looks up the views in that layout and fills them from the
 * bean. Tapping the name opens EntMainActivity with the same bean, and tapping the phone line
 * places a call to the legal person's number.
 */
package com.zensalio.safetygovhn.ui.ent.baidumap;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.ui.ent.EntMainActivity;

public class EntViewDialogFragment extends DialogFragment implements View.OnClickListener{

	public static final String USERNAME = "userName";
	public static final String USERPASSWORD = "userPassword";


	/**
	 * These are looked up in onStart, not onCreateView, so they are bound again each time the
	 * dialog starts.
	 */
	private TextView tv_entName,tv_legalPsnName,tv_legalPsnTel,tv_proAddress,tv_busiTypeCode;

	View mView;
	
	/**
	 * Set only when arguments are present, and both handled taps in onClick read it.
	 */
	private EnterpriseBean mEntBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //去掉dialog的标题，需要在setContentView()之前
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = inflater.inflate(R.layout.fragment_entdialogview, container, false);
        return mView;
    }
	
	@Override
	public void onStart() {
		super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //set the gravity of the Dialog
        params.gravity = Gravity.BOTTOM;
        // Bottom gravity with MATCH_PARENT width turns the dialog into a full-width sheet along
        // the screen's bottom edge.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        //set transparent background
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
    	tv_entName = (TextView) mView.findViewById(R.id.tv_entName);
    	tv_legalPsnName = (TextView) mView.findViewById(R.id.tv_legalPsnName);
    	tv_legalPsnTel = (TextView) mView.findViewById(R.id.tv_legalPsnTel);
    	tv_proAddress = (TextView) mView.findViewById(R.id.tv_proAddress);
    	tv_busiTypeCode = (TextView) mView.findViewById(R.id.tv_busiTypeCode);
    	
    	tv_legalPsnTel.setOnClickListener(this);
    	tv_entName.setOnClickListener(this);
        Bundle bundle = this.getArguments();
		if(bundle!=null){
			// Empty fields keep the layout's default text, but the business type is always set,
			// whatever its value.
			EnterpriseBean bean = (EnterpriseBean) bundle.get("bundle_entbean");
			this.mEntBean = bean;
			if(StringUtils.isNotEmpty(bean.getEntName())){
				tv_entName.setText(bean.getEntName());
			}
			if(StringUtils.isNotEmpty(bean.getLegalPsnTel())){
				tv_legalPsnTel.setText(String.format(getActivity().getString(R.string.ent_map_legalPsnTel_format), bean.getLegalPsnTel()));
			}
			if(StringUtils.isNotEmpty(bean.getLegalPsnName())){
				tv_legalPsnName.setText(String.format(getActivity().getString(R.string.ent_map_legalPsnName_format), bean.getLegalPsnName()));
			}
			if(StringUtils.isNotEmpty(bean.getProAddress())){
				// The district name and the address are joined with no separator, so district "X"
				// and address "Y" show as "XY". Only the address is checked for emptiness.
				tv_proAddress.setText(String.format(getActivity().getString(R.string.ent_map_proAddress_format), bean.getBusiDistName()+bean.getProAddress()));
			}   
			tv_busiTypeCode.setText(bean.getBusiTypeName());
		}
	}


    
    /**
     * ACTION_CALL dials at once rather than opening the dialer, so it needs the CALL_PHONE
     * permission. The number "123" becomes the URI tel:123.
     */
    public void callPhone( String phoneNum )
    {
        Intent intent = new Intent( Intent.ACTION_CALL );
        Uri data = Uri.parse( "tel:" + phoneNum );
        intent.setData( data );
        startActivity( intent );
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_entName:
			Bundle bundle = new Bundle();
			// The key matches the one onStart reads, so EntMainActivity receives the bean the same
			// way this dialog does.
			bundle.putSerializable("bundle_entbean", mEntBean);
			IntentUtils.startActivity(getActivity(), EntMainActivity.class, bundle);
			break;
		case R.id.tv_legalPsnTel:
			callPhone(mEntBean.getLegalPsnTel());
			break;
		default:
			break;
		}
	}

	
	
	
}
