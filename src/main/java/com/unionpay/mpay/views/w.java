/*
 * Builds a scrolling form from the JSON element array in a_3.x: one item per element, a
 * pre-checked agreement checkbox with a clickable terms line, and a send button. The button starts
 * disabled, and a(String) enables it only while every aj item in n passes i(). Field o records
 * which reply a(JSONObject) is waiting for. It is 101 after a(ai) hands the joined pan, mobile and
 * card values to e_2.c, 102 after the button listener x runs, and 103 while polling with qn.
 * Polling repeats a(q, "04") while status is "01" and attempts remain.
 */
package com.unionpay.mpay.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mpay.widgets.ai;
import com.unionpay.mpay.widgets.aj;
import com.unionpay.mpay.widgets.au;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class w extends j implements com.unionpay.mpay.widgets.d {
	/**
	 * Items created by a(Context, JSONArray), in element order; validation, name lookups and the
	 * button-enable check all go through this list.
	 */
	ArrayList n = null;
	/**
	 * Read by a(JSONObject): 100 means nothing pending, while 101, 102 and 103 pick a branch; the
	 * 101 branch and a finished poll set it back to 100.
	 */
	int o = 100;
	/**
	 * Remaining poll attempts. It is reset to 20 for each new non-empty qn and lowered by each
	 * a(String, String), so at most 20 polls run per qn.
	 */
	private int p = 20;

	/**
	 * Last qn from a 102 reply, reused as the first argument of every poll.
	 */
	private String q = "";
	/**
	 * Agreement box; x stops with message al when it exists and is unchecked.
	 */
	CheckBox r = null;
	private TextView s = null;
	/**
	 * Element array read once in the constructor; both a() and d() build the form from it.
	 */
	private JSONArray t = null;

	/**
	 * u is the send-button handler (x); v is attached to the terms text.
	 */
	private View.OnClickListener u = new x(this);
	private View.OnClickListener v = new y(
			this);

	public w(Context context) {
		super(context);
		f_2 = 10;

		n = new ArrayList<ai>(1);
		// Must be set before a() runs below, or the form would be built from a null array and stay
		// empty.
		this.t = a_3.x;

		setBackgroundColor(0xfffefbfa);

		// j_2 has to exist before b(), which adds the title view into it.
		this.j_2 = e();
		b();

		// super.d() runs the inherited version, not the override below that clears and rebuilds l;
		// a() then adds the form into l.
		super.d();
		this.a();
	}

	/**
	 * Returns null for a null or empty array. Otherwise it returns a padded vertical layout
	 * holding the created items, then the agreement row, then the send button. Each created item
	 * is also appended to n.
	 */
	private ViewGroup a(Context context, JSONArray elements) {
		LinearLayout itemContainer = null;
		if (elements != null && elements.length() > 0) {
			itemContainer = new LinearLayout(context);
			itemContainer.setOrientation(LinearLayout.VERTICAL);

			int padding = com.unionpay.mpay.global.a.d;
			itemContainer.setPadding(padding, padding, padding, padding);
			// From here padding holds global a.f, used as the gap between rows instead of the
			// outer padding a.d.
			padding = com.unionpay.mpay.global.a.f;
			LinearLayout.LayoutParams itemLayoutParams = null;
			ai formItem = null;
			for (int index = 0; index < elements.length(); index += 1) {
				formItem = null;
				// An element that throws JSONException is logged and skipped, and a null item is
				// also skipped, so n can hold fewer items than the array has elements.
				try {
					formItem = a(elements.getJSONObject(index), this,
							false);
					itemLayoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					itemLayoutParams.topMargin = padding;

					// Only the last item gets a bottom margin: with three items all three get a
					// top margin and only the third a bottom margin.
					if (index == (elements.length() - 1)) {
						itemLayoutParams.bottomMargin = padding;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					com.unionpay.mpay.utils.g.c("uppay", "");
				}

				if (formItem != null) {
					itemContainer.addView(formItem, itemLayoutParams);

					n.add(formItem);
				}
			}

			// 服务协议
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = padding;

			LinearLayout protocol = new LinearLayout(d);
			protocol.setOrientation(LinearLayout.HORIZONTAL);

			r = new CheckBox(d);
			// Starts checked, so x's agreement check passes unless the user unticks it.
			r.setChecked(true);
			r
					.setText(com.unionpay.mpay.languages.c.au.w);
			// 选择框图片
			Drawable d = c_2.a(
					2004,
					0xffffffff, com.unionpay.mpay.global.a.v);
			r.setButtonDrawable(d);
			r.setTextSize(15.0f);

			protocol.addView(r, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			// this.d is needed here because the local Drawable d declared above hides the field d.
			TextView serviceTextView = new TextView(this.d);
			serviceTextView
					.setText(Html
							.fromHtml(com.unionpay.mpay.languages.c.au.x));
			serviceTextView.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
			serviceTextView.setTextSize(16.0f);
			serviceTextView.setTextColor(0xff004989);
			serviceTextView.setOnClickListener(v);
			protocol.addView(serviceTextView,
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));

			itemContainer.addView(protocol, layoutParams);

			// 发送按钮
			s = new TextView(this.d);
			s
					.setText(com.unionpay.mpay.languages.c.au.q);
			s.setTextSize(22.0f);
			s.setTextColor(0xffffffff);
			s.setGravity(Gravity.CENTER);
			s.setShadowLayer(1, 0, -2, 0x66000000);

			int itemHeight = com.unionpay.mpay.global.a.m;
			// 按钮背景图片
			Drawable viewBarBg = c_2
					.a(2009);
			s.setBackgroundDrawable(viewBarBg);

			s.setOnClickListener(u);
			// Stays disabled until a(String) sees non-empty input and every aj item passing i().
			s.setEnabled(false);

			layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, itemHeight);
			layoutParams.topMargin = com.unionpay.mpay.global.a.f;

			itemContainer.addView(s, layoutParams);
		}

		return itemContainer;
	}

	/**
	 * Wraps the form in a container with side margins and adds it to l. The container is added
	 * even when no elements exist, leaving an empty layout.
	 */
	@Override
	protected final void a() {
		LinearLayout container = new LinearLayout(d);
		container.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = layoutParams.rightMargin = com.unionpay.mpay.global.a.d;
		this.l.addView(container, layoutParams);

		ViewGroup items = a(d, this.t);
		if (items != null) {
			container.addView(items);
		}
	}

	/**
	 * Moves to state 103, passes qn and sn to e_2.g, then spends one attempt from p. a(JSONObject)
	 * calls this again for each "01" reply until p reaches 0.
	 */
	private void a(String qn, String sn) {
		o = 103;
		com.unionpay.mpay.utils.g.c("uppay", p + "");
		int remaining = p;
		com.unionpay.mpay.utils.g.c("uppay", "wait time=3");
		e_2.g(qn, sn);
		p -= 1;
	}

	/**
	 * Unlike a(), this clears l first and adds the built form directly, and only when elements
	 * exist.
	 */
	@Override
	protected final void d() {
		super.d();
		this.l.removeAllViews();
		ViewGroup container = a(d,
				this.t);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = layoutParams.rightMargin = com.unionpay.mpay.global.a.d;
		if (container != null) {
			this.l.addView(container, layoutParams);
		}
	}

	@Override
	public final void c() {
		if (!d(n)) {
			i();
		}
	}

	/**
	 * Acts only on au items and returns early when j() is true. The pan and mobile items, when
	 * present, must pass i() and then f(); the first failure shows message aj or ak formatted with
	 * that item's k().
	 */
	@Override
	public final void a(ai formItem) {
		d(n);

		if (!(formItem instanceof au)) {
			return;
		}

		if (j()) {
			return;
		}

		ai phoneItem = a(n, "mobile");
		ai pidItem = a(n, "pan");
		ai securityCodeItem = a(n, "card");

		String elements = "";

		if (pidItem != null) {
			if (!pidItem.i()) {
				b(String.format(com.unionpay.mpay.languages.c.au.aj,
						pidItem.k()));
				return;
			}
			if (!pidItem.f()) {
				b(String.format(com.unionpay.mpay.languages.c.au.ak,
						pidItem.k()));
				return;
			}
			elements += pidItem.p();
		}

		if (phoneItem != null) {
			if (!phoneItem.i()) {
				b(String.format(com.unionpay.mpay.languages.c.au.aj,
						phoneItem.k()));
				return;
			}
			if (!phoneItem.f()) {
				b(String.format(com.unionpay.mpay.languages.c.au.ak,
						phoneItem.k()));
				return;
			}

			// A comma is added only after an earlier value, so pan "P", no mobile and card "C"
			// give "P,C".
			elements += ((elements.length() == 0) ? "" : ",")
					+ phoneItem.p();
		}

		// The card value is optional and is skipped when empty.
		if ((securityCodeItem != null)
				&& (securityCodeItem.p().length() > 0)) {
			elements += ((elements.length() == 0) ? "" : ",")
					+ securityCodeItem.p();
		}

		// Sets state 101 so the reply goes to the 101 branch of a(JSONObject).
		i = false;
		o = 101;
		b.a(com.unionpay.mpay.languages.c.au.Q);

		com.unionpay.mpay.utils.g.a("uppay", "sms elements:" + elements);
		e_2.c(a_3.q, elements);
	}

	/**
	 * 发送短信验证码按钮默认是disable。
	 * 输入为空或有aj表单项未通过校验时继续disable，否则立即enable
	 */
	@Override
	public final void a(String regStr) {
		if ((regStr == null) || (regStr.length() == 0)) {
			s.setEnabled(false);
			return;
		}
		// Only aj items are checked; other item types never keep the button disabled.
		Iterator it = n.iterator();
		while (it.hasNext()) {
			ai item = (ai) it.next();
			if ((item instanceof aj) && !((aj) item).i()) {
				s.setEnabled(false);
				return;
			}
		}

		s.setEnabled(true);
	}

	/**
	 * Handles each reply according to o; in state 100 or any unlisted value the reply is ignored.
	 */
	@Override
	public final void a(JSONObject response) {
		String errorDesc = "";
		String qn = "";
		switch (o) {
		case 101:
			ai item = a(n, "sms");
			if (item != null) {
				((au) item).b();
			}

			// success.
			{
				b.c();
				this.o = 100;
			}
			break;
		case 102:
			// A missing or empty qn calls c(2) and leaves o at 102. Otherwise the counter restarts
			// at 20 and the first poll goes out with sn "04".
			qn = com.unionpay.mpay.utils.f.a(response, "qn");
			this.q = qn;
			if ((qn == null) || (qn.length() <= 0)) {
				c(2);
				break;
			} else {
				p = 20;
			}
			a(q, "04");
			break;
		case 103:
			String status = com.unionpay.mpay.utils.f.a(response,
					"status");
			errorDesc = com.unionpay.mpay.utils.f.a(response, "fail_msg");
			// open_info is stored on every 103 reply, including ones that keep polling.
			a_3.w = com.unionpay.mpay.utils.f.a(response, "open_info");
			// "01" means keep polling while attempts remain; once 20 polls have set p to 0, the
			// next "01" falls through to the checks below.
			if (p > 0 && status.equalsIgnoreCase("01")) {
				a(q, "04");
				break;
			}
			// Any other outcome ends polling, returning to state 100 and calling g() before the
			// status branches.
			o = 100;
			g();
			// "00" calls e(11). "03" sets a z callback through b.a and passes X, fail_msg and Y to
			// b.a. Any other status calls c(20) only when no attempts remain, and otherwise does
			// nothing more.
			if (status.equalsIgnoreCase("00")) {
				String openInfo = a_3.w;
				e(11);
			} else if (status.equalsIgnoreCase("03")) {
				z callback = new z(this);
				b.a(callback, null);
				b
						.a(com.unionpay.mpay.languages.c.au.X,
								errorDesc,
								com.unionpay.mpay.languages.c.au.Y);
			} else if (p <= 0) {
				c(20);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Adds an h title view with the language string au.p, centred in j_2.
	 */
	@Override
	protected final void b() {
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		com.unionpay.mpay.widgets.h titleView = new com.unionpay.mpay.widgets.h(getContext(),
				com.unionpay.mpay.languages.c.au.p);
		titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		this.j_2.addView(titleView, titleLayoutParams);
	}
}
