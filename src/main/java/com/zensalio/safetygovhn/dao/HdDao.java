/*
 * Reads and writes hazard records in the HD table as HdangerBean objects. Each record is keyed by
 * hdUuid, tied to a check through checkUuid and to an enterprise through entUuid, and records its
 * owning user in REMARK3. The unuploaded-check query and deleteAll both filter on REMARK3. Every
 * public method wraps a single statement between openDatabase and a closeDatabase in a finally
 * block. The entUuid column maps to the bean's entId property and imgUuid to imgUuids, so renaming
 * either side means changing both mapping methods.
 */
package com.zensalio.safetygovhn.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.ArrayList;
import java.util.List;

public class HdDao {
	private static final String TABLE_NAME = "HD";
	private SQLiteOpenHelperDao dbOpenHelper;
	
	public HdDao(Context context) {
		dbOpenHelper = SQLiteOpenHelperDao.getInstance(context);
	}	
	
	/**
	 * 保存
	 * @param item
	 */
	public long save(HdangerBean item){
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		try {
			ContentValues values = new ContentValues();
			setContentValues(item, values);
			// Returns the new row id, or -1 when SQLite rejects the row.
			return database.insert(TABLE_NAME, null, values);
		} finally {
			dbOpenHelper.closeDatabase();
		}
	}
	
	/**
	 * 修改
	 * @param item
	 */
	public int update(HdangerBean item){
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		try {
			ContentValues values = new ContentValues();
			setContentValues(item, values);
			// Overwrites every mapped column on rows whose hdUuid equals the bean's and returns
			// how many changed; 0 means no such record, and nothing is inserted.
			return database.update(TABLE_NAME, values, " hdUuid = ? ", new String[]{item.getHdUuid()});
		} finally {
			dbOpenHelper.closeDatabase();
		}
	}
	
	/**
	 * 修改某次检查下所有隐患的企业
	 * @param checkUuid
	 * @param entUuid
	 */
	public int update(String checkUuid, String entUuid) {
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		try {
			// Only entUuid is put, so this update changes that single column and leaves every
			// other field of the check's records as stored. Example: three records under checkUuid
			// X all receive the new entUuid and the method returns 3.
			ContentValues values = new ContentValues();
			values.put("entUuid", entUuid);
			return database.update(TABLE_NAME, values, " checkUuid = ? ", new String[]{checkUuid});
		} finally {
			dbOpenHelper.closeDatabase();
		}
	}
	
