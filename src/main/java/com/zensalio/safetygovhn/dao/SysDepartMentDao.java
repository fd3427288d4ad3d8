/*
 * Stores and reads department rows in the sysDepartMent table, keyed by UUID, with a name, a PID
 * and three remark columns; REMARK1 is the value the company lookup and queryAreaId use, and
 * REMARK2 is the sort key for list queries. Unlike the other two DAOs, it builds its own
 * SQLiteOpenHelperDao and uses getWritableDatabase or getReadableDatabase, closing the database
 * object itself in each finally block. setContentValues and setDepartMentBean convert between
 * beans and rows for every write and read. saveAll replaces the whole table in one transaction.
 */
package com.zensalio.safetygovhn.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zensalio.safetygovhn.bean.DepartMentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统部门
 */

public class SysDepartMentDao {

	private SQLiteOpenHelperDao dbOpenHelper;

	private static final String TABLE_NAME = "sysDepartMent";


	public SysDepartMentDao(Context context) {
		// Each DAO object creates its own helper with new rather than using getInstance as the
		// other DAOs do.
		dbOpenHelper = new SQLiteOpenHelperDao(context);
	}

	/**
	 * 保存数据
	 * 
	 * @param departMent
	 *            DepartMentBean
	 */
	public long save(DepartMentBean departMent) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();

