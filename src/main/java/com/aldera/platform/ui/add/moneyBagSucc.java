/*
 * Shows a receipt for a completed withdrawal, built from values passed in the launching intent.
 * initialize registers the screen with ActivityManager and copies the extras into the injected
 * text views, adding a fixed status, a fixed note and the current time. Handlers bound with
 * @OnClick either close the screen with the roll-down animation or save a screenshot through
 * ScreenShot.shoot.
 */
package com.aldera.platform.ui.add;

import android.view.View;
import android.widget.TextView;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The layout comes from this annotation rather than from a setContentView call in this class.
 */
@ActivityFeature(layout=R.layout.moneybagsucc)
public class moneyBagSucc extends MBaseActivity{

	@ViewInject(R.id.phone_charge_succ_tongdao)
	TextView phone_charge_succ_tongdao;
	
	@ViewInject(R.id.phone_charge_succ_no)
	TextView phone_charge_succ_no;
	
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
	
	@ViewInject(R.id.moneybagsucc_shouxu)
	TextView moneybagsucc_shouxu;
	
	@ViewInject(R.id.moneybagsucc_arrivemoney)
	TextView moneybagsucc_arrivemoney;
	
	@ViewInject(R.id.moneybagsucc_arrivetime)
	TextView moneybagsucc_arrivetime;
	

	/**
	 * Nothing to release here; the base class calls this hook from onDestroy.
	 */
	@Override
	public void onRelease() {
		
	}

	/**
	 * No extra work on back; the base class still lets the default back handling run.
	 */
	@Override
	public void onKeydown() {
		
	}

	@OnClick(R.id.m_title_left_btn)
	public void m_title_left_btn(View v){
		animFinish();
	}
	
	@OnClick(R.id.phone_charge_succ_save)
	public void phone_charge_succ_save(View v){
		// Passes this activity to ScreenShot.shoot so the receipt can be captured as it is shown.
		ScreenShot.shoot(moneyBagSucc.this);
	}
	
	@OnClick(R.id.phone_charge_succ_bt)
	public void phone_charge_succ_bt(View v){
		animFinish();
	}
	
	
	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
		String no=this.getIntent().getStringExtra("no");
		// The "yue" extra is what appears in the phone_charge_succ_phone field.
		String phone=this.getIntent().getStringExtra("yue");
		String money=this.getIntent().getStringExtra("money");
		String tongdaoName=this.getIntent().getStringExtra("tongdaoName");
		String allFree=this.getIntent().getStringExtra("allFree");
		String arriveMoney=this.getIntent().getStringExtra("arriveMoney");
		String arrvieTimeStr=this.getIntent().getStringExtra("arrvieTimeStr");
		
		MLog.i("ttb", "get="+money);
		
		phone_charge_succ_tongdao.setText(tongdaoName);
		phone_charge_succ_no.setText(no);
		phone_charge_succ_phone.setText(phone);
		phone_charge_succ_money.setText(money);
		// Status and note are fixed strings, meaning transaction succeeded and withdrawal,
		// whatever the extras contain.
		phone_charge_succ_state.setText("交易成功");
		// The time shown is the device clock when the receipt is filled in, not a time carried in
		// the intent.
		phone_charge_succ_time.setText(getMyDayStr());
		phone_charge_succ_beizhu.setText("提现");
		moneybagsucc_shouxu.setText(allFree);
		moneybagsucc_arrivemoney.setText(arriveMoney);
		moneybagsucc_arrivetime.setText(arrvieTimeStr);
	}

	/**
	 * Formats the current time on a 24-hour clock to the minute, so 14:05:59 appears as "14:05"
	 * after the date; a new SimpleDateFormat per call avoids sharing one instance across threads.
	 */
	public static String getMyDayStr(){
		  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		  Calendar calendar = Calendar.getInstance();
		  Date date = calendar.getTime();
		  String dayStr = sdf.format(date);
		  return dayStr;
		}
}
