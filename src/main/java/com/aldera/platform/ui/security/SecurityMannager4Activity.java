/*
 * Lets a signed-in user buy a number of keys paid from a chosen payment gate. initialize builds
 * two list dialogs and fetches the gate list; the gate whose "def" is "1" fills the gate labels.
 * Quantity tiers load on the first tap of the quantity field. The buy button checks the labels,
 * then isSetPwd asks the server whether a pay password exists: without one it opens
 * CreditPayPwdActivity, with one it shows a confirmation dialog whose OK button runs sureBt, which
 * posts the order and opens SecurityMannager4Succ. whichGate, whichNum and paygateid are shared
 * selections that the dialogs and loaders write and the purchase reads, and Config.token is
 * replaced by any non-empty token a response returns.
 */
package com.aldera.platform.ui.security;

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
import com.aldera.platform.entity.KeyEntry;
import com.aldera.platform.entity.LoginInfo;
import com.aldera.platform.ui.Const;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.credit.CreditPayPwdActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.HardwareUtil;
import com.aldera.platform.util.PrefUtil;
import com.aldera.platform.util.T;
import com.aldera.platform.widget.MasterListViewDialog;
import com.aldera.platform.widget.MasterZhuanPayDialog;
import com.util.CommUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * initialize writes to the injected views, so the base class must bind them from this layout
 * before it calls initialize.
 */
@ActivityFeature(layout = R.layout.securitynanager4)
public class SecurityMannager4Activity extends MBaseActivity {

	/**
	 * sma_buy treats an empty gate name here as no gate chosen, so this label doubles as the
	 * selection check.
	 */
	@ViewInject(R.id.sma_gate_tv)
	TextView sma_gate_tv;
	@ViewInject(R.id.sma_gate_leftMoney)
	TextView sma_gate_leftMoney;
	/**
	 * Also the click target for sma_num(View); its text, set by the tier loader or dialog, must be
	 * non-empty for sma_buy to proceed.
	 */
	@ViewInject(R.id.sma_num)
	TextView sma_num;

	@ViewInject(R.id.sma_name)
	TextView sma_name;
	@ViewInject(R.id.sma_phone)
	TextView sma_phone;

	/**
	 * Sent unchanged as the "text" parameter of the purchase request.
	 */
	@ViewInject(R.id.sma_beizhu)
	EditText sma_beizhu;
	
	/**
	 * Only the tier dialog sets this price label; getNumData fills the quantity label but leaves
	 * the price empty.
	 */
	@ViewInject(R.id.sma_give_money)
	TextView sma_give_money;
	
	/**
	 * Read only after the server reports that a pay password is already set.
	 */
	@ViewInject(R.id.sma_pwd)
	EditText sma_pwd;
	
	private MasterListViewDialog dialog;
	private LayoutInflater inflater;
	private RateAdapter adapter;
	/**
	 * Replaced with a new list on each successful gate response; RateAdapter reads this field
	 * directly rather than a copy.
	 */
	private ArrayList<GateMEntry> gateList;
	/**
	 * Index into gateList, set by the default-gate scan or a dialog tap; the confirmation dialog
	 * reads the name at this index.
	 */
	int whichGate = 0;
	private ProgressDialog pd;
	
	/**
	 * Gate id sent as "paygateid" with the order; stays null until a default gate is found or the
	 * user picks one.
	 */
	private String paygateid;

	@OnClick(value = { R.id.m_title_left_btn })
	public void m_title_left_btn(View v) {
		animFinish();
	}
	
	/**
	 * Each of the three tab handlers starts a sibling screen and finishes this one, so the back
	 * stack holds only one of them.
	 */
	@OnClick(value = { R.id.buy_keys_0 })
	public void onclick0(View view) {
		Intent intent = new Intent(this, SecurityManagerActivity.class);
		startActivity(intent);
		
		animFinish();
	}
	
	@OnClick(value = { R.id.buy_keys_1 })
	public void onclick1(View view) {
		Intent intent = new Intent(this, SecurityManager2Activity.class);
		startActivity(intent);
		
		animFinish();
	}
	
	@OnClick(value = { R.id.buy_keys_2 })
	public void onclick2(View view) {
		Intent intent = new Intent(this, SecurityManager3Activity.class);
		startActivity(intent);
		
		animFinish();
	}
	/**
	 * Filled in initialize from stored preferences, not from a server response.
	 */
	String userName ;
	String userPhone ;
	/**
	 * Passes the locally stored phone, whereas isSetPwd passes the mobile returned by the server.
	 */
	@OnClick(value = { R.id.sen_pwd_r })
	public void sen_pwd_r(View v) {
		Intent in = new Intent(this, CreditPayPwdActivity.class);
		in.putExtra("mobile", userPhone);
		animStart(in);
	}
	
