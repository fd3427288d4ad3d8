/*
 * Stores and loads check-content items in the CKCONTENT_ITEM table, converting between
 * CkContentBean objects and rows. Every public method opens the database through the helper, runs
 * one insert, update, query or delete, and calls closeDatabase in a finally block. That way each
 * call stands alone and the database is handed back even when SQLite throws. Writes go through
 * setContentValues and reads through setCkContentBean, which name the same fourteen columns, so a
 * saved item reads back with the same fields. Rows are keyed by ckContentId and grouped by
 * checkUuid and userUuid.
 */
package com.zensalio.safetygovhn.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zensalio.safetygovhn.bean.CkContentBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.ArrayList;
import java.util.List;

public class CkcontentItemDao {
	/**
	 * Concatenated straight into the SQL text of the queries below rather than bound as an
	 * argument, so it must stay a fixed constant.
	 */
	private static final String TABLE_NAME = "CKCONTENT_ITEM";
	private SQLiteOpenHelperDao dbOpenHelper;
	
	public CkcontentItemDao(Context context) {
		dbOpenHelper = SQLiteOpenHelperDao.getInstance(context);
	}
	
	/**
	 * 保存
	 * @param item
	 */
	public long save(CkContentBean item){
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		try {
			ContentValues values = new ContentValues();
			setContentValues(item, values);
			// Returns the new row id, or -1 when SQLite rejects the row; insert reports a failed
			// row this way instead of throwing, so callers must check for -1.
			return database.insert(TABLE_NAME, null, values);
		} finally {
			dbOpenHelper.closeDatabase();
		}
	}
	
	/**
	 * 修改
	 * @param item
	 */
	public int update(CkContentBean item){
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		try {
			ContentValues values = new ContentValues();
			setContentValues(item, values);
			// Rewrites every column, including ckContentId itself, on rows whose ckContentId
			// equals the bean's. A null field in the bean clears the stored value. Returns how
			// many rows changed: 0 when no row matches, and no row is inserted in that case.
			return database.update(TABLE_NAME, values, " ckContentId = ? ", new String[]{item.getCkContentId()});
		} finally {
			dbOpenHelper.closeDatabase();
		}
	}
	
