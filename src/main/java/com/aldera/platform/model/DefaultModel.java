/*
 * Requests one page of payment log records and reports the outcome by setting a status string on a
 * shared MoneyBagList and passing it to OnMessageResponse. The status is "payLogList_success" when
 * the JSON field r is "0", "payLogList_error" otherwise, "payLogList_catch" when the body cannot
 * be read as expected, and "conn_error" on a transport failure.
 */
package com.aldera.platform.model;

import android.content.Context;

import com.master.mtutils.HttpUtils;
import com.master.mtutils.exception.HttpException;
import com.master.mtutils.http.RequestParams;
import com.master.mtutils.http.ResponseInfo;
import com.master.mtutils.http.callback.RequestCallBack;
import com.master.mtutils.http.client.HttpRequest;
import com.aldera.platform.entity.MoneyBagList;
import com.aldera.platform.model.base.AbstractModel;
import com.aldera.platform.util.T;

import org.json.JSONObject;

public class DefaultModel extends AbstractModel {
	
	private Context context;
	
	/**
	 * 收款记录
	 */
	private MoneyBagList moneyBagList;

	public DefaultModel(Context mContext) {
		context = mContext;
		moneyBagList = new MoneyBagList();
	}
	
	@Override
	public void fetchData(Object... params) {
		
	}
	
	
	/**
	 * <strong>方法说明：</strong>获取收款流水记录</br></br>
	 *
	 */
	public void payLogList(String token,String paygateid,int page,int type) {
		HttpUtils http = new HttpUtils();
		RequestParams params=new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("paygateid", paygateid);
		// Page and type go out as decimal text, for example page 2 as "2".
		params.addBodyParameter("page", page+"");
		params.addBodyParameter("type",type+"");
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		http.send(method, "https://api.mobilepay.example/v2/?method=payloglist", params,new RequestCallBack<String>() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					
					String r = json.getString("r");
					// getString throws when r or err is absent, which lands in the catch with
					// payLogList_catch, so the server must send err even on success.
					String err = json.getString("err");
					if("0".equals(r)){
						moneyBagList.setConn("payLogList_success");
						OnMessageResponse(moneyBagList);
					}else{
						// The server's err text goes to T.s with the context before observers hear
						// of the error.
						T.s(context, err+"");
						moneyBagList.setConn("payLogList_error");
						OnMessageResponse(moneyBagList);
					}
					
				} catch (Exception e) {
					moneyBagList.setConn("payLogList_catch");
					OnMessageResponse(moneyBagList);
				} 
				

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				moneyBagList.setConn("conn_error");
				OnMessageResponse(moneyBagList);
			}

		});
	
	}
}
