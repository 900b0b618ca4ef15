/*
 * Fetches a wallet's channel and bank details, the transaction log and withdrawals from the
 * payment API. moneyBag is the one method that parses its reply: it fills the shared MoneyBagList,
 * replaces Config.token with the token from the reply, and reports through OnMessageResponse with
 * a conn tag that names the outcome. payLogList also uses OnMessageResponse, while loadMoreList
 * and payDraw hand raw bodies to a listener. The value sent on a failed request differs by method:
 * null, "error" or "conn_error".
 */
package com.aldera.platform.model;

import android.app.Activity;
import android.content.Context;

import com.master.mtutils.HttpUtils;
import com.master.mtutils.exception.HttpException;
import com.master.mtutils.http.RequestParams;
import com.master.mtutils.http.ResponseInfo;
import com.master.mtutils.http.callback.RequestCallBack;
import com.master.mtutils.http.client.HttpRequest;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.Bank;
import com.aldera.platform.entity.MoneyBagList;
import com.aldera.platform.entity.MoneyBagPaygate;
import com.aldera.platform.entity.PayLog;
import com.aldera.platform.model.base.AbstractModel;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.ui.add.MLog;
import com.aldera.platform.util.T;
import com.util.CommUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The paygate list and moneyBagList are created once, in the constructor. moneyBag clears the list
 * before adding the channels of a successful reply, so each call replaces those from earlier calls.
 * context is cast to Activity in loadMoreList and payDraw, so it must be an Activity there.
 */
public class MoneyBagModel extends AbstractModel {
	private Context context;
	private ArrayList<PayLog> payLogList ;
	private ArrayList<MoneyBagPaygate> moneyBagPaygateList;
	/**
	 * Reused across moneyBag calls, so fields that a later reply lacks, such as name or the urgent
	 * amounts, keep the values from the previous successful parse.
	 */
	private MoneyBagList moneyBagList;
	/**
	 * Holds the last entry of the bank array from the most recent parse; an empty array leaves
	 * whatever it held before, which at first is the empty Bank from the constructor.
	 */
	private Bank bank;
	/**
	 * Reassigned to a new object for each channel, so the entries added to the list are not
	 * shared.
	 */
	private MoneyBagPaygate paygate;
	private PayLog payLog;
	
	
	public MoneyBagModel(Context mContext) {
		context = mContext;
		bank = new Bank();
		payLogList = new ArrayList<PayLog>();
		moneyBagList = new MoneyBagList();
		moneyBagPaygateList = new ArrayList<MoneyBagPaygate>();
	}

