/*
 * Stores and reads check records in the CHECKRECORD SQLite table. setContentValues writes each
 * CheckBean field to a same-named column, and setCheckBean reads them back. Every public method
 * gets a database from the shared SQLiteOpenHelperDao, does one operation, and calls closeDatabase
 * in a finally block, so each open is paired with a close even when the operation throws. Single
 * records are keyed by checkUuid, while per-user listing and bulk deletion group records by the
 * REMARK3 column. The per-user list also counts matching HD rows, and setCheckBean places that
 * count in the bean's remark1.
 */
package com.zensalio.safetygovhn.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zensalio.safetygovhn.bean.CheckBean;

import java.util.ArrayList;
import java.util.List;

public class CheckRecordDao {

    private static final String TABLE_NAME = "CHECKRECORD";
    /**
     * Helper obtained in the constructor; every method brackets its work between its openDatabase
     * and closeDatabase calls.
     */
    private SQLiteOpenHelperDao dbOpenHelper;

    public CheckRecordDao(Context context) {
        dbOpenHelper = SQLiteOpenHelperDao.getInstance(context);
    }

    /**
    * 添加执法记录
    **/
    public long save(CheckBean bean) {
        // Holds the row id from SQLiteDatabase.insert, which is -1 when the insert fails; it is
        // returned only after the database has been closed.
        long insertId;
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.openDatabase();
        try {
            ContentValues values = new ContentValues();
            // checkUuid is written like any other field, so the bean's uuid must be set before
            // saving for the update, lookup and delete methods to find this row.
            setContentValues(bean, values);
            insertId = sqLiteDatabase. insert(TABLE_NAME, null, values);
        } finally {
            dbOpenHelper. closeDatabase();
        }
        return insertId;
    }

