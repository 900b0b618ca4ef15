/*
 * Shows a dialog holding the common_datetime DatePicker, which starts on the date parsed from
 * initDateTime. Pressing 设置 writes the picked day into the EditText as yyyy年MM月dd and hands the
 * same string to the callback, while 取消 only closes the dialog. The single format field both reads
 * the start date and writes the result, so the two share one form.
 */
package com.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import com.aldera.platform.R;

/**
 * Picks a date (common_datetime) into an EditText as "yyyy年MM月dd".
 */
public class DateTimePickDialogUtil {

	public interface CallBack {
		void callBack(String dateStr);
	}

	/**
	 * The pattern has no trailing 日, yet a string such as "2015年06月01日" still parses:
	 * parse(String) stops after the day digits and ignores what follows.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd");
	private Activity activity;
	private String initDateTime;

	/** initDateTime is the date shown first; today when it is empty or unreadable. */
	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public void dateTimePicKDialog(final EditText inputDate, final CallBack callBack) {
		View layout = activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
		final DatePicker datePicker = (DatePicker) layout.findViewById(R.id.datepicker);
		Calendar calendar = Calendar.getInstance();
		try {
			// A null, empty or unreadable string throws, and the catch leaves the calendar on
			// today.
			calendar.setTime(format.parse(initDateTime));
		} catch (Exception e) {
			// today
		}
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		new AlertDialog.Builder(activity).setView(layout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Calendar picked = Calendar.getInstance();
						// Calendar and DatePicker both count months from 0, so the value passes
						// straight across; the current time of day stays in the calendar, but the
						// format drops it.
						picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
						String dateStr = format.format(picked.getTime());
						inputDate.setText(dateStr);
						callBack.callBack(dateStr);
					}
				}).setNegativeButton("取消", null).show();
	}
}
