/*
 * Keeps the CKCONTENT table of check content entries, turning CkContentBean objects into rows with
 * setContentValues and back with setCkContentBean. Single rows are keyed by ckContentId. Lists can
 * be read in full, by exact checkType, by a substring of checkItem, or by both. saveAll replaces
 * the whole table inside one transaction, while the other writes run without an explicit
 * transaction, and every method pairs openDatabase with closeDatabase in a finally block on the
 * shared SQLiteOpenHelperDao.
 */
package com.zensalio.safetygovhn.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zensalio.safetygovhn.bean.CkContentBean;

import java.util.ArrayList;
import java.util.List;

public class CkcontentDao {

    private static final String TABLE_NAME = "CKCONTENT";
    private SQLiteOpenHelperDao dbOpenHelper;

    public CkcontentDao(Context context) {
        dbOpenHelper = SQLiteOpenHelperDao.getInstance(context);
    }

    /**
    * 添加数据
    **/
    public long save(CkContentBean bean) {
        long insertId;
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.openDatabase();
        try {
            ContentValues values = new ContentValues();
            setContentValues(bean, values);
            // insert returns the new row id, or -1 if the row could not be written.
            insertId = sqLiteDatabase. insert(TABLE_NAME, null, values);
        } finally {
            dbOpenHelper. closeDatabase();
        }
        return insertId;
    }

    /**
     * 添加所有数据
     */
    public boolean saveAll(List<CkContentBean> beanList) {
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.openDatabase();
        // The delete and all the inserts share this transaction, so the table is either replaced
        // as a whole or left as it was.
        sqLiteDatabase.beginTransaction();
        boolean result = false;
        try {
            // An empty where clause makes delete remove every row, so after commit the table holds
            // exactly the entries from beanList.
            sqLiteDatabase.delete(TABLE_NAME, "", new String[]{});
            // An empty list leaves the table empty and still returns true; a null list throws
            // here, which leads to a rollback and a false result.
            for (CkContentBean bean : beanList) {
                ContentValues values = new ContentValues();
                setContentValues(bean, values);
                sqLiteDatabase.insert(TABLE_NAME, null, values);
            }
             // Marking success is what makes endTransaction commit; if anything above throws, this
             // step is skipped and endTransaction rolls back the delete and inserts, keeping the
             // old rows.
             sqLiteDatabase.setTransactionSuccessful();
            result = true;
        } catch (Exception e) {
            // failure is reported through the false return value
        } finally {
            // The transaction is ended before closeDatabase so it finishes on the same open
            // database.
            sqLiteDatabase.endTransaction();
            dbOpenHelper.closeDatabase();
        }
        return result;
    }

