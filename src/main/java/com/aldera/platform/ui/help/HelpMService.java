/*
 * Loads support contacts from the server when the screen opens and lets the user call either the
 * operator or the service provider. initialize registers the activity with ActivityManager and
 * calls getData. getData posts the stored token and, on a reply with r equal to "0", saves the
 * refreshed token and fills the two phone fields and labels. The call handlers read those fields,
 * so before a successful reply they show a no-phone toast instead of dialing.
 */
package com.aldera.platform.ui.help;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.ui.Const;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.T;
import com.util.CommUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

@ActivityFeature(layout = R.layout.helpmservice)
public class HelpMService extends MBaseActivity {
	@ViewInject(R.id.helpservice_phone)
	TextView helpservice_phone;
	@ViewInject(R.id.helpservice_name)
	TextView helpservice_name;
	/**
	 * First entry of compamy_tel in the reply; it stays null if the request fails or the array is
	 * empty.
	 */
	String yysNumber;
	String fwsNumber;
	/**
	 * Kept as a field so the failure callback, the success callback and onDestroy can all dismiss
	 * it.
	 */
	ProgressDialog dialog;
	@Override
	public void onRelease() {
		
	}

	@Override
	public void onKeydown() {
		
	}

	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
		getData();
	}
	//服务商电话
	@OnClick(R.id.dl_fws)
	public void serviceFws(View v){
		if(TextUtils.isEmpty(fwsNumber)){
			T.s(this, "暂无电话信息");
		}else{
			// ACTION_CALL places the call directly rather than opening the dialer, which needs the
			// CALL_PHONE permission.
			Intent intent  = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+fwsNumber));
			startActivity(intent);
		}
	}
	//运营商电话
	@OnClick(R.id.dl_yys)
	public void serviceYys(View v){
		if(TextUtils.isEmpty(yysNumber)){
			T.s(this, "暂无电话信息");
		}else{
			Intent intent  = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+yysNumber));
			startActivity(intent);
		}
	}
	@OnClick(R.id.comm_title_left)
	public void leftBt(View v){
		animFinish();
	}
	private void getData(){
		// The dialog is cancelable, so the user can close it with back while the request still
		// runs and its callbacks still fire.
		dialog = ProgressDialog.show(this, "", "加载中...", false, true);
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("token", Config.token);
		fh.post(Const.URL_MSERVICE, params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				T.s(HelpMService.this, "网络异常，请稍后再试!");
				if(dialog!=null)
					dialog.dismiss();			
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try{
					if(dialog!=null)
						dialog.dismiss();	
					// When isGoToLogin returns true, the reply is not parsed any further here.
					boolean sentToLogin=CommUtil.isGoToLogin((String)t, HelpMService.this);
					if(!sentToLogin){
						JSONObject jo = new JSONObject((String) t);
						String r = jo.getString("r");
						if("0".equals(r)){
							//正确
							String token = jo.getString("token");
							// Replaces the global token so the next request sends the refreshed
							// one.
							Config.token = token;
							@SuppressWarnings("unused")
							String qcode = jo.getString("qcode");
							JSONArray compamy_tel = jo.getJSONArray("compamy_tel");
							// An empty array leaves yysNumber as it was.
							if(compamy_tel.length()>0){
								yysNumber = compamy_tel.getString(0);
							}
							// getJSONObject and getString throw if a key is missing; the catch
							// then shows the data error toast, and fields set before the throw
							// keep their values.
							JSONObject sale_info = jo.getJSONObject("sale_info");
							String saleTel = sale_info.getString("tel");
							String saleName = sale_info.getString("name");
							fwsNumber = saleTel;
							helpservice_name.setText("姓名："+saleName);
							helpservice_phone.setText("手机："+fwsNumber);
							
						}else{
							//错误
							String err = jo.getString("err");
							T.s(HelpMService.this, err+"");
						}
					}
				}catch(Exception e){
					e.printStackTrace();
					T.s(HelpMService.this, "数据异常，请稍后再试!");
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Dismissing here prevents a leaked window if the activity is destroyed while loading.
		if(dialog!=null)
			dialog.dismiss();
		super.onDestroy();
	}
}
