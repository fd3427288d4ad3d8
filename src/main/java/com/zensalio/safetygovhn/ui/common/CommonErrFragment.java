package com.zensalio.safetygovhn.ui.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;

/**
 * 类型不明时显示的错误页：只显示一行提示。
 */
public class CommonErrFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView tv_err = new TextView(getActivity());
		tv_err.setGravity(Gravity.CENTER);
		tv_err.setText(R.string.app_fragment_err);
		return tv_err;
	}
}
