/*
 * Shows the details of a finished transaction, taken from the launching Intent's string extras,
 * and lets the user save a screenshot or upload one as a voucher. initialize registers the screen
 * with ActivityManager, fills the text views and keeps the transaction number in a field that the
 * upload later sends. The voucher button asks the user to confirm a fee. It then takes a
 * screenshot, compresses it and posts it with the shared Config.token. On success it stores the
 * returned token, closes every tracked activity and opens MainActivity.
 */
package com.aldera.platform.ui.security;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.ui.MainActivity;
import com.aldera.platform.ui.add.ScreenShot;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.BmpUtil;
import com.aldera.platform.widget.MasterDialog;
import com.util.CommUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

@ActivityFeature(layout = R.layout.securrty_nana_succ)
public class SecurityMannager4Succ extends MBaseActivity {

	@ViewInject(R.id.sns_no)
	TextView sns_no;
	@ViewInject(R.id.sns_phone)
	TextView sns_phone;
	@ViewInject(R.id.sns_money)
	TextView sns_money;
	@ViewInject(R.id.sns_name)
	TextView sns_name;
	@ViewInject(R.id.sns_state)
	TextView sns_state;
	@ViewInject(R.id.sns_time)
	TextView sns_time;
	@ViewInject(R.id.sns_beizhu)
	TextView sns_beizhu;
	@ViewInject(R.id.sns_num)
	TextView sns_num;

	/**
	 * Set from the "no" extra in initialize and sent as the "no" parameter of the voucher upload,
	 * so initialize must run before any upload.
	 */
	String no;
	/**
	 * Created only once the screenshot callback fires, and dismissed in both the failure and the
	 * success path of the upload.
	 */
	ProgressDialog pd;

	@OnClick(R.id.m_title_left_btn)
	public void m_title_left_btn(View v) {
		animFinish();
	}

	@OnClick(R.id.phone_charge_succ_save)
	public void phone_charge_succ_save(View v) {
		ScreenShot.shoot(this);
	}

	@OnClick(R.id.phone_charge_succ_bt)
	public void phone_charge_succ_bt(View v) {
		animFinish();
	}

	@Override
	public void onRelease() {

	}

	@Override
	public void onKeydown() {

	}

	@Override
	public void initialize() {
		// Registration lets ActivityManager.exit() close this screen together with the others
		// after a successful upload.
		ActivityManager.getInstance().add(this);
		no = getIntent().getStringExtra("no");
		String phone = getIntent().getStringExtra("phone");
		String money = getIntent().getStringExtra("money");
		String name = getIntent().getStringExtra("name");
		String time = getIntent().getStringExtra("time");
		String text = getIntent().getStringExtra("text");
		String num =getIntent().getStringExtra("num");
		
		sns_no.setText(no);
		sns_phone.setText(phone);
		sns_money.setText(money);
		sns_name.setText(name);
		// The state text is fixed and does not come from the Intent.
		sns_state.setText("交易成功");
		sns_time.setText(time);
		sns_beizhu.setText(text);
		sns_num.setText(num);
		
	}
	
	/**
	 * 获取系统时间
	 * 
	 * @return
	 */
	public static String getMyDayStr() {
		// The pattern keeps only minutes, and the current time comes from Calendar in the device's
		// default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar c = Calendar.getInstance();
		java.util.Date now = c.getTime();
		return sdf.format(now);
	}
	
	@OnClick(R.id.zhuan_give_succ_pingz)
	public void zhuan_give_succ_pingz(View v) {
		// The negative button gets no listener. Only the positive button starts the screenshot and
		// the upload.
		MasterDialog dialog = new MasterDialog.Builder(context)
				.setTitle("提示您").setMessage("保全需要5元手续费?")
				.setNegativeButton("取消", null)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The upload is built inside the callback because the image path is only
						// known once the screenshot has been taken.
						ScreenShot.shootCallBack(SecurityMannager4Succ.this,
								new ScreenShot.MCallBack() {

									@Override
									public void callBack(final String path) {
										pd = ProgressDialog.show(context,
												"提示您", "正在上传凭证信息", false);

										// The compressed copy at the returned path is sent, not
										// the original screenshot.
										String pathCompress = BmpUtil
												.compressByScale(path);

										FinalHttp fh = new FinalHttp();
										AjaxParams params = new AjaxParams();
										params.put("no", no);
										params.put("no_type", "9");
										params.put("paygateid", "0");
										params.put("token", Config.token);
										// If attaching the file throws, the exception is printed
										// and the request is still posted, without the file.
										try {
											params.put("file", new File(
													pathCompress));
										} catch (Exception e) {
											e.printStackTrace();
										}
										fh.post("https://api.app.example/v2/?method=voucher",params,new AjaxCallBack<Object>() {
													@Override
													public void onFailure(
															Throwable t,
															int errorNo,
															String strMsg) {
														super.onFailure(t,
																errorNo,
																strMsg);
														pd.dismiss();
														com.aldera.platform.util.T.s(
																SecurityMannager4Succ.this,
																"网络异常");
													}

													@Override
													public void onSuccess(
															Object t) {
														super.onSuccess(t);
														try {
															pd.dismiss();
															// When isGoToLogin returns true, the body is not
															// parsed any further and no result message is shown.
															boolean sentToLogin = CommUtil
																	.isGoToLogin(
																			(String) t,
																			SecurityMannager4Succ.this);
															if (!sentToLogin) {
																JSONObject jo = new JSONObject(
																		(String) t);
																String r = jo.getString("r");
																// "r" equal to "0" means success. A missing "token"
																// is swallowed by the inner catch, so Config.token
																// keeps its previous value.
																if ("0".equals(r)) {
																	try {
																		String token = jo
																				.getString("token");
																		Config.token = token;
																	} catch (Exception e) {
																	}
																	com.aldera.platform.util.T
																			.s(
																					SecurityMannager4Succ.this,
																					"上传成功");
																	// Tracked activities are closed first, then
																	// MainActivity is started from this one.
																	ActivityManager
																			.getInstance()
																			.exit();
																	animStart(new Intent(
																			SecurityMannager4Succ.this,
																			MainActivity.class));
																} else {
																	// A failure reply without "err" throws into the
																	// outer catch and shows the network-error message
																	// instead.
																	String err = jo
																			.getString("err");
																	com.aldera.platform.util.T
																			.s(
																					SecurityMannager4Succ.this,
																					String.valueOf(err));
																}
															}
														} catch (Exception e) {
															// Casting or JSON errors end here and show the same
															// message as a network failure.
															e.printStackTrace();
															com.aldera.platform.util.T.s(
																	SecurityMannager4Succ.this,
																	"网络异常");
														}
													}
												});
									}
								});
					}
				}).create();
		dialog.show();
	}

	
}
