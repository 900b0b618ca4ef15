/*
 * Lets the user set a credit payment password confirmed by a code sent to the phone number shown
 * on screen. The send-code button disables itself, starts a countdown and posts the session token
 * to the code endpoint. The next button checks the password fields and the code, then posts token,
 * password and code. Both requests share one progress dialog and read a JSON reply whose "r" is
 * "0" on success and whose "err" text is shown otherwise. A Timer thread counts down and passes
 * each tick to a Handler that updates the button.
 */
package com.aldera.platform.ui.credit;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.ui.Const;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.T;
import com.aldera.platform.widget.MasterSureDialog;
import com.util.CommUtil;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

@ActivityFeature(layout = R.layout.credit_pay_pwd)
public class CreditPayPwdActivity extends MBaseActivity {
	@ViewInject(R.id.signup_confirm_pwd_edit)
	private EditText confirmPwdEdit;

	@ViewInject(R.id.signup_pwd_edit)
	private EditText pwdEdit;

	@ViewInject(R.id.signup_phoneNum_edit)
	private TextView phoneEdit;

	/**
	 * Shared by both requests; created in sendCodeBt only while still null, and replaced by a new
	 * dialog on every password submit.
	 */
	private ProgressDialog pd;

	public static String flag = "";

	@ViewInject(R.id.credit_pay_code_et)
	private EditText codeEdit;

	@ViewInject(R.id.credit_pay_send_code_bt)
	private Button sendCodeBt;

	@ViewInject(R.id.signup_real_uname_edit)
	private EditText realUnameEdit;

	@ViewInject(R.id.signup_securityCode_edit)
	private EditText securityCodeEdit;

	@OnClick(R.id.credit_set_next_bt)
	public void nextStep(View view) {
		surePwd();
	}

	@OnClick(R.id.signup_cancle_bt)
	public void cancleBt(View view) {
		animFinish();
	}

	@OnClick(R.id.credit_pay_send_code_bt)
	public void sendCodeBt(View view) {
		/**
		 * 点击获取验证码
		 */
		if (pd == null) {
			// getCodeNet calls pd.show() directly, so the dialog must exist before it runs.
			pd = ProgressDialog.show(context, "提示您", "正在处理...", false);
		}
		// The countdown starts before the request and runs whatever the reply, so the button stays
		// disabled even when sending fails.
		startCounter();
		getCodeNet();

	}

	@Override
	public void onRelease() {
		// Cancelling the timer and clearing queued messages stops later ticks from touching the
		// button after release.
		if (timer != null) {
			timer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onKeydown() {
		animFinish();
	}

	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);

		// The phone number arrives as the "mobile" extra and is only displayed.
		String mobile = this.getIntent().getStringExtra("mobile");

		phoneEdit.setText(mobile);
	}

	@OnClick(R.id.titlebar_left)
	public void onBack(View view) {
		animFinish();
	}

	public void surePwd() {
		/**
		 * 设置新密码
		 */
		String newPwd = pwdEdit.getText().toString();
		String surePwd = confirmPwdEdit.getText().toString();
		String code = codeEdit.getText().toString();

		// Checks run in order: both password fields filled, then equal, then code filled; only the
		// first failing check shows a toast.
		if (!TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(surePwd)) {
			if (!newPwd.equals(surePwd)) {
				T.s(this, "请输入相同密码");
			} else if (TextUtils.isEmpty(code)) {
				T.s(this, "请输入验证码");
			} else {

				pd = ProgressDialog.show(context, "提示您", "正在处理...", false);

				FinalHttp fh = new FinalHttp();
				AjaxParams params = new AjaxParams();
				
				params.put("token", Config.token);
				params.put("pwd", newPwd);
				params.put("code", code);

				fh.post(Const.URL_CREDIT_SETPWD, params,
						new AjaxCallBack<Object>() {
							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								T.s(CreditPayPwdActivity.this,
										"网络异常,请稍后再试!");
								pd.dismiss();
							}

							@Override
							public void onSuccess(Object t) {
								super.onSuccess(t);
								pd.dismiss();
								try {

									// When CommUtil.isGoToLogin returns true the reply is not
									// parsed further.
									boolean sentToLogin = CommUtil.isGoToLogin(
											(String) t, CreditPayPwdActivity.this);
									if (!sentToLogin) {
										JSONObject jo = new JSONObject(
												(String) t);
										String r = jo.getString("r");
										String err = jo.getString("err");
										// On success the confirm dialog's button closes both the
										// dialog and this screen.
										if ("0".equals(r)) {
											new MasterSureDialog.Builder(
													context)
													.setPositiveButton(
															"确定",
															new DialogInterface.OnClickListener() {
																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	dialog.dismiss();
																	animFinish();
																}
															})
													.create().show();
										} else {
											T.s(CreditPayPwdActivity.this,
													err);
										}
									}

								} catch (Exception e) {
									// A reply that is not JSON or lacks "r" or "err" lands here
									// and shows the same network-error toast as a failed request.
									Toast.makeText(CreditPayPwdActivity.this,
											"网络异常,请稍后再试!", Toast.LENGTH_SHORT).show();
								}
							}

						});
			}
		} else {
			T.s(this, "请输入密码");
		}
	}

	public void getCodeNet() {

		pd.show();

		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("token", Config.token);

		fh.post(Const.URL_CREDIT_SETPWD_CODE, params,
				new AjaxCallBack<Object>() {
					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						T.s(CreditPayPwdActivity.this,
								"网络异常,请稍后再试!");
						pd.dismiss();
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						pd.dismiss();
						try {

							boolean sentToLogin = CommUtil.isGoToLogin((String) t,
									CreditPayPwdActivity.this);
							if (!sentToLogin) {
								JSONObject jo = new JSONObject((String) t);
								String r = jo.getString("r");
								String err = jo.getString("err");
								if ("0".equals(r)) {

									T.s(CreditPayPwdActivity.this,
											"已发送到手机，请注意查收");

								} else {
									T.s(CreditPayPwdActivity.this,
											err);
								}
							}

						} catch (Exception e) {
							Toast.makeText(CreditPayPwdActivity.this,
									"网络异常,请稍后再试!", Toast.LENGTH_SHORT).show();
						}
					}

				});
	}

	// ==============================倒计时开始================================
	private void startCounter() {
		this.sendCodeBt.setEnabled(false);

		// Each call builds a new Timer; timerCount is not reset here, only when the count reaches
		// zero.
		timer = new Timer();
		task = new TimerTask() {

			@Override
			public void run() {

				// 倒计时使用
				timerCount--;
				if (timerCount > 0) {
					Message msg = handler.obtainMessage(1, timerCount, 0);
					msg.sendToTarget();
				} else {
					handler.sendEmptyMessage(0);
				}
			}
		};

		timer.schedule(task, 0, 1000);

	}

	private Timer timer = null;
	private TimerTask task = null;

	/**
	 * Seconds left in the countdown; set back to 180 after each finished run so the next one
	 * starts at full length.
	 */
	private int timerCount = 180;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// End of countdown: re-enable the button with a retry label, restore the count and
			// stop the timer.
			case 0: {
				CreditPayPwdActivity.this.sendCodeBt.setEnabled(true);
				CreditPayPwdActivity.this.sendCodeBt.setText("重新获取");
				CreditPayPwdActivity.this.timerCount = 180;
				timer.cancel();
			}
				break;
			// msg.arg1 carries the seconds left, shown in parentheses on the button.
			case 1: {
				CreditPayPwdActivity.this.sendCodeBt.setText("(" + msg.arg1
						+ ")");
			}
				break;
			}

		}
	};
	// ==============================倒计时结束================================
}
