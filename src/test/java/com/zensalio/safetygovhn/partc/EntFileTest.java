package com.zensalio.safetygovhn.partc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.bean.MultilayoutBean;
import com.zensalio.safetygovhn.ui.ent.EntAccidentsListActivity;
import com.zensalio.safetygovhn.ui.ent.EntAccidentsViewActivity;
import com.zensalio.safetygovhn.ui.ent.EntIndustryActivity;
import com.zensalio.safetygovhn.ui.ent.EntMainActivity;
import com.zensalio.safetygovhn.ui.ent.EntTrainListActivity;
import com.zensalio.safetygovhn.ui.ent.EntTrainViewActivity;
import com.zensalio.safetygovhn.ui.ent.EntViewActivity;

import org.junit.Test;

/** ent-5: one enterprise's file, opened tile by tile. */
public class EntFileTest extends CeBase {

	private EntMainActivity open(String entUuid) {
		signIn();
		EnterpriseBean bean = JSON.parseObject(row("ents", "entUuid", entUuid).toJSONString(), EnterpriseBean.class);
		Bundle b = new Bundle();
		b.putSerializable("bundle_entbean", bean);
		return start(EntMainActivity.class, new Intent().putExtras(b));
	}

	private void tile(Activity a, int title) {
		GridView grid = (GridView) a.findViewById(R.id.gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (((GridViewBean) grid.getAdapter().getItem(i)).tag == title) {
				grid.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no tile " + a.getString(title));
	}

	@Test
	public void basicInfoAndTrainings() {
		EntMainActivity main = open("e001");
		tile(main, R.string.ent_mian_view_title);
		EntViewActivity view = next(main, EntViewActivity.class);
		waitText(view, R.id.tv_entName, "示例化工有限公司");
		assertEquals("91410102MA0000001A", text(view, R.id.tv_registerNo));

		tile(main, R.string.ent_mian_train_title);
		EntTrainListActivity trains = next(main, EntTrainListActivity.class);
		ListView lv = rows(trains, 2);
		tapRow(lv, 0);
		EntTrainViewActivity train = next(trains, EntTrainViewActivity.class);
		waitText(train, R.id.tv_trainName, "特种作业人员复训");
	}

	@Test
	public void industryInfoOfAChemicalEnterprise() {
		EntMainActivity main = open("e001");
		tile(main, R.string.ent_mian_industry_title);
		EntIndustryActivity industry = next(main, EntIndustryActivity.class);
		ListView lv = (ListView) industry.getSupportFragmentManager().findFragmentById(R.id.container).getView();
		waitUntil(() -> lv.getAdapter().getCount() == 9);
		MultilayoutBean workers = (MultilayoutBean) lv.getAdapter().getItem(1);
		assertEquals("从业人数", workers.getName());
		assertEquals("320", workers.getContent());
	}

	@Test
	public void industryInfoOfAMineAndOfAnIndustryWithout() {
		EntMainActivity main = open("e005");
		tile(main, R.string.ent_mian_industry_title);
		EntIndustryActivity industry = next(main, EntIndustryActivity.class);
		ListView lv = (ListView) industry.getSupportFragmentManager().findFragmentById(R.id.container).getView();
		waitUntil(() -> lv.getAdapter().getCount() == 5);
		assertEquals("2012-05-01", ((MultilayoutBean) lv.getAdapter().getItem(3)).getContent());

		EntMainActivity trade = open("e002");
		tile(trade, R.string.ent_mian_industry_title);
		assertEquals(trade.getString(R.string.ent_mian_industry_error), lastToast());
	}

	@Test
	public void accidentsOfTheEnterprise() {
		EntMainActivity main = open("e001");
		tile(main, R.string.ent_mian_accidentslist_title);
		EntAccidentsListActivity list = next(main, EntAccidentsListActivity.class);
		ListView lv = rows(list, 1);
		tapRow(lv, 0);
		EntAccidentsViewActivity view = next(list, EntAccidentsViewActivity.class);
		waitText(view, R.id.tv_accPlace, "包装车间");
		assertEquals("火灾", text(view, R.id.tv_accCategoryName));
	}
}
