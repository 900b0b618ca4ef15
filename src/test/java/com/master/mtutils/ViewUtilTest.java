/*
 * Checks under Robolectric that an activity built on BaseActivity gets its layout from
 * @ActivityFeature, has its @ViewInject fields filled from that layout before initialize() runs,
 * and has its @OnClick methods bound. The binding is tested for one id or several, for handlers
 * with or without a View parameter, and for a static field as well as an instance one.
 */
package com.master.mtutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.TextView;

import com.aldera.platform.R;
import com.master.mtutils.activity.BaseActivity;
import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilTest {

	@ActivityFeature(layout = R.layout.web)
	public static class Screen extends BaseActivity {
		@ViewInject(R.id.m_title_context_txt)
		TextView title;
		/**
		 * Static: the test reads it as Screen.web, so injection is expected to fill static fields
		 * too.
		 */
		@ViewInject(R.id.web_Id)
		static View web;
		int clicks;
		View clicked;
		boolean initialized;

		@Override
		public void initialize() {
			// Records whether both fields were already injected by the time initialize() ran.
			initialized = title != null && web != null;
		}

		@OnClick(R.id.m_title_left_btn)
		public void left(View v) {
			clicked = v;
		}

		/**
		 * One handler for two ids, and it takes no View parameter; each click on either view adds
		 * one.
		 */
		@OnClick({ R.id.m_title_context_txt, R.id.web_Id })
		public void count() {
			clicks++;
		}
	}

	@Test
	public void baseActivityInjectsLayoutViewsAndClicks() {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		assertEquals(true, screen.initialized);
		assertSame(screen.findViewById(R.id.web_Id), Screen.web);
		View left = screen.findViewById(R.id.m_title_left_btn);
		left.performClick();
		assertSame(left, screen.clicked);
		screen.title.performClick();
		Screen.web.performClick();
		// One click on the title and one on web gives 2.
		assertEquals(2, screen.clicks);
	}
}
