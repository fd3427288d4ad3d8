/*
 * Stores and reads area rows in the sysArea table, each with an AREAID, a name, a PID and three
 * remark columns. Every public method opens the database through the shared helper returned by
 * SQLiteOpenHelperDao.getInstance and calls closeDatabase in a finally block, so each call is its
 * own open/close pair. setContentValues turns a bean into column values for inserts and updates,
 * and setAreaBeanBean turns a cursor row back into a bean for every query. saveAll replaces the
 * whole table in one transaction, and queryAreaListByPid returns the rows whose PID equals a given
 * value.
 */
package com.zensalio.safetygovhn.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zensalio.safetygovhn.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域DAO
 */

public class SysAreaDao {

	/**
	 * Helper obtained once in the constructor; every method pairs its openDatabase call with
	 * closeDatabase in finally.
	 */
	private SQLiteOpenHelperDao dbOpenHelper;

	private static final String TABLE_NAME = "sysArea";

	public SysAreaDao(Context context) {
		dbOpenHelper = SQLiteOpenHelperDao.getInstance(context);
	}

	/**
	 * 保存数据
	 * 
	 * @param area
	 *            AreaBean
	 */
	public long save(AreaBean area) {
		// Inserts one row without first checking whether the AREAID is already stored; returns the
		// new row ID, or -1 if SQLite rejects the insert.
		SQLiteDatabase db = dbOpenHelper.openDatabase();

		try {
			ContentValues values = new ContentValues();
			setContentValues(area, values);

			return db.insert(TABLE_NAME, null, values);

		} finally {
			dbOpenHelper.closeDatabase();
		}
	}

	/**
	 * 保存数据
	 * 
	 * @param list
	 *            List<AreaBean>
	 */
	public boolean saveAll(List<AreaBean> list) {
		SQLiteDatabase db = dbOpenHelper.openDatabase();
		// The delete and all inserts belong to one transaction, so readers never see a
		// half-replaced table once it ends.
		db.beginTransaction();
		try {
			// An empty where clause makes delete remove every row, so the table is cleared before
			// the list is written; an empty list leaves the table empty.
			db.delete(TABLE_NAME, "", new String[] {});
			for (AreaBean bean : list) {
				ContentValues values = new ContentValues();
				setContentValues(bean, values);
				db.insert(TABLE_NAME, null, values);
			}
			// A row that insert rejects returns -1 without throwing, so it does not stop the
			// commit here.
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			// Any exception, such as a null list, skips setTransactionSuccessful, so
			// endTransaction rolls back the delete and the inserts and the old rows remain.
			return false;
		} finally {
			db.endTransaction();
			dbOpenHelper.closeDatabase();
		}
	}

	/**
	 * 查询所有区域
	 * 
	 * @return List<AreaBean>
	 */
	public List<AreaBean> queryAll() {
		SQLiteDatabase db = dbOpenHelper.openDatabase();

		List<AreaBean> list = new ArrayList<>();
		Cursor cursor = null;

		try {
			// Reads the whole table with no ordering; an empty table gives an empty list, never
			// null.
			cursor = db.rawQuery("select * from " + TABLE_NAME, new String[] {});

			while (cursor.moveToNext()) {

				AreaBean area = new AreaBean();

				setAreaBeanBean(cursor, area);

				list.add(area);
			}
			return list;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			dbOpenHelper.closeDatabase();
		}
	}

	public int update(AreaBean area) {
		SQLiteDatabase db = dbOpenHelper.openDatabase();

		try {

			ContentValues values = new ContentValues();
			setContentValues(area, values);

			// Matches on AREAID and writes all six columns from the bean; returns the number of
			// rows changed, 0 when no row has that ID.
			String whereClause = " AREAID = ? ";

			String[] whereArgs = new String[] { area.getAreaId() };

			return db.update(TABLE_NAME, values, whereClause, whereArgs);
		} finally {
			dbOpenHelper.closeDatabase();
		}
	}

	private void setContentValues(AreaBean area, ContentValues values) {
		values.put("AREAID", area.getAreaId());
		values.put("AREANAME", area.getAreaName());
		values.put("PID", area.getPid());
		values.put("REMARK1", area.getRemark1());
		values.put("REMARK2", area.getRemark2());
		values.put("REMARK3", area.getRemark3());
	}

	/**
	 * Removes the rows whose AREAID equals areaId and returns how many were removed.
	 */
	public int delete(String areaId) {
		SQLiteDatabase db = dbOpenHelper.openDatabase();
		try {
			String whereClause = " AREAID = ? ";

			String[] whereArgs = new String[] { areaId };

			return db.delete(TABLE_NAME, whereClause, whereArgs);
		} finally {
			dbOpenHelper.closeDatabase();

		}
	}

	public int deleteAll() {

		SQLiteDatabase sqlitedatabase = dbOpenHelper.openDatabase();

		try {
			// A null where clause deletes all rows; the return value is the number deleted.
			return sqlitedatabase.delete(TABLE_NAME, null, null);
		} finally {
			dbOpenHelper.closeDatabase();

		}

	}

	/**
	 * 根据ID查询区域信息
	 * 
	 * @param id
	 * @return AreaBean
	 */
	public AreaBean queryAreaById(String id) {

		SQLiteDatabase db = dbOpenHelper.openDatabase();
		AreaBean area = null;
		Cursor cursor = null;

		try {

			cursor = db.rawQuery("select * from " + TABLE_NAME + " where AREAID = ?", new String[] { id });

			// Only the first matching row is read; if no row has this ID the method returns null.
			if (cursor.moveToFirst()) {

				area = new AreaBean();

				setAreaBeanBean(cursor, area);

			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			dbOpenHelper.closeDatabase();
		}

		return area;
	}

	/**
	 * 根据PID查询区域列表
	 * 
	 * @param pid
	 * @return List<AreaBean>
	 */
	public List<AreaBean> queryAreaListByPid(String pid) {

		SQLiteDatabase db = dbOpenHelper.openDatabase();
		List<AreaBean> list = new ArrayList<>();
		Cursor cursor = null;

		try {

			// Returns every row whose PID equals the argument, in no set order; no match gives an
			// empty list.
			cursor = db.rawQuery("select * from " + TABLE_NAME + " where PID = ? ", new String[] { pid });

			while (cursor.moveToNext()) {

				AreaBean bean = new AreaBean();

				setAreaBeanBean(cursor, bean);

				list.add(bean);

			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			dbOpenHelper.closeDatabase();
		}

		return list;
	}

	/**
	 * Looks up each column by name, so the mapping does not depend on the column order of select
	 * *; every value is read as a string.
	 */
	private void setAreaBeanBean(Cursor cursor, AreaBean bean) {
		String areaid = cursor.getString(cursor.getColumnIndex("AREAID"));
		String areaname = cursor.getString(cursor.getColumnIndex("AREANAME"));
		String pId = cursor.getString(cursor.getColumnIndex("PID"));
		String remark1 = cursor.getString(cursor.getColumnIndex("REMARK1"));
		String remark2 = cursor.getString(cursor.getColumnIndex("REMARK2"));
		String remark3 = cursor.getString(cursor.getColumnIndex("REMARK3"));

		bean.setAreaId(areaid);
		bean.setAreaName(areaname);
		bean.setPid(pId);

		bean.setRemark1(remark1);
		bean.setRemark2(remark2);
		bean.setRemark3(remark3);
	}

}
