/*
 * Shows the user's name, phone, ID number, bank and card number from the launching Intent, then
 * runs a two-step check: request an SMS code, then submit that code. The code request posts the
 * token plus either the entered phone or, once the server has returned one, the stored rpino. A
 * successful reply updates Config.token, keeps rpino and starts a countdown that disables the code
 * button. The confirm button asks for agreement in a dialog before it submits the code and rpino,
 * so submitting needs an earlier successful code request. Timer ticks run off the main thread and
 * reach the views only through the handler.
 */
package com.aldera.platform.ui.help;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.ui.Const;
import com.aldera.platform.ui.add.MLog;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.T;
import com.aldera.platform.util.ValidateUtil;
import com.util.CommUtil;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 认证
 */
@ActivityFeature(layout = R.layout.help_renz)
public class HelpRenZhengActy extends MBaseActivity {
	public static String flag = "";
	@ViewInject(R.id.renz_uname_txt)
	TextView renz_uname_txt;
	@ViewInject(R.id.renz_phone_txt)
	TextView renz_phone_txt;
	@ViewInject(R.id.renz_shenfen_txt)
	TextView renz_shenfen_txt;
	@ViewInject(R.id.renz_bankname_txt)
	TextView renz_bankname_txt;
	@ViewInject(R.id.renz_bank_txt)
	TextView renz_bank_txt;
	@ViewInject(R.id.renz_code_et)
	EditText renz_code_et;
	@ViewInject(R.id.renz_banknumber_et)
	EditText renz_banknumber_et;
	@ViewInject(R.id.renz_getcode_tv)
	TextView renz_getcode_tv;
	/**
	 * Every request reassigns this field, and each callback dismisses whatever dialog the field
	 * holds when it runs.
	 */
	ProgressDialog pd;
	/**
	 * Set only from a successful code reply that carries it; while it is empty, code requests send
	 * the phone and submitting is refused.
	 */
	String rpino;

	@Override
	public void onRelease() {
	}

	@Override
	public void onKeydown() {
	}

