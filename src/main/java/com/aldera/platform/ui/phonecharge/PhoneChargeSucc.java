/*
 * Shows a receipt for a finished phone top-up. initialize reads the "no", "phone" and "money"
 * string extras from the launching Intent and writes them into the injected text views, along with
 * a fixed success status, the current time and a remark built from phone and amount. The back and
 * done buttons both close the screen with animFinish. The save button passes this activity to
 * ScreenShot.shoot.
 */
package com.aldera.platform.ui.phonecharge;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.ui.add.ScreenShot;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@ActivityFeature(layout = R.layout.phonecharge_succ)
public class PhoneChargeSucc extends MBaseActivity {

	@OnClick(R.id.basetitle_back)
	public void m_title_left_btn(View view) {
		animFinish();
	}


	@OnClick(R.id.phone_charge_succ_save)
	public void phone_charge_succ_save(View view) {
		ScreenShot.shoot(PhoneChargeSucc.this);
	}

	@OnClick(R.id.phone_charge_succ_done)
	public void phone_charge_succ_bt(View view) {
		animFinish();
	}

	// 流水号
	@ViewInject(R.id.phone_charge_succ_no)
	TextView noTxt;
	// 交易状态
	@ViewInject(R.id.phone_charge_succ_state)
	TextView stateTxt;
	// 充值金额
	@ViewInject(R.id.phone_charge_succ_money)
	TextView moneyTxt;
	// 充值时间
	@ViewInject(R.id.phone_charge_succ_time)
	TextView timeTxt;
	// 充值电话
	@ViewInject(R.id.phone_charge_succ_phone)
	TextView phoneTxt;
	// 备注
	@ViewInject(R.id.phone_charge_succ_beizhu)
	TextView beizhuTxt;

	@Override
	public void onRelease() {

	}

	@Override
	public void onKeydown() {

	}

	@Override
	public void initialize() {
		// Registers this screen in the shared ActivityManager registry, so code holding that
		// registry can reach it.
		ActivityManager.getInstance().add(PhoneChargeSucc.this);
		Intent intent = getIntent();
		String no = intent.getStringExtra("no");
		String phone = intent.getStringExtra("phone");
		String money = intent.getStringExtra("money");
		noTxt.setText(no);
		phoneTxt.setText(phone);
		moneyTxt.setText(money);
		// The status is always the success text "交易成功"; nothing from the Intent decides it.
		stateTxt.setText("交易成功");
		// The time shown is when this screen was initialized, not a time sent by the caller.
		timeTxt.setText(getMyDayStr());
		// Joins phone and amount around "充值" (top-up): phone "5551234" and money "50" give
		// "5551234充值50". A missing extra shows as the text "null".
		beizhuTxt.setText(phone + "充值" + money);
	}

	/**
	 * Current local time to the minute on a 24-hour clock, in the default time zone. A new
	 * SimpleDateFormat is made per call because instances are not thread-safe.
	 */
	public static String getMyDayStr() {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar c = Calendar.getInstance();
		Date now = c.getTime();
		return sf.format(now);
	}

}
