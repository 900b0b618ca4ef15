/*
 * First step of password recovery: checks the phone number, asks FindPwdModel for an SMS code and,
 * once the code is confirmed, opens the screen that sets the new password. Code replies come back
 * to this activity, which registers as the model's listener in initialize, while confirm replies
 * go to a separate listener. Both listeners store the returned token in Config.token for the next
 * request. The activity also registers with ForgetManager, which the last step clears.
 */
package com.aldera.platform.ui.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.aldera.platform.util.ValidateUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码模块
 */
@ActivityFeature(layout = R.layout.activity_forget)
public class ForgetActivity extends MBaseActivity implements IBusinessResponseListener<String> {
	@ViewInject(R.id.forget_phone_number_edit)
	private EditText phoneEdit;// 手机号码输入窗口
	@ViewInject(R.id.forget_valifycode_btn)
	private Button getCodeBtn;// 获取验证码
	@ViewInject(R.id.forget_phone_code_edit)
	private EditText codeEdit;// 验证码

	private FindPwdModel findPwdModel;

	@OnClick(R.id.forget_valifycode_btn)
	public void getCode(View view) {
		String phone = phoneEdit.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			T.s(context, "请输入手机号");
		} else if (!ValidateUtil.validatePhone(phone)) {
			T.s(context, "请正确输入手机号码");
		} else {
			// The countdown starts as soon as the request is made, not after a reply; the disabled
			// button blocks repeat taps until the handler re-enables it.
			view.setEnabled(false);
			findPwdModel.getCode(phone);
			if (timer != null) {
				timer = null;
			}
			if (task != null) {
				task = null;
			}
			// timerCount starts at 59, so the first run shows 58, and the 59th run, about 58
			// seconds in, reaches 0 and posts message 0.
			timer = new Timer();
			task = new TimerTask() {
				@Override
				public void run() {
					timerCount--;
					if (timerCount <= 0) {
						handler.sendEmptyMessage(0);
					} else {
						Message msg = handler.obtainMessage(1, timerCount, 0);
						msg.sendToTarget();
					}
				}
			};
			timer.schedule(task, 0, 1000);
		}
	}

	@OnClick(R.id.forget_confirm_btn)
	public void confirm(View view) {
		String code = codeEdit.getText().toString();
		if (TextUtils.isEmpty(code)) {
			T.s(context, "请输入验证码");
		} else {
			// The confirm reply goes to confirmResponseListener, not to this activity's
			// onBusinessResponse.
			findPwdModel.confirm(confirmResponseListener, code);
		}
	}

	@Override
	public void initialize() {
		ForgetManager.getInstance().add(this);
		findPwdModel = new FindPwdModel(context);
		findPwdModel.addBusinessResponseListener(this);
	}

	@Override
	public void onRelease() {
		// Stops the ticks and drops queued messages so no countdown update runs after release.
		if (timer != null) {
			timer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onKeydown() {
		animFinish();
	}

	@OnClick(R.id.titlebar_tv_left)
	public void onBack(View v) {
		animFinish();
	}

	/**
	 * Handles code-request replies: the model's "error" string means the call failed, r equal to
	 * "1" shows the server's err text after unicodeToString, and any other r counts as success and
	 * only stores the token.
	 */
	@Override
	public void onBusinessResponse(String result) {
		if (result.equals("error")) {
			T.s(context, "访问错误，请稍后重试");
		} else {
			Gson gson = new Gson();
			ResultInfo resultInfo = gson.fromJson(result, ResultInfo.class);
			if (resultInfo.getR().equals("1"))
				T.s(context, StringUtil.unicodeToString(resultInfo.getErr()));
			else {
				Config.token = resultInfo.getToken();
			}
		}
	}

	private Timer timer = null;
	private TimerTask task = null;
	private int timerCount = 59;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				getCodeBtn.setEnabled(true);
				getCodeBtn.setText("重新获取验证码");
				// Reset here, so the next getCode starts again from 59.
				timerCount = 59;
				timer.cancel();
				break;
			case 1:
				getCodeBtn.setText("(" + msg.arg1 + ") 秒后重新获取");
				break;
			}
		}
	};

	/**
	 * Same reply handling as onBusinessResponse, but a success also opens ForgetNewPwdActivity.
	 */
	private IBusinessResponseListener<String> confirmResponseListener = new IBusinessResponseListener<String>() {
		@Override
		public void onBusinessResponse(String result) {
			if (result.equals("error")) {
				T.s(context, "访问错误，请稍后重试");
			} else {
				Gson gson = new Gson();
				ResultInfo resultInfo = gson.fromJson(result, ResultInfo.class);
				if (resultInfo.getR().equals("1"))
					T.s(context, StringUtil.unicodeToString(resultInfo.getErr()));
				else {
					Config.token = resultInfo.getToken();
					Intent intent = new Intent(context, ForgetNewPwdActivity.class);
					animStart(intent);
				}
			}
		}
	};
}
