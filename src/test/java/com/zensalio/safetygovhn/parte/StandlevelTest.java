package com.zensalio.safetygovhn.parte;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.partc.CeBase;
import com.zensalio.safetygovhn.ui.standlevel.StandlevelListActivity;
import com.zensalio.safetygovhn.ui.standlevel.StandlevelMainActivity;
import com.zensalio.safetygovhn.ui.standlevel.StandlevelViewActivity;

import org.junit.Test;

/** Standard levels: the certificate tile, the certificate list and one certificate. */
public class StandlevelTest extends CeBase {

	@Test
	public void certificateTileListsCertificatesAndOpensOne() {
		signIn();
		StandlevelMainActivity main = start(StandlevelMainActivity.class, new Intent());
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		int tile = -1;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (((GridViewBean) grid.getAdapter().getItem(i)).tag == R.string.sl_main_certificate) tile = i;
		}
		grid.performItemClick(null, tile, tile);
		StandlevelListActivity list = next(main, StandlevelListActivity.class);
		ListView lv = rows(list, 3);
		tapRow(lv, 1);
		StandlevelViewActivity view = next(list, StandlevelViewActivity.class);
		waitText(view, R.id.tv_entName, "示例机械制造厂");
		assertEquals("工贸", text(view, R.id.tv_enTypeName));
	}
}
