/*
 * Menu screen that shows the logged-in user's name and opens five sub-screens for a result, each
 * with request code 1. Back from the title bar or the hardware key both set RESULT_OK and finish,
 * so the caller sees the same result either way.
 */
package com.aldera.platform.ui.shop;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.ui.security.SecurityManagerActivity;

@ActivityFeature(layout = R.layout.activity_operate_type)
public class ShopOperateManageActivity extends MBaseActivity {

	@ViewInject(R.id.operate_type_username_text)
	TextView userNameTxt;
	@ViewInject(R.id.operate_type_mishi)
	LinearLayout mishiLayout;
	@ViewInject(R.id.operate_type_operate)
	LinearLayout operateLayout;

	@Override
	public void onRelease() {
	}

	@Override
	public void onKeydown() {
		setResult(RESULT_OK);
		animFinish();
	}

	@Override
	public void initialize() {
		// A null name leaves the layout's default text in place.
		ActivityManager.getInstance().add(this);
		if (Config.loginInfo.getName() != null) {
			userNameTxt.setText(Config.loginInfo.getName());
		}
	}

	@OnClick(R.id.operate_type_mishi)
	public void onclickMishi(View v) {
		Intent intent = new Intent(this, SecurityManagerActivity.class);
		// All launches share request code 1, so a returned result can't tell which screen sent it.
		animStartForResult(intent, 1);
	}

	@OnClick(R.id.operate_type_operate)
	public void onclickOperate(View v) {
		Intent intent = new Intent(this, ShopOperateActivity.class);
		// Opens the user list and upgrade screen, which also sets RESULT_OK when it closes.
		animStartForResult(intent, 1);
	}

	@OnClick(R.id.operate_type_renz)
	public void onclickRenZ(View v) {
		Intent intent = new Intent(this, RenZhengActivity.class);
		animStartForResult(intent, 1);
	}

	@OnClick(R.id.operate_type_agreement)
	public void onclickAgree(View v) {
		Intent intent = new Intent(this, ShopingAgreeActivity.class);
		animStartForResult(intent, 1);
	}

	@OnClick(R.id.operate_type_renz_heying)
	public void operate_type_renz_heying(View v) {
		Intent intent = new Intent(this, ShopingHeYingActivity.class);
		animStartForResult(intent, 1);
	}

	@OnClick(R.id.titlebar_back)
	public void onBack(View v) {
		setResult(RESULT_OK);
		animFinish();
	}
}