    /**
    * 更新数据
    **/
    public int update(CkContentBean bean) {
        int i;
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.openDatabase();
        try {
            ContentValues values = new ContentValues();
            setContentValues(bean, values);
            // All columns are rewritten from the bean and matched on its ckContentId; the result
            // is the number of rows changed, 0 when none match.
            String where = " ckContentId = ? ";
            String[] whereValue = { bean. getCkContentId() };
            i = sqLiteDatabase. update(TABLE_NAME, values, where, whereValue);
        } finally {
            dbOpenHelper. closeDatabase();
        }
        return i;
    }
    /**
    * 检索数据
    **/
    public CkContentBean queryContentById(String id) {
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.openDatabase();
        CkContentBean bean = null;
        try {
            String sql = "select * from " + TABLE_NAME + " where ckContentId = ?";
            String [] value = {id};
            Cursor cursor = sqLiteDatabase.rawQuery(sql, value);
            // Only the first match is mapped, and a null return means no row has this id.
            if (cursor.moveToFirst()) {
                bean = new CkContentBean();
                setCkContentBean(cursor, bean);
            }
            cursor.close();
        } finally {
            dbOpenHelper. closeDatabase();
        }
        return bean;
    }
    /**
    * 检索数据列表
    **/
    public List<CkContentBean> queryContentAllList() {
        List<CkContentBean> result = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.openDatabase();
        try {
            String sql = "select * from " + TABLE_NAME;
            // An empty argument array is passed because the statement has no placeholders.
            Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[] {});
            while (cursor.moveToNext()) {
                CkContentBean bean = new CkContentBean();
                setCkContentBean(cursor, bean);
                result.add(bean);
            }
            cursor.close();
        } finally {
            dbOpenHelper. closeDatabase();
        }
        return result;
    }
    /**
    * 根据主键删除
    **/
    public int delete(String ckContentId) {
        int i;
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.openDatabase();
        try {
            String where = " ckContentId = ? ";
            String[] whereValue = { ckContentId };
            i = sqLiteDatabase. delete(TABLE_NAME, where, whereValue);
        } finally {
            dbOpenHelper. closeDatabase();
        }
        return i;
    }

    /**
     * 根据checkType查询检查内容
     */
    public List<CkContentBean> queryContentListBycheckType(String checkType) {
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.openDatabase();
        List<CkContentBean> result = new ArrayList<>();
        try {
            String sql = "select * from " + TABLE_NAME + " where checkType = ? ";
            // Exact match on checkType; a type that no row has yields an empty list.
            Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{checkType});
            while (cursor.moveToNext()) {
                CkContentBean bean = new CkContentBean();
                setCkContentBean(cursor, bean);
                result.add(bean);
            }
            cursor.close();
        } finally {
            dbOpenHelper.closeDatabase();
        }
        return result;
    }

    /**
     * 根据checkItem查询检查内容
     */
    public List<CkContentBean> queryContentListBycheckItem(String searchKey) {
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.openDatabase();
        List<CkContentBean> result = new ArrayList<>();
        try {
            String sql = "select * from " + TABLE_NAME + " where checkItem LIKE ? ";
            // Wrapping the key in % makes a substring match, so searchKey "fire" matches checkItem
            // "fire exits". A % or _ inside the key also acts as a wildcard, and an empty key
            // matches every row whose checkItem is not null.
            Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{"%" + searchKey + "%"});
            while (cursor.moveToNext()) {
                CkContentBean bean = new CkContentBean();
                setCkContentBean(cursor, bean);
                result.add(bean);
            }
            cursor.close();
        } finally {
            dbOpenHelper.closeDatabase();
        }
        return result;
    }

    /**
     * 根据checkItem,checkType查询检查内容
     */
    public List<CkContentBean> queryContentListBycheckItemcheckType(String searchKey, String checkType) {
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.openDatabase();
        List<CkContentBean> result = new ArrayList<>();
        try {
            String sql = "select * from " + TABLE_NAME + " where checkItem LIKE ? and checkType = ?";
            // Combines the substring match on checkItem with an exact checkType match, and a row
            // must satisfy both.
            Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{"%" + searchKey + "%", checkType});
            while (cursor.moveToNext()) {
                CkContentBean bean = new CkContentBean();
                setCkContentBean(cursor, bean);
                result.add(bean);
            }
            cursor.close();
        } finally {
            dbOpenHelper.closeDatabase();
        }
        return result;
    }

    /**
     * 根据userUuid删除所有检查内容
     */
    public int deleteAll(String userUuid) {
        int i;
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.openDatabase();
        try {
            // Removes only rows whose userUuid column equals the argument and returns how many
            // were removed.
            String where = " userUuid = ? ";
            String[] whereValue = {userUuid};
            i = sqLiteDatabase.delete(TABLE_NAME, where, whereValue);
        } finally {
            dbOpenHelper.closeDatabase();
        }
        return i;
    }

    /**
     * 删除所有检查内容
     */
    public int deleteAll() {
        int i;
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.openDatabase();
        try {
            // The empty where clause makes delete remove every row in the table.
            i = sqLiteDatabase.delete(TABLE_NAME, "", new String[]{});
        } finally {
            dbOpenHelper.closeDatabase();
        }
        return i;
    }

    /**
     * Maps one row by column name, so column order does not matter, but each named column must
     * exist in the cursor.
     */
    private void setCkContentBean(Cursor cursor, CkContentBean bean) {
        String ckContentId = cursor.getString(cursor.getColumnIndex("ckContentId"));
        String content = cursor.getString(cursor.getColumnIndex("content"));
        String checkRule = cursor.getString(cursor.getColumnIndex("checkRule"));
        String checkLaw = cursor.getString(cursor.getColumnIndex("checkLaw"));
        String checkType = cursor.getString(cursor.getColumnIndex("checkType"));
        String checkItem = cursor.getString(cursor.getColumnIndex("checkItem"));
        String remark1 = cursor.getString(cursor.getColumnIndex("REMARK1"));
        String remark2 = cursor.getString(cursor.getColumnIndex("REMARK2"));
        String remark3 = cursor.getString(cursor.getColumnIndex("REMARK3"));

        bean.setCkContentId(ckContentId);
        bean.setContent(content);
        bean.setCheckRule(checkRule);
        bean.setCheckLaw(checkLaw);
        bean.setCheckType(checkType);
        bean.setCheckItem(checkItem);
        bean.setRemark1(remark1);
        bean.setRemark2(remark2);
        bean.setRemark3(remark3);
    }

    /**
     * These column names must match those read in setCkContentBean for rows to round-trip; null
     * bean fields are stored as NULL.
     */
    private void setContentValues(CkContentBean bean, ContentValues values) {
        values.put("ckContentId", bean.getCkContentId());
        values.put("content", bean.getContent());
        values.put("checkRule", bean.getCheckRule());
        values.put("checkLaw", bean.getCheckLaw());
        values.put("checkType", bean.getCheckType());
        values.put("checkItem", bean.getCheckItem());
        values.put("REMARK1", bean.getRemark1());
        values.put("REMARK2", bean.getRemark2());
        values.put("REMARK3", bean.getRemark3());
    }
}