    /**
    * 更新执法记录
    **/
    public int update(CheckBean bean) {
        int i;
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.openDatabase();
        try {
            ContentValues values = new ContentValues();
            setContentValues(bean, values);
            String where = " checkUuid = ? ";
            String[] whereValue = {bean.getCheckUuid()};
            // Every column is rewritten from the bean, not only the changed ones, and the row is
            // matched on the bean's own checkUuid; the result is the number of rows changed, 0
            // when no record has that uuid.
            i = sqLiteDatabase. update(TABLE_NAME, values, where, whereValue);
        } finally {
            dbOpenHelper. closeDatabase();
        }
        return i;
    }
    /**
    * 根据执法uuid查询执法信息
    **/
    public CheckBean queryCheckRecordById(String id) {
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.openDatabase();
        CheckBean checkBean = null;
        try {
            // select * produces no hdcount column, so the bean returned here gets remark1 "0" from
            // setCheckBean's default.
            String sql = "select * from " + TABLE_NAME + " where checkUuid = ? ";
            String [] value = {id};
            Cursor cursor = sqLiteDatabase.rawQuery(sql, value);
            try {
                // Only the first matching row is mapped; when nothing matches, null is returned
                // rather than an empty bean.
                if (cursor.moveToFirst()) {
                    checkBean = new CheckBean();
                    setCheckBean(cursor, checkBean);
                }
            } finally {
                // Closed in an inner finally so the cursor is released even if mapping throws,
                // before the outer finally closes the database.
                cursor.close();
            }
        } finally {
            dbOpenHelper. closeDatabase();
        }
        return checkBean;
    }
    /**
    * 查询某人的所有执法记录
    **/
    public List<CheckBean> queryEnterpriseList(String userUuid) {
        List<CheckBean> result = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.openDatabase();
        try {
            // The correlated subquery counts HD rows whose checkUuid equals each record's, so a
            // record with three such rows gets hdcount 3, while ck.* supplies the other columns;
            // REMARK3 is compared with the given user uuid.
            String sql="SELECT (SELECT COUNT(1) FROM HD h WHERE h.checkUuid = ck.checkUuid) AS hdcount,ck.* FROM "
					+TABLE_NAME+" ck where ck.REMARK3 = ?";
            Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[] {userUuid });
            try {
                // moveToNext starts before the first row, so an empty result leaves the list empty
                // instead of failing.
                while (cursor.moveToNext()) {
                    CheckBean bean = new CheckBean();
                    setCheckBean(cursor, bean);
                    result.add(bean);
                }
            } finally {
                cursor.close();
            }
        } finally {
            dbOpenHelper. closeDatabase();
        }
        return result;
    }
    /**
    * 根据uuid删除执法记录
    **/
    public int delete(String checkUuid) {
        int i;
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.openDatabase();
        try {
            String where = " checkUuid = ? ";
            String[] whereValue = { checkUuid };
            // Returns the number of rows removed, which is 0 when no record has this uuid.
            i = sqLiteDatabase. delete(TABLE_NAME, where, whereValue);
        } finally {
            dbOpenHelper. closeDatabase();
        }
        return i;
    }
    /**
    * 根据userUuid删除执法记录
    **/
    public int deleteAll(String userUuid) {
        int i;
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.openDatabase();
        try {
            // Removes every record whose REMARK3 equals the user uuid, the same column
            // queryEnterpriseList filters on.
            String where = " REMARK3 = ? ";
            String[] whereValue = { userUuid };
            i = sqLiteDatabase. delete(TABLE_NAME, where, whereValue);
        } finally {
            dbOpenHelper. closeDatabase();
        }
        return i;
    }

    /**
     * Copies one cursor row into the bean by column name, so column order does not matter. Every
     * named column must be present, because getColumnIndex returns -1 for a missing one.
     */
    private void setCheckBean(Cursor cursor, CheckBean checkBean) {
        String checkUuid = cursor.getString(cursor.getColumnIndex("checkUuid"));
        String ckActiveName = cursor.getString(cursor.getColumnIndex("ckActiveName"));
        String entUuid = cursor.getString(cursor.getColumnIndex("entUuid"));
        String entName = cursor.getString(cursor.getColumnIndex("entName"));
        String ckschemaUuid = cursor.getString(cursor.getColumnIndex("ckschemaUuid"));
        String ckschemaName = cursor.getString(cursor.getColumnIndex("ckschemaName"));
        String prodAddress = cursor.getString(cursor.getColumnIndex("prodAddress"));
        String legalRepr = cursor.getString(cursor.getColumnIndex("legalRepr"));
        String duty = cursor.getString(cursor.getColumnIndex("duty"));
        String contactTel = cursor.getString(cursor.getColumnIndex("contactTel"));
        String checkTypeCode = cursor.getString(cursor.getColumnIndex("checkTypeCode"));
        String checkTypeName = cursor.getString(cursor.getColumnIndex("checkTypeName"));
        String checkPsnId = cursor.getString(cursor.getColumnIndex("checkPsnId"));
        String checkPsnName = cursor.getString(cursor.getColumnIndex("checkPsnName"));
        String checkCardNo = cursor.getString(cursor.getColumnIndex("checkCardNo"));
        String departmentId = cursor.getString(cursor.getColumnIndex("departmentId"));
        String departmentName = cursor.getString(cursor.getColumnIndex("departmentName"));
        String checkLocale = cursor.getString(cursor.getColumnIndex("checkLocale"));
        String startCheckTime = cursor.getString(cursor.getColumnIndex("startCheckTime"));
        String endCheckTime = cursor.getString(cursor.getColumnIndex("endCheckTime"));
        String imgUuid = cursor.getString(cursor.getColumnIndex("imgUuid"));
        String checkDesc = cursor.getString(cursor.getColumnIndex("checkDesc"));
        String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
        String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
        String remark1 = cursor.getString(cursor.getColumnIndex("REMARK1"));
        String remark2 = cursor.getString(cursor.getColumnIndex("REMARK2"));
        String remark3 = cursor.getString(cursor.getColumnIndex("REMARK3"));
        String mainCode = cursor.getString(cursor.getColumnIndex("mainCode"));
        String mainName = cursor.getString(cursor.getColumnIndex("mainName"));
        String subName = cursor.getString(cursor.getColumnIndex("subName"));
        String cataCode = cursor.getString(cursor.getColumnIndex("cataCode"));
        String listCode = cursor.getString(cursor.getColumnIndex("listCode"));
        String isRemoteSup = cursor.getString(cursor.getColumnIndex("isRemoteSup"));
        String remoteSupDeptId = cursor.getString(cursor.getColumnIndex("remoteSupDeptId"));
        String remoteSupDeptName = cursor.getString(cursor.getColumnIndex("remoteSupDeptName"));
        String remoteSupPsnId = cursor.getString(cursor.getColumnIndex("remoteSupPsnId"));
        String remoteSupPsnName = cursor.getString(cursor.getColumnIndex("remoteSupPsnName"));
        String isRandom = cursor.getString(cursor.getColumnIndex("isRandom"));
        String isUnaVisit = cursor.getString(cursor.getColumnIndex("isUnaVisit"));
        String visitLevel = cursor.getString(cursor.getColumnIndex("visitLevel"));
        String visitLevelName = cursor.getString(cursor.getColumnIndex("visitLevelName"));
        // Only queryEnterpriseList's result has hdcount, so checking for a -1 index keeps
        // queryCheckRecordById from reading an absent column and leaves "0".
        String hdcount = "0";//default value
        if (cursor.getColumnIndex("hdcount") >= 0)
            hdcount = cursor.getString(cursor.getColumnIndex("hdcount"));


        checkBean.setCheckUuid(checkUuid);
        checkBean.setCkActiveName(ckActiveName);
        checkBean.setEntUuid(entUuid);
        checkBean.setEntName(entName);
        checkBean.setCkschemaName(ckschemaName);
        checkBean.setCkschemaUuid(ckschemaUuid);
        checkBean.setProdAddress(prodAddress);
        checkBean.setLegalRepr(legalRepr);
        checkBean.setDuty(duty);
        checkBean.setContactTel(contactTel);
        checkBean.setCheckTypeCode(checkTypeCode);
        checkBean.setCheckTypeName(checkTypeName);
        checkBean.setCheckPsnId(checkPsnId);
        checkBean.setCheckPsnName(checkPsnName);
        checkBean.setCheckCardNo(checkCardNo);
        checkBean.setDepartmentId(departmentId);
        checkBean.setDepartmentName(departmentName);
        checkBean.setCheckLocale(checkLocale);
        checkBean.setStartCheckTime(startCheckTime);
        checkBean.setEndCheckTime(endCheckTime);
        // The imgUuid column maps to the bean's imgUuids property.
        checkBean.setImgUuids(imgUuid);
        checkBean.setCheckDesc(checkDesc);
        checkBean.setLongitude(longitude);
        checkBean.setLatitude(latitude);
        // remark1 receives the HD count rather than the REMARK1 value read above; a record listed
        // with two HD rows gets remark1 "2".
        checkBean.setRemark1(hdcount);
        checkBean.setRemark2(remark2);
        checkBean.setRemark3(remark3);
        checkBean.setMainCode(mainCode);
        checkBean.setMainName(mainName);
        checkBean.setSubName(subName);
        checkBean.setCataCode(cataCode);
        checkBean.setListCode(listCode);
        checkBean.setIsRemoteSup(isRemoteSup);
        checkBean.setRemoteSupDeptId(remoteSupDeptId);
        checkBean.setRemoteSupDeptName(remoteSupDeptName);
        checkBean.setRemoteSupPsnId(remoteSupPsnId);
        checkBean.setRemoteSupPsnName(remoteSupPsnName);
        checkBean.setIsRandom(isRandom);
        checkBean.setIsUnaVisit(isUnaVisit);
        checkBean.setVisitLevel(visitLevel);
        checkBean.setVisitLevelName(visitLevelName);
    }

    /**
     * Puts each bean field under its column name, and null fields are stored as SQL NULL. Because
     * the bean's remark1 goes into REMARK1, a bean loaded through setCheckBean and saved back
     * writes its HD count there.
     */
    private void setContentValues(CheckBean bean, ContentValues values) {
        values.put("checkUuid", bean.getCheckUuid());
        values.put("entUuid", bean.getEntUuid());
        values.put("entName", bean.getEntName());
         values.put("ckActiveName", bean.getCkActiveName());
        values.put("ckschemaUuid", bean.getCkschemaUuid());
        values.put("ckschemaName", bean.getCkschemaName());
        values.put("prodAddress", bean.getProdAddress());
        values.put("legalRepr", bean.getLegalRepr());
        values.put("duty", bean.getDuty());
        values.put("contactTel", bean.getContactTel());
        values.put("checkTypeCode", bean.getCheckTypeCode());
        values.put("checkTypeName", bean.getCheckTypeName());
        values.put("checkPsnId", bean.getCheckPsnId());
        values.put("checkPsnName", bean.getCheckPsnName());
        values.put("checkCardNo", bean.getCheckCardNo());
        values.put("departmentId", bean.getDepartmentId());
        values.put("departmentName", bean.getDepartmentName());
        values.put("checkLocale", bean.getCheckLocale());
        values.put("startCheckTime", bean.getStartCheckTime());
        values.put("endCheckTime", bean.getEndCheckTime());
        // The bean's imgUuids value is stored in the single imgUuid column.
        values.put("imgUuid", bean.getImgUuids());
        values.put("checkDesc", bean.getCheckDesc());
        values.put("longitude", bean.getLongitude());
        values.put("latitude", bean.getLatitude());
        values.put("REMARK1", bean.getRemark1());
        values.put("REMARK2", bean.getRemark2());
        // REMARK3 holds the value that queryEnterpriseList and deleteAll(userUuid) compare with a
        // user uuid.
        values.put("REMARK3", bean.getRemark3());
        values.put("mainCode", bean.getMainCode());
        values.put("mainName", bean.getMainName());
        values.put("subName", bean.getSubName());
        values.put("cataCode", bean.getCataCode());
        values.put("listCode", bean.getListCode());
        values.put("isRemoteSup", bean.getIsRemoteSup());
        values.put("remoteSupDeptId", bean.getRemoteSupDeptId());
        values.put("remoteSupDeptName", bean.getRemoteSupDeptName());
        values.put("remoteSupPsnId", bean.getRemoteSupPsnId());
        values.put("remoteSupPsnName", bean.getRemoteSupPsnName());
        values.put("isRandom", bean.getIsRandom());
        values.put("isUnaVisit", bean.getIsUnaVisit());
        values.put("visitLevel", bean.getVisitLevel());
        values.put("visitLevelName", bean.getVisitLevelName());
    }
}
