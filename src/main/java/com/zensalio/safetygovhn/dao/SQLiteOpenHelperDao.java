/*
 * Creates, versions and hands out one shared SQLite database file for the app, named by dbName.
 * onCreate builds the full current schema on a fresh install. onUpgrade brings an older file
 * forward one step after another. Callers get the single helper from getInstance, then pair each
 * openDatabase call with one closeDatabase call. A static counter keeps one writable connection
 * open while any caller still holds it, and closes it when the count returns to zero. The upgrade
 * steps call tableIsExist and checkColumnExists so that tables and columns already present are
 * left alone.
 */
package com.zensalio.safetygovhn.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds on SQLiteOpenHelper, which creates or upgrades the file the first time
 * getWritableDatabase runs, and adds reference counting over that one connection.
 */
public class SQLiteOpenHelperDao extends SQLiteOpenHelper {
    /**
     * The one connection returned to every openDatabase caller. It is assigned only when the
     * counter moves from 0 to 1; after closeDatabase closes it, the reference stays until the next
     * first open replaces it.
     */
    private static SQLiteDatabase mDatabase;
    /**
     * Volatile so that a thread passing the unlocked check in getInstance sees a fully built
     * helper, not a partly initialised one.
     */
    private static volatile SQLiteOpenHelperDao uniqueInstance;
    /**
     * File name passed to the framework; being public and non-final, a change made before the
     * first instance is built changes which file the helper opens.
     */
    public static String dbName = "topinfo";
    /**
     * Null makes the framework use its default cursor implementation for queries.
     */
    private static SQLiteDatabase.CursorFactory factory = null;
    /**
     * Schema version given to the framework; when the stored version of an existing file is lower,
     * onUpgrade receives that old number, so raising this needs a new case in onUpgrade and the
     * same schema change in onCreate.
     */
    private static int version = 6;
    // 打开计数，归零时关闭数据库
    private static AtomicInteger mOpenCounter = new AtomicInteger();

    /**
     * Only records name, factory and version; the database file is not opened or created until
     * getWritableDatabase is called.
     */
    public SQLiteOpenHelperDao(Context context) {
        super(context, dbName, factory, version);
    }

    /**
     * Lazily creates the single helper with double-checked locking; only the context from the very
     * first call is used, and later contexts are ignored.
     */
    public static SQLiteOpenHelperDao getInstance(Context context) {
        // Unlocked fast path: once the instance exists, callers return without taking the class
        // lock.
        if (uniqueInstance == null) {
            synchronized (SQLiteOpenHelperDao.class) {
                // Checked again under the lock because two threads may both have seen null above;
                // without this, two helpers could be built.
                if (uniqueInstance == null) {
                    uniqueInstance = new SQLiteOpenHelperDao(context);
                }
            }
        }
        return uniqueInstance;
    }

    //打开数据库
    public synchronized SQLiteDatabase openDatabase() {
        // If closeDatabase ran more times than openDatabase, the counter is below zero; resetting
        // it to 0 lets this call reach 1 and really open the connection.
        if (mOpenCounter.get() < 0) {
            mOpenCounter.set(0);
        }
        // Only the first holder opens the file. Example: A opens (count 1, opens), B opens (2,
        // reuses), A closes (1), B closes (0, closes).
        if (mOpenCounter.incrementAndGet() == 1) {
            mDatabase = uniqueInstance.getWritableDatabase();
        }
        // Later holders get the same object as the first, so all callers share one connection and
        // must not close it directly.
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        // Closes only when the last holder releases; a close without a matching open drives the
        // count negative and closes nothing.
        if (mOpenCounter.decrementAndGet() == 0) {
            // Closing database
            mDatabase.close();
        }
    }

