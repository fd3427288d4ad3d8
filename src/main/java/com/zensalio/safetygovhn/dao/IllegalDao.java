/*
 * Stores and reads violation records in the ILLEGAL table of the local SQLite database, converting
 * between IllegalBean objects and rows. Every public method opens the database through the helper
 * obtained in the constructor and calls closeDatabase in a finally block, so each call stands
 * alone and callers need no open or close step. Writes go through setContentValues and reads
 * through setIllegalBean, which between them fix the eight column names the table must have.
 * Single records are addressed by illegalUuid, a check's records by checkUuid, and a user's
 * records by userUuid.
 */
package com.zensalio.safetygovhn.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zensalio.safetygovhn.bean.IllegalBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 违规信息表
 */
public class IllegalDao {
	private static final String TABLE_NAME = "ILLEGAL";

	private SQLiteOpenHelperDao dbOpenHelper;

	public IllegalDao(Context c) {
		dbOpenHelper = SQLiteOpenHelperDao.getInstance(c);
	}

	// save
	public long save(IllegalBean illegalBean) {
		long id = 0;
		SQLiteDatabase db = dbOpenHelper.openDatabase();
		try {
			ContentValues values = new ContentValues();
			setContentValues(illegalBean, values);
			// insert returns the new row ID, or -1 if the row could not be inserted, and that
			// value is passed straight back to the caller.
			id = db.insert(TABLE_NAME, null, values);
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return id;
	}

	// update
	public int update(IllegalBean illegalBean) {
		int result = 0;
		SQLiteDatabase db = dbOpenHelper.openDatabase();
		try {
			ContentValues values = new ContentValues();
			setContentValues(illegalBean, values);
			// All eight columns are rewritten, including illegalUuid with its own value; the
			// result is the number of rows matched by illegalUuid, so 0 means no stored record has
			// that ID.
			result = db.update(TABLE_NAME, values, " illegalUuid = ? ",
					new String[] { illegalBean.getIllegalUuid() });
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return result;
	}

	// queryIllegalById
	public IllegalBean queryIllegalById(String id) {
		IllegalBean illegalBean = null;
		SQLiteDatabase db = dbOpenHelper.openDatabase();
		try {
			Cursor query = db.rawQuery("select * from " + TABLE_NAME
					+ " where illegalUuid = ?", new String[] { id });
			// Only the first matching row is used; when nothing matches, illegalBean stays null
			// and null is returned.
			if (query.moveToFirst()) {
				illegalBean = new IllegalBean();
				setIllegalBean(query, illegalBean);
			}
			query.close();
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return illegalBean;
	}

	/**
	 * 按checkUuid查询违规信息列表
	 */
	public List<IllegalBean> queryHdListByCheckuuid(String checkUuid) {
		SQLiteDatabase db = dbOpenHelper.openDatabase();
		List<IllegalBean> illegalBeans = new ArrayList<IllegalBean>();
		try {
			Cursor query = db.rawQuery("select * from " + TABLE_NAME
					+ " where checkUuid = ? ",
					new String[] { checkUuid });

			IllegalBean illegalBean;
			// A fresh cursor sits before the first row, so moveToNext visits every row; a
			// checkUuid with no rows yields an empty list, not null.
			while (query.moveToNext()) {
				illegalBean = new IllegalBean();
				setIllegalBean(query, illegalBean);
				illegalBeans.add(illegalBean);
			}
			query.close();
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return illegalBeans;
	}

	/**
	 * 获取当前用户所有未上传的IllegalList
	 */
	public List<IllegalBean> queryIllegaListCheckIsUploaded() {
		SQLiteDatabase db = dbOpenHelper.openDatabase();
		List<IllegalBean> illegalBeans = new ArrayList<IllegalBean>();
		try {
			// Picks the current user's rows whose checkUuid has no row in CHECKRECORD; for
			// example, a record with checkUuid A is returned until CHECKRECORD gains a row with
			// checkUuid A. Constant.User.UUID must hold the user's ID before this is called.
			Cursor query = db.rawQuery("select * from " + TABLE_NAME + " h "
					+ "where userUuid = ? AND "
					+ "not exists(select * from CHECKRECORD c "
					+ "where h.checkUuid = c.checkUuid)",
					new String[] { Constant.User.UUID });

			IllegalBean illegalBean;
			while (query.moveToNext()) {
				illegalBean = new IllegalBean();
				setIllegalBean(query, illegalBean);
				illegalBeans.add(illegalBean);
			}
			query.close();
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return illegalBeans;
	}

	// delete
	public int delete(String illegalUuid) {
		SQLiteDatabase db = dbOpenHelper.openDatabase();
		int result = 0;
		try {
			// The result is the count of deleted rows, 0 if illegalUuid matched nothing.
			result = db.delete(TABLE_NAME, " illegalUuid = ? ",
					new String[] { illegalUuid });
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return result;
	}

	// deleteByCheckuuid
	public int deleteByCheckuuid(String checkUuid) {
		SQLiteDatabase db = dbOpenHelper.openDatabase();
		int result = 0;
		try {
			result = db.delete(TABLE_NAME, " checkUuid = ? ",
					new String[] { checkUuid });
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return result;
	}

	// deleteAll
	public int deleteAll(String userUuid) {
		SQLiteDatabase db = dbOpenHelper.openDatabase();
		int result = 0;
		try {
			// Removes only the rows owned by the given user; other users' records are kept.
			result = db.delete(TABLE_NAME, " userUuid = ? ",
					new String[] { userUuid });
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return result;
	}

	// private method
	private void setIllegalBean(Cursor cursor, IllegalBean illegalBean) {
		// Columns are looked up by name, so the result does not depend on column order in select
		// *, but each name, including the upper-case REMARK columns, must exist in the table.
		String illegalUuid = cursor.getString(cursor
				.getColumnIndex("illegalUuid"));
		String checkUuid = cursor
				.getString(cursor.getColumnIndex("checkUuid"));
		String userUuid = cursor.getString(cursor.getColumnIndex("userUuid"));
		String illegalDesc = cursor.getString(cursor
				.getColumnIndex("illegalDesc"));
		String checkRule = cursor
				.getString(cursor.getColumnIndex("checkRule"));
		String remark1 = cursor.getString(cursor.getColumnIndex("REMARK1"));
		String remark2 = cursor.getString(cursor.getColumnIndex("REMARK2"));
		String remark3 = cursor.getString(cursor.getColumnIndex("REMARK3"));

		illegalBean.setIllegalUuid(illegalUuid);
		illegalBean.setCheckUuid(checkUuid);
		illegalBean.setUserUuid(userUuid);
		illegalBean.setIllegalDesc(illegalDesc);
		illegalBean.setCheckRule(checkRule);
		illegalBean.setRemark1(remark1);
		illegalBean.setRemark2(remark2);
		illegalBean.setRemark3(remark3);
	}

	private void setContentValues(IllegalBean illegalBean, ContentValues values) {
		// These keys mirror the ones read in setIllegalBean, so a saved bean reads back with the
		// same eight fields.
		values.put("illegalUuid", illegalBean.getIllegalUuid());
		values.put("checkUuid", illegalBean.getCheckUuid());
		values.put("illegalDesc", illegalBean.getIllegalDesc());
		values.put("checkRule", illegalBean.getCheckRule());
		values.put("userUuid", illegalBean.getUserUuid());
		values.put("REMARK1", illegalBean.getRemark1());
		values.put("REMARK2", illegalBean.getRemark2());
		values.put("REMARK3", illegalBean.getRemark3());
	}
}
