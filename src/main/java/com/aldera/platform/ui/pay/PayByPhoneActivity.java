/*
 * Collects a payment amount for a payee phone number, asks the server which payment gateway serves
 * that number, and then hands the order to one of four gateway flows. initialize normalises the
 * phone and calls payModel.Mobile. Its PayList reply arrives in onBusinessResponse, which stores
 * the gateway id, name and pargam. A pay click checks input in getDate and calls pay_mobile, whose
 * JSON reply fills strPayInfo and orderno before switchPay picks the gateway by pargam. Gateway
 * results come back in onActivityResult, which opens PaySuccessActivity on success. pargam must be
 * set before a pay or a result is handled, since both parse it as an integer.
 */
package com.aldera.platform.ui.pay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.entity.PayList;
import com.aldera.platform.entity.YJFInfo;
import com.aldera.platform.model.PayModel;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.ui.add.MLog;
import com.aldera.platform.ui.add.PayByPhoneDianPuActivity;
import com.aldera.platform.ui.add.PayByPhoneDianPuDetailActivty;
import com.aldera.platform.ui.add.Web2Activity;
import com.aldera.platform.ui.base.MBaseActivity2;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.S;
import com.aldera.platform.util.StringUtil;
import com.aldera.platform.util.T;
import com.aldera.platform.widget.MasterDialog;
import com.unionpay.UPPayAssistEx;
import com.jalvetra.pay.example.CallUnsPay;
import com.dorrafen.micropay.sdk.YiJiPayPlugin;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * 输入金额
 */
