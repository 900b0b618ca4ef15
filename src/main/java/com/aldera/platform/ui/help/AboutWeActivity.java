/*
 * Shows a fixed layout and reports RESULT_OK to its caller before closing, whether closed through
 * the key hook or the title-bar back control; it has no setup or cleanup.
 */
package com.aldera.platform.ui.help;

import android.view.View;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.ui.base.MBaseActivity;

@ActivityFeature(layout = R.layout.activity_guanyu_we)
public class AboutWeActivity extends MBaseActivity {

	@Override
	public void initialize() {
	}

	@Override
	public void onRelease() {
	}

	@Override
	public void onKeydown() {
		setResult(RESULT_OK);
		animFinish();
		
	}
	
	@OnClick(R.id.titlebar_left)
	public void onBack(View view){
		setResult(RESULT_OK);
		animFinish();
	}
}