	@Override
	public void fetchData(Object... params) {
		
	}
	
	
	/**
	 * 加载更多 交易记录
	 * @param token
	 * @param paygateid
	 * @param type
	 */
	public void loadMoreList(final IBusinessResponseListener<String> responseListener,String token,String paygateid,int page,int type) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("paygateid", paygateid);
		// page and type become decimal strings, so page 2 and type 1 are posted as "2" and "1".
		params.addBodyParameter("page", page+"");
		params.addBodyParameter("type", type+"");
		http.send(HttpRequest.HttpMethod.POST, "https://api.payhub.example/v2/?method=payloglist", params, new RequestCallBack<String>(){
        	@Override
        	public void onStart() {
        		
        	}		
		
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			
		}		
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// The listener is told first, so it has the body even if the later Activity cast
			// fails.
			responseListener.onBusinessResponse(responseInfo.result);
			CommUtil.isGoToLogin(responseInfo.result, (Activity)context);
		}		
		@Override
		public void onFailure(HttpException error, String msg) {
			// A failed request gives the listener null, not "error", so the listener must check
			// for null.
			responseListener.onBusinessResponse(null);
		}
	});
	}
	
	/**
	 * 交易记录, 页码，记录类型
	 * @param token
	 * @param paygateid
	 * @param page
	 * @param type
	 */
	public void payLogList(String token,String paygateid,int page,int type) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("paygateid", paygateid);
		params.addBodyParameter("page", page+"");
		params.addBodyParameter("type", type+"");
		// Same request as loadMoreList, but the result goes to OnMessageResponse, with "error" on
		// failure.
		http.send(HttpRequest.HttpMethod.POST, "https://api.payhub.example/v2/?method=payloglist", params, new RequestCallBack<String>(){
        	@Override
        	public void onStart() {}		
		
		@Override
		public void onLoading(long total, long current, boolean isUploading) {}		
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			OnMessageResponse(responseInfo.result);
		}		
		@Override
		public void onFailure(HttpException error, String msg) {
			OnMessageResponse("error");
		}
	});
}


	
	/**
	 * 钱包接口
	 * @param token
	 * @param client
	 * @param version
	 */
	public void moneyBag(String token,String client,String version) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("client", client);
		// version is already a String, so appending "" changes nothing unless it is null, in which
		// case the text "null" is sent.
		params.addBodyParameter("version",version+"");
		http.send(HttpRequest.HttpMethod.POST, "https://api.payhub.example/v2/?method=paygate", params, new RequestCallBack<String>(){
        	@Override
        	public void onStart() {
        		
        	}		
		
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			
		}		
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
		
			MLog.i("AAAA", responseInfo.result);
			
			
			try {
				JSONObject json = new JSONObject(responseInfo.result);
				String r = json.getString("r");
				// err is read before r is checked, so a reply without err fails even when r is "0"
				// and ends in the catch as moneyBag_catch.
				String err = json.getString("err");
				if ("0".equals(r)) { 
					// Swallowing errors here lets a reply without a usable urgent object still be
					// parsed as a success.
					try {
						//快速提现的钱
						JSONObject urgent = json.getJSONObject("urgent");
						String rate_money = urgent.getString("rate_money");
						String min_money = urgent.getString("min_money");
						String linit_money = urgent.getString("linit_money");
						moneyBagList.rate_money = rate_money;
						moneyBagList.min_money = min_money;
						moneyBagList.linit_money = linit_money;
					} catch ( Exception e) {
					}
					if (json.has("name")) {
						//姓名
						moneyBagList.setName(json.getString("name") );
					}
					//重置token
					Config.token = json.getString("token");
					// The token was replaced just above, before the channel and bank arrays are
					// read, so the new token stays in Config even if that later parse fails and
					// moneyBag_catch is reported.
					moneyBagList.setConn("moneyBag_success");
					//通道列表
					JSONArray jsonArray=  json.getJSONArray("paygate");
					// If a channel entry lacks a key, the list is left cleared and partly filled
					// when the catch reports moneyBag_catch.
					moneyBagPaygateList.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						// Each element is turned back into text and parsed again, so an element
						// that is not a JSON object throws and ends the parse.
						JSONObject j = new JSONObject(jsonArray.get(i).toString());
						
						paygate = new MoneyBagPaygate();
						paygate.setPaygateid(j.getString("paygateid"));
						paygate.setTongdaoName(j.getString("name"));
						paygate.setRate(j.getString("rate"));
						paygate.setCleaning(j.getString("cleaning"));
						paygate.setLimit(j.getString("limit"));
						// speed and def are read as ints, so values that cannot be converted throw
						// into the catch.
						paygate.setSpeed(j.getInt("speed"));
						paygate.setMoney(j.getString("money"));//可用
						paygate.setPargam(j.getString("pargam"));
						MLog.i("AAAA","tt:"+j.getInt("def"));
						paygate.setDef(j.getInt("def"));
						paygate.setPaylimit(j.getString("paylimit"));//单笔限额
						paygate.setDaylimit(j.getString("daylimit"));//当日限额
					
						moneyBagPaygateList.add(paygate);
						MLog.i("AAAA","通道列表:"+paygate.toString());
					}
					moneyBagList.setMoneyBagPaygateList(moneyBagPaygateList);
					JSONArray bankjsonArray=  json.getJSONArray("bank");
					for (int i = 0; i < bankjsonArray.length(); i++) {
						JSONObject json1 = new JSONObject(bankjsonArray.get(i).toString());
						
						bank = new Bank();
						bank.setBankname(json1.getString("bankname"));
						bank.setCard(json1.getString("card"));
						bank.setCity(json1.getString("city"));
						bank.setAddress(json1.getString("address"));
						bank.setInce(json1.getString("ince"));
						bank.setBankid(json1.getInt("bankid"));
						
						MLog.i("AAAA",bank.toString());
					}
					moneyBagList.setBank(bank);
					
					OnMessageResponse(moneyBagList);
						
				} else {
					// Any r other than "0" shows err in a toast and still reports moneyBagList,
					// tagged moneyBag_error.
					T.s(context, err+"");
					
					moneyBagList.setConn("moneyBag_error");
					OnMessageResponse(moneyBagList);
				}
			}  catch (Exception e) {
				moneyBagList.setConn("moneyBag_catch");
				OnMessageResponse(moneyBagList);
			} 
		}		
		@Override
		public void onFailure(HttpException error, String msg) {
			// All four outcomes report the same moneyBagList object, so a caller tells them apart
			// only by conn.
			moneyBagList.setConn("conn_error");
			OnMessageResponse(moneyBagList);
		}});
	}
	
	/**
	 * 提现
	 * @param tixianLister
	 * @param token
	 * @param money 金额
	 * @param urgent
	 */
	public void payDraw(final IBusinessResponseListener<String> tixianLister,String token,Float money,String urgent) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		// The Float is joined using its own toString, so 100f is posted as "100.0" and 12.5f as
		// "12.5", and a null money becomes "null".
		params.addBodyParameter("money", money+"");
		params.addBodyParameter("urgent", urgent);
		http.send(HttpRequest.HttpMethod.POST, "https://api.payhub.example/v2/?method=draw_v2&action=wallet", params, new RequestCallBack<String>(){
        	@Override
        	public void onStart() {
        	}		
		
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}		
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			tixianLister.onBusinessResponse(responseInfo.result);
			CommUtil.isGoToLogin(responseInfo.result, (Activity)context);
		}		
		@Override
		public void onFailure(HttpException error, String msg) {
			tixianLister.onBusinessResponse("conn_error");
		}
	});
	}
}