	/**
	 * 根据主键 获取实体
	 * @param id
	 */
	public CkContentBean queryContentById(String id){
		CkContentBean item = null;
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		try {
			String sql = "select * from "+TABLE_NAME+" where ckContentId = ?";
			Cursor cursor = database.rawQuery(sql, new String[] {id});
			try {
				// Only the first matching row is read; when none match, item stays null and the
				// method returns null.
				if (cursor.moveToFirst()) {
					item = new CkContentBean();
					setCkContentBean(cursor, item);
				}
			} finally {
				// The cursor is closed in its own finally, before closeDatabase runs in the outer
				// one, so it is released even if mapping the row throws.
				cursor.close();
			}
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return item;
	}
	
	/**
	 * 获取某次检查的检查项集合
	 * @param checkUuid
	 */
	public List<CkContentBean> queryContentListByCheckuuid(String checkUuid){
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		List<CkContentBean> list = new ArrayList<CkContentBean>();
		try {
			String sql = "select * from "+TABLE_NAME+" where checkUuid = ? ";
			Cursor cursor = database.rawQuery(sql, new String[]{checkUuid});
			try {
				// moveToNext starts before the first row, so the loop visits every matching row;
				// an unknown checkUuid gives an empty list, never null.
				while (cursor.moveToNext()) {
					CkContentBean item = new CkContentBean();
					setCkContentBean(cursor, item);
					list.add(item);
				}
			} finally {
				cursor.close();
			}
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return list;
	}
	
	/**
	 * 获取当前用户尚未被上传的检查进行的 检查项
	 */
	public List<CkContentBean> queryContentListCheckIsUploaded() {
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		List<CkContentBean> list = new ArrayList<CkContentBean>();
		try {
			// Selects the current user's items whose checkUuid has no row in CHECKRECORD. Example:
			// if check A has a CHECKRECORD row and check B has none, only B's items come back. An
			// item with a null checkUuid also qualifies, because the equality in the subquery is
			// never true for null.
			String sql = "select * from " + TABLE_NAME + " h where userUuid = ?" 
					+ " AND not exists(select * from CHECKRECORD c where h.checkUuid = c.checkUuid)";
			// Constant.User.UUID is read when the method runs, so the result follows whichever
			// user is set at that moment.
			Cursor cursor = database.rawQuery(sql, new String[]{Constant.User.UUID});
			try {
				while (cursor.moveToNext()) {
					CkContentBean item = new CkContentBean();
					setCkContentBean(cursor, item);
					list.add(item);
				}
			} finally {
				cursor.close();
			}
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return list;
	}
	
	/**
	 * 删除检查项
	 * @param ckContentId
	 */
	public int delete(String ckContentId){
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		try {
			String[] whereArgs = new String[]{ckContentId};
			// Returns the number of rows removed, 0 when the id is unknown.
			return database.delete(TABLE_NAME, " ckContentId = ? ", whereArgs);
		} finally {
			dbOpenHelper.closeDatabase();
		}
	}
	
	/**
	 * 删除某次检查的所有检查项
	 * @param checkUuid
	 */
	public int deleteByCheckuuid(String checkUuid){
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		try {
			String[] whereArgs = new String[]{checkUuid};
			return database.delete(TABLE_NAME, " checkUuid = ? ", whereArgs);
		} finally {
			dbOpenHelper.closeDatabase();
		}
	}
	
	/**
	 * 删除用户所有检查项
	 * @param userUuid
	 */
	public int deleteAll(String userUuid){
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		try {
			String[] whereArgs = new String[]{userUuid};
			// Removes the user's items across all of their checks, not just one check.
			return database.delete(TABLE_NAME, " userUuid = ? ", whereArgs);
		} finally {
			dbOpenHelper.closeDatabase();
		}
	}
	
	/**
	 * Copies the cursor's current row into the bean, looking each column up by name; the caller
	 * must already have moved the cursor onto a row.
	 */
	private void setCkContentBean(Cursor cursor, CkContentBean item) {
		String ckContentId = cursor.getString(cursor.getColumnIndex("ckContentId"));
		String checkUuid = cursor.getString(cursor.getColumnIndex("checkUuid"));
		String userUuid = cursor.getString(cursor.getColumnIndex("userUuid"));
		String hdUuid = cursor.getString(cursor.getColumnIndex("hdUuid"));
		String content = cursor.getString(cursor.getColumnIndex("content"));
		String checkRule = cursor.getString(cursor.getColumnIndex("checkRule"));
		String checkLaw = cursor.getString(cursor.getColumnIndex("checkLaw"));
		String checkResult = cursor.getString(cursor.getColumnIndex("checkResult"));
		String hdType = cursor.getString(cursor.getColumnIndex("hdType"));
		String hdTypeName = cursor.getString(cursor.getColumnIndex("hdTypeName"));
		String hdDesc = cursor.getString(cursor.getColumnIndex("hdDesc"));
		String remark1 = cursor.getString(cursor.getColumnIndex("REMARK1"));
		String remark2 = cursor.getString(cursor.getColumnIndex("REMARK2"));
		String remark3 = cursor.getString(cursor.getColumnIndex("REMARK3"));
		
		item.setHdUuid(hdUuid);
		item.setCheckUuid(checkUuid);
		item.setUserUuid(userUuid);
		item.setCkContentId(ckContentId);
		item.setContent(content);
		item.setCheckRule(checkRule);
		item.setCheckLaw(checkLaw);
		item.setCheckResult(checkResult);
		item.setHdType(hdType);
		item.setHdTypeName(hdTypeName);
		item.setHdDesc(hdDesc);
		item.setRemark1(remark1);
		item.setRemark2(remark2);
		item.setRemark3(remark3);
	}
	
	/**
	 * Puts all fourteen columns under the names setCkContentBean reads; a null getter value is
	 * stored as SQL NULL.
	 */
	private void setContentValues(CkContentBean item, ContentValues values) {
		values.put("ckContentId", item.getCkContentId());
		values.put("checkUuid", item.getCheckUuid());
		values.put("userUuid", item.getUserUuid());
		values.put("hdUuid", item.getHdUuid());
		values.put("content", item.getContent());
		values.put("checkRule", item.getCheckRule());
		values.put("checkLaw", item.getCheckLaw());
		values.put("checkResult", item.getCheckResult());
		values.put("hdType", item.getHdType());
		values.put("hdTypeName", item.getHdTypeName());
		values.put("hdDesc", item.getHdDesc());
		values.put("REMARK1", item.getRemark1());
		values.put("REMARK2", item.getRemark2());
		values.put("REMARK3", item.getRemark3());
	}
	
}
