/*
 * Runs the password login screen and the face-recognition and SMS alternatives reached from it.
 * The password path validates both fields, posts them with FinalHttp and parses the JSON reply
 * itself. The face path goes through LoginModel, whose reply arrives in onBusinessResponse; that
 * reply either logs in or routes to a verification screen or a choice dialog. Every successful
 * login ends in intMainAc, which keeps the LoginInfo in Config and loginInfo2, then shows a
 * pending-review dialog or saves the login and opens MainActivity. Settings pass between screens
 * through static fields: Config.phone, Config.token, Config.loginInfo and
 * LoginVerifyActivity.flag.
 */
package com.aldera.platform.ui.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ft.cloud.FaceApi;
import com.google.gson.Gson;
import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.LoginInfo;
import com.aldera.platform.entity.ResultInfo;
import com.aldera.platform.entity.UploadInfo;
import com.aldera.platform.model.LoginModel;
import com.aldera.platform.model.SignupModel;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.ui.Const;
import com.aldera.platform.ui.MainActivity;
import com.aldera.platform.ui.add.MLog;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.LoginManager;
import com.aldera.platform.ui.signup.SigninProtocolActivity;
import com.aldera.platform.ui.signup.SignupBankActivity;
import com.aldera.platform.util.PrefUtil;
import com.aldera.platform.util.StringUtil;
import com.aldera.platform.util.T;
import com.aldera.platform.widget.MasterDialog;

import java.util.HashSet;
import java.util.Set;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 新的密码登录方式
 */
