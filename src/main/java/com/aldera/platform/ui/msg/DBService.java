/*
 * Single shared access point to the message table. It opens the database through DBOpenHelper,
 * reopens it on demand, and offers insert and read-all. Each public operation first calls checkDB,
 * and returns early, empty or null when no open database results. save and queryAll run inside a
 * transaction that is ended in finally.
 */
package com.aldera.platform.ui.msg;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.aldera.platform.entity.MsgEntry;

import java.util.ArrayList;

/**
 * 数据库操作
 */
public class DBService {

	/** 单例实例 */
	private static DBService mService;
	public DBOpenHelper mHelper;
	private SQLiteDatabase db;
	private Context mContext;

	/**
	 * With a null context no database is opened here.
	 */
	private DBService(Context context) {
		if (context != null) {
			// 上下文问题
			mContext = context.getApplicationContext();

			try {
				initDB(mContext);
			} catch (Exception e) {
			}
		}
	}

	/***
	 * 取得实例
	 */
	public synchronized static DBService getInstance(Context context) {
		// Only the first caller's context is used; later arguments are ignored once the instance
		// exists.
		if (mService == null) {
			mService = new DBService(context);
		}
		return mService;
	}

	private SQLiteDatabase initDB(Context context) {
		try {
			if (mHelper == null) {
				mHelper = DBOpenHelper.getInstance(context);
			}

			// A cached handle is replaced only when the helper's database is not locked by other
			// threads; errors are printed and the existing, possibly null, db is returned.
			if (db == null
					|| !mHelper.getReadableDatabase().isDbLockedByOtherThreads()) {
				db = mHelper.getReadableDatabase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return db;
	}

	public void close() {
		try {
			if (mHelper != null) {
				mHelper.close();
				mHelper = null;
			}
			if (db != null) {
				db.close();
				db = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		close();
	}

	private synchronized boolean checkDB() {
		try {
			int count = 0;
			// At most three open attempts: for a database that never opens, the loop exits with
			// count at 3 and the method returns false.
			while ((db == null || !db.isOpen()) && count < 3) {
				count++;
				initDB(mContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return !(db == null || !db.isOpen());
	}

	/**
	 * 保存消息推送
	 * 
	 * @param en
	 */
	public void save(MsgEntry en) {
		if (null == en || !checkDB())
			return;
		try {
			// Only title, time and msg are written; SQLite assigns _id and mid stays null.
			String sql = "INSERT INTO " + mHelper.TABLE + "(";
			sql += mHelper.TITLE + ",";
			sql += mHelper.TIME + ",";
			sql += mHelper.MSG + ") VALUES(?,?,?)";
			db.beginTransaction();
			db.execSQL(sql, new Object[] { en.getTitle(), en.getTime(),en.getMsg() });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	/**
	 * 查询所有推送消息
	 * @return
	 */
	public ArrayList<MsgEntry> queryAll() {
		ArrayList<MsgEntry> list = new ArrayList<MsgEntry>();
		if (!checkDB()) {
			return list;
		}
		// The transaction starts outside the try, so the finally block always has one to end, even
		// when the query throws.
		db.beginTransaction();
		String sql;
		Cursor cursor = null;
		try {
			// There is no ORDER BY, so rows come in whatever order SQLite returns; only
			// SQLException is caught here.
			sql = "SELECT * FROM " + mHelper.TABLE;
			cursor = db.rawQuery(sql,new String[]{});
			if (null != cursor && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String time = cursor.getString(cursor.getColumnIndex(mHelper.TIME));
					String msg = cursor.getString(cursor.getColumnIndex(mHelper.MSG));
					String title = cursor.getString(cursor.getColumnIndex(mHelper.TITLE));
					
					MsgEntry en = new MsgEntry();
					
					en.setTime(time);
					en.setTitle(title); 
					en.setMsg(msg);
					list.add(en);
				}
				return list;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.endTransaction();
		}
		return list;
	}




	/**
	 * 取得DB
	 * 
	 * @return
	 */
	public SQLiteDatabase getDb() {
		if (!checkDB()) {
			return null;
		}

		return db;
	}

}
