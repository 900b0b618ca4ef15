/*
 * Offers two entries into ManagerErWeiMaActivity: one plain, and one carrying the "shoukuan" flag.
 * The screen registers itself with ActivityManager, so a global exit also closes it.
 */
package com.aldera.platform.ui.help;

import android.content.Intent;
import android.view.View;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.ui.add.ManagerErWeiMaActivity;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;

@ActivityFeature(layout = R.layout.help_erwei)
public class HelpErWeiActy extends MBaseActivity {

	/**
	 * Empty body, so this screen adds no hardware-back behavior of its own; the nav back button
	 * closes it.
	 */
	@Override
	public void onKeydown() {

	}

	@Override
	public void onRelease() {

	}

	@Override
	public void initialize() {
		// Registration lets ActivityManager exit close this screen on logout.
		ActivityManager.getInstance().add(this);
	}

	@OnClick(R.id.rl_snap)
	public void shouJi(final View v) {
		Intent intent = new Intent(this, ManagerErWeiMaActivity.class);
		animStart(intent);
	}

	@OnClick(R.id.rl_shoumoner)
	public void shouKuan(final View v) {
		Intent intent = new Intent(this, ManagerErWeiMaActivity.class);
		// The flag extra is the only difference from the entry above, and the target screen can
		// tell the two apart by it.
		intent.putExtra("flag", "shoukuan");
		animStart(intent);
	}

	@OnClick(R.id.nav_back_btn)
	public void left(final View v) {
		// Closes without setResult, unlike the other help screens, which report RESULT_OK.
		animFinish();
	}

}
