/*
 * Runs the account login screen and routes the user to the main screen, to SMS or device
 * verification, or to profile completion. A login tap calls loginModel.login, whose reply comes
 * back to this activity's own onBusinessResponse. When that reply's r is "1", its errcode picks a
 * verification path. When r is "0", the reply becomes a LoginInfo and goes to intMainAc. Data
 * moves between screens through static state: Config.token, Config.phone, Config.loginInfo and
 * LoginVerifyActivity.flag are set before each verify screen starts. initialize must run before
 * any login click, because it creates loginModel and registers this activity as its listener.
 */
package com.aldera.platform.ui.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.aldera.platform.widget.MasterDialog;

import org.json.JSONObject;

@ActivityFeature(layout = R.layout.activity_income_login)
public class IncomeLoginActivity extends MBaseActivity implements
		IBusinessResponseListener<String> {

	@ViewInject(R.id.income_login_uname_edit)
	private EditText unameEdit;
	@ViewInject(R.id.income_login_pwd_edit)
	private EditText pwdEdit;

	@ViewInject(R.id.income_login_signup_btn)
	private Button signupBtn;
	@ViewInject(R.id.income_login_loginBtn)
	private Button loginBtn;
	@ViewInject(R.id.income_login_forget_txt)
	private TextView forgetTxt;
	/**
	 * Panel of other login options; otherLogin toggles it, and faceLogin and msgLogin hide it
	 * before they continue.
	 */
	@ViewInject(R.id.income_login_other_ll)
	private LinearLayout otherLL;
	@ViewInject(R.id.income_login_msg_btn)
	private Button loginMsgBt;
	@ViewInject(R.id.income_login_face_btn)
	private Button loginFaceBt;

	/**
	 * Created in faceLogin and dismissed at the top of onBusinessResponse, so every login reply
	 * closes it.
	 */
	private ProgressDialog pd;
	/**
	 * Created in initialize; login replies go to this activity, while face-token replies go to
	 * resendResponseListenerFace.
	 */
	private LoginModel loginModel;
	/**
	 * Assigned by FaceApi.faceInit in choice-dialog options 1 and 2.
	 */
	private FaceApi faceSdk;

	/**
	 * The main login button goes through faceLogin; the null view is fine because faceLogin never
	 * reads its argument.
	 */
	@OnClick(R.id.income_login_loginBtn)
	public void doSignin(View view) {
		faceLogin(null);
	}

	@OnClick(R.id.income_login_other_btn)
	public void otherLogin(View view) {
		// Toggles the other login options. The panel slides in from the bottom and out to it.
		if (otherLL.getVisibility() == View.VISIBLE) {
			AnimationUtils as = new AnimationUtils();
			otherLL.setAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_bottom_out));
			otherLL.setVisibility(View.GONE);
		} else {
			AnimationUtils as = new AnimationUtils();
			otherLL.setAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_bottom_in));
			otherLL.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Holds the last LoginInfo passed to intMainAc; iniMainAc2 reads it, so intMainAc must run
	 * first.
	 */
	LoginInfo loginInfo2;

	/**
	 * 人脸识别登录
	 * 
	 * @param view
	 */
	public void faceLogin(View view) {
		otherLL.setVisibility(View.GONE);

		// Only the account is checked; an empty password is still sent to the server.
		if (TextUtils.isEmpty(unameEdit.getText().toString())) {
			com.aldera.platform.util.T.s(context, "请输入账号");
		} else {

			// The dialog stays up until onBusinessResponse dismisses it.
			pd = ProgressDialog.show(context, "提示您", "正在启动人脸识别，请稍等...",
					false);

			loginModel.login(unameEdit.getText().toString(), pwdEdit.getText()
					.toString());

		}
	}

	/**
	 * 密码登录
	 * 
	 * @param view
	 */
	@OnClick(R.id.income_login_pwd_btn)
	public void pwdLogin(View view) {
		// The password login screen replaces this one; finish removes this activity from the back
		// stack.
		animStart(new Intent(IncomeLoginActivity.this, LognPwdActivity.class));
		finish();
	}

	/**
	 * 短信验证码登录
	 * 
	 * @param view
	 */
	@OnClick(R.id.income_login_msg_btn)
	public void msgLogin(View view) {
		otherLL.setVisibility(View.GONE);

		if (TextUtils.isEmpty(unameEdit.getText().toString())) {
			com.aldera.platform.util.T.s(context, "请输入账号");
		} else {
			Intent intent = new Intent(context, LoginVerifyActivity.class);
			// The verify screen's mode and the phone go through static fields set before the
			// start, not through intent extras.
			LoginVerifyActivity.flag = Const.FLAG_MSG_Login;
			Config.phone = unameEdit.getText().toString();

			animStart(intent);
		}
	}

	/**
	 * 注册
	 * 
	 * @param view
	 */
	@OnClick(R.id.income_login_signup_btn)
	public void doSignup(View view) {
		Intent intent = new Intent(context, SigninProtocolActivity.class);
		animStart(intent);
	}

	/**
	 * 忘记密码
	 * 
	 * @param view
	 */
	@OnClick(R.id.income_login_forget_txt)
	public void forgetPassword(View view) {
		Intent intent = new Intent(context, ForgetActivity.class);
		animStart(intent);
	}

	@Override
	public void onRelease() {

	}

	@Override
	public void onKeydown() {
		// The hardware back key and the title back button both close with the same exit animation.
		this.animFinish();
	}

	@OnClick(R.id.title_back_btn)
	public void onBack(View view) {
		this.animFinish();
	}

	@OnClick(R.id.title_right_txt)
	public void onRight(View view) {
		// The title's right text opens the same protocol screen as doSignup.
		Intent intent = new Intent(context, SigninProtocolActivity.class);
		animStart(intent);
	}

	@Override
	public void initialize() {
		// Registering here means faceLogin's request reports back to onBusinessResponse.
		loginModel = new LoginModel(context);
		loginModel.addBusinessResponseListener(this);

		// intMainAc calls LoginManager.clear after it starts MainActivity.
		LoginManager.getInstance().add(this);

		// Pre-fills the account with the phone that savePhone stored after an earlier successful
		// or verifying reply.
		String phone = PrefUtil.getPhone(this);
		if (!TextUtils.isEmpty(phone)) {
			unameEdit.setText(phone);
		}
	}

	/**
	 * Handles the reply to the face-token login started by choice-dialog option 1; on success it
	 * feeds intMainAc like the normal login path.
	 */
	private IBusinessResponseListener<String> resendResponseListenerFace = new IBusinessResponseListener<String>() {
		@Override
		public void onBusinessResponse(String result) {
			if (result.equals("error")) {
				com.aldera.platform.util.T.s(context, "网络错误, 请稍后重试");
			} else {
				String r = null;
				String err = null;
				String userstaus = null;
				String name = null;
				String type = null;
				String retry = null;

				try {

					// Only "r" is required. The other keys are optional and stay null when
					// missing. If "r" is missing, r stays null and the failure branch
					// finishes the activity.
					JSONObject jo = new JSONObject(result);
					// 请求返回码,1为失败， 0为成功
					r = jo.getString("r");
					// 错误原因
					err = jo.optString("err", null);
					// 用户状态
					userstaus = jo.optString("userstaus", null);
					name = jo.optString("name", null);

					type = jo.optString("type", null);

					retry = jo.optString("retry", null);

				} catch (Exception e) {
					e.printStackTrace();
				}
				if ("0".equals(r)) {
					// A missing or empty type becomes -1, which is not 0, so intMainAc saves the
					// info and opens MainActivity. For example, type "3" gives 3, and no type
					// gives -1.
					int typeInt = -1;
					if (!TextUtils.isEmpty(type)) {
						typeInt = Integer.parseInt(type);
					}
					// The token comes from Config.token, which the earlier login reply set, not
					// from this reply.
					LoginInfo info = new LoginInfo(Integer.parseInt(r),
							Config.token, err, name, userstaus, typeInt);
					Config.loginInfo = info;

					intMainAc(info);

				} else {
					// When err is missing, "" + null makes the toast read "null".
					Toast.makeText(IncomeLoginActivity.this, "" + err,
							Toast.LENGTH_SHORT).show();

					IncomeLoginActivity.this.finish();
				}

			}
		}
	};

	@Override
	public void onBusinessResponse(String result) {
		// Runs first for every reply, including "error", so the progress dialog never stays open.
		pd.dismiss();
		MLog.i("bbb", "---" + result);
		if (result.equals("error")) {
			com.aldera.platform.util.T.s(context, "访问错误，请稍后重试");
		} else {
			ResultInfo resultInfo = new Gson().fromJson(result,
					ResultInfo.class);
			MLog.i("bbb", "---" + resultInfo.getErr());
			// For r "1", the token and phone are stored for the next step. errcode then decides:
			// "1" opens SMS verify in face mode, "2" opens the choice dialog, "3" opens SMS login
			// verify, and any other value shows err after unicode-escape decoding.
			if (resultInfo.getR().equals("1")) {
				Config.token = resultInfo.getToken();
				Config.phone = unameEdit.getText().toString();

				PrefUtil.savePhone(context, Config.phone);

				if ("1".equals(resultInfo.getErrcode())) {// 需要短信验证

					Intent intent = new Intent(context,
							LoginVerifyActivity.class);
					intent.putExtra("flag", "msg_face");
					LoginVerifyActivity.flag = Const.FLAG_MSG_FACE;
					animStart(intent);

				} else if ("2".equals(resultInfo.getErrcode())) {

					showChoiceDilog();
				} else if ("3".equals(resultInfo.getErrcode())) {

					Intent intent = new Intent(context,
							LoginVerifyActivity.class);
					LoginVerifyActivity.flag = Const.FLAG_MSG_Login;
					animStart(intent);

				} else {
					com.aldera.platform.util.T.s(context,
							StringUtil.unicodeToString(resultInfo.getErr()));
				}

			} else if (resultInfo.getR().equals("0")) {
				// For r "0", the phone is saved so that initialize can pre-fill it next time.
				Config.phone = unameEdit.getText().toString();

				PrefUtil.savePhone(context, Config.phone);

				try {
					// A missing or non-numeric type throws here and lands in the catch, which
					// shows a toast instead of logging in.
					int r = Integer.parseInt(resultInfo.getR());
					int type = Integer.parseInt(resultInfo.getType());

					// The user status is passed as an empty string because this reply type is not
					// read for it.
					LoginInfo loginInfo = new LoginInfo(r,
							resultInfo.getToken(), resultInfo.getErr(),
							resultInfo.getName(), "", type);
					Config.loginInfo = loginInfo;

					intMainAc(loginInfo);
				} catch (Exception e) {
					com.aldera.platform.util.T.s(context,
							StringUtil.unicodeToString("Network异常"));
				}
			}
		}
	}

	/**
	 * Offered when errcode is "2". Index 0 opens SMS verification, 1 logs in with the stored face
	 * token, and 2 opens SMS verify in face mode after initialising the face SDK. Each choice
	 * first shows its label as a toast.
	 */
	public void showChoiceDilog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle("选择");
		final String[] cities = { "短信认证", "原设备认证", "重新绑定设备" };
		// 为列表框的每一项设置事件
		builder.setItems(cities, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(IncomeLoginActivity.this, cities[which],
						Toast.LENGTH_SHORT).show();

				if (which == 0) {// 短信认证

					Intent intent = new Intent(context,
							LoginVerifyActivity.class);
					LoginVerifyActivity.flag = Const.FLAG_MSG_Login;
					animStart(intent);
				} else if (1 == which) {
					// The face SDK is initialised before loginFace; the request sends the saved
					// face token together with the token from the previous reply.
					faceSdk = FaceApi.faceInit(IncomeLoginActivity.this, false);
					String facetoken = PrefUtil
							.getFaceTocken(IncomeLoginActivity.this);
					String token = Config.token;
					// The reply goes to resendResponseListenerFace, not to onBusinessResponse, so
					// pd is not involved.
					loginModel.loginFace(resendResponseListenerFace, facetoken,
							token);
				} else if (2 == which) {
					faceSdk = FaceApi.faceInit(IncomeLoginActivity.this, false);
					Intent intent = new Intent(context,
							LoginVerifyActivity.class);
					LoginVerifyActivity.flag = Const.FLAG_MSG_FACE;
					animStart(intent);
				}
			}
		});
		builder.show();
	}

	SignupModel signupModel;

	/**
	 * Requests the upload and verification status; the reply goes to
	 * getUploadInfoResponseListener.
	 */
	private void isUpLoad() {
		signupModel = new SignupModel(this);
		signupModel.getUploadPicInfo(getUploadInfoResponseListener);
	}

	private IBusinessResponseListener<String> getUploadInfoResponseListener = new IBusinessResponseListener<String>() {
		@Override
		public void onBusinessResponse(String result) {
			if (result.equals("error")) {
				com.aldera.platform.util.T.s(context, "访问错误，请稍后重试");
			} else {
				uploadInfo = new Gson().fromJson(result, UploadInfo.class);
				// r == 1 shows the server error. Otherwise iniMainAc2 gets true only when
				// verifystaus is "2" and idcardstaus is 2. For example, "2" with 1 gives false.
				if (uploadInfo.getR() == 1) {
					com.aldera.platform.util.T.s(context,
							StringUtil.unicodeToString(uploadInfo.getErr()));
				} else {
					try {
						if ("2".equals(uploadInfo.getVerifystaus())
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
	private UploadInfo uploadInfo;

	/**
	 * Reads loginInfo2, so it depends on intMainAc having run. It opens MainActivity only when
	 * type is non-zero and is is true; otherwise it shows the same two-button dialog as
	 * intMainAc's type 0 case.
	 */
	public void iniMainAc2(boolean is) {
		LoginInfo loginInfo = loginInfo2;
		Config.token = loginInfo.getToken();
		if (loginInfo.getType() != 0 && is) {

			// Either way the new info ends up saved; existing info is cleared first.
			LoginInfo dbLoginInfo = PrefUtil.getLoginToken(context);

			if (dbLoginInfo == null) {
				// 未设置过登录信息，重置信息
				PrefUtil.saveLoginInfo(context, loginInfo);

			} else {
				// 已有登录信息，先清除再保存
				PrefUtil.clearLoginInfo(context);
				PrefUtil.saveLoginInfo(context, loginInfo);
			}

			animStart(MainActivity.class);
			LoginManager.getInstance().clear();

		} else {
			// "完善资料" opens SignupBankActivity with tag "improve" and finishes this screen; "继续等待"
			// closes it with the exit animation.
			MasterDialog dialog = new MasterDialog.Builder(context)
					.setMessage(
							"1.您的账号可能未完善资料，请您继续完善资料\n"
									+ "2.您的账号正在审核中，请等待").setNegativeButton("完善资料", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(IncomeLoginActivity.this.context, SignupBankActivity.class);
									intent.putExtra("tag", "improve");
									IncomeLoginActivity.this.animStart(intent);
									dialog.dismiss();
									IncomeLoginActivity.this.finish();

								}
							}).setPositiveButton("继续等待", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();

									IncomeLoginActivity.this.animFinish();
								}
							}).create();
			dialog.show();
		}
	}

	/**
	 * Type 0 shows the profile-completion dialog. Any other type, including -1 from the face path,
	 * saves the login info and enters MainActivity.
	 */
	public void intMainAc(LoginInfo loginInfo) {
		Config.token = loginInfo.getToken();
		loginInfo2 = loginInfo;
		if (loginInfo.getType() == 0) {
			MasterDialog dialog = new MasterDialog.Builder(context).setMessage("1.您的账号可能未完善资料，请您继续完善资料\n" + "2.您的账号正在审核中，请等待").setNegativeButton("完善资料", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(IncomeLoginActivity.this.context, SignupBankActivity.class);
					intent.putExtra("tag", "improve");
					IncomeLoginActivity.this.animStart(intent);
					dialog.dismiss();
					IncomeLoginActivity.this.finish();
				}
			}).setPositiveButton("继续等待", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					IncomeLoginActivity.this.animFinish();
				}
			}).create();
			dialog.show();
		} else {
			LoginInfo dbLoginInfo = PrefUtil.getLoginToken(context);

			if (dbLoginInfo == null) {
				// 未设置过登录信息，重置信息
				PrefUtil.saveLoginInfo(context, loginInfo);

			} else {
				// 已有登录信息，先清除再保存
				PrefUtil.clearLoginInfo(context);
				PrefUtil.saveLoginInfo(context, loginInfo);
			}

			// After MainActivity starts, the LoginManager list that initialize added this activity
			// to is cleared.
			animStart(MainActivity.class);
			LoginManager.getInstance().clear();
		}
	}
}
