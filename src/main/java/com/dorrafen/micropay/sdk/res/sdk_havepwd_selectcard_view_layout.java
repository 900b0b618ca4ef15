/*
 * Builds the card-selection screen entirely in code and returns its root RelativeLayout. A
 * vertical column fills the root and holds these rows from top to bottom: a header bar with an
 * image button and a centered title, an order summary row, a caption between dividers, a card-type
 * row, a clickable text line and a full-width button. A centered text is pinned to the root's
 * bottom edge. Colors, sizes and most strings come from ResLoader lookups keyed by R constants.
 * The method keeps no references, so the ids set here are the only way to find the views
 * afterwards with findViewById, to fill in text or attach listeners.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldera.platform.R;
import com.dorrafen.micropay.payplugin.res.ResLoader;

/**
 * Holds no state, so createView may be called any number of times, and each call gives an
 * independent view tree.
 */
public class sdk_havepwd_selectcard_view_layout {

	/**
	 * Passes the context to every view constructor. The returned root gets no LayoutParams here,
	 * so whatever parent it is added to decides its size.
	 */
	public View createView(Context context) {
		RelativeLayout relativeLayout2 = new RelativeLayout(context);
		// These params are never applied to the root itself. They are used at the end to add the
		// column to the root, which makes the column fill it.
		RelativeLayout.LayoutParams relativeLayout2Param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// This background shows wherever the column's rows leave gaps and behind the footer text.
		relativeLayout2.setBackgroundColor(ResLoader
				.getColor(2130968590));
		{
			LinearLayout xml3 = new LinearLayout(context);
			xml3.setOrientation(LinearLayout.VERTICAL);
			{
				// The header bar has a fixed height from getDim. Its horizontal padding comes from
				// R.id.left, which the later rows also use, so their contents share the same left
				// and right inset.
				RelativeLayout xml4 = new RelativeLayout(context);
				LinearLayout.LayoutParams xml4Param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						ResLoader.getDim(R.id.center_horizontal));
				xml4.setBackgroundColor(ResLoader
						.getColor(R.anim.cycle_7));
				xml4.setPadding(ResLoader.getDim(R.id.left),
						ResLoader.getDim(0, "dp"),
						ResLoader.getDim(R.id.left),
						ResLoader.getDim(0, "dp"));
				{
					ImageButton xml5 = new ImageButton(context);
					xml5.setId(R.string.about_we);
					RelativeLayout.LayoutParams xml5Param = new RelativeLayout.LayoutParams(
							ResLoader.getDim(R.id.bottom),
							ResLoader.getDim(R.id.center));
					// Aligning to the parent's left and centering vertically keeps the button at
					// the header's start edge, whatever the title's width.
					xml5Param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					xml5Param.addRule(RelativeLayout.CENTER_VERTICAL);
					xml5.setBackgroundDrawable(ResLoader
							.getDrawable(R.drawable.ad));
					xml5.setScaleType(ImageView.ScaleType.FIT_CENTER);
					xml4.addView(xml5, xml5Param);
				}
				{
					// The title is centered in the whole header, not in the space to the right of
					// the button, so a long title can run underneath the button.
					TextView xml5 = new TextView(context);
					xml5.setTextColor(Color.WHITE);
					xml5.setText("收银台-易极付");
					// Text sizes in this file use COMPLEX_UNIT_PX, so the getDim result is taken
					// as a pixel count with no further scaling.
					xml5.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							ResLoader.getDim(R.id.indicate_container));
					RelativeLayout.LayoutParams xml5Param = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					xml5Param.addRule(RelativeLayout.CENTER_IN_PARENT);
					xml4.addView(xml5, xml5Param);
				}
				xml3.addView(xml4, xml4Param);
			}
			{
				// The summary row is horizontal with its children centered vertically. Its fixed
				// height is looked up with R.id.right.
				LinearLayout xml4 = new LinearLayout(context);
				xml4.setGravity(Gravity.CENTER_VERTICAL);
				xml4.setId(R.string.xlistview_footer_hint_ready);
				xml4.setBackgroundColor(ResLoader
						.getColor(2130968595));
				xml4.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams xml4Param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						ResLoader.getDim(R.id.right));
				xml4.setPadding(ResLoader.getDim(R.id.left),
						ResLoader.getDim(0, "dp"),
						ResLoader.getDim(R.id.left),
						ResLoader.getDim(0, "dp"));
				{
					LinearLayout xml5 = new LinearLayout(context);
					xml5.setOrientation(LinearLayout.VERTICAL);
					// A zero width plus a weight of 3 here and 2 on the amount box splits the
					// padded row width 3:2. For example, 500 px gives 300 px to this column and
					// 200 px to the amount.
					LinearLayout.LayoutParams xml5Param = new LinearLayout.LayoutParams(
							ResLoader.getDim(0, "dp"),
							LinearLayout.LayoutParams.WRAP_CONTENT);
					xml5Param.weight = 3f;
					{
						// No text is set here, so the line stays empty until it is filled through
						// its id.
						TextView xml6 = new TextView(context);
						xml6.setId(R.string.xlistview_tishi_1);
						xml6.setTextColor(ResLoader
								.getColor(R.anim.popup_exit));
						LinearLayout.LayoutParams xml6Param = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// With setSingleLine and MIDDLE ellipsize, a long value keeps its start
						// and end and loses its middle behind an ellipsis, instead of wrapping and
						// growing the fixed-height row.
						xml6.setSingleLine();
						xml6.setEllipsize(TextUtils.TruncateAt.MIDDLE);
						xml6.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								ResLoader.getDim(R.id.collection_rate_txt_hide));
						xml5.addView(xml6, xml6Param);
					}
					{
						LinearLayout xml6 = new LinearLayout(context);
						xml6.setOrientation(LinearLayout.HORIZONTAL);
						{
							TextView xml7 = new TextView(context);
							xml7.setTextColor(ResLoader
									.getColor(R.anim.popup_exit));
							xml7.setText("订单号:");
							xml7.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									ResLoader.getDim(R.id.collection_rate_txt_hide));
							LinearLayout.LayoutParams xml7Param = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							xml6.addView(xml7, xml7Param);
						}
						{
							// This holds the order value that sits next to the "订单号:" label, and
							// it is truncated the same way as the line above.
							TextView xml7 = new TextView(context);
							xml7.setId(R.string.xlistview_tishi_2);
							xml7.setTextColor(ResLoader
									.getColor(R.anim.popup_exit));
							LinearLayout.LayoutParams xml7Param = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							xml7.setSingleLine();
							xml7.setEllipsize(TextUtils.TruncateAt.MIDDLE);
							xml7.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									ResLoader.getDim(R.id.collection_rate_txt_hide));
							xml6.addView(xml7, xml7Param);
						}
						LinearLayout.LayoutParams xml6Param = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						xml5.addView(xml6, xml6Param);
					}
					{
						// This third line holds an amount, a rate label and a rate value side by
						// side. It carries an id so the whole group can be found and shown.
						LinearLayout xml6 = new LinearLayout(context);
						xml6.setId(R.string.credit_content);
						{
							TextView xml7 = new TextView(context);
							xml7.setId(R.string.zhuan_content);
							xml7.setTextColor(ResLoader
									.getColor(R.anim.popup_exit));
							xml7.setText("$0.00");
							xml7.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									ResLoader.getDim(R.id.collection_rate_txt_hide));
							LinearLayout.LayoutParams xml7Param = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							xml6.addView(xml7, xml7Param);
						}
						{
							TextView xml7 = new TextView(context);
							xml7.setId(R.id.defaut_rate);
							xml7.setTextColor(ResLoader
									.getColor(R.anim.popup_exit));
							xml7.setText("汇率：");
							xml7.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									ResLoader.getDim(R.id.collection_rate_txt_hide));
							LinearLayout.LayoutParams xml7Param = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							// The left margin, from R.id.collection_di, separates the rate label
							// from the amount before it.
							xml7Param.setMargins(ResLoader.getDim(R.id.collection_di),
									ResLoader.getDim(0, "dp"),
									ResLoader.getDim(0, "dp"),
									ResLoader.getDim(0, "dp"));
							xml6.addView(xml7, xml7Param);
						}
						{
							TextView xml7 = new TextView(context);
							xml7.setId(R.id.tvRate);
							xml7.setTextColor(ResLoader
									.getColor(R.anim.popup_exit));
							// Starts empty, so only the label shows until the value is filled in
							// through R.id.tvRate.
							xml7.setText("");
							xml7.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									ResLoader.getDim(R.id.collection_rate_txt_hide));
							LinearLayout.LayoutParams xml7Param = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							xml6.addView(xml7, xml7Param);
						}
						LinearLayout.LayoutParams xml6Param = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// With GONE the group takes no space, so the column lays out as if it held
						// only the first two lines until the group's visibility is changed.
						xml6.setVisibility(View.GONE);
						xml5.addView(xml6, xml6Param);
					}
					xml4.addView(xml5, xml5Param);
				}
				{
					// A RelativeLayout inside the 2-weight share lets the amount text hug the
					// right edge of that share and stay vertically centered.
					RelativeLayout xml5 = new RelativeLayout(context);
					{
						TextView xml6 = new TextView(context);
						xml6.setId(R.id.tvRmb);
						xml6.setTextColor(ResLoader
								.getColor(R.anim.popup_exit));
						xml6.setText("￥0.00");
						xml6.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								ResLoader.getDim(R.id.indicate_container));
						// These params are built with LinearLayout's WRAP_CONTENT constants. These
						// are the same inherited ViewGroup.LayoutParams value, so the result
						// matches RelativeLayout's own constant.
						RelativeLayout.LayoutParams xml6Param = new RelativeLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						xml6Param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						xml6Param.addRule(RelativeLayout.CENTER_VERTICAL);
						xml5.addView(xml6, xml6Param);
					}
					LinearLayout.LayoutParams xml5Param = new LinearLayout.LayoutParams(
							ResLoader.getDim(0, "dp"),
							LinearLayout.LayoutParams.WRAP_CONTENT);
					xml5Param.weight = 2f;
					xml4.addView(xml5, xml5Param);
				}
				xml3.addView(xml4, xml4Param);
			}
			{
				// This is a full-width divider whose height is getDim(1, "dp"), drawn in its own
				// background color.
				View xml4 = new View(context);
				xml4.setBackgroundColor(ResLoader
						.getColor(2130968594));
				LinearLayout.LayoutParams xml4Param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						ResLoader.getDim(1, "dp"));
				xml3.addView(xml4, xml4Param);
			}
			{
				// The caption's top and bottom margins both come from R.id.forget_confirm_btn. In
				// a LinearLayout these add to neighboring margins rather than merge with them.
				TextView xml4 = new TextView(context);
				xml4.setTextColor(ResLoader.getColor(R.anim.push_bottom_out));
				xml4.setText("选择支付的银行卡");
				xml4.setPadding(ResLoader.getDim(R.id.left),
						ResLoader.getDim(0, "dp"),
						ResLoader.getDim(R.id.left),
						ResLoader.getDim(0, "dp"));
				xml4.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						ResLoader.getDim(R.id.collection_rate_txt));
				LinearLayout.LayoutParams xml4Param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				xml4Param.setMargins(ResLoader.getDim(0, "dp"),
						ResLoader.getDim(R.id.forget_confirm_btn),
						ResLoader.getDim(0, "dp"),
						ResLoader.getDim(R.id.forget_confirm_btn));
				xml3.addView(xml4, xml4Param);
			}
			{
				View xml4 = new View(context);
				xml4.setBackgroundColor(ResLoader
						.getColor(2130968594));
				LinearLayout.LayoutParams xml4Param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						ResLoader.getDim(1, "dp"));
				xml3.addView(xml4, xml4Param);
			}
			{
				// The card-type row has a fixed height. Its label and detail box use weights 2 and
				// 9, so they get 2/11 and 9/11 of the padded width. For example, 1100 px splits
				// into 200 px and 900 px.
				LinearLayout xml4 = new LinearLayout(context);
				xml4.setGravity(Gravity.CENTER_VERTICAL);
				xml4.setBackgroundColor(ResLoader.getColor(R.anim.translate_right_to_left));
				xml4.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams xml4Param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						ResLoader.getDim(R.id.collection_limit_txt));
				xml4.setPadding(ResLoader.getDim(R.id.left),
						ResLoader.getDim(0, "dp"),
						ResLoader.getDim(R.id.left),
						ResLoader.getDim(0, "dp"));
				{
					TextView xml5 = new TextView(context);
					xml5.setText("卡类型");
					xml5.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							ResLoader.getDim(R.id.collection_rate_txt));
					LinearLayout.LayoutParams xml5Param = new LinearLayout.LayoutParams(
							ResLoader.getDim(0, "dp"),
							LinearLayout.LayoutParams.WRAP_CONTENT);
					xml5Param.weight = 2f;
					xml4.addView(xml5, xml5Param);
				}
				{
					RelativeLayout xml5 = new RelativeLayout(context);
					{
						// This first detail text has no text of its own and is filled through its
						// id. Its left margin spaces it from the box's start.
						TextView xml6 = new TextView(context);
						xml6.setId(R.string.conn_error);
						xml6.setTextColor(ResLoader
								.getColor(R.anim.push_bottom_out));
						xml6.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								ResLoader.getDim(R.id.collection_rate_txt));
						RelativeLayout.LayoutParams xml6Param = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						xml6Param.setMargins(ResLoader.getDim(R.id.collection_di), ResLoader.getDim(0, "dp"),
								ResLoader.getDim(0, "dp"),
								ResLoader.getDim(0, "dp"));
						xml5.addView(xml6, xml6Param);
					}
					{
						TextView xml6 = new TextView(context);
						xml6.setId(R.string.protocol_title);
						xml6.setTextColor(ResLoader
								.getColor(R.anim.push_bottom_out));
						xml6.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								ResLoader.getDim(R.id.collection_rate_txt));
						RelativeLayout.LayoutParams xml6Param = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						// RIGHT_OF points at the id set on the first TextView in this same
						// RelativeLayout. If that id changes and this rule does not, the rule
						// finds no sibling, and the text falls back to the left edge, overlapping
						// the first.
						xml6Param.addRule(RelativeLayout.RIGHT_OF, R.string.conn_error);
						xml6Param.setMargins(ResLoader.getDim(8.5f, "dp"),
								ResLoader.getDim(0, "dp"),
								ResLoader.getDim(0, "dp"),
								ResLoader.getDim(0, "dp"));
						xml5.addView(xml6, xml6Param);
					}
					{
						TextView xml6 = new TextView(context);
						xml6.setId(R.string.protocol_bottom);
						xml6.setTextColor(ResLoader
								.getColor(R.anim.push_bottom_out));
						xml6.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								ResLoader.getDim(R.id.collection_rate_txt));
						RelativeLayout.LayoutParams xml6Param = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						// Aligned only to the parent's right edge, this text is independent of the
						// other two, so long values on both sides can overlap.
						xml6Param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						xml5.addView(xml6, xml6Param);
					}
					LinearLayout.LayoutParams xml5Param = new LinearLayout.LayoutParams(
							ResLoader.getDim(0, "dp"),
							LinearLayout.LayoutParams.WRAP_CONTENT);
					xml5Param.weight = 9f;
					xml4.addView(xml5, xml5Param);
				}
				xml3.addView(xml4, xml4Param);
			}
			{
				View xml4 = new View(context);
				xml4.setBackgroundColor(ResLoader
						.getColor(2130968594));
				LinearLayout.LayoutParams xml4Param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						ResLoader.getDim(1, "dp"));
				// The bottom margin from R.id.East spaces the clickable line below away from this
				// divider.
				xml4Param.setMargins(ResLoader.getDim(0, "dp"),
						ResLoader.getDim(0, "dp"),
						ResLoader.getDim(0, "dp"),
						ResLoader.getDim(R.id.East));
				xml3.addView(xml4, xml4Param);
			}
			{
				TextView xml4 = new TextView(context);
				xml4.setId(R.id.line3l);
				xml4.setTextColor(ResLoader.getColor(R.anim.popup_exit));
				xml4.setText("使用其它银行卡>>");
				// setClickable lets the text take touches and show a pressed state. No listener is
				// set here, so the action has to be attached through R.id.line3l.
				xml4.setClickable(true);
				xml4.setPadding(ResLoader.getDim(R.id.left),
						ResLoader.getDim(0, "dp"),
						ResLoader.getDim(R.id.left),
						ResLoader.getDim(0, "dp"));
				xml4.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						ResLoader.getDim(R.id.collection_rate_txt));
				LinearLayout.LayoutParams xml4Param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				xml4Param.setMargins(ResLoader.getDim(0, "dp"),
						ResLoader.getDim(R.id.forget_confirm_btn),
						ResLoader.getDim(0, "dp"),
						ResLoader.getDim(R.id.forget_setnew_pwd_edit));
				xml3.addView(xml4, xml4Param);
			}
			{
				Button xml4 = new Button(context);
				// The same id constant is given to the confirm button in sdk_payok_view_layout, so
				// the same lookup finds the main button on either screen.
				xml4.setId(R.string.xlistview_footer_hint_normal);
				xml4.setBackgroundColor(ResLoader.getColor(2130968592));
				xml4.setTextColor(ResLoader.getColor(R.anim.translate_right_to_left));
				xml4.setText("下一步");
				xml4.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						ResLoader.getDim(R.id.indicate_container));
				LinearLayout.LayoutParams xml4Param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						ResLoader.getDim(R.id.West));
				// The top margin from R.id.forget_setnew_pwd_edit adds to the bottom margin of the
				// line above, which uses the same key, so the total gap is twice that value.
				xml4Param.setMargins(ResLoader.getDim(R.id.left),
						ResLoader.getDim(R.id.forget_setnew_pwd_edit),
						ResLoader.getDim(R.id.left),
						ResLoader.getDim(0, "dp"));
				xml3.addView(xml4, xml4Param);
			}
			// The column is added to the root only after all its rows are built. The order of the
			// addView calls above sets the top-to-bottom order of the rows.
			relativeLayout2.addView(xml3, relativeLayout2Param);
		}
		{
			// The footer is added after the column, so the RelativeLayout draws it over the column
			// wherever the two overlap. It is pinned to the bottom, with a bottom margin from
			// R.id.North.
			TextView xml3 = new TextView(context);
			xml3.setGravity(Gravity.CENTER);
			xml3.setTextColor(ResLoader.getColor(2130968597));
			// The footer's text comes from ResLoader.getString, not from a literal, so it changes
			// with whatever that lookup returns.
			xml3.setText(ResLoader.getString(R.color.gray_txt_color));
			xml3.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ResLoader.getDim(R.id.collection_rate_txt_hide));
			RelativeLayout.LayoutParams xml3Param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			xml3Param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			xml3Param.setMargins(ResLoader.getDim(0, "dp"),
					ResLoader.getDim(0, "dp"),
					ResLoader.getDim(0, "dp"),
					ResLoader.getDim(R.id.North));
			relativeLayout2.addView(xml3, xml3Param);
		}

		// The root is returned without being attached to any parent. The caller must add it or set
		// it as content.
		return relativeLayout2;
	}

}
