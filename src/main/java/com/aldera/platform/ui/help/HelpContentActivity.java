/*
 * Shows one help question and its answer, taken from the serializable "helpInfo" extra in the
 * starting intent. Both the hardware back key and the nav back button report RESULT_OK and close
 * the screen.
 */
package com.aldera.platform.ui.help;

import android.view.View;
import android.widget.TextView;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.entity.HelpInfo;
import com.aldera.platform.ui.base.MBaseActivity;

/**
 * 帮助
 */
@ActivityFeature(layout = R.layout.activity_help_content)
public class HelpContentActivity extends MBaseActivity {

	@ViewInject(R.id.help_content_wen)
	private TextView wenTxt;
	@ViewInject(R.id.help_content_da)
	private TextView daTxt;
	private HelpInfo helpInfo;

	@Override
	public void initialize() {
		// With no "helpInfo" extra this is null, and both text views keep their layout content.
		helpInfo = (HelpInfo) getIntent().getSerializableExtra("helpInfo");
		if (helpInfo != null) {
			wenTxt.setText(helpInfo.getQuestion());
			daTxt.setText(helpInfo.getDaan());
		}
	}

	@Override
	public void onRelease() {
	}

	@Override
	public void onKeydown() {
		// Same result and close as the nav back button, so the caller sees RESULT_OK either way.
		setResult(RESULT_OK);
		animFinish();
	}

	@OnClick(R.id.nav_back_btn)
	public void onBack(final View v) {
		setResult(RESULT_OK);
		animFinish();
	}

}
