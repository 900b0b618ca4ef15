/*
 * Moves money between two payment channels of the logged-in user. On start it fetches the source
 * channels, each carrying its own list of destination channels, and preselects the first source
 * and that source's first destination. Two list dialogs let the user change the source, which
 * swaps in that source's destination list and resets the destination, or change only the
 * destination. The adapters read and write the activity's dataListOut and dataListIn fields
 * directly, so each adapter and its field share one list. The transfer button posts paygateid_out,
 * paygateid_in and the typed amount, and shows the server's answer in a dialog.
 */
package com.aldera.platform.ui.add;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.HuZhuanEntry;
import com.aldera.platform.protocol.JsonUtil;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.T;
import com.aldera.platform.widget.MasterDialog;
import com.aldera.platform.widget.MasterListViewDialog;
import com.util.CommUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

@ActivityFeature(layout = R.layout.huzhuana)
public class HuZhuanActivity extends MBaseActivity implements OnItemClickListener {

	
	@ViewInject(R.id.my_moneybag_username)
	private TextView userNameTxt;

	/**
	 * Shows the selected source channel's name; clicking it opens the source dialog.
	 */
	@ViewInject(R.id.mwoeybag_paygate_txt2)
	private TextView paygateTxtOut;
	
	/**
	 * Shows the selected destination channel's name; clicking it opens the destination dialog.
	 */
	@ViewInject(R.id.mwoeybag_paygate_txt)
	private TextView paygateTxt;

	@ViewInject(R.id.mwoeybag_balance_txt)
	private TextView balanceTxt;
	@ViewInject(R.id.mwoeybag_limit_txt)
	private TextView drawLimitTxt;
	/**
	 * Shows the arrival time, which is chosen from the selected source's paygate_speed.
	 */
	@ViewInject(R.id.mwoeybag_shouxu_txt)
	private TextView shouxuTxt;
	@ViewInject(R.id.my_moneybag_zhname)
	private TextView zhihangTxt;
	@ViewInject(R.id.my_moneybag_banknumber)
	private TextView bankNumberTxt;

	@ViewInject(R.id.my_moneybag_money)
	private TextView moneyTxt;
	@ViewInject(R.id.my_moneybag_skbank)
	private TextView bankTxt;

	@ViewInject(R.id.my_moneybag_tixian_btn)
	private Button txBtn;
	/**
	 * Set only by getData.
	 */
	private Double money;

	private MasterListViewDialog selectDialogOut;
	private String paygeteid;
	private String tongdaoyue;
	/**
	 * Source channels from the server, also written through RateAdapter.setDataList. It is null
	 * until the first successful load, and chooseGateOut uses that null as its signal to load
	 * again.
	 */
	private List<HuZhuanEntry> dataListOut;
	private LayoutInflater inflater;
	/**
	 * These two ids are what the transfer request sends. paygateid_in becomes null when the chosen
	 * source has no destinations.
	 */
	private String paygateid_out;
	private String paygateid_in;
	private String tixianshouxu;
	private ArrayList<HuZhuanEntry> moneyBagPaygateList;
	private String interfaces;
	private String pargam;
	private MasterListViewDialog selectDialogIn;
	private String tongdaoName;
	private String yue;
	private ProgressDialog dialog;
	private TextView topRightTxt;
	/**
	 * Destination channels of the current source: the same list object as that source entry's
	 * child list.
	 */
	private ArrayList<HuZhuanEntry> dataListIn;

	@Override
	public void initialize() {

		inflater = LayoutInflater.from(this);

		userNameTxt.setText(Config.loginInfo.getName());

		// Both adapters and dialogs are built before the load starts, because the load's success
		// callback fills both adapters.
		adapterOut = new RateAdapter();
		selectDialogOut = new MasterListViewDialog.Builder(context).setTitle("选择通道").setNegativeButton("取消", null).setListAdapter(adapterOut)
				.setOnItemClickListener(this).create();
		
		adapterIn = new GateAdapter();
		// The destination dialog has its own listener, while clicks in the source dialog go to
		// this activity's onItemClick.
		selectDialogIn = new MasterListViewDialog.Builder(context).setTitle("选择通道").setNegativeButton("取消", null).setListAdapter(adapterIn).setOnItemClickListener(gateItemClickListener).create();
		getOutTdData();
		ActivityManager.getInstance().add(this);

	}

