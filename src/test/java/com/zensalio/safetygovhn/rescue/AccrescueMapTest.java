/*
 * Follows a seeded accident from the accident search to its rescue map, and from there to its
 * resource layers, a text message built from a template, and its feedback. openMap picks the third
 * event and checks that the map received that event; depots reads back which resource markers are
 * on the map. The send and save paths are checked against the stub server's acc_msgs and
 * acc_feedbacks tables, and the refusals are checked by their toast and by an unchanged table
 * size. A long press on an event offers an update that opens the event's form.
 */
package com.zensalio.safetygovhn.rescue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.AccRescueBean;
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueFdbackListActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueFdbackViewActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueFeedbackActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueMsgmodelEditActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueMsgmodellistActivity;
import com.zensalio.safetygovhn.ui.accrescue.CurrentAccrescueMapActivity1;
import com.zensalio.safetygovhn.ui.emergency.EcEditActivity;
import com.zensalio.safetygovhn.ui.emergency.EmergencySearchlistActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** From an accident to its rescue map, its resource layers, the SMS from a template and the feedback. */
public class AccrescueMapTest extends RescueTestBase {

	/** Rescue main screen -> accident search -> the rescue map of the third event. */
	private CurrentAccrescueMapActivity1 openMap() {
		// The accident search opens from the rescue main screen's tile, and the tap then opens the
		// third of its three events.
		EmergencySearchlistActivity events = rescueTile(R.string.index_ent_gridview_accrescue, EmergencySearchlistActivity.class);
		tapRow(rows(events, 3), 2);
		CurrentAccrescueMapActivity1 map = next(events, CurrentAccrescueMapActivity1.class);
		// The ecbean extra shows that the map was started with the tapped event rather than
		// another one.
		assertEquals("金水区仓库火情", ((EcInfoBean) map.getIntent().getSerializableExtra("ecbean")).getEcTtile());
		return map;
	}

	/** Names of the resources whose markers are on the map. */
	private List<String> depots(BaiduMap baiduMap) {
		// Overlays with no extra info, or with something other than an AccRescueBean under
		// bundle_bean, are skipped, so only resource markers give names.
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
		// Equality with a one-element list means exactly one depot marker, with no other resource
		// marker beside it.
		waitUntil(() -> depots(baiduMap).equals(Arrays.asList("金水区应急物资储备点")));

		click(map, R.id.btn_msg);
		AccrescueMsgmodelEditActivity edit = next(map, AccrescueMsgmodelEditActivity.class);
		click(edit, R.id.btn_parName);
		Intent request = requestOf(edit);
		AccrescueMsgmodellistActivity models = next(edit, AccrescueMsgmodellistActivity.class);
		// The tap goes to rl_list_item inside the second row, because that view carries the row's
		// click.
		tapInRow(rows(models, 2), 1, R.id.rl_list_item);
		returnResult(edit, request, models);
		waitText(edit, R.id.et_parName, "请周边人员按指引立即疏散。");
		click(edit, R.id.btn_userName);
		// The user picker is not driven; a result holding the id and name it returns is handed
		// straight to the edit screen.
		shadowOf(edit).receiveResult(requestOf(edit), Activity.RESULT_OK, new Intent()
				.putExtra("bundle_user_id", "u0002").putExtra("bundle_user_name", "张三"));
		menu(edit, R.id.menu_send);
		// A successful send finishes the edit screen, so waiting for that means the message has
		// been posted.
		waitUntil(edit::isFinishing);
		JSONObject sms = StubServer.rows("acc_msgs").get(0);
		assertEquals("u0002", sms.getString("userUuid"));
		assertEquals("请周边人员按指引立即疏散。", sms.getString("content"));
	}

	@Test
	public void smsNeedsATextAndARecipient() {
		loginOnline("admin", "admin123");
		// Started with an empty intent, the screen has no text and no recipient, so the text is
		// checked first and the recipient only once a text is typed.
		AccrescueMsgmodelEditActivity edit = start(AccrescueMsgmodelEditActivity.class, new Intent());
		menu(edit, R.id.menu_send);
		assertEquals(edit.getString(R.string.accrescue_parName_empty), lastToast());
		type(edit, R.id.et_parName, "请撤离");
		menu(edit, R.id.menu_send);
		assertEquals(edit.getString(R.string.accrescue_userName_empty), lastToast());
		// Neither refused send stored a message.
		assertEquals(0, StubServer.rows("acc_msgs").size());
	}

	@Test
	public void feedbackOfTheEventIsListedOpenedAndSent() {
		CurrentAccrescueMapActivity1 map = openMap();
		click(map, R.id.btn_feedback);
		AccrescueFdbackListActivity list = next(map, AccrescueFdbackListActivity.class);
		ListView lv = rows(list, 1);
		// The seeded feedback shows its date after the 反馈时间： label.
		assertEquals("反馈时间：2024-04-10", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_fdTime)).getText().toString());
		tapRow(lv, 0);
		AccrescueFdbackViewActivity view = next(list, AccrescueFdbackViewActivity.class);
		waitText(view, R.id.et_fdBackDesc, "已到达现场，开始警戒");
		// menu_save on the list screen opens a new feedback screen, not a save.
		menu(list, R.id.menu_save);
		AccrescueFeedbackActivity feedback = next(list, AccrescueFeedbackActivity.class);
		type(feedback, R.id.et_fdBackDesc, "人员已疏散");
		menu(feedback, R.id.menu_save);
		// Finishing marks the end of the save, after which the stored row can be read.
		waitUntil(feedback::isFinishing);
		// stored at the event's place
		assertEquals("34.790", row("acc_feedbacks", "fdBackDesc", "人员已疏散").getString("latitude"));
		// listed again first, and opened, with today's date
		click(map, R.id.btn_feedback);
		list = next(map, AccrescueFdbackListActivity.class);
		// The list now holds the seeded feedback and the new one, with the new one first.
		lv = rows(list, 2);
		assertEquals("反馈时间：" + java.time.LocalDate.now(), ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_fdTime)).getText().toString());
		tapRow(lv, 0);
		view = next(list, AccrescueFdbackViewActivity.class);
		waitText(view, R.id.tv_fdTime, java.time.LocalDate.now().toString());
	}

	@Test
	public void anEmptyFeedbackIsRefused() {
		loginOnline("admin", "admin123");
		AccrescueFeedbackActivity feedback = start(AccrescueFeedbackActivity.class, new Intent()
				.putExtra("bundle_longitude", "113.680").putExtra("bundle_latitude", "34.790"));
		menu(feedback, R.id.menu_save);
		assertEquals(feedback.getString(R.string.accrescue_feedback_empty), lastToast());
		// The table still holds only its one seeded feedback.
		assertEquals(1, StubServer.rows("acc_feedbacks").size());
	}

	@Test
	public void updateOfALongPressedEventOpensThatEventsForm() {
		EmergencySearchlistActivity events = rescueTile(R.string.index_ent_gridview_accrescue, EmergencySearchlistActivity.class);
		ListView lv = rows(events, 3);
		// The long-click listener is called directly with a null view for the third event, which
		// opens the action dialog.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 2, lv.getItemIdAtPosition(2));
		// The first dialog item is the update that opens the event's edit form.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitText(next(events, EcEditActivity.class), R.id.tv_ecTtile, "金水区仓库火情");
	}
}
