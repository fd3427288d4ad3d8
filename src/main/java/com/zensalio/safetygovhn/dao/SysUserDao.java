/*
 * A data-access class for a local SQLite table of user records, holding each user's identity, job,
 * company, department, contact and remark fields. Each public method opens the database through a
 * shared helper, runs one insert, update, delete or query, and closes it again. setContentValues
 * maps a UserBean to columns for writes, and setUserBean maps a cursor row back for reads, so the
 * two must list the same columns. Paged queries order rows by REMARK2 read as a number, and
 * saveAll replaces the whole table inside one transaction.
 */
package com.zensalio.safetygovhn.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zensalio.safetygovhn.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户
 */
public class SysUserDao {

	/**
	 * Comes from the helper's getInstance, so every SysUserDao built from a context goes through
	 * that same helper's openDatabase and closeDatabase.
	 */
	private SQLiteOpenHelperDao dbOpenHelper;
	private static final String TABLE_NAME = "sysUser";

	public SysUserDao(Context context) {
		dbOpenHelper = SQLiteOpenHelperDao.getInstance(context);
	}

	/***
	 * 保存人员
	 * 
	 * @param bean
	 */
	public long save(UserBean bean) {
		long effect = 0;
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		try {
			ContentValues values = new ContentValues();
			setContentValues(bean, values);
			// SQLiteDatabase.insert returns the new row id, or -1 if the row could not be
			// inserted, and that value is passed straight back to the caller.
			effect = database.insert(TABLE_NAME, null, values);
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return effect;
	}

	/***
	 * 更新人员数据
	 * 
	 * @param bean
	 */
	public int update(UserBean bean) {
		int updateCount = 0;
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		try {
			ContentValues values = new ContentValues();
			setContentValues(bean, values);
			// USERUUID is written again with the same value it is matched on, so the key stays as
			// it was; the result is the number of rows changed, 0 when no row has that uuid.
			updateCount = database.update(TABLE_NAME, values, "USERUUID = ?",
					new String[] { bean.getUserUuid() });
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return updateCount;
	}

	/**
	 * Copies all seventeen bean fields into columns of the same meaning; setUserBean reads these
	 * same columns back, so adding a column means changing both methods.
	 */
	private void setContentValues(final UserBean bean,
			final ContentValues values) {
		values.put("USERUUID", bean.getUserUuid());
		values.put("USERNAME", bean.getUserName());
		values.put("PASSWORD", bean.getUserPwd());
		values.put("CNAME", bean.getUserCName());

		values.put("JOBID", bean.getJobId());
		values.put("JOBNAME", bean.getJobName());
		values.put("COMPANYID", bean.getCompanyId());
		values.put("COMPANYNAME", bean.getCompanyName());

		values.put("DEPARTMENTID", bean.getDepartmentId());
		values.put("DEPARTMENTNAME", bean.getDepartmentName());
		values.put("PHOTOPATH", bean.getPhotoPath());
		values.put("TELEPHONE", bean.getTelePhone());

		values.put("PHONE", bean.getPhone());
		values.put("SMALLPHONE", bean.getSmallPhone());
		values.put("REMARK1", bean.getRemark1());
		values.put("REMARK2", bean.getRemark2());
		values.put("REMARK3", bean.getRemark3());
	}

	/***
	 * 删除用户
	 * 
	 * @param userUuid
	 *            用户uuid
	 */
	public int delete(String userUuid) {
		int effect = 0;
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		try {
			String[] where = { userUuid };
			// Returns how many rows were removed, 0 when the uuid is not found.
			effect = database.delete(TABLE_NAME, "USERUUID = ?", where);
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return effect;
	}

	/***
	 * 根据uuid 获取用户
	 * 
	 * @param userUuid
	 */
	public UserBean queryUserByUuid(String userUuid) {
		UserBean bean = null;
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		try {
			Cursor cursor = database.rawQuery(
					"select * from sysUser where USERUUID = ?",
					new String[] { userUuid });
			// The first moveToNext lands on the first row; with no match it returns false and the
			// method returns null rather than an empty bean.
			if (cursor.moveToNext()) {
				bean = new UserBean();
				setUserBean(cursor, bean);
			}
			cursor.close();
			dbOpenHelper.closeDatabase();
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return bean;
	}

	/***
	 * 根据用户名
	 * 
	 * @param userName
	 */
	public UserBean queryUserByUserName(String userName) {
		UserBean bean = null;
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		try {
			Cursor cursor = database.rawQuery(
					"select * from sysUser where USERNAME = ?",
					new String[] { userName });
			// Only the first matching row is read, so if several users share a user name, which
			// one comes back depends on SQLite's row order.
			if (cursor.moveToNext()) {
				bean = new UserBean();
				setUserBean(cursor, bean);
			}
			cursor.close();
			dbOpenHelper.closeDatabase();
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return bean;
	}

	/*
	 * 根据中文名字查询，即输入名字中的一个字查询，可以获取相关数据
	 * */
	public List<UserBean> queryUserByUserNCame(String userCName) {
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		List<UserBean> list = new ArrayList<UserBean>();
		try {
			// The trailing % makes this a prefix match: an input of "王" finds "王伟" but not "李王".
			Cursor cursor = database.rawQuery(
					"select * from sysUser where CNAME like ?",
					new String[]{ userCName + "%" });
			while (cursor.moveToNext()) {
				UserBean bean = new UserBean();
				setUserBean(cursor, bean);
				list.add(bean);
			}
			cursor.close();
			dbOpenHelper.closeDatabase();
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return list;
	}

	public List<UserBean> queryUserByUserNCame(String userCName,int offsetSize,int pageSize) {
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		List<UserBean> list = new ArrayList<UserBean>();
		try {
			// Offset and page size are joined into the SQL as text. SQLite reads "limit a,b" as
			// offset a then count b, so offset 20 and page size 10 give matches 21 to 30. The cast
			// gives REMARK2 numeric affinity, so "9" sorts before "10" instead of after it as in
			// text order.
			String sql = "select * from sysUser where CNAME like ? order by  cast(REMARK2 as NUMBER) limit "+offsetSize+","+pageSize;
			Cursor cursor = database.rawQuery(
					sql,
					new String[]{ userCName + "%" });

			while (cursor.moveToNext()) {
				UserBean bean = new UserBean();
				setUserBean(cursor, bean);
				list.add(bean);
			}
			cursor.close();
			dbOpenHelper.closeDatabase();
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return list;
	}

	public List<UserBean> queryUserByDepartmentId(String departmentId) {
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		List<UserBean> list = new ArrayList<UserBean>();
		try {
			Cursor cursor = database.rawQuery(
					"select * from sysUser where DEPARTMENTID  = ?",
					new String[]{ String.valueOf(departmentId) });
			while (cursor.moveToNext()) {
				UserBean bean = new UserBean();
				setUserBean(cursor, bean);
				list.add(bean);
			}
			cursor.close();
			dbOpenHelper.closeDatabase();
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return list;
	}

	/**
	 * Pages through one department's users ordered by numeric REMARK2; the userCName argument
	 * takes no part in the query.
	 */
	public List<UserBean> queryUserByDepartmentId(String departmentId,String userCName,int offsetSize,int pageSize) {
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		List<UserBean> list = new ArrayList<UserBean>();
		try {
			Cursor cursor = database.rawQuery(
					"select * from sysUser where DEPARTMENTID  = ?" +" order by  cast(REMARK2 as NUMBER) limit "+offsetSize+","+pageSize,
					new String[]{ String.valueOf(departmentId) });
			while (cursor.moveToNext()) {
				UserBean bean = new UserBean();
				setUserBean(cursor, bean);
				list.add(bean);
			}
			cursor.close();
			dbOpenHelper.closeDatabase();
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return list;
	}

	public List<UserBean> queryAll(String userCName,int offsetSize,int pageSize) {
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		List<UserBean> list = null;
		try {
			list = new ArrayList<UserBean>();
			// Wrapping the name in % on both sides matches it anywhere in CNAME, unlike the
			// prefix-only match in queryUserByUserNCame.
			Cursor cursor = database.rawQuery(
					"select * from sysUser where CNAME like ?"+" order by  cast(REMARK2 as NUMBER) limit "+offsetSize+","+pageSize,
					new String[]{ "%" + userCName + "%" });
			while (cursor.moveToNext()) {
				UserBean bean = new UserBean();
				setUserBean(cursor, bean);
				list.add(bean);
			}
			cursor.close();
			dbOpenHelper.closeDatabase();
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return list;
	}

	/**
	 * Reads every row with no filter or order, so the list follows SQLite's row order and is empty
	 * when the table is empty.
	 */
	public List<UserBean> queryAll() {
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		List<UserBean> list = null;
		try {
			list = new ArrayList<UserBean>();
			Cursor cursor = database.rawQuery("select * from sysUser",
					new String[] {});
			while (cursor.moveToNext()) {
				UserBean bean = new UserBean();
				setUserBean(cursor, bean);
				list.add(bean);
			}
			cursor.close();
			dbOpenHelper.closeDatabase();
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return list;
	}

	public List<UserBean> queryUserList(String companyId, String departmentId) {
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		List<UserBean> list = null;
		try {
			list = new ArrayList<UserBean>();
			// Both company and department must match; there is no limit here, so the whole
			// filtered set is returned in numeric REMARK2 order.
			Cursor cursor = database
					.rawQuery(
							"select * from sysUser where COMPANYID = ? and DEPARTMENTID = ?" +
									" order by  cast(REMARK2 as NUMBER) ",
							new String[] { companyId, departmentId });
			while (cursor.moveToNext()) {
				UserBean bean = new UserBean();
				setUserBean(cursor, bean);
				list.add(bean);
			}
			cursor.close();
			dbOpenHelper.closeDatabase();
		} finally {
			dbOpenHelper.closeDatabase();
		}
		return list;
	}

	/**
	 * Looks each column up by name, not by position, so this works with "select *" whatever the
	 * table's column order; every value is read as a string.
	 */
	private void setUserBean(Cursor cursor, UserBean bean) {
		String userUuid = cursor
				.getString(cursor.getColumnIndex("USERUUID"));
		String userName = cursor
				.getString(cursor.getColumnIndex("USERNAME"));
		String userPwd = cursor
				.getString(cursor.getColumnIndex("PASSWORD"));
		String userCName = cursor
				.getString(cursor.getColumnIndex("CNAME"));
		String jobId = cursor.getString(cursor
				.getColumnIndex("JOBID"));
		String jobName = cursor.getString(cursor
				.getColumnIndex("JOBNAME"));
		String companyId = cursor.getString(cursor
				.getColumnIndex("COMPANYID"));
		String companyName = cursor.getString(cursor
				.getColumnIndex("COMPANYNAME"));
		String departmentId = cursor.getString(cursor
				.getColumnIndex("DEPARTMENTID"));
		String departmentName = cursor.getString(cursor
				.getColumnIndex("DEPARTMENTNAME"));
		String photoPath = cursor.getString(cursor
				.getColumnIndex("PHOTOPATH"));
		String telephone = cursor.getString(cursor
				.getColumnIndex("TELEPHONE"));
		String phone = cursor.getString(cursor
				.getColumnIndex("PHONE"));
		String smallPhone = cursor.getString(cursor
				.getColumnIndex("SMALLPHONE"));
		String remark1 = cursor.getString(cursor
				.getColumnIndex("REMARK1"));
		String remark2 = cursor.getString(cursor
				.getColumnIndex("REMARK2"));
		String remark3 = cursor.getString(cursor
				.getColumnIndex("REMARK3"));
		bean.setUserUuid(userUuid);
		bean.setUserName(userName);
		bean.setUserPwd(userPwd);
		bean.setUserCName(userCName);
		bean.setJobId(jobId);
		bean.setJobName(jobName);
		bean.setCompanyId(companyId);
		bean.setCompanyName(companyName);
		bean.setDepartmentId(departmentId);
		bean.setDepartmentName(departmentName);
		bean.setPhotoPath(photoPath);
		bean.setTelePhone(telephone);
		bean.setPhone(phone);
		bean.setSmallPhone(smallPhone);
		bean.setRemark1(remark1);
		bean.setRemark2(remark2);
		bean.setRemark3(remark3);
	}

	/***
	 * 保存用户信息
	 * 
	 * @param userList
	 */
	public void saveAll(final List<UserBean> userList) {
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		// Running the delete and all inserts in one transaction means other readers of the table
		// see either the old rows or the full new set, not a half-filled table.
		database.beginTransaction();
		try {
			// An empty where clause makes SQLiteDatabase.delete remove every row, so the passed
			// list becomes the table's whole content.
			database.delete(TABLE_NAME, "", new String[] {});
			for (UserBean userBean : userList) {
				ContentValues values = new ContentValues();
				setContentValues(userBean, values);
				database.insert(TABLE_NAME, null, values);
			}
			// Without this mark, endTransaction rolls back, which also undoes the delete above; an
			// exception thrown from a delete or insert skips it and leaves the old rows in place.
			database.setTransactionSuccessful();
		} finally {
			// The transaction is ended before the database is handed back to the helper.
			database.endTransaction();
			dbOpenHelper.closeDatabase();
		}
	}
}
