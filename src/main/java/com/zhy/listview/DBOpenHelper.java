/*
 * Creates and versions an SQLite file named express.db holding one table with an integer primary
 * key and five text columns. One helper instance is shared through getInstance. onCreate builds
 * the table, and onUpgrade drops and recreates it when the old version is below 1, attempting this
 * at most twice. Table and column names are public instance fields, which DBService reads to build
 * its SQL, so renaming one changes both the schema and the queries.
 */
package com.zhy.listview;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {
	public String TABLE_AD = "company";
	public String _ID = "_id";
	public String company_name = "company_name";
	public String company_code = "company_code";
	public String company_initial = "initial";
	public String company_common="company_common";
	public String company_phone="company_phone";
	
	private static DBOpenHelper instance;
	/**
	 * 数据库版本
	 */
	private static final int VERSION = 1;


	private DBOpenHelper(Context context) {
		super(context, "express.db", null, VERSION);

	}

	
	/**
	 * Not synchronized. Only the first call's context is used, and later contexts are ignored once
	 * the instance exists.
	 */
	public static DBOpenHelper getInstance(Context context){
		if(instance==null){
			instance = new DBOpenHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets onUpgrade call this again without failing when the table is still
		// present.
		String adsql = "CREATE TABLE IF NOT EXISTS " + TABLE_AD + "(" 
				+ _ID + " INTEGER PRIMARY KEY," 
				+ company_name+" TEXT," 
				+ company_code+" TEXT," 
				+ company_initial+" TEXT,"
				+ company_common+" TEXT,"
				+ company_phone+" TEXT)";
		db.execSQL(adsql);
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
		int version = oldVersion;
		if (version < 1) {
			db.beginTransaction();
			try {
				// Dropping discards every stored row, so the table comes back empty after an
				// upgrade.
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_AD);
				onCreate(db);
				db.setTransactionSuccessful();
				// Set only after every statement succeeded; the second block below tests it.
				version = 1;
			} catch (SQLException e) {
				e.printStackTrace();
			}finally {
				db.endTransaction();
			}
		}
		// 第一次失败时再试一次
		if (version < 1) {
			db.beginTransaction();
			try {
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_AD);
				onCreate(db);
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
			}finally {
				db.endTransaction();
			}
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldV, int newV) {
		
	}

	/**
	 * 判断某张表中是否存在指定的字段
	 * 
	 * @param db
	 * @param tableName
	 *            表名
	 * @param columnName
	 *            字段名
	 * @return 如果存在返回真，否则返回假
	 */
	private boolean existColumn(SQLiteDatabase db, String tableName,
			String columnName) {
		Cursor cursor = null;
		boolean result = false;
		try {
			cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0",
					null);
			// LIMIT 0 returns only the column list with no rows, and getColumnIndex gives -1 for
			// an absent name. Errors such as a missing table are caught and yield false.
			if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}
}
