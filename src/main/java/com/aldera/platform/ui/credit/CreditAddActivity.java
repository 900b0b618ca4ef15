/*
 * Lets the user add a credit card, edit an existing one, or view one read-only, depending on the
 * "flag" intent extra. initialize() fills the form from the intent and starts loading the bank
 * list; the bank, province and city pickers write their choices into fields. sureData() checks
 * those fields and posts them to the server. The province and city pickers share one dialog, one
 * adapter field and the activity's own onItemClick, and the tag field tells that handler which of
 * the two lists is showing. Both network callbacks replace Config.token with the token the server
 * returns.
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
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.BankMEntry;
import com.aldera.platform.model.DatabaseModel;
import com.aldera.platform.ui.Const;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.LocalDBUtil;
import com.aldera.platform.util.T;
import com.aldera.platform.widget.MasterListViewDialog;
import com.aldera.platform.widget.MasterPaySuccDialog;
import com.aldera.platform.widget.MasterTitleView;
import com.util.CommUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 信用卡 添加
 * 
 */
@ActivityFeature(layout = R.layout.credit_add)
public class CreditAddActivity extends MBaseActivity implements
		AdapterView.OnItemClickListener {

	
	/**
	 * Reminder day of the month, shown as "N日". Because the field is static, onResume picks up any
	 * change made to it while another screen was in front.
	 */
	public static int dayPos = 1; //日期 选择
	// 信用卡 列表标识
	public static final String UPDATA_CREDITE = "updata";

	@ViewInject(R.id.credit_add_name)
	TextView creditName;
	@ViewInject(R.id.credit_add_day_tv)
	private TextView credit_add_day_tv;
	@ViewInject(R.id.credit_add_ffrl)
	RelativeLayout credit_add_ffrl;
	@ViewInject(R.id.credit_add_right_tv3)
	private TextView credit_add_right_tv3; 
	@ViewInject(R.id.credit_add_kh)
	EditText creditKh;
	@ViewInject(R.id.credit_add_kh_sure)
	EditText creditKhSure;
	@ViewInject(R.id.credit_add_right_tv1)
	private TextView credit_add_right_tv1;
	@ViewInject(R.id.credit_add_right_tv2)
	private TextView credit_add_right_tv2;
	@ViewInject(R.id.creidt_sure_kh_ll)
	LinearLayout creidt_sure_kh_ll;
	@ViewInject(R.id.credit_add_toggleBt)
	ToggleButton toggleBT;
	@ViewInject(R.id.credit_add_banklist)
	TextView creditBank;
	@ViewInject(R.id.credit_add_bt)
	Button credit_add_bt;
	@ViewInject(R.id.credit_add_day_ll)
	LinearLayout credit_add_day_ll;

	@ViewInject(R.id.signup_sel_province_txt)
	private TextView selProvinceTxt; //省份
	@ViewInject(R.id.signup_sel_city_txt)
	private TextView selCityTxt;    //城市

	@ViewInject(R.id.signup_bank_address_txt)
	EditText creditZhiHang;
	
	
	/**
	 * Both must be non-empty for sureData to send. Choosing a new province sets cityInfo back to
	 * null, so a city always belongs to the current province.
	 */
	private String provinceInfo;//省份
	private String cityInfo;//城市
	/**
	 * Set from a tapped bank, from the "bankid" extra in update mode, or from a bank-list entry
	 * whose name equals the shown bank text.
	 */
	private String bankid ;//银行ID

	/**
	 * Index of the last tapped bank row; only written here.
	 */
	int which = 0;

	private LayoutInflater inflater;
	ProgressDialog dialog;
	FinalBitmap fb;
	RateAdapter adapter;
	MasterListViewDialog mDialog;
	private CityAdapter provinceAdapter;
	private MasterListViewDialog provinceDialog;
	/**
	 * Built in initialize after the local database copy; the province and city pickers read their
	 * lists from it.
	 */
	private DatabaseModel dbModel = null;
	/**
	 * Filled by getBankData and read directly by RateAdapter and the bank item listener.
	 */
	List<BankMEntry> listBanks = new ArrayList<BankMEntry>();
	/**
	 * Record id of the card being edited. It is set only in update mode and decides whether
	 * sureData sends an "id" parameter.
	 */
	private String id;
	private String flag;

	@OnClick(R.id.titleView_lr)
	public void onLeft(View v) {
		animFinish();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first display and again on each return from the day screen, so the label always
		// matches dayPos.
		credit_add_day_tv.setText(dayPos + "日");
	}
	@OnClick(R.id.credit_add_day_ll)
	public void onAddDayBt(View v) {
		animStart(new Intent(this, CreditDayActivity.class));
	}

	@OnClick(R.id.credit_add_banklist)
	public void onBankList(View v) {
		// Shows the bank dialog only when banks have been loaded. Otherwise it retries the
		// request, and that tap opens no dialog.
		if (listBanks != null && listBanks.size() > 0) {
			mDialog.show();
		} else {
			getBankData();
		}
		
	}
	
	

	@OnClick(R.id.credit_add_bt)
	public void onSureBt(View v) {
		sureData();

	}
	
	@Override
	public void onRelease() {
		
	}
	@Override
	public void onKeydown() {
		
	}
	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.ic_launcher);
		flag = this.getIntent().getStringExtra("flag");
		// Resets the shared static so a value left by an earlier instance does not carry over.
		// Update and detail modes overwrite it below.
		dayPos = 1;

		// 将内置的数据库文件复制到本地目录，供后续使用
		LocalDBUtil.copyDb2LocalIfNotExists(context);
		// 初始化数据库操作
		dbModel = new DatabaseModel(this.context);

		inflater = LayoutInflater.from(this);
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载，请稍等。。。");
		// The adapter must exist before getBankData runs, because the success callback notifies
		// it.
		adapter = new RateAdapter();
		mDialog = new MasterListViewDialog.Builder(context).setTitle("请选择通道")
				.setNegativeButton("取消", null).setListAdapter(adapter)
				.setOnItemClickListener(onitem).create();
		getBankData(); //请求卡通道信息  
		if (Config.loginInfo != null) {
			String name = Config.loginInfo.getName();
			creditName.setText(name);
		}

		// Checked before the listener is attached, so the listener does not run for this initial
		// state and the day row keeps its layout visibility until the user toggles.
		toggleBT.setChecked(true);
		toggleBT.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					credit_add_day_ll.setVisibility(View.GONE);
				} else {
					credit_add_day_ll.setVisibility(View.VISIBLE);
				}

			}
		});
		// "updata" edits an existing card and "det" shows one read-only. Any other flag leaves an
		// empty add form.
		if ("det".equals(flag) || "updata".equals(flag)) {
			String card = getIntent().getStringExtra("card");
			String name = getIntent().getStringExtra("name");
			String province = getIntent().getStringExtra("province");
			String city = getIntent().getStringExtra("city");
			String address = getIntent().getStringExtra("address");
			String bankName = getIntent().getStringExtra("bankName");

			creditKh.setText(card);
			creditName.setText(name);
			creditZhiHang.setText(address);
			creditBank.setText(bankName);
			selProvinceTxt.setText(province);
			selCityTxt.setText(city);
			if ("updata".equals(flag)) {
				bankid = getIntent().getStringExtra("bankid");
				id = getIntent().getStringExtra("id");
				// In edit mode the reminder day comes from the "noticeday" extra, so a card saved
				// with day 15 reopens showing "15日".
				dayPos = Integer.parseInt(getIntent().getStringExtra("noticeday"));
				((MasterTitleView) findViewById(R.id.titleView))
						.setTitleText("修改信用卡");
				// Copies the prefilled values so sureData and chooseCity accept them without the
				// user picking again.
				provinceInfo = province;
				cityInfo = city;

			} else {
				// In detail mode the submit button, hint labels, confirm-card row and related
				// views are hidden, and the day row is forced visible.
				credit_add_bt.setVisibility(View.GONE);
				((MasterTitleView) findViewById(R.id.titleView))
						.setTitleText("信用卡详情");
				
				credit_add_right_tv1.setVisibility(View.GONE);
				credit_add_right_tv2.setVisibility(View.GONE);
				credit_add_right_tv3.setVisibility(View.GONE);
				credit_add_ffrl.setVisibility(View.GONE);
				String noticeday = getIntent().getStringExtra("noticeday");
				if (!TextUtils.isEmpty(noticeday)) {
					dayPos = Integer.parseInt(noticeday);
				}
				credit_add_day_ll.setVisibility(View.VISIBLE);
				findViewById(R.id.cerdi_vvv).setVisibility(View.GONE);
				creidt_sure_kh_ll.setVisibility(View.GONE);
			}

		}
	}




	/**
	 * 
	 * 确定数据
	 * 
	 */
	public void sureData() {
		// Both card entries must be 14 to 16 characters long and identical. A 16-digit entry
		// passes, while a 13- or 17-digit entry stops here with a message and no request is sent.
		final String kh = creditKh.getText().toString();
		String khSure = creditKhSure.getText().toString();
		String zhiHang = creditZhiHang.getText().toString();

		// 卡号位数 14-16
		if (TextUtils.isEmpty(kh) || kh.length() < 14 || kh.length() > 16) {
			T.s(this, "请输入正确的卡号信息");
			return;
		}

		if (TextUtils.isEmpty(khSure) || khSure.length() < 14
				|| khSure.length() > 16) {
			T.s(this, "请输入正确的确认信息");
			return;
		}

		if (!kh.equals(khSure)) {
			T.s(this, "两次输入的卡号信息不同");
			return;
		}
		// The province and city are checked after the card number, so each failing check shows
		// only its own message.
		if (TextUtils.isEmpty(provinceInfo)) {
			T.s(this, "请选择省份");
			return;
		}
		if (TextUtils.isEmpty(cityInfo)) {
			T.s(this, "请选择城市");
			return;
		}
		// Dismissed in both onFailure and onSuccess, before the response is parsed.
		dialog.show();
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("token", Config.token);
		params.put("creditcard", kh);
		params.put("province", provinceInfo);
		params.put("city", cityInfo);
		params.put("address", zhiHang);
		params.put("bankid", bankid); //银行ID

		// An empty id leaves the parameter out, so add mode and edit mode post to the same URL and
		// differ only by this field.
		if (!TextUtils.isEmpty(id)) {
			params.put("id", id);
		}
		int day = dayPos;
		// Sent as a decimal string, e.g. dayPos 5 gives "5".
		params.put("noticeday", day + "");
		fh.post(Const.URL_CREDIT_ADD, params, new AjaxCallBack<Object>() {
			public void onFailure(Throwable t, int errorNo, String strMsg) {

				super.onFailure(t, errorNo, strMsg);
				T.s(CreditAddActivity.this , "网络异常,请稍后再试!");
				dialog.dismiss();

			};

			public void onSuccess(Object t) {
				super.onSuccess(t);
				dialog.dismiss();
				
				try {

					// When this returns true, the response is not parsed and no further message is
					// shown.
					boolean sentToLogin = CommUtil.isGoToLogin((String) t, CreditAddActivity.this);

					if (!sentToLogin) {
						JSONObject jo = new JSONObject((String) t);
						String r = jo.getString("r");
						String err = jo.getString("err");
						// An "r" of "0" means success. Any other value shows the server's "err"
						// text.
						if ("0".equals(r)) {

							String token = jo.getString("token");
							Config.token = token;


								String msg ="添加成功！\n";
								// This local dialog hides the progress-dialog field, which was
								// already dismissed above. Its confirm button closes the activity.
								MasterPaySuccDialog dialog = new MasterPaySuccDialog.Builder(
										CreditAddActivity.this.context).setMessage(msg).setPositiveButton("确认",
										new android.content.DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												animFinish();
											}
										}).create();
								dialog.show();
							
						} else {

							T.s(CreditAddActivity.this, err);
						}
					}
				} catch (Exception e) {
					// Any parse or cast failure, including a missing "r", "err" or "token" key,
					// ends here with the network-error toast.
					Toast.makeText(CreditAddActivity.this, "网络异常,请稍后再试!",
							Toast.LENGTH_SHORT).show();

				}
			};

		});

	};

	/**
	 * 
	 * 获取 银行通道
	 * 
	 */
	public void getBankData() {

		dialog.show();
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("token", Config.token);
		params.put("type", "1");
		fh.post(Const.URL_CREDIT_GETBANK, params, new AjaxCallBack<Object>() {
			public void onFailure(Throwable t, int errorNo, String strMsg) {

				super.onFailure(t, errorNo, strMsg);
				T.s(CreditAddActivity.this, "网络异常,请稍后再试!");
				dialog.dismiss();

			};

			public void onSuccess(Object t) {
				super.onSuccess(t);
				dialog.dismiss();
				boolean sentToLogin = CommUtil.isGoToLogin((String) t,
						CreditAddActivity.this);

				if (!sentToLogin) {
					
					// The current bank label is read before parsing so that a prefilled bank name
					// can be matched to its id below.
					String mBankName = creditBank.getText().toString();
					try {
						JSONObject jo = new JSONObject((String) t);
						String r = jo.getString("r");
						String err = jo.getString("err");
						if ("0".equals(r)) {

							String token = jo.getString("token");
							Config.token = token;
							JSONArray banks = jo.getJSONArray("banks");
							// Cleared before refilling so repeated loads do not duplicate rows.
							listBanks.clear();
							for (int i = 0; i < banks.length(); i++) {
								JSONObject joo = banks.getJSONObject(i);
								String id = joo.getString("id");
								String name = joo.getString("name");
								String pic = joo.getString("bankpic");
								BankMEntry en = new BankMEntry();
								en.setId(id);		//ID
								en.setName(name);	//名字
								en.setPic(pic);		//Pic
								// If the shown name is "X" and an entry named "X" arrives, bankid
								// takes that entry's id. When several entries share a name, the
								// last one wins.
								if (!TextUtils.isEmpty(mBankName) && mBankName.equals(name)) {
									bankid = id;
								}
								listBanks.add(en);
							}
							// RateAdapter reads listBanks live, so this refresh is what makes the
							// new rows appear.
							adapter.notifyDataSetChanged();
						} else {
							T.s(CreditAddActivity.this, err);

						}
					} catch (Exception e) {
						// Also refreshes on failure, because listBanks may have been cleared or
						// partly refilled before the exception.
						adapter.notifyDataSetChanged();
						Toast.makeText(CreditAddActivity.this, "网络异常,请稍后再试!",
								Toast.LENGTH_SHORT).show();
					}
				}
			};

		});
	}

	/**
	 * 
	 * 卡列表
	 * 
	 */
	AdapterView.OnItemClickListener onitem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			// The row position indexes listBanks directly, since RateAdapter shows that list in
			// order.
			which = arg2;
			creditBank.setText(listBanks.get(arg2).getName());
			bankid = listBanks.get(arg2).getId();
			mDialog.dismiss();
		}
	};

	// ---------------------------------------------------------------------------------------------

	// 省
	@OnClick(R.id.signup_sel_province_ll)
	public void chooseProvince(View view) {
		// Tells onItemClick that the shared dialog now lists provinces.
		tag = "province";
		ArrayList<String> cityProvinceInfos = dbModel.getCityList(null);
		Set<String> keys = com.aldera.platform.config.Config.provinceList
				.keySet();
		for (Iterator i = keys.iterator(); i.hasNext();)
			System.out.println("+++++" + i.next());

		// Replaces the shared adapter, so onItemClick reads from whichever list was opened last.
		provinceAdapter = new CityAdapter(cityProvinceInfos);

		provinceDialog = new MasterListViewDialog.Builder(context)
				.setTitle("请选择城市").setNegativeButton("取消", null)
				.setListAdapter(provinceAdapter).setOnItemClickListener(this)
				.create();
		provinceDialog.show();
	}

	// 市
	private String tag = "province";
	@OnClick(R.id.signup_sel_city_ll)
	public void chooseCity(View view) {
		tag = "city";

		// Without a province there is no list to query. In edit mode this passes because
		// initialize copied the province.
		if (provinceInfo == null) {
			T.s(context, "请先选择省份");
			return;
		}
		ArrayList<String> cityInfos = dbModel.getCityList(provinceInfo);
		provinceAdapter = new CityAdapter(cityInfos);

		provinceDialog = new MasterListViewDialog.Builder(context)
				.setTitle("请选择城市").setNegativeButton("取消", null)
				.setListAdapter(provinceAdapter).setOnItemClickListener(this)
				.create();

		provinceDialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position maps into the adapter built by the last chooseProvince or chooseCity call,
		// which is the one the dialog shows.
		String info = provinceAdapter.getItem(position);
		if (tag.equals("province")) {
			provinceInfo = info;
			selProvinceTxt.setText(info);
			selCityTxt.setText("--请选择--");
			// The old city may not belong to the new province, so the user has to pick one again
			// before saving.
			cityInfo = null;
			if (provinceDialog != null && provinceDialog.isShowing()) {
				provinceDialog.dismiss();
				// Cleared after dismissal; each picker call builds a new dialog anyway.
				provinceDialog = null;
			}

		} else if (tag.equals("city")) {
			cityInfo = info;
			selCityTxt.setText(info);
			if (provinceDialog != null && provinceDialog.isShowing()) {
				provinceDialog.dismiss();
				provinceDialog = null;
			}
		}

	}

	/**
	 * Lists plain strings for the province and city dialogs. A null list is shown as empty.
	 */
	class CityAdapter extends BaseAdapter {
		private ArrayList<String> dataList;

		public CityAdapter(ArrayList<String> dataList) {
			this.dataList = dataList;
		}

		@Override
		public int getCount() {
			return dataList == null ? 0 : dataList.size();
		}

		@Override
		public String getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String cityProvinceInfo = dataList.get(position);
			ViewHolder holder;
			// Reuses a recycled row and its cached TextView when the list supplies one, and
			// inflates a new row only otherwise.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_city, null);
				holder.txt = (TextView) convertView
						.findViewById(R.id.item_city_txt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.txt.setText(cityProvinceInfo);
			return convertView;
		}

		class ViewHolder {
			TextView txt;
		}
	}

	// ---------------------------------------------------------------------------------------------

	class RateAdapter extends BaseAdapter {

		public RateAdapter() {

		}

		/**
		 * Works on the activity's listBanks rather than a copy, so it always reflects the latest
		 * load.
		 */
		public int getCount() {
			return (listBanks == null) ? 0 : listBanks.size();
		}

		public BankMEntry getItem(int position) {
			return listBanks.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			final BankMEntry bankEntity = listBanks.get(position);

			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.itemnnn, null);

				holder.txt = (TextView) convertView
						.findViewById(R.id.item_city_txt);

				holder.Img = (ImageView) convertView
						.findViewById(R.id.item_city_img2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.txt.setText(bankEntity.getName());
			// Loads the bank's picture URL into the row icon through FinalBitmap, with the
			// launcher icon configured in initialize as the loading image.
			fb.display(holder.Img, bankEntity.getPic());

			return convertView;

		}

		class ViewHolder {
			TextView txt;
			ImageView Img;
		}

	}

}
