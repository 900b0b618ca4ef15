/*
 * Lets the user transfer money to a recipient whose phone, and optionally name and price, arrive
 * as Intent extras. initialize reads the extras, builds the gate-picker dialog and requests the
 * gate list, and it asks the server for the name when none was passed. On confirm, the amount and
 * the chosen gate are checked. Then isSetPwd asks whether a pay password exists: if not, the
 * password screen opens; if so, a confirmation dialog runs sureBt to post the transfer. The
 * paygateid field links gate loading, the picker's click handler and the transfer post, and every
 * request shows and dismisses the one progress dialog pd.
 */
package com.aldera.platform.ui.zhuanpay;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.GateMEntry;
import com.aldera.platform.ui.Const;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.credit.CreditPayPwdActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.HardwareUtil;
import com.aldera.platform.util.PrefUtil;
import com.aldera.platform.util.T;
import com.aldera.platform.widget.MasterDialog;
import com.aldera.platform.widget.MasterListViewDialog;
import com.aldera.platform.widget.MasterZhuanPayDialog;
import com.util.CommUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

@ActivityFeature(layout = R.layout.zhuan_give_ac)
public class ZhuanGiveActivity extends MBaseActivity {
	@ViewInject(R.id.zhuan_give_name)
	TextView zhuan_give_name;
	@ViewInject(R.id.zhuan_give_phone)
	TextView zhuan_give_phone;
	@ViewInject(R.id.zhuan_give_ac_money)
	EditText zhuan_give_ac_money;
	@ViewInject(R.id.zhuan_give_ac_beizhu)
	EditText zhuan_give_ac_beizhu;
	@ViewInject(R.id.zhuan_give_ac_pwd)
	EditText zhuan_give_ac_pwd;
	@ViewInject(R.id.collection_rate_txt)
	TextView collection_rate_txt;
	@ViewInject(R.id.phone_charge_money)
	TextView phone_charge_money;
	@ViewInject(R.id.zhuan_give_ac_sure)
	TextView zhuan_give_ac_sureBt;

	/**
	 * Created and displayed by ProgressDialog.show in initialize. Each request method shows it
	 * again and dismisses it in both callbacks, so overlapping requests share one dialog and the
	 * first to finish hides it.
	 */
	private ProgressDialog pd;

	private LayoutInflater inflater;
	/**
	 * Gate picker built in initialize over adapter. chooseRate opens it only after gateList holds
	 * at least one entry.
	 */
	private MasterListViewDialog dialog;
	private RateAdapter adapter;
	/**
	 * Stays null until a gate response succeeds without redirecting to login. It is replaced by a
	 * fresh list before parsing, so a parse failure leaves only the entries added before the
	 * failing one.
	 */
	private ArrayList<GateMEntry> gateList;
	/**
	 * Taken from the "name" extra, or filled in by the fromPhoneGetName response when that extra
	 * is empty.
	 */
	private String MName ;
	private String MPhone ;

	/**
	 * Set either by the default gate in getGateData or by onitem. While it is empty,
	 * zhuan_give_ac_sure refuses to go on.
	 */
	private String paygateid;
	/**
	 * The only value the shown code checks is "huisuo_to_dianpu". It makes initialize prefill the
	 * note and compute the amount from price and quantity.
	 */
	String flag ;

	@Override
	public void onRelease() {

	}

	@Override
	public void onKeydown() {

	}

	@OnClick(R.id.m_title_left_btn)
	public void m_title_left_btn(View v) {
		animFinish();
	}

	/**
	 * Opens the pay-password screen for the stored phone. If no phone is stored, the tap does
	 * nothing.
	 */
	@OnClick(R.id.zhuan_give_ac_pwd_r)
	public void zhuan_give_ac_pwd_r(View v) {
		String ss = PrefUtil.getPhone(ZhuanGiveActivity.this);
		if (!TextUtils.isEmpty(ss)) {
			Intent in = new Intent(ZhuanGiveActivity.this,
					CreditPayPwdActivity.class);
			in.putExtra("mobile", ss);
			animStart(in);
		}
	}

