/*
 * Shows a list of agreements loaded from the server, filtered by three tab buttons, and opens a
 * web page for the entry the user taps. initialize builds the adapter in initPull and then loads
 * the unfiltered tab. Each tab handler empties the shared data list and calls getData with a type
 * filter; its callback swaps in the parsed entries and refreshes MAdapter. Tapping a row calls
 * getLink with that entry's number, and the link in the response is passed to WebAcitvity. Both
 * requests send Config.token and store the token returned by each successful response, so later
 * requests use the newest value.
 */
package com.aldera.platform.ui.shop;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.master.mtutils.ViewUtil;
import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.AgreeEntry;
import com.aldera.platform.ui.Const;
import com.aldera.platform.ui.add.WebAcitvity;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.T;
import com.aldera.platform.widget.component.MasterListView;
import com.aldera.platform.widget.component.MyListView;
import com.util.CommUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The layout named in the annotation supplies the list and the three tab buttons injected below.
 */
@ActivityFeature(layout = R.layout.shopagreeac)
public class ShopingAgreeActivity extends MBaseActivity {

	@ViewInject(R.id.argreelistview)
	private MyListView mListView;
	@ViewInject(R.id.shop_agree_ing_bt)
	private Button shop_agree_ing_bt;
	@ViewInject(R.id.shop_agree_over_bt)
	private Button shop_agree_over_bt;
	@ViewInject(R.id.shop_agree_all_bt)
	private Button shop_agree_all_bt;
	private LayoutInflater inflater;
	/**
	 * Backing list for MAdapter. getData replaces this reference instead of filling it, and the
	 * adapter reads the field on every call, so the swap shows after notifyDataSetChanged.
	 */
	private List<AgreeEntry> data = new ArrayList<AgreeEntry>();
	/**
	 * Created by getData on each load and reused by getLink, which shows it again instead of
	 * creating a new one.
	 */
	private ProgressDialog dialog;

	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
		inflater = LayoutInflater.from(context);
		// initPull must run before the first tab load, because the tab handler calls
		// notifyDataSetChanged on the adapter that initPull creates.
		initPull();
		// Starts on the unfiltered tab: passing null makes getData leave out the type parameter.
		shop_agree_all_bt(null);
	}

	private MAdapter adapter;

	private void initPull() {
		adapter = new MAdapter();
		mListView.setAdapter(adapter);
		// Pull-to-refresh and load-more are both off, which is why the refresh listener below is
		// registered with empty callbacks.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list reports positions one past the data index, so one is subtracted. For
				// example, a tap on the first entry arrives as position 1 and reads data index 0.
				AgreeEntry en = adapter.getItem(position - 1);
				getLink(en.getNo());
			}
		});
		mListView.setOnRefreshListener(new MasterListView.OnRefreshListener() {

			@Override
			public void onRefresh(int id) {
			}

			@Override
			public void onLoadMore(int id) {
			}
		}, 0);

	}

	@OnClick(R.id.shop_agree_all_bt)
	public void shop_agree_all_bt(View view) {
		// A button is selected when it is not the active tab: the active tab is set to false and
		// the other two to true.
		shop_agree_all_bt.setSelected(false);
		shop_agree_over_bt.setSelected(true);
		shop_agree_ing_bt.setSelected(true);
		// Clearing and notifying first empties the list on screen while the new request is in
		// flight.
		data.clear();
		adapter.notifyDataSetChanged();
		getData(null);
	}

	@OnClick(R.id.shop_agree_over_bt)
	public void shop_agree_over_bt(View view) {
		shop_agree_all_bt.setSelected(true);
		shop_agree_over_bt.setSelected(false);
		shop_agree_ing_bt.setSelected(true);
		data.clear();
		adapter.notifyDataSetChanged();
		// Sends type 2 as the filter; shop_agree_ing_bt sends 1 and shop_agree_all_bt sends none.
		getData("2");
	}

	@OnClick(R.id.shop_agree_ing_bt)
	public void shop_agree_ing_bt(View view) {
		shop_agree_all_bt.setSelected(true);
		shop_agree_over_bt.setSelected(true);
		shop_agree_ing_bt.setSelected(false);
		data.clear();
		adapter.notifyDataSetChanged();
		getData("1");
	}

	public void getData(String type) {
		// The dialog is cancelable, and whichever callback runs dismisses it.
		dialog = ProgressDialog.show(this, "", "加载中...", false, true);
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("token", Config.token);
		// A null or empty type leaves the parameter out, which the unfiltered tab relies on.
		if (!TextUtils.isEmpty(type)) {
			params.put("type", type);
		}
		fh.post("https://api.service.example/v2/?method=contract_list", params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable error, int errorNo, String strMsg) {
				super.onFailure(error, errorNo, strMsg);
				T.s(ShopingAgreeActivity.this, "网络异常，请稍后再试!");
				if (dialog != null) {
					dialog.dismiss();
				}
			}

			@Override
			public void onSuccess(Object response) {
				super.onSuccess(response);
				try {
					if (dialog != null) {
						dialog.dismiss();
					}
					String body = (String) response;
					// When isGoToLogin returns true, the body is not parsed any further.
					boolean sentToLogin = CommUtil
							.isGoToLogin(body, ShopingAgreeActivity.this);
					if (!sentToLogin) {
						JSONObject jo = new JSONObject(body);
						String r = jo.getString("r");
						// An r of 0 marks success; any other value shows the server's err text as
						// a toast.
						if ("0".equals(r)) {
							String token = jo.getString("token");
							Config.token = token;
							JSONArray ja = jo.getJSONArray("list");

							List<AgreeEntry> list = new ArrayList<AgreeEntry>();
							for (int i = 0; i < ja.length(); i++) {
								JSONObject joo = ja.getJSONObject(i);
								String type = joo.getString("type");
								String time = joo.getString("time");
								String user = joo.getString("user");
								String state = joo.getString("state");
								AgreeEntry en = new AgreeEntry();
								en.setState(state);
								en.setTime(time);
								en.setType(type);
								en.setUser(user);
								// key and no are optional per entry and stay unset when absent;
								// getLink later sends no for a tapped row.
								if (joo.has("key")) {
									String key = joo.getString("key");
									en.setKey(key);
								}
								if (joo.has("no")) {
									en.setNo(joo.getString("no"));
								}
								list.add(en);
							}
							// Only a non-empty result replaces data. An empty result leaves the
							// list that the tab handler already cleared and shows a toast.
							if (list != null && list.size() > 0) {
								data = list;
								adapter.notifyDataSetChanged();
							} else {
								T.s(ShopingAgreeActivity.this, "暂无数据");
							}
						} else {
							String err = jo.getString("err");
							T.s(ShopingAgreeActivity.this, err + "");
						}
					}
				} catch (Exception e) {
					// Any JSON error, such as a missing type, time, user or state field, drops the
					// whole response and only prints the stack trace.
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void onRelease() {
	}

	@OnClick(R.id.titlebar_back)
	public void onBack(View view) {
		animFinish();
	}

	@Override
	public void onKeydown() {
	}

	class MAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return data == null ? 0 : data.size();
		}

		@Override
		public AgreeEntry getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View cellView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled: a row is inflated, and its holder injected and stored as the tag,
			// only when no reusable view is passed in.
			if (cellView == null) {
				cellView = inflater.inflate(R.layout.item_agree, null);
				holder = new ViewHolder();
				ViewUtil.inject(holder, cellView);
				cellView.setTag(holder);
			} else {
				holder = (ViewHolder) cellView.getTag();
			}
			AgreeEntry en = data.get(position);
			holder.nameTxt.setText(en.getType());
			holder.othorNameTxt.setText(en.getUser());
			holder.timeTxt.setText(en.getTime());
			holder.stateTxt.setText(en.getState());
			// Rows whose state equals this literal get the first color; every other state gets the
			// second.
			if ("已发起".equals(en.getState())) {
				holder.stateTxt.setTextColor(Color.parseColor("#ffff4444"));
			} else {
				holder.stateTxt.setTextColor(Color.parseColor("#DAB274"));
			}
			return cellView;
		}

	}

	/**
	 * Fields are filled by ViewUtil.inject from the ids in the annotations on an inflated
	 * item_agree row.
	 */
	class ViewHolder {
		@ViewInject(R.id.agree_name)
		TextView nameTxt;
		@ViewInject(R.id.agree_othername)
		TextView othorNameTxt;
		@ViewInject(R.id.agree_time)
		TextView timeTxt;
		@ViewInject(R.id.agree_state)
		TextView stateTxt;
	}

	private void getLink(String no) {
		// Reuses the dialog created by the last getData call, which that call's callback has
		// already dismissed.
		dialog.show();
		// The link request always sends type 10 alongside the entry number.
		String type = "10";
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("token", Config.token);
		params.put("type", type);
		params.put("no", no);
		fh.post(Const.URL_LINK, params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable error, int errorNo, String strMsg) {
				super.onFailure(error, errorNo, strMsg);
				if (dialog != null) {
					dialog.dismiss();
				}
				T.s(ShopingAgreeActivity.this, "网络异常，请稍后再试");
			}

			@Override
			public void onSuccess(Object response) {
				super.onSuccess(response);
				try {
					if (dialog != null) {
						dialog.dismiss();
					}
					String body = (String) response;
					boolean sentToLogin = CommUtil
							.isGoToLogin(body, ShopingAgreeActivity.this);
					if (!sentToLogin) {
						JSONObject jo = new JSONObject(body);
						String r = jo.getString("r");
						if ("0".equals(r)) {
							String token = jo.getString("token");
							Config.token = token;
							String link = jo.getString("link");
							// The link from the response opens in WebAcitvity with the flag extra
							// set to agree.
							Intent intent = new Intent(ShopingAgreeActivity.this, WebAcitvity.class);
							intent.putExtra("flag", "agree");
							intent.putExtra("link", link);
							animStart(intent);
						} else {
							String err = jo.getString("err");
							T.s(ShopingAgreeActivity.this, err + "");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Unlike getData, a parse error here also shows a toast.
					T.s(ShopingAgreeActivity.this, "数据异常,请稍后再试!");
				}
			}
		});

	}

}
