/*
 * Last step of password recovery: checks that both new-password fields are filled and equal, then
 * sends the password through FindPwdModel.resetPwd. A reply with any r other than "1" counts as
 * success: it stores the token, calls clear on ForgetManager, where ForgetActivity registered
 * itself, and finishes this screen.
 */
package com.aldera.platform.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.ResultInfo;
import com.aldera.platform.model.FindPwdModel;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ForgetManager;
import com.aldera.platform.util.StringUtil;
import com.aldera.platform.util.T;

/**
 * 设置新密码
 */
@ActivityFeature(layout = R.layout.activity_forget_new_pwd)
public class ForgetNewPwdActivity extends MBaseActivity {
	private FindPwdModel findPwdModel;

	@ViewInject(R.id.forget_setnew_pwd_edit)
	private EditText pwdEdit;// 新密码
	@ViewInject(R.id.forget_setnew_again_pwd_edit)
	private EditText againPwdEdit;// 再次新密码

	@OnClick(R.id.forget_setnew_confirm_btn)
	public void confirm(View view) {
		String pwd = pwdEdit.getText().toString();
		String againPwd = againPwdEdit.getText().toString();
		// The checks run in order and stop at the first failure; equality is an exact String
		// comparison, so whitespace counts.
		if (TextUtils.isEmpty(pwd)) {
			T.s(context, "请输入密码");
		} else if (TextUtils.isEmpty(againPwd)) {
			T.s(context, "请再次输入密码");
		} else if (!pwd.equals(againPwd)) {
			T.s(context, "两次输入的密码不一致,请检查");
		} else {
			findPwdModel.resetPwd(responseListener, pwd);
		}
	}

	@OnClick(R.id.titlebar_tv_left)
	public void onBack(View v) {
		animFinish();
	}

	@Override
	public void onRelease() {

	}

	@Override
	public void onKeydown() {
		animFinish();
	}

	@Override
	public void initialize() {
		// No listener is added to the model here; the reset reply is handled by responseListener,
		// which is passed with each call.
		findPwdModel = new FindPwdModel(context);
	}

	private IBusinessResponseListener<String> responseListener = new IBusinessResponseListener<String>() {
		@Override
		public void onBusinessResponse(String result) {
			// "error" marks a failed call; r equal to "1" shows the decoded err text and leaves
			// both fields as typed.
			if (result.equals("error")) {
				T.s(context, "访问错误，请稍后重试");
			} else {
				Gson gson = new Gson();
				ResultInfo resultInfo = gson.fromJson(result, ResultInfo.class);
				if (resultInfo.getR().equals("1"))
					T.s(context, StringUtil.unicodeToString(resultInfo.getErr()));
				else {
					T.s(context, "设置新密码成功");
					Config.token = resultInfo.getToken();
					ForgetManager.getInstance().clear();
					animFinish();
				}
			}
		}
	};
}