	/**
	 * Each call replaces the dialog field with a new progress dialog, and both callbacks dismiss
	 * that dialog.
	 */
	private void getOutTdData() {
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载数据，请稍后...");
		dialog.show();
		FinalHttp fh = new FinalHttp();
		final AjaxParams params = new AjaxParams();
		params.put("token", Config.token);

		fh.post("https://api.paysvc.example/v2/?method=paygate_relation", params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Toast.makeText(HuZhuanActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				dialog.dismiss();
				// When CommUtil.isGoToLogin reports true, nothing else is done with the response
				// here.
				boolean sentToLogin = CommUtil.isGoToLogin((String) t, HuZhuanActivity.this);
				if (sentToLogin == false) {
					if (!TextUtils.isEmpty((String) t)) {
						String r = null;
						String err = null;
						JSONObject jo = null;
						// Keys are read in order, and a missing key throws. Example: a reply with
						// r "0" and err but no userstaus sets r and err, then throws on userstaus,
						// and the list is still processed. If the text is not JSON, err takes the
						// exception message and r stays null.
						try {
							jo = new JSONObject((String) t);
							r = jo.getString("r");
							err = jo.getString("err");
							jo.getString("userstaus");

						} catch (Exception e1) {
							if (err == null) {
								err = e1.getMessage();
							}
						}

						// Only r equal to "0" counts as success; any other value, including null,
						// shows err.
						if ("0".equals(r)) {
							JSONArray ja = null;
							try {
								ja = jo.getJSONArray("list");
								dataListOut = JsonUtil.paraHuZhuan(ja);
							} catch (Exception e) {
								Toast.makeText(HuZhuanActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
								return;
							}
							
							if (dataListOut == null || dataListOut.isEmpty()) {
								Toast.makeText(HuZhuanActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
							} else {
								
								// The first source is preselected, and its balance and arrival
								// time are shown.
								paygateTxtOut.setText(dataListOut.get(0).getPaygate_name());
								paygateid_out = dataListOut.get(0).getPaygate_id();
								balanceTxt.setText("通道余额:"+dataListOut.get(0).getPaygate_money()+"元");
								
								String speed = dataListOut.get(0).getPaygate_speed();
								// A speed of "0" selects the same-day text; any other value,
								// including null, selects the next-day text.
								if("0".equals(speed)){
									shouxuTxt.setText("到账时间：当日到账");
								}else{
									shouxuTxt.setText("到账时间：次日到账");
								}
								
								
								adapterOut.setDataList(dataListOut);
								adapterOut.notifyDataSetChanged();
								
								
								// The cast requires the child list to be an ArrayList. When that
								// list is empty, the destination text and paygateid_in keep their
								// earlier values.
								adapterIn.setDataList((ArrayList<HuZhuanEntry>) dataListOut.get(0).getListChild());
								if (dataListOut.get(0).getListChild().size() > 0) {
									paygateTxt.setText(dataListOut.get(0).getListChild().get(0).getPaygate_name());
									paygateid_in = dataListOut.get(0).getListChild().get(0).getPaygate_id();
								}
								adapterIn.notifyDataSetChanged();
								
							}
						} else {
							Toast.makeText(HuZhuanActivity.this, err, Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(HuZhuanActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

	}

	// 判断用户输入是否为有效
	public boolean getData() {
		// Only empty or whitespace-only input is rejected. Anything else goes to Double.valueOf,
		// which throws NumberFormatException for non-numeric text.
		if (TextUtils.isEmpty(moneyTxt.getText().toString().trim())) {
			T.s(this, "请输入提现金额");
			return false;
		} else {

			money = Double.valueOf(moneyTxt.getText().toString().trim());

			return true;
		}
	}

	@Override
	public void onRelease() {

	}

	@Override
	public void onKeydown() {
		// The back key and the back button both set RESULT_OK before finishing.
		setResult(RESULT_OK);
		animFinish();
	}

	@OnClick(R.id.back)
	public void onBack(View v) {
		setResult(RESULT_OK);
		animFinish();
	}

	@OnClick(R.id.mwoeybag_paygate_txt)
	public void chooseGateIn(View v) {
		selectDialogIn.show();
	}

	@OnClick(R.id.mwoeybag_paygate_txt2)
	public void chooseGateOut(View v) {
		// If no list has loaded yet, a new load starts. The dialog stays empty until the callback
		// fills the adapter.
		selectDialogOut.show();
		if (dataListOut == null) {
			getOutTdData();
		}
	}

	/**
	 * 内部类
	 * 
	 */
	class RateAdapter extends BaseAdapter {
		public RateAdapter() {

		}

		public RateAdapter(List<HuZhuanEntry> dataList) {
			HuZhuanActivity.this.dataListOut = dataList;
		}

		public void setDataList(List<HuZhuanEntry> dataList) {
			HuZhuanActivity.this.dataListOut = dataList;
		}

		public int getCount() {
			// A null list counts as zero rows, so the dialog can be shown before any data arrives.
			return dataListOut == null ? 0 : dataListOut.size();
		}

		public HuZhuanEntry getItem(int position) {
			return dataListOut.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			HuZhuanEntry bankEntity = dataListOut.get(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// Rows are inflated from item_city, and the ViewHolder stored in the tag lets
				// recycled rows skip findViewById.
				convertView = HuZhuanActivity.this.inflater.inflate(R.layout.item_city, null);
				holder.txt = (TextView) convertView.findViewById(R.id.item_city_txt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.txt.setText(bankEntity.getPaygate_name());
			return convertView;
		}

		class ViewHolder {
			TextView txt;
		}
	}
	/**
	 * Declared here, but created in initialize.
	 */
	private GateAdapter adapterIn;
	private RateAdapter adapterOut;

	@OnClick(R.id.my_moneybag_tixian_btn)
	public void zhuanzhangBt(View v) {
		// Unlike getData, this check does not trim, and the text is sent as typed.
		String money = moneyTxt.getText().toString();
		if(TextUtils.isEmpty(money)){
			Toast.makeText(HuZhuanActivity.this, "请输入转账金额", Toast.LENGTH_SHORT).show();
		}else{
			sureBt(money);
		}
		
	}

	private void sureBt(String money) {
		// The button stays disabled until one of the callbacks re-enables it, which blocks
		// repeated submissions while a request is pending.
		txBtn.setEnabled(false);
		FinalHttp fh = new FinalHttp();
		final AjaxParams params = new AjaxParams();

		params.put("token", Config.token);
		params.put("paygateid_out",paygateid_out);
		params.put("paygateid_in",paygateid_in);
		params.put("decoration","");
		params.put("money",money);
		fh.post("https://api.paysvc.example/v2/?method=wallet_transform", params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Toast.makeText(HuZhuanActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				txBtn.setEnabled(true);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				txBtn.setEnabled(true);
				boolean sentToLogin = CommUtil.isGoToLogin((String) t, HuZhuanActivity.this);
				if (sentToLogin == false) {
					if (!TextUtils.isEmpty((String) t)) {
						String r = null;
						String err = null;

						// A parse failure is ignored, leaving r null or err null, so the else
						// branch shows err converted with + "".
						try {
							JSONObject jo = new JSONObject((String) t);
							r = jo.getString("r");
							err = jo.getString("err");
							jo.getString("userstaus");

						} catch (Exception e) {
						}

						if ("0".equals(r)) {
							MasterDialog dialog = new MasterDialog.Builder(HuZhuanActivity.this).setTitle("提示").setMessage("转入成功")
									.setNegativeButton("确定", new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}).create();
							dialog.show();
						} else {
							MasterDialog dialog = new MasterDialog.Builder(HuZhuanActivity.this).setTitle("提示").setMessage(err + "")
									.setNegativeButton("确定", new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}).create();
							dialog.show();
						}
					} else {
						Toast.makeText(HuZhuanActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Handles clicks in the source dialog: it updates the source text, id, balance and arrival
		// time from the clicked entry.
		paygeteid = adapterOut.getItem(position).getPaygate_id() + "";
		tongdaoyue = adapterOut.getItem(position).getPaygate_money();
		// MLog.i has an empty body, so this writes nothing.
		MLog.i("paygateid:",paygeteid);
		paygateTxtOut.setText(adapterOut.getItem(position).getPaygate_name());
		paygateid_out = adapterOut.getItem(position).getPaygate_id();
		balanceTxt.setText("通道余额:"+adapterOut.getItem(position).getPaygate_money()+"元");
		String speed = adapterOut.getItem(position).getPaygate_speed();
		if("0".equals(speed)){
			shouxuTxt.setText("到账时间：当日到账");
		}else{
			shouxuTxt.setText("到账时间：次日到账");
		}

		// Choosing a source resets the destination to that source's first child. Example: a source
		// with an empty child list blanks the destination text, sets paygateid_in to null and
		// leaves the destination dialog empty.
		if(adapterOut.getItem(position).getListChild().size()>0){
			paygateTxt.setText(adapterOut.getItem(position).getListChild().get(0).getPaygate_name());
		}else{
			paygateTxt.setText("");
		}
		adapterIn.setDataList((ArrayList<HuZhuanEntry>) adapterOut.getItem(position).getListChild());
		if(adapterOut.getItem(position).getListChild().size()>0){
			paygateid_in =  adapterOut.getItem(position).getListChild().get(0).getPaygate_id();	
		}else{
			paygateid_in = null;
		}
		adapterIn.notifyDataSetChanged();
		
		// The dialog is closed only after every field has been updated.
		selectDialogOut.dismiss();
		
		
	}

	/**
	 * Same row handling as RateAdapter, but over dataListIn, which holds the current source's
	 * destinations.
	 */
	class GateAdapter extends BaseAdapter {
		public GateAdapter() {

		}

		public GateAdapter(ArrayList<HuZhuanEntry> dataList) {
			HuZhuanActivity.this.dataListIn = dataList;
		}

		public void setDataList(ArrayList<HuZhuanEntry> dataList) {
			HuZhuanActivity.this.dataListIn = dataList;
		}

		public int getCount() {
			return dataListIn == null ? 0 : dataListIn.size();
		}

		public HuZhuanEntry getItem(int position) {
			return dataListIn.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			HuZhuanEntry bankEntity = dataListIn.get(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = HuZhuanActivity.this.inflater.inflate(R.layout.item_city, null);
				holder.txt = (TextView) convertView.findViewById(R.id.item_city_txt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.txt.setText(bankEntity.getPaygate_name());
			return convertView;
		}

		class ViewHolder {
			TextView txt;
		}
	}
	
	/**
	 * Handles clicks in the destination dialog. Of the values it stores, only paygateid_in is sent
	 * by the transfer request.
	 */
	private OnItemClickListener gateItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			
			HuZhuanEntry gateInfo = adapterIn.getItem(position);
			paygeteid = gateInfo.getPaygate_id();
			tongdaoyue = gateInfo.getPaygate_money();
			tongdaoName = gateInfo.getPaygate_name();
			paygateTxt.setText(gateInfo.getPaygate_name());
			paygateid_in = gateInfo.getPaygate_id();
			selectDialogIn.dismiss();
			
		}
	};
}
