/*
 * Runs the personal-center screen: tap handlers open related screens, load payout channels so the
 * user can pick and save a default one, check real-name verification, and log out. For channels,
 * tdSet asks gateModel for the list, onBusinessResponse parses it into resultInfo, picks the
 * starting index into current and builds the channel dialog, the picker listener moves current,
 * and the dialog's confirm button sends that channel's id to setDefault. Every request shows a
 * progress dialog in pd, and each response path dismisses it. Successful responses store the token
 * they return in Config.token for later requests. initialize must run before any tap, because it
 * creates gateModel.
 */
package com.aldera.platform.ui.help;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.GateInfo;
import com.aldera.platform.entity.MGateInfo;
import com.aldera.platform.entity.ResultInfo;
import com.aldera.platform.model.GateModel;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.ui.Const;
import com.aldera.platform.ui.add.MLog;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.credit.CreditPayPwdActivity;
import com.aldera.platform.ui.login.ManagerPwdActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.ui.signup.SignupBankActivity;
import com.aldera.platform.util.PrefUtil;
import com.aldera.platform.util.StringUtil;
import com.aldera.platform.util.T;
import com.aldera.platform.widget.MasterDialogRenSucc;
import com.aldera.platform.widget.MasterGateDialog;
import com.util.CommUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 个人中心
 */
@ActivityFeature(layout = R.layout.activity_geren_zhongxin)
public class GeRenZhongXinActivity extends MBaseActivity implements IBusinessResponseListener<String> {

	/**
	 * Filled once in initialize with the logged-in account name.
	 */
	@ViewInject(R.id.profile_uname_txt)
	private TextView unameTxt;
	/**
	 * Holds the latest progress dialog; each request replaces it, and the matching response or
	 * failure callback dismisses it.
	 */
	private ProgressDialog pd;
	private GateModel gateModel;
	/**
	 * Channel dialog built in onBusinessResponse; the picker below writes its choice into this
	 * dialog's title and message views.
	 */
	private MasterGateDialog dialog;
	/**
	 * Last parsed channel list, shared by the picker and the confirm button so their indexes refer
	 * to the same paygate entries.
	 */
	private MGateInfo resultInfo;
	private String[] titles = null;
	/**
	 * Rebuilds items from resultInfo each time it opens, so item index i is always paygate index
	 * i.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(final View arg0) {
			List<String> listTitles = new ArrayList<String>();
			items = new String[resultInfo.getPaygate().size()];
			for (int i = 0; i < resultInfo.getPaygate().size(); i++) {
				items[i] = resultInfo.getPaygate().get(i).getName();
			}
			AlertDialog dia = new AlertDialog.Builder(context).setTitle("选择通道").setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int which) {
					GeRenZhongXinActivity.this.dialog.getMessageTitleTxtView().setText(items[which].toString());
					// Same text layout as in onBusinessResponse; speed 0 shows same-day arrival,
					// and any other value shows next-day.
					String message = "余额:￥" + resultInfo.getPaygate().get(which).getMoney() + "\n提现费用:" + resultInfo.getPaygate().get(which).getCleaning() + "\n单笔提现上限:"
							+ resultInfo.getPaygate().get(which).getLimit() + "\n单笔交易上限:" + resultInfo.getPaygate().get(which).getPaylimit() + "\n单卡当日交易上限:"
							+ resultInfo.getPaygate().get(which).getDaylimit() + "\n到账时间:"
							+ (resultInfo.getPaygate().get(which).getSpeed() == 0 ? "当日到账" : "次日到账");
					GeRenZhongXinActivity.this.dialog.getMessageTxt().setText(message);
					// Stores the picked index, which the channel dialog's confirm button later
					// saves as the default.
					current = which;
					// This dialog is the picker passed in as the parameter, which hides the
					// activity's dialog field of the same name.
					dialog.dismiss();
				}
			}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int which) {
				}
			}).create();
			dia.show();

		}
	};
	/**
	 * Index into resultInfo's paygate list of the channel currently shown in the channel dialog.
	 */
	private int current = 0;
	private String[] items;

	/**
	 * Handles the save-default reply: the literal "error" means the request failed, and
	 * CommUtil.isGoToLogin may take over by sending the user to log in. Otherwise r equal to "1"
	 * shows the decoded err text, and any other r counts as success.
	 */
	private IBusinessResponseListener<String> setDefaultResponseListener = new IBusinessResponseListener<String>() {
		public void onBusinessResponse(final String result) {
			pd.dismiss();
			if (result.equals("error")) { // 错误
				T.s(context, "访问错误，请稍后重试");
			} else {// 访问成功
				boolean sentToLogin = CommUtil.isGoToLogin(result, GeRenZhongXinActivity.this);
				if (!sentToLogin) {
					// 解析json数据
					ResultInfo info = new Gson().fromJson(result, ResultInfo.class);
					if ("1".equals(info.getR())) { // 失败
						T.s(context, StringUtil.unicodeToString(info.getErr()));
					} else {
						// A successful save returns a new token, which replaces the stored one for
						// the next request.
						Config.token = info.getToken();
						T.s(context, "设置默认通道成功");
					}

				}

			}
		}
	};

