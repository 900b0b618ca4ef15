/*
 * Offers three routes to a payment: typing a phone number, scanning a code, or picking a contact.
 * Only the contact route returns here, and its result's phone extra is forwarded to
 * PayByPhoneActivity.
 */
package com.aldera.platform.ui.pay;

import android.content.Intent;
import android.view.View;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.framework.scanner.SimpleScannerActivity;
import com.aldera.platform.ui.base.MBaseActivity2;
import com.aldera.platform.ui.manager.ActivityManager;
import com.zhy.listview.MainActivity;

/**
 * 付款方式：输入收款人手机号，扫描收款二维码，或从 A-Z 通讯录选择收款人
 */
@ActivityFeature(layout = R.layout.activity_pay_type)
public class PayTypeActivity extends MBaseActivity2 {

	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
	}

	@Override
	public void onRelease() {

	}

	@Override
	public void onKeydown() {
		// Closes with the roll-down animation, the same as the header's back button.
		animFinish();
	}

	@OnClick(R.id.master_header_left_layout)
	public void onBack(View v) {
		animFinish();
	}

	@OnClick(R.id.pay_type_phone)
	public void onPhone(View v) {
		animStart(PayInputPhoneActivity.class);
	}

	@OnClick(R.id.pay_type_saoma)
	public void onScan(View v) {
		animStart(SimpleScannerActivity.class);
	}

	@OnClick(R.id.pay_type_tongxunlu)
	public void onContacts(View v) {
		// Request code 1 is the one onActivityResult checks for.
		animStartForResult(new Intent(this, MainActivity.class), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or any other request code does nothing.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Intent intent = new Intent(this, PayByPhoneActivity.class);
			// Copies the picker's phone extra under the same key; it is null if the picker set
			// none.
			intent.putExtra("phone", data.getStringExtra("phone"));
			animStart(intent);
		}
	}
}
