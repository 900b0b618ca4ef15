/*
 * Checks, without any server, that tapping a question in the help list starts the answer screen
 * with the matching question and answer text.
 */
package com.aldera.platform.ui.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.aldera.platform.R;
import com.aldera.platform.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	/** Tapping a question opens its answer. */
	@Test
	public void questionOpensItsAnswer() {
		HelpListActivity list = Robolectric.buildActivity(HelpListActivity.class).setup().get();
		ListView listView = list.findViewById(R.id.help_list_listview);
		// getView builds row 6 detached from any window and clicks it; the seventh question is the
		// one the answer screen must show.
		listView.getAdapter().getView(6, null, listView).performClick();

		Intent next = shadowOf(list).getNextStartedActivity();
		// Robolectric records started activities but does not launch them, so the captured intent
		// is replayed into a new activity.
		HelpContentActivity content = Robolectric.buildActivity(HelpContentActivity.class, next).setup().get();
		assertEquals("七、如何联系公司客服？", Screens.text(content, R.id.help_content_wen));
		assertTrue(Screens.text(content, R.id.help_content_da).contains("4000123456"));
	}
}
