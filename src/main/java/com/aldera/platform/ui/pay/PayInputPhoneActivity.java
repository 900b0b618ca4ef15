/*
 * Asks for the payee's phone number and checks it in getDate. When it is valid, it opens
 * PayByPhoneActivity with the number as the phone extra under request code 1.
 */
package com.aldera.platform.ui.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.ui.base.MBaseActivity2;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.PrefUtil;
import com.aldera.platform.util.T;
import com.aldera.platform.util.ValidateUtil;

/**
 * 输入手机
 */
@ActivityFeature(layout = R.layout.activity_pay_input_phone)
public class PayInputPhoneActivity extends MBaseActivity2 {
	@ViewInject(R.id.pay_input_phone)
	private TextView phoneEdit;
	@ViewInject(R.id.pay_input_finish)
	private EditText finishTxt;
	private String phone;
	
	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
	}
	
	@Override
	public void onRelease() {
		
	}
	
	@Override
	public void onKeydown() {
		// Both the back key and the header back button report RESULT_OK before closing.
		setResult(RESULT_OK);
		animFinish();
	}
	
	@OnClick(R.id.master_header_left_layout)
	public void onBack(View v){
		setResult(RESULT_OK);
		animFinish();
	}
	
	@OnClick(R.id.pay_input_finish)
	public void onClickFinish(View v){
		if(getDate()){
			Intent intent = new Intent(this, PayByPhoneActivity.class);
			intent.putExtra("phone", phone);
			startActivityForResult(intent,1);
		}
	}
	
	/**
	 * Checks run in order: empty input, format through ValidateUtil, then self-payment. The
	 * self-payment check applies only when Config.token and the stored own phone are both
	 * non-empty, so without them the user's own number passes.
	 */
	public boolean getDate(){
		phone = phoneEdit.getText().toString().trim();
		if(TextUtils.isEmpty(phone)){
			T.s(this, "手机号码不能为空！");
			return false;
		}
		if(!ValidateUtil.validatePhone(phone)){
			T.s(this, "请输入正确的手机号码！");
			return false;
		}
        String ownPhone = PrefUtil.getPhone(this);
        if (!TextUtils.isEmpty(Config.token)
                && !TextUtils.isEmpty(ownPhone)
                && ownPhone.equals(phone)){
            T.s(this, "收款人与付款人不能相同");
            return false;
        }
		return true;
	}
}
