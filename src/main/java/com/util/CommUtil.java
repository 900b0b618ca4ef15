package com.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.aldera.platform.config.Config;
import com.aldera.platform.ui.login.IncomeLoginActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.PrefUtil;
import com.aldera.platform.util.T;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 类名称:CommUtil 类描述: 公共工具类
 */
public class CommUtil {

	/**
	 * 日期控件的显示格式; ShouKuanJiluActivity.paramTime reads it back with "yyyy年MM月dd".
	 */
	private static final String DAY_FORMAT = "yyyy年MM月dd日";

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getScreenWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 退出登录: forgets the stored and the current login, closes every tracked screen and the
	 * given one, and opens the login screen.
	 */
	public static void exitLogin(Activity activity) {
		PrefUtil.clearLoginInfo(activity);
		Config.loginInfo = null;
		Config.token = null;
		ActivityManager.getInstance().exit();
		activity.startActivity(new Intent(activity, IncomeLoginActivity.class));
		activity.finish();
	}

	/**
	 * A reply whose "userstaus" is 1 says the session is gone (请重新登录): the user is logged
	 * out and sent to the login screen, and true tells the caller to stop reading the reply.
	 * Any other reply, or one that isn't JSON, returns false.
	 */
	public static boolean isGoToLogin(String json, Activity activity) {
		try {
			if (!"1".equals(new JSONObject(json).optString("userstaus"))) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		T.s(activity, "请重新登录");
		exitLogin(activity);
		return true;
	}

	/**
	 * 今天, e.g. "2015年06月01日".
	 */
	public static String getTodayDay() {
		return new SimpleDateFormat(DAY_FORMAT).format(new Date());
	}

	/**
	 * 前一天 (the default start of the record range), in the same form as getTodayDay.
	 */
	public static String getNextDay2() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		return new SimpleDateFormat(DAY_FORMAT).format(calendar.getTime());
	}

	/**
	 * Milliseconds since 1970 as "yyyy-MM-dd HH:mm".
	 */
	public static String longToStrng(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}
}
