/*
 * Keeps the values of one payment in a static map that is shared by all pages, and keeps the
 * launch parameters in the "sdk" preferences file. The two stores are separate, so reset() leaves
 * the preferences as they are.
 */
package com.dorrafen.micropay.activity;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Application of the card-payment pages. put/get keep the values of one payment in memory and
 * reset() clears them; putValue/getValue keep the launch parameters in the app's preferences.
 */
public class SDKApplication extends Application {
	/**
	 * Set in onCreate; getInstance returns null before that.
	 */
	private static SDKApplication instance;
	/**
	 * Static, so the values outlive any single page until reset() clears them.
	 */
	private static final Map<String, Object> values = new HashMap<String, Object>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static SDKApplication getInstance() {
		return instance;
	}

	public static void reset() {
		values.clear();
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public Object get(String key) {
		return values.get(key);
	}

	public int get(String key, int defValue) {
		Object value = values.get(key);
		// A missing key, or a value that is not an Integer, gives defValue.
		return value instanceof Integer ? (Integer) value : defValue;
	}

	public void putValue(String key, String value) {
		// commit writes the value synchronously before it returns.
		getSharedPreferences("sdk", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public String getValue(String key, String defValue) {
		return getSharedPreferences("sdk", Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static String getCardTypeName(String cardType) {
		// Any value other than "DEBIT_CARD", null included, gives the credit-card name.
		return "DEBIT_CARD".equals(cardType) ? "储蓄卡" : "信用卡";
	}

	public static String getCurrencyName(String currency) {
		// Only "CNY" is translated; every other code is returned as it is.
		return "CNY".equals(currency) ? "人民币" : currency;
	}
}
