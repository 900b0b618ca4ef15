/*
 * Stores face-token records in the zenlevex_face table, one row per face_token value. addFace
 * upserts by token and deleteFace removes by token. The getters read back the whole list, one full
 * record, or a single column for one token. Each method takes its own database handle from the
 * inherited helper. The writers, getFaceList and getFaceToken close it afterwards, while
 * getAuthServer and getPushServer close only their cursor.
 */
package com.ft.cloud.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class FaceDB extends DataBaseHelper {

	
	/**
	 * Protected, so callers get an instance through DataBaseHelper.getFaceDB, which caches a
	 * single one.
	 */
	protected FaceDB(Context context) {
		super(context);
	}
	
	public boolean addFace(TokenInfo info) {

		SQLiteDatabase db;
		ContentValues values;

		db = getWritableDatabase(); 
		values = new ContentValues();
		values.put("face_token", info.getTokenSN());
		values.put("face_name", info.getUserName());
		values.put("face_company", info.getCompName());
		values.put("face_hostname", info.getHostName());
		values.put("face_server", info.getFaceServer());
		values.put("reserved", "");
		// The update runs first, and the insert happens only when no row matched, so repeated
		// calls for one token rewrite that row instead of adding duplicates.
		int rows = db.update("zenlevex_face", values, "face_token= ?", new String[] { info.getTokenSN() });
		if (rows == 0) {
			
			db.insert("zenlevex_face", null, values);
		} 
		
		close();
		
		return true;
	}
	
	public void deleteFace(String tokenid) {
		// A null or empty tokenid is ignored without opening the database.
		if (!(TextUtils.isEmpty(tokenid))) {
			
			SQLiteDatabase db = getWritableDatabase();
			// Only the fixed table and column names go through String.format; the token itself is
			// bound as a parameter.
			String sql = String.format("delete from %s where %s = ?", new Object[] { "zenlevex_face", "face_token" });
			db.execSQL(sql, new Object[] { tokenid });
			
			close();
		}
	}
	
	/**
	 * 获取人脸认证服务地址
	 */
	public String getAuthServer(String tokenid) {
		
		String server = null;
        SQLiteDatabase db = getReadableDatabase();
        // String.valueOf turns a null tokenid into the text "null", which matches only a row
        // stored with that literal token; if several rows match, the first one returned wins.
        Cursor cursor = db.rawQuery(String.format("select %s from %s where %s = ? ", new Object[] {"face_server","zenlevex_face","face_token"}), new String[] {String.valueOf(tokenid)});
        // No matching row gives null, and so does a row whose face_server is NULL.
        if(cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            server = cursor.getString(cursor.getColumnIndex("face_server"));
        }
        cursor.close();
        return server;
	}
	
	/**
	 * 获取人脸令牌信息列表，没有记录时返回null
	 */
	public List getFaceList() {
		
		// The query selects token, name, company and host but not face_server, so every entry has
		// a null face server; getFaceToken is the reader that fills it.
		ArrayList list = new ArrayList();
        TokenInfo tokeninfo;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(String.format("select %s, %s, %s, %s from %s", new Object[] {
            "face_token", "face_name", "face_company", "face_hostname", "zenlevex_face"
        }), null);
        if(cursor.getCount() > 0)
        {
            // The cursor starts before the first row, so moveToNext visits each row once, and the
            // add in the update clause appends the record just built after each pass.
            for(; cursor.moveToNext(); list.add(tokeninfo))
            {
                tokeninfo = new TokenInfo();
                tokeninfo.setTokenSN(cursor.getString(cursor.getColumnIndex("face_token")));
                tokeninfo.setUserName(cursor.getString(cursor.getColumnIndex("face_name")));
                tokeninfo.setCompName(cursor.getString(cursor.getColumnIndex("face_company")));
                tokeninfo.setHostName(cursor.getString(cursor.getColumnIndex("face_hostname")));
            }

        }
        cursor.close();
        db.close();
        // An empty table gives null rather than an empty list, so callers must check for null.
        if(list.size() == 0)
            list = null;
        return list;
	}
	
	/**
	 * 通过tokenid获取token信息
	 */
	public TokenInfo getFaceToken(String tokenid) {
		
		TokenInfo tokeninfo = null;
	       // A null tokenid skips the query and returns null.
	       if(tokenid != null)
	        {
	            SQLiteDatabase db = getReadableDatabase();
	            Cursor cursor = db.rawQuery(String.format("select * from %s where %s = ?", new Object[] {"zenlevex_face","face_token"}), new String[] {tokenid});
	            // Only the first matching row is used, with all five fields filled, including
	            // face_server; no match leaves the result null.
	            if(cursor.getCount() > 0)
	            {
	                if(cursor.moveToFirst())
	                {
	                    tokeninfo = new TokenInfo();
	                    tokeninfo.setTokenSN(cursor.getString(cursor.getColumnIndex("face_token")));
	                    tokeninfo.setUserName(cursor.getString(cursor.getColumnIndex("face_name")));
	                    tokeninfo.setCompName(cursor.getString(cursor.getColumnIndex("face_company")));
	                    tokeninfo.setHostName(cursor.getString(cursor.getColumnIndex("face_hostname")));
	                    tokeninfo.setFaceServer(cursor.getString(cursor.getColumnIndex("face_server")));
	                } else
	                {
	                    tokeninfo = null;
	                }
	                cursor.close();
	                db.close();
	            } else
	            {
	                cursor.close();
	                db.close();
	            }
	        }
	       
	        return tokeninfo;
	}
	
	/**
	 * 获取推送服务地址
	 */
	public String getPushServer(String tokenid) {
		
		String host = null;
        SQLiteDatabase db = getReadableDatabase();
        // The value comes from the face_hostname column, the same value getFaceList and
        // getFaceToken expose as getHostName.
        Cursor cursor = db.rawQuery(String.format("select %s from %s where %s = ? ", new Object[] {"face_hostname","zenlevex_face","face_token"}), new String[] {String.valueOf(tokenid)});
        if(cursor != null && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            host = cursor.getString(cursor.getColumnIndex("face_hostname"));
        }
        cursor.close();
        return host;
	}
	
}
