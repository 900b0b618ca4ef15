/*
 * Shows a shop owner's goods in a two-column list and opens the detail screen for a tapped item.
 * initialize reads the caller's extras, normalises the phone number, attaches the adapter and then
 * calls getData. getData posts that phone number and, when the reply's "r" is "0", fills listData
 * with one DianPuEntry per JSON item. mAdapter reads listData directly and packs two entries into
 * each row. Each cell carries its entry as its view tag, so the shared click listener can forward
 * that entry's fields, plus the owner phone, name, flag and num2, to
 * PayByPhoneDianPuDetailActivty. A progress dialog covers the load and is dismissed on success, on
 * failure or on destroy.
 */
package com.aldera.platform.ui.add;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.entity.DianPuEntry;
import com.aldera.platform.ui.base.MBaseActivity2;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.T;
import com.aldera.platform.widget.MasterTitleView;
import com.aldera.platform.widget.component.MasterListView;
import com.aldera.platform.widget.component.MyListView;
import com.util.CommUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

// 店铺商品列表
@ActivityFeature(layout = R.layout.activity_pay_by_phone_dianpu)
public class PayByPhoneDianPuActivity extends MBaseActivity2 {

	@ViewInject(R.id.pay_by_phone_pay_dianpu)
	private Button dianpuBtn;
	@ViewInject(R.id.pay_by_phone_price)
	private EditText priceEdit;
	@ViewInject(R.id.pay_by_phone_beizhu)
	private EditText beizhuEdit;

	@ViewInject(R.id.pay_by_phone_pay)
	private Button payBtn;
	@ViewInject(R.id.pay_by_phone_no_pay)
	private Button nopayBtn;

	@ViewInject(R.id.pay_by_phone_phone)
	private TextView phoneTxt;
	@ViewInject(R.id.pay_by_phone_name)
	private TextView nameTxt;

	@ViewInject(R.id.dianpu_listview)
	private MyListView mListView;

	/**
	 * Shown from initialize until the request finishes; both network callbacks and onDestroy
	 * dismiss it.
	 */
	private ProgressDialog dialog;

	/**
	 * Owner mobile number, and the value getData posts; it stays null when the "phone" extra is
	 * neither 11 nor 15 characters long.
	 */
	private String phone;
	private String name;
	/**
	 * Entry-point marker from the caller; "huisuo_to_dianpu" changes the title here, and the value
	 * is forwarded to the detail screen, which picks its buy flow from it.
	 */
	private String flag;
	private LayoutInflater inflater;

	private mAdapter adapter;
	/**
	 * Null until the first successful response; the adapter treats null as zero rows.
	 */
	private List<DianPuEntry> listData;
	@Override
	public void onRelease() {
	}
	@Override
	protected void onDestroy() {
		// Dismissing here keeps the progress window from outliving the activity if it is closed
		// while the request is still pending.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
	@Override
	public void onKeydown() {
		this.setResult(RESULT_OK);
		this.animFinish();
	}
	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
		bitmapLoader = FinalBitmap.create(this);
		bitmapLoader.configLoadingImage(R.drawable.ic_launcher);
		String phone1 = getIntent().getStringExtra("phone");
		name = getIntent().getStringExtra("name");
		flag = getIntent().getStringExtra("flag");
		// The "num1" extra is kept as num2 and leaves again as the "num3" extra when an item is
		// tapped.
		num2 = getIntent().getStringExtra("num1");

		// A 15-character value keeps only its last 11 characters (substring from index 4), so 15
		// characters in gives 11 out; an 11-character value is used as is; any other length leaves
		// phone unset, yet the label is still written whenever phone1 is non-null.
		if (phone1 != null) {
			if (phone1.length() == 15) {
				phone = phone1.substring(4, phone1.length());
			} else if (phone1.length() == 11) {
				phone = phone1;
			}
			phoneTxt.setText("手机：" + phone);
		}
		nameTxt.setText("店主：" + name);

		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载，请稍等。。。");
		dialog.show();
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setOnRefreshListener(onrefresh, 0);
		// The inflater must exist before the adapter is attached, because getView uses it to
		// create rows.
		inflater = LayoutInflater.from(this);
		adapter = new mAdapter();
		mListView.setAdapter(adapter);
		if ("huisuo_to_dianpu".equals(flag)) {
			MasterTitleView titleView = (MasterTitleView) this
					.findViewById(R.id.titleView);
			titleView.setTitleText("悦付会所");
		}
		// Runs last so that phone is already set for the request and the adapter is already
		// attached when the callback notifies it.
		getData();
	}

