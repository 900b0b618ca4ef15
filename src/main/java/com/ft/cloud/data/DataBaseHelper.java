/*
 * Keeps one shared FaceDB and one shared OtpDB, each created on first request, and defines the
 * schema both use. The two helpers open the same database file at version 1, and onCreate makes an
 * OTP table and a face table, each with a numeric primary key and text columns. release closes
 * whichever of the two has been created.
 */
package com.ft.cloud.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

	/**
	 * Set once by getOtpDB and never cleared, so after release later calls get the same helper
	 * back, which reopens its database on the next get*Database call.
	 */
	private static OtpDB otpDb;
	private static FaceDB faceDb;
	
	public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		
		super(context, name, factory, version);
	}

	public DataBaseHelper(Context context) {
		this(context,"yunxin",null,1);
	}

	public static FaceDB getFaceDB(Context context){
		if(faceDb == null){
			faceDb = new FaceDB(context);
		}
		
		return faceDb;
	}
	
	public static OtpDB getOtpDB(Context context) {
		if (otpDb == null) {
			otpDb = new OtpDB(context);
		}
		return otpDb;
	}

	public static void release() {
		if (otpDb != null) {
			otpDb.close();
		}
		if (faceDb != null) {
			faceDb.close();
		}
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Both tables use IF NOT EXISTS and onUpgrade is empty, so these columns are the whole
		// schema; FaceDB writes the reserved column as an empty string.
		db.execSQL(String.format("create table if not exists %s (%s number primary key,%s text, %s text, %s text,%s text, %s text)", "zenlevex_otp","otp_id","otp_token","otp_secret","otp_alg","otp_hostname","reserved"));
		db.execSQL(String.format("create table if not exists %s (%s number primary key,%s text, %s text, %s text,%s text, %s text, %s text)", "zenlevex_face","face_id","face_token","face_name","face_company","face_hostname","face_server","reserved"));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
