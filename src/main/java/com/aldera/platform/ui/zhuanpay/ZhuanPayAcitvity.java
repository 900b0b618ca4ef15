/*
 * Takes the payee's phone number, checks it, and opens ZhuanGiveActivity with it as the "phone"
 * extra. This screen stays in the back stack underneath.
 */
package com.aldera.platform.ui.zhuanpay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.T;
import com.aldera.platform.util.ValidateUtil;

/**
 * 转账：输入收款人手机号，ZhuanGiveActivity 按手机号查收款人姓名
 */
@ActivityFeature(layout = R.layout.zhuanpay_ac)
public class ZhuanPayAcitvity extends MBaseActivity {
	@ViewInject(R.id.zhuanpay_ac_et)
	EditText zhuanpay_ac_et;

	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
	}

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

	@OnClick(R.id.zhuan_pay_sure_bt)
	public void zhuan_pay_sure_bt(View v) {
		// The input is trimmed before the check, so surrounding spaces still pass. validatePhone
		// wants 11 digits: "1", then 3-9, then nine more. For example, "13812345678" passes, but
		// "12812345678" fails on its second digit.
		String phone = zhuanpay_ac_et.getText().toString().trim();
		if (TextUtils.isEmpty(phone) || !ValidateUtil.validatePhone(phone)) {
			T.s(this, "请输入正确的手机号码！");
		} else {
			Intent intent = new Intent(this, ZhuanGiveActivity.class);
			intent.putExtra("phone", phone);
			animStart(intent);
		}
	}
}
