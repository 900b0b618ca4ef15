/*
 * Builds, entirely in code, a vertical screen with a fixed-height title bar (an image button at
 * the left and a centred white title) above a scroll view that holds a stacked form. The form runs
 * top to bottom: a prompt strip, a row with a digits-only code field and a button beside it, a
 * pre-checked checkbox, a password group of two masked entry rows between 1dp dividers plus a note
 * line, and a full-width next button with a centred note under it. Every colour, size, string and
 * drawable comes from ResLoader. The views given ids can be found with findViewById on the
 * returned root. Nothing is stored between calls, so each createView call returns a new tree that
 * is not attached to any parent.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aldera.platform.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * Has no fields; its one method builds the whole screen each time it is called.
 */
public class sdk_step3_view_layout {

	/**
	 * Each child gets its own LayoutParams at the moment it is added, so sizes and margins are
	 * decided by the parent type it goes into (LinearLayout, RelativeLayout or FrameLayout
	 * params). The root is returned without LayoutParams, so whatever view or window receives it
	 * sets the root's own size.
	 */
	public View createView(Context context) {
		LinearLayout layout_1 = new LinearLayout(context); // root layout
		layout_1.setBackgroundColor(ResLoader
				.getColor(2130968591));
		// Vertical, so the title bar container and then the scroll view stack in the order they
		// are added.
		layout_1.setOrientation(LinearLayout.VERTICAL);

		LinearLayout linearlayout_layout2 = new LinearLayout(context);
		// The id lets the title bar container be reached from the returned root.
		linearlayout_layout2.setId(2131230764);
		linearlayout_layout2.setBackgroundColor(ResLoader
				.getColor(R.anim.cycle_7));
		linearlayout_layout2.setOrientation(LinearLayout.VERTICAL);

		// A RelativeLayout lets the button and the title each be placed by rules against the bar
		// itself rather than next to each other. The horizontal padding keeps the button off the
		// bar's side edges; vertical padding is zero so the bar's full height is usable.
		RelativeLayout relativelayout3 = new RelativeLayout(context);
		relativelayout3.setBackgroundColor(ResLoader
				.getColor(R.anim.cycle_7));
		relativelayout3.setPadding(ResLoader.getDim(R.id.left),
				ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(R.id.left),
				ResLoader.getDim(0.0D, "dp"));

		// The button's width and height are two separate ResLoader dimensions, and FIT_CENTER
		// below scales its image to fit them without distortion.
		ImageButton imagebutton1 = new ImageButton(context);
		imagebutton1.setId(R.string.about_we);
		imagebutton1.setBackgroundDrawable(ResLoader
				.getDrawable(R.drawable.ad));
		RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(
				ResLoader.getDim(R.id.bottom), ResLoader
						.getDim(R.id.center));
		// The button sits at the bar's left edge, centred in its height.
		localLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		localLayoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
		imagebutton1.setScaleType(ImageView.ScaleType.FIT_CENTER);
		relativelayout3.addView(imagebutton1, localLayoutParams1);

		// White is fixed here rather than read from ResLoader like the other colours.
		TextView textview1 = new TextView(context);
		textview1.setTextColor(Color.WHITE);
		textview1.setText("收银台-易极付");
		// COMPLEX_UNIT_PX takes the number as pixels, the same way getDim results are used for
		// widths, heights and paddings across this method.
		textview1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.id.indicate_container));
		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The title is centred across the whole bar whatever the left button's width.
		localLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativelayout3.addView(textview1, localLayoutParams2);
		// The bar and its container are both given the same ResLoader height, so the container
		// wraps the bar exactly with no gap above or below.
		linearlayout_layout2.addView(relativelayout3,
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader
						.getDim(R.id.center_horizontal)));
		layout_1.addView(linearlayout_layout2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ResLoader.getDim(R.id.center_horizontal)));

		// The scroll view holds a RelativeLayout, which in turn holds the vertical form column
		// (linearlayout3); every form section below is added to that column in order.
		ScrollView localScrollView = new ScrollView(context);
		RelativeLayout relativelayout4 = new RelativeLayout(context);
		LinearLayout linearlayout3 = new LinearLayout(context);
		linearlayout3.setId(2131230779);
		linearlayout3.setOrientation(LinearLayout.VERTICAL);
		// The prompt strip centres its single text on its own background colour, and its height is
		// fixed by the dimension used when it is added.
		LinearLayout linearlayout2 = new LinearLayout(context);
		linearlayout2.setGravity(Gravity.CENTER);
		linearlayout2
				.setBackgroundColor(ResLoader.getColor(2130968595));
		linearlayout2.setOrientation(LinearLayout.HORIZONTAL);
		TextView localTextView1 = new TextView(context);
		localTextView1.setId(R.string.title_activity_welcome);
		localTextView1.setTextColor(ResLoader
				.getColor(R.anim.popup_exit));
		// The text is looked up through ResLoader.getString rather than written here, unlike the
		// literal labels further down.
		localTextView1.setText(ResLoader.getString(R.color.blue_color));
		localTextView1.setPadding(ResLoader.getDim(R.id.left),
				ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(R.id.left),
				ResLoader.getDim(0.0D, "dp"));
		localTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.id.collection_rate_txt));
		linearlayout2.addView(localTextView1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		linearlayout3.addView(linearlayout2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ResLoader.getDim(R.id.right)));

		// A 1dp-high, full-width view with a background colour acts as a divider; the same pattern
		// is repeated between the password rows below.
		View localView1 = new View(context);
		localView1.setBackgroundColor(ResLoader.getColor(2130968594));
		linearlayout3.addView(localView1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ResLoader.getDim(1.0D, "dp")));

		// Horizontal row holding the code field and its button side by side, with the same side
		// padding as the other sections so their edges line up.
		LinearLayout linearlayout_layout3 = new LinearLayout(context);
		linearlayout_layout3.setOrientation(LinearLayout.HORIZONTAL);
		linearlayout_layout3.setPadding(ResLoader.getDim(R.id.left),
				ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(R.id.left),
				ResLoader.getDim(0.0D, "dp"));

		EditText localEditText1 = new EditText(context);
		// The key listener admits only the ten digits, so typed or pasted letters and signs do not
		// reach the field.
		localEditText1.setKeyListener(DigitsKeyListener
				.getInstance("1234567890"));
		localEditText1.setId(R.string.title_activity_first);
		// IME_ACTION_NEXT makes the keyboard's action key move focus on instead of closing the
		// keyboard.
		localEditText1.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		localEditText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		localEditText1.setBackgroundColor(ResLoader
				.getColor(R.anim.translate_right_to_left));
		localEditText1.setHintTextColor(ResLoader
				.getColor(2130968596));
		// Only the left inner padding is non-zero, so the text starts inset from the field's left
		// edge and runs to its right edge.
		localEditText1.setPadding(ResLoader.getDim(R.id.imageView),
				ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(0.0D, "dp"),
				ResLoader.getDim(0.0D, "dp"));
		localEditText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.id.collection_rate_txt));
		localEditText1.setHint("填写验证码");
		// A zero-width request with weight 1 gives the field all the row width the wrap-content
		// button leaves. Both children fill the row height.
		LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(
				ResLoader.getDim(0.0D, "dp"), ViewGroup.LayoutParams.MATCH_PARENT);
		localEditText1.setSingleLine(true);
		localLayoutParams3.weight = 1.0F;
		linearlayout_layout3.addView(localEditText1, localLayoutParams3);

		// The button keeps its natural width (WRAP_CONTENT) with 10dp padding on every side, and
		// fills the row height.
		Button localButton1 = new Button(context);
		localButton1.setId(R.string.title_activity_version);
		localButton1.setBackgroundColor(ResLoader
				.getColor(2130968593));
		localButton1.setTextColor(ResLoader
				.getColor(R.anim.translate_right_to_left));
		localButton1.setText("获取验证码");
		localButton1.setPadding(ResLoader.getDim(10.0D, "dp"), ResLoader
				.getDim(10.0D, "dp"), ResLoader.getDim(10.0D, "dp"),
				ResLoader.getDim(10.0D, "dp"));
		localButton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.id.collection_rate_txt));
		LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		localButton1.setSingleLine(true);
		// A 10dp left margin keeps the button from touching the code field.
		localLayoutParams4.setMargins(ResLoader.getDim(10.0D, "dp"), ResLoader
				.getDim(0.0D, "dp"), ResLoader.getDim(0.0D, "dp"), ResLoader
				.getDim(0.0D, "dp"));
		linearlayout_layout3.addView(localButton1, localLayoutParams4);

		// The row gets a fixed height and a top margin, both from ResLoader, with no side or
		// bottom margin.
		LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.id.collect_arrivemoney_txt));
		localLayoutParams5.setMargins(ResLoader.getDim(0.0D, "dp"), ResLoader
				.getDim(R.id.collect_ratett_txt), ResLoader.getDim(0.0D,
				"dp"), ResLoader.getDim(0.0D, "dp"));
		linearlayout3.addView(linearlayout_layout3, localLayoutParams5);

		// Vertical container for the checkbox, padded at the sides like the other sections.
		LinearLayout linearlayout_layout4 = new LinearLayout(context);
		linearlayout_layout4.setOrientation(LinearLayout.VERTICAL);
		linearlayout_layout4.setPadding(ResLoader.getDim(R.id.left),
				ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(R.id.left),
				ResLoader.getDim(0.0D, "dp"));

		// Starts checked, so the option is on unless the user clears it. The text begins with two
		// spaces, which add to the left padding as a gap after the box image.
		CheckBox CheckBox = new CheckBox(context);
		CheckBox.setId(R.id.savePasswordCheck);
		CheckBox.setText("  开通快捷支付");
		CheckBox.setChecked(true);
		CheckBox.setPadding(ResLoader
				.getDim(R.id.forget_phone_code_edit), ResLoader.getDim(
				0.0D, "dp"), ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(
						0.0D, "dp"));
		CheckBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.id.collection_rate_txt));
		LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A drawable from ResLoader replaces the platform's default check box image.
		CheckBox.setButtonDrawable(ResLoader
				.getDrawable(R.drawable.bg_baidihuibian_b_2));
		linearlayout_layout4.addView(CheckBox, localLayoutParams6);

		// The top and bottom margins use the same dimension, so the checkbox block is spaced
		// evenly above and below.
		LinearLayout.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		localLayoutParams7.setMargins(ResLoader.getDim(0.0D, "dp"), ResLoader
				.getDim(R.id.collection_dayLimit), ResLoader.getDim(0.0D,
				"dp"), ResLoader.getDim(R.id.collection_dayLimit));
		linearlayout3.addView(linearlayout_layout4, localLayoutParams7);

		// Password group: divider, password row, divider, confirm row, divider, then a note line.
		// Its id lets the whole group be reached as one view.
		LinearLayout linearlayout_layout5 = new LinearLayout(context);
		linearlayout_layout5.setId(R.id.savePasswordPart);
		linearlayout_layout5.setOrientation(LinearLayout.VERTICAL);

		View localView2 = new View(context);
		localView2.setBackgroundColor(ResLoader
				.getColor(2130968594));
		linearlayout_layout5.addView(localView2, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0D, "dp")));

		// Horizontal row with the label and the password field, centred vertically and padded at
		// the sides.
		LinearLayout linearlayout_layout6 = new LinearLayout(context);
		linearlayout_layout6.setGravity(Gravity.CENTER_VERTICAL);
		linearlayout_layout6
				.setBackgroundColor(ResLoader.getColor(R.anim.translate_right_to_left));
		linearlayout_layout6.setOrientation(LinearLayout.HORIZONTAL);
		linearlayout_layout6.setPadding(ResLoader.getDim(R.id.left),
				ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(R.id.left),
				ResLoader.getDim(0.0D, "dp"));

		TextView textview4 = new TextView(context);
		textview4.setText("设置密码");
		textview4.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.id.collection_rate_txt));
		LinearLayout.LayoutParams localLayoutParams9 = new LinearLayout.LayoutParams(
				ResLoader.getDim(0.0D, "dp"), ViewGroup.LayoutParams.WRAP_CONTENT);
		// Label weight 3 against the field's 9 splits the row's inner width 3:9, so the label gets
		// a quarter and the field three quarters; for 400px of width after padding that is 100px
		// and 300px, since both request zero width.
		localLayoutParams9.weight = 3.0F;
		linearlayout_layout6.addView(textview4, localLayoutParams9);

		EditText localEditText2 = new EditText(context);
		localEditText2.setId(R.string.xlistview_header_hint_normal);
		localEditText2.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		localEditText2.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Removing the field's default background leaves only the row's background and the
		// dividers around it.
		localEditText2.setBackgroundDrawable(null);
		localEditText2.setTextColor(ResLoader
				.getColor(R.anim.push_bottom_out));
		localEditText2.setHintTextColor(ResLoader
				.getColor(2130968596));
		// The password input type already masks the text; this sets the same transformation method.
		localEditText2.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		localEditText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.id.collection_rate_txt));
		localEditText2.setHint("请输入密码");
		LinearLayout.LayoutParams localLayoutParams10 = new LinearLayout.LayoutParams(
				ResLoader.getDim(0.0D, "dp"), ViewGroup.LayoutParams.WRAP_CONTENT);
		// Weight 9 pairs with the label's 3 for the 1:3 width split in this row.
		localLayoutParams10.weight = 9.0F;
		linearlayout_layout6.addView(localEditText2, localLayoutParams10);
		// Each entry row has a fixed height from ResLoader, the same for both rows.
		linearlayout_layout5.addView(linearlayout_layout6,
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader
						.getDim(R.id.collection_limit_txt)));

		// Divider between the password row and the confirm row.
		View localView3 = new View(context);
		localView3.setBackgroundColor(ResLoader
				.getColor(2130968594));
		linearlayout_layout5.addView(localView3, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0D, "dp")));

		LinearLayout linearlayout_layout7 = new LinearLayout(context);
		linearlayout_layout7.setGravity(Gravity.CENTER_VERTICAL);
		linearlayout_layout7
				.setBackgroundColor(ResLoader.getColor(R.anim.translate_right_to_left));
		linearlayout_layout7.setOrientation(LinearLayout.HORIZONTAL);
		linearlayout_layout7.setPadding(ResLoader.getDim(R.id.left),
				ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(R.id.left),
				ResLoader.getDim(0.0D, "dp"));

		TextView textview5 = new TextView(context);
		textview5.setText("确认密码");
		textview5.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.id.collection_rate_txt));
		LinearLayout.LayoutParams localLayoutParams11 = new LinearLayout.LayoutParams(
				ResLoader.getDim(0.0D, "dp"), ViewGroup.LayoutParams.WRAP_CONTENT);
		localLayoutParams11.weight = 3.0F;
		linearlayout_layout7.addView(textview5, localLayoutParams11);

		// Laid out the same way as the password row above, with the same 3:9 split and colours, so
		// the two rows line up.
		EditText localEditText3 = new EditText(context);
		localEditText3.setId(R.id.passwordConfirm);
		// IME_ACTION_DONE is set here, unlike the earlier fields, so the keyboard's action key
		// finishes input instead of moving to another field.
		localEditText3.setImeOptions(EditorInfo.IME_ACTION_DONE);
		localEditText3.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		localEditText3.setBackgroundDrawable(null);
		localEditText3.setTextColor(ResLoader
				.getColor(R.anim.push_bottom_out));
		localEditText3.setHintTextColor(ResLoader
				.getColor(2130968596));
		localEditText3.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		localEditText3.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.id.collection_rate_txt));
		localEditText3.setHint("请再次输入密码");
		LinearLayout.LayoutParams localLayoutParams12 = new LinearLayout.LayoutParams(
				ResLoader.getDim(0.0D, "dp"), ViewGroup.LayoutParams.WRAP_CONTENT);
		localLayoutParams12.weight = 9.0F;
		linearlayout_layout7.addView(localEditText3, localLayoutParams12);
		linearlayout_layout5.addView(linearlayout_layout7,
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResLoader
						.getDim(R.id.collection_limit_txt)));

		View localView4 = new View(context);
		localView4.setBackgroundColor(ResLoader
				.getColor(2130968594));
		linearlayout_layout5.addView(localView4, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0D, "dp")));

		// Holds the note text under the password rows, padded at the sides like the rows above it.
		LinearLayout linearlayout_layout8 = new LinearLayout(context);
		linearlayout_layout8.setPadding(ResLoader.getDim(R.id.left),
				ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(R.id.left),
				ResLoader.getDim(0.0D, "dp"));

		TextView textview6 = new TextView(context);
		textview6.setTextColor(ResLoader
				.getColor(R.anim.push_bottom_out));
		textview6
				.setText(ResLoader.getString(R.color.viewfinder_mask));
		textview6.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.id.collection_rate_txt_hide));
		LinearLayout.LayoutParams localLayoutParams13 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The same dimension is used above and below the note, as for the checkbox block.
		localLayoutParams13.setMargins(ResLoader.getDim(0.0D, "dp"),
				ResLoader.getDim(R.id.collection_dayLimit),
				ResLoader.getDim(0.0D, "dp"),
				ResLoader.getDim(R.id.collection_dayLimit));
		linearlayout_layout8.addView(textview6, localLayoutParams13);
		linearlayout_layout5.addView(linearlayout_layout8,
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The top margin separates the password group from the checkbox block above it.
		LinearLayout.LayoutParams localLayoutParams15 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		localLayoutParams15.setMargins(ResLoader.getDim(0.0D, "dp"),
				ResLoader.getDim(R.id.collect_free_txt),
				ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(0.0D, "dp"));
		linearlayout3.addView(linearlayout_layout5, localLayoutParams15);

		// Bottom section: the full-width next button and a centred note under it.
		LinearLayout linearlayout_layout9 = new LinearLayout(context);
		linearlayout_layout9.setOrientation(LinearLayout.VERTICAL);
		linearlayout_layout9.setPadding(ResLoader.getDim(R.id.left),
				ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(R.id.left),
				ResLoader.getDim(0.0D, "dp"));

		Button localButton2 = new Button(context);
		localButton2.setId(R.string.xlistview_footer_hint_normal);
		localButton2.setBackgroundColor(ResLoader
				.getColor(2130968592));
		localButton2.setTextColor(ResLoader
				.getColor(R.anim.translate_right_to_left));
		localButton2.setText("下一步");
		localButton2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.id.indicate_container));
		// The button fills the width and gets a fixed height from ResLoader.
		LinearLayout.LayoutParams localLayoutParams16 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.id.West));
		linearlayout_layout9.addView(localButton2, localLayoutParams16);

		// Gravity.CENTER with a MATCH_PARENT width centres the note text across the full width.
		TextView textview7 = new TextView(context);
		textview7.setGravity(Gravity.CENTER);
		textview7.setTextColor(ResLoader
				.getColor(2130968597));
		textview7.setText(ResLoader.getString(R.color.gray_txt_color));
		textview7.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader
				.getDim(R.id.collection_rate_txt_hide));
		LinearLayout.LayoutParams localLayoutParams17 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Only a top margin, which separates the note from the button.
		localLayoutParams17.setMargins(ResLoader.getDim(0.0D, "dp"),
				ResLoader.getDim(R.id.North), ResLoader.getDim(0.0D, "dp"),
				ResLoader.getDim(0.0D, "dp"));
		linearlayout_layout9.addView(textview7, localLayoutParams17);

		LinearLayout.LayoutParams localLayoutParams18 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		localLayoutParams18.setMargins(ResLoader.getDim(0.0D, "dp"),
				ResLoader.getDim(R.id.forget_valifycode_btn),
				ResLoader.getDim(0.0D, "dp"), ResLoader.getDim(0.0D, "dp"));
		linearlayout3.addView(linearlayout_layout9, localLayoutParams18);

		// The column fills the RelativeLayout it is placed in.
		relativelayout4.addView(linearlayout3, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// A ScrollView measures its child's height without a limit, so the form's content, not
		// this zero height, decides how tall the child is and how far it scrolls.
		localScrollView.addView(relativelayout4, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ResLoader.getDim(0.0D, "dp")));
		// WRAP_CONTENT lets the scroll view grow with the form up to the space left under the
		// title bar; when the form is taller, it scrolls inside that space.
		layout_1.addView(localScrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return layout_1;
	}
}
