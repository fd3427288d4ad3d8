/*
 * Lists completed licence applications by giving BaseLicenseListFragment the done type code, and
 * opens LicenseInfoActivity for a tapped item with the bean and isundotask set to false.
 */
package com.zensalio.safetygovhn.ui.license;

import android.os.Bundle;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.bean.LicenseBean;
import com.zensalio.safetygovhn.constant.SysParams;

/**
 * 
 *@类名:DoneLicenseListFragment.java
 */
public class DoneLicenseListFragment extends BaseLicenseListFragment {


	@Override
	public String licenseTypeCode() {
		return SysParams.license_donelicenseTypeCode.getCode();
	}

	@Override
	public void dealItemClick(LicenseBean bean) {
		Bundle bundle = new Bundle();
		// license_bean is the same key the detail fragments read in initBundle.
		bundle.putSerializable("license_bean", bean);
		bundle.putBoolean("isundotask", false);
		IntentUtils.startActivity(getActivity(), LicenseInfoActivity.class, bundle);
	}

}
