/*
 * Lets the user repay a credit card through a chosen payment gateway. initialize reads the card
 * details from the launching Intent, builds the gateway picker around RateAdapter, creates the
 * shared progress dialog and then loads gateways with getGateData, which fills gateList and points
 * whichGate at the entry flagged as default. The confirm button runs isSetPwd: depending on the
 * reply it either opens CreditPayPwdActivity or shows a pay-password dialog whose button calls
 * giveMoney. giveMoney posts the amount, bank id, password and the gateway id of
 * gateList.get(whichGate), and opens CreditGiveSucc when the reply's r is "0". gateList, whichGate
 * and pd are state shared by the network callbacks, the picker and the adapter.
 */
package com.aldera.platform.ui.credit;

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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.GateInfo;
import com.aldera.platform.entity.GateMEntry;
import com.aldera.platform.model.GateModel;
import com.aldera.platform.ui.Const;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.HardwareUtil;
import com.aldera.platform.util.PrefUtil;
import com.aldera.platform.util.T;
import com.aldera.platform.widget.MasterDialog;
import com.aldera.platform.widget.MasterListViewDialog;
import com.aldera.platform.widget.MasterPayDialog;
import com.util.CommUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 信用卡 快速还款
 *
 */
@ActivityFeature(layout = R.layout.credit_give)
public class CreditGiveActivity extends MBaseActivity {

	@ViewInject(R.id.credit_give_bankpic)
	ImageView credit_give_bankpic;
	@ViewInject(R.id.credit_give_name)
	TextView credit_give_name;
	@ViewInject(R.id.credit_give_money_yue_tv)
	TextView credit_give_money_yue_tv;
	@ViewInject(R.id.collection_rate_txt)
	TextView collection_rate_txt;
	@ViewInject(R.id.credit_give_money_et)
	EditText credit_give_money_et;
	/**
	 * Image URL from the launching Intent, loaded into credit_give_bankpic by FinalBitmap.
	 */
	private String bankPic;
	/**
	 * Sent as the bankid parameter of the repayment request.
	 */
	private String bankId;
	private String bankName;
	/**
	 * Created once in initialize and reused by all three requests, so initialize must run before
	 * any of them calls pd.show().
	 */
	private ProgressDialog pd;
	FinalBitmap fb;
	private String card;
	private String name;
	private LayoutInflater inflater;
	/**
	 * Holds only gateways whose paygate_credit_type is "1"; stays null until the first successful
	 * gateway reply, which RateAdapter.getCount treats as an empty list.
	 */
	private ArrayList<GateMEntry> gateList;
	private MasterListViewDialog dialog;
	private RateAdapter adapter;
	private GateModel gateModel;
	String province;
	String city;
	String address;
	private GateInfo chooseGate;

	@Override
	public void onRelease() {
	}

	@Override
	public void onKeydown() {
	}

	@OnClick(R.id.credit_give_xieyi)
	public void credit_give_xieyi(View v) {
		animStart(new Intent(this, CreditXieYi.class));
	}
	/**
	 * Both header layouts open the same CreditAddActivity detail screen with flag "det". The full
	 * card number is read again from the Intent because the card field is cut down to four digits
	 * in initialize.
	 */
	@OnClick(R.id.credit_give_name_layout1)
	public void goToDetailLayout1(View v) {
		Intent in = new Intent(this, CreditAddActivity.class);
		in.putExtra("flag", "det");
		in.putExtra("card", getIntent().getStringExtra("card"));
		in.putExtra("name", name);
		in.putExtra("province", province);
		in.putExtra("city", city);
		in.putExtra("address", address);
		in.putExtra("bankName", bankName);
		in.putExtra("noticeday", getIntent().getStringExtra("noticeday"));
		animStart(in);
	}

	@OnClick(R.id.credit_give_name_layout2)
	public void goToDetailLayout2(View v) {
		Intent in = new Intent(this, CreditAddActivity.class);
		in.putExtra("flag", "det");
		in.putExtra("card", getIntent().getStringExtra("card"));
		in.putExtra("name", name);
		in.putExtra("province", province);
		in.putExtra("city", city);
		in.putExtra("address", address);
		in.putExtra("bankName", bankName);
		in.putExtra("noticeday", getIntent().getStringExtra("noticeday"));
		animStart(in);
	}

	/**
	 * Only checks that the amount is not empty; the amount itself is read again later, when the
	 * password dialog is built.
	 */
	@OnClick(R.id.credit_give_sure_btn)
	public void sureBt(View v) {
		final String money = credit_give_money_et.getText().toString();
		if (TextUtils.isEmpty(money)) {
			T.s(this, "请输入还款金额");
		} else {
			isSetPwd();
		}
	}

	@OnClick(R.id.m_title_left_btn)
	public void leftBt(View v) {
		animFinish();
	}

	/**
	 * Does nothing until getGateData has loaded at least one gateway.
	 */
	@OnClick(R.id.collection_rate_layout)
	public void chooseRate(View view) {
		if (gateList != null && gateList.size() > 0) {
			dialog.show();
		}
	}

