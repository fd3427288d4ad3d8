/*
 * Keeps REGMAT rows, each identified by a companyUuid and listCode pair, in the local SQLite
 * database and maps them to and from RegmatBean. Each public method opens the database through the
 * helper from the constructor and closes it in a finally block. saveAll replaces a company's whole
 * list inside one transaction, while the other writers touch one row or all of a company's rows.
 * setContentValues writes six columns but setRegmatBean reads four, so beans returned by the
 * queries carry no mainCode or mainName.
 */
package com.zensalio.safetygovhn.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zensalio.safetygovhn.bean.RegmatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * REGMAT表dao
 */
public class RegmatDao {
	private static final String TABLE_NAME = "REGMAT";
	private SQLiteOpenHelperDao dbOpenHelper;

	public RegmatDao(Context c) {
		dbOpenHelper = SQLiteOpenHelperDao.getInstance(c);
	}

	/**
	 * save
	 */
	public long save(RegmatBean regmatBean) {
		long id = 0;
		SQLiteDatabase db = dbOpenHelper.openDatabase();
		try {
			ContentValues values = new ContentValues();
			setContentValues(regmatBean, values);
			id = db.insert(TABLE_NAME, null, values);
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return id;
	}

	// 在一个事务中删除公司原有记录后写入新列表
	public void saveAll(String companyUuid, List<RegmatBean> regmatBeans) {
		SQLiteDatabase db = dbOpenHelper.openDatabase();
		// The delete and the inserts below commit together: if any step throws,
		// setTransactionSuccessful is skipped and endTransaction rolls back, leaving the company's
		// old rows in place. For example, a company with three stored rows and a list of two ends
		// with exactly those two, and an empty list just clears the company.
		db.beginTransaction();
		try {
			db.delete(TABLE_NAME, " companyUuid = ? ", new String[] { companyUuid });
			for (RegmatBean regmatBean : regmatBeans) {
				ContentValues values = new ContentValues();
				setContentValues(regmatBean, values);
				// insert reports failure by returning -1 rather than throwing, so a row that fails
				// here does not undo the transaction.
				db.insert(TABLE_NAME, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			dbOpenHelper.closeDatabase();
		}
	}

	// update
	public int update(RegmatBean regmatBean) {
		int result = 0;
		SQLiteDatabase db = dbOpenHelper.openDatabase();
		try {
			ContentValues values = new ContentValues();
			setContentValues(regmatBean, values);
			// Matches on the pair companyUuid and listCode; the bean's values for both are also
			// among the written columns, so they are rewritten with themselves.
			result = db.update(TABLE_NAME, values,
					" companyUuid = ? and listCode = ?",
					new String[] { regmatBean.getCompanyUuid(),
							regmatBean.getListCode() });
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return result;
	}

	// queryRegmatById
	public RegmatBean queryRegmatById(String companyUuid, String listCode) {
		RegmatBean regmatBean = null;
		SQLiteDatabase db = dbOpenHelper.openDatabase();
		// Starts as null so the finally block closes the cursor only when rawQuery has returned
		// one.
		Cursor query = null;
		try {
			query = db.rawQuery("select * from " + TABLE_NAME
					+ " where companyUuid = ? and listCode = ?", new String[] {
					companyUuid, listCode });
			// Only the first row for the pair is used; null is returned when the pair is not
			// stored.
			if (query.moveToFirst()) {
				regmatBean = new RegmatBean();
				setRegmatBean(query, regmatBean);
			}
		} finally {
			if (query != null) {
				query.close();
			}
			dbOpenHelper.closeDatabase();
		}
		return regmatBean;
	}

	/**
	 * 按companyUuid查询列表
	 */
	public List<RegmatBean> queryRegmatList(String companyUuid) {
		SQLiteDatabase db = dbOpenHelper.openDatabase();
		List<RegmatBean> regmatBeans = new ArrayList<RegmatBean>();
		Cursor query = null;
		try {
			query = db.rawQuery("select * from " + TABLE_NAME
					+ " where companyUuid = ? ", new String[] { companyUuid });

			RegmatBean regmatBean;
			System.out.println(query);
			// Every row of the company becomes a bean; a company with no rows gives an empty list,
			// not null.
			while (query.moveToNext()) {
				regmatBean = new RegmatBean();
				setRegmatBean(query, regmatBean);
				regmatBeans.add(regmatBean);
			}
		} finally {
			if (query != null) {
				query.close();
			}
			dbOpenHelper.closeDatabase();
		}
		return regmatBeans;
	}

	// delete
	public int delete(String companyUuid, String listCode) {
		SQLiteDatabase db = dbOpenHelper.openDatabase();
		int result = 0;
		try {
			result = db.delete(TABLE_NAME, " companyUuid = ? and listCode = ?",
					new String[] { companyUuid, listCode });
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return result;
	}

	// deleteAll
	public int deleteAll(String companyUuid) {
		SQLiteDatabase db = dbOpenHelper.openDatabase();
		int result = 0;
		try {
			result = db.delete(TABLE_NAME, " companyUuid = ? ",
					new String[] { companyUuid });
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return result;
	}

	// deleteAll
	public int deleteAll() {
		SQLiteDatabase db = dbOpenHelper.openDatabase();
		int result = 0;
		try {
			// Unlike the overload above, no company filter is applied.
			result = db.delete(TABLE_NAME, "", new String[] {});
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return result;
	}

	// private method
	private void setRegmatBean(Cursor cursor, RegmatBean regmatBean) {
		// Values are looked up by column name, so the order of columns returned by select * does
		// not matter.
		String subName = cursor.getString(cursor.getColumnIndex("subName"));
		String cataCode = cursor.getString(cursor.getColumnIndex("cataCode"));
		String listCode = cursor.getString(cursor.getColumnIndex("listCode"));
		String companyUuid = cursor.getString(cursor
				.getColumnIndex("companyUuid"));

		regmatBean.setSubName(subName);
		regmatBean.setCataCode(cataCode);
		regmatBean.setListCode(listCode);
		regmatBean.setCompanyUuid(companyUuid);
	}

	private void setContentValues(RegmatBean regmatBean, ContentValues values) {
		values.put("mainCode", regmatBean.getMainCode());
		values.put("mainName", regmatBean.getMainName());
		values.put("subName", regmatBean.getSubName());
		values.put("cataCode", regmatBean.getCataCode());
		// listCode together with companyUuid forms the key used by update, queryRegmatById and
		// delete.
		values.put("listCode", regmatBean.getListCode());
		values.put("companyUuid", regmatBean.getCompanyUuid());
	}
}
