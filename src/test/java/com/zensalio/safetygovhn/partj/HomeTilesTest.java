package com.zensalio.safetygovhn.partj;

import android.content.Intent;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.credinfo.CredinfoIndexActivity;
import com.zensalio.safetygovhn.ui.dwdeptinfo.DwdeptinfoIndexActivity;

import org.junit.Test;

/** The home grid offers credit information and employer units to users who hold their permissions. */
public class HomeTilesTest extends PartJBase {

	@Test
	public void homeTilesOpenCreditInformationAndEmployerUnits() {
		signIn();
		HomeActivity2 home = start(HomeActivity2.class, new Intent());
		waitUntil(() -> home.findViewById(R.id.gridview) != null);
		tapTile(home, R.string.index2_gridview_credinfo);
		waitText(next(home, CredinfoIndexActivity.class), R.id.tv_st_one, "2");
		tapTile(home, R.string.index2_gridview_dwdeptinfo);
		waitText(next(home, DwdeptinfoIndexActivity.class), R.id.tv_right_safety_num, "2");
	}
}