    /**
     * Runs only when no database file exists yet and builds every table in its final column layout
     * in one pass, so a fresh install never goes through onUpgrade; any column an upgrade step
     * adds must also appear here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //组织机构
        db.execSQL("CREATE TABLE IF NOT EXISTS sysDepartMent(UUID varchar(20) primary key,DEPARMENTNAME varchar(20),PID varchar(20),REMARK1 varchar(20),REMARK2 varchar(20),REMARK3  varchar(20));");
        //字典表
        db.execSQL("CREATE TABLE IF NOT EXISTS sysParams(PARCODE varchar(20) primary key,PARNAME varchar(20),PARPARENTCODE varchar(20),REMARK1 varchar(20),REMARK2 varchar(20),REMARK3  varchar(20));");
        //用户
        db.execSQL("CREATE TABLE IF NOT EXISTS sysUser(USERUUID varchar(20) primary key,USERNAME varchar(20),PASSWORD varchar(20),CNAME varchar(20),JOBID varchar(20),JOBNAME varchar(20),COMPANYID varchar(20),COMPANYNAME varchar(20),DEPARTMENTID varchar(20),DEPARTMENTNAME varchar(20),PHOTOPATH  varchar(20),TELEPHONE varchar(20),PHONE varchar(20),SMALLPHONE  varchar(20),REMARK1 varchar(20),REMARK2 varchar(20),REMARK3  varchar(20));");
        //行政区域
        db.execSQL("CREATE TABLE IF NOT EXISTS sysArea(AREAID varchar(20) primary key,AREANAME varchar(20), PID varchar(20),REMARK1 varchar(20),REMARK2 varchar(20),REMARK3  varchar(20));");

        //企业表
        db.execSQL("CREATE TABLE IF NOT EXISTS ENTERPRISE (entUuid varchar(20) primary key,entName varchar(20), regTypeCode varchar(20), regTypeName varchar(20), registerNo varchar(20), supLevelCode varchar(20)," +
                " supLevelName varchar(20), legalPsnName varchar(20), legalPsnTel varchar(20), busiTypeCode varchar(20), busiTypeName varchar(20), scaleCode varchar(20), scaleName varchar(20), manmsituCode varchar(20)," +
                " manmsituName varchar(20), busiDistId varchar(20), busiDistName varchar(20), proAddress varchar(20), safetyDirector varchar(20), safetyDirectorMphone varchar(20), longitude varchar(20)," +
                " latitude varchar(20),REMARK1 varchar(20),REMARK2 varchar(20),REMARK3  varchar(32));");
        //一企一档整改通知书
        db.execSQL("CREATE TABLE IF NOT EXISTS HD (hdUuid varchar(20) primary key,checkUuid varchar(20), entUuid varchar(20), checkDate varchar(20), checkerName varchar(20), rectTypeCode varchar(20)," +
                " rectTypeName varchar(20), rectDeadline varchar(20), hdTypeCode varchar(20), hdTypeName varchar(20), hdDesc varchar(20), imgUuid varchar(20), recterName varchar(20)," +
                "REMARK1 varchar(20),REMARK2 varchar(20),REMARK3  varchar(32));");
        //注册物质
        db.execSQL("CREATE TABLE IF NOT EXISTS REGMAT (mainCode varchar(50), mainName varchar(50), subName varchar(50), cataCode varchar(50), listCode varchar(50), companyUuid varchar(50));");

        //部门表
        db.execSQL("CREATE TABLE IF NOT EXISTS sysDepMent(UUID varchar(20) primary key,DEPARMENTNAME varchar(20),PID varchar(20),REMARK1 varchar(20),REMARK2 varchar(20),REMARK3  varchar(20));");

        //内容表
        db.execSQL("CREATE TABLE IF NOT EXISTS CKCONTENT (ckContentId varchar(32) primary key,content varchar(2000), checkRule varchar(2000), checkLaw varchar(2000),checkType varchar(2000), checkTypeName varchar(2000), checkItem varchar(2000), " +
                " REMARK1 varchar(32),REMARK2 varchar(32),REMARK3  varchar(32));");
        //执法历史内容
        db.execSQL("CREATE TABLE IF NOT EXISTS CKCONTENT_ITEM (ckContentId varchar(32) primary key,userUuid varchar(32),checkUuid varchar(32), hdUuid varchar(32), content varchar(2000), checkRule varchar(2000), checkLaw varchar(2000), checkResult varchar(20), hdDesc varchar(2000), hdType varchar(20), hdTypeName varchar(2000)," +
                "REMARK1 varchar(32),REMARK2 varchar(32),REMARK3  varchar(32));");
        //非法行为检查
        db.execSQL("CREATE TABLE IF NOT EXISTS ILLEGAL (illegalUuid varchar(32) primary key,userUuid varchar(32),checkUuid varchar(32), illegalDesc varchar(2000), checkRule varchar(2000), " +
                "REMARK1 varchar(32),REMARK2 varchar(32),REMARK3  varchar(32));");

        //执法检查记录 检查记录
        db.execSQL("CREATE TABLE IF NOT EXISTS CHECKRECORD (checkUuid varchar(20) primary key, ckschemaName varchar(50),ckschemaUuid varchar(50), entUuid varchar(20), entName varchar(20), prodAddress varchar(20), legalRepr varchar(20)," +
                " duty varchar(20), contactTel varchar(20), checkTypeCode varchar(20), checkTypeName varchar(20), checkPsnId varchar(20), checkPsnName varchar(20), checkCardNo varchar(20)," +
                " departmentId varchar(20), departmentName varchar(20), checkLocale varchar(20), startCheckTime varchar(20), endCheckTime varchar(20), imgUuid varchar(20), checkDesc varchar(20)," +
                " longitude varchar(20), latitude varchar(20),mainCode varchar(50),mainName varchar(50),subName varchar(50),cataCode varchar(50),listCode varchar(50),isRemoteSup varchar(20)," +
                " remoteSupDeptId varchar(32), remoteSupDeptName varchar(200), " +
                " remoteSupPsnId varchar(1000),remoteSupPsnName varchar(1000),ckActiveName varchar(1000), " +
                " isRandom varchar(20), isUnaVisit varchar(20), visitLevel varchar(20), visitLevelName varchar(20)"+
                ",REMARK1 varchar(20),REMARK2 varchar(20),REMARK3  varchar(32));");
    }
    //判断表是否已存在
    public boolean tableIsExist(SQLiteDatabase db,String tableName){
        // Reports whether a table of the given name exists in sqlite_master; a null name, a query
        // error or no match all give false.
        boolean result = false;
        if(tableName == null){
            return false;
        }
        Cursor cursor = null;
        try {
            // count(*) always yields exactly one row, so on success moveToNext is true and the
            // count alone decides the answer.
            String sql = "select count(*) as c from sqlite_master  where type ='table' and name =? ";
            // The name is trimmed and bound as a parameter, so surrounding spaces in the argument
            // do not affect the lookup.
            cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            if(cursor.moveToNext()){
                int count = cursor.getInt(0);
                if(count>0){
                    result = true;
                }
            }

        } catch (Exception e) {
            // 查询失败视为表不存在
        } finally {
            // Closing in finally releases the cursor on both the normal and the exception path.
            if(cursor != null && !cursor.isClosed()){
                cursor.close();
            }
        }
        return result;
    }
    //判断表内是否已新增某个字段
    private boolean checkColumnExists(SQLiteDatabase db,String tableName,String columnName) {
        // Decides whether a column exists by searching the stored CREATE TABLE text of the table
        // in sqlite_master for the column name as a substring; SQLite rewrites that text when
        // ALTER TABLE ADD COLUMN runs, so added columns are found too.
        boolean result = false ;
        Cursor cursor = null ;
        try{
            String sql = "select * from sqlite_master where name = ? and sql like ?";
            // Wraps the name in wildcards; for "mainCode" the pattern is %mainCode%, which matches
            // any stored statement text that contains those letters anywhere.
            cursor = db.rawQuery(sql, new String[]{tableName,"%"+columnName+"%"});
            if (null != cursor && cursor.moveToFirst()) {
                // Returning from inside try still runs the finally block, so the cursor is closed
                // on this path as well.
                return true;
            }
            result = false;
        }catch (Exception e){
            // An error counts as "column missing", which makes the caller go on and run its ALTER
            // statements.
            result = false;
            e.printStackTrace();
        }finally{
            if(null != cursor && !cursor.isClosed()){
                cursor.close() ;
            }
        }
        return result ;
    }


    /**
     * Called by the framework inside its upgrade transaction when the stored version is below the
     * version field; an exception from any statement aborts the whole upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logs only the target version; the starting version is the switch value below.
        Log.i("sqlite", "db update newVersion:" + newVersion);

        // The cases have no break until case 5, so control falls through: a file at version 2 runs
        // cases 2, 3, 4 and 5 in order, and each step may assume the earlier ones have run.
        switch (oldVersion){
            // Creates the three tables a version-1 file lacks; CHECKRECORD is created here without
            // the later columns, which the fall-through into case 2 and onward then adds.
            case 1:
                //企业表 更新
                db.execSQL("CREATE TABLE IF NOT EXISTS ENTERPRISE (entUuid varchar(20) primary key,entName varchar(20), regTypeCode varchar(20), regTypeName varchar(20), registerNo varchar(20), supLevelCode varchar(20)," +
                        " supLevelName varchar(20), legalPsnName varchar(20), legalPsnTel varchar(20), busiTypeCode varchar(20), busiTypeName varchar(20), scaleCode varchar(20), scaleName varchar(20), manmsituCode varchar(20)," +
                        " manmsituName varchar(20), busiDistId varchar(20), busiDistName varchar(20), proAddress varchar(20), safetyDirector varchar(20), safetyDirectorMphone varchar(20), longitude varchar(20)," +
                        " latitude varchar(20),REMARK1 varchar(20),REMARK2 varchar(20),REMARK3  varchar(32));");
                //一企一档联表
                db.execSQL("CREATE TABLE IF NOT EXISTS HD (hdUuid varchar(20) primary key,checkUuid varchar(20), entUuid varchar(20), checkDate varchar(20), checkerName varchar(20), rectTypeCode varchar(20)," +
                        " rectTypeName varchar(20), rectDeadline varchar(20), hdTypeCode varchar(20), hdTypeName varchar(20), hdDesc varchar(20), imgUuid varchar(20), recterName varchar(20)," +
                        "REMARK1 varchar(20),REMARK2 varchar(20),REMARK3  varchar(32));");

                //创建检查基本信息表
                db.execSQL("CREATE TABLE IF NOT EXISTS CHECKRECORD (checkUuid varchar(20) primary key, entUuid varchar(20), entName varchar(20), prodAddress varchar(20), legalRepr varchar(20)," +
                        " duty varchar(20), contactTel varchar(20), checkTypeCode varchar(20), checkTypeName varchar(20), checkPsnId varchar(20), checkPsnName varchar(20), checkCardNo varchar(20)," +
                        " departmentId varchar(20), departmentName varchar(20), checkLocale varchar(20), startCheckTime varchar(20), endCheckTime varchar(20), imgUuid varchar(20), checkDesc varchar(20)," +
                        " longitude varchar(20), latitude varchar(20),REMARK1 varchar(20),REMARK2 varchar(20),REMARK3  varchar(32));");

            // Adds the five material-code columns to CHECKRECORD, or creates the table already
            // holding them when it is missing.
            case 2:
                //检查基本信息表中新增字段
                if(tableIsExist(db,"CHECKRECORD")){
                    Log.i("sqlite", "CHECKRECORD 存在");
                    //存在判断是否存在字段
                    if(!checkColumnExists(db,"CHECKRECORD","mainCode")){
                        Log.i("sqlite", "mainCode 字段不存在");
                        // ALTER fails on a column that already exists, so the single mainCode
                        // check guards all five statements; they are assumed to be added together.
                        db.execSQL("alter table CHECKRECORD  add mainCode varchar(50);");
                        db.execSQL("alter table CHECKRECORD  add mainName varchar(50);");
                        db.execSQL("alter table CHECKRECORD  add subName varchar(50);");
                        db.execSQL("alter table CHECKRECORD  add cataCode varchar(50);");
                        db.execSQL("alter table CHECKRECORD  add listCode varchar(50);");
                    }
                }else{
                    // When the table is created here, it already holds the mainCode columns, so
                    // the check in the next case finds them.
                    Log.i("sqlite", "CHECKRECORD 不存在");
                    //直接创建
                    db.execSQL("CREATE TABLE IF NOT EXISTS CHECKRECORD (checkUuid varchar(20) primary key, entUuid varchar(20), entName varchar(20), prodAddress varchar(20), legalRepr varchar(20)," +
                            " duty varchar(20), contactTel varchar(20), checkTypeCode varchar(20), checkTypeName varchar(20), checkPsnId varchar(20), checkPsnName varchar(20), checkCardNo varchar(20)," +
                            " departmentId varchar(20), departmentName varchar(20), checkLocale varchar(20), startCheckTime varchar(20), endCheckTime varchar(20), imgUuid varchar(20), checkDesc varchar(20)," +
                            " longitude varchar(20), latitude varchar(20),mainCode varchar(50),mainName varchar(50),subName varchar(50),cataCode varchar(50),listCode varchar(50)," +
                            "REMARK1 varchar(20),REMARK2 varchar(20),REMARK3  varchar(32));");
                }
                // IF NOT EXISTS makes this a no-op when REGMAT is already present; the table has
                // no primary key.
                db.execSQL("CREATE TABLE IF NOT EXISTS REGMAT (mainCode varchar(50), mainName varchar(50), subName varchar(50), cataCode varchar(50), listCode varchar(50), companyUuid varchar(50));");

            // Adds the two check-scheme columns to CHECKRECORD, then makes sure the department
            // table exists.
            case 3:
                //检查基本信息表中新增字段ckschemaUuid检查方案ID ckschemaName字段检查方案名称
                if(tableIsExist(db,"CHECKRECORD")){
                    Log.i("sqlite", "CHECKRECORD 存在");
                    //存在判断是否存在字段
                    if(!checkColumnExists(db,"CHECKRECORD","ckschemaUuid")){
                        Log.i("sqlite", "ckschemaUuid 字段不存在");
                        // Guarded only by ckschemaUuid; the pair is added together, so
                        // ckschemaName is assumed present whenever ckschemaUuid is.
                        db.execSQL("alter table CHECKRECORD  add ckschemaUuid varchar(50);");
                        db.execSQL("alter table CHECKRECORD  add ckschemaName varchar(50);");
                    }
                }else{
                    // The table created in this branch already has both scheme columns, so the
                    // next case skips its own scheme check.
                    Log.i("sqlite", "CHECKRECORD 不存在");
                    //直接创建
                    db.execSQL("CREATE TABLE IF NOT EXISTS CHECKRECORD (checkUuid varchar(20) primary key, ckschemaName varchar(50), ckschemaUuid varchar(50),entUuid varchar(20), entName varchar(20), prodAddress varchar(20), legalRepr varchar(20)," +
                            " duty varchar(20), contactTel varchar(20), checkTypeCode varchar(20), checkTypeName varchar(20), checkPsnId varchar(20), checkPsnName varchar(20), checkCardNo varchar(20)," +
                            " departmentId varchar(20), departmentName varchar(20), checkLocale varchar(20), startCheckTime varchar(20), endCheckTime varchar(20), imgUuid varchar(20), checkDesc varchar(20)," +
                            " longitude varchar(20), latitude varchar(20),mainCode varchar(50),mainName varchar(50),subName varchar(50),cataCode varchar(50),listCode varchar(50)," +
                            "REMARK1 varchar(20),REMARK2 varchar(20),REMARK3  varchar(32));");
                }
                //部门表
                db.execSQL("CREATE TABLE IF NOT EXISTS sysDepMent(UUID varchar(20) primary key,DEPARMENTNAME varchar(20),PID varchar(20),REMARK1 varchar(20),REMARK2 varchar(20),REMARK3  varchar(20));");

            // Repeats the scheme-column check from case 3, then adds the nine remote-supervision
            // and visit columns as one group keyed on isRemoteSup.
            case 4:
                //异地协勘方案
                if(tableIsExist(db,"CHECKRECORD")){
                    Log.i("sqlite", "CHECKRECORD 存在");
                    //存在判断是否存在字段
                    if(!checkColumnExists(db,"CHECKRECORD","ckschemaUuid")){
                        Log.i("sqlite", "ckschemaUuid 字段不存在");
                        // Same statements as in case 3; the check makes them run at most once
                        // whichever earlier path the file took.
                        db.execSQL("alter table CHECKRECORD  add ckschemaUuid varchar(50);");
                        db.execSQL("alter table CHECKRECORD  add ckschemaName varchar(50);");
                    }
                    //新增字段isRemoteSup
                    if(!checkColumnExists(db,"CHECKRECORD","isRemoteSup")){
                        Log.i("sqlite", "isRemoteSup 字段不存在");
                        // All nine columns in this block depend on the single isRemoteSup check,
                        // so adding any of them elsewhere without isRemoteSup would make this
                        // ALTER sequence fail.
                        db.execSQL("alter table CHECKRECORD  add isRemoteSup varchar(20);");
                        db.execSQL("alter table CHECKRECORD  add remoteSupDeptId varchar(32);");
                        db.execSQL("alter table CHECKRECORD  add remoteSupDeptName varchar(200);");
                        //人员id
                        db.execSQL("alter table CHECKRECORD  add remoteSupPsnId varchar(1000);");
                        //人员name
                        db.execSQL("alter table CHECKRECORD  add remoteSupPsnName varchar(1000);");
                        db.execSQL("alter table CHECKRECORD  add isRandom varchar(20);");
                        db.execSQL("alter table CHECKRECORD  add isUnaVisit varchar(20);");
                        db.execSQL("alter table CHECKRECORD  add visitLevel varchar(20);");
                        db.execSQL("alter table CHECKRECORD  add visitLevelName varchar(20);");
                    }
                }else{
                    // The table created here already has every column through visitLevelName, so
                    // only ckActiveName is left for case 5 to add.
                    Log.i("sqlite", "CHECKRECORD 不存在");
                    //直接创建
                    db.execSQL("CREATE TABLE IF NOT EXISTS CHECKRECORD (checkUuid varchar(20) primary key, ckschemaName varchar(50),ckschemaUuid varchar(50), entUuid varchar(20), entName varchar(20), prodAddress varchar(20), legalRepr varchar(20)," +
                            " duty varchar(20), contactTel varchar(20), checkTypeCode varchar(20), checkTypeName varchar(20), checkPsnId varchar(20), checkPsnName varchar(20), checkCardNo varchar(20)," +
                            " departmentId varchar(20), departmentName varchar(20), checkLocale varchar(20), startCheckTime varchar(20), endCheckTime varchar(20), imgUuid varchar(20), checkDesc varchar(20)," +
                            " longitude varchar(20), latitude varchar(20),mainCode varchar(50),mainName varchar(50),subName varchar(50),cataCode varchar(50),listCode varchar(50)," +
                            "isRemoteSup varchar(20), remoteSupDeptId varchar(32), remoteSupDeptName varchar(200),  remoteSupPsnId varchar(1000),remoteSupPsnName varchar(1000), " +
                            "isRandom varchar(20), isUnaVisit varchar(20), visitLevel varchar(20), visitLevelName varchar(20)"+
                            ",REMARK1 varchar(20),REMARK2 varchar(20),REMARK3  varchar(32));");
                }

            // Creates the two content tables and the illegal-behaviour table, then adds
            // ckActiveName to CHECKRECORD; this is the last step, and it brings the file to the
            // layout onCreate builds.
            case 5:
                //2个内容表
                db.execSQL("CREATE TABLE IF NOT EXISTS CKCONTENT (ckContentId varchar(32) primary key,content varchar(2000), checkRule varchar(2000), checkLaw varchar(2000),checkType varchar(2000), checkTypeName varchar(2000), checkItem varchar(2000), " +
                        " REMARK1 varchar(32),REMARK2 varchar(32),REMARK3  varchar(32));");
                // IF NOT EXISTS lets this run without error on a file that already has the table.
                db.execSQL("CREATE TABLE IF NOT EXISTS CKCONTENT_ITEM (ckContentId varchar(32) primary key,userUuid varchar(32),checkUuid varchar(32), hdUuid varchar(32), content varchar(2000), checkRule varchar(2000), checkLaw varchar(2000), checkResult varchar(20), hdDesc varchar(2000), hdType varchar(20), hdTypeName varchar(2000)," +
                        "REMARK1 varchar(32),REMARK2 varchar(32),REMARK3  varchar(32));");
                //非法行为
                db.execSQL("CREATE TABLE IF NOT EXISTS ILLEGAL (illegalUuid varchar(32) primary key,userUuid varchar(32),checkUuid varchar(32), illegalDesc varchar(2000), checkRule varchar(2000), " +
                        "REMARK1 varchar(32),REMARK2 varchar(32),REMARK3  varchar(32));");

                //checkRecord中新增字段 ckActiveName检查活动名称
                if(tableIsExist(db,"CHECKRECORD")){
                    Log.i("sqlite", "CHECKRECORD 存在");
                    //存在判断是否存在字段
                    if(!checkColumnExists(db,"CHECKRECORD","ckActiveName")){
                        Log.i("sqlite", "ckActiveName 字段不存在");
                        // With this column in place, CHECKRECORD has the same columns as in
                        // onCreate, though columns added by ALTER sit at the end rather than in
                        // onCreate's order.
                        db.execSQL("alter table CHECKRECORD  add ckActiveName varchar(1000);");
                    }
                }else{
                    // Creates CHECKRECORD with the full current column list when no earlier step
                    // left one behind.
                    Log.i("sqlite", "CHECKRECORD 不存在");
                    //直接创建
                    db.execSQL("CREATE TABLE IF NOT EXISTS CHECKRECORD (checkUuid varchar(20) primary key, ckschemaName varchar(50),ckschemaUuid varchar(50), entUuid varchar(20), entName varchar(20), prodAddress varchar(20), legalRepr varchar(20)," +
                            " duty varchar(20), contactTel varchar(20), checkTypeCode varchar(20), checkTypeName varchar(20), checkPsnId varchar(20), checkPsnName varchar(20), checkCardNo varchar(20)," +
                            " departmentId varchar(20), departmentName varchar(20), checkLocale varchar(20), startCheckTime varchar(20), endCheckTime varchar(20), imgUuid varchar(20), checkDesc varchar(20)," +
                            " longitude varchar(20), latitude varchar(20),mainCode varchar(50),mainName varchar(50),subName varchar(50),cataCode varchar(50),listCode varchar(50)," +
                            "isRemoteSup varchar(20), remoteSupDeptId varchar(32), remoteSupDeptName varchar(200),  remoteSupPsnId varchar(1000),remoteSupPsnName varchar(1000),ckActiveName varchar(1000),  " +
                            "isRandom varchar(20), isUnaVisit varchar(20), visitLevel varchar(20), visitLevelName varchar(20)"+
                            ",REMARK1 varchar(20),REMARK2 varchar(20),REMARK3  varchar(32));");
                }
                // Stops the fall-through, so no upgrade statements run after case 5.
                break;
            // Any starting version outside 1 to 5 makes no schema change here.
            default:
                break;
        }

    }
}
