/*
 * Gives process-wide access to the company table through a singleton that holds the helper and one
 * database handle. Before each operation, checkDB re-runs initDB up to three times until the
 * handle is open. saveAd replaces all rows with a list in one transaction, and deleteMoreAd
 * removes rows by id. getDb hands the handle to callers such as the list screen, or returns null
 * when it cannot be opened.
 */
package com.zhy.listview;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.aldera.platform.Contact.ContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * app主数据库服务
 * 
 */
public class DBService {
	private static DBService mService=null;
	
	public DBOpenHelper mHelper;
	private SQLiteDatabase db;
	private Context mContext;
	/**
	 * Keeps the application context. Initialisation errors are swallowed here, and checkDB retries
	 * later.
	 */
	private DBService(Context context) {
		if(null != context) {
			mContext = context.getApplicationContext();
			try {
				initDB(mContext);
			} catch (Exception e) {
			}
		}
		
	}
	
	public static synchronized DBService getInstance(Context context){
		if(mService == null){
				mService = new DBService(context);
		}
		return mService;
	}
	
	
	/**
	 * 初始化新的DB
	 * @param context
	 * @return
	 */
	private SQLiteDatabase initDB(Context context){
		try {
			if(mHelper == null)
				mHelper = DBOpenHelper.getInstance(context);
			
			// The handle is replaced when it is missing or the helper's database is not locked by
			// other threads. getReadableDatabase normally returns a writable database, which
			// saveAd and deleteMoreAd write through.
			if(db == null || !mHelper.getReadableDatabase().isDbLockedByOtherThreads())
				db = mHelper.getReadableDatabase();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return db;
	}
	
	/**
	 * Both references are nulled, so the next checkDB builds them again through initDB.
	 */
	public void close(){
		try {
			if(mHelper != null)
			{
				mHelper.close();//若有打开，则关闭
				mHelper=null;
			}
			if(null != db)
			{
				db.close();
				db = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 对象被回收 关闭DB
	 */
	@Override
	protected void finalize() throws Throwable {
		close();
	}
	
	// 检测db
	private synchronized boolean checkDB() {
		int i = 0;
		try {
			// Up to three attempts. For example, if the first two initDB calls leave no open
			// handle and the third opens one, the result is true.
			while ((db == null || !db.isOpen()) && i < 3) {
				i++;
				initDB(mContext);
			}
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return (db != null && db.isOpen());
	}
	
	/**
	 * A null or empty list leaves the table untouched. Otherwise every row is deleted and each
	 * bean's sort key, name and phone are inserted into initial, company_name and company_phone,
	 * leaving the other columns null. Any exception ends the transaction without marking it
	 * successful, so it rolls back and the old rows remain.
	 */
	public void saveAd(List<ContactBean> list) {
		if(list != null && checkDB()) {
			if(!list.isEmpty()){
				try {
					StringBuilder sql1 = new StringBuilder();
					sql1.append("INSERT INTO " + mHelper.TABLE_AD + "(");
					sql1.append(mHelper.company_initial+","+mHelper.company_name+",");
					sql1.append(mHelper.company_phone+")");
					sql1.append(" VALUES(?,?,?)");
					
					
					
					db.beginTransaction();
					db.delete(mHelper.TABLE_AD, null, null); //删除
					for(ContactBean p : list){
					 
						db.execSQL(sql1.toString(),
							new Object[] {p.getSortKey(),
											  p.getDisplayName(),
											  p.getPhoneNum()});
					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					db.endTransaction();
				}
					
					
			}
		}
	}
	

	public SQLiteDatabase getDb() {
		return checkDB() ? db : null;
	}


	public void deleteMoreAd(ArrayList<Integer> list) {
		if(list != null && checkDB()) {
			try {
				StringBuilder sb = new StringBuilder();
				// Ids are written as quoted literals; for example, [3, 7] gives _id IN('3','7').
				// An empty list gives _id IN(), which SQLite accepts as matching no row.
				sb.append(mHelper._ID + " IN(");
				int size = list.size();
				for(int i = 0; i < size; ++i){
					int n = list.get(i);
					if(i == 0){
						sb.append("'").append(n).append("'");
					}else {
						sb.append(",'").append(n).append("'");
					}
				}
				sb.append(")");
				
				
			db.delete(mHelper.TABLE_AD, sb.toString(), null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
}
