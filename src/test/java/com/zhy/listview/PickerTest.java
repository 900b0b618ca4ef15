package com.zhy.listview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.aldera.platform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

	/** The first run fills the A-Z list with the shipped rows; a tap returns that name and phone. */
	@Test
	public void pickReturnsNameAndPhone() {
		MainActivity picker = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = picker.findViewById(R.id.listView);
		assertEquals(10, list.getAdapter().getCount());

		list.performItemClick(null, 4, 4);

		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("顺丰速运", result.getStringExtra("name"));
		assertEquals("95338", result.getStringExtra("phone"));
	}
}