		try {

			ContentValues values = new ContentValues();
			setContentValues(departMent, values);

			// Returns the new row ID, or -1 if SQLite rejects the insert; an existing UUID is not
			// checked first.
			return db.insert(TABLE_NAME, null, values);

		} finally {
			db.close();
		}
	}

	public int update(DepartMentBean departMent) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();

		try {

			ContentValues values = new ContentValues();
			setContentValues(departMent, values);

			// Matches on UUID and rewrites all six columns from the bean; returns the number of
			// rows changed, 0 if the UUID is not stored.
			String where = "UUID = ?";

			String[] whereArgs = new String[] { departMent.getUuid() };

			return db.update(TABLE_NAME, values, where, whereArgs);
		} finally {
			db.close();
		}
	}

	private void setContentValues(DepartMentBean departMent, ContentValues values) {
		values.put("UUID", departMent.getUuid());
		values.put("DEPARMENTNAME", departMent.getDeparmentName());
		values.put("PID", departMent.getPid());
		values.put("REMARK1", departMent.getRemark1());
		values.put("REMARK2", departMent.getRemark2());
		values.put("REMARK3", departMent.getRemark3());
	}

	public int delete(String uuid) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		try {

			String whereClause = "UUID = ?";

			String[] whereArgs = new String[] { uuid };

			// Returns how many rows had this UUID and were removed.
			return db.delete(TABLE_NAME, whereClause, whereArgs);
		} finally {
			db.close();

		}
	}

	/**
	 * 查询所有部门
	 * 
	 * @return List<DepartMentBean>
	 */
	public List<DepartMentBean> queryAll() {

		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

		try {

			List<DepartMentBean> list = new ArrayList<>();

			// Reads every department with no ordering; an empty table gives an empty list.
			Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, new String[] {});

			while (cursor.moveToNext()) {

				DepartMentBean dm = new DepartMentBean();

				setDepartMentBean(cursor, dm);

				list.add(dm);
			}

			cursor.close();

			return list;
		} finally {
			db.close();
		}

	}

	/**
	 * 根据区域ID查询部门
	 * 
	 */
	public List<DepartMentBean> queryDepartMentList(String companyid) {

		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

		try {

			List<DepartMentBean> list = new ArrayList<>();

			// REMARK1 is matched against companyid, and the cast gives REMARK2 numeric affinity so
			// it sorts as a number: values "2" and "10" come out 2 then 10, where a text sort
			// would put "10" first.
			Cursor cursor = db.rawQuery(
					"select * from  " + TABLE_NAME + " where REMARK1 = ?  order by cast(REMARK2 as NUMBER)",
					new String[] { companyid });

			while (cursor.moveToNext()) {

				DepartMentBean dm = new DepartMentBean();

				setDepartMentBean(cursor, dm);

				list.add(dm);
			}

			cursor.close();

			return list;
		} finally {
			db.close();
		}

	}

	/**
	 * 根据ID查询部门bean
	 * 
	 * @param id
	 */
	public DepartMentBean queryDepartMentByid(String id) {

		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

		try {
			DepartMentBean departMentBean = null;

			// Only the first row with this UUID is mapped; with no match the method returns null.
			Cursor cursor = db.rawQuery("select * from  " + TABLE_NAME + " where UUID = ? ", new String[] { id });

			if (cursor.moveToFirst()) {

				departMentBean = new DepartMentBean();

				setDepartMentBean(cursor, departMentBean);
			}

			cursor.close();

			return departMentBean;
		} finally {
			db.close();
		}

	}

	/**
	 * 根据PID查询部门列表
	 * 
	 */
	public List<DepartMentBean> queryDepartMentListByPid(String pid) {

		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

		try {

			List<DepartMentBean> list = new ArrayList<>();

			// Same numeric REMARK2 ordering as queryDepartMentList, but filtered on PID instead of
			// REMARK1.
			Cursor cursor = db.rawQuery(
					"select * from  " + TABLE_NAME + " where PID = ?  order by cast(REMARK2 as NUMBER)",
					new String[] { pid });

			while (cursor.moveToNext()) {

				DepartMentBean dm = new DepartMentBean();

				setDepartMentBean(cursor, dm);

				list.add(dm);
			}

			cursor.close();

			return list;
		} finally {
			db.close();
		}

	}

	/**
	 * Reads each column by name and stores every value as a string on the bean.
	 */
	private void setDepartMentBean(Cursor cursor, DepartMentBean dm) {

		String uuid = cursor.getString(cursor.getColumnIndex("UUID"));

		String deparmentName = cursor.getString(cursor.getColumnIndex("DEPARMENTNAME"));

		String pId = cursor.getString(cursor.getColumnIndex("PID"));
		String remark1 = cursor.getString(cursor.getColumnIndex("REMARK1"));
		String remark2 = cursor.getString(cursor.getColumnIndex("REMARK2"));
		String remark3 = cursor.getString(cursor.getColumnIndex("REMARK3"));

		dm.setUuid(uuid);
		dm.setDeparmentName(deparmentName);
		dm.setPid(pId);
		dm.setRemark1(remark1);
		dm.setRemark2(remark2);
		dm.setRemark3(remark3);
	}

	/**
	 * 根据部门ID获取地区ID
	 * 
	 * @param id
	 */
	public String queryAreaId(String id) {

		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

		try {

			DepartMentBean departMentBean = null;

			Cursor cursor = db.rawQuery("select * from  " + TABLE_NAME + " where UUID = ? ", new String[] { id });

			// On a fresh cursor moveToNext lands on the first row, so this behaves like
			// moveToFirst and reads only one match.
			if (cursor.moveToNext()) {

				departMentBean = new DepartMentBean();

				setDepartMentBean(cursor, departMentBean);
			}

			cursor.close();

			// Returns the REMARK1 column of the matching row; null when no row has this UUID or
			// when REMARK1 itself is null.
			return departMentBean == null ? null : departMentBean.getRemark1();

		} finally {
			db.close();
		}

	}

	/**
	 * 保存数据
	 * 
	 * @param list
	 */
	public void saveAll(List<DepartMentBean> list) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// The empty where clause deletes every row before the list is inserted inside the same
			// transaction.
			db.delete(TABLE_NAME, "", new String[] {});
			for (DepartMentBean bean : list) {
				ContentValues values = new ContentValues();
				setContentValues(bean, values);
				db.insert(TABLE_NAME, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			// There is no catch, so an exception skips setTransactionSuccessful; endTransaction
			// then rolls back the delete and inserts, and the exception reaches the caller.
			db.endTransaction();
			db.close();
		}
	}

}
