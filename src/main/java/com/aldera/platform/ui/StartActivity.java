/*
 * Entry screen with two actions: one restores a saved login into Config and opens the main screen,
 * or opens login if none is saved; the other opens payment-type selection. On each resume it
 * checks the stored last time and, if a login is held and it is too old, drops the session and
 * returns to login.
 */
package com.aldera.platform.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.LoginInfo;
import com.aldera.platform.ui.add.MLog;
import com.aldera.platform.ui.base.MBaseActivity2;
import com.aldera.platform.ui.login.IncomeLoginActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.ui.pay.PayTypeActivity;
import com.aldera.platform.util.PrefUtil;
import com.aldera.platform.widget.MasterDialog;
import com.tencent.stat.StatService;

@ActivityFeature(layout = R.layout.activity_start)
public class StartActivity extends MBaseActivity2 {

	@ViewInject(R.id.start_income_money_txt)
	private TextView incomeTxt;

	@ViewInject(R.id.start_compress_money_txt)
	private TextView compressTxt;

	private LoginInfo localLoginInfo;

	@OnClick(R.id.start_compress_money_txt)
	public void compress(View v) {
		Intent intent = new Intent(context, PayTypeActivity.class);
		animStart(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();

		long lastTime2 = PrefUtil.getLastTime(this);
		MLog.i("bb", lastTime2 + "");
		// 15分钟未登录，则跳至登录页
		if (Config.loginInfo != null) {
			MLog.i("bb", lastTime2 + "yy");
			// 900 * 1000 ms is 900,000 ms, which is fifteen minutes; with a last time of 10:00:00,
			// a resume at 10:15:01 is 901,000 ms later and the session is cleared.
			if ((System.currentTimeMillis() - lastTime2) > (900 * 1000)) {
				MLog.i("bb", "clear");
				// The saved login, the in-memory login and the token are all dropped, so
				// Config.loginInfo is null for the next onResume check.
				PrefUtil.clearLoginInfo(this);
				Config.loginInfo = null;
				Config.token = null;
				finish();
				ActivityManager.getInstance().exit();
				animStart(new Intent(this, IncomeLoginActivity.class));
			}
		} else {
			MLog.i("bb", lastTime2 + "tt");
		}
	}

	@OnClick(R.id.start_income_money_txt)
	public void incomeMoney(View v) {
		localLoginInfo = PrefUtil.getLoginToken(context);
		if (localLoginInfo == null) {
			animStart(IncomeLoginActivity.class);
		} else {
			// Both values go into Config, because onResume treats a non-null Config.loginInfo as a
			// live session that is subject to the timeout.
			Config.loginInfo = localLoginInfo;
			Config.token = localLoginInfo.getToken();
			animStart(MainActivity.class);
		}
	}

	@Override
	public void onRelease() {

	}

	/** Back is answered by onKeydown's dialog alone, so the screen stays until it is confirmed. */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onKeydown() {
		// The activity finishes only from the positive button; the negative button just closes the
		// dialog.
		MasterDialog dialog = new MasterDialog.Builder(context)
				.setTitle("提示您").setMessage("确认退出兴手付吗?")
				.setNegativeButton("取消", null)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create();
		dialog.show();
	}

	@Override
	public void initialize() {
		// Sends a custom statistics event named onCreate through the Tencent stat service when the
		// screen initializes.
		StatService.trackCustomEvent(this, "onCreate", "");
	}

}
