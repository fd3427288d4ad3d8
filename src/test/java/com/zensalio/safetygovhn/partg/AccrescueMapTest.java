package com.zensalio.safetygovhn.partg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.AccRescueBean;
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueFdbackListActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueFdbackViewActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueMsgmodelEditActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueMsgmodellistActivity;
import com.zensalio.safetygovhn.ui.accrescue.CurrentAccrescueMapActivity1;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** ar-1: the rescue map of an event, its resource layers, the SMS from a template and the feedback list. */
public class AccrescueMapTest extends PartGBase {

	private CurrentAccrescueMapActivity1 openMap() {
		signIn();
		EcInfoBean ec = new EcInfoBean();
		ec.setEcTtile("化工园区泄漏");
		ec.setLatitude("34.75");
		ec.setLongitude("113.62");
		return start(CurrentAccrescueMapActivity1.class, new Intent().putExtra("ecbean", ec));
	}

	/** Names of the resources whose markers are on the map. */
	private List<String> depots(BaiduMap baiduMap) {
		List<String> names = new ArrayList<>();
		for (Overlay o : baiduMap.getOverlays()) {
			if (o.getExtraInfo() != null && o.getExtraInfo().getSerializable("bundle_bean") instanceof AccRescueBean) {
				names.add(((AccRescueBean) o.getExtraInfo().getSerializable("bundle_bean")).getAccName());
			}
		}
		return names;
	}

	@Test
	public void materialLayerShowsTheDepotsAndTemplateSmsIsSent() {
		CurrentAccrescueMapActivity1 map = openMap();
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.mapview)).getMap();
		((CheckBox) map.findViewById(R.id.cb_things)).setChecked(true);
		waitUntil(() -> depots(baiduMap).equals(Arrays.asList("市应急物资库")));

		click(map, R.id.btn_msg);
		AccrescueMsgmodelEditActivity edit = next(map, AccrescueMsgmodelEditActivity.class);
		menu(edit, R.id.menu_send);
		assertEquals(edit.getString(R.string.accrescue_parName_empty), lastToast());

		click(edit, R.id.btn_parName);
		Intent request = requestOf(edit);
		AccrescueMsgmodellistActivity models = next(edit, AccrescueMsgmodellistActivity.class);
		tapInRow(rows(models, 2), 1, R.id.rl_list_item);
		returnResult(edit, request, models);
		waitText(edit, R.id.et_parName, "请周边人员按指引立即疏散。");
		menu(edit, R.id.menu_send);
		assertEquals(edit.getString(R.string.accrescue_userName_empty), lastToast());

		click(edit, R.id.btn_userName);
		Intent picker = requestOf(edit);
		shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent()
				.putExtra("bundle_user_id", "u0002").putExtra("bundle_user_name", "张三"));
		menu(edit, R.id.menu_send);
		waitUntil(edit::isFinishing);
		JSONObject sms = StubServer.rows("acc_msgs").get(0);
		assertEquals("u0002", sms.getString("userUuid"));
		assertEquals("请周边人员按指引立即疏散。", sms.getString("content"));
	}

	@Test
	public void feedbackButtonListsTheFeedbackAndOpensOne() {
		CurrentAccrescueMapActivity1 map = openMap();
		click(map, R.id.btn_feedback);
		AccrescueFdbackListActivity list = next(map, AccrescueFdbackListActivity.class);
		tapRow(rows(list, 1), 0);
		AccrescueFdbackViewActivity view = next(list, AccrescueFdbackViewActivity.class);
		waitText(view, R.id.et_fdBackDesc, "已到达现场，开始警戒");
	}
}
