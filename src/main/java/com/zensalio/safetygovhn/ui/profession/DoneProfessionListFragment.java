package com.zensalio.safetygovhn.ui.profession;

import android.os.Bundle;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.bean.ProfessionBean;
import com.zensalio.safetygovhn.constant.SysParams;

/**
 * 专家参与申请-已办列表
 */
public class DoneProfessionListFragment extends BaseProfessionListFragment {

	@Override
	public String ProfessionTypeCode() {
		return SysParams.profess_donelicenseTypeCode.getCode();
	}

	@Override
	public void dealItemClick(ProfessionBean bean) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("profession_bean", bean);
		bundle.putBoolean(ProfessionInfoActivity.BUNDLE_ISUNDOTASK, false);
		IntentUtils.startActivity(getActivity(), ProfessionInfoActivity.class, bundle);
	}

}
