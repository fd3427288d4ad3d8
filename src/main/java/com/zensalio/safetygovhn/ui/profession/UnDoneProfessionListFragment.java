/*
 * To-do tab of the training list: it supplies the to-do type code to its base list, and a tapped
 * record opens the detail screen flagged as a to-do task.
 */
package com.zensalio.safetygovhn.ui.profession;

import android.os.Bundle;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.bean.ProfessionBean;
import com.zensalio.safetygovhn.constant.SysParams;

/**
 * 职业/高级培训-待办列表
 */
public class UnDoneProfessionListFragment extends BaseProfessionListFragment {
	
	@Override
	public String ProfessionTypeCode() {
		// The base list uses this code to choose which records to load.
		return SysParams.profess_undonelicenseTypeCode.getCode();
	}
	
	@Override
	public void dealItemClick(ProfessionBean bean) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("profession_bean", bean);
		// True makes ProfessionInfoActivity show the to-do title and the action buttons for the
		// record's status.
		bundle.putBoolean(ProfessionInfoActivity.BUNDLE_ISUNDOTASK, true);
		IntentUtils.startActivity(getActivity(), ProfessionInfoActivity.class, bundle);  	
	}
	
}