	@OnClick(R.id.profile_service)
	public void mservice(View v) {
		animStart(new Intent(this, HelpMService.class));
	}

	/**
	 * 提现通道设置
	 */
	@OnClick(R.id.profile_tongdao)
	public void tdSet(final View v) {
		pd = ProgressDialog.show(context, "提示您", "正在加载数据...", false);
		// The reply comes back to this activity's own onBusinessResponse.
		gateModel.getGateList(this);
	}

	@OnClick(R.id.profile_bankcard)
	public void zhifuPwd(final View v) {
		// The stored phone number is passed to the pay-password screen under the "mobile" key.
		String phone = PrefUtil.getPhone(this);
		Intent in = new Intent(this, CreditPayPwdActivity.class);
		in.putExtra("mobile", phone);
		animStart(in);
	}

	/**
	 * 二维码
	 */
	@OnClick(R.id.profile_erweima)
	public void erWeiMa(final View v) {
		Intent intent = new Intent(context, HelpErWeiActy.class);
		animStart(intent);
	}

	/**
	 * 修改密码
	 * 
	 * @param v
	 */
	@OnClick(R.id.profile_pwd)
	public void pwdSet(final View v) {
		Intent intent = new Intent(context, ManagerPwdActivity.class);
		animStart(intent);
	}

	/**
	 * 银行卡信息
	 * 
	 * @param v
	 */
	@OnClick(R.id.profile_bankinfo)
	public void setBankInfo(final View v) {
		Intent intent = new Intent(context, SignupBankActivity.class);
		// The "improve" tag is passed as an extra to the bank-card screen.
		intent.putExtra("tag", "improve");
		animStart(intent);
	}

	/**
	 * 实名认证
	 */
	@OnClick(R.id.profile_bindingcard)
	public void mRenZheng(final View v) {
		isRenZheng();
	}

