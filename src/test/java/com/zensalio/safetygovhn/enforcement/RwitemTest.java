/*
 * Reviews the single waiting item check through openReview, which also checks that the check's
 * inspectors are filled in as reviewers. The tests then read StubServer's rwitems rows: a saved
 * review is appended and listed among the reviewed, and a review without a result adds no row.
 */
package com.zensalio.safetygovhn.enforcement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.home2.AdministrateIndexActivity;
import com.zensalio.safetygovhn.ui.rwitem.RwitemEditActivity;
import com.zensalio.safetygovhn.ui.rwitem.RwitemRwcktabTabActivity;
import com.zensalio.safetygovhn.ui.rwitem.RwitemUnViewTabActivity;
import com.zensalio.safetygovhn.ui.rwitem.RwitemViewTabActivity;

import org.junit.Test;

import java.util.List;

import stubserver.StubServer;

/** Item-check review: review an item check, then find it among the reviewed ones. */
public class RwitemTest extends EnforcementTestBase {

	private RwitemEditActivity openReview() {
		AdministrateIndexActivity hub = administrate();
		tapTile(hub, R.string.administrateindex_gridview_itemreview);
		RwitemRwcktabTabActivity tabs = next(hub, RwitemRwcktabTabActivity.class);
		// The waiting list is expected to hold one row, since ck002 already has its review.
		tapRow(rows(tabs, 1), 0); // ck002 has its review (rt001): only ck004 waits
		RwitemUnViewTabActivity view = next(tabs, RwitemUnViewTabActivity.class);
		waitText(view, R.id.tv_entname, "示例机械制造厂");
		menu(view, R.id.menu_review);
		RwitemEditActivity edit = next(view, RwitemEditActivity.class);
		// the check's inspectors are the default reviewers
		assertEquals("王管理,张三", text(edit, R.id.tv_rwpersonname));
		return edit;
	}

	@Test
	public void reviewIsSavedAndListedAsReviewed() {
		RwitemEditActivity edit = openReview();
		click(edit, R.id.rl_rwreslt); // the result wheel lists what the start synced; OK takes its first entry
		shadowOf((android.app.Application) app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_ok).performClick();
		((EditText) edit.findViewById(R.id.et_rwdesc)).setText("除尘系统已整改");
		menu(edit, R.id.menu_finish);

		RwitemRwcktabTabActivity tabs = next(edit, RwitemRwcktabTabActivity.class);
		List<JSONObject> reviews = StubServer.rows("rwitems");
		// The new review is appended, so it is the list's last element.
		JSONObject review = reviews.get(reviews.size() - 1);
		assertEquals("ck004", review.getString("checkUuid"));
		assertEquals("除尘系统已整改", review.getString("rwDesc"));
		assertEquals("X6201", review.getString("rwResltCode"));
		tab(tabs, 1);
		// In the reviewed tab the new review is row 1 of 2, and its tab 3 shows reviewers and
		// description.
		tapRow(rows(tabs, 2), 1);
		RwitemViewTabActivity view = next(tabs, RwitemViewTabActivity.class);
		tab(view, 3);
		waitText(view, R.id.tv_rwpersonname, "王管理,张三");
		assertEquals("除尘系统已整改", text(view, R.id.et_rwdesc));
	}

	@Test
	public void reviewWithoutResultIsRefused() {
		RwitemEditActivity edit = openReview();
		((EditText) edit.findViewById(R.id.et_rwdesc)).setText("除尘系统已整改");
		menu(edit, R.id.menu_finish);
		waitToast(R.string.rwitem_rwreslt_empty);
		// Only the review already present remains, so nothing was saved.
		assertEquals(1, StubServer.rows("rwitems").size());
	}
}
