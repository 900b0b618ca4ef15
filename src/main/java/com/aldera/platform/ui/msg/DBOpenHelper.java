/*
 * Lazily created single helper for the msg.db SQLite database. Its onCreate builds the message
 * table from the public TABLE and column-name fields, which DBService also reads to build its SQL.
 */
package com.aldera.platform.ui.msg;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 消息 数据库帮助类
 * 
 */
public class DBOpenHelper extends SQLiteOpenHelper {

	/** 数据库名 */
	private final static String DB_NAME = "msg.db";
	/** 当前数据库版本 */
	private final static int VERSION = 1;
	public int POS;
	public String TABLE = "ym";
	/**
	 * Declared INTEGER PRIMARY KEY, so this column is the SQLite rowid, and inserts that omit it
	 * get a new id.
	 */
	public String _ID = "_id";
	public String TITLE = "title";
	public String MSG = "msg";
	public String TIME = "time";
	public String MID = "mid";
	
	/** 实例 */
	private static DBOpenHelper instance;


	private DBOpenHelper(Context context) {
		// 数据库名字，数据库版本
		super(context, DB_NAME, null, VERSION);
	}

	/** 取得DBOpenHelper实例 */
	public static DBOpenHelper getInstance(Context ctx) {

		if (instance == null) {
			instance = new DBOpenHelper(ctx);
		}
		return instance;
	}

	/**
	 * onCreate是在数据库第一次被创建的时候调用
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		String adsql = "CREATE TABLE IF NOT EXISTS " + TABLE + "(" + _ID
				+ " INTEGER PRIMARY KEY," + TITLE + " TEXT," + MSG + " TEXT,"
				+ TIME + " TEXT,"+ MID + " TEXT)";
		db.execSQL(adsql);
	}

	/**
	 * 当新建数据库帮助类（DBOpenHelper）时，版本号采用的和之前不同的版本号，将会执行当前方法，用于更新表结构信息
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * The empty body replaces SQLiteOpenHelper's default downgrade exception, so the existing
	 * table is kept as it is.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