	/**
	 * arg2 is the tapped row position; that gate's name, balance with a 元 suffix and id are copied
	 * into the labels and paygateid.
	 */
	AdapterView.OnItemClickListener onitem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			whichGate = arg2;
			sma_gate_tv.setText(gateList.get(arg2).getName());
			sma_gate_leftMoney.setText(gateList.get(arg2).getMoney()+"元");
			paygateid = gateList.get(arg2).getPaygateid();
			dialog.dismiss();
			System.out.println("====arg2="+arg2);
			System.out.println("====whichGate="+whichGate);
		}
	};

	/**
	 * Opens only when gates are already loaded; unlike the quantity field, this handler never
	 * triggers a fetch.
	 */
	@OnClick(R.id.sma_gate)
	public void chooseRate(View view) {
		if (gateList != null && gateList.size() > 0) {
			dialog.show();
		}
	}

	/**
	 * Both adapters must exist before their dialogs are built, and pd must be created before
	 * getGateData because that method calls pd.show().
	 */
	@Override
	public void initialize() {// 初使化
		ActivityManager.getInstance().add(this);
		inflater = LayoutInflater.from(this);
		adapter = new RateAdapter();
		numAdapter = new ChongZhiAdapter();
		dialog = new MasterListViewDialog.Builder(context).setTitle("请选择通道")
				.setNegativeButton("取消", null).setListAdapter(adapter)
				.setOnItemClickListener(onitem).create();
		dialogNum = new MasterListViewDialog.Builder(context).setTitle("请选择充值金额")
				.setNegativeButton("取消", null).setListAdapter(numAdapter)
				.setOnItemClickListener(onitemChongZhi).create();
		pd = ProgressDialog
				.show(context, "提示您", "正在获取数据...", false);
		getGateData();
		// The stored login info is dereferenced at once, so a saved login is a precondition for
		// this screen.
		LoginInfo info = PrefUtil.getLoginToken(SecurityMannager4Activity.this);
		userPhone = PrefUtil.getPhone(SecurityMannager4Activity.this);
		userName = info.getName();
		sma_phone.setText(userPhone);
		sma_name.setText(userName);
		
	}
	
	/**
	 * The server answers with r "0" for success; staus "0" then means no pay password, leading to
	 * the password screen, and any other staus value leads to the confirmation dialog.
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
						T.s(SecurityMannager4Activity.this, "网络异常,请稍后再试!");
						pd.dismiss();
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						pd.dismiss();
						// When isGoToLogin returns true the response is left unparsed and the
						// handler returns.
						boolean sentToLogin = CommUtil.isGoToLogin((String) t,SecurityMannager4Activity.this);
						if(sentToLogin) return;
						try {
							JSONObject jo = new JSONObject((String) t);
							String r = jo.getString("r");
							String err = jo.getString("err");
							if("0".equals(r)){
								// The key is read exactly as spelled; a response without it throws
								// and ends in the generic network toast.
								String staus = jo.getString("staus");
								if("0".equals(staus)){
									String mobile = jo.getString("mobile");
									Intent in = new Intent(SecurityMannager4Activity.this, CreditPayPwdActivity.class);
									in.putExtra("mobile", mobile);
									animStart(in);
								}else{
									final String paypwd = sma_pwd.getText().toString();
									if(TextUtils.isEmpty(paypwd)){
										T.s(SecurityMannager4Activity.this, "请先输入支付密码");
									}else{
										
										// Both lists are indexed with the current selections here,
										// so a tier and a gate must already be loaded for the
										// dialog to appear.
										final String money =listNum.get(whichNum).getMoney();
										final String num = listNum.get(whichNum).getNum();
										final String gateName = gateList.get(whichGate).getName();
										new MasterZhuanPayDialog.Builder(context)
										.setTitle("请仔细核对购买信息")
										.setMessage("数量："+num+"个\n钱包："+gateName,"   应付金额："+money)
										.setNegativeButton("取消",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog,
															int which) {
														dialog.dismiss();
													}
												})
										.setPositiveButton("确定",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// The password captured before the dialog opened is
														// submitted, so edits made while it is open are not
														// sent.
														sureBt(paypwd);
														dialog.dismiss();
													}
												}).create().show();
										
										
									}
								}
								
							}else{
								T.s(SecurityMannager4Activity.this, err);
							}
						} catch (Exception e) {
							Toast.makeText(SecurityMannager4Activity.this, "网络异常,请稍后再试!",
									Toast.LENGTH_SHORT).show();
						}
					}
					
				});
	}
	
	/**
	 * Reads gateList on every call, so notifyDataSetChanged after the list is replaced is enough
	 * to refresh the dialog.
	 */
	class RateAdapter extends BaseAdapter {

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
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// Rows are inflated without a parent and reused through the ViewHolder tag, so
				// only the text is set for recycled views.
				convertView = inflater.inflate(R.layout.item_city, null);
				holder.txt = (TextView) convertView
						.findViewById(R.id.item_city_txt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.txt.setText(bankEntity.getName()+" 余额 "+bankEntity.getMoney());
			return convertView;
		}

		class ViewHolder {
			TextView txt;
		}

	}

	/**
	 * Sends the token, client "0" and the app version name; the result drives both the gate dialog
	 * and the default selection.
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
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						T.s(SecurityMannager4Activity.this, "网络异常,请稍后再试!");
						pd.dismiss();
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						pd.dismiss();
						System.out.println("getgate");
						// A fresh list is created before parsing, so a login redirect, an error
						// code or bad JSON leaves it empty and chooseRate then does nothing.
						gateList = new ArrayList<GateMEntry>();
						try {
							boolean sentToLogin = CommUtil.isGoToLogin((String) t,SecurityMannager4Activity.this);
							if(sentToLogin) return;
							JSONObject jo = new JSONObject((String) t);
							String r = jo.getString("r");
							String err = jo.getString("err");
							if ("0".equals(r)) {
								// org.json's getString throws when a key is absent, so a success
								// response without "token" falls to the catch and its toast.
								String token = jo.getString("token");
								if (!TextUtils.isEmpty(token)) {
									Config.token = token;
								}
								JSONArray list = jo.getJSONArray("paygate");
								// Every field below is required; one missing key throws mid-loop,
								// leaving the gates added so far in the list without refreshing
								// the adapter.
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
								if(gateList.size()>0){
									
									// The loop has no break, so the last default gate wins: with
									// def values "1", "0", "1" whichGate ends as 2. With no
									// default the labels stay empty and sma_buy asks the user to
									// choose.
									for (int i = 0; i < gateList.size(); i++) {
										if("1".equals(gateList.get(i).getDef())){
											sma_gate_tv.setText(gateList.get(i).getName());
											sma_gate_leftMoney.setText(gateList.get(i).getMoney()+"元");
											paygateid = gateList.get(i).getPaygateid();
											whichGate = i;
										}
									}
									
									// The adapter is refreshed only when at least one gate
									// arrived.
									adapter.notifyDataSetChanged();
								}
								
							} else {
								T.s(SecurityMannager4Activity.this, err);
							}

						} catch (Exception e) {
							Toast.makeText(SecurityMannager4Activity.this, "网络异常,请稍后再试!",
									Toast.LENGTH_SHORT).show();
						}
					}
					
				});
	}
	
	@Override
	public void onKeydown() {
		
	}

	@Override
	public void onRelease() {// 释放
		
	}
	
	private ChongZhiAdapter numAdapter;
	private MasterListViewDialog dialogNum;
	/**
	 * Copies the tapped tier's price and quantity into the labels and stores its position in
	 * whichNum for the purchase.
	 */
	AdapterView.OnItemClickListener onitemChongZhi = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			whichNum = arg2;
			sma_give_money.setText(listNum.get(arg2).getMoney());
			sma_num.setText(listNum.get(arg2).getNum());
			dialogNum.dismiss();
		}
	};
	
	/**
	 * The first tap only fetches tiers without opening the dialog; once a tier is loaded and
	 * shown, a later tap opens the list.
	 */
	@OnClick(R.id.sma_num)
	public void sma_num(View v) {// 充值金额
		if (this.listNum!=null && this.listNum.size() > 0) {
			dialogNum.show();
		} else {
			getNumData();
		}
	}
	
	/**
	 * Null until the first tier fetch; isSetPwd and sureBt both index it with whichNum.
	 */
	private List<KeyEntry> listNum;
	int whichNum = 0;

	/**
	 * Same row layout and holder pattern as RateAdapter, showing the quantity followed by its
	 * price.
	 */
	class ChongZhiAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return listNum == null ? 0 : listNum.size();
		}

		@Override
		public Object getItem(int position) {
			return listNum.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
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

			holder.txt.setText(listNum.get(position).getNum()+"  价格"+listNum.get(position).getMoney());
			return convertView;
		}

		class ViewHolder {
			TextView txt;
		}

	}
	
	/**
	 * Only the token is sent; the response lists the available quantity and price pairs.
	 */
	private void getNumData() {
		pd.show();
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("token", Config.token);
		fh.post(Const.URL_KEYS_PRICE, params,
				new AjaxCallBack<Object>() {
					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						T.s(SecurityMannager4Activity.this, "网络异常,请稍后再试!");
						pd.dismiss();
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						pd.dismiss();
						// Like gateList, replaced before parsing, so a failed or redirected
						// response leaves an empty list and the next tap fetches again.
						listNum = new ArrayList<KeyEntry>();
						try {
							boolean sentToLogin = CommUtil.isGoToLogin((String) t,SecurityMannager4Activity.this);
							if(sentToLogin) return;
							JSONObject jo = new JSONObject((String) t);
							String r = jo.getString("r");
							String err = jo.getString("err");
							if ("0".equals(r)) {
								String token = jo.getString("token");
								if(!TextUtils.isEmpty(token)){
									Config.token = token;
								}
								JSONArray list = jo.getJSONArray("result");
								for (int i = 0; i < list.length(); i++) {
									JSONObject joo = list.getJSONObject(i);
									String num = joo.getString("num");
									String money = joo.getString("money");
									KeyEntry e = new KeyEntry();
									e.setNum(num);
									e.setMoney(money);
									listNum.add(e);
								}
								
								// Resets the selection to the first tier and shows its quantity;
								// an empty result shows a no-data toast instead.
								if(listNum.size()>0){
									whichNum=0;
									sma_num.setText(listNum.get(whichNum).getNum());
									numAdapter.notifyDataSetChanged();
								}else{
									T.s(SecurityMannager4Activity.this, "暂无数据");
								}
								
							} else {
								
								T.s(SecurityMannager4Activity.this, err);
								
							}

						} catch (Exception e) {
							Toast.makeText(SecurityMannager4Activity.this, "网络异常,请稍后再试!",
									Toast.LENGTH_SHORT).show();
						}
					}
					
				});
	}
	/**
	 * Validation looks only at label text, so a quantity or gate shown on screen is taken as proof
	 * that its list is loaded.
	 */
	@OnClick(value = { R.id.sma_buy })
	public void sma_buy(View v) {
		String gateName = sma_gate_tv.getText().toString();
		String num = sma_num.getText().toString();
		if(TextUtils.isEmpty(gateName)){
			T.s(SecurityMannager4Activity.this, "请先选择钱包");
		}else if(TextUtils.isEmpty(num)){
			T.s(SecurityMannager4Activity.this, "请先选择购买数量");
		}else{
			isSetPwd();
		}
		
	}
	/**
	 * Blocks a second order while one is in flight; both callbacks set it back to true.
	 */
	boolean canSubmit = true;
	/**
	 * Posts the chosen tier's quantity, the gate id, the note and the password; a repeated call
	 * while canSubmit is false does nothing.
	 */
	private void sureBt(String paypwd) {
		if(canSubmit ){
			canSubmit = false;
			pd.show();
			String text = sma_beizhu.getText().toString();
			FinalHttp fh = new FinalHttp();
			AjaxParams params = new AjaxParams();
			params.put("token", Config.token);
			params.put("num", listNum.get(whichNum).getNum());
			params.put("paygateid",paygateid);
			params.put("text",text);
			params.put("paypwd",paypwd);
			fh.post(Const.URL_KEYS_BUY, params,
					new AjaxCallBack<Object>() {
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							T.s(SecurityMannager4Activity.this, "网络异常,请稍后再试!");
							pd.dismiss();
							canSubmit= true;
						}
	
						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);
							pd.dismiss();
							// The flag is reset before the response is parsed, so a login redirect
							// or a JSON error still allows another purchase.
							canSubmit= true;
							try {
								boolean sentToLogin = CommUtil.isGoToLogin((String) t,SecurityMannager4Activity.this);
								if(sentToLogin) return;
								JSONObject jo = new JSONObject((String) t);
								String r = jo.getString("r");
								String err = jo.getString("err");
								if ("0".equals(r)) {
									String token = jo.getString("token");
									// The token is stored only when not empty, as in getNumData,
									// which keeps the old one in that case.
									if(!TextUtils.isEmpty(token)){
										Config.token = token;
									}
									// The result object must carry all six fields below, or the
									// whole success path falls to the catch toast.
									JSONObject result = jo.getJSONObject("result");
									String no = result.getString("no");
									String money = result.getString("money");
									String time = result.getString("time");
									String name = result.getString("name");
									String phone = result.getString("phone");
									String text= result.getString("text");
									Intent i = new Intent(SecurityMannager4Activity.this, SecurityMannager4Succ.class);
									i.putExtra("no", no);
									i.putExtra("phone", phone);
									i.putExtra("money", money);
									i.putExtra("time", time);
									i.putExtra("name", name);
									i.putExtra("text", text);
									// The quantity passed on comes from the local tier selection,
									// not from the server's result.
									i.putExtra("num", listNum.get(whichNum).getNum());
									animStart(i);
								} 
								else {
									T.s(SecurityMannager4Activity.this, err);
								}
	
							} catch (Exception e) {
								Toast.makeText(SecurityMannager4Activity.this, "网络异常,请稍后再试!",
										Toast.LENGTH_SHORT).show();
							}
						}
						
					});
		}
		
	}
}
