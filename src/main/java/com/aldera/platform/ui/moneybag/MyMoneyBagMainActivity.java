/*
 * Shows the wallet balance and user name, fetching them from the wallet endpoint on every resume
 * and keeping the parsed result in the static urgenEn. getData posts the current Config.token. A
 * successful reply replaces Config.token with the returned one and builds a fresh UrgentEntry. The
 * idle flag allows only one request at a time, and both callbacks reset it and dismiss the
 * progress dialog. The two pay buttons open MyMoneyBagActivity with a flag string, but only once
 * urgenEn has been filled by a successful load.
 */
package com.aldera.platform.ui.moneybag;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.Bank;
import com.aldera.platform.entity.UrgentEntry;
import com.aldera.platform.ui.Const;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.util.CommUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

@ActivityFeature(layout = R.layout.mymoneybagmain)
public class MyMoneyBagMainActivity extends MBaseActivity {

	public static String FLAG_BAG_NOMAL = "bag_nomal";
	public static String FLAG_BAG_URGEN = "bag_urgen";

	/**
	 * Static, so it outlives this instance; initialize clears it, so the pay buttons stay inert
	 * until this instance's first successful load.
	 */
	public static UrgentEntry urgenEn;

	@ViewInject(R.id.my_moneybag_username)
	TextView my_moneybag_username;// 用户名

	@ViewInject(R.id.mymoneybag_money)
	TextView mymoneybag_money;// 账户金额

	ProgressDialog progressDialog;
	/**
	 * True when no wallet request is in flight, so a resume during a request starts no second
	 * request and no second dialog.
	 */
	boolean idle = true;

	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);

		urgenEn = null;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 每次都加载数据

		getData();
	}

	@Override
	public void onRelease() {
		// The dialog exists only after the first getData call, hence the null check.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onKeydown() {
	}

	@OnClick(R.id.left_btn)
	public void onLeft(View v) {
		animFinish();
	}

	@OnClick(R.id.my_moneybag_nomal_pay)
	public void nomalPay(View v) {
		// Null until a reply with r equal to "0" has been parsed, so taps before that do nothing.
		if (urgenEn != null) {
			Intent intent = new Intent(MyMoneyBagMainActivity.this,
					MyMoneyBagActivity.class);
			intent.putExtra("flag", FLAG_BAG_NOMAL);
			animStart(intent);
		}
	}

	@OnClick(R.id.my_moneybag_urgen_pay)
	public void urgenPay(View v) {
		if (urgenEn != null) {
			Intent intent = new Intent(MyMoneyBagMainActivity.this,
					MyMoneyBagActivity.class);
			intent.putExtra("flag", FLAG_BAG_URGEN);
			animStart(intent);
		}
	}

	private void getData() {
		// 每次都加载
		if (idle) {
			idle = false;
			// 弹框
			progressDialog = ProgressDialog.show(
					MyMoneyBagMainActivity.this, "提示", "加载中...", false, true);
			// 获取钱包账户数据
			FinalHttp fh = new FinalHttp();
			AjaxParams params = new AjaxParams();
			// 发送令牌
			params.put("token", Config.token);

			// The dialog is cancelable by the user, but idle stays false until one of these
			// callbacks runs.
			fh.post(Const.URL_BAG_WALLET, params, new AjaxCallBack<Object>() {

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					// 去掉进度框
					progressDialog.dismiss();
					com.aldera.platform.util.T.s(MyMoneyBagMainActivity.this, "网络异常，请稍后再试");
					// Reset so the next onResume can retry.
					idle = true;

				}

				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);

					try {
						// 解锁
						idle = true;
						// 去掉进度框
						progressDialog.dismiss();

						// When this returns true the reply is not parsed at all; idle and the
						// dialog were already reset above.
						boolean sentToLogin = CommUtil.isGoToLogin((String) t, MyMoneyBagMainActivity.this);
						if (!sentToLogin) {
							// 返回数据含有令牌，不写入日志
							Log.e("Tester", "钱包返回数据");
							JSONObject json = new JSONObject((String) t);
							String r = json.getString("r");
							String err = json.getString("err");
							if ("0".equals(r)) {
								// 初始化
								UrgentEntry entry = new UrgentEntry();
								// 获取当时的急速到账信息
								try {
									// The urgent block is optional: if it or any of its three
									// fields is missing, the inner catch leaves those fields unset
									// and parsing goes on.
									JSONObject urgent = json.getJSONObject("urgent");
									String rate_money = urgent.getString("rate_money");
									String min_money = urgent.getString("min_money");
									String linit_money = urgent.getString("linit_money");
									// 获取数据成功
									entry.setRate_money(rate_money);
									entry.setMin_money(min_money);
									entry.setLinit_money(linit_money);
								} catch (Exception e) {
								}

								if (json.has("name")) {
									entry.setName(json.getString("name"));
								}

								if (json.has("user")) {
									entry.setUser(json.getString("user"));
								}

								// 保存当前的token值
								Config.token = json.getString("token");
								// 获取当前的金额，手续费和限制金额
								JSONObject wallet = json.getJSONObject("wallet");
								String money = wallet.getString("money");
								String fee = wallet.getString("fee");
								String limit = wallet.getString("limit");
								// 设置账户金额
								entry.setMoney(money);
								entry.setFee(fee);
								entry.setLimit(limit);
								// 该用户的银行列表
								JSONArray bankjsonArray = json.getJSONArray("bank");
								// 只保留最后一条
								Bank bank = new Bank();
								// Every pass writes into the same Bank object, so only the last
								// array entry survives: for two cards A then B the entry ends up
								// with B's fields, and an empty array leaves a Bank with nothing
								// set.
								for (int i = 0; i < bankjsonArray.length(); i++) {

									JSONObject json1 = bankjsonArray.getJSONObject(i);
									String bankname = json1.getString("bankname");
									String card = json1.getString("card");
									String city = json1.getString("city");
									String ince = json1.getString("ince");
									int bankid = json1.getInt("bankid");

									bank.setBankname(bankname);
									bank.setCard(card);
									bank.setCity(city);
									bank.setInce(ince);
									bank.setBankid(bankid);
								}
								entry.setBank(bank);
								urgenEn = entry;

								// 获取数据成功
								mymoneybag_money.setText(urgenEn.getMoney() + "元");
								my_moneybag_username.setText(urgenEn.getName());
							} else {
								// A non-zero r only shows the server's err text; urgenEn is left
								// unchanged.
								com.aldera.platform.util.T.s(context, err + "");
							}
						}
					} catch (Exception e) {
						// A partly built entry is discarded; urgenEn keeps its earlier value.
						com.aldera.platform.util.T.s(
								MyMoneyBagMainActivity.this, "数据异常，请稍后再试");

					}
				}
			});
		}

	}

}
