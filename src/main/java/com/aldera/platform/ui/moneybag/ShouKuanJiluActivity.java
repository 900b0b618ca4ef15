/*
 * Shows a paged list of account money records fetched by POST from a remote list endpoint, with
 * filter tabs for all records, transaction state, date range and record type. Each filter click
 * resets paging through setInitAdapter and calls getData with a flag string. getData turns that
 * flag into "type", "state" or time parameters, keeping the last chosen type and state in mtype
 * and mstate so one filter carries the other. The success callback fills three totals, stores the
 * returned token in Config.token, and either replaces listData or appends to it on load-more,
 * while isGetData and pendingFlag let only one list post run at a time. Tapping a voucher icon in
 * a row asks for a link and opens it in WebAcitvity.
 */
package com.aldera.platform.ui.moneybag;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.MoneyRecord;
import com.aldera.platform.entity.ResultRecordInfo;
import com.aldera.platform.model.MoneyBagModel;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.ui.Const;
import com.aldera.platform.ui.add.MLog;
import com.aldera.platform.ui.add.WebAcitvity;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.StringUtil;
import com.aldera.platform.widget.component.MasterListView;
import com.aldera.platform.widget.component.MyListView;
import com.util.CommUtil;
import com.util.DateTimePickDialogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 收款记录
 */