	/**
	 * Registered with the list, which has pull refresh and load-more turned off above, so both
	 * callbacks are left empty.
	 */
	MasterListView.OnRefreshListener onrefresh = new MasterListView.OnRefreshListener() {
		@Override
		public void onRefresh(int id) {

		}

		; @Override
		public void onLoadMore(int id) {

		}
	};

	FinalBitmap bitmapLoader;
	String num2;

	/**
	 * Posts the owner's mobile number and rebuilds listData from the reply; results arrive through
	 * the AjaxCallBack, not through a return value.
	 */
	public void getData() {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("mobile", phone);
		fh.post("https://api.payhub.example/v2/?method=agltem", params,
				new AjaxCallBack<Object>() {

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						T.s(PayByPhoneDianPuActivity.this,
								"网络异常,请稍后再试!");
						dialog.dismiss();
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						dialog.dismiss();
						// A fresh list replaces the old one before parsing, so a reply that fails
						// part way leaves only the entries read before the error.
						listData = new ArrayList<DianPuEntry>();
						try {
							// When CommUtil.isGoToLogin returns true, the reply is not parsed any
							// further.
							boolean sentToLogin = CommUtil.isGoToLogin((String) t,
									PayByPhoneDianPuActivity.this);
							if (!sentToLogin) {

								JSONObject jo = new JSONObject((String) t);
								String r = jo.getString("r");
								String err = jo.getString("err");
								// An "r" of "0" means the list is present; any other value shows
								// the server's err text instead.
								if ("0".equals(r)) {
									JSONArray list = jo.getJSONArray("list");
									for (int i = 0; i < list.length(); i++) {
										JSONObject joo = list.getJSONObject(i);
										String shopid = joo.getString("shopid");
										String typeid = joo.getString("typeid");
										String name = joo.getString("name");
										String money = joo.getString("money");
										String decoration = joo
												.getString("decoration");
										String time = joo.getString("time");
										String pic = joo.getString("pic");
										String typename = joo
												.getString("typename");
										DianPuEntry e = new DianPuEntry();
										e.setPic(pic);
										e.setShopid(shopid);
										e.setTypeid(typeid);
										e.setName(name);
										e.setMoney(money);
										e.setDecoration(decoration);
										e.setTime(time);
										e.setTypename(typename);
										listData.add(e);

									}
									// Rows are refreshed only when at least one entry was parsed.
									if (listData.size() > 0) {
										adapter.notifyDataSetChanged();
									}
								} else {
									T.s(PayByPhoneDianPuActivity.this, err);
								}
							}

						} catch (Exception e) {
							// Reached on a JSON error such as a missing key, or on a reply that is
							// not a String; the list is refreshed to show whatever entries were
							// parsed before the error.
							adapter.notifyDataSetChanged();
							Toast.makeText(PayByPhoneDianPuActivity.this,
									"网络异常,请稍后再试!", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Lays listData out two entries per row: row n shows indexes 2n and 2n+1.
	 */
	class mAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The row count is half the entry count rounded up: 5 entries give 5/2+1 = 3 rows, and
			// 4 entries give 2.
			if (listData != null) {
				return (listData.size() % 2 == 0) ? (listData.size() / 2)
						: (listData.size() / 2 + 1);
			} else {
				return 0;
			}

		}

		@Override
		public DianPuEntry getItem(int position) {
			// Returns only the left-hand entry of the row.
			return listData.get(position * 2);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			ViewHolder holder = null;
			// Recycled rows reuse the ViewHolder stored in their tag, which skips the findViewById
			// lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_payphone_dianpu,
						null);
				holder.goods_ll1 = (LinearLayout) convertView
						.findViewById(R.id.goods_ll1);
				holder.goods_ll2 = (LinearLayout) convertView
						.findViewById(R.id.goods_ll2);

				holder.goods_iv01 = (ImageView) holder.goods_ll1
						.findViewById(R.id.goods_iv01);
				holder.ipd_name = (TextView) holder.goods_ll1
						.findViewById(R.id.ipd_name);
				holder.ipd_price = (TextView) holder.goods_ll1
						.findViewById(R.id.ipd_price);
				holder.ipd_servie = (TextView) holder.goods_ll1
						.findViewById(R.id.ipd_servie);

				holder.goods_iv02 = (ImageView) holder.goods_ll2
						.findViewById(R.id.goods_iv02);
				holder.ipd_name2 = (TextView) holder.goods_ll2
						.findViewById(R.id.ipd_name2);
				holder.ipd_price2 = (TextView) holder.goods_ll2
						.findViewById(R.id.ipd_price2);
				holder.ipd_servie2 = (TextView) holder.goods_ll2
						.findViewById(R.id.ipd_servie2);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.goods_ll1.setOnClickListener(onclickA);
			holder.goods_ll2.setOnClickListener(onclickA);

			// 每行显示两个商品
			DianPuEntry e = listData.get(position * 2);
			// The entry is stored as the cell's tag, and onclickA reads it back on a tap.
			holder.goods_ll1.setTag(e);
			bitmapLoader.display(holder.goods_iv01, e.getPic());
			holder.ipd_name.setText(e.getName());
			holder.ipd_price.setText(e.getMoney());
			

			// On an odd count the last row has no right-hand entry: with 5 entries, row 2 shows
			// index 4 and index 5 fails this test. INVISIBLE keeps the cell's space in the layout,
			// and the VISIBLE branch restores the cell on recycled rows.
			if (position * 2 + 1 < listData.size()) {
				DianPuEntry e2 = listData.get(position * 2 + 1);
				holder.goods_ll2.setTag(e2);
				bitmapLoader.display(holder.goods_iv02, e2.getPic());
				holder.ipd_name2.setText(e2.getName());
				holder.ipd_price2.setText(e2.getMoney());
			
				holder.goods_ll2.setVisibility(View.VISIBLE);
			} else {
				holder.goods_ll2.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}
	}
	/**
	 * Caches the child views of a row's two cells; an instance is kept as the row view's tag.
	 */
	class ViewHolder {
	
		LinearLayout goods_ll1;
		ImageView goods_iv01;
		TextView ipd_name;
		TextView ipd_price;
		TextView ipd_servie;

		LinearLayout goods_ll2;
		ImageView goods_iv02;
		TextView ipd_name2;
		TextView ipd_price2;
		TextView ipd_servie2;
	}
	/**
	 * Returns RESULT_OK to the caller and closes, the same as the onKeydown path.
	 */
	@OnClick(R.id.pay_by_phone_no_pay)
	public void onclickNoPay(View view) {
		this.setResult(RESULT_OK);
		this.animFinish();
	}

	/**
	 * Shared by both cells of every row; it relies on getView having set a DianPuEntry tag on the
	 * tapped cell.
	 */
	View.OnClickListener onclickA = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			DianPuEntry e = (DianPuEntry) v.getTag();
			Intent intent = new Intent(PayByPhoneDianPuActivity.this,
					PayByPhoneDianPuDetailActivty.class);
			Log.e("devtag","跳转详情页"+num2);
			intent.putExtra("phone", phone);
			intent.putExtra("name", name);
			intent.putExtra("goodname", e.getName());
			intent.putExtra("goodMoney", e.getMoney());
			intent.putExtra("typeName", e.getTypename());
			intent.putExtra("decoration", e.getDecoration());
			intent.putExtra("shopid", e.getShopid());
			intent.putExtra("pic", e.getPic());
			intent.putExtra("flag", flag);
			// num2 is forwarded under the key "num3", which is the key the detail screen reads.
			intent.putExtra("num3", num2);

			animStart(intent);
		}
	};
	@OnClick(R.id.titleView_back)
	public void onBack(View view) {
		animFinish();
	}
}
