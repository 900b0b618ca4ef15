/*
 * Exercises the pull-to-refresh list by feeding it touch events and reading its header hint text.
 * A long pull changes the hint, and releasing it starts one refresh that carries the id given with
 * the listener. Further pulls do nothing until setPullRefreshEnable(true) resets the header, and
 * setPullRefreshEnable(false) blocks refreshing. The footer calls onLoadMore only after
 * setPullLoadEnable(true). Every callback is appended to calls, so its size shows how often each
 * one fired.
 */
package com.aldera.platform.widget.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.aldera.platform.R;
import com.aldera.platform.Screens;

@RunWith(RobolectricTestRunner.class)
public class MasterListViewTest {

	/**
	 * Records each refresh and load-more callback, with its id, in call order.
	 */
	private final List<String> calls = new ArrayList<String>();

	private void touch(MyListView list, int action, float y) {
		long now = SystemClock.uptimeMillis();
		// Calls onTouchEvent directly instead of dispatching the event, at a fixed x of 10 and the
		// given y. The down time and the event time are the same instant.
		list.onTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
	}

	private void pull(MyListView list, float by) {
		touch(list, MotionEvent.ACTION_DOWN, 100);
		// A pull is a down at y 100 and then one move to 100 plus the distance, with no up, so the
		// caller decides when to release.
		touch(list, MotionEvent.ACTION_MOVE, 100 + by);
	}

	private String hint(MyListView list) {
		return Screens.text(list, R.id.xlistview_header_hint_textview);
	}

	@Test
	public void pullPastTheHeaderRefreshesOnceUntilTheAnswerEndsIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final MyListView list = new MyListView(activity, null);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		list.setOnRefreshListener(new MasterListView.OnRefreshListener() {
			@Override
			public void onRefresh(int id) {
				calls.add("refresh " + id);
			}

			@Override
			public void onLoadMore(int id) {
				calls.add("more " + id);
			}
		}, 7);
		activity.setContentView(list);
		// Runs the work queued by setContentView, so the list is laid out before the first touch.
		shadowOf(Looper.getMainLooper()).idle();

		// A short pull only shows the normal hint and refreshes nothing.
		pull(list, 30);
		assertEquals("下拉刷新", hint(list));
		touch(list, MotionEvent.ACTION_UP, 130);
		assertEquals(0, calls.size());

		pull(list, 400);
		assertEquals("松开刷新数据", hint(list));
		touch(list, MotionEvent.ACTION_UP, 500);
		assertEquals("正在加载...", hint(list));
		assertEquals("[refresh 7]", calls.toString());

		// While refreshing, another pull starts nothing.
		pull(list, 400);
		touch(list, MotionEvent.ACTION_UP, 500);
		assertEquals(1, calls.size());

		// The caller's answer re-enables the pull: the header is back to normal.
		list.setPullRefreshEnable(true);
		assertEquals("下拉刷新", hint(list));

		// With the pull turned off, nothing refreshes.
		list.setPullRefreshEnable(false);
		pull(list, 400);
		touch(list, MotionEvent.ACTION_UP, 500);
		assertEquals(1, calls.size());

		// Load-more runs from the footer only while it is on.
		list.getChildAt(list.getChildCount() - 1).performClick();
		assertEquals(1, calls.size());
		list.setPullLoadEnable(true);
		// Idles again so the layout that follows enabling load is done before the last child is
		// clicked.
		shadowOf(Looper.getMainLooper()).idle();
		list.getChildAt(list.getChildCount() - 1).performClick();
		assertEquals("[refresh 7, more 7]", calls.toString());
	}
}