@ActivityFeature(layout = R.layout.loginpwdactivty)
public class LognPwdActivity extends MBaseActivity implements
		IBusinessResponseListener<String> {
	// 账号
	@ViewInject(R.id.income_login_uname_edit)
	private EditText unameEdit;
	// 密码
	@ViewInject(R.id.income_login_pwd_edit)
	private EditText pwdEdit;
	// 忘记密码
	@ViewInject(R.id.income_login_forget_txt)
	private TextView forgetTxt;
	// 注册
	@ViewInject(R.id.income_login_signup_btn)
	private Button signupBtn;
	// 登录
	@ViewInject(R.id.income_login_loginBtn)
	private Button loginBtn;
	// 更多等等
	@ViewInject(R.id.income_login_other_ll)
	private LinearLayout otherLL;

	// 人脸登录 和短信登录
	@ViewInject(R.id.income_login_face_btn)
	private Button loginFaceBt;
	@ViewInject(R.id.income_login_msg_btn)
	private Button loginMsgBt;
	/**
	 * Created by doSignin and faceLogin before a request starts, and dismissed by the HTTP
	 * callbacks or by onBusinessResponse.
	 */
	private ProgressDialog pd;

	private LoginModel loginModel;
	/**
	 * Holds the last LoginInfo handed to intMainAc; iniMainAc2 reads it, so intMainAc must run
	 * first.
	 */
	LoginInfo loginInfo2;
	private FaceApi faceSdk;
	/**
	 * Keeps the last reply parsed by getUploadInfoResponseListener.
	 */
	private UploadInfo uploadInfo;
	SignupModel signupModel;

	/**
	 * 账号密码登录
	 * 
	 * @param view
	 */
	@OnClick(2131034176)
	public void doSignin(View view) {
		// The checks run in order, so only the first problem is reported: an empty account is
		// reported even when the password is also empty.
		if (TextUtils.isEmpty(unameEdit.getText().toString())) {
			T.s(context, "请输入账号");
		} else if (TextUtils.isEmpty(pwdEdit.getText().toString())) {
			T.s(context, "请输入密码");
		} else {
			pd = ProgressDialog.show(context, "提示您", "正在登录，请稍等...", false);
			FinalHttp fh = new FinalHttp();
			AjaxParams params = new AjaxParams();
			// Both form fields carry the raw text of the inputs, untrimmed.
			params.put("usr", unameEdit.getText().toString());
			params.put("pwd", pwdEdit.getText().toString());
			fh.post("https://api.payment-service.example/v2/?method=login", params,
					new AjaxCallBack<Object>() {
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							T.s(LognPwdActivity.this, "网络异常，请稍后再试!");
							pd.dismiss();
						}

						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);
							pd.dismiss();
							try {
								// The body is cast to String. A failed cast, invalid JSON or a
								// missing "r" or "err" key falls to the outer catch, which shows
								// the generic network message.
								JSONObject jo = new JSONObject((String) t);
								String r = jo.getString("r");// 返回的状态码
								String err = jo.getString("err");// 提示信息
								// In this reply "0" means success, and every other code shows the
								// server's err text.
								if ("0".equals(r)) {
									String name = jo.getString("name");
									String type = jo.getString("type");
									String token = jo.getString("token");
									// These values are never used, but getString throws when a key
									// is absent, so a success reply without "smsid" or "mobile"
									// also ends in the outer catch.
									jo.getString("smsid");
									jo.getString("mobile");
									// The account is saved to preferences so that initialize can
									// prefill it next time.
									Config.phone = unameEdit.getText()
											.toString();
									PrefUtil.savePhone(context, Config.phone);
									try {
										int resultCode = Integer.parseInt(r);
										// type must be numeric text: "0" leads to the
										// pending-review dialog in intMainAc, "1" leads to
										// MainActivity, and text such as "x" throws into the inner
										// catch.
										int loginType = Integer.parseInt(type);
										LoginInfo loginInfo = new LoginInfo(
												resultCode, token, err, name,
												"", loginType);
										Config.loginInfo = loginInfo;
										intMainAc(loginInfo);
									} catch (Exception e) {
										// 异常操作
										T.s(
												context,
												StringUtil
														.unicodeToString("Network异常"));
									}
								} else {
									T.s(LognPwdActivity.this,
											err);
								}
							} catch (Exception e) {
								T.s(context, StringUtil
										.unicodeToString("Network异常"));
							}
						}
					});
		}
	}

	/**
	 * 其他登录方式
	 * 
	 * @param view
	 */
	@OnClick(2131034177)
	public void otherLogin(View view) {
		// Each click flips the extra-options panel between shown and gone.
		if (otherLL.getVisibility() == View.VISIBLE) {
			otherLL.setVisibility(View.GONE);
		} else {
			otherLL.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 人脸登录
	 * 
	 * @param view
	 */
	@OnClick(2131034542)
	public void faceLogin(View view) {
		otherLL.setVisibility(View.GONE);
		if (TextUtils.isEmpty(unameEdit.getText().toString())) {
			T.s(context, "请输入账号");
		} else {
			pd = ProgressDialog.show(context, "提示您", "正在启动人脸识别，请稍等...",
					false);
			// Only the account is required here; the password is sent even when empty. The reply
			// reaches onBusinessResponse because initialize registered this activity as the
			// model's listener.
			loginModel.login(unameEdit.getText().toString(), pwdEdit.getText()
					.toString());
		}
	}

	/**
	 * 短信登录
	 * 
	 * @param view
	 */
	@OnClick(2131034182)
	public void msgLogin(View view) {
		otherLL.setVisibility(View.GONE);
		if (TextUtils.isEmpty(unameEdit.getText().toString())) {
			T.s(context, "请输入账号");
		} else {
			Intent intent = new Intent(context, LoginVerifyActivity.class);

			// The SMS mode and the account are handed over through static fields, not intent
			// extras, and both are set before the screen starts.
			LoginVerifyActivity.flag = Const.FLAG_MSG_Login;
			Config.phone = unameEdit.getText().toString();
			animStart(intent);
		}
	}

	/**
	 * 新用户注册
	 * 
	 * @param view
	 */
	@OnClick(2131034178)
	public void doSignup(View view) {
		// onRight opens this same protocol screen.
		Intent intent = new Intent(context, SigninProtocolActivity.class);
		animStart(intent);
	}

	/**
	 * 忘记密码
	 * 
	 * @param view
	 */
	@OnClick(2131034179)
	public void forgetPassword(View view) {
		Intent intent = new Intent(context, ForgetActivity.class);
		animStart(intent);
	}

	@Override
	public void onRelease() {
	}

	@Override
	public void onKeydown() {
		// The back key and onBack both close the screen with the exit animation.
		animFinish();
	}

	@OnClick(2131034261)
	public void onBack(View view) {
		animFinish();
	}

	@OnClick(2131034545)
	public void onRight(View view) {
		Intent intent = new Intent(context, SigninProtocolActivity.class);
		animStart(intent);

	}

	@Override
	public void initialize() {
		// Must run before faceLogin and the choice dialog, which both use loginModel.
		loginModel = new LoginModel(context);
		loginModel.addBusinessResponseListener(this);

		// Registers this screen with LoginManager; intMainAc and iniMainAc2 clear that list after
		// opening MainActivity.
		LoginManager.getInstance().add(this);

		String phone = PrefUtil.getPhone(this);
		if (!TextUtils.isEmpty(phone))
			unameEdit.setText(phone);

	}

	@Override
	public void onBusinessResponse(String result) {
		// Assumes faceLogin has already created pd.
		pd.dismiss();

		// 响应内容含登录令牌，不写入日志
		MLog.i("bbb", "---response received");
		// The literal "error" is treated as a failed request.
		if (result.equals("error")) {
			T.s(context, "访问错误，请稍后重试");

		} else {
			ResultInfo resultInfo = new Gson().fromJson(result, ResultInfo.class);
			MLog.i("bbb", "---" + resultInfo.getErr());
			// Here r "1" means that one more verification step is needed, and errcode picks which
			// one; r "0" means logged in. Any other r value shows nothing.
			if (resultInfo.getR().equals("1")) {
				// The token is stored first, because choice 1 of showChoiceDilog sends
				// Config.token.
				Config.token = resultInfo.getToken();
				Config.phone = unameEdit.getText().toString();
				PrefUtil.savePhone(context, Config.phone);
				// errcode "1" opens face verification, "2" opens the choice dialog, "3" opens SMS
				// verification, and any other value shows err.
				if ("1".equals(resultInfo.getErrcode())) {
					Intent intent = new Intent(context,
							LoginVerifyActivity.class);
					intent.putExtra("flag", "msg_face");
					LoginVerifyActivity.flag = Const.FLAG_MSG_FACE;
					animStart(intent);
				} else if ("2".equals(resultInfo.getErrcode())) {
					// 弹框选择短信认证、原设备认证或重新绑定设备
					showChoiceDilog();

				} else if ("3".equals(resultInfo.getErrcode())) {

					Intent intent = new Intent(context,
							LoginVerifyActivity.class);
					LoginVerifyActivity.flag = Const.FLAG_MSG_Login;
					animStart(intent);
				} else {
					T.s(context,
							StringUtil.unicodeToString(resultInfo.getErr()));

				}
			} else if (resultInfo.getR().equals("0")) {
				Config.phone = unameEdit.getText().toString();
				PrefUtil.savePhone(context, Config.phone);
				try {
					// r is "0" here, so resultCode is 0, and type is parsed the same way as in
					// doSignin.
					int resultCode = Integer.parseInt(resultInfo.getR());
					int loginType = Integer.parseInt(resultInfo.getType());
					LoginInfo loginInfo = new LoginInfo(resultCode,
							resultInfo.getToken(), resultInfo.getErr(),
							resultInfo.getName(), "", loginType);
					Config.loginInfo = loginInfo;
					intMainAc(loginInfo);
				} catch (Exception e) {
					// 异常操作
					T.s(context,
							StringUtil.unicodeToString("Network异常"));
				}
			}
		}
	}

	/**
	 * 弹框选择 是短信登录还是，人脸登录
	 */
	public void showChoiceDilog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle("选择");
		final String[] cities = { "短信认证", "原设备认证", "重新绑定设备" };
		// 设置一个选择列表
		builder.setItems(cities, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(LognPwdActivity.this, cities[which],
						Toast.LENGTH_SHORT).show();
				// The value of which is the index into cities, so 0, 1 and 2 match the three
				// labels in order.
				if (which == 0) {
					// 短信登录
					Intent intent = new Intent(context,
							LoginVerifyActivity.class);
					LoginVerifyActivity.flag = Const.FLAG_MSG_Login;
					animStart(intent);

				} else if (1 == which) {
					// 原设备验证取本地原来的 人脸
					faceSdk = FaceApi.faceInit(LognPwdActivity.this, false);
					String facetoken = PrefUtil
							.getFaceTocken(LognPwdActivity.this);
					String token = Config.token;
					loginModel.loginFace(resendResponseListenerFace,
							facetoken, token);
				} else if (2 == which) {
					// 重新绑定设备，修改 人脸
					faceSdk = FaceApi.faceInit(LognPwdActivity.this, false);
					Intent intent = new Intent(context,
							LoginVerifyActivity.class);
					// Re-binding uses the same face verification mode as errcode "1".
					LoginVerifyActivity.flag = Const.FLAG_MSG_FACE;
					animStart(intent);
				}

			}
		});
		builder.show();
	}

	/**
	 * 原设备认证 登录 的回调
	 */
	private IBusinessResponseListener<String> resendResponseListenerFace = new IBusinessResponseListener<String>() {

		@Override
		public void onBusinessResponse(String result) {
			if (result.equals("error")) {
				T.s(context, "网络错误, 请稍后重试");

			} else {
				String r = null;
				String err = null;
				String userstaus = null;
				String name = null;
				String type = null;
				try {
					// The values are read one by one, so an exception stops at the first missing
					// required key and keeps the earlier ones. For example, a reply without
					// "retry" still has r, err, name and type set and goes on normally.
					JSONObject jo = new JSONObject(result);
					r = jo.getString("r");
					err = jo.optString("err", null);
					userstaus = jo.optString("userstaus", null);
					name = jo.optString("name", null);
					type = jo.optString("type", null);
					jo.getString("retry");
				} catch (Exception e) {
					e.printStackTrace();
				}

				// When type is empty or absent, typeInt stays -1. Since -1 is not 0, intMainAc
				// treats the account as reviewed and opens MainActivity.
				if ("0".equals(r)) {
					int typeInt = -1;
					if (!TextUtils.isEmpty(type)) {
						typeInt = Integer.parseInt(type);
					}
					// The token comes from Config.token, not from this reply.
					LoginInfo info = new LoginInfo(Integer.parseInt(r),
							Config.token, err, name, userstaus, typeInt);
					Config.loginInfo = info;
					intMainAc(info);

				} else {
					Toast.makeText(LognPwdActivity.this, "" + err,
							Toast.LENGTH_SHORT).show();
					// On any non-zero r the error is shown and the login screen closes.
					finish();
				}

			}
		}

	};

	/**
	 * 获取 图片信息接口的回调
	 */
	private IBusinessResponseListener<String> getUploadInfoResponseListener = new IBusinessResponseListener<String>() {

		@Override
		public void onBusinessResponse(String result) {
			if (result.equals("error")) {
				T.s(context, "访问错误，请稍后重试");

			} else {
				uploadInfo = new Gson().fromJson(result, UploadInfo.class);
				// In this reply r 1 means the request failed.
				if (uploadInfo.getR() == 1) {
					// 访问失败
					T.s(context,
							StringUtil.unicodeToString(uploadInfo.getErr()));
				} else {

					// 根据审核状态决定是否进入主界面
					try {
						// verified is true only when verifystaus is "2" and idcardstaus is 2; any
						// other combination takes the review dialog.
						if (("2").equals(uploadInfo.getVerifystaus())
								&& uploadInfo.getIdcardstaus() == 2) {
							iniMainAc2(true);
						} else {

							iniMainAc2(false);

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		}

	};

	/**
	 * 获取上传资料信息，再跳转到对应的界面
	 */
	private void isUpLoad() {
		// A new SignupModel is built on each call, and its reply goes to
		// getUploadInfoResponseListener.
		signupModel = new SignupModel(this);
		signupModel.getUploadPicInfo(getUploadInfoResponseListener);

	}

	/**
	 * 跳转到主界面之前的判断
	 * 
	 * @param verified
	 */
	public void iniMainAc2(boolean verified) {

		// Uses loginInfo2 from the last intMainAc call, not a parameter.
		LoginInfo loginInfo = loginInfo2;
		Config.token = loginInfo.getToken();
		// For example, type 1 and verified false shows the dialog, while type 1 and verified true
		// goes to MainActivity.
		if (loginInfo.getType() == 0 || !verified) {// 审核中
			// "完善资料" opens SignupBankActivity with tag "improve" and closes this screen; "继续等待"
			// only closes the dialog and this screen.
			MasterDialog dialog = new MasterDialog.Builder(context)
					.setMessage("1.您的账号可能未完善资料，请您继续完善资料\n2.您的账号正在审核中，请等待")
					.setNegativeButton("完善资料",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(context,
											SignupBankActivity.class);
									intent.putExtra("tag", "improve");
									animStart(intent);
									dialog.dismiss();
									finish();
								}
							})
					.setPositiveButton("继续等待",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									animFinish();
								}
							}).create();
			dialog.show();

		} else {// 审核通过
			// An existing saved login is cleared before saving, so only the new LoginInfo remains
			// in preferences.
			LoginInfo dbLoginInfo = PrefUtil.getLoginToken(context);
			if (dbLoginInfo == null) {
				PrefUtil.saveLoginInfo(context, loginInfo);
			} else {
				PrefUtil.clearLoginInfo(context);
				PrefUtil.saveLoginInfo(context, loginInfo);
			}
			animStart(MainActivity.class);
			// Clears the registered login screens once MainActivity has been requested.
			LoginManager.getInstance().clear();

		}
	}

	/**
	 * 跳转到主界面之前的判断
	 * 
	 * @param loginInfo
	 */
	public void intMainAc(LoginInfo loginInfo) {
		Config.token = loginInfo.getToken();
		loginInfo2 = loginInfo;
		// Only type 0 shows the dialog; every other value, including -1 from
		// resendResponseListenerFace, continues to MainActivity.
		if (loginInfo.getType() == 0) {// 审核中
			MasterDialog dialog = new MasterDialog.Builder(context)
					.setMessage("1.您的账号可能未完善资料，请您继续完善资料\n2.您的账号正在审核中，请等待")
					.setNegativeButton("完善资料",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(context,
											SignupBankActivity.class);
									intent.putExtra("tag", "improve");
									animStart(intent);
									dialog.dismiss();
									finish();
								}
							})
					.setPositiveButton("继续等待",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									animFinish();
								}
							}).create();
			dialog.show();

		} else {// 审核通过
			LoginInfo dbLoginInfo = PrefUtil.getLoginToken(context);
			if (dbLoginInfo == null) {
				PrefUtil.saveLoginInfo(context, loginInfo);
			} else {
				PrefUtil.clearLoginInfo(context);
				PrefUtil.saveLoginInfo(context, loginInfo);
			}
			// This path sets push tags, and iniMainAc2 does not.
			jpush();// 极光推送，设备输入标签为 “android”
			animStart(MainActivity.class);
			LoginManager.getInstance().clear();

		}
	}

	/**
	 * 极光推送，设备输入标签为 “android”
	 */
	public void jpush() {
		// The alias is the account saved to preferences; every caller saves it, here or earlier in
		// onBusinessResponse, before reaching intMainAc.
		String str = PrefUtil.getPhone(this);
		Set<String> tags = new HashSet<String>();
		tags.add("android");
		JPushInterface.setAliasAndTags(this, str, tags);
	}
}
