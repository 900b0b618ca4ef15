/*
 * Maps the app's R constants to the pages' actual resources. Layout ids build views in code, and
 * the DIMS table gives sizes in dp that are turned into pixels for the screen. COLORS gives ARGB
 * values, and a switch gives format texts. init must set the context before any call to getLayout,
 * getDim, or getDrawable, since each of them uses it. Downloaded bitmaps are kept by URL until
 * cleanUpManagedPic recycles them.
 */
package com.dorrafen.micropay.payplugin.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.aldera.platform.R;
import com.dorrafen.micropay.sdk.res.sdk_customprogressdialog;
import com.dorrafen.micropay.sdk.res.sdk_havepwd_selectcard_view_layout;
import com.dorrafen.micropay.sdk.res.sdk_payok_view_layout;
import com.dorrafen.micropay.sdk.res.sdk_step1_view_layout;
import com.dorrafen.micropay.sdk.res.sdk_step2_view_layout;
import com.dorrafen.micropay.sdk.res.sdk_step3_view_layout;
import com.dorrafen.micropay.sdk.res.sdk_supported_bank_item_layout;
import com.dorrafen.micropay.sdk.res.sdk_supportedbank_view_layout;
import com.dorrafen.micropay.sdk.res.sdk_userprotocol_view_layout;

import java.util.HashMap;
import java.util.Map;

/**
 * The pages' resources. The pages name them with the app's R constants of other types (sizes as
 * R.id, colours as R.anim or bare numbers, texts as R.color, views as R.layout); these tables give
 * each its value.
 */
public final class ResLoader {
	/**
	 * Null until init runs.
	 */
	private static Context context;
	/**
	 * Keyed by URL; a second put under the same URL replaces the first entry.
	 */
	private static final Map<String, Bitmap> managedPics = new HashMap<String, Bitmap>();

	/** Sizes in dp. */
	private static final int[][] DIMS = { { R.id.left, 10 }, { R.id.right, 40 }, { R.id.center, 30 },
			{ R.id.bottom, 30 }, { R.id.center_horizontal, 48 }, { R.id.center_vertical, 20 }, { R.id.end, 60 },
			{ R.id.clip, 20 }, { R.id.clip_horizontal, 80 }, { R.id.clip_vertical, 30 }, { R.id.fill, 40 },
			{ R.id.fill_horizontal, 160 }, { R.id.fill_vertical, 220 }, { R.id.East, 10 }, { R.id.West, 44 },
			{ R.id.North, 10 }, { R.id.South, 20 }, { R.id.viewPager, 5 }, { R.id.imageView, 10 },
			{ R.id.indicate_container, 18 }, { R.id.collection_rate_txt, 15 }, { R.id.collection_rate_txt_hide, 12 },
			{ R.id.collection_limit_txt, 45 }, { R.id.collection_dayLimit, 8 }, { R.id.collection_di, 10 },
			{ R.id.collection_aboutbt, 10 }, { R.id.collection_banke, 5 }, { R.id.collection_cardNo_txt, 10 },
			{ R.id.collection_money_edit, 10 }, { R.id.collection_uname_txt, 40 }, { R.id.collect_ratett_txt, 10 },
			{ R.id.collect_free_txt, 10 }, { R.id.collect_arrivemoney_txt, 45 }, { R.id.profile_uname_txt, 10 },
			{ R.id.forget_confirm_btn, 40 }, { R.id.forget_valifycode_btn, 20 }, { R.id.forget_setnew_pwd_edit, 10 },
			{ R.id.forget_setnew_cancel_btn, 20 }, { R.id.forget_setnew_again_pwd_edit, 10 },
			{ R.id.forget_setnew_confirm_btn, 60 }, { R.id.forget_phone_code_edit, 10 } };

