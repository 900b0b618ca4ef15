/*
 * Lists entries from the server in pages, split into two tabs that send staus 0 or 1, with
 * pull-to-refresh and load-more. A tab switch or a refresh resets page to 0, clears data, bumps
 * generation and calls getData. getData requests page + 1; its callback appends the parsed
 * entries, advances page, and enables load-more while the server's pages count exceeds page. The
 * generation captured for each request lets a callback discard results that belong to an earlier
 * tab or refresh. Tapping a pending entry's icon in MAdapter opens SecurityManangerChildActy with
 * that entry's details and closes this activity.
 */
package com.aldera.platform.ui.shop;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.master.mtutils.ViewUtil;
import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.HeYingEntry;
import com.aldera.platform.ui.Const;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.ui.security.SecurityManangerChildActy;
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

@ActivityFeature(layout = R.layout.heyingact)
public class ShopingHeYingActivity extends MBaseActivity {

	@ViewInject(R.id.argreelistview)
	private MyListView mListView;
	@ViewInject(R.id.heying_weishenhe_bt)
	private Button weishenhe_bt;
	@ViewInject(R.id.heying_yishenhe_bt)
	private Button yishenhe_bt;
	private LayoutInflater inflater;
	private List<HeYingEntry> data = new ArrayList<HeYingEntry>();
	private ProgressDialog dialog;
	/**
	 * Number of pages already appended. getData asks for page + 1, and the success callback
	 * increments it.
	 */
	private int page = 0;
	/**
	 * Status filter sent as staus: 0 from heying_weishenhe_bt and 1 from heying_yishenhe_bt.
	 */
	private String flag;
	/**
	 * Bumped whenever the list restarts for a tab switch or refresh.
	 */
	private int generation = 0;

	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
		inflater = LayoutInflater.from(context);
		initPull();
		heying_weishenhe_bt(null);
	}

	private MAdapter adapter;

	private void initPull() {
		adapter = new MAdapter();
		mListView.setAdapter(adapter);
		// Pull-to-refresh is on from the start. Load-more stays off until a response reports more
		// pages.
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(false);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.getItem(position - 1);
			}
		});
		mListView.setOnRefreshListener(new MasterListView.OnRefreshListener() {

			@Override
			public void onRefresh(int id) {
				// A refresh restarts at page 0 under a new generation, so any load-more response
				// still in flight is dropped. Load-more stays disabled until the first page comes
				// back.
				if (data != null && adapter != null) {
					mListView.saveRefreshStrTime();
					mListView.startRotateProgress();
					data.clear();
					mListView.setPullLoadEnable(false);
					adapter.notifyDataSetChanged();
					page = 0;
					generation++;
					getData();
				}
			}

			@Override
			public void onLoadMore(int id) {
				// Load-more keeps the current page and generation, so its result is appended after
				// the rows already shown.
				getData();
			}
		}, 0);

	}

	@OnClick(R.id.heying_weishenhe_bt)
	public void heying_weishenhe_bt(View view) {
		weishenhe_bt.setSelected(false);
		yishenhe_bt.setSelected(true);
		data.clear();
		adapter.notifyDataSetChanged();
		flag = "0";
		page = 0;
		generation++;
		mListView.setPullLoadEnable(false);
		// Only tab switches create the dialog; refresh and load-more create none.
		dialog = ProgressDialog.show(this, "", "加载中...", false, true);
		getData();
	}

	@OnClick(R.id.heying_yishenhe_bt)
	public void heying_yishenhe_bt(View view) {
		weishenhe_bt.setSelected(true);
		yishenhe_bt.setSelected(false);
		data.clear();
		adapter.notifyDataSetChanged();
		flag = "1";
		page = 0;
		generation++;
		mListView.setPullLoadEnable(false);
		dialog = ProgressDialog.show(this, "", "加载中...", false, true);
		getData();
	}

	public void getData() {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// Captured before the request so the callback can tell whether a tab switch or refresh
		// happened in the meantime. For example, a tab switch from generation 1 to 2 makes a
		// pending response with reqGen 1 return early.
		final int reqGen = generation;
		params.put("token", Config.token);
		// page counts pages already loaded, so the server gets the one-based next page: page 0
		// sends 1.
		params.put("page", (page + 1) + "");
		params.put("staus", flag);
		fh.post(Const.URL_SALES_PHOTO_LIST, params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable error, int errorNo, String strMsg) {
				super.onFailure(error, errorNo, strMsg);
				T.s(ShopingHeYingActivity.this, "网络异常，请稍后再试!");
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
					boolean sentToLogin = CommUtil.isGoToLogin(body,
							ShopingHeYingActivity.this);
					if (!sentToLogin) {
						JSONObject jo = new JSONObject(body);
						String r = jo.getString("r");
						// "pages" is read only after "r" reports success.
						if ("0".equals(r)) {
							// The token is stored before the generation check, so even a discarded
							// stale response updates Config.token.
							String pages = jo.getString("pages");
							String token = jo.getString("token");
							Config.token = token;
							if (reqGen != generation) {
								return;
							}
							JSONArray ja = jo.getJSONArray("list");

							List<HeYingEntry> list = new ArrayList<HeYingEntry>();
							for (int i = 0; i < ja.length(); i++) {
								JSONObject joo = ja.getJSONObject(i);
								String name = joo.getString("name");//客户姓名
								String time = null;
								// When both usetime and time exist, time wins because it is read
								// second; likewise id wins over keyid below.
								if (joo.has("usetime")) {
									time = joo.getString("usetime");
								} 
								if (joo.has("time")) {
									time = joo.getString("time");
								}
								String mobile = joo.getString("mobile");//客户手机
								String id = null;
								if (joo.has("keyid")) {
									id = joo.getString("keyid");
								}
								if (joo.has("id")) {
									id = joo.getString("id");
								}
								String pic = joo.getString("pic");
								String text_staus = joo.getString("text_staus");
								String ico = joo.getString("ico");//状态图标类型
								HeYingEntry en = new HeYingEntry();
								en.setId(id);
								en.setTime(time);
								en.setMobile(mobile);
								en.setName(name);
								en.setPic(pic);
								en.setStaus(text_staus);
								en.setIco(ico);
								list.add(en);
							}
							// An empty page leaves page unchanged, so the next load-more asks for
							// the same page again.
							if (list != null && list.size() > 0) {
								page++;
								// page reaching 1 means this is the first page of a run, so
								// anything still in data is cleared before appending.
								if (page == 1) {
									data.clear();
								}
								data.addAll(list);
								adapter.notifyDataSetChanged();
								try {
									// With pages 3, load-more stays on after pages 1 and 2 and
									// turns off once page reaches 3. A non-numeric pages value
									// leaves the current setting.
									int totalPages = Integer.parseInt(pages);
									if (totalPages > page) {
										mListView.setPullLoadEnable(true);
									} else {
										mListView.setPullLoadEnable(false);
									}
								} catch (Exception e) {
								}
							} else {
								T.s(ShopingHeYingActivity.this, "暂无数据");
							}
						} else {
							String err = jo.getString("err");
							T.s(ShopingHeYingActivity.this, err + "");
						}
					}
				} catch (Exception e) {
					// Any JSON error, such as a missing name, mobile or pic, drops the whole
					// response without touching page or data.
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
		public HeYingEntry getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View cellView, ViewGroup parent) {
			ViewHolder holder = null;
			if (cellView == null) {
				cellView = inflater.inflate(R.layout.heying_item, null);
				holder = new ViewHolder();
				ViewUtil.inject(holder, cellView);
				cellView.setTag(holder);
			} else {
				holder = (ViewHolder) cellView.getTag();
			}
			HeYingEntry en = data.get(position);
			holder.nameTxt.setText("姓名：" + en.getName());
			holder.phoneTxt.setText("手机：" + en.getMobile());
			String time = en.getTime();
			// Times of ten or more characters are cut to their first ten; for example, a
			// 19-character value keeps 10. Shorter ones are shown whole, and a null time prints as
			// the text null.
			if (!TextUtils.isEmpty(time)) {
				if (time.length() >= 10) {
					time = time.substring(0, 10);
				}
			}
			holder.timeTxt.setText("时间：" + time);
			String icon = en.getIco();
			// ico 2 and 3 each get their own drawable; 1 and any other value share the same one.
			if ("2".equals(icon)) {
				// 待审核变色
				holder.ivTxt
						.setImageResource(R.drawable.heying_shenhe_icon);
			} else if ("1".equals(icon)) {
				// 灰色
				holder.ivTxt.setImageResource(R.drawable.heying_huise_icon);
			} else if ("3".equals(icon)) {
				// 审核通过
				holder.ivTxt.setImageResource(R.drawable.heying_yishenhe_icon);
			} else {
				// 灰色
				holder.ivTxt.setImageResource(R.drawable.heying_huise_icon);
			}
			holder.stateTxt.setText("状态：" + en.getStaus());
			// The entry is stored as the icon's tag, so the click listener reads the entry from
			// the clicked view itself.
			holder.ivTxt.setTag(en);
			holder.ivTxt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					HeYingEntry en = (HeYingEntry)v.getTag();
					if("2".equals(en.getIco())){//只有待审核的才可以点进去
						Intent intent = new Intent(ShopingHeYingActivity.this, SecurityManangerChildActy.class);
						intent.putExtra("id", en.getId());
						intent.putExtra("name", en.getName());
						intent.putExtra("mobile", en.getMobile());
						intent.putExtra("pic", en.getPic());
						// Starts the child screen with request code 1200 and then finishes this
						// activity.
						animStartForResult(intent,1200);
						animFinish();
					}
				
				}
			});
			return cellView;
		}

	}

	/**
	 * Fields are filled by ViewUtil.inject from the ids in the annotations on an inflated
	 * heying_item row.
	 */
	class ViewHolder{
		 @ViewInject(R.id.heying_item_name) TextView nameTxt;
		 @ViewInject(R.id.heying_item_phone) TextView phoneTxt;
		 @ViewInject(R.id.heying_item_states) TextView stateTxt;
		 @ViewInject(R.id.heying_item_time) TextView timeTxt;
		 @ViewInject(R.id.heying_item_iv) ImageView ivTxt;
	}
	
}
