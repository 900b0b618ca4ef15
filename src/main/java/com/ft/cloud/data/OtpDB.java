/*
 * Stores one-time-password token records in zenlevex_otp, looked up by the otp_token column.
 * updateOrAddToken upserts a TokenInfo and saves its secret as the Base64 text that TokenInfo
 * derives from the key bytes. getTokenInfo rebuilds a TokenInfo from a row by decoding that text.
 * The other methods read or change a token's host, list tokens with their hosts or with no host,
 * test whether a token exists, and delete one.
 */
package com.ft.cloud.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ft.cloud.util.encoding.Base64Codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtpDB extends DataBaseHelper {
	
	/**
	 * Uses the same file name and version as DataBaseHelper's one-argument constructor, so the OTP
	 * and face tables live in one database; instances come from DataBaseHelper.getOtpDB.
	 */
	protected OtpDB(Context ctx) {
		super(ctx,"yunxin",null,1);
	}


	public void deleteToken(String token) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("zenlevex_otp", "otp_token = ?", new String[] { token });
		
		this.close();
		
	}
	
	public String getTokenHost(String token) {
		
		SQLiteDatabase db = this.getReadableDatabase();
		String host = null;

		// A null token is queried as the text "null"; no match, or a NULL hostname, gives null.
		Cursor cursor = db.query("zenlevex_otp", new String[] { "otp_hostname" }, "otp_token=?", new String[] { String.valueOf(token) }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				host = cursor.getString(0);
			} 

			cursor.close();
		}

		return host;
	}


	public TokenInfo getTokenInfo(String token) {

		if(token == null)
		{
			return null;
		}
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		TokenInfo info = null;

		Cursor cursor = db.query("zenlevex_otp", null, "otp_token=?", new String[] { token }, null, null, null);
		
		if ((cursor != null) && (cursor.getCount() != 0)) {
			if (cursor.moveToFirst()) {
				info = new TokenInfo();
				// otp_alg is declared as text but read with getInt, which converts the stored
				// value; updateOrAddToken writes it from an int.
				info.setAlgid(cursor.getInt(cursor.getColumnIndex("otp_alg")));
				// Passing the decoded bytes to setPubkey also makes TokenInfo recompute its secret
				// as Base64 text from them.
				info.setPubkey(Base64Codec.decode(cursor.getString(cursor.getColumnIndex("otp_secret"))));
				info.setTokenSN(cursor.getString(cursor.getColumnIndex("otp_token")));
				info.setHostName(cursor.getString(cursor.getColumnIndex("otp_hostname")));
			} 
			this.close();
		}
		if (cursor != null) {
			cursor.close();
		}

		return info;
	}


	/**
	 * Maps each token to its host, which may be null, and returns null rather than an empty map
	 * when the table is empty; a token stored twice keeps the host of the last row read.
	 */
	public Map getTokenList() {
		
		SQLiteDatabase db = this.getReadableDatabase();
		String[] columns = new String[2];
		columns[0] = "otp_token";
		columns[1] = "otp_hostname";
		HashMap map = null;

		Cursor cursor = db.query("zenlevex_otp", columns, null, null, null, null, null);

		if (cursor != null) {
			 
			int count = cursor.getCount();
			if (count != 0) {
				int tokenIndex = cursor.getColumnIndex("otp_token");
				int hostIndex = cursor.getColumnIndex("otp_hostname");
				
				map = new HashMap();
				
				// Rows are visited by index from 0 to count-1, with both column indexes looked up
				// once before the loop.
				for(int n=0;n<count;n++){
					cursor.moveToPosition(n);
					String hostname = cursor.getString(hostIndex);
					map.put(cursor.getString(tokenIndex), hostname);
				}
				cursor.close();
			} else{
				map = null;
				cursor.close();
			}
		}

		return map;
	}
	
	/**
	 * Lists tokens whose otp_hostname is SQL NULL, so an empty-string host is not included; when
	 * there are no such rows the result is null, not an empty list.
	 */
	public List getTokensWidthNullUrl() {
		
		SQLiteDatabase db = this.getReadableDatabase();
        ArrayList list = null;
        Cursor cursor = db.query("zenlevex_otp", new String[] {"otp_token"}, "otp_hostname is null", null, null, null, null,null);
        
        String token;
        if(cursor != null && cursor.getCount() != 0)
        {
            for(list = new ArrayList(); cursor.moveToNext(); list.add(token))
                token = cursor.getString(0);

        }
        if (cursor != null) {
            cursor.close();
        }
        
        return list;
	}
	
	
	/**
	 * Only exactly one matching row counts, so both zero matches and two rows with the same token
	 * give false.
	 */
	public boolean tokenExists(String token) {
        SQLiteDatabase db = this.getReadableDatabase();
        boolean exists = false;
        Cursor cursor = db.query("zenlevex_otp", new String[] {"otp_token"}, "otp_token=?", new String[] {String.valueOf(token)}, null, null, null);
        if(cursor != null && cursor.getCount() == 1)
        {
            exists = true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return exists;
    }

	public boolean updateOrAddToken(TokenInfo info) {
		
		boolean flag = false;

		if (info != null) {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues val = new ContentValues();
			val.put("otp_token", info.getTokenSN());
			val.put("otp_secret", info.getSecret());
			val.put("otp_hostname", info.getHostName());
			val.put("otp_alg", Integer.valueOf(info.getAlgid()));

			// flag becomes true when the update changed a row, or otherwise when insert returns
			// something other than -1, its failure value; a null info returns false without
			// opening the database.
			int rows = db.update("zenlevex_otp", val, "otp_token = ?",new String[] { info.getTokenSN() });
			flag = rows > 0;
			
			long rowId;

			if (rows == 0) {
				
				rowId = db.insert("zenlevex_otp", null, val);
				if (rowId != -1)
					flag = true;
			}
			
			this.close();
		}

		return flag;
	}
	
	/**
	 * 更新令牌URL
	 */
	public void updateTokenUrl(String token, String hostname) {
        // Changes the host of every row with this token; a token with no row changes nothing and
        // nothing reports it.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues val = new ContentValues();
        val.put("otp_hostname", hostname);
        db.update("zenlevex_otp", val, "otp_token=?", new String[] {String.valueOf(token)});
    }

}