	/**
	 * Checks the amount first and the gate second. An empty password is only caught later in
	 * isSetPwd, after the server reports that a password exists. Name and phone are taken from the
	 * fields now and passed along unchanged.
	 */
	@OnClick(R.id.zhuan_give_ac_sure)
	public void zhuan_give_ac_sure(View v) {
		final String SMoney = zhuan_give_ac_money.getText().toString();
		final String SName = MName;
		final String Sphone = MPhone;
		final String paypwd = zhuan_give_ac_pwd.getText().toString();
		if (TextUtils.isEmpty(SMoney)) {
			T.s(this, "请输入转款金额");
		} else if (TextUtils.isEmpty(paygateid)) {
			T.s(this, "请先选择通道");
		} else {
			isSetPwd(SMoney, SName, Sphone, paypwd);
		}
	}

	/**
	 * Server check before any transfer. When "r" is "0" and the status key is "0", no password is
	 * set, so CreditPayPwdActivity opens with the returned mobile. Any other status needs a typed
	 * password and then the confirmation dialog. A nonzero "r" shows err as a toast.
	 */
	private void isSetPwd(final String SMoney, final String SName,
			final String Sphone, final String paypwd) {
		pd.show();
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("token", Config.token);
		fh.post(Const.URL_CREDIT_GIVE_ISSETPWD, params,
				new AjaxCallBack<Object>() {
					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						T.s(ZhuanGiveActivity.this,
								"网络异常,请稍后再试!");
						pd.dismiss();
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						pd.dismiss();
						// When isGoToLogin returns true, the rest of the response is skipped.
						boolean sentToLogin = CommUtil.isGoToLogin((String) t,
								ZhuanGiveActivity.this);
						if (!sentToLogin) {
							String r;
							try {
								String s = (String) t;
								JSONObject jo = new JSONObject(s);
								// getString throws when a key is missing, and the catch below then
								// shows the generic network toast.
								r = jo.getString("r");
								final String err = jo.getString("err");
								if ("0".equals(r)) {
									String staus = jo.getString("staus");
									if ("0".equals(staus)) {
										String mobile = jo.getString("mobile");
										Intent in = new Intent(
												ZhuanGiveActivity.this,
												CreditPayPwdActivity.class);
										in.putExtra("mobile", mobile);
										animStart(in);
									} else {

										// With an empty password, only a toast appears. No dialog
										// opens and nothing is posted.
										if (TextUtils.isEmpty(paypwd)) {
											T.s(
													ZhuanGiveActivity.this,
													"请先输入支付密码");
										} else {
											// The confirmation shows amount, name and phone. Only
											// the positive button leads to sureBt; cancel just
											// closes the dialog.
											MasterZhuanPayDialog dialog = new MasterZhuanPayDialog.Builder(
													context)
													.setTitle(
															("请仔细核对收款人姓名及手机号"))
													.setMessage(
															("转款金额：" + SMoney
																	+ "元"
																	+ "\n"
																	+ "收款姓名：" + SName),
															("   收款手机号：" + Sphone))
													.setNegativeButton(
															"取消",
															new DialogInterface.OnClickListener() {

																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	dialog.dismiss();

																}
															})
													.setPositiveButton(
															"确定",
															new DialogInterface.OnClickListener() {

																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {

																	// Repeat taps are guarded inside sureBt by
																	// canSubmit, not here.
																	sureBt(SMoney,
																			Sphone,
																			paypwd);
																	dialog.dismiss();

																}
															}).create();
											dialog.show();
										}

									}
								} else {
									T.s(ZhuanGiveActivity.this,
											err);
								}

							} catch (Exception e) {
								Toast.makeText(ZhuanGiveActivity.this,
										"网络异常,请稍后再试!", Toast.LENGTH_SHORT) .show();
							}
						}
					}
				});

	}

	/**
	 * The order of steps matters. adapter and dialog must exist before getGateData, because its
	 * callback calls adapter.notifyDataSetChanged. pd must exist before getGateData and
	 * fromPhoneGetName call pd.show.
	 */
	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
		 flag=getIntent().getStringExtra("flag");
		inflater = LayoutInflater.from(this);
		adapter = new RateAdapter();
		dialog = new MasterListViewDialog.Builder(context).setTitle("请选择通道")
				.setNegativeButton("取消", null).setListAdapter(adapter)
				.setOnItemClickListener(onitem).create();

		pd = ProgressDialog.show(context, "提示您", "正在获取数据...", false);

		getGateData();

		// May be null. The amount field is prefilled only when the price is non-empty.
		String price = getIntent().getStringExtra("price");

		MName = getIntent().getStringExtra("name");
		MPhone = getIntent().getStringExtra("phone");
		zhuan_give_phone.setText("收款人手机号：" + MPhone);
		if (!TextUtils.isEmpty(price))
			zhuan_give_ac_money.setText(price);
		// The server name lookup runs only when no name extra was passed.
		if (TextUtils.isEmpty(MName)) {
			fromPhoneGetName();

		} else {
			zhuan_give_name.setText("收款人姓名：" + MName);
		}
		
		// The note becomes goodname + "x" + num and the amount becomes price times num. Any
		// failure is swallowed and leaves the amount as the raw price or empty; this includes a
		// null price and a num that is not an integer.
		if ("huisuo_to_dianpu".equals(flag)) {
			String goodname= getIntent().getStringExtra("goodname");
			String num= getIntent().getStringExtra("num");
			zhuan_give_ac_beizhu.setText(goodname+"x"+num);
			try {
				// Example: price "12.50" and num "3" give 37.50. stripTrailingZeros turns that
				// into 37.5 with scale 1, and the field shows "37.5".
				BigDecimal priceF =new BigDecimal(price.trim());
				int numI =Integer.parseInt(num);
				BigDecimal total =priceF.multiply(BigDecimal.valueOf(numI)).stripTrailingZeros();
				// stripTrailingZeros can give a negative scale. For example, 10 times 2 becomes
				// 2E+1 with scale -1. Math.max forces scale 1, so the field shows "20.0".
				zhuan_give_ac_money.setText(total.setScale(Math.max(total.scale(), 1)).toPlainString());
			} catch (Exception e) {
			}
			
		}
		
		
	}
	
	

	/**
	 * Posts MPhone and, when "r" is "0", stores the returned name in MName and shows it. If the
	 * returned name is empty, a data-error toast appears instead.
	 */
	private void fromPhoneGetName() {
		pd.show();
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("mobile", MPhone);
		fh.post("https://api.payapp.example/v2/?method=mobile", params,
				new AjaxCallBack<Object>() {
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						T.s(ZhuanGiveActivity.this, "网络异常,请稍后再试!");
						pd.dismiss();
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						pd.dismiss();
						try {
							boolean sentToLogin = CommUtil.isGoToLogin((String) t,
									ZhuanGiveActivity.this);
							if (!sentToLogin) {
								JSONObject json;
								json = new JSONObject((String) t);
								String r = json.getString("r");
								String err = json.getString("err");
								if ("0".equals(r)) {
									// MName is assigned before the emptiness check, so the
									// confirmation dialog later uses whatever the server returned.
									MName = json.getString("name");
									if (!TextUtils.isEmpty(MName)) {
										zhuan_give_name.setText("收款人姓名："
												+ MName);
									} else {
										T.s(context,
												"数据异常，请稍后再试");
									}
								} else {
									T
											.s(context, "" + err);
								}
							}
						} catch (Exception e) {
							T.s(context, "网络异常,请稍后再试!");
						}

					}
				});

	}

	/**
	 * Does nothing until at least one gate has loaded.
	 */
	@OnClick(R.id.zhuan_give_ac_gate)
	public void chooseRate(View view) {

		if (gateList != null && gateList.size() > 0) {
			dialog.show();
		}

	}

	/**
	 * Uses position directly as an index into gateList, since the adapter's count and items mirror
	 * that list.
	 */
	AdapterView.OnItemClickListener onitem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			whichGate = position;
			collection_rate_txt.setText(gateList.get(position).getName());
			phone_charge_money.setText(gateList.get(position).getMoney()
					+ "元");
			paygateid = gateList.get(position).getPaygateid();
			dialog.dismiss();
			System.out.println("====arg2=" + position);
			System.out.println("====whichGate=" + whichGate);
		}
	};

	/**
	 * Index of the selected gate, written by the default selection and by onitem. In the shown
	 * code it is only printed.
	 */
	int whichGate = 0;

	/**
	 * Sends the token, client "0" and the app version name, then fills gateList and picks the
	 * default gate.
	 */
	private void getGateData() {
		pd.show();
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("token", Config.token);
		params.put("client", "0");
		params.put("version", HardwareUtil.getVersionName(context));
		fh.post(Const.URL_CREDIT_GIVE_GATE, params,
				new AjaxCallBack<Object>() {
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						T.s(ZhuanGiveActivity.this, "网络异常,请稍后再试!");
						pd.dismiss();
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						pd.dismiss();
						boolean sentToLogin = CommUtil.isGoToLogin((String) t,
								ZhuanGiveActivity.this);
						if (!sentToLogin) {
							System.out.println("getgate");
							// A fresh list on every successful response, so entries never
							// accumulate across calls.
							gateList = new ArrayList<GateMEntry>();
							String r;
							try {
								String s = (String) t;
								JSONObject jo = new JSONObject(s);
								r = jo.getString("r");
								String err = jo.getString("err");
								// The token is read even on an error reply. It replaces
								// Config.token only when "r" is "0" and the token is non-empty.
								String token = jo.getString("token");
								if ("0".equals(r)) {
									if (!TextUtils.isEmpty(token)) {
										Config.token = token;
									}
									JSONArray list = jo.getJSONArray("paygate");
									for (int i = 0; i < list.length(); i++) {
										JSONObject joo = list.getJSONObject(i);
										String paygateid = joo
												.getString("paygateid");
										String name = joo.getString("name");
										String rate = joo.getString("rate");
										String cleaning = joo
												.getString("cleaning");
										String limit = joo.getString("limit");
										String speed = joo.getString("speed");
										String money = joo.getString("money");
										String pargam = joo.getString("pargam");
										// Every listed key is required. One missing key in any
										// entry aborts the parse through the catch.
										String def = joo.getString("def");
										String paylimit = joo
												.getString("paylimit");
										String daylimit = joo
												.getString("daylimit");
										String paygate_credit = joo.getString("paygate_credit");
										String paygate_credit_type = joo.getString("paygate_credit_type");
										GateMEntry e = new GateMEntry();
										e.setCleaning(cleaning);
										e.setDaylimit(daylimit);
										e.setDef(def);
										e.setLimit(limit);
										e.setMoney(money);
										e.setName(name);
										e.setPargam(pargam);
										e.setPaygate_credit(paygate_credit);
										e.setPaygate_credit_type(paygate_credit_type);
										e.setPaygateid(paygateid);
										e.setPaylimit(paylimit);
										e.setRate(rate);
										e.setSpeed(speed);
										gateList.add(e);
									}
									// The loop does not break, so when several gates have def "1"
									// the last one wins. For example, def flags 1,0,1 select index
									// 2. When none has "1", paygateid stays empty and the user
									// must pick a gate.
									if (gateList.size() > 0) {
										for (int i = 0; i < gateList.size(); i++) {
											if ("1".equals(gateList.get(i).getDef())) {
												collection_rate_txt.setText(gateList
														.get(i).getName());
												phone_charge_money
														.setText(gateList
																.get(i)
																.getMoney()
																+ "元");
												paygateid = gateList.get(i)
														.getPaygateid();
												whichGate = i;
											}
										}
										// The list is refreshed only when it is non-empty.
										adapter.notifyDataSetChanged();
									}
								} else {
									T.s(
											ZhuanGiveActivity.this,
											"" + err);
								}
							} catch (Exception e) {
								Toast.makeText(ZhuanGiveActivity.this,
										"网络异常,请稍后再试!", Toast.LENGTH_SHORT) .show();
							}
						}

					}
				});

	}

	/**
	 * Only one transfer may be in flight: canSubmit is cleared before posting and set back in both
	 * callbacks, and the button is disabled for the same span, so a second confirm tap is ignored.
	 */
	private void sureBt(String money, String phone, String paypwd) {
		if(canSubmit){
			System.out.println("--");
			zhuan_give_ac_sureBt.setEnabled(false);
			// The note is read when the request is built, not when the confirmation dialog opened.
			String beizhu = zhuan_give_ac_beizhu.getText().toString();
			
			canSubmit=false;
			pd.show();
			FinalHttp fh = new FinalHttp();
			AjaxParams params = new AjaxParams();
			params.put("token", Config.token);
			// money is the raw field text captured at the confirm tap, and phone is MPhone.
			params.put("money", money);
			params.put("phone", phone);
			params.put("paypwd", paypwd);
			// Read from the field at post time, so it reflects the last gate selected.
			params.put("paygateid", paygateid);
			params.put("text", beizhu);
			fh.post(Const.URL_ZHUAN_TURNMONEY, params,
					new AjaxCallBack<Object>() {
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							T.s(ZhuanGiveActivity.this,
									"网络异常,请稍后再试!");
							zhuan_give_ac_sureBt.setEnabled(true);
							pd.dismiss();
							canSubmit=true;
						}

						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);
							zhuan_give_ac_sureBt.setEnabled(true);
							pd.dismiss();
							// The field is reset before the login check so the gate reopens even
							// when that check ends the flow.
							ZhuanGiveActivity.this.canSubmit = true;
							boolean sentToLogin = CommUtil.isGoToLogin((String) t,
									ZhuanGiveActivity.this);
							if (!sentToLogin) {
								try {
									String s = (String) t;
									JSONObject jo = new JSONObject(s);
									String r = jo.getString("r");
									final String err = jo.getString("err");
									if ("0".equals(r)) {
										// On success the token is replaced without the non-empty
										// check used in getGateData.
										String token = jo.getString("token");
										Config.token = token;
										JSONObject joo = jo
												.getJSONObject("result");
										String time = joo.getString("time");
										String text = joo.getString("text");
										String no = joo.getString("no");
										String money = joo.getString("money");
										String paygatename = joo
												.getString("paygatename");
										String phone = joo.getString("phone");
										String name = joo.getString("name");
										// Forwards the result's number, phone, name, money, time
										// and text to the success screen.
										Intent i = new Intent(
												ZhuanGiveActivity.this,
												ZhuanGiveSucc.class);
										i.putExtra("no", no);
										i.putExtra("phone", phone);
										i.putExtra("name", name);
										i.putExtra("money", money);
										i.putExtra("time", time);
										i.putExtra("text", text);
										animStart(i);
										
									} else {
										// A server rejection of the transfer shows err in a modal
										// dialog, unlike the toasts used elsewhere.
										MasterDialog dialog = new MasterDialog.Builder(
												ZhuanGiveActivity.this)
												.setTitle("提示")
												.setMessage(err)
												.setNegativeButton(
														"确定",
														new DialogInterface.OnClickListener() {

															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																dialog.dismiss();
															}
														}).create();
										dialog.show();
									}

								} catch (Exception e) {
									Toast.makeText(ZhuanGiveActivity.this,
											"网络异常,请稍后再试!", Toast.LENGTH_SHORT) .show();
								}
							}
			
						}
					});
		}
	}
/**
 * Starts true so the first confirmation can post.
 */
boolean canSubmit=true;
	/**
	 * Feeds the gate picker, with each row showing the gate name and its money value.
	 */
	class RateAdapter extends BaseAdapter {
		public RateAdapter() {
		}

		@Override
		public int getCount() {
			// Returns 0 while gateList is null, so the picker dialog can be built before any data
			// arrives.
			return gateList == null ? 0 : gateList.size();
		}

		@Override
		public GateMEntry getItem(int position) {
			return gateList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GateMEntry bankEntity = gateList.get(position);
			ViewHolder holder;
			// Reuses a recycled row through the holder stored in its tag, and inflates a new row
			// only when none is given.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_city, null);
				holder.txt = (TextView) convertView
						.findViewById(R.id.item_city_txt);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.txt.setText(bankEntity.getName() + " 余额 "
					+ bankEntity.getMoney());
			return convertView;
		}

		class ViewHolder {
			TextView txt;
		}
	}
}
