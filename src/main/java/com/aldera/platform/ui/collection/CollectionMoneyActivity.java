/*
 * Runs a screen for collecting a payment, which first loads the payment gates and then starts the
 * chosen gate's payment flow. initialize shows a progress dialog and requests the gate list, and
 * onBusinessResponse fills the picker and labels from the result. pay sends the typed amount to
 * GateModel, and payResponseListener passes the returned "interface" string to one of four
 * launchers picked by the gate's pargam. The chosen gate, paygateid, strPayInfo and the fee
 * figures are shared fields, so the list has to arrive before pay or the bank link can work. Each
 * launcher reports back through onActivityResult. An optional advert pager scrolls itself on a
 * timer.
 */
package com.aldera.platform.ui.collection;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.GateInfo;
import com.aldera.platform.entity.MGateInfo;
import com.aldera.platform.entity.YJFInfo;
import com.aldera.platform.fragment.HomeFragment;
import com.aldera.platform.model.GateModel;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.ui.add.Web2Activity;
import com.aldera.platform.ui.add.WebAcitvity;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.ui.moneybag.MyMoneyBagActivity;
import com.aldera.platform.util.S;
import com.aldera.platform.util.StringUtil;
import com.aldera.platform.util.T;
import com.aldera.platform.widget.MasterDialog;
import com.aldera.platform.widget.MasterListViewDialog;
import com.aldera.platform.widget.MasterTitleView;
import com.unionpay.UPPayAssistEx;
import com.jalvetra.pay.example.CallUnsPay;
import com.util.CommUtil;
import com.dorrafen.micropay.sdk.YiJiPayPlugin;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the listener for the gate-list response and for taps in the gate picker dialog;
 * layout and injected views come from the annotations.
 */