	/**
	 * Only the positive button goes on to initRenZ; the negative one just closes the dialog.
	 */
	@OnClick(R.id.renz_ok_bt)
	public void oK(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("将提取储蓄卡内5元人民币至兴手付钱包");
		builder.setTitle("提示");
		builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				initRenZ();
			}
		});
		builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@OnClick(R.id.renz_getcode_tv)
	public void getCode(View v) {
		initCode();
	}

	@OnClick(R.id.renz_cancle_bt)
	public void cancleBt(View v) {
		animFinish();
	}

	@OnClick(R.id.titlebar_tv_left)
	public void left(View v) {
		animFinish();
	}

	/**
	 * Fills the read-only labels from Intent extras and prefills the reserved-phone field with
	 * user_mobile; a missing extra is concatenated as the text null.
	 */
	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
		String user_name = getIntent().getStringExtra("user_name");
		String user_mobile = getIntent().getStringExtra("user_mobile");
		String idcard_no = getIntent().getStringExtra("idcard_no");
		String bank_creditcard = getIntent().getStringExtra("bank_creditcard");
		String bank_name = getIntent().getStringExtra("bank_name");
		renz_uname_txt.setText("姓名：" + user_name);
		renz_phone_txt.setText("手机：" + user_mobile);
		renz_shenfen_txt.setText("身份证号：" + idcard_no);
		renz_bankname_txt.setText("银行：" + bank_name);
		renz_bank_txt.setText("卡号：" + bank_creditcard);
		renz_banknumber_et.setText(user_mobile);
	}

	/**
	 * Checks the phone field before any request: an empty or malformed number stops with a toast
	 * and nothing is sent.
	 */
	private void initCode() {
		String mobile = renz_banknumber_et.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			T.s(this, "请输入预留手机号");
		} else if (!ValidateUtil.validatePhone(mobile)) {
			T.s(this, "预留手机号格式错误");
		} else {
			FinalHttp fh = new FinalHttp();
			AjaxParams params = new AjaxParams();
			params.put("token", Config.token);
			String url = "";
			// first request sends the phone, later ones resend by rpino
			if (TextUtils.isEmpty(rpino)) {
				params.put("phone", mobile);
				url = Const.URL_RPI_CODE;

			} else {
				// A resend carries only rpino, so edits to the phone field after the first success
				// are not sent.
				url = Const.URL_RPI_CODE_RESEND;
				params.put("rpino", rpino);
			}
			// The progress dialog is shown before the post and dismissed in both the failure and
			// success callbacks.
			pd = ProgressDialog.show(this, "提示", "加载中...", false, true);
			fh.post(url, params, new AjaxCallBack<Object>() {
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					T.s(HelpRenZhengActy.this, "网络异常请稍后再试!");
					pd.dismiss();
				};

				public void onSuccess(Object t) {
					super.onSuccess(t);
					try {
						pd.dismiss();
						// When the reply means the session must log in again, CommUtil handles it
						// and the rest of the reply is skipped.
						boolean sentToLogin = CommUtil.isGoToLogin((String) t, HelpRenZhengActy.this);
						if (!sentToLogin) {
							MLog.i("获取短信验证码");
							JSONObject jo = new JSONObject((String) t);
							String r = jo.getString("r");
							if ("0".equals(r)) {
								// Only r equal to "0" counts as success; a success reply without a
								// token key throws in getString and ends in the network toast of
								// the catch.
								String token = jo.getString("token");
								if (!TextUtils.isEmpty(token)) {
									Config.token = token;
								}
								if (jo.has("rpino"))
									rpino = jo.getString("rpino");

								// The countdown starts only after the server accepts the request.
								// The button stays disabled until the count reaches 0; a later
								// successful reply replaces any running timer.
								startCounter();
								T.s(HelpRenZhengActy.this, "短信发送成功，请注意查收!");
							} else {
								// Any other r shows the server's err text, or a generic data
								// message when err is absent.
								if (jo.has("err")) {
									String err = jo.getString("err");
									T.s(HelpRenZhengActy.this, err + "");
								} else {
									T.s(HelpRenZhengActy.this, "数据异常,请稍后再试");
								}
							}
						}
					} catch (Exception e) {
						T.s(HelpRenZhengActy.this, "网络异常请稍后再试!");
					}
				};
			});
		}
	}

	/**
	 * Refuses to submit until a code is typed and a code request has stored rpino; it then posts
	 * the token, code and rpino to URL_RPI.
	 */
	private void initRenZ() {
		String code = renz_code_et.getText().toString();
		if (TextUtils.isEmpty(code)) {
			T.s(this, "请先输入短信验证码");
		} else if (TextUtils.isEmpty(rpino)) {
			T.s(this, "请先获取验证短信");
		} else {
			FinalHttp fh = new FinalHttp();
			AjaxParams params = new AjaxParams();
			params.put("token", Config.token);
			params.put("code", code);
			params.put("rpino", rpino);
			String url = Const.URL_RPI;
			pd = ProgressDialog.show(this, "提示", "加载中...", false, true);
			fh.post(url, params, new AjaxCallBack<Object>() {
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					T.s(HelpRenZhengActy.this, "网络异常请稍后再试!");
					pd.dismiss();
				};

				public void onSuccess(Object t) {
					super.onSuccess(t);
					try {
						pd.dismiss();
						boolean sentToLogin = CommUtil.isGoToLogin((String) t, HelpRenZhengActy.this);
						if (!sentToLogin) {
							MLog.i("认证" + t);
							JSONObject jo = new JSONObject((String) t);
							String r = jo.getString("r");
							if ("0".equals(r)) {
								String token = jo.getString("token");
								if (!TextUtils.isEmpty(token)) {
									Config.token = token;
								}
								// Success only updates the token and shows a toast; the screen
								// stays open.
								T.s(HelpRenZhengActy.this, "认证成功");
							} else {
								if (jo.has("err")) {
									String err = jo.getString("err");
									T.s(HelpRenZhengActy.this, err + "");
								} else {
									T.s(HelpRenZhengActy.this, "数据异常,请稍后再试");
								}
							}
						}
					} catch (Exception e) {
						T.s(HelpRenZhengActy.this, "网络异常请稍后再试!");
					}
				};
			});
		}
	}

	private Timer timer = null;
	private TimerTask task = null;
	/**
	 * Starting value of the countdown; both startCounter and the handler reset it to 60.
	 */
	private int timerCount = 60;

	/**
	 * The task runs at once and then every second on the Timer thread: the first run shows 59, and
	 * the 60th run, about 59 seconds later, brings the count to 0 and posts message 0.
	 */
	private void startCounter() {
		renz_getcode_tv.setEnabled(false);
		// Cancelling the old timer keeps two tasks from decrementing the same count.
		if (timer != null) {
			timer.cancel();
		}
		timerCount = 60;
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

	@Override
	protected void onDestroy() {
		// Stops the ticks and drops queued messages, so the handler does not touch views after the
		// activity is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Message 0 ends the countdown and re-enables the button; message 1 shows the remaining
	 * seconds carried in arg1.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				renz_getcode_tv.setEnabled(true);
				renz_getcode_tv.setText("重新获取验证码");
				timerCount = 60;
				// Cancelling here stops further runs, so the count does not go below zero.
				timer.cancel();
				break;
			case 1:
				renz_getcode_tv.setText("剩余(" + msg.arg1 + ")");
				break;
			}
		}
	};
}