@ActivityFeature(layout = R.layout.activity_pay_by_phone)
public class PayByPhoneActivity extends MBaseActivity2 implements
		IBusinessResponseListener<PayList> {
	@ViewInject(R.id.pay_by_phone_pay)
	private Button payBtn;
	@ViewInject(R.id.pay_by_phone_name)
	private TextView nameTxt;
	@ViewInject(R.id.pay_by_phone_phone)
	private TextView phoneTxt;
	@ViewInject(R.id.pay_by_phone_price)
	private EditText priceEdit;
	@ViewInject(R.id.pay_by_phone_beizhu)
	private EditText beizhuEdit;
	@ViewInject(R.id.pay_by_phone_no_pay)
	private Button nopayBtn;
	@ViewInject(R.id.pay_by_phone_pay_dianpu)
	private Button dianpuBtn;

	/**
	 * Sends both the gateway lookup and the payment request; this activity is registered as its
	 * PayList listener, while the payment reply goes to payResponseListener instead.
	 */
	private PayModel payModel;
	private String phone;
	/**
	 * Filled from the gateway lookup and sent with each payment request; it stays 0 until a lookup
	 * succeeds.
	 */
	private int paygateid;
	private String price;
	private String paygatename;
	/**
	 * One progress dialog shared by the lookup and the payment request; each response handler
	 * dismisses it first.
	 */
	private ProgressDialog dialog;

	/**
	 * Starts empty; getDate replaces an empty remark with a fixed default text before it is sent.
	 */
	private String beizhu = "";
	/**
	 * Gateway-specific payment data from the interface field of the pay_mobile reply; each go*Pay
	 * method reads it in its own format: a URL, a bracketed key=value list, JSON, or a raw
	 * parameter string.
	 */
	private String strPayInfo = "";
	private String orderno;

	@Override
	public void onRelease() {

	}

	@Override
	public void onKeydown() {
		// The back key reports RESULT_OK to the caller, the same as the no-pay button.
		setResult(RESULT_OK);
		animFinish();
	}

	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
		// phone1 keeps the raw extra for the shop button, while phone receives the normalised
		// number below.
		phone1 = getIntent().getStringExtra("phone");
		Number = getIntent().getStringExtra("number");
		Log.e("liluo", "*******" + Number);
		String flag = getIntent().getStringExtra("flag");
		String goodname = getIntent().getStringExtra("goodname");
		String num = getIntent().getStringExtra("num");
		String price = getIntent().getStringExtra("price");
		// num4 is later wrapped in square brackets in front of the remark sent with the payment.
		num4 = getIntent().getStringExtra("num4");
		Log.e("liluo", "********" + num4);
		// Only lengths 15 and 11 set phone. For 15 the first four characters are dropped, so a
		// 15-character value becomes its last 11; any other length leaves phone unset.
		if (phone1 != null) {
			if (phone1.length() == 15) {
				phone = phone1.substring(4, phone1.length());
			} else if (phone1.length() == 11) {
				phone = phone1;
			}
			phoneTxt.setText(phone);
		}

		payModel = new PayModel(this);
		payModel.addBusinessResponseListener(this);
		// Starts the gateway lookup; the reply fills paygateid, paygatename and pargam in
		// onBusinessResponse.
		payModel.Mobile(phone);
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载，请稍等。。。");
		dialog.show();
		// The shop button is hidden only when the caller passes the NOBT_DIANPU flag.
		if (PayByPhoneDianPuDetailActivty.NOBT_DIANPU.equals(flag)) {
			dianpuBtn.setVisibility(View.GONE);
		} else {
			dianpuBtn.setVisibility(View.VISIBLE);
			// A fixed digit string inside phone1 switches the shop button label.
			if (phone1.contains("11122233377")) {
				dianpuBtn.setText("手付会店铺");
			}
		}
		// Without a price extra, the amount field is left for the user to fill in.
		if (TextUtils.isEmpty(price))
			return;
		// The amount shown is unit price times quantity, with trailing zeros removed and then at
		// least one decimal place. For example, "12.50" × "2" gives 25.00, stripped to 25, and is
		// shown as "25.0"; "3.25" × "2" gives 6.5 and stays "6.5". toPlainString keeps a value
		// such as 100 out of exponent form, so it shows as "100.0".
		BigDecimal priceF = new BigDecimal(price.trim());// 填充金额EDIT显示
		// Whenever price is present, num must also be present and be an integer, or parseInt
		// throws.
		int numI = Integer.parseInt(num);
		BigDecimal total = priceF.multiply(BigDecimal.valueOf(numI)).stripTrailingZeros();
		priceEdit.setText(total.setScale(Math.max(total.scale(), 1)).toPlainString());
		beizhuEdit.setText(goodname);// 备注

	}

	/**
	 * Reads the fields into price, phone and beizhu for the payment request; only an empty amount
	 * is rejected, and the amount's format is not checked here.
	 */
	public boolean getDate() {
		price = priceEdit.getText().toString().trim();
		phone = phoneTxt.getText().toString().trim();
		beizhu = beizhuEdit.getText().toString().trim();
		if (TextUtils.isEmpty(beizhu)) {
			beizhu = "付款";
		}

		if (TextUtils.isEmpty(price)) {
			T.s(this, "金额不能为空");
			return false;
		}
		return true;
	}

	/* 店铺手付 */
	@OnClick(R.id.pay_by_phone_pay_dianpu)
	public void onclickDianPu(View v) {
		// Passes the raw phone1 rather than the normalised phone, together with Number and the
		// payee name from the lookup.
		Intent intent = new Intent(this, PayByPhoneDianPuActivity.class);
		intent.putExtra("phone", phone1);
		intent.putExtra("num1", Number);
		intent.putExtra("name", nameTxt.getText().toString());
		animStart(intent);
	}

	@OnClick(R.id.pay_by_phone_no_pay)
	public void onclickNoPay(View v) {
		setResult(RESULT_OK);
		animFinish();
	}

	/**
	 * The header back button closes without setting a result, unlike onKeydown and the no-pay
	 * button.
	 */
	@OnClick(R.id.master_header_left_layout)
	public void onBack(View v) {
		animFinish();
	}

	@OnClick(R.id.pay_by_phone_pay)
	public void onclickPay(View v) {
		if (getDate()) {
			dialog.show();
			// The remark is prefixed with num4 in brackets, so num4 "A1" with remark "note" sends
			// "[A1]note".
			payModel.pay_mobile(payResponseListener, phone, paygateid, price,
					"[" + num4 + "]" + beizhu);
		}
	}

	/**
	 * Gateway selector from the lookup, kept as a string and parsed as an integer by switchPay and
	 * onActivityResult.
	 */
	private String pargam;
	String num4;

	/**
	 * Handles the pay_mobile reply as a JSON string. An r of 1 means the server refused, and err
	 * is shown after unicode conversion; any other r carries interface and orderno, which
	 * switchPay needs. A reply that is not JSON, such as the literal conn_error, lands in the
	 * catch and shows either a connection message or a parse message.
	 */
	private IBusinessResponseListener<String> payResponseListener = new IBusinessResponseListener<String>() {

		@Override
		public void onBusinessResponse(String result) {
			dialog.dismiss();
			try {
				JSONObject obj = new JSONObject(result);
				if (obj.getInt("r") == 1) {
					T.s(context,
							StringUtil.unicodeToString(obj.getString("err")));
					return;
				} else {
					strPayInfo = obj.getString("interface");
					orderno = obj.getString("orderno");
					switchPay();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				MLog.i("AAAA", e.toString());
				T.s(context, "conn_error".equals(result) ? getResources().getString(
						R.string.conn_error) : "付款后解析错误");
			}
		}
	};

	/**
	 * Only forwarded to the shop screen as the num1 extra.
	 */
	String Number;

	/**
	 * Dispatches on pargam from the gateway lookup: 1 runs goYSBPay, 2 goBFPay, 3 goYJFPay and 4
	 * goRBPay. Any other value shows an unsupported-channel toast.
	 */
	private void switchPay() {
		switch (Integer.valueOf(pargam)) {
		case 1:
			goYSBPay();
			break;
		case 2:
			goBFPay();
			break;
		case 3:
			goYJFPay();
			break;
		case 4:
			goRBPay();
			break;
		default:
			T.s(this, "暂时不支持该通道付款");
			break;
		}
	}

	/**
	 * Request code for the web payment page; onActivityResult checks it separately from the
	 * gateway request codes 201 and 202.
	 */
	private static final int REQUESTCODE = 1303;

	/**
	 * Here strPayInfo is a URL, opened in Web2Activity, whose result returns under REQUESTCODE.
	 */
	private void goRBPay() {
		Intent in = new Intent(this, Web2Activity.class);
		in.putExtra("url", strPayInfo);// 支付链接
		animStartForResult(in, REQUESTCODE);
	}

	// --------------------bufu-------------
	private void goBFPay() {

		// Takes the text between the first [ and the last ], splits it on commas and keeps the
		// value after = in the entry containing tradeNo. For "x[a=1,tradeNo=77,b=2]" that value is
		// "77". If several entries match, the last one wins; if none match, OrderNo stays null.
		String temp = strPayInfo.substring(strPayInfo.indexOf("[") + 1,
				strPayInfo.lastIndexOf("]"));
		String[] tempArrs = temp.split(",");
		String OrderNo = null;
		for (int i = 0; i < tempArrs.length; i++) {

			if (tempArrs[i].contains("tradeNo")) {
				OrderNo = tempArrs[i].split("=")[1];
			}
		}
		S.o("strP:" + temp);

		// A return of -1 from startPay brings up the install prompt; other outcomes come back
		// through onActivityResult in the pargam 2 branch.
		if (UPPayAssistEx.startPay(PayByPhoneActivity.this, null, null,
				OrderNo, "00") == -1) {
			AlertDialog.Builder builer = new AlertDialog.Builder(context);
			builer.setTitle("安装提示");
			builer.setMessage("请先安装支付插件");
			builer.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// The positive button installs the plugin, while the negative button
							// only closes the dialog.
							if (dialog instanceof AlertDialog) {
								UPPayAssistEx
										.installUPPayPlugin(PayByPhoneActivity.this.context);
							}

						}
					});
			builer.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (dialog instanceof AlertDialog) {
							}

						}
					});
			AlertDialog adlg = builer.create();
			adlg.show();
		}

	}

	// --------------------yijifu-------------
	private void goYJFPay() {
		// strPayInfo is JSON mapped onto YJFInfo, whose IDs are passed to the plugin; request code
		// 202 ties the result to the pargam 3 branch of onActivityResult.
		YJFInfo yjfInfo = new Gson().fromJson(strPayInfo, YJFInfo.class);
		YiJiPayPlugin.startPay(this, 202, yjfInfo.getPartnerId(),
				yjfInfo.getSellerUserId(), yjfInfo.getTradeNo(),
				"YOUR_YIJIPAY_SECURITY_KEY", yjfInfo.getPartnerUserId());
	}

	// --------------------yinshangbao---start-----------
	private void goYSBPay() {
		CallUnsPay mcCallUnsPay = new CallUnsPay(this);
		// If the gateway app is missing, it is copied out of the assets and installed, and no
		// payment is started on that path.
		if (!mcCallUnsPay.isApkInstalled()) {
			boolean isdunp = mcCallUnsPay.dumpApkFromAssets();
			if (isdunp) {
				mcCallUnsPay.InstallAPK();
			} else {
				T.s(context, "apk 不存在");
			}
		} else {
			// Opened through an implicit intent with the unspay scheme; the result is matched
			// under request code 201 in the pargam 1 branch of onActivityResult.
			Uri uri = Uri.parse("unspay://pay");
			Intent intent = new Intent("com.jalvetra.pay.PAY", uri);
			intent.putExtra("para", strPayInfo); // key "para" 为固定值
			startActivityForResult(intent, 201); // 返回结果在onActivityResult
		}

	}

	// --------------------yinshangbao---end-----------
	@Override
	public void onBusinessResponse(PayList result) {
		// Dispatches on the conn status string of a PayList reply. Error statuses either stay
		// silent or show a toast.
		dialog.dismiss();

		if (result == null || result.getConn() == null)
			return;
		// On success, the gateway's display name, id, name and pargam are stored; pargam later
		// decides which payment flow runs.
		if ("mobile_success".equals(result.getConn())) {
			nameTxt.setText(result.getPaygate().getName());
			paygateid = result.getPaygate().getPaygateid();
			paygatename = result.getPaygate().getPaygatename();
			pargam = result.getPaygate().getPargam();
		} else if ("mobile_error".equals(result.getConn())) {
			// 获取通道失败时不提示
		} else if ("mobile_catch".equals(result.getConn())) {
			// 通道全面异常
			T.s(this, "获取通道解析错误");
		} else if ("conn_error".equals(result.getConn())) {
			// 网络链接错误
			T.s(this, getResources().getString(
					R.string.conn_error));
		} else if ("pay_mobile_success".equals(result.getConn())) {
			// A pay_mobile_success reply runs switchPay with whatever strPayInfo is already held;
			// sdkinterface is only logged.
			String sdkinterface = result.getSdkInterface();

			MLog.i("AAAA", "sdkinterface" + sdkinterface);
			switchPay();
		} else if ("pay_mobile_error".equals(result.getConn())) {
			// 付款出错时不提示
		} else if ("pay_mobile_catch".equals(result.getConn())) {
			T.s(this, "付款后解析错误");
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The web payment result shows its msg extra in a dialog, with a failure text as the
		// default when no data comes back. Execution then continues into the pargam checks below.
		if (requestCode == REQUESTCODE) {
			String msg = "支付失败";
			if (data != null)
				msg = data.getStringExtra("msg");
			MasterDialog dialog = new MasterDialog.Builder(context)
					.setTitle("支付状态")
					.setMessage(msg)
					.setPositiveButton("完成",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create();
			dialog.show();
		}

		// Each gateway reports its result differently, so pargam selects how the returned data is
		// read.
		if (Integer.valueOf(pargam) == 1) {
			// 银盛宝
			if (requestCode == 201 && data != null) {
				S.o("支付 返回");

				// para carries the status word checked below; only success opens
				// PaySuccessActivity, with type "1".
				Bundle mbundle = data.getExtras();
				String result = mbundle.getString("para");
				String message = mbundle.getString("payresult");

				String[] messages = message.split("\\|");

				if (result.equalsIgnoreCase("fail")) {
					Toast.makeText(getApplicationContext(), "支付失败了",
							Toast.LENGTH_SHORT).show();

				} else if (result.equalsIgnoreCase("cancel")) {
					Toast.makeText(getApplicationContext(), "支付取消了",
							Toast.LENGTH_SHORT).show();

				} else if (result.equalsIgnoreCase("success")) {
					Toast.makeText(getApplicationContext(), "支付成功了",
							Toast.LENGTH_SHORT).show();

					Intent intent = new Intent(this, PaySuccessActivity.class);
					intent.putExtra("type", "1");
					intent.putExtra("price", price);
					intent.putExtra("beizhu", beizhu);
					intent.putExtra("strPayInfo", strPayInfo);
					intent.putExtra("orderno", orderno);
					animStart(intent);

				} else if (result.equalsIgnoreCase("wait")) {
					Toast.makeText(getApplicationContext(), "手机支付等待",
							Toast.LENGTH_SHORT).show();

				} else if (result.equalsIgnoreCase("transidFail")) {
					Toast.makeText(getApplicationContext(), "订单获取失败",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), "其他错误",
							Toast.LENGTH_SHORT).show();

				}

			} // end 银盛宝
		} else if (Integer.valueOf(pargam) == 3) {

			// --------------------yijifu start---------------
			if (resultCode == 200 && requestCode == 202) {
				// Only resultCode 200 under request code 202 counts as success and opens
				// PaySuccessActivity with type "3". Codes 201, 300, 400 and 401 below are matched
				// on resultCode alone, and other codes show nothing.
				T.s(context, "支付成功");
				Intent intent = new Intent(this, PaySuccessActivity.class);
				intent.putExtra("price", price);
				intent.putExtra("type", "3");
				intent.putExtra("beizhu", beizhu);
				intent.putExtra("strPayInfo", strPayInfo);
				intent.putExtra("orderno", orderno);
				animStart(intent);
			} else if (resultCode == 201) {
				T.s(context, "交易正在正理");
			} else if (resultCode == 300) {
				T.s(context, "支付被取消 ");
			} else if (resultCode == 400) {
				T.s(context, "支付失败");
			} else if (resultCode == 401) {
				T.s(context, "数据异常");
			}
			// --------------------yijifu end---------------
		} else if (Integer.valueOf(pargam) == 2) {
			// ---------------------bufu-----------------
			if (data == null)
				return;
			// No request code is checked here: any result with data under pargam 2 is read from
			// pay_result. Success opens PaySuccessActivity with type "2", and an unrecognised
			// value toasts an empty message.
			String str = data.getExtras().getString("pay_result");
			String msg = "";

			if (str.equalsIgnoreCase("success")) {
				msg = "支付成功";
				Intent intent = new Intent(this, PaySuccessActivity.class);
				intent.putExtra("price", price);
				intent.putExtra("type", "2");
				intent.putExtra("beizhu", beizhu);
				intent.putExtra("strPayInfo", strPayInfo);
				intent.putExtra("orderno", orderno);
				animStart(intent);

			} else if (str.equalsIgnoreCase("fail")) {
				msg = "支付失败";
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "支付已被取消";
			}
			T.s(context, msg);
		}
	}

	/**
	 * The raw phone extra as received, before the length-based normalisation into phone.
	 */
	String phone1;
}
