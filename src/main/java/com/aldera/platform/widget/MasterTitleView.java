/*
 * Builds a title bar by inflating its layout into this FrameLayout and applying the XML attributes
 * once in the constructor: title text and colour, button texts and hide flags. After that, the
 * setters change the title, swap a button's background (which also shows it), or set the left
 * button's click handler.
 */
package com.aldera.platform.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldera.platform.R;

/**
 * 标题栏: left button, title text, right button (m_title_layout).
 */
public class MasterTitleView extends FrameLayout {

	private Button leftBtn, rightBtn;
	private TextView titleTxt;

	public MasterTitleView(Context context) {
		// Passing null attrs makes every attribute read below fall back to its default, so nothing
		// from XML is applied.
		this(context, null);
	}

	public MasterTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated with this view as root, so the layout's children are attached directly and the
		// findViewById calls below can reach them.
		LayoutInflater.from(context).inflate(R.layout.m_title_layout, this);
		leftBtn = (Button) findViewById(R.id.m_title_left_btn);
		rightBtn = (Button) findViewById(R.id.m_title_right_btn);
		titleTxt = (TextView) findViewById(R.id.m_title_context_txt);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MasterTitleView);
		if (a.hasValue(R.styleable.MasterTitleView_titleText)) {
			titleTxt.setText(a.getString(R.styleable.MasterTitleView_titleText));
		}
		// The colour defaults to opaque white, 0xFFFFFFFF, when the attribute is absent.
		titleTxt.setTextColor(a.getColor(R.styleable.MasterTitleView_titleTextColor, 0xFFFFFFFF));
		if (a.hasValue(R.styleable.MasterTitleView_leftButtonText)) {
			leftBtn.setText(a.getString(R.styleable.MasterTitleView_leftButtonText));
		}
		// Giving the right button text also makes it visible.
		if (a.hasValue(R.styleable.MasterTitleView_rightButtonText)) {
			rightBtn.setText(a.getString(R.styleable.MasterTitleView_rightButtonText));
			rightBtn.setVisibility(View.VISIBLE);
		}
		// The hide flags are applied after the texts, so a hide flag wins, e.g. rightButtonText
		// with rightButtonHide true leaves the button gone.
		if (a.getBoolean(R.styleable.MasterTitleView_leftButtonHide, false)) {
			leftBtn.setVisibility(View.GONE);
		}
		if (a.getBoolean(R.styleable.MasterTitleView_rightButtonHide, false)) {
			rightBtn.setVisibility(View.GONE);
		}
		// The TypedArray must not be used after it is recycled.
		a.recycle();
	}

	public void setTitleText(String text) {
		titleTxt.setText(text);
	}

	/** The icon goes behind the button's word. */
	public void setLeftBtnBackgroundResource(int resid) {
		leftBtn.setBackgroundResource(resid);
		// Setting a background also shows the button, undoing a leftButtonHide from XML.
		leftBtn.setVisibility(View.VISIBLE);
	}

	public void setRightBtnBackgroundResource(int resid) {
		rightBtn.setBackgroundResource(resid);
		rightBtn.setVisibility(View.VISIBLE);
	}

	public void setLeftBtnClickListener(View.OnClickListener l) {
		leftBtn.setOnClickListener(l);
	}
}
