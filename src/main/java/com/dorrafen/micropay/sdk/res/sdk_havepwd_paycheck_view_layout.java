/*
 * Builds a payment form entirely in code, without inflating XML, and returns it as one unattached
 * view tree. The tree is a header bar holding an image button and a centred title, with a
 * scrolling column below it. From top to bottom the column holds a banner line, a
 * verification-code field with a request button, a forgot-password link, a password row, a tip
 * text, an expiry/CVN2 block and a next button, with 1dp divider views between sections. Every
 * colour, dimension, drawable and string resource comes through ResLoader. The interactive views
 * carry ids, so other code can reach them with findViewById after this method returns.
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
 * The class has no fields, so createView keeps no state between calls and each call builds a
 * complete, independent tree.
 */
public class sdk_havepwd_paycheck_view_layout {
    //定义的视图
    public View createView(Context context) {
        // The outer RelativeLayout holds only the vertical column built below, which fills it in
        // both directions. It is the returned view, so lookups by id for the fields below start
        // from here.
        RelativeLayout rootLayout = new RelativeLayout(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(ResLoader.getColor(2130968591));
        layout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout backLayout = new RelativeLayout(context);
        backLayout.setBackgroundColor(ResLoader.getColor(R.anim.cycle_7));
        // Horizontal padding comes from a ResLoader dimension and vertical padding is a zero dp
        // value, so the header contents keep side insets but no top or bottom inset. The same
        // padding pattern recurs on most rows below.
        backLayout.setPadding(ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"));
        ImageButton imageButton = new ImageButton(context);
        imageButton.setId(R.string.about_we);
        imageButton.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.ad));
        // The image button gets a fixed width and height from ResLoader dimensions. The two rules
        // pin it to the left edge and centre it vertically in the header.
        RelativeLayout.LayoutParams lprelative4 = new RelativeLayout.LayoutParams(ResLoader.getDim(R.id.bottom), ResLoader.getDim(R.id.center));
        lprelative4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lprelative4.addRule(RelativeLayout.CENTER_VERTICAL);
        imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        backLayout.addView(imageButton, lprelative4);
        TextView backTextView = new TextView(context);
        backTextView.setTextColor(Color.WHITE);
        backTextView.setText("收银台-易极付");
        // COMPLEX_UNIT_PX makes setTextSize take the number from ResLoader.getDim as raw pixels,
        // so no second density scaling is applied. Every text size in this method is set this way.
        backTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.indicate_container));
        RelativeLayout.LayoutParams lprelative5 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres the title on the whole header width, regardless of the image
        // button's width.
        lprelative5.addRule(RelativeLayout.CENTER_IN_PARENT);
        backLayout.addView(backTextView, lprelative5);
        // The header gets full width and a fixed ResLoader height. It is added to the column
        // before the ScrollView, so it stays on top and does not scroll with the form.
        layout.addView(backLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.id.center_horizontal)));
        // A ScrollView may hold only one direct child, so everything below the header goes into
        // the single vertical LinearLayout created next.
        ScrollView scrollView = new ScrollView(context);
        LinearLayout linearLayout1 = new LinearLayout(context);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
            LinearLayout linearLayout2 = new LinearLayout(context);
            linearLayout2.setGravity(Gravity.CENTER);
            // Banner row: a centred strip of fixed height whose only child is a text view filled
            // from a ResLoader string.
            linearLayout2.setBackgroundColor(ResLoader.getColor(2130968595));
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                TextView textView2 = new TextView(context);
                textView2.setId(R.string.title_activity_welcome);
                textView2.setTextColor(ResLoader.getColor(R.anim.popup_exit));
                textView2.setText(ResLoader.getString(R.color.blue_color));
                textView2.setPadding(ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"));
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
                linearLayout2.addView(textView2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout1.addView(linearLayout2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.id.right)));
            // A View with only a background colour and a 1dp height serves as a horizontal divider
            // line; the same construction repeats between later sections.
            View view3 = new View(context);
            view3.setBackgroundColor(ResLoader.getColor(2130968594));
        linearLayout1.addView(view3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp")));
            // Verification-code row. The EditText has width 0 and weight 1, while the button is
            // wrap_content, so LinearLayout measures the button first and gives the field the
            // remaining width. For example, if the row's inner width is 300px and the button plus
            // its 10dp left margin take 110px, the field is 190px wide.
            LinearLayout linearLayout3 = new LinearLayout(context);
            linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout3.setPadding(ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"));
            EditText editText4 = new EditText(context);
            editText4.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
            // View ids in this method are taken from R.string constants, and code locating these
            // views must use the same constants.
            editText4.setId(R.string.title_activity_first);
            // IME_ACTION_NEXT makes the keyboard's action key move focus to the next field instead
            // of closing the keyboard.
            editText4.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            editText4.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText4.setBackgroundColor(ResLoader.getColor(R.anim.translate_right_to_left));
            editText4.setHintTextColor(ResLoader.getColor(2130968596));
            editText4.setPadding(ResLoader.getDim(R.id.imageView), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
            editText4.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
            editText4.setHint("填写验证码");
            LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), ViewGroup.LayoutParams.MATCH_PARENT);
            // A single-line field does not insert a newline on the action key, so the IME action
            // set above applies.
            editText4.setSingleLine();
            lp4.weight = 1.0f;
            linearLayout3.addView(editText4, lp4);
            Button button4 = new Button(context);
            button4.setId(R.string.title_activity_version);
            button4.setBackgroundColor(ResLoader.getColor(2130968593));
            button4.setTextColor(ResLoader.getColor(R.anim.translate_right_to_left));
            button4.setText("获取验证码");
            button4.setPadding(ResLoader.getDim(10.0, "dp"), ResLoader.getDim(10.0, "dp"), ResLoader.getDim(10.0, "dp"), ResLoader.getDim(10.0, "dp"));
            button4.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
            LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Single-line mode keeps the button label on one line when the row is narrow.
            button4.setSingleLine();
            lp5.setMargins(ResLoader.getDim(10.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
            linearLayout3.addView(button4, lp5);
            // The row has a fixed ResLoader height and both children use MATCH_PARENT height, so
            // the field and the button end up equally tall. The top margin separates the row from
            // the divider above.
            LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.id.collect_arrivemoney_txt));
            lp6.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.id.collect_ratett_txt), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
        linearLayout1.addView(linearLayout3, lp6);
            LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // From here on, locals such as textView2, editText4, linearLayout3, view3 and lp4 are
            // rebound to new objects. The earlier views are already attached, so rebinding leaves
            // them in the tree. Each section must create a new View, because adding a view that
            // already has a parent throws IllegalStateException.
            textView2 = new TextView(context);
            // The text view spans the full width through lp7, and RIGHT gravity places the
            // forgot-password text at the row's right edge.
            textView2.setGravity(Gravity.RIGHT);
            textView2.setId(R.string.title_activity_security_manager);
            // With no background, only the coloured text shows. The setClickable call below lets
            // this plain text view act as a tap target.
            textView2.setBackgroundDrawable(null);
            textView2.setTextColor(ResLoader.getColor(R.anim.popup_exit));
            textView2.setText("忘记密码?");
            textView2.setClickable(true);
            textView2.setPadding(ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"));
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
            // Equal top and bottom margins from one ResLoader dimension space the link evenly
            // between the surrounding sections.
            lp7.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.id.forget_setnew_again_pwd_edit), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.id.forget_setnew_again_pwd_edit));
        linearLayout1.addView(textView2, lp7);
            view3 = new View(context);
            view3.setBackgroundColor(ResLoader.getColor(2130968594));
        linearLayout1.addView(view3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp")));
        //密码输入行
            linearLayout3 = new LinearLayout(context);
            // Password row: the label and the field both have width 0, with weights 2 and 9. After
            // padding, the label gets 2/11 of the width and the field 9/11; on 330px that is 60px
            // and 270px. The expiry and CVN2 rows use the same split, so all three labels line up.
            linearLayout3.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout3.setBackgroundColor(ResLoader.getColor(R.anim.translate_right_to_left));
            linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout3.setPadding(ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"));
                TextView textView3 = new TextView(context);
                textView3.setText("密码");
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
                lp4 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), LinearLayout.LayoutParams.WRAP_CONTENT);
                lp4.weight = 2.0f;
                linearLayout3.addView(textView3, lp4);
                editText4 = new EditText(context);
                editText4.setId(R.string.xlistview_header_hint_normal);
                editText4.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                editText4.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Removing the EditText's default background lets the row's own background colour
                // show, with the divider views framing the field.
                editText4.setBackgroundDrawable(null);
                editText4.setTextColor(ResLoader.getColor(R.anim.push_bottom_out));
                editText4.setHintTextColor(ResLoader.getColor(2130968596));
                // Masking comes from the transformation method and the password input type, which
                // still lets letters and symbols be typed.
                editText4.setTransformationMethod(PasswordTransformationMethod.getInstance());
                editText4.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
                editText4.setHint("请输入密码");
                lp4 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), LinearLayout.LayoutParams.WRAP_CONTENT);
                lp4.weight = 9.0f;
                linearLayout3.addView(editText4, lp4);
        // The row height is a fixed ResLoader dimension, and the expiry and CVN2 rows use the same
        // dimension, so all three input rows are equally tall.
        linearLayout1.addView(linearLayout3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.id.collection_limit_txt)));
            view3 = new View(context);
            view3.setBackgroundColor(ResLoader.getColor(2130968594));
        linearLayout1.addView(view3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp")));

            // Tip block: a padded vertical container holding one text view filled from a ResLoader
            // string, with equal top and bottom margins.
            LinearLayout llTip = new LinearLayout(context);
            llTip.setOrientation(LinearLayout.VERTICAL);
            llTip.setPadding(ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"));
            TextView textView = new TextView(context);
            textView.setTextColor(ResLoader.getColor(R.anim.push_bottom_out));
            textView.setText(ResLoader.getString(R.color.viewfinder_mask));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt_hide));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.id.collection_dayLimit), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.id.collection_dayLimit));
            llTip.addView(textView, lp);
        linearLayout1.addView(llTip, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            //有效期和CVN2输入区域
            LinearLayout llYear = new LinearLayout(context);
            // This id lets other code treat the expiry and CVN2 rows, together with their three
            // dividers, as a single view.
            llYear.setId(R.string.xlistview_header_hint_ready);
            llYear.setOrientation(LinearLayout.VERTICAL);

            // This divider is added to llYear rather than to linearLayout1, so it belongs to the
            // block and a visibility change on llYear applies to it as well.
            view3 = new View(context);
            view3.setBackgroundColor(ResLoader.getColor(2130968594));
            llYear.addView(view3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp")));
            LinearLayout linearLayout5 = new LinearLayout(context);
                linearLayout5.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout5.setBackgroundColor(ResLoader.getColor(R.anim.translate_right_to_left));
                linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout5.setPadding(ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"));

                TextView tvYearTitle = new TextView(context);
                tvYearTitle.setText("有效期");
                tvYearTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
                LinearLayout.LayoutParams lpYearTitle = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), LinearLayout.LayoutParams.WRAP_CONTENT);
                lpYearTitle.weight = 2.0f;
            linearLayout5.addView(tvYearTitle, lpYearTitle);

                EditText etYearContent = new EditText(context);
                // The hint asks for four digits without the slash, as in 0313 for 03/13. Nothing
                // in this method checks the length or format of what is typed.
                etYearContent.setKeyListener(DigitsKeyListener.getInstance("1234567890/"));
                etYearContent.setId(R.string.xlistview_header_hint_loading);
                // IME_ACTION_DONE on this field and on the CVN2 field makes the action key finish
                // input instead of moving on to another field.
                etYearContent.setImeOptions(EditorInfo.IME_ACTION_DONE);
                etYearContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                etYearContent.setBackgroundDrawable(null);
                etYearContent.setTextColor(ResLoader.getColor(R.anim.push_bottom_out));
                etYearContent.setHintTextColor(ResLoader.getColor(2130968596));
                etYearContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
                etYearContent.setHint("卡正面有效期，如03/13就输入0313");
                LinearLayout.LayoutParams lpYearContent = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), LinearLayout.LayoutParams.WRAP_CONTENT);
                lpYearContent.weight = 9.0f;
            linearLayout5.addView(etYearContent, lpYearContent);
            llYear.addView(linearLayout5, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.id.collection_limit_txt)));
            view3 = new View(context);
            view3.setBackgroundColor(ResLoader.getColor(2130968594));
            llYear.addView(view3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp")));

            // linearLayout5 is rebound to a new row after the expiry row was added to llYear. The
            // CVN2 row repeats that row's structure, including the 2:9 weight split.
            linearLayout5 = new LinearLayout(context);
                linearLayout5.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout5.setBackgroundColor(ResLoader.getColor(R.anim.translate_right_to_left));
                linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout5.setPadding(ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"));

                tvYearTitle = new TextView(context);
                tvYearTitle.setText("CVN2");
                tvYearTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
                lpYearTitle = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), LinearLayout.LayoutParams.WRAP_CONTENT);
                lpYearTitle.weight = 2.0f;
                linearLayout5.addView(tvYearTitle, lpYearTitle);

                EditText etCvnContent = new EditText(context);
                etCvnContent.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                etCvnContent.setId(R.string.xlistview_header_last_time);
                etCvnContent.setImeOptions(EditorInfo.IME_ACTION_DONE);
                etCvnContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                etCvnContent.setBackgroundDrawable(null);
                etCvnContent.setTextColor(ResLoader.getColor(R.anim.push_bottom_out));
                etCvnContent.setHintTextColor(ResLoader.getColor(2130968596));
                etCvnContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.collection_rate_txt));
                // The hint allows three or four digits, and no maximum length is set on the field.
                etCvnContent.setHint("银行卡背面末三位或四位数字");
                lpYearContent = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), LinearLayout.LayoutParams.WRAP_CONTENT);
                lpYearContent.weight = 9.0f;
                linearLayout5.addView(etCvnContent, lpYearContent);
            llYear.addView(linearLayout5, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.id.collection_limit_txt)));
            view3 = new View(context);
            view3.setBackgroundColor(ResLoader.getColor(2130968594));
            llYear.addView(view3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp")));

        // llYear wraps its content, so its height is the sum of two fixed row heights plus three
        // 1dp dividers.
        linearLayout1.addView(llYear, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            LinearLayout llNext = new LinearLayout(context);
            llNext.setOrientation(LinearLayout.VERTICAL);
            llNext.setPadding(ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.id.left), ResLoader.getDim(0.0, "dp"));
            // The next button fills llNext's width minus its side padding and has a fixed
            // ResLoader height. Its id is how other code reaches it to attach click handling.
            Button btn = new Button(context);
            btn.setId(R.string.xlistview_footer_hint_normal);
            btn.setBackgroundColor(ResLoader.getColor(2130968592));
            btn.setTextColor(ResLoader.getColor(R.anim.translate_right_to_left));
            btn.setText("下一步");
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResLoader.getDim(R.id.indicate_container));
            llNext.addView(btn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.id.West)));
            LinearLayout.LayoutParams lpNext = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The top margin separates the button from the block above it; with no bottom margin,
            // the button ends the scrolling content.
            lpNext.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.id.forget_valifycode_btn), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
        linearLayout1.addView(llNext, lpNext);

        // ScrollView extends FrameLayout, so its child takes FrameLayout.LayoutParams. The child
        // is measured to its content height, which lets the form scroll once it is taller than the
        // space available.
        scrollView.addView(linearLayout1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Because it is added after the header with MATCH_PARENT height, the ScrollView takes the
        // height left below the header in the vertical column.
        layout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.addView(layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        // The returned tree has no parent, so the caller must add it wherever it should appear.
        // Each call returns new view objects.
        return rootLayout;
    }
}