	/**
	 * Card fields come from the launching Intent's extras; the gateway list is loaded at the end,
	 * once the adapter, picker and progress dialog exist.
	 */
	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.ic_launcher);
		bankName = getIntent().getStringExtra("bankName");
		bankId = getIntent().getStringExtra("bankId");
		name = getIntent().getStringExtra("name");
		card = getIntent().getStringExtra("card");
		bankPic = getIntent().getStringExtra("bankPic");
		address = getIntent().getStringExtra("address");
		city = getIntent().getStringExtra("city");
		province = getIntent().getStringExtra("province");

		fb.display(credit_give_bankpic, bankPic);
		// A card longer than 10 characters is cut down to its last four for display, e.g.
		// "1234567890123456" becomes "3456"; empty or shorter values are shown as they are.
		if (!TextUtils.isEmpty(card) && card.length() > 10) {
			card = card.substring(card.length() - 4, card.length());
		}
		credit_give_name.setText(bankName + "(" + card + ")" + name);
		inflater = LayoutInflater.from(this);
		adapter = new RateAdapter();
		/**
		 * 选择费率的dialog
		 */
		dialog = new MasterListViewDialog.Builder(context)
				.setTitle("请选择通道").setNegativeButton("取消", null)
				.setListAdapter(adapter).setOnItemClickListener(onitem)
				.create();
		// The final false argument makes the dialog non-indeterminate. getGateData calls show() on
		// it again, so the dialog is already visible when the request starts.
		pd = ProgressDialog.show(context, "提示您", "正在获取数据...", false);
		getGateData();
	}

	/**
	 * Posts the token, client "0" and app version, then rebuilds gateList from the "paygate" array
	 * of the reply.
	 */
	private void getGateData() {
		pd.show();
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("token", Config.token);
		params.put("client", "0");
		params.put("version", HardwareUtil.getVersionName(context));
		fh.post(Const.URL_CREDIT_GIVE_GATE, params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				T.s(CreditGiveActivity.this, "网络异常,请稍后再试!");
				pd.dismiss();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				pd.dismiss();
				// The cast assumes the reply body is a String. If isGoToLogin returns true,
				// nothing is parsed.
				boolean sentToLogin = CommUtil.isGoToLogin((String) t,
						CreditGiveActivity.this);
				if (!sentToLogin) {
					System.out.println("getgate");
					// A new list replaces any earlier one, so a failed parse can leave only part
					// of the gateways.
					gateList = new ArrayList<GateMEntry>();
					try {
						JSONObject jo = new JSONObject((String) t);
						String r = jo.getString("r");
						String err = jo.getString("err");
						String token = jo.getString("token");
						if ("0".equals(r)) {
							// A non-empty token in the reply replaces Config.token for the
							// requests that follow.
							if (!TextUtils.isEmpty(token)) {
								Config.token = token;
							}
							JSONArray list = jo.getJSONArray("paygate");
							for (int i = 0; i < list.length(); i++) {
								JSONObject joo = list.getJSONObject(i);
								String paygateid = joo.getString("paygateid");
								String name = joo.getString("name");
								String rate = joo.getString("rate");
								String cleaning = joo.getString("cleaning");
								String limit = joo.getString("limit");
								String speed = joo.getString("speed");
								String money = joo.getString("money");
								String pargam = joo.getString("pargam");
								String def = joo.getString("def");
								String paylimit = joo.getString("paylimit");
								String daylimit = joo.getString("daylimit");

								String paygate_credit = joo
										.getString("paygate_credit");
								String paygate_credit_type = joo
										.getString("paygate_credit_type");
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
								// Every field is read before this filter, so a gateway of any type
								// that lacks a key throws and ends the loop.
								if ("1".equals(paygate_credit_type)) {
									gateList.add(e);
								}

							}
							// When several entries have def "1", the last one wins; when none
							// does, whichGate keeps its previous value and the labels stay
							// unchanged.
							if (gateList.size() > 0) {
								for (int i = 0; i < gateList.size(); i++) {
									if ("1".equals(gateList.get(i).getDef())) {
										collection_rate_txt.setText(gateList
												.get(i).getName());
										whichGate = i;
										credit_give_money_yue_tv
												.setText(gateList.get(i)
														.getMoney());
									}
								}
								adapter.notifyDataSetChanged();
							}
						} else {
							T.s(CreditGiveActivity.this, err);
						}
					} catch (Exception e) {
						// Parse errors still refresh the adapter, so the picker shows whatever
						// entries were added before the failure.
						adapter.notifyDataSetChanged();
						Toast.makeText(CreditGiveActivity.this, "网络异常,请稍后再试!",
								Toast.LENGTH_SHORT).show();
					}
				}
			}

		});

	}

	/**
	 * Asks the server about the pay password. When r is "0", a staus of "0" sends the user to
	 * CreditPayPwdActivity with the returned mobile; any other staus opens the payment dialog.
	 */
	private void isSetPwd() {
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
						T.s(CreditGiveActivity.this,
								"网络异常,请稍后再试!");
						pd.dismiss();
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						pd.dismiss();
						try {
							boolean sentToLogin = CommUtil.isGoToLogin((String) t,
									CreditGiveActivity.this);
							if (!sentToLogin) {
								JSONObject jo = new JSONObject((String) t);
								String r = jo.getString("r");
								String err = jo.getString("err");
								if ("0".equals(r)) {
									String staus = jo.getString("staus");
									if ("0".equals(staus)) {
										String mobile = jo.getString("mobile");
										Intent in = new Intent(
												CreditGiveActivity.this,
												CreditPayPwdActivity.class);
										in.putExtra("mobile", mobile);
										animStart(in);
									} else {
										// The amount and gateway name are captured here, so edits
										// made while the dialog is open are not sent.
										final String money = credit_give_money_et
												.getText().toString();
										String gateName = collection_rate_txt
												.getText().toString();
										String hkje = "还款金额：" + money + "元";
										String hktd = "还款通道：" + gateName;
										String bank = "还款银行：" + bankName;
										String phone = PrefUtil
												.getPhone(CreditGiveActivity.this);
										new MasterPayDialog.Builder(context)
												.setTitle("请输入支付密码")
												.setMessage(hkje, hktd, bank,
														phone)
												.setPositiveButton(
														"付款",
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																// The password is read from a static field of
																// MasterPayDialog when the pay button is pressed; an
																// empty value stops the payment.
																String pwd = MasterPayDialog.pwd;
																if (!TextUtils
																		.isEmpty(pwd)) {
																	giveMoney(
																			money,
																			pwd);
																} else {
																	T
																			.s(
																					CreditGiveActivity.this,
																					"请先输入支付密码");
																}
															}
														})
												.setNegativeButton("取消", null)
												.create().show();
									}
								} else {
									T.s(
											CreditGiveActivity.this, err);
								}
							}
						} catch (Exception e) {
							Toast.makeText(CreditGiveActivity.this,
									"网络异常,请稍后再试!", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Sends the repayment for the gateway at whichGate. The guard stops an empty or missing list,
	 * e.g. whichGate 0 with zero gateways.
	 */
	private void giveMoney(final String money, String pwd) {
		if (gateList == null || whichGate >= gateList.size()) {
			T.s(this, "请选择通道");
			return;
		}
		pd.show();
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("token", Config.token);
		params.put("money", money);
		params.put("bankid", bankId);
		params.put("paypwd", pwd);
		params.put("paygateid", gateList.get(whichGate).getPaygateid());
		fh.post(Const.URL_CREDIT_GIVE_MONEY_SURE, params,
				new AjaxCallBack<Object>() {
					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						T.s(CreditGiveActivity.this, "网络异常,请稍后再试!");
						pd.dismiss();
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						pd.dismiss();
						boolean sentToLogin = CommUtil.isGoToLogin((String) t,
								CreditGiveActivity.this);
						if (!sentToLogin) {
							try {
								JSONObject jo = new JSONObject((String) t);
								String r = jo.getString("r");
								String err = jo.getString("err");
								if ("0".equals(r)) {
									// The "no" key is optional; if it is missing, getString throws
									// and no stays null, which is passed on as is.
									String no = null;
									try {
										no = jo.getString("no");
									} catch (Exception e) {
									}
									Intent intent = new Intent(
											CreditGiveActivity.this,
											CreditGiveSucc.class);
									intent.putExtra("no", no);
									intent.putExtra("money", money);
									intent.putExtra("bankName", bankName);
									// The full card from the launching Intent, not the shortened
									// card field.
									intent.putExtra("bankCard", getIntent()
											.getStringExtra("card"));
									animStart(intent);
								} else {
									MasterDialog dialog = new MasterDialog.Builder(
											CreditGiveActivity.this)
											.setTitle("提示")
											.setMessage(err + "")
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
								Toast.makeText(CreditGiveActivity.this,
										"网络异常,请稍后再试!", Toast.LENGTH_SHORT)
										.show();
							}
						}
					}
				});
	}

	/**
	 * Index into gateList. It starts at 0 and is changed by getGateData's default search and by
	 * picks from the list dialog.
	 */
	int whichGate = 0;
	AdapterView.OnItemClickListener onitem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// arg2 is the clicked position, which matches the gateList index because RateAdapter
			// serves gateList in order.
			whichGate = arg2;
			collection_rate_txt.setText(gateList.get(arg2).getName());
			credit_give_money_yue_tv.setText(gateList.get(arg2).getMoney());
			dialog.dismiss();
			System.out.println("====arg2=" + arg2);
			System.out.println("====whichGate=" + whichGate);
		}
	};

	/**
	 * Serves gateList to the picker dialog; each row shows the gateway name followed by its
	 * paygate_credit value.
	 */
	class RateAdapter extends BaseAdapter {

		public RateAdapter() {
		}

		@Override
		public int getCount() {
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
			ViewHolder holder = null;
			// Rows are recycled: a new row is inflated from item_city only when convertView is
			// null, and its TextView is cached in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_city, null);
				holder.txt = (TextView) convertView
						.findViewById(R.id.item_city_txt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.txt.setText(bankEntity.getName() + " 还款费率 "
					+ bankEntity.getPaygate_credit());
			return convertView;
		}

		class ViewHolder {
			TextView txt;
		}
	}
}