	/**
	 * Posts the current token to Const.URL_RPISTAUS. If r is "0" it shows an already-verified
	 * dialog. If r is "1" it opens HelpRenZhengActy with the user's fields from "result". Any
	 * other r shows err, or a generic message when err is absent.
	 */
	private void isRenZheng() {
		pd = ProgressDialog.show(this, "提示", "加载中...", false, true);
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("token", Config.token);
		fh.post(Const.URL_RPISTAUS, params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(final Throwable t, final int errorNo, final String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				T.s(GeRenZhongXinActivity.this, "网络异常请稍后再试!");
				GeRenZhongXinActivity.this.pd.dismiss();
			}

			@Override
			public void onSuccess(final Object t) {
				super.onSuccess(t);
				try {
					// The progress dialog is dismissed first, so it still closes if the parsing
					// below throws.
					pd.dismiss();
					boolean sentToLogin = CommUtil.isGoToLogin((String) t, GeRenZhongXinActivity.this);
					if (!sentToLogin) {
						MLog.i("是否实名" + t);
						JSONObject jo = new JSONObject((String) t);
						// getString throws when "r" is missing; the catch below then shows the
						// network message.
						String r = jo.getString("r");
						if ("0".equals(r)) {
							String token = jo.getString("token");
							// The token is replaced only when the reply carries a non-empty one,
							// so an empty value keeps the previous token.
							if (!TextUtils.isEmpty(token)) {
								Config.token = token;
							}
							// 已实名认证
							MasterDialogRenSucc dialog = new MasterDialogRenSucc.Builder(GeRenZhongXinActivity.this).setMessage("你已实名认证")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(final DialogInterface dialog, final int which) {
											dialog.dismiss();
										}
									}).create();
							dialog.show();
						} else if ("1".equals(r)) {
							// 未实名，跳转页面
							String token = jo.getString("token");
							if (!TextUtils.isEmpty(token)) {
								Config.token = token;
							}
							Intent intent = new Intent(context, HelpRenZhengActy.class);
							JSONObject joo = jo.getJSONObject("result");
							String user_name = joo.getString("user_name");
							String user_mobile = joo.getString("user_mobile");
							String idcard_no = joo.getString("idcard_no");
							String bank_creditcard = joo.getString("bank_creditcard");
							// bank_name is optional. The four fields above it are required, and a
							// missing one throws, so no screen opens.
							if (joo.has("bank_name")) {
								String bank_name = joo.getString("bank_name");
								intent.putExtra("bank_name", bank_name);
							}

							intent.putExtra("user_name", user_name);
							intent.putExtra("user_mobile", user_mobile);
							intent.putExtra("idcard_no", idcard_no);
							intent.putExtra("bank_creditcard", bank_creditcard);
							animStart(intent);
						} else {
							if (jo.has("err")) {
								String err = jo.getString("err");
								T.s(GeRenZhongXinActivity.this, err + "");
							} else {
								T.s(GeRenZhongXinActivity.this, "数据异常,请稍后再试");
							}

						}
					}

				} catch (Exception e) {
					// Covers cast, JSON and missing-field errors alike with one message.
					T.s(GeRenZhongXinActivity.this, "网络异常请稍后再试!");
				}
			}

		});

	}

	// 定义退出方法
	@OnClick(R.id.profile_exit)
	public void exit(final View v) {
		// Logout clears the saved login, the in-memory login info and the token, then closes this
		// screen. ActivityManager.exit then handles every activity registered with it.
		PrefUtil.clearLoginInfo(context);
		Config.loginInfo = null;
		Config.token = null;
		animFinish();
		ActivityManager.getInstance().exit();
	}

	@Override
	public void onKeydown() {
		// Hardware back behaves like the nav back button: it reports RESULT_OK and closes.
		setResult(RESULT_OK);
		animFinish();
	}

	@Override
	public void initialize() {
		// Registering here lets logout's ActivityManager exit reach this screen.
		ActivityManager.getInstance().add(this);
		// Config.loginInfo must already be set when this screen opens.
		unameTxt.setText("账户名:" + Config.loginInfo.getName());
		gateModel = new GateModel(context);
	}

	@Override
	public void onRelease() {

	}

	@OnClick(R.id.nav_back_btn)
	public void onBack(final View v) {
		setResult(RESULT_OK);
		animFinish();
	}

	@Override
	public void onBusinessResponse(final String result) {
        pd.dismiss();
        // The model reports a failed request as the literal string "error" instead of JSON.
        if (result.equals("error")) { // 错误
            T.s(context, "访问错误，请稍后重试");
        } else {// 访问成功
            resultInfo = new Gson().fromJson(result, MGateInfo.class);
            GateInfo gateInfo = null;
            // 解析json数据
            if (resultInfo.getR() == 1) { // 失败
                T.s(context, StringUtil.unicodeToString(resultInfo.getErr()));
                return;
            } else if (resultInfo.getR() == 0) {
                // current ends as the index of the first gate whose def is 1, or 0 if none is. The positive button
                // later saves the gate at this index.
                current = 0;
                for (GateInfo temp : resultInfo.getPaygate()) {
                    if (temp.getDef() == 1) {
                        gateInfo = temp;
                        break;
                    } else {
                        current++;
                    }
                }
                // With no def of 1 the loop runs past the end; for example, defs [0,0,0] leave
                // current at 3, so it is reset to 0 with the first gate. With [0,1,0] the loop
                // stops with current 1.
                if (gateInfo == null && resultInfo.getPaygate().size() > 0) {
                    gateInfo = resultInfo.getPaygate().get(0);
                    current = 0;
                }
                // The token is stored before the empty-list check, so an empty channel list still
                // updates it.
                Config.token = resultInfo.getToken();
                // gateInfo is still null here only when the paygate list is empty.
                if (gateInfo == null) {
                    T.s(context, "数据异常,请稍后再试");
                    return;
                }
                String message = "余额:￥" + gateInfo.getMoney() + "\n提现费用:" + gateInfo.getCleaning() + "\n单笔提现上限:" + gateInfo.getLimit() + "\n单笔交易上限:"
                        + gateInfo.getPaylimit() + "\n单卡当日交易上限:" + gateInfo.getDaylimit() + "\n到账时间:"
                        + (gateInfo.getSpeed() == 0 ? "当日到账" : "次日到账");
                // The spinner listener opens the picker that changes the shown channel and
                // current.
                dialog = new MasterGateDialog.Builder(context).setMessage(message).setSpinnerListener(onClickListener)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                pd = ProgressDialog.show(context, "提示您", "正在处理数据...", false);
                                // Saves whichever channel current points at when confirm is
                                // pressed, which is either the first pick or the latest one from
                                // the picker.
                                gateModel.setDefault(setDefaultResponseListener, resultInfo.getPaygate().get(current).getPaygateid() + "");
                            }
                        }).create();
                dialog.getMessageTitleTxtView().setText(gateInfo.getName() + "");
                dialog.show();
            } else {
                T.s(this, "网络异常,请稍后再试");
            }
        }
	}
}
