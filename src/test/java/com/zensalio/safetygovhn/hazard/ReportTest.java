/*
 * Exercises the report screen of the double-prevention index. The first test waits for the
 * all-enterprise summary, then saves the report file and reads it back. It then picks one
 * enterprise through ReportEntListActivity's result and waits for text naming it. The second test
 * first sets that enterprise's risk creation date to today, so its on-screen report and saved file
 * both count one new risk.
 */
package com.zensalio.safetygovhn.hazard;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ent.EntTestBase;
import com.zensalio.safetygovhn.ui.sdouble.DoubleIndexActivity;
import com.zensalio.safetygovhn.ui.HomeActivity2;
import com.zensalio.safetygovhn.ui.sdouble.ReportEntListActivity;
import com.zensalio.safetygovhn.ui.sdouble.ReportViewActivity;

import org.junit.Test;

/** The double-prevention report, for all enterprises and then for one picked by name. */
public class ReportTest extends EntTestBase {

	@Test
	public void reportForOnePickedEnterprise() throws Exception {
		HomeActivity2 home = loginOnline("admin", "admin123");
		DoubleIndexActivity index = open(home, R.string.index2_gridview_hd, DoubleIndexActivity.class);
		ReportViewActivity report = open(index, R.string.double_index_report_title, ReportViewActivity.class);
		waitUntil(() -> text(report, R.id.tv_content).startsWith("根据双重系统企业上报数据分析，今日新增风险"));
		// the report file the stand-in builds is saved
		click(report, R.id.btn_report);
		// The file path is resolved against Robolectric's external storage directory and read as
		// UTF-8, and only part of its content is checked.
		assertTrue(dialogMessage().startsWith("文件已保存至"));
		assertTrue(new String(java.nio.file.Files.readAllBytes(new java.io.File(android.os.Environment.getExternalStorageDirectory(),
				"topinfo/file/双重预防巡查报告.html").toPath()), "UTF-8").contains("今日新增风险"));
		type(report, R.id.search_title, "燃气");
		click(report, R.id.btn_search);
		ReportEntListActivity ents = nextForResult(report, ReportEntListActivity.class);
		ListView lv = rows(ents, 1);
		tapRow(lv, 0);
		// The result that the row tap set in ents is handed back to report.
		returnTo(report, ents);
		waitUntil(() -> text(report, R.id.tv_content).contains("示例燃气有限公司今日新增风险"));
		assertTrue(text(report, R.id.tv_content).contains("本月新增风险"));
	}

	@Test
	public void reportFileOfAPickedEnterpriseCountsThatEnterprise() throws Exception {
		// the enterprise's risk was found today, the others' earlier
		row("risks", "entName", "示例燃气有限公司").put("createDate", new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()));
		HomeActivity2 home = loginOnline("admin", "admin123");
		DoubleIndexActivity index = open(home, R.string.index2_gridview_hd, DoubleIndexActivity.class);
		ReportViewActivity report = open(index, R.string.double_index_report_title, ReportViewActivity.class);
		type(report, R.id.search_title, "燃气");
		click(report, R.id.btn_search);
		ReportEntListActivity ents = nextForResult(report, ReportEntListActivity.class);
		tapRow(rows(ents, 1), 0);
		returnTo(report, ents);
		waitUntil(() -> text(report, R.id.tv_content).contains("示例燃气有限公司今日新增风险1个"));
		click(report, R.id.btn_report);
		assertTrue(dialogMessage().startsWith("文件已保存至"));
		// The match on the count ends at the next tag's opening bracket, so a count such as 10
		// would not pass.
		assertTrue(new String(java.nio.file.Files.readAllBytes(new java.io.File(android.os.Environment.getExternalStorageDirectory(),
				"topinfo/file/双重预防巡查报告.html").toPath()), "UTF-8").contains("今日新增风险：1<"));
	}
}