	/**
	 * Pairs of an id and an ARGB value, searched from the front, so the first match wins.
	 */
	private static final int[][] COLORS = { { R.anim.popup_exit, 0xff2b8fd6 }, { R.anim.cycle_7, 0xff1f6fb2 },
			{ R.anim.translate_right_to_left, 0xffffffff }, { R.anim.push_bottom_out, 0xff333333 },
			{ R.anim.translate_left_to_right, 0xff666666 }, { R.anim.roll, 0xfff2f2f2 }, { R.anim.shake, 0xffe64a19 },
			{ 0x7f04000d, 0xffff9800 }, { 0x7f04000e, 0xfff2f2f2 }, { 0x7f04000f, 0xfff2f2f2 },
			{ 0x7f040010, 0xff2b8fd6 }, { 0x7f040011, 0xff9e9e9e }, { 0x7f040012, 0xffdddddd },
			{ 0x7f040013, 0xffe8f2fb }, { 0x7f040014, 0xff999999 }, { 0x7f040015, 0xff666666 },
			{ 0x7f040016, 0xff999999 }, { 0x7f040017, 0xff333333 } };

	public static void init(Context ctx) {
		context = ctx;
	}

	/**
	 * Builds a new view on each call; an id not in the switch gives null.
	 */
	public static Object getLayout(int id) {
		switch (id) {
		case R.layout.activity_forget:
			return new sdk_customprogressdialog().createView(context);
		case R.layout.activity_geren_zhongxin:
			return new sdk_havepwd_selectcard_view_layout().createView(context);
		case R.layout.activity_help_content:
			return new sdk_payok_view_layout().createView(context);
		case R.layout.activity_help_list:
			return new sdk_step1_view_layout().createView(context);
		case R.layout.activity_income_login:
			return new sdk_step2_view_layout().createView(context);
		case R.layout.activity_jilu_shoukuan:
			return new sdk_step3_view_layout().createView(context);
		case R.layout.activity_jilu_tixian:
			return new sdk_supported_bank_item_layout().createView(context);
		case R.layout.activity_main:
			return new sdk_supportedbank_view_layout().createView(context);
		case R.layout.activity_main2:
			return new sdk_userprotocol_view_layout().createView(context);
		}
		return null;
	}

	/**
	 * Linear search of DIMS. An unknown id gives 0. R.id.right, at 40 dp on a screen with density
	 * 2, gives 80 px.
	 */
	public static int getDim(int id) {
		for (int[] dim : DIMS) {
			if (dim[0] == id) {
				return getDim(dim[1], "dp");
			}
		}
		return 0;
	}

	/**
	 * Any unit except "sp" is treated as dp. The cast cuts off the fraction, so 12 dp at density
	 * 1.75 gives 21 px.
	 */
	public static int getDim(double value, String unit) {
		int type = "sp".equals(unit) ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_DIP;
		return (int) TypedValue.applyDimension(type, (float) value, context.getResources().getDisplayMetrics());
	}

	/**
	 * An unknown id gets the same fallback as the R.anim.push_bottom_out entry.
	 */
	public static int getColor(int id) {
		for (int[] color : COLORS) {
			if (color[0] == id) {
				return color[1];
			}
		}
		return 0xff333333;
	}

	/**
	 * The texts contain %s slots for String.format to fill; any other id gives an empty string.
	 */
	public static String getString(int id) {
		switch (id) {
		case R.color.blue_color:
			return "验证码已发送至手机%s";
		case R.color.viewfinder_laser:
			return "单笔限额%s元，单日限额%s元";
		case R.color.viewfinder_mask:
			return "支付密码用于下次快捷支付，请牢记";
		case R.color.gray_txt_color:
			return "银行卡信息安全加密传输";
		}
		return "";
	}

	public static Drawable getDrawable(int id) {
		return context.getResources().getDrawable(id);
	}

	public static void managePic(String url, Bitmap bitmap) {
		managedPics.put(url, bitmap);
	}

	/**
	 * Recycles every bitmap it holds before clearing the map, so none of them may be drawn
	 * afterwards.
	 */
	public static void cleanUpManagedPic() {
		for (Bitmap bitmap : managedPics.values()) {
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
		managedPics.clear();
	}
}
