/*
 * Gathers the signup form into a SignupInfo, has SignupModel check it and send it, and handles the
 * server's raw string reply. initialize must create the model and register this activity as its
 * listener before next() can send anything. On success the token and phone go into Config, and
 * LoginVerifyActivity opens with tag "signup" while this screen finishes.
 */
package com.aldera.platform.ui.signup;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.ResultInfo;
import com.aldera.platform.entity.SignupInfo;
import com.aldera.platform.model.SignupModel;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.login.LoginVerifyActivity;
import com.aldera.platform.util.StringUtil;
import com.aldera.platform.util.T;

/**
 * 注册: the account form. After the server registers it, the SMS code screen runs in signup mode
 * and leads on to the bank details.
 */
@ActivityFeature(layout = R.layout.activity_signup)
public class SignupActivity extends MBaseActivity implements IBusinessResponseListener<String> {
	private SignupModel signupModel;

	@ViewInject(R.id.signup_phoneNum_edit)
	private EditText phoneEdit;
	@ViewInject(R.id.signup_real_uname_edit)
	private EditText nameEdit;
	@ViewInject(R.id.signup_securityCode_edit)
	private EditText securityCodeEdit;
	@ViewInject(R.id.signup_pwd_edit)
	private EditText pwdEdit;
	@ViewInject(R.id.signup_confirm_pwd_edit)
	private EditText confirmPwdEdit;
	@ViewInject(R.id.signup_IDCard_edit)
	private EditText idCardEdit;

	@OnClick(R.id.signup_next_btn)
	public void next(View view) {
		SignupInfo si = new SignupInfo();
		si.setPhone(phoneEdit.getText().toString());
		si.setRealName(nameEdit.getText().toString());
		si.setSecurityCode(securityCodeEdit.getText().toString());
		si.setPwd(pwdEdit.getText().toString());
		si.setConfirmPwd(confirmPwdEdit.getText().toString());
		si.setIdCard(idCardEdit.getText().toString());
		// Only a SignupInfo that passes SignupModel.check is sent; when the check fails, nothing
		// is sent from here.
		if (signupModel.check(si)) {
			signupModel.doSignup(si);
		}
	}

	@Override
	public void onBusinessResponse(String result) {
		// The string "error" marks a failed connection; any other reply is parsed as ResultInfo
		// JSON.
		if ("error".equals(result)) {
			T.s(context, getString(R.string.conn_error));
			return;
		}
		ResultInfo resultInfo = new Gson().fromJson(result, ResultInfo.class);
		if ("1".equals(resultInfo.getR())) {
			T.s(context, StringUtil.unicodeToString(resultInfo.getErr()));
		} else {
			Config.token = resultInfo.getToken();
			// The phone is read again from the edit box at reply time, not taken from the
			// SignupInfo that was sent.
			Config.phone = phoneEdit.getText().toString();
			Intent intent = new Intent(context, LoginVerifyActivity.class);
			intent.putExtra("tag", "signup");
			animStart(intent);
			finish();
		}
	}

	@Override
	public void initialize() {
		signupModel = new SignupModel(context);
		signupModel.addBusinessResponseListener(this);
	}

	@Override
	public void onRelease() {

	}

	@Override
	public void onKeydown() {

	}
}
