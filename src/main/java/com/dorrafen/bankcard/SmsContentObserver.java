package com.dorrafen.bankcard;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import com.dorrafen.micropay.sdk.YijiPayActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the SMS code field with the six digits of the newest message when one arrives.
 */
final class SmsContentObserver extends ContentObserver {
	private final YijiPayActivity activity;
	private final EditText codeInput;

	SmsContentObserver(BankCardPayPage page, YijiPayActivity activity, Handler handler, EditText codeInput) {
		super(handler);
		this.activity = activity;
		this.codeInput = codeInput;
	}

	@Override
	public void onChange(boolean selfChange) {
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[] { "body" },
					null, null, "date desc");
			if (cursor != null && cursor.moveToFirst()) {
				Matcher code = Pattern.compile("\\d{6}").matcher(cursor.getString(0));
				if (code.find()) {
					codeInput.setText(code.group());
				}
			}
		} catch (SecurityException e) {
			// Without the SMS permission the code is typed by hand.
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
