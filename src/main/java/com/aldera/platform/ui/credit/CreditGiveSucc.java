/*
 * Shows the receipt for a finished repayment. initialize copies the order number, amount, bank
 * name and card passed by CreditGiveActivity into the text views, fills in fixed state and remark
 * labels, and stamps the current device time. The title bar and bottom buttons either close the
 * screen or pass it to ScreenShot.shoot.
 */
package com.aldera.platform.ui.credit;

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

@ActivityFeature(layout = R.layout.credit_give_succ)
public class CreditGiveSucc extends MBaseActivity {

	@ViewInject(R.id.phone_charge_succ_no)
	TextView phone_charge_succ_no;
	@ViewInject(R.id.phone_charge_succ_money)
	TextView phone_charge_succ_money;
	@ViewInject(R.id.phone_charge_succ_state)
	TextView phone_charge_succ_state;
	@ViewInject(R.id.phone_charge_succ_time)
	TextView phone_charge_succ_time;
	@ViewInject(R.id.phone_charge_succ_beizhu)
	TextView phone_charge_succ_beizhu;
	@ViewInject(R.id.phone_charge_succ_bank)
	TextView phone_charge_succ_bank;
	@ViewInject(R.id.phone_charge_succ_bankcard)
	TextView phone_charge_succ_bankcard;

	@Override
	public void onRelease() {
	}

	@Override
	public void onKeydown() {
	}
	
	@OnClick(R.id.m_title_left_btn)
	public void m_title_left_btn(View v){
		animFinish();
	}
	
	@OnClick(R.id.m_title_right_btn)
	public void m_title_right_btn(View v){
		ScreenShot.shoot(this);
	}

	@OnClick(R.id.phone_charge_succ_bt)
	public void phone_charge_succ_bt(View v) {
		animFinish();
	}

	@OnClick(R.id.phone_charge_succ_save)
	public void phone_charge_succ_save(View v) {
		ScreenShot.shoot(this);
	}

	/**
	 * The extras are shown exactly as received, so a missing order number gives a null text and
	 * the card appears in full.
	 */
	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
		
		String no = getIntent().getStringExtra("no");
		String money = getIntent().getStringExtra("money");
		String bankName = getIntent().getStringExtra("bankName");
		String bankCard = getIntent().getStringExtra("bankCard");
		phone_charge_succ_no.setText(no);
		phone_charge_succ_money.setText(money);
		phone_charge_succ_state.setText("交易成功");
		// The time shown is taken on this device when the screen opens, not from the server reply.
		phone_charge_succ_time.setText(getMyDayStr());
		phone_charge_succ_beizhu.setText("信用卡还款");
		phone_charge_succ_bank.setText(bankName);
		phone_charge_succ_bankcard.setText(bankCard);
	}

	/**
	 * Formats the current local time as year-month-day followed by 24-hour hours and minutes; a
	 * new formatter is built on each call.
	 */
	public static String getMyDayStr() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar c = Calendar.getInstance();
		Date now = c.getTime();
		return sdf.format(now);
	}

}