@ActivityFeature(layout = R.layout.activity_jilu_shoukuan)
public class ShouKuanJiluActivity extends MBaseActivity implements
		IBusinessResponseListener<String>, MasterListView.OnRefreshListener {

	/**
	 * Pull-to-refresh list registered with id 0 in initialize; its pull gestures come back as
	 * onRefresh and onLoadMore, which both reuse mFlag so paging keeps the current filter.
	 */
	@ViewInject(R.id.shoukuan_listview)
	private MyListView mListView;

	/**
	 * Null until the first successful answer. A non-load-more success replaces the reference, a
	 * load-more success appends to it, and setInitAdapter clears it; the adapter reads this field
	 * on every call, so reassigning it and calling notifyDataSetChanged is enough.
	 */
	private ArrayList<MoneyRecord> listData;
	private mAdapter adapter;
	private MoneyBagModel moneyBagModel;
	/**
	 * Set to an empty string in initialize and sent as paygate_id on every list request.
	 */
	private String paygateid;

	private LayoutInflater inflater;
	/**
	 * The first three are filled from in_money, out_money and last_money with a "¥" prefix on
	 * every successful list answer, load-more included; tvType shows the chosen type label.
	 */
	private TextView ttt_totalMoney, ttt_totalMoneyOUt, ttt_totalMoneyYuE,
			tvType;
	/**
	 * Each of the type, state and time tabs hides the other two child panels and toggles its own;
	 * the all tab hides the type and time panels.
	 */
	private LinearLayout typeChildLL, stateChildLL;// 全部分类 ,交易状态
	private RelativeLayout jilv_stateLL, jilv_timeRl, jilv_typeRl;
	private LinearLayout jilv_allLL, jilvTimeChildLl;
	private TextView jilv_type_baoquanhetong, jilv_type_hetong_free,
			jilv_type_renz, jilv_type_miyao, jilv_type_zhuan_hui,
			jilv_shoujicz, // 手机充值
			jilv_xinyongka,// 还信用卡
			jilv_tixianzd, jilv_shoukuanzd, jilv_tixianfr, jilv_feilvfr,
			jilv_tongdaohz, jilv_type_allChild, jilv_state_baoquan,
			jilv_state_ing, jilv_state_succes, jilv_state_err, jilv_state_all;

	/**
	 * Filled with defaults in init; their text is read and converted by paramTime only when
	 * sureTimeBt is pressed.
	 */
	private EditText jiLvStartTime, jiLvEndTime;// 交易记录开始，结束时间

	private Button sureTimeBt;// 交易记录时间范围中的确定按钮

	/**
	 * Created in initialize before the first getData. setInitAdapter and getLink show it; every
	 * list and link callback dismisses it, and so does a getData call that is refused because
	 * another request is running.
	 */
	private ProgressDialog dialog;

	@ViewInject(R.id.allTXT)
	private TextView allTXT;
	@ViewInject(R.id.jilu_shoukuan_tixianjilu)
	private TextView stateTxt;
	@ViewInject(R.id.timeTXT)
	private TextView timeTXT;

	/**
	 * One-based page number, sent as both "page" and "total". onLoadMore raises it before the
	 * request and every failed load-more lowers it again, so a retry asks for the same page: with
	 * page 1 shown, load-more asks for 2, and if that fails page goes back to 1 and the next
	 * load-more asks for 2 again.
	 */
	private int page = 1;
	private int type = 0;
	/**
	 * One listener for every filter view, chosen by view id. The four tab clicks restyle the tabs
	 * so the chosen one gets the bg_jilv background and white text and the others a white
	 * background with text_color; among the tabs only the all tab starts a load, the other three
	 * open panels whose items start it.
	 */
	View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.jilv_allLL) {// 记录全部
				typeChildLL.setVisibility(View.GONE);
				jilvTimeChildLl.setVisibility(View.GONE);
				jilv_allLL.setBackgroundResource(R.drawable.bg_jilv);
				jilv_stateLL.setBackgroundResource(R.color.white);
				jilv_timeRl.setBackgroundResource(R.color.white);
				jilv_typeRl.setBackgroundResource(R.color.white);
				allTXT.setTextColor(getResources().getColor(R.color.white));
				stateTxt.setTextColor(getResources().getColor(
						R.color.text_color));
				timeTXT.setTextColor(getResources().getColor(
						R.color.text_color));
				tvType.setTextColor(getResources()
						.getColor(R.color.text_color));

				// setInitAdapter must run before getData so that page is 1 and isLoadMore is
				// false; otherwise the request would reuse the page number and append mode of an
				// earlier load-more.
				setInitAdapter();

				getData(flag_jilv_allLL);

			} else if (v.getId() == R.id.jilv_ingLL) {// 交易状态分类
				typeChildLL.setVisibility(View.GONE);
				jilvTimeChildLl.setVisibility(View.GONE);
				jilv_allLL.setBackgroundResource(R.color.white);
				jilv_stateLL.setBackgroundResource(R.drawable.bg_jilv);
				jilv_timeRl.setBackgroundResource(R.color.white);
				jilv_typeRl.setBackgroundResource(R.color.white);
				allTXT.setTextColor(getResources().getColor(
						R.color.text_color));
				stateTxt.setTextColor(getResources().getColor(R.color.white));
				timeTXT.setTextColor(getResources().getColor(
						R.color.text_color));
				tvType.setTextColor(getResources()
						.getColor(R.color.text_color));
				// The state panel toggles open and closed on each tap of its tab; the type and
				// time panels are closed first so only this panel's visibility can flip.
				if (stateChildLL.getVisibility() == View.VISIBLE) {
					stateChildLL.setVisibility(View.GONE);
				} else {
					stateChildLL.setVisibility(View.VISIBLE);
				}

			} else if (v.getId() == R.id.jilv_timeRl) {// 交易时间范围
				typeChildLL.setVisibility(View.GONE);
				stateChildLL.setVisibility(View.GONE);
				if (jilvTimeChildLl.getVisibility() == View.VISIBLE) {
					jilvTimeChildLl.setVisibility(View.GONE);
				} else {
					jilvTimeChildLl.setVisibility(View.VISIBLE);
				}
				jilv_allLL.setBackgroundResource(R.color.white);
				jilv_stateLL.setBackgroundResource(R.color.white);
				jilv_timeRl.setBackgroundResource(R.drawable.bg_jilv);
				jilv_typeRl.setBackgroundResource(R.color.white);
				allTXT.setTextColor(getResources().getColor(
						R.color.text_color));
				stateTxt.setTextColor(getResources().getColor(
						R.color.text_color));
				timeTXT.setTextColor(getResources().getColor(R.color.white));
				tvType.setTextColor(getResources()
						.getColor(R.color.text_color));

			} else if (v.getId() == R.id.jilv_typeRl) {// 交易类型
				jilvTimeChildLl.setVisibility(View.GONE);
				stateChildLL.setVisibility(View.GONE);
				if (typeChildLL.getVisibility() == View.VISIBLE) {
					typeChildLL.setVisibility(View.GONE);
				} else {
					typeChildLL.setVisibility(View.VISIBLE);
				}
				jilv_allLL.setBackgroundResource(R.color.white);
				jilv_stateLL.setBackgroundResource(R.color.white);
				jilv_timeRl.setBackgroundResource(R.color.white);
				jilv_typeRl.setBackgroundResource(R.drawable.bg_jilv);
				allTXT.setTextColor(getResources().getColor(
						R.color.text_color));
				stateTxt.setTextColor(getResources().getColor(
						R.color.text_color));
				timeTXT.setTextColor(getResources().getColor(
						R.color.text_color));
				tvType.setTextColor(getResources().getColor(R.color.white));

			} else if (v.getId() == R.id.jilv_tixianzd) {// 提现账单
				typeChildLL.setVisibility(View.GONE);
				// Each type item closes the type panel, sets the tab label, resets the list and
				// requests with its flag; getData picks the numeric type code from that flag and
				// keeps any state chosen earlier.
				tvType.setText("提现账单∨");
				setInitAdapter();
				getData(flag_jilv_tixianzd);

			} else if (v.getId() == R.id.jilv_shoukuanzd) {// 收款账单
				typeChildLL.setVisibility(View.GONE);
				tvType.setText("收款账单∨");
				setInitAdapter();
				getData(flag_jilv_shoukuanzd);

			} else if (v.getId() == R.id.jilv_tixianfr) {// 提现分润
				typeChildLL.setVisibility(View.GONE);
				tvType.setText("提现分润∨");
				setInitAdapter();
				getData(flag_jilv_tixianfr);

			} else if (v.getId() == R.id.jilv_feilvfr) {// 费率分润
				typeChildLL.setVisibility(View.GONE);
				tvType.setText("费率分润∨");
				setInitAdapter();
				getData(flag_jilv_feilvfr);

			} else if (v.getId() == R.id.jilv_tongdaohz) {// 通道互转
				typeChildLL.setVisibility(View.GONE);
				tvType.setText("通道互转∨");
				setInitAdapter();
				getData(flag_jilv_tongdaohz);

			} else if (v.getId() == R.id.jilv_sjcz) {// 手机充值
				typeChildLL.setVisibility(View.GONE);
				tvType.setText("手机充值∨");
				setInitAdapter();
				getData(flag_jilv_shoujichongzhi);

			} else if (v.getId() == R.id.jilv_xyk) {// 还信用卡
				typeChildLL.setVisibility(View.GONE);
				tvType.setText("还信用卡∨");
				setInitAdapter();
				getData(flag_jilv_xinyongka);

			} else if (v.getId() == R.id.jilv_type_zhuan_hui) {// 转账汇款
				typeChildLL.setVisibility(View.GONE);
				tvType.setText("转账汇款∨");
				setInitAdapter();
				getData(flag_jilv_zhuan_hui);

			} else if (v.getId() == R.id.jilv_type_miyao) {// 秘钥购买
				typeChildLL.setVisibility(View.GONE);
				tvType.setText("秘钥购买∨");
				setInitAdapter();
				getData(flag_jilv_miyao);

			} else if (v.getId() == R.id.jilv_type_renz) {// 实名认证
				typeChildLL.setVisibility(View.GONE);
				tvType.setText("实名认证∨");
				setInitAdapter();
				getData(flag_jilv_renz);

			} else if (v.getId() == R.id.jilv_type_hetong_free) {// 合同费用
				typeChildLL.setVisibility(View.GONE);
				tvType.setText("合同费用∨");
				setInitAdapter();
				getData(flag_jilv_hetongfree);

			} else if (v.getId() == R.id.jilv_type_baoquanhetong) {// 保全合同
				typeChildLL.setVisibility(View.GONE);
				tvType.setText("保全合同∨");
				setInitAdapter();
				getData(flag_jilv_baoquanhetong);

			} else if (v.getId() == R.id.jilv_type_all) {// 全部分类
				typeChildLL.setVisibility(View.GONE);
				tvType.setText("全部∨");
				setInitAdapter();
				getData(flag_jilv_typeAll);

			} else if (v.getId() == R.id.jilv_state_baoquan) {// 交易状态： 保全
				stateChildLL.setVisibility(View.GONE);
				// Each state item closes the state panel, relabels the state tab, resets the list
				// and requests with its flag; getData sends the state code and keeps any type
				// chosen earlier.
				stateTxt.setText("已保全∨");
				setInitAdapter();
				getData(flag_jilv_state_baoquan);

			} else if (v.getId() == R.id.jilv_state_ing) {// 交易状态： 进行中
				stateChildLL.setVisibility(View.GONE);
				stateTxt.setText("进行中∨");
				setInitAdapter();
				getData(flag_jilv_state_ing);

			} else if (v.getId() == R.id.jilv_state_succes) {// 交易状态： 成功
				stateChildLL.setVisibility(View.GONE);
				stateTxt.setText("交易成功∨");
				setInitAdapter();
				getData(flag_jilv_state_succ);

			} else if (v.getId() == R.id.jilv_state_err) {// 交易状态： 失败
				stateChildLL.setVisibility(View.GONE);
				stateTxt.setText("交易失败∨");
				setInitAdapter();
				getData(flag_jilv_state_err);

			} else if (v.getId() == R.id.jilv_state_all) {// 交易状态： 全部
				stateChildLL.setVisibility(View.GONE);
				stateTxt.setText("全部∨");
				setInitAdapter();
				getData(flag_jilv_state_all);

			} else if (v.getId() == R.id.jiLvStartTime) {// 交易开始时间
				// The picker is given the tapped EditText and its current text as the starting
				// value; the callback does nothing, so picking a date alone never reloads the
				// list, only sureTimeBt does.
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
						ShouKuanJiluActivity.this, jiLvStartTime.getText()
								.toString());
				dateTimePicKDialog.dateTimePicKDialog((EditText) v,
						new DateTimePickDialogUtil.CallBack() {

							@Override
							public void callBack(String dataStr) {
							}
						});
			} else if (v.getId() == R.id.jiLvEndTime) {// 交易结束时间
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
						ShouKuanJiluActivity.this, jiLvEndTime.getText()
								.toString());
				dateTimePicKDialog.dateTimePicKDialog((EditText) v,
						new DateTimePickDialogUtil.CallBack() {

							@Override
							public void callBack(String dataStr) {
							}
						});
			} else if (v.getId() == R.id.sureTimeBt) {
				// Closes the time panel and loads with the time flag, which sends begin_time and
				// end_time built from both date fields.
				jilvTimeChildLl.setVisibility(View.GONE);
				setInitAdapter();
				getData(flag_jilv_timeRl);
			}
		}
	};

	/**
	 * Set in getData just before each post, so it always names the filter of the last request
	 * actually sent; onRefresh and onLoadMore pass it back to getData.
	 */
	private String mFlag = "";// 标记当前是哪个Item;

	/**
	 * 防止重复请求
	 */
	private boolean isGetData = false;

	/**
	 * Flag of a request asked for while another was running; posted when that one ends.
	 */
	private String pendingFlag = null;

	/**
	 * Posts the flag saved by a getData call that was refused while a request was running,
	 * clearing it first so it is replayed exactly once, and returns true so the caller drops the
	 * answer that just arrived. For example, tapping 提现账单 and then quickly 收款账单 stores
	 * "shoukuanzd"; when the first answer comes it is discarded and the 收款账单 request is posted
	 * instead, so rows of two filters are never mixed.
	 */
	private boolean runPending() {
		if (pendingFlag == null) {
			return false;
		}
		String f = pendingFlag;
		pendingFlag = null;
		getData(f);
		return true;
	}

	/* 筛选 */
	// 全部
	private String flag_jilv_allLL = "all";
	/**
	 * Flag values are only compared with equals inside getData and never sent; the server sees
	 * just the type and state codes chosen from them.
	 */
	private String flag_jilv_stateLL = "ingLL";
	private String flag_jilv_timeRl = "timeRl";
	// 全部分类
	private String flag_jilv_tixianzd = "tixianzd";
	private String flag_jilv_shoukuanzd = "shoukuanzd";
	private String flag_jilv_tixianfr = "tixianfr";
	private String flag_jilv_feilvfr = "feilvfr";
	private String flag_jilv_tongdaohz = "tongdaohz";
	private String flag_jilv_shoujichongzhi = "shoujichongzhi";
	private String flag_jilv_xinyongka = "xinyongka";
	private String flag_jilv_zhuan_hui = "zhuan_hui";
	private String flag_jilv_miyao = "miyao";
	private String flag_jilv_renz = "renz";
	private String flag_jilv_hetongfree = "hetongfree";
	private String flag_jilv_baoquanhetong = "baoqunhetong";
	private String flag_jilv_typeAll = "jilvtypeall";

	// 交易状态
	private String flag_jilv_state_baoquan = "state_baoquan";
	private String flag_jilv_state_ing = "state_ing";
	private String flag_jilv_state_succ = "state_succ";
	private String flag_jilv_state_err = "state_err";
	private String flag_jilv_state_all = "state_all";

	/**
	 * Last chosen state and type codes, empty for "all". A type flag sends mstate along with its
	 * type, and a state flag sends mtype along with its state: choosing 交易成功 (state "1") and then
	 * 收款账单 posts type=1 and state=1. The all flag clears both; the time flag leaves both as they
	 * are but sends neither.
	 */
	String mstate;
	String mtype;
	/**
	 * 是否是加载更多的请求
	 */
	private boolean isLoadMore = false;

	private IBusinessResponseListener<String> responseListener = new IBusinessResponseListener<String>() {
		@Override
		public void onBusinessResponse(String result) {
			mListView.setPullRefreshEnable(true);
			if (result != null) {
				if (result.equals("error")) {
					com.aldera.platform.util.T.s(context, "请求错误 ，请稍后重试");
				} else {
					boolean sentToLogin = CommUtil.isGoToLogin(result,
							ShouKuanJiluActivity.this);
					if (!sentToLogin) {
						ResultRecordInfo resultInfo = new Gson().fromJson(
								result, ResultRecordInfo.class);
						if (resultInfo.getR() == 1) {
							com.aldera.platform.util.T.s(context, StringUtil
									.unicodeToString(resultInfo.getErr()));
						} else {
							Config.token = resultInfo.getToken();
							listData.addAll(resultInfo.getList());
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
	};

	/**
	 * init must run first because the listeners and default dates need the views it finds. Both
	 * pull gestures stay off until the first answer; this activity is also registered on
	 * moneyBagModel, whose answers reach onBusinessResponse. The dialog is created before getData
	 * because the request callbacks dismiss it.
	 */
	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
		init();
		paygateid = "";

		// onSuccess turns pull-to-refresh back on, and turns load-more on once a full page of 20
		// or more rows arrives.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setOnRefreshListener(this, 0);

		inflater = LayoutInflater.from(this);
		moneyBagModel = new MoneyBagModel(this);
		moneyBagModel.addBusinessResponseListener(this);
		adapter = new mAdapter();
		mListView.setAdapter(adapter);

		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载数据，请稍后...");
		dialog.show();

		// 初始加载全部记录
		getData(flag_jilv_allLL);
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		sureTimeBt = (Button) findViewById(R.id.sureTimeBt);
		typeChildLL = (LinearLayout) findViewById(R.id.typeChildLL);
		stateChildLL = (LinearLayout) findViewById(R.id.stateChildLL);
		jilvTimeChildLl = (LinearLayout) findViewById(R.id.jilv_timechild_ll);
		jilv_allLL = (LinearLayout) findViewById(R.id.jilv_allLL);
		jilv_stateLL = (RelativeLayout) findViewById(R.id.jilv_ingLL);
		jilv_timeRl = (RelativeLayout) findViewById(R.id.jilv_timeRl);
		jilv_typeRl = (RelativeLayout) findViewById(R.id.jilv_typeRl);

		tvType = (TextView) findViewById(R.id.tvType);

		jilv_type_baoquanhetong = (TextView) findViewById(R.id.jilv_type_baoquanhetong);
		jilv_type_hetong_free = (TextView) findViewById(R.id.jilv_type_hetong_free);
		jilv_type_renz = (TextView) findViewById(R.id.jilv_type_renz);
		jilv_type_miyao = (TextView) findViewById(R.id.jilv_type_miyao);
		jilv_type_zhuan_hui = (TextView) findViewById(R.id.jilv_type_zhuan_hui);
		jilv_shoujicz = (TextView) findViewById(R.id.jilv_sjcz);
		jilv_xinyongka = (TextView) findViewById(R.id.jilv_xyk);
		jilv_tixianzd = (TextView) findViewById(R.id.jilv_tixianzd);
		jilv_shoukuanzd = (TextView) findViewById(R.id.jilv_shoukuanzd);
		jilv_tixianfr = (TextView) findViewById(R.id.jilv_tixianfr);
		jilv_feilvfr = (TextView) findViewById(R.id.jilv_feilvfr);
		jilv_tongdaohz = (TextView) findViewById(R.id.jilv_tongdaohz);
		jilv_type_allChild = (TextView) findViewById(R.id.jilv_type_all);

		jilv_state_baoquan = (TextView) findViewById(R.id.jilv_state_baoquan);
		jilv_state_ing = (TextView) findViewById(R.id.jilv_state_ing);
		jilv_state_succes = (TextView) findViewById(R.id.jilv_state_succes);
		jilv_state_err = (TextView) findViewById(R.id.jilv_state_err);
		jilv_state_all = (TextView) findViewById(R.id.jilv_state_all);

		jiLvEndTime = (EditText) findViewById(R.id.jiLvEndTime);
		jiLvStartTime = (EditText) findViewById(R.id.jiLvStartTime);
		ttt_totalMoney = (TextView) findViewById(R.id.ttt_totalMoney);
		ttt_totalMoneyYuE = (TextView) findViewById(R.id.ttt_totalMoneyYuE);
		ttt_totalMoneyOUt = (TextView) findViewById(R.id.ttt_totalMoneyOUt);

		jilv_allLL.setOnClickListener(onclick);
		jilv_typeRl.setOnClickListener(onclick);
		jilv_stateLL.setOnClickListener(onclick);
		jilv_timeRl.setOnClickListener(onclick);

		jilv_type_baoquanhetong.setOnClickListener(onclick);
		jilv_type_hetong_free.setOnClickListener(onclick);
		jilv_type_renz.setOnClickListener(onclick);
		jilv_type_miyao.setOnClickListener(onclick);
		jilv_type_zhuan_hui.setOnClickListener(onclick);
		jilv_shoujicz.setOnClickListener(onclick);
		jilv_xinyongka.setOnClickListener(onclick);
		jilv_tixianzd.setOnClickListener(onclick);
		jilv_shoukuanzd.setOnClickListener(onclick);
		jilv_tixianfr.setOnClickListener(onclick);
		jilv_feilvfr.setOnClickListener(onclick);
		jilv_tongdaohz.setOnClickListener(onclick);
		jilv_type_allChild.setOnClickListener(onclick);

		jilv_state_baoquan.setOnClickListener(onclick);
		jilv_state_ing.setOnClickListener(onclick);
		jilv_state_succes.setOnClickListener(onclick);
		jilv_state_err.setOnClickListener(onclick);
		jilv_state_all.setOnClickListener(onclick);

		jiLvStartTime.setOnClickListener(onclick);
		jiLvEndTime.setOnClickListener(onclick);
		sureTimeBt.setOnClickListener(onclick);

		jiLvStartTime.setText(CommUtil.getNextDay2());// 默认开始日期
		jiLvEndTime.setText(CommUtil.getTodayDay());// 默认设置当前日期

		jilv_allLL.setBackgroundResource(R.drawable.bg_jilv);
		jilv_stateLL.setBackgroundResource(R.color.white);
		jilv_timeRl.setBackgroundResource(R.color.white);
		jilv_typeRl.setBackgroundResource(R.color.white);
	}

	/**
	 * Resets paging to page 1 in replace mode and turns load-more off until a full page arrives.
	 * The list is cleared at once so the old filter's rows disappear before the new answer; the
	 * null checks cover a call before the first answer or adapter.
	 */
	private void setInitAdapter() {
		page = 1;
		isLoadMore = false;
		mListView.setPullLoadEnable(false);
		if (listData != null && adapter != null) {
			listData.clear();
			adapter.notifyDataSetChanged();
		}
		dialog.show();
	}

	private void getData(String flag) {

		// Only one list request runs at a time. A call made while one is in flight hides the
		// dialog; a load-more is dropped and its page step undone, any other call is kept and
		// posted when the running one ends. Both onFailure and onSuccess clear isGetData, so
		// every post must end in one of them or later requests are blocked.
		if (isGetData) {
			if (dialog != null) {
				dialog.dismiss();
			}
			if (isLoadMore) {
				page--;
			} else {
				pendingFlag = flag;
			}
			return;
		} else {
			isGetData = true;
		}

		// Every list request carries token, paygate_id and page; the branches below add the filter
		// fields chosen by flag.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("token", Config.token);
		params.put("paygate_id", paygateid);
		params.put("page", page + "");

		// Both all and the state-tab flag clear mtype and mstate and send no type or state, so
		// later type or state choices start from nothing.
		if (flag_jilv_allLL.equals(flag)) {// 全部
			mstate = "";
			mtype = "";
		} else if (flag_jilv_stateLL.equals(flag)) {// 交易状态分类
			mstate = "";
			mtype = "";
		} else if (flag_jilv_tixianzd.equals(flag)) {// 提现账单
			// Type branches share one shape: send the type code, remember it in mtype, and add
			// mstate only when a state was chosen, so an empty mstate means no state filter.
			params.put("type", "2");
			mtype = "2";
			if (!TextUtils.isEmpty(mstate)) {
				params.put("state", mstate);
			}
		} else if (flag_jilv_shoukuanzd.equals(flag)) {// 收款账单
			params.put("type", "1");
			mtype = "1";
			if (!TextUtils.isEmpty(mstate)) {
				params.put("state", mstate);
			}
		} else if (flag_jilv_tixianfr.equals(flag)) {// 提现分润
			params.put("type", "4");
			mtype = "4";
			if (!TextUtils.isEmpty(mstate)) {
				params.put("state", mstate);
			}
		} else if (flag_jilv_feilvfr.equals(flag)) {// 费率分润
			params.put("type", "3");
			mtype = "3";
			if (!TextUtils.isEmpty(mstate)) {
				params.put("state", mstate);
			}
		} else if (flag_jilv_tongdaohz.equals(flag)) {// 通道互转
			params.put("type", "5");
			mtype = "5";
			if (!TextUtils.isEmpty(mstate)) {
				params.put("state", mstate);
			}
		} else if (flag_jilv_shoujichongzhi.equals(flag)) {// 手机充值
			params.put("type", "7");
			mtype = "7";
			if (!TextUtils.isEmpty(mstate)) {
				params.put("state", mstate);
			}
		} else if (flag_jilv_xinyongka.equals(flag)) {// 还信用卡
			params.put("type", "6");
			mtype = "6";
			if (!TextUtils.isEmpty(mstate)) {
				params.put("state", mstate);
			}
		} else if (flag_jilv_zhuan_hui.equals(flag)) {// 转账汇款
			params.put("type", "8");
			mtype = "8";
			if (!TextUtils.isEmpty(mstate)) {
				params.put("state", mstate);
			}
		} else if (flag_jilv_miyao.equals(flag)) {// 秘钥购买
			params.put("type", "9");
			mtype = "9";
			if (!TextUtils.isEmpty(mstate)) {
				params.put("state", mstate);
			}
		} else if (flag_jilv_renz.equals(flag)) {// 实名认证
			params.put("type", "11");
			mtype = "11";
			if (!TextUtils.isEmpty(mstate)) {
				params.put("state", mstate);
			}
		} else if (flag_jilv_hetongfree.equals(flag)) {// 合同费用
			params.put("type", "12");
			mtype = "12";
			if (!TextUtils.isEmpty(mstate)) {
				params.put("state", mstate);
			}
		} else if (flag_jilv_baoquanhetong.equals(flag)) {// 保全合同
			params.put("type", "10");
			mtype = "10";
			if (!TextUtils.isEmpty(mstate)) {
				params.put("state", mstate);
			}
		} else if (flag_jilv_typeAll.equals(flag)) {// 类型：全部
			// "All types" clears mtype and sends no type, keeping any chosen state.
			mtype = "";
			if (!TextUtils.isEmpty(mstate)) {
				params.put("state", mstate);
			}
		} else if (flag_jilv_state_baoquan.equals(flag)) {// 交易状态： 保全 = 3
			// State branches mirror the type ones: send the state code, remember it in mstate, and
			// add mtype only when a type was chosen.
			params.put("state", "3");
			mstate = "3";
			if (!TextUtils.isEmpty(mtype)) {
				params.put("type", mtype);
			}
		} else if (flag_jilv_state_ing.equals(flag)) {// 交易状态： 进行中 = 0
			params.put("state", "0");
			mstate = "0";
			if (!TextUtils.isEmpty(mtype)) {
				params.put("type", mtype);
			}
		} else if (flag_jilv_state_succ.equals(flag)) {// 交易状态： 成功 = 1
			params.put("state", "1");
			mstate = "1";
			if (!TextUtils.isEmpty(mtype)) {
				params.put("type", mtype);
			}
		} else if (flag_jilv_state_err.equals(flag)) {// 交易状态 : 失败 = 2
			params.put("state", "2");
			mstate = "2";
			if (!TextUtils.isEmpty(mtype)) {
				params.put("type", mtype);
			}
		} else if (flag_jilv_state_all.equals(flag)) {// 交易状态全部，不传状态
			// "All states" clears mstate and sends no state, keeping any chosen type.
			mstate = "";
			if (!TextUtils.isEmpty(mtype)) {
				params.put("type", mtype);
			}
		} else if (flag_jilv_timeRl.equals(flag)) {// 开始结束时间
			// paramTime returns an empty string when a field cannot be parsed, in which case that
			// empty value is what gets sent.
			params.put("begin_time",
					paramTime(jiLvStartTime.getText().toString()));
			params.put("end_time", paramTime(jiLvEndTime.getText().toString()));
		}

		// Stored only after the request is accepted, so a refused call leaves mFlag on the filter
		// still in flight until runPending posts the saved one.
		mFlag = flag;
		params.put("total", "" + page);
		MLog.i("jilv=" + params.toString());
		fh.post("https://api.payplatform.example/v2/?method=account_list",
				params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// The busy flag is cleared before runPending so the replayed getData is not
				// refused as well.
				isGetData = false;
				mListView.setPullRefreshEnable(true);
				if (dialog != null) {
					dialog.dismiss();
				}
				// A saved request takes precedence over the failure handling: the page undo below
				// is skipped.
				if (runPending()) {
					return;
				}
				// Only a load-more raised page, so only then is it lowered to let the next pull
				// retry the same page.
				if (isLoadMore) {
					page--;
					System.out.println("tt=" + page);
				}
			}

			@Override
			public void onSuccess(Object result) {
				super.onSuccess(result);
				isGetData = false;
				// Pull-to-refresh stays off until the first answer arrives, and onRefresh and
				// onLoadMore turn it off again. It is turned back on when the request ends.
				mListView.setPullRefreshEnable(true);
				if (dialog != null) {
					dialog.dismiss();
				}
				if (runPending()) {
					return;
				}

				// CommUtil.isGoToLogin looks at the raw text first; when it returns true nothing
				// else here runs, no toast and no list change.
				boolean sentToLogin = CommUtil.isGoToLogin((String) result,
						ShouKuanJiluActivity.this);
				if (!sentToLogin) {
					// The literal "error" is treated as a failed request, and a load-more page
					// step is undone as on network failure.
					if (result.equals("error")) {
						com.aldera.platform.util.T.s(context, "请求错误 ，请稍后重试");
						if (isLoadMore) {
							page--;
							System.out.println("tt=" + page);
						}
					} else {
						ResultRecordInfo resultInfo = new Gson().fromJson(
								(String) result, ResultRecordInfo.class);

						// A null parse result and r == 1 both count as errors; userstaus "1" picks
						// the re-login message, otherwise the server's err text is shown after
						// unicodeToString.
						if (resultInfo == null || 1 == resultInfo.getR()) {// 请求错误
							if (resultInfo == null) {
								com.aldera.platform.util.T.s(context, "服务器异常");
							} else if ("1".equals(resultInfo.getUserstaus())) {
								com.aldera.platform.util.T.s(context, "请重新登录");
							} else {
								com.aldera.platform.util.T.s(context, StringUtil
										.unicodeToString(resultInfo.getErr()));
							}

							if (isLoadMore) {// 如果是加载更多 设置那个页码--以重试下去
								page--;
								System.out.println("tt=" + page);
							}
						} else {

							if ("1".equals(resultInfo.getUserstaus())) {// 请重新登录
								com.aldera.platform.util.T.s(context, "请重新登录");
							}

							// Totals are refreshed on every successful answer, including load-more
							// pages.
							ttt_totalMoney.setText("¥" + resultInfo.getIn_money());
							ttt_totalMoneyOUt.setText("¥"
									+ resultInfo.getOut_money());
							ttt_totalMoneyYuE.setText("¥"
									+ resultInfo.getLast_money());
							// Every successful answer brings the token to use on the next request,
							// so it overwrites Config.token.
							Config.token = resultInfo.getToken();
							// Twenty rows is taken as a full page: 20 or more turns load-more on,
							// fewer leaves it as it was, which is off after setInitAdapter or
							// onRefresh. For example a first page of 7 rows keeps load-more off.
							if (resultInfo.getList().size() >= 20) {
								mListView.setPullLoadEnable(true);
							}

							if (isLoadMore) {

								// An empty load-more page turns load-more off and shows a toast;
								// earlier rows stay in the list.
								if (resultInfo.getList().size() > 0) {
									listData.addAll(resultInfo.getList());
								} else {
									mListView.setPullLoadEnable(false);
									com.aldera.platform.util.T.s(
											ShouKuanJiluActivity.this, "暂无更多记录");
								}
							} else {
								// Replace mode takes the answer's list object as the new listData,
								// which the adapter then reads.
								listData = resultInfo.getList();
							}
							adapter.notifyDataSetChanged();
						}
					}
				}

			}

		});
	}

	// 将“yyyy年MM月dd”格式的日期转换为“yyyy-MM-dd”
	private String paramTime(String time) {
		// Parses the "yyyy年MM月dd" text of the date fields and reformats it as "yyyy-MM-dd"; on any
		// parse failure the exception is printed and the empty string is returned.
		String dateString = "";
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd");
			Date date = formatter.parse(time);
			SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
			dateString = formatter2.format(date);
			System.out.println(dateString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateString;
	}

	@Override
	public void onRelease() {
	}

	@Override
	public void onKeydown() {
		// Back key and the back button both finish with RESULT_OK through animFinish.
		setResult(RESULT_OK);
		animFinish();
	}

	@OnClick(R.id.back)
	public void onBack(View view) {
		// Same exit as onKeydown, bound to the back view by the OnClick annotation.
		setResult(RESULT_OK);
		animFinish();
	}

	/**
	 * Receives answers from moneyBagModel rather than from getData. Unlike getData's callback it
	 * does not touch isGetData, pendingFlag, page or the totals, and on success it always replaces
	 * listData.
	 */
	@Override
	public void onBusinessResponse(String result) {
		mListView.setPullRefreshEnable(true);
		dialog.dismiss();
		if (result.equals("error")) {
			com.aldera.platform.util.T.s(context, "请求错误 ，请稍后重试");
		} else {
			ResultRecordInfo resultInfo = new Gson().fromJson(result,
					ResultRecordInfo.class);
			if (resultInfo.getR() == 1) {
				com.aldera.platform.util.T.s(context,
						StringUtil.unicodeToString(resultInfo.getErr()));
			} else {
				Config.token = resultInfo.getToken();
				if (resultInfo.getList().size() >= 20) {
					mListView.setPullLoadEnable(true);
				}
				listData = resultInfo.getList();
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onRefresh(int id) {
		// Both gestures are turned off while the refresh runs; the request callbacks turn refresh
		// back on and a full page turns load-more on.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.saveRefreshStrTime();
		// Reloads page 1 in replace mode with the current filter. The list is not cleared here;
		// the answer's list replaces it. If a request is already running, getData saves mFlag in
		// pendingFlag to be posted when it ends.
		page = 1;
		isLoadMore = false;
		mListView.startRotateProgress();

		getData(mFlag);
	}

	@Override
	public void onLoadMore(int id) {

		mListView.setPullRefreshEnable(false);
		// page is raised before getData; if getData refuses the call because a request is running,
		// it lowers page again itself.
		page++;
		isLoadMore = true;
		getData(mFlag);

	}

	/**
	 * Caches the row's child views on the row through setTag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView tongdaoNameTxt;
		TextView priceTxt;
		TextView typeTxt;
		ImageView okImg;
		ImageView errorImg;
		TextView jyfxTxt;
		TextView ddhTxt;
		TextView timeTxt;
		TextView beizhuTxt;
		TextView jj_tv;
		ImageView jj_iv;
		// 保全日志与电子凭证标识
		ImageView b_log_iv;
		ImageView b_pingz_iv;
		TextView jyztTxt;
	}

	/**
	 * Reads the listData field on every call, so reassigning the field in onSuccess needs only
	 * notifyDataSetChanged.
	 */
	class mAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null listData before the first answer counts as an empty list.
			return listData == null ? 0 : listData.size();
		}

		@Override
		public MoneyRecord getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {

			MoneyRecord info = listData.get(position);
			ViewHolder holder;
			// New rows are inflated and their holder stored in the tag; recycled rows take the
			// holder back from the tag.
			if (view == null) {
				view = inflater.inflate(R.layout.item_jilu_shoukuan, null);
				holder = new ViewHolder();
				holder.tongdaoNameTxt = (TextView) view
						.findViewById(R.id.shoukuan_tdmc);
				holder.priceTxt = (TextView) view.findViewById(R.id.shoukuan_je);
				holder.typeTxt = (TextView) view
						.findViewById(R.id.shoukuan_type);
				holder.okImg = (ImageView) view
						.findViewById(R.id.shoukuan_type_ok_img);
				holder.errorImg = (ImageView) view
						.findViewById(R.id.shoukuan_type_error_img);
				holder.jyfxTxt = (TextView) view
						.findViewById(R.id.shoukuan_jyfl);
				holder.ddhTxt = (TextView) view.findViewById(R.id.shoukuan_ddh);
				holder.timeTxt = (TextView) view
						.findViewById(R.id.shoukuan_time);
				holder.beizhuTxt = (TextView) view
						.findViewById(R.id.shoukuan_beizhu);
				holder.jj_tv = (TextView) view.findViewById(R.id.jj_tv);
				holder.jj_iv = (ImageView) view.findViewById(R.id.jj_iv);
				// 保全日志和电子凭证标识
				holder.b_log_iv = (ImageView) view.findViewById(R.id.b_log_iv);
				holder.b_pingz_iv = (ImageView) view
						.findViewById(R.id.b_pingz_iv);

				view.setTag(holder);
			} else {// 有缓存
				holder = (ViewHolder) view.getTag();
			}

			holder.tongdaoNameTxt.setText(info.getPaygate_name());
			holder.priceTxt.setText(info.getMoney());
			holder.jyfxTxt.setText(info.getTrade_money());
			holder.ddhTxt.setText(info.getNo() + "");
			holder.timeTxt.setText(info.getDate());
			holder.beizhuTxt.setText(info.getComment());
			holder.typeTxt.setText(info.getStaus());

			// Picks the row icon from the Chinese type name; "转账汇款" and "保全费用" share one icon. Any
			// other name hides it, which keeps a recycled row from showing the previous record's
			// icon.
			if ("收款账单".equals(info.getTypename())) {
				holder.jj_iv.setImageResource(R.drawable.icon_skzd);
				holder.jj_iv.setVisibility(View.VISIBLE);
			} else if ("提现账单".equals(info.getTypename())) {
				holder.jj_iv.setImageResource(R.drawable.icon_txzd);
				holder.jj_iv.setVisibility(View.VISIBLE);
			} else if ("费率分润".equals(info.getTypename())) {
				holder.jj_iv.setImageResource(R.drawable.icon_fjfr);
				holder.jj_iv.setVisibility(View.VISIBLE);
			} else if ("提现分润".equals(info.getTypename())) {
				holder.jj_iv.setImageResource(R.drawable.icon_txfr);
				holder.jj_iv.setVisibility(View.VISIBLE);
			} else if ("通道互转".equals(info.getTypename())) {
				holder.jj_iv.setImageResource(R.drawable.icon_tdhz);
				holder.jj_iv.setVisibility(View.VISIBLE);
			} else if ("手机充值".equals(info.getTypename())) {
				holder.jj_iv.setImageResource(R.drawable.phone_charge_phone);
				holder.jj_iv.setVisibility(View.VISIBLE);
			} else if ("还信用卡".equals(info.getTypename())) {
				holder.jj_iv.setImageResource(R.drawable.icon_xinyongka);
				holder.jj_iv.setVisibility(View.VISIBLE);
			} else if ("转账汇款".equals(info.getTypename())
					|| "保全费用".equals(info.getTypename())) {
				holder.jj_iv.setImageResource(R.drawable.icon_zzhk);
				holder.jj_iv.setVisibility(View.VISIBLE);
			} else if ("秘钥购买".equals(info.getTypename())) {
				holder.jj_iv.setImageResource(R.drawable.miyao_icon);
				holder.jj_iv.setVisibility(View.VISIBLE);
			} else if ("实名认证".equals(info.getTypename())) {
				holder.jj_iv.setImageResource(R.drawable.icon_jilv_renz);
				holder.jj_iv.setVisibility(View.VISIBLE);
			} else {
				holder.jj_iv.setVisibility(View.GONE);
			}

			holder.jj_tv.setText(info.getTypename());

			// The flags must be the string "1" to show an icon; any other value or null hides it,
			// again resetting recycled rows.
			if ("1".equals(info.getProtect_log())) {// 是否有保全日志
				holder.b_log_iv.setVisibility(View.VISIBLE);
			} else {
				holder.b_log_iv.setVisibility(View.GONE);
			}

			if ("1".equals(info.getProtect_voucher())) {// 是否是电子凭证记录
				holder.b_pingz_iv.setVisibility(View.VISIBLE);
			} else {
				holder.b_pingz_iv.setVisibility(View.GONE);
			}

			// The record is carried in the icon's tag so the shared mOnclick knows which row was
			// tapped.
			holder.b_pingz_iv.setTag(info);// 放入当前记录
			holder.b_pingz_iv.setOnClickListener(mOnclick);
			return view;
		}
	}

	/**
	 * Shared by every row's voucher icon; it reads the record from the view tag and asks for that
	 * record's link.
	 */
	View.OnClickListener mOnclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.b_pingz_iv) {
				MoneyRecord en = (MoneyRecord) v.getTag();
				getLink(en);
			}
		}
	};

	/**
	 * 查看具体的 电子凭证
	 * 
	 * @param en
	 */
	private void getLink(MoneyRecord en) {
		// Maps the record's type name to a type code for the link request; for any other name type
		// stays null. The record's no field identifies it.
		dialog.show();
		String type = null;
		if ("转账汇款".equals(en.getTypename())) {
			type = "8";
		} else if ("秘钥购买".equals(en.getTypename())) {
			type = "9";
		} else if ("合同管理".equals(en.getTypename())) {
			type = "10";
		}

		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("token", Config.token);
		params.put("type", type);
		params.put("no", en.getNo());
		fh.post(Const.URL_LINK, params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if (dialog != null) {
					dialog.dismiss();
				}
				com.aldera.platform.util.T.s(ShouKuanJiluActivity.this, "网络异常，请稍后再试");
			}

			@Override
			public void onSuccess(Object result) {
				super.onSuccess(result);
				try {
					if (dialog != null) {
						dialog.dismiss();
					}
					boolean sentToLogin = CommUtil.isGoToLogin((String) result,
							ShouKuanJiluActivity.this);
					if (!sentToLogin) {
						// The answer is read as JSON: r "0" means success, carrying a new token
						// and the link; anything else shows the err text.
						JSONObject jo = new JSONObject((String) result);
						String r = jo.getString("r");
						if ("0".equals(r)) {
							String token = jo.getString("token");
							Config.token = token;
							String link = jo.getString("link");

							Intent intent = new Intent(
									ShouKuanJiluActivity.this,
									WebAcitvity.class);
							// WebAcitvity gets the flag "jl_pingz" together with the link to open.
							intent.putExtra("flag", "jl_pingz");
							intent.putExtra("link", link);
							animStart(intent);
						} else {
							String err = jo.getString("err");
							com.aldera.platform.util.T.s(ShouKuanJiluActivity.this, err
									+ "");
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					com.aldera.platform.util.T.s(ShouKuanJiluActivity.this, "数据异常,请稍后再试!");
				}
			}
		});
	}
}
