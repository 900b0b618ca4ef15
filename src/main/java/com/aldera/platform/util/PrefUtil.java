/*
 * Reads and writes user state in SharedPreferences. The phone, a first-run flag, a last-time stamp
 * and the login fields live in the default preferences, and the face token lives in a separate
 * private file named "bb". Every write uses commit, which writes synchronously; its boolean result
 * is ignored here. getLoginToken rebuilds a LoginInfo from the keys that saveLoginInfo writes.
 */
package com.aldera.platform.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.aldera.platform.entity.LoginInfo;

/**
 * 类名称:PrefUtil 类描述: preference工具类
 */
public class PrefUtil {

    /**
     * 存是不是第一次的数据
     */
    public static void saveIsFirst(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("isFirst", true);
        editor.commit();
    }

    /**
     * 取isfirst值
     */
    public static boolean isFirst(Context context) {
        // Reads false until saveIsFirst has run, and that method only ever stores true.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isFirst", false);
    }

    public static void savePhone(Context context, String phone) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("phone", phone);
        editor.commit();
    }

    public static String getPhone(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("phone", null);
    }

    public static void saveLastTime(Context context, long time) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putLong("lasttime", time);
        editor.commit();
    }

    public static long getLastTime(Context context) {
        // Returns 0 when no time has been saved, or after remove has cleared it.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("lasttime", 0);
    }

    public static void saveFaceTocken(Context context, String tocken) {
        // Kept apart from the default preferences, so remove and clearLoginInfo leave the face
        // token in place.
        SharedPreferences sp = context.getSharedPreferences("bb", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("facetocken", tocken);
        editor.commit();
    }

    public static String getFaceTocken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bb", Context.MODE_PRIVATE);
        // Returns an empty string rather than null when no token is stored.
        return sp.getString("facetocken", "");
    }

    public static void remove(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.remove("phone");
        // clear wipes every key in the default preferences, not just phone: the login fields,
        // lasttime and isFirst go too.
        editor.clear();
        editor.commit();
    }

    /**
     * token的保存和获取
     */
    public static void saveLoginInfo(Context context, LoginInfo loginInfo) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("token", loginInfo.getToken());
        editor.putInt("type", loginInfo.getType());
        editor.putString("name", loginInfo.getName());
        editor.putString("userstatus", loginInfo.getUserstaus());
        // A login starts the idle time that MBaseActivity and MBaseFragmentActivity measure.
        editor.putLong("lasttime", System.currentTimeMillis());
        editor.commit();
    }

    public static void clearLoginInfo(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Removes only the login keys, so phone and lasttime survive a logout.
        editor.remove("token");
        editor.remove("type");
        editor.remove("name");
        editor.remove("userstatus");
        editor.commit();
    }

    public static LoginInfo getLoginToken(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        LoginInfo loginInfo = new LoginInfo();
        String token = pref.getString("token", null);
        String name = pref.getString("name", null);
        // -1 marks a type that was never saved.
        int type = pref.getInt("type", -1);
        String userstatus = pref.getString("userstatus", null);
        // A missing or empty token means no login, so null is returned even if name or type are
        // still stored.
        if (TextUtils.isEmpty(token)) {
            loginInfo = null;
        } else {
            loginInfo.setUserstaus(userstatus);
            loginInfo.setType(type);
            loginInfo.setName(name);
            loginInfo.setToken(token);
        }

        return loginInfo;
    }
}