	/**
	 * 根据主键 获取实体
	 * @param id
	 */
	public HdangerBean queryHdById(String id){
		HdangerBean item = null;
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		try {
			String sql = "select * from "+TABLE_NAME+" where hdUuid = ?";
			Cursor cursor = database.rawQuery(sql, new String[] {id});
			try {
				// Only the first matching row is mapped; with no match the method returns null.
				if (cursor.moveToFirst()) {
					item = new HdangerBean();
					setHdangerBean(cursor, item);
				}
			} finally {
				// The cursor is closed in an inner finally before the database is closed in the
				// outer one.
				cursor.close();
			}
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return item;
	}
	
	/**
	 * 获取某次检查的隐患集合
	 * @param checkUuid
	 */
	public List<HdangerBean> queryHdListByCheckuuid(String checkUuid){
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		List<HdangerBean> list = new ArrayList<HdangerBean>();
		try {
			String sql = "select * from "+TABLE_NAME+" where checkUuid = ? ";
			Cursor cursor = database.rawQuery(sql, new String[]{checkUuid});
			try {
				// Visits every row of the check; an unknown checkUuid yields an empty list, never
				// null.
				while (cursor.moveToNext()) {
					HdangerBean item = new HdangerBean();
					setHdangerBean(cursor, item);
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
	 * 获取当前用户尚未被上传的检查进行的 隐患
	 */
	public List<HdangerBean> queryHdListCheckIsUploaded() {
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		List<HdangerBean> list = new ArrayList<HdangerBean>();
		try {
			// remark3 here and REMARK3 elsewhere name the same column, since SQLite matches column
			// names regardless of case. Returns the current user's records whose checkUuid has no
			// CHECKRECORD row, including records whose checkUuid is null.
			String sql = "select * from " + TABLE_NAME + " h where remark3 = ?" 
					+ " AND not exists(select * from CHECKRECORD c where h.checkUuid = c.checkUuid)";
			// The user uuid is taken from Constant.User.UUID at call time, not passed in.
			Cursor cursor = database.rawQuery(sql, new String[]{Constant.User.UUID});
			try {
				while (cursor.moveToNext()) {
					HdangerBean item = new HdangerBean();
					setHdangerBean(cursor, item);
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
	 * 删除隐患记录
	 * @param hdUuid
	 */
	public int delete(String hdUuid){
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		try {
			String[] whereArgs = new String[]{hdUuid};
			return database.delete(TABLE_NAME, " hdUuid = ? ", whereArgs);
		} finally {
			dbOpenHelper.closeDatabase();
		}
	}
	
	/**
	 * 删除某次检查的所有隐患记录
	 * @param checkUuid
	 */
	public int deleteByCheckuuid(String checkUuid){
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		try {
			String[] whereArgs = new String[]{checkUuid};
			// Removes every record of the check in one statement and returns how many went.
			return database.delete(TABLE_NAME, " checkUuid = ? ", whereArgs);
		} finally {
			dbOpenHelper.closeDatabase();
		}
	}
	
	/**
	 * 删除用户所有隐患
	 * @param userUuid
	 */
	public int deleteAll(String userUuid){
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		try {
			String[] whereArgs = new String[]{userUuid};
			// Filters on the owner column REMARK3, the same one the unuploaded-check query uses.
			return database.delete(TABLE_NAME, " REMARK3 = ? ", whereArgs);
		} finally {
			dbOpenHelper.closeDatabase();
		}
	}
	
	/**
	 * Copies the cursor's current row into the bean, with the entUuid column going to entId and
	 * imgUuid to imgUuids; the caller must position the cursor first.
	 */
	private void setHdangerBean(Cursor cursor, HdangerBean item) {
		String hdUuid = cursor.getString(cursor.getColumnIndex("hdUuid"));
		String checkUuid = cursor.getString(cursor.getColumnIndex("checkUuid"));
		String entUuid = cursor.getString(cursor.getColumnIndex("entUuid"));
		String checkDate = cursor.getString(cursor.getColumnIndex("checkDate"));
		String checkerName = cursor.getString(cursor.getColumnIndex("checkerName"));
		String rectTypeCode = cursor.getString(cursor.getColumnIndex("rectTypeCode"));
		String rectTypeName = cursor.getString(cursor.getColumnIndex("rectTypeName"));
		String rectDeadline = cursor.getString(cursor.getColumnIndex("rectDeadline"));
		String hdTypeCode = cursor.getString(cursor.getColumnIndex("hdTypeCode"));
		String hdTypeName = cursor.getString(cursor.getColumnIndex("hdTypeName"));
		String hdDesc = cursor.getString(cursor.getColumnIndex("hdDesc"));
		String imgUuid = cursor.getString(cursor.getColumnIndex("imgUuid"));
		cursor.getString(cursor.getColumnIndex("recterName"));
		String remark1 = cursor.getString(cursor.getColumnIndex("REMARK1"));
		String remark2 = cursor.getString(cursor.getColumnIndex("REMARK2"));
		String remark3 = cursor.getString(cursor.getColumnIndex("REMARK3"));
		
		item.setHdUuid(hdUuid);
		item.setCheckUuid(checkUuid);
		item.setEntId(entUuid);
		item.setCheckDate(checkDate);
		item.setCheckerName(checkerName);
		item.setRectTypeCode(rectTypeCode);
		item.setRectTypeName(rectTypeName);
		item.setRectDeadline(rectDeadline);
		item.setHdTypeCode(hdTypeCode);
		item.setHdTypeName(hdTypeName);
		item.setHdDesc(hdDesc);
		item.setImgUuids(imgUuid);
		item.setRemark1(remark1);
		item.setRemark2(remark2);
		item.setRemark3(remark3);
	}
	
	/**
	 * Writes the mapped columns under the names setHdangerBean reads; imgUuid receives the single
	 * string getImgUuids returns, and null values are stored as SQL NULL.
	 */
	private void setContentValues(HdangerBean item, ContentValues values) {
		values.put("hdUuid", item.getHdUuid());
		values.put("checkUuid", item.getCheckUuid());
		values.put("entUuid", item.getEntId());
		values.put("checkDate", item.getCheckDate());
		values.put("checkerName", item.getCheckerName());
		values.put("rectTypeCode", item.getRectTypeCode());
		values.put("rectTypeName", item.getRectTypeName());
		values.put("rectDeadline", item.getRectDeadline());
		values.put("hdTypeCode", item.getHdTypeCode());
		values.put("hdTypeName", item.getHdTypeName());
		values.put("hdDesc", item.getHdDesc());
		values.put("imgUuid", item.getImgUuids());
		values.put("recterName", "");
		values.put("REMARK1", item.getRemark1());
		values.put("REMARK2", item.getRemark2());
		values.put("REMARK3", item.getRemark3());
	}
	
	
}
