package com.zensalio.safetygovhn.partf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.partb.BfBase;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.emergency.EcEditActivity;
import com.zensalio.safetygovhn.ui.emergency.EcListSearchActivity;
import com.zensalio.safetygovhn.ui.emergency.EcSearchListActivity;
import com.zensalio.safetygovhn.ui.emergency.EcViewActivity;
import com.zensalio.safetygovhn.ui.emergency.EmergencyIndexActivity;

import org.junit.Test;

/** Item 3: a reported event's view shows the names of the level and type codes it was sent with. */
public class EventNamesTest extends BfBase {

	/** Sets a picker row as its picker does: code in the tag, name in the text. */
	private void pick(Activity a, int id, String code) {
		TextView tv = (TextView) a.findViewById(id);
		tv.setTag(code);
		tv.setText("x");
	}

	/** Reports an event with this title, level and type from the index; back on the index. */
	private EmergencyIndexActivity report(EmergencyIndexActivity index, String title, String level, String type) {
		tapTile(index, R.string.emergency_ecpreadd);
		EcEditActivity edit = next(index, EcEditActivity.class);
		type(edit, R.id.tv_ecTtile, title);
		pick(edit, R.id.tv_ecLevelName, level);
		pick(edit, R.id.tv_ecTypeName, type);
		TextView time = (TextView) edit.findViewById(R.id.tv_occurTime);
		time.setTag(new java.text.SimpleDateFormat("yyyyMMddHHmm").format(new java.util.Date()));
		time.setText("x");
		pick(edit, R.id.tv_occurDistrictName, "410105");
		type(edit, R.id.tv_occurLocus, "示例市金水路66号");
		type(edit, R.id.tv_dethsNum, "0");
		type(edit, R.id.tv_injuredNum, "1");
		type(edit, R.id.tv_seInjuredNum, "0");
		type(edit, R.id.et_ecDesc, "现场已控制。");
		click(edit, R.id.btn_savesend);
		return next(edit, EmergencyIndexActivity.class);
	}

	/** The event found by its title in the index's search list, opened. */
	private EcViewActivity view(EmergencyIndexActivity index, String title) {
		tapTile(index, R.string.emergency_searchlist);
		EcSearchListActivity list = next(index, EcSearchListActivity.class);
		rows(list, 5);
		click(list, R.id.btn_search);
		EcListSearchActivity search = next(list, EcListSearchActivity.class);
		type(search, R.id.tv_ec_ecTitle, title);
		click(search, R.id.btn_search);
		shadowOf(list).receiveResult(new Intent(list, EcListSearchActivity.class), Activity.RESULT_OK,
				shadowOf(search).getResultIntent());
		tapRow(rows(list, 1), 0);
		EcViewActivity view = next(list, EcViewActivity.class);
		waitText(view, R.id.tv_ecTtile, title);
		return view;
	}

	@Test
	public void reportedEventsShowTheirLevelAndTypeNames() {
		HomeActivity2 home = loginOnline("admin", "admin123");
		tapTile(home, R.string.index2_gridview_emergencys);
		EmergencyIndexActivity index = next(home, EmergencyIndexActivity.class);
		index = report(index, "示例仓库叉车伤人", "HQ501", "HQ60101");
		index = report(index, "示例园区山体滑坡", "HQ502", "HQ60201");
		EcViewActivity forklift = view(index, "示例仓库叉车伤人");
		waitText(forklift, R.id.tv_ecLevelName, "一般");
		assertEquals("危险化学品事故", text(forklift, R.id.tv_ecTypeName));
		EcViewActivity landslide = view(index, "示例园区山体滑坡");
		waitText(landslide, R.id.tv_ecLevelName, "较大");
		assertEquals("地质灾害", text(landslide, R.id.tv_ecTypeName));
	}
}
