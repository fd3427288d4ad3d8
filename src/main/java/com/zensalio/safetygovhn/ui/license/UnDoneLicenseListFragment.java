/*
 * Supplies SysParams' undone license type code as this list's licenseTypeCode. When a license is
 * tapped, it opens LicenseInfoActivity with a bundle holding the LicenseBean under "license_bean"
 * and "isundotask" set to true.
 */
package com.zensalio.safetygovhn.ui.license;

import android.os.Bundle;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.bean.LicenseBean;
import com.zensalio.safetygovhn.constant.SysParams;

/**
 * Desc:未完成的许可证列表
 */
public class UnDoneLicenseListFragment extends BaseLicenseListFragment {
	
	@Override
	public String licenseTypeCode() {
		return SysParams.license_undonelicenseTypeCode.getCode();
	}

	@Override
	public void dealItemClick(LicenseBean licenseBean) {
		Bundle bundle=new Bundle();
		bundle.putSerializable("license_bean", licenseBean);
		bundle.putBoolean("isundotask", true);
		IntentUtils.startActivity(getActivity(), LicenseInfoActivity.class,bundle);
	}
}
