/*
 * Shows the list of supported bank cards. init uses the list cached under "supportedBankList" in
 * the app store, or requests it when absent. The response is stored back in that cache and shown.
 * refreshBankList sorts the list in place, hides the debit or credit heading when no card of that
 * kind exists, and creates the adapter on first use. onBack releases ResLoader-managed pictures
 * and marks the page for a rebuild, which onActivityResume performs by re-inflating the layout and
 * running init again.
 */
package com.dorrafen.bankcard;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.aldera.platform.R;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.page.BaseView;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 支持的银行卡列表
 */
public class BankListPage extends BaseView {

	private BankCardAdapter bankAdapter;
	private ListView bankListView;
	/**
	 * 缓存支持的银行列表
	 */
	private List<CardBinInfo> bankCards;
	/**
	 * Set by onBack and cleared by onActivityResume, so each back leads to at most one rebuild.
	 */
	private boolean needsReload = false;
	public BankListPage(BaseActivity inputActivity) {
		super(inputActivity);
	}

	private void refreshBankList() {
		// Sorting happens in place on the object also cached in the app store and held by the
		// adapter.
		Collections.sort(bankCards, new CardBinComparator(this));
		int creditCount=0;
		int debitCount=0;
		for (CardBinInfo card : bankCards) {
			// Any type other than DEBIT_CARD, including null, is counted as credit.
			if ("DEBIT_CARD".equals(card.cardType)) {
				debitCount++;
			}else{
				creditCount++;
			}
		}
		// Headings are only ever hidden here; after a rebuild they come from the freshly inflated
		// layout.
		if (debitCount==0) {
			findViewById(R.id.titleBorrow).setVisibility(View.GONE);
		}
		if (creditCount==0) {
			findViewById(R.id.titleCredit).setVisibility(View.GONE);
		}
		// init resets the adapter to null, so each init attaches a new adapter to the current
		// ListView; later calls only notify it.
		if (bankAdapter == null) {
			bankAdapter = new BankCardAdapter(this, bankCards);
			bankListView.setAdapter(bankAdapter);
		} else {
			bankAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected final Object getContentView() {
		return ResLoader.getLayout(R.layout.activity_main);
	}

	@Override
	public final void onRequestFailed(int requestCode, String url, JSONObject body,
			Throwable t) {
		// Only status 200 without an error is parsed; any exception thrown while parsing is passed
		// on to super as the error.
		if (requestCode == 200 && t == null) {
			if ("querySupportBank".equals(url)) {
				try {
					List responseBankCards = createRequest().fromJson(body.getJSONArray("banks").toString(),
							new BankListTypeToken(this).getType());
					// The response is accepted for either success code with a non-empty list;
					// otherwise the current list and view are left as they are.
					if (("SUCCESS".equals(body.getString("resultCode")) 
							|| "EXECUTE_SUCCESS".equals(body.getString("resultCode")))
							&& responseBankCards != null
							&& responseBankCards.size() > 0) {
						bankCards = responseBankCards;
						app.put("supportedBankList", bankCards);
						refreshBankList();
					}
				} catch (Exception e) {
					t = e;

				}
			}
		}
		// Super is called in every case, including after a successful refresh.
		super.onRequestFailed(requestCode, url, body, t);
	}


	@Override
	protected final void init() {
		super.init();
		findViewById(R.string.about_we).setOnClickListener(this);
		bankListView = (ListView) findViewById(R.id.bankListView);
		bankListView.setDividerHeight(0);
		// Cleared so that refreshBankList builds an adapter for this ListView, which is new after
		// a rebuild.
		bankAdapter = null;
		bankCards = (List<CardBinInfo>)app.get("supportedBankList");
		// 如果没有缓存支付列表，重新请求支持的银行卡列表
		if (bankCards==null) {
			post(SdkClient.buildBankListRequest(null));
		}else{
			refreshBankList();
		}
	}
	
	@Override
	public final void onBack() {
		ResLoader.cleanUpManagedPic();
		needsReload=true;
		super.onBack();
	}

	@Override
	public final void onActivityResume() {
		// The flag is cleared before rebuilding so that later resumes do nothing until the next
		// back.
		if (needsReload) {
			needsReload=false;
			removeAllViews();
			// An Integer is a layout id inflated into this page; a View is added filling the page;
			// with null nothing is added, but init still runs.
			Object v = ResLoader.getLayout(R.layout.activity_main);
			if (v != null) {
				if (v instanceof Integer) {
					LayoutInflater.from(activity).inflate(((Integer) v), this);
				} else if (v instanceof View) {
					addView((View) v, new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				}
			}
			init();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.string.about_we) {
				onBack();
		}

	}

}
