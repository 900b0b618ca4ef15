/*
 * Lists the days 1 to 28 and, on a tap, writes the chosen day into the static
 * CreditAddActivity.dayPos and closes, so the choice passes through that shared field instead of a
 * result intent.
 */
package com.aldera.platform.ui.credit;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;

/**
 * 还款提醒日：选中的日子存入 CreditAddActivity.dayPos
 */
@ActivityFeature(layout = R.layout.credit_day_ac)
public class CreditDayActivity extends MBaseActivity {
	@ViewInject(R.id.credit_day_lv)
	ListView credit_day_lv;

	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
		// Capped at 28, so every listed day exists in every month; index 0 shows "1日".
		String[] days = new String[28];
		for (int i = 0; i < days.length; i++) {
			days[i] = (i + 1) + "日";
		}
		credit_day_lv.setAdapter(new ArrayAdapter<String>(this,
				R.layout.item_credi_day_ac, R.id.item_creditday, days));
		credit_day_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions are zero-based: tapping the 15th row (position 14) stores 15, so
				// dayPos holds 1 to 28.
				CreditAddActivity.dayPos = position + 1;
				animFinish();
			}
		});
	}

	@Override
	public void onRelease() {
	}

	/**
	 * Empty, so the back key gets only the base class's handling and dayPos is left unchanged.
	 */
	@Override
	public void onKeydown() {
	}

	@OnClick(R.id.m_title_left_btn)
	public void m_title_left_btn(View v) {
		animFinish();
	}
}
