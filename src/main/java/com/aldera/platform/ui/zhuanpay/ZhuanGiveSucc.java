/*
 * Shows a transfer receipt built from the Intent extras no, name, phone, money, time and text.
 * Both the title back button and the bottom button just close the screen, and neither sets a
 * result. The save button hands this activity to ScreenShot.shoot. initialize registers the screen
 * with ActivityManager before filling the fields.
 */
package com.aldera.platform.ui.zhuanpay;

import android.view.View;
import android.widget.TextView;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.ui.add.ScreenShot;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;

/**
 * 转账凭证：内容来自 ZhuanGiveActivity 的 no, phone, name, money, time, text
 */
@ActivityFeature(layout = R.layout.zhuan_give_succ)
public class ZhuanGiveSucc extends MBaseActivity {

	@ViewInject(R.id.phone_charge_succ_no)
	TextView phone_charge_succ_no;
	@ViewInject(R.id.phone_charge_succ_name)
	TextView phone_charge_succ_name;
	@ViewInject(R.id.phone_charge_succ_phone)
	TextView phone_charge_succ_phone;
	@ViewInject(R.id.phone_charge_succ_money)
	TextView phone_charge_succ_money;
	@ViewInject(R.id.phone_charge_succ_state)
	TextView phone_charge_succ_state;
	@ViewInject(R.id.phone_charge_succ_time)
	TextView phone_charge_succ_time;
	@ViewInject(R.id.phone_charge_succ_beizhu)
	TextView phone_charge_succ_beizhu;

	@Override
	public void onRelease() {
	}

	@Override
	public void onKeydown() {
	}

	@OnClick(R.id.m_title_left_btn)
	public void m_title_left_btn(View v) {
		animFinish();
	}

	@OnClick(R.id.phone_charge_succ_bt)
	public void phone_charge_succ_bt(View v) {
		animFinish();
	}

	@OnClick(R.id.phone_charge_succ_save)
	public void phone_charge_succ_save(View v) {
		ScreenShot.shoot(this);
	}

	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
		// A missing extra gives null, and TextView shows null as empty text.
		phone_charge_succ_no.setText(getIntent().getStringExtra("no"));
		phone_charge_succ_name.setText(getIntent().getStringExtra("name"));
		phone_charge_succ_phone.setText(getIntent().getStringExtra("phone"));
		phone_charge_succ_money.setText(getIntent().getStringExtra("money"));
		// The state is not taken from the extras; it is always 交易成功.
		phone_charge_succ_state.setText("交易成功");
		phone_charge_succ_time.setText(getIntent().getStringExtra("time"));
		phone_charge_succ_beizhu.setText(getIntent().getStringExtra("text"));
	}
}
