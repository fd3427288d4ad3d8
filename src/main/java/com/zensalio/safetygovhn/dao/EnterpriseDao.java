/*
 * Persists enterprise records in the ENTERPRISE table, mapping each row to an EnterpriseBean and
 * back. Each public method opens the database from the helper, runs one statement and closes it
 * again in a finally block. Rows are found by entUuid, and the owning user is kept in REMARK3.
 * queryEnterpriseList and deleteAll both filter on that column, so a bean saved without the user
 * uuid in remark3 is neither listed nor removed by them. setContentValues and setEnterpriseBean
 * handle the same twenty-five columns by name and must be kept in step.
 */
package com.zensalio.safetygovhn.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zensalio.safetygovhn.bean.EnterpriseBean;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseDao {
	private static final String TABLE_NAME = "ENTERPRISE";
	private SQLiteOpenHelperDao dbOpenHelper;
	
	public EnterpriseDao(Context context) {
		dbOpenHelper = SQLiteOpenHelperDao.getInstance(context);
	}
	
	/**
	 * 保存
	 * @param item
	 */
	public long save(EnterpriseBean item){
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		try {
			ContentValues values = new ContentValues();
			setContentValues(item, values);
			// Returns the new row id, or -1 when SQLite refuses the row.
			return database.insert(TABLE_NAME, null, values);
		} finally {
			dbOpenHelper.closeDatabase();
		}
	}
	
	/**
	 * 修改
	 * @param item
	 */
	public int update(EnterpriseBean item){
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		try {
			ContentValues values = new ContentValues();
			setContentValues(item, values);
			// All twenty-five columns are rewritten from the bean, so a null field clears the
			// stored value. Rows are matched by the bean's own entUuid, and the return value
			// counts the rows changed, 0 when none match.
			return database.update(TABLE_NAME, values, " entUuid = ? ", new String[]{item.getEntUuid()});
		} finally {
			dbOpenHelper.closeDatabase();
		}
	}
	
	/**
	 * 根据主键 获取实体
	 * @param id
	 */
	public EnterpriseBean queryEnterpriseById(String id){
		EnterpriseBean item = null;
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		// Declared outside the try so the finally block can reach it; it is still null if rawQuery
		// throws, which is why the close is guarded.
		Cursor cursor = null;
		try {
			String sql = "select * from "+TABLE_NAME+" where entUuid = ?";
			cursor = database.rawQuery(sql, new String[] {id});
			// Only the first match is mapped; when no enterprise has this id the method returns
			// null.
			if (cursor.moveToFirst()) {
				item = new EnterpriseBean();
				setEnterpriseBean(cursor, item);
			}
		} finally {
			if (cursor != null) cursor.close();
			dbOpenHelper.closeDatabase();
		}
		return item;
	}
	
	/**
	 * 获取企业集合
	 * @param userUuid 存于 REMARK3 的用户uuid
	 */
	public List<EnterpriseBean> queryEnterpriseList(String userUuid){
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		List<EnterpriseBean> list = new ArrayList<EnterpriseBean>();
		Cursor cursor = null;
		try {
			// Returns only rows whose REMARK3 equals the given user uuid; with no match the list
			// is empty rather than null.
			String sql = "select * from "+TABLE_NAME+" where REMARK3 = ? ";
			cursor = database.rawQuery(sql, new String[]{userUuid});
			// moveToNext from the initial position before the first row, so every matching row is
			// added in cursor order.
			while (cursor.moveToNext()) {
				EnterpriseBean item = new EnterpriseBean();
				setEnterpriseBean(cursor, item);
				list.add(item);
			}
		} finally {
			// The cursor is closed before the database is handed back, on both the normal and the
			// exception path.
			if (cursor != null) cursor.close();
			dbOpenHelper.closeDatabase();
		}
		return list;
	}
	
	/**
	 * 删除企业
	 * @param entUuid
	 */
	public int delete(String entUuid){
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		try {
			String[] whereArgs = new String[]{entUuid};
			// Returns the number of rows removed, 0 when entUuid is unknown.
			return database.delete(TABLE_NAME, " entUuid = ? ", whereArgs);
		} finally {
			dbOpenHelper.closeDatabase();
		}
	}
	
	/**
	 * 删除用户所有企业
	 * @param userUuid
	 */
	public int deleteAll(String userUuid){
		SQLiteDatabase database = dbOpenHelper.openDatabase();
		try {
			String[] whereArgs = new String[]{userUuid};
			// Matches on REMARK3, the same owner column queryEnterpriseList filters on, so it
			// removes exactly the enterprises that method would list for this user.
			return database.delete(TABLE_NAME, " REMARK3 = ? ", whereArgs);
		} finally {
			dbOpenHelper.closeDatabase();
		}
	}
	
	/**
	 * Fills the bean from the cursor's current row, looking each column up by name; the caller
	 * must have positioned the cursor on a row first.
	 */
	private void setEnterpriseBean(Cursor cursor, EnterpriseBean item) {
		String entUuid = cursor.getString(cursor.getColumnIndex("entUuid"));
		String entName = cursor.getString(cursor.getColumnIndex("entName"));
		String regTypeCode = cursor.getString(cursor.getColumnIndex("regTypeCode"));
		String regTypeName = cursor.getString(cursor.getColumnIndex("regTypeName"));
		String registerNo = cursor.getString(cursor.getColumnIndex("registerNo"));
		String supLevelCode = cursor.getString(cursor.getColumnIndex("supLevelCode"));
		String supLevelName = cursor.getString(cursor.getColumnIndex("supLevelName"));
		String legalPsnName = cursor.getString(cursor.getColumnIndex("legalPsnName"));
		String legalPsnTel = cursor.getString(cursor.getColumnIndex("legalPsnTel"));
		String busiTypeCode = cursor.getString(cursor.getColumnIndex("busiTypeCode"));
		String busiTypeName = cursor.getString(cursor.getColumnIndex("busiTypeName"));
		String scaleCode = cursor.getString(cursor.getColumnIndex("scaleCode"));
		String scaleName = cursor.getString(cursor.getColumnIndex("scaleName"));
		String manmsituCode = cursor.getString(cursor.getColumnIndex("manmsituCode"));
		String manmsituName = cursor.getString(cursor.getColumnIndex("manmsituName"));
		String busiDistId = cursor.getString(cursor.getColumnIndex("busiDistId"));
		String busiDistName = cursor.getString(cursor.getColumnIndex("busiDistName"));
		String proAddress = cursor.getString(cursor.getColumnIndex("proAddress"));
		String safetyDirector = cursor.getString(cursor.getColumnIndex("safetyDirector"));
		String safetyDirectorMphone = cursor.getString(cursor.getColumnIndex("safetyDirectorMphone"));
		// Longitude and latitude are read as text here and written back as text by
		// setContentValues; no numeric parsing happens in this class.
		String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
		String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
		String remark1 = cursor.getString(cursor.getColumnIndex("REMARK1"));
		String remark2 = cursor.getString(cursor.getColumnIndex("REMARK2"));
		String remark3 = cursor.getString(cursor.getColumnIndex("REMARK3"));
		
		item.setEntUuid(entUuid);
		item.setEntName(entName);
		item.setRegTypeCode(regTypeCode);
		item.setRegTypeName(regTypeName);
		item.setRegisterNo(registerNo);
		item.setSupLevelCode(supLevelCode);
		item.setSupLevelName(supLevelName);
		item.setLegalPsnName(legalPsnName);
		item.setLegalPsnTel(legalPsnTel);
		item.setBusiTypeCode(busiTypeCode);
		item.setBusiTypeName(busiTypeName);
		item.setScaleCode(scaleCode);
		item.setScaleName(scaleName);
		item.setManmsituCode(manmsituCode);
		item.setManmsituName(manmsituName);
		item.setBusiDistId(busiDistId);
		item.setBusiDistName(busiDistName);
		item.setProAddress(proAddress);
		item.setSafetyDirector(safetyDirector);
		item.setSafetyDirectorMphone(safetyDirectorMphone);
		item.setLongitude(longitude);
		item.setLatitude(latitude);
		item.setRemark1(remark1);
		item.setRemark2(remark2);
		item.setRemark3(remark3);
	}
	
	/**
	 * Puts every column under the same names setEnterpriseBean reads; a null getter value is
	 * stored as SQL NULL, including REMARK3, which drops the row out of the per-user queries.
	 */
	private void setContentValues(EnterpriseBean item, ContentValues values) {
		values.put("entUuid", item.getEntUuid());
		values.put("entName", item.getEntName());
		values.put("regTypeCode", item.getRegTypeCode());
		values.put("regTypeName", item.getRegTypeName());
		values.put("registerNo", item.getRegisterNo());
		values.put("supLevelCode", item.getSupLevelCode());
		values.put("supLevelName", item.getSupLevelName());
		values.put("legalPsnName", item.getLegalPsnName());
		values.put("legalPsnTel", item.getLegalPsnTel());
		values.put("busiTypeCode", item.getBusiTypeCode());
		values.put("busiTypeName", item.getBusiTypeName());
		values.put("scaleCode", item.getScaleCode());
		values.put("scaleName", item.getScaleName());
		values.put("manmsituCode", item.getManmsituCode());
		values.put("manmsituName", item.getManmsituName());
		values.put("busiDistId", item.getBusiDistId());
		values.put("busiDistName", item.getBusiDistName());
		values.put("proAddress", item.getProAddress());
		values.put("safetyDirector", item.getSafetyDirector());
		values.put("safetyDirectorMphone", item.getSafetyDirectorMphone());
		values.put("longitude", item.getLongitude());
		values.put("latitude", item.getLatitude());
		values.put("REMARK1", item.getRemark1());
		values.put("REMARK2", item.getRemark2());
		values.put("REMARK3", item.getRemark3());
	}
}