@ActivityFeature(layout = R.layout.activity_collection_money)
public class CollectionMoneyActivity extends MBaseActivity implements
		IBusinessResponseListener<String>, AdapterView.OnItemClickListener {
	@ViewInject(R.id.titleView)
	private MasterTitleView titleView;
	/**
	 * Looked up by hand in initialize rather than injected, because it needs a touch listener.
	 */
	private TextView collection_aboutbt;
	@ViewInject(R.id.collection_money_edit)
	private EditText moneyEdit;
	@ViewInject(R.id.collection_description_edit)
	private EditText descriptEdit;
	@ViewInject(R.id.collection_rate_txt)
	private TextView gateTxt;
	@ViewInject(R.id.collection_rate_txt_hide)
	private TextView gateTxtHide;
	@ViewInject(R.id.collection_limit_txt)
	private TextView limitTxt;
	@ViewInject(R.id.collection_dayLimit)
	private TextView dayLimitTxt;
	@ViewInject(R.id.collect_ratett_txt)
	private TextView collect_ratett_txt;
	@ViewInject(R.id.collect_free_txt)
	private TextView collect_free_txt;
	@ViewInject(R.id.collect_arrivemoney_txt)
	private TextView collect_arrivemoney_txt;
	@ViewInject(R.id.collection_uname_txt)
	private TextView unameTxt;
	@ViewInject(R.id.collection_cardNo_txt)
	private TextView cardNoTxt;
	/**
	 * Picker dialog that lists the gates held by adapter; taps are routed to onItemClick.
	 */
	private MasterListViewDialog dialog;
	private RateAdapter adapter;
	private GateModel gateModel;
	/**
	 * One progress dialog is shared by the gate-list request and the pay request, and each
	 * response handler dismisses it.
	 */
	private ProgressDialog pd;
	private LayoutInflater inflater;

	/**
	 * Opens the chosen gate's url in a web page titled with the gate name; until the gate list has
	 * arrived chooseGate is null and the tap does nothing.
	 */
	@OnClick(R.id.collection_banke)
	public void collection_banke(View v) {
		Intent intent = new Intent(CollectionMoneyActivity.this,
				WebBankAcitvity.class);

		if (chooseGate != null) {
			String url = chooseGate.getUrl();
			intent.putExtra("url", url);
			intent.putExtra("title", chooseGate.getName());
			startActivity(intent);
		}

	}

	@ViewInject(R.id.indicate_container)
	private LinearLayout indicateContainer;
	private ArrayList<ImageView> indicateViews;
	/**
	 * The timer and task are kept so that stopScroll can cancel both.
	 */
	private Timer scrollTimer;
	private TimerTask scrollTimerTask;
	@ViewInject(R.id.viewPager)
	private ViewPager viewPager;
	private ArrayList<View> views;

	/**
	 * Index of the indicator currently shown as disabled, which marks the current page.
	 */
	private int currentIndex = 0;

	/**
	 * The timer thread cannot touch views, so it posts the target page in arg1 and this handler
	 * moves the indicator and the pager on the main thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			setCurrentChecked(msg.arg1);
			viewPager.setCurrentItem(msg.arg1, true);
		}
	};
	/**
	 * Only the timer task changes this, so the page it asks for cycles 1, 2, 0, 1 and so on.
	 */
	private int scrollCount = 0;

	/**
	 * The first tick comes after 3000 ms and then every 3000 ms; each tick steps scrollCount and
	 * posts it to handler.
	 */
	private void startScroll() {
		scrollTimer = new Timer();
		scrollTimerTask = new TimerTask() {
			@Override
			public void run() {
				scrollCount = scrollCount + 1;
				if (scrollCount >= 3) {
					scrollCount = 0;
				}

				Message msg = handler.obtainMessage(0, scrollCount, 0);
				msg.sendToTarget();
			}
		};
		scrollTimer.schedule(scrollTimerTask, 3000, 3000);

	}

	/**
	 * Nulls both fields after cancelling them, so calling it again, or before startScroll, is
	 * harmless.
	 */
	private void stopScroll() {
		if (scrollTimerTask != null)
			scrollTimerTask.cancel();
		if (scrollTimer != null)
			scrollTimer.cancel();
		scrollTimerTask = null;
		scrollTimer = null;
	}

	/**
	 * Checks that the amount is not blank and has at most two decimal places, then shows the
	 * progress dialog and asks GateModel to pay through the current paygateid.
	 */
	@OnClick(R.id.pay)
	public void pay(View view) {
		String moneyStr = moneyEdit.getText().toString();
		if (TextUtils.isEmpty(moneyStr.trim())) {
			T.s(context, "\u8bf7\u8f93\u5165\u91d1\u989d");
		} else {
			// Looks only at the text after the first dot: "12.5" and "12.50" pass, "12.505" is
			// rejected with a message, and "12." returns without any message.
			if (moneyStr.contains(".")) {
				String temp = moneyStr.substring((moneyStr.indexOf(".") + 1),
						moneyStr.length());
				if (TextUtils.isEmpty(temp)) {
					return;
				}
				if (temp.length() > 2) {
					T.s(context, "\u4ed8\u6b3e\u91d1\u989d\u6700\u5c0f\u4e3a\u5206");
					return;
				}
			}
			double intMoney = Double.parseDouble(moneyStr);
			pd = ProgressDialog.show(context, "\u63d0\u793a\u60a8", "\u6b63\u5728\u5904\u7406\u6570\u636e...", false);
			// paygateid comes from the default gate or the last picker tap; the answer goes to
			// payResponseListener, not to the activity's own listener.
			gateModel.pay(payResponseListener, paygateid, intMoney,
					descriptEdit.getText().toString());
		}
	}

	@OnClick(R.id.collection_rate_txt)
	public void chooseRate(View view) {
		dialog.show();
	}

	/**
	 * Holds -1 until the gate list arrives; onActivityResult branches on its value.
	 */
	private int paygateid = -1;

	/**
	 * Handles the pay request: "error" means the call failed, a login redirect ends handling, r ==
	 * 1 shows the server's err text, and any other r stores the "interface" payload and starts the
	 * gate's flow.
	 */
	private IBusinessResponseListener<String> payResponseListener = new IBusinessResponseListener<String>() {
		@Override
		public void onBusinessResponse(String result) {
			pd.dismiss();
			if (result.equals("error")) {
				T.s(context, "\u8bbf\u95ee\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
			} else {
				// When isGoToLogin reports that it has sent the user to log in, the response body
				// is not parsed.
				boolean sentToLogin = CommUtil.isGoToLogin(result, CollectionMoneyActivity.this);
				if (!sentToLogin) {
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.getInt("r") == 1) {
						MasterDialog dialog = new MasterDialog.Builder(
								CollectionMoneyActivity.this)
								.setTitle("\u63d0\u793a")
								.setMessage(
										StringUtil.unicodeToString(obj
												.getString("err")))
								.setNegativeButton(
										"\u786e\u5b9a",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										}).create();
						dialog.show();
					} else {
						strPayInfo = obj.getString("interface");
						switchPay();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				}
			}
		}
	};

	/**
	 * Chooses the flow from the chosen gate's pargam: "1" unspay app, "2" UnionPay plugin, "3"
	 * YiJiPay plugin, "4" web page; any other value starts nothing.
	 */
	private void switchPay() {
		if (chooseGate.getPargam().equals("1")) {
			goYSBPay();
		} else if (chooseGate.getPargam().equals("2")) {
			goBFPay();

		} else if (chooseGate.getPargam().equals("3")) {
			goYJFPay();
		} else if (chooseGate.getPargam().equals("4")) {
			goRBPay();

		}

	}

	/**
	 * Request code for the web flow; onActivityResult checks it before any paygateid branch.
	 */
	private static final int REQUESTCODE = 1303;
	private void goRBPay(){
		 Intent in = new Intent(this, Web2Activity.class);
		 in.putExtra("url", strPayInfo);
		 animStartForResult(in, REQUESTCODE);
	}
	/**
	 * Pulls the trade number out of the bracketed part of strPayInfo. For example
	 * "x[a=1,tradeNo=T9]" gives "a=1,tradeNo=T9", and the loop keeps the value after "=", here
	 * "T9". Any parse failure is swallowed by the outer catch.
	 */
	private void goBFPay() {
		try {
			String temp = strPayInfo.substring((strPayInfo.indexOf("[") + 1),
					strPayInfo.lastIndexOf("]"));
			String[] tempArrs = temp.split(",");
			String OrderNo = null;
			for (int i = 0; i < tempArrs.length; i++) {
				if (tempArrs[i].contains("tradeNo")) {
					OrderNo = tempArrs[i].split("=")[1];
				}
			}
			S.o("strP:" + temp);

			// -1: the UnionPay plugin is not installed
			if (UPPayAssistEx.startPay(this, null, null, OrderNo, "00") == -1) {
				AlertDialog.Builder builer = new AlertDialog.Builder(context);
				builer.setTitle("\u5b89\u88c5\u63d0\u793a");
				builer.setMessage("\u8bf7\u5148\u5b89\u88c5\u652f\u4ed8\u63d2\u4ef6");
				builer.setPositiveButton("\u786e\u8ba4",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Only the positive button starts the plugin install; the negative
								// button just closes the dialog.
								if (dialog instanceof AlertDialog) {
									UPPayAssistEx.installUPPayPlugin(context);
								}
							}

						});
				builer.setNegativeButton("\u53d6\u6d88",

						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (dialog instanceof AlertDialog) {
								}
							}

						});
				AlertDialog adlg = builer.create();
				adlg.show();
			}
			;
		} catch (Exception e1) {

		}
	}

	/**
	 * strPayInfo is read as JSON into YJFInfo; request code 202 is the one onActivityResult checks
	 * in its paygateid 233 branch.
	 */
	private void goYJFPay() {
		YJFInfo yjfInfo = new Gson().fromJson(strPayInfo, YJFInfo.class);
		YiJiPayPlugin.startPay(this, 202, yjfInfo.getPartnerId(),
				yjfInfo.getSellerUserId(), yjfInfo.getTradeNo(),
				"YOUR_YIJIPAY_KEY", yjfInfo.getPartnerUserId());
	}

	private String strPayInfo = "";

	private void goYSBPay() {
		CallUnsPay mcCallUnsPay = new CallUnsPay(this);
		if (!mcCallUnsPay.isApkInstalled()) {
			boolean isdunp = mcCallUnsPay.dumpApkFromAssets();
			if (isdunp) {
				mcCallUnsPay.InstallAPK();
			} else {
				T.s(context, "apk \u4e0d\u5b58\u5728");
			}
		} else {
			Uri uri = Uri.parse("unspay://pay");
			Intent intent = new Intent("com.jalvetra.pay.PAY", uri);
			intent.putExtra("para", strPayInfo);
			startActivityForResult(intent, 201);
		}
	}

	/**
	 * The web flow's result is handled first; after it the result is routed by the current
	 * paygateid, not by pargam, with each branch matching one launcher's request or result codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no data the message stays at the default text; otherwise the returned "msg" extra
		// is shown, and confirming the dialog closes the screen.
		if(requestCode == REQUESTCODE){
			String msg = "\u652f\u4ed8\u5931\u8d25";
					if(data != null){
						msg = data.getStringExtra("msg");
					}
				MasterDialog dialog = new MasterDialog.Builder(context).setTitle("\u652f\u4ed8\u72b6\u6001")
						.setMessage(msg).setPositiveButton("\u5b8c\u6210", new android.content.DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								animFinish();
							}
						}).create();
				dialog.show();
		}
		if (paygateid == 232) {
			// Reads the unspay app's reply, where "para" is the outcome word, matched without
			// regard to case, and picks the toast; the screen closes after any reply with data.
			if (requestCode == 201 && data != null) {
				S.o("\u652f\u4ed8 \u8fd4\u56de");
				Bundle mbundle = data.getExtras();
				String result = mbundle.getString("para");
				String payresult = mbundle.getString("payresult");
				String[] paytmp = payresult.split("\\|");
				if (result.equalsIgnoreCase("fail")) {
					Toast.makeText(getApplicationContext(), "\u652f\u4ed8\u5931\u8d25\u4e86",
							Toast.LENGTH_SHORT).show();
				} else if (result.equalsIgnoreCase("cancel")) {
					Toast.makeText(getApplicationContext(), "\u652f\u4ed8\u53d6\u6d88\u4e86",
							Toast.LENGTH_SHORT).show();
				} else if (result.equalsIgnoreCase("success")) {
					Toast.makeText(getApplicationContext(), "\u652f\u4ed8\u6210\u529f\u4e86",
							Toast.LENGTH_SHORT).show();
				} else if (result.equalsIgnoreCase("wait")) {
					Toast.makeText(getApplicationContext(), "\u624b\u673a\u652f\u4ed8\u7b49\u5f85",
							Toast.LENGTH_SHORT).show();
				} else if (result.equalsIgnoreCase("transidFail")) {
					Toast.makeText(getApplicationContext(), "\u8ba2\u5355\u83b7\u53d6\u5931\u8d25",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), "\u5176\u4ed6\u9519\u8bef",
							Toast.LENGTH_SHORT).show();
				}
				animFinish();
			}
		}else if (paygateid == 233) {
			// Success needs both result code 200 and request code 202; the other codes are checked
			// without the request code, and the screen closes whichever code came back.
			if (resultCode == 200
					&& requestCode == 202) {
				T.s(context, "\u652f\u4ed8\u6210\u529f");
			}else if(resultCode == 201){
				T.s(context, "\u4ea4\u6613\u6b63\u5728\u6b63\u7406");
			}else if(resultCode == 300){
				T.s(context, "\u652f\u4ed8\u88ab\u53d6\u6d88 ");
			}else if(resultCode == 400){
				T.s(context, "\u652f\u4ed8\u5931\u8d25");
			}else if(resultCode == 401){
				T.s(context, "\u6570\u636e\u5f02\u5e38");
			}

			animFinish();
		} else if (paygateid == 234) {
			// Reads "pay_result"; an unknown word leaves msg empty, and the screen closes after
			// the toast.
			if (data != null) {
				String str = data.getExtras().getString("pay_result");
				String msg = "";
				if (str.equalsIgnoreCase("success")) {
					msg = "\u652f\u4ed8\u6210\u529f";
				} else if (str.equalsIgnoreCase("fail")) {
					msg = "\u652f\u4ed8\u5931\u8d25";
				} else if (str.equalsIgnoreCase("cancel")) {
					msg = "\u652f\u4ed8\u5df2\u88ab\u53d6\u6d88";
				}
				T.s(context, msg);

				animFinish();
			}
		}
	}

	/**
	 * Handles the gate list. A userstaus of "1" only dismisses the progress dialog, r == 1 shows
	 * the server's err text, and any other r saves the token and fills the screen.
	 */
	@Override
	public void onBusinessResponse(String result) {
		pd.dismiss();
		if (result.equals("error")) {
			T.s(context, "\u8bbf\u95ee\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
		} else {
			MGateInfo resultInfo = new Gson().fromJson(result, MGateInfo.class);
			if ("1".equals(resultInfo.getUserstaus())) {
			} else if (resultInfo.getR() != 1) {
				Config.token = resultInfo.getToken();
				ArrayList<GateInfo> tempData = new ArrayList<GateInfo>();
				// Only gates with speed 0 or 1 are offered; those with any other speed are
				// dropped.
				for (GateInfo gateInfo : resultInfo.getPaygate()) {
					if (gateInfo.getSpeed() == 0) {
						tempData.add(gateInfo);
					}
					if (gateInfo.getSpeed() == 1) {
						tempData.add(gateInfo);
					}
				}
				if (tempData.isEmpty()) {
					T.s(context, "\u6570\u636e\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5");
					return;
				}
				// Defaults to the first offered gate unless a later one has def equal to 1, in
				// which case the first such gate wins.
				GateInfo gateInfo = tempData.get(0);
				for (GateInfo gate : tempData) {
					if ("1".equals(gate.getDef()) || gate.getDef() == 1) {
						gateInfo = gate;
						break;
					}
				}
				chooseGate = gateInfo;
				adapter.setDataList(tempData);

				gateTxt.setText(gateInfo.getName());

				paygateid = gateInfo.getPaygateid();
				limitTxt.setText("\u4ed8\u6b3e\u9650\u989d:\uffe5" + gateInfo.getPaylimit() + "\u5143/\u7b14");

				// For the gate whose name equals this literal, the day limit shows memorylimit and
				// creditlimit, or two fixed figures when memorylimit is empty; the other gates
				// show daylimit.
				if ("\u6613\u6781\u4ed8".equals(gateInfo.getName()) ) {
					if (!TextUtils.isEmpty(gateInfo.getMemorylimit())) {
						dayLimitTxt.setText("\u5355\u5361\u5355\u65e5\u4e0a\u9650\uff1a"
								+ gateInfo.getMemorylimit() + "(\u5b58\u50a8\u5361)\uff0c"
								+ gateInfo.getCreditlimit() + "(\u4fe1\u7528\u5361)");
					} else {
						dayLimitTxt.setText("\u5355\u5361\u5355\u65e5\u4e0a\u9650\uff1a50000(\u5b58\u50a8\u5361)\uff0c10000(\u4fe1\u7528\u5361)");
					}
				} else {
					dayLimitTxt.setText("\u5355\u5361\u5355\u65e5\u4e0a\u9650\uff1a" + gateInfo.getDaylimit()
							+ "\u5143");
				}

				collect_ratett_txt.setText("\uff08" + gateInfo.getRate()
						+ "\u4fdd\u7559\u6309\u56fd\u5bb6\u89c4\u5b9a\u8c03\u6574\u7684\u6743\u5229\uff09");
				// The fee and net amount are worked out again here because the rate has just
				// changed and the amount field may already hold text.
				setFree();
				setArriveMoney();
				// The card number is always taken from the first bank entry.
				unameTxt.setText("\u6536\u6b3e\u4eba\u59d3\u540d:" + resultInfo.getName());
				cardNoTxt.setText("\u94f6\u884c\u8d26\u53f7:"
						+ resultInfo.getBank().get(0).getCard());
			} else {
				T.s(context,
						StringUtil.unicodeToString(resultInfo.getErr()));
			}
		}

	}

	/**
	 * Shared by pay, switchPay, the bank link, the fee figures and the long-press label; it is
	 * null until the list arrives.
	 */
	private GateInfo chooseGate;

	/**
	 * fee = amount × the gate's rate; for example 100 × "0.006" gives 0.6 before changeRat formats
	 * it. Blank or partial input makes the parse throw, and the old fee then stays shown.
	 */
	private void setFree() {
		try {
			String moneyStr = moneyEdit.getText().toString();
			float free = Float.parseFloat(moneyStr)
					* Float.parseFloat(chooseGate.getRate());
			freeMoney = MyMoneyBagActivity.changeRat(free);
			collect_free_txt.setText(freeMoney + "");
		} catch (Exception e) {

		}

	}

	/**
	 * net = amount − freeMoney, so it depends on setFree having run first; for example 100 − 0.6
	 * gives 99.4 before changeRat2.
	 */
	private void setArriveMoney() {
		try {
			String moneyStr = moneyEdit.getText().toString();
			arrvMoney = Float.parseFloat(moneyStr) - freeMoney;
			arrvMoney = MyMoneyBagActivity.changeRat2(arrvMoney);
			collect_arrivemoney_txt.setText(arrvMoney + "");
		} catch (Exception e) {

		}

	}

	private float arrvMoney;
	private float freeMoney;

	/**
	 * Tapping a gate in the picker switches paygateid, chooseGate and all the labels the same way
	 * onBusinessResponse does for the default, then closes the dialog.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		paygateid = adapter.getItem(position).getPaygateid();
		S.o("paygateid:" + paygateid);
		chooseGate = adapter.getItem(position);
		gateTxt.setText(adapter.getItem(position).getName());
		limitTxt.setText("\u4ed8\u6b3e\u9650\u989d:\uffe5"
				+ adapter.getItem(position).getPaylimit() + "\u5143/\u7b14");
		if ("\u6613\u6781\u4ed8".equals(adapter.getItem(position).getName())) {
			if (!TextUtils.isEmpty(adapter.getItem(position).getMemorylimit())) {
				dayLimitTxt.setText("\u5355\u5361\u5355\u65e5\u4e0a\u9650\uff1a"
						+ adapter.getItem(position).getMemorylimit() + "(\u5b58\u50a8\u5361)\uff0c"
						+ adapter.getItem(position).getCreditlimit() + "(\u4fe1\u7528\u5361)");
			} else {
				dayLimitTxt.setText("\u5355\u5361\u5355\u65e5\u4e0a\u9650\uff1a50000(\u5b58\u50a8\u5361)\uff0c10000(\u4fe1\u7528\u5361)");
			}
		} else {
			dayLimitTxt.setText("\u5355\u5361\u5355\u65e5\u4e0a\u9650\uff1a"
					+ adapter.getItem(position).getDaylimit() + "\u5143");
		}

		collect_ratett_txt.setText("\uff08" + adapter.getItem(position).getRate()
				+ "\u4fdd\u7559\u6309\u56fd\u5bb6\u89c4\u5b9a\u8c03\u6574\u7684\u6743\u5229\uff09");
		setFree();
		setArriveMoney();
		dialog.dismiss();
	}

	/**
	 * List adapter for the gate picker; it starts empty and gets its list from onBusinessResponse.
	 */
	class RateAdapter extends BaseAdapter {
		private ArrayList<GateInfo> dataList;

		public RateAdapter() {
			super();
		}

		public RateAdapter(ArrayList<GateInfo> dataList) {
			super();
			this.dataList = dataList;
		}

		public void setDataList(ArrayList<GateInfo> dataList) {
			this.dataList = dataList;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows, so the picker can be shown before the list arrives.
			return dataList == null ? 0 : dataList.size();
		}

		@Override
		public GateInfo getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycles rows through ViewHolder, so item_city is inflated only for a new row and later
		 * rows reuse the tagged text view.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			GateInfo bankEntity = dataList.get(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_city, null);
				holder.txt = (TextView) convertView
						.findViewById(R.id.item_city_txt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.txt.setText(bankEntity.getName());

			return convertView;
		}

		class ViewHolder {
			TextView txt;
		}
	}

	/**
	 * Order matters: adapter before the dialog that binds it, and the listener registered before
	 * getGateList so the answer reaches onBusinessResponse, which dismisses the progress dialog
	 * shown here.
	 */
	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
		adapter = new RateAdapter();

		dialog = new MasterListViewDialog.Builder(context).setTitle("\u8bf7\u9009\u62e9\u901a\u9053")
				.setNegativeButton("\u53d6\u6d88", null).setListAdapter(adapter)
				.setOnItemClickListener(this).create();
		gateModel = new GateModel(context);
		gateModel.addBusinessResponseListener(this);

		inflater = LayoutInflater.from(context);
		// The "type" extra is stored, defaulting to 0.
		type = getIntent().getIntExtra("type", 0);
		titleView.setTitleText("\u6211\u8981\u6536\u6b3e");
		pd = ProgressDialog.show(context, "\u63d0\u793a\u60a8", "\u6b63\u5728\u83b7\u53d6\u6570\u636e...", false);
		gateModel.getGateList(null);
		collection_aboutbt = (TextView)findViewById(R.id.collection_aboutbt);
		// Returning true takes the whole gesture, so the view also gets ACTION_UP; pressing shows
		// the gate's true name and releasing restores the gate name.
		collection_aboutbt.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					setGateAhoutShow(false);
				}else if(event.getAction() == MotionEvent.ACTION_DOWN){
					setGateAhoutShow(true);
				}
				return true;
			}
			
		});
		
		// Every edit recomputes the fee and net amount, in that order.
		moneyEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					setFree();
					setArriveMoney();
				}
			}
		});
	}

	/**
	 * Swaps the gate name label for the hidden label showing the chosen gate's truename; it does
	 * nothing before a gate is chosen.
	 */
	private void setGateAhoutShow(boolean isShow) {
		if(chooseGate != null){
			if(isShow){
				gateTxt.setVisibility(View.GONE);
				gateTxtHide.setText(chooseGate.getTruename());
				gateTxtHide.setVisibility(View.VISIBLE);
			}else{
				gateTxt.setVisibility(View.VISIBLE);
				gateTxtHide.setVisibility(View.GONE);
			}
		}
		
		
	}

	/**
	 * Builds 4 pages. Pages past the end of HomeFragment.listAd, or all of them without it, get no
	 * image or click. A disabled indicator marks the current page, starting at 0.
	 */
	private void initNetAd() {
		FinalBitmap fb = FinalBitmap.create(this);
		if (this != null) {
			inflater = LayoutInflater.from(this);
			views = new ArrayList<View>();
			indicateViews = new ArrayList<ImageView>();
			int netsize = 4;

			for (int i = 0; i < netsize; i++) {

				// The page layout is cast to ImageView, so its root has to be an ImageView for
				// FinalBitmap to load into it.
				View view = (ImageView) inflater.inflate(
						R.layout.pager_single_item, null);
				ImageView img = new ImageView(this);
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				if (HomeFragment.listAd != null && i < HomeFragment.listAd.size()) {
					fb.display(view, HomeFragment.listAd.get(i).getPic());
					view.setTag(HomeFragment.listAd.get(i).getUrl());
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									CollectionMoneyActivity.this,
									WebAcitvity.class);
							intent.putExtra("url", (String) v.getTag());
							startActivity(intent);

						}
					});
				}

				ll.setMargins(5, 5, 5, 5);
				img.setLayoutParams(ll);

				img.setImageResource(R.drawable.indicate_bg);
				indicateContainer.addView(img);
				indicateViews.add(img);
				views.add(view);
			}
			currentIndex = 0;

			// Indicator 0 starts disabled to match currentIndex 0; setCurrentChecked keeps exactly
			// one indicator disabled from then on.
			indicateViews.get(0).setEnabled(false);

			viewPager.setAdapter(new MPagerAdapter(views));
			viewPager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageScrolled(int position,
								float positionOffset, int positionOffsetPixels) {
						}

						@Override
						public void onPageSelected(int position) {
							setCurrentChecked(position);
						}

						@Override
						public void onPageScrollStateChanged(int state) {
						}
					});
			// Auto-scroll starts only after the adapter and the page listener are set, so timer
			// ticks also move the indicators.
			startScroll();
		}
	}

	/**
	 * Marks the page indicator at the given position as the current one.
	 * 
	 * @param position
	 */
	public void setCurrentChecked(int position) {
		// Ignores positions that are out of range or already current. For example, with
		// currentIndex 0 and position 2, indicator 2 becomes disabled, indicator 0 is enabled
		// again, and currentIndex becomes 2.
		int size = indicateViews == null ? 0 : indicateViews.size();
		if (position > size - 1 || position < 0 || position == currentIndex) {
			return;
		}
		indicateViews.get(position).setEnabled(false);
		indicateViews.get(currentIndex).setEnabled(true);
		currentIndex = position;
	}

	/**
	 * Serves a fixed list of views that are built ahead of time, not created per page.
	 */
	class MPagerAdapter extends PagerAdapter {
		private ArrayList<View> views;

		public MPagerAdapter(ArrayList<View> pageViews) {
			this.views = pageViews;
		}

		@Override
		public int getCount() {
			return views == null ? 0 : views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Returns the page view itself as the key, which is what the identity check in
			// isViewFromObject relies on.
			container.addView(views.get(position), 0);
			return views.get(position);
		}
	}

	/**
	 * Stops the advert timer so that no more ticks post to the handler.
	 */
	@Override
	public void onRelease() {
		stopScroll();
	}

	@Override
	public void onKeydown() {

	}

	private int type = 0;

	/**
	 * The back image closes the screen with the base class's finish animation.
	 */
	@OnClick(R.id.backImgView)
	public void onBack(View view) {
		animFinish();
	}
}
