/*
 * Stores and reads system parameter rows in the sysParams table, keyed by PARCODE, each with a
 * name, a parent code PARPARENTCODE and three remark columns. Every public method opens the
 * database through the helper from SQLiteOpenHelperDao.getInstance and calls closeDatabase in a
 * finally block. setContentValues turns a bean into column values for save, update and saveAll,
 * and setBean turns a cursor row back into a bean for the three queries. queryListByPid returns
 * the rows whose PARPARENTCODE equals a given code, and saveAll replaces the whole table in one
 * transaction.
 */
package com.zensalio.safetygovhn.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zensalio.safetygovhn.bean.SysParamsBean;

import java.util.ArrayList;
import java.util.List;

public class SysParamsDao {

    /**
     * Shared helper from getInstance; each method opens through it and closes through it in
     * finally.
     */
    private SQLiteOpenHelperDao dbOpenHelper;

    private final String TABLE_NAME = "sysParams";

    public SysParamsDao(Context context) {
        dbOpenHelper = SQLiteOpenHelperDao.getInstance(context);
    }


    /**
     * 保存数据
     */
    public long save(SysParamsBean bean) {

        SQLiteDatabase db = dbOpenHelper.openDatabase();
        // id is set inside try; if insert throws, closeDatabase still runs and the exception
        // propagates before the return.
        long id;
        try {

            ContentValues values = new ContentValues();
            setContentValues(values, bean);

            // Returns the new row ID, or -1 if SQLite rejects the insert.
            id = db.insert(TABLE_NAME, null, values);

        } finally {
            dbOpenHelper.closeDatabase();

        }
        return id;

    }


    /**
     * 设置ContentValues的参数
     *
     * @param values
     * @param bean
     */
    private void setContentValues(ContentValues values, SysParamsBean bean) {
        // Takes the ContentValues first and the bean second, the reverse of the argument order in
        // the other two DAOs.
        values.put("PARCODE", bean.getParCode());//参数代码
        values.put("PARNAME", bean.getParName());//参数名称
        values.put("PARPARENTCODE", bean.getParParentCode());
        values.put("REMARK1", bean.getRemark1());
        values.put("REMARK2", bean.getRemark2());
        values.put("REMARK3", bean.getRemark3());
    }


    public int update(SysParamsBean bean) {
        SQLiteDatabase db = dbOpenHelper.openDatabase();

        try {

            ContentValues values = new ContentValues();
            setContentValues(values, bean);

            // Matches on PARCODE and rewrites all six columns, PARCODE included, from the bean;
            // returns the number of rows changed, 0 if the code is not stored.
            return db.update(TABLE_NAME, values, "PARCODE = ?", new String[]{bean.getParCode()});
        } finally {
            dbOpenHelper.closeDatabase();
        }
    }

    /**
     * 保存数据
     */
    public void saveAll(List<SysParamsBean> list) {

        SQLiteDatabase db = dbOpenHelper.openDatabase();
        db.beginTransaction();
        try {
            // The empty where clause removes every row, so the list fully replaces the table; an
            // empty list leaves it empty.
            db.delete(TABLE_NAME, "", new String[]{});
            for (SysParamsBean bean : list) {

                ContentValues values = new ContentValues();
                setContentValues(values, bean);

                db.insert(TABLE_NAME, null, values);
            }
            // Only reached if no insert threw; without it endTransaction rolls back both the
            // delete and the inserts.
            db.setTransactionSuccessful();
        } finally {
            // There is no catch, so an exception from the loop reaches the caller after the
            // rollback and closeDatabase.
            db.endTransaction();
            dbOpenHelper.closeDatabase();
        }


    }


    public int delete(String parCode) {
        SQLiteDatabase db = dbOpenHelper.openDatabase();
        try {

            String whereClause = "PARCODE = ?";

            String[] whereArgs = new String[]{parCode};

            // Returns the number of rows with this PARCODE that were removed.
            return db.delete(TABLE_NAME, whereClause, whereArgs);

        } finally {
            dbOpenHelper.closeDatabase();
        }
    }


    /**
     * 查询所有数据表的内容
     */
    public List<SysParamsBean> queryAll() {

        SQLiteDatabase db = dbOpenHelper.openDatabase();

        List<SysParamsBean> list = new ArrayList<>();
        try {
            //查询
            Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);

            while (cursor.moveToNext()) {
                SysParamsBean plan = new SysParamsBean();

                setBean(cursor, plan);

                list.add(plan);
            }

            // The cursor is closed after the loop; an empty table gives an empty list.
            cursor.close();

        } finally {
            dbOpenHelper.closeDatabase();
        }
        return list;

    }


    /**
     * 根据参数代码查询参数对象数据
     */
    public SysParamsBean queryForObject(String parCode) {

        SQLiteDatabase db = dbOpenHelper.openDatabase();

        SysParamsBean param = null;

        try {

            String sql = "select * from " + TABLE_NAME + " where PARCODE = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{parCode});
            // Only the first row with this PARCODE is mapped; with no match null is returned.
            if (cursor.moveToNext()) {

                param = new SysParamsBean();

                setBean(cursor, param);
            }

            cursor.close();

            return param;
        } finally {
            dbOpenHelper.closeDatabase();
        }
    }


    /**
     * 根据父层级参数代码查询参数对象数据
     */
    public List<SysParamsBean> queryListByPid(String parentCode) {

        SQLiteDatabase db = dbOpenHelper.openDatabase();
        List<SysParamsBean> list = new ArrayList<>();
        try {

            String sql = "select * from " + TABLE_NAME + " where PARPARENTCODE = ?";
            // Returns every parameter whose parent code equals parentCode, in no set order; no
            // match gives an empty list.
            Cursor cursor = db.rawQuery(sql, new String[]{parentCode});

            while (cursor.moveToNext()) {

                SysParamsBean param = new SysParamsBean();
                setBean(cursor, param);
                list.add(param);
            }

            cursor.close();

            return list;
        } finally {
            dbOpenHelper.closeDatabase();
        }
    }


    /**
     * Reads each column by name, so the mapping does not depend on column order, and copies every
     * value onto the bean as a string.
     */
    private void setBean(Cursor cursor, SysParamsBean param) {

        String parCode = cursor.getString(cursor.getColumnIndex("PARCODE"));//参数代码
        String parName = cursor.getString(cursor.getColumnIndex("PARNAME"));//参数名称
        String parParentCode = cursor.getString(cursor.getColumnIndex("PARPARENTCODE"));//父层级参数代码

        String remark1 = cursor.getString(cursor.getColumnIndex("REMARK1"));
        String remark2 = cursor.getString(cursor.getColumnIndex("REMARK2"));
        String remark3 = cursor.getString(cursor.getColumnIndex("REMARK3"));

        param.setParCode(parCode);
        param.setParName(parName);
        param.setParParentCode(parParentCode);

        param.setRemark1(remark1);
        param.setRemark2(remark2);
        param.setRemark3(remark3);

    }

}
