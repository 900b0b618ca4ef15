/*
 * Android screen that pairs the record passed in the intent under "id" with one salesperson picked
 * from a list loaded from the server. initialize shows the intent's picture and calls
 * getRenZPerson, which posts the token, fills list with SalesEntry objects and shows the entry at
 * currPos. The left and right buttons move currPos through list and redraw the name, phone and
 * photo. The agree button posts keyid and the chosen sales_id to the match URL and closes the
 * screen on success. When r is "0", each request stores the returned token in the shared
 * Config.token, and both use the dialog field for their progress dialog.
 */
package com.aldera.platform.ui.security;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.SalesEntry;
import com.aldera.platform.model.ShopModel;
import com.aldera.platform.ui.Const;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.T;
import com.util.CommUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

@ActivityFeature(layout = R.layout.secu_manager_child)
public class SecurityManangerChildActy extends MBaseActivity {
	@ViewInject(R.id.secu_man_renz_iv)
	ImageView secu_man_renz_iv;
	@ViewInject(R.id.secu_name)
	TextView secu_name;
	@ViewInject(R.id.secu_mobile)
	TextView secu_moblie;
	FinalBitmap fb;
	@ViewInject(R.id.secu_renz_iv_bottom)
	ImageView secu_renz_iv_bottom;
	ProgressDialog dialog;
	private ShopModel shopModel;
	private String keyid;
	private String pic;
	/**
	 * Filled only by getRenZPerson's success path, which appends to it; this class never clears
	 * it. currPos indexes into it and stays 0 while it is empty.
	 */
	List<SalesEntry> list= new ArrayList<SalesEntry>();
	int currPos=0;
	@Override
	public void onRelease() {
		
	}

	@Override
	public void onKeydown() {
		
	}

	@OnClick(R.id.base_left_bt)
	public void leftBt(View v) {
		animFinish();
	}
	@OnClick(R.id.sucu_child_agree_bt)
	public void sucu_child_agree_bt(View v){
		// Both checks keep get() in range, so a tap before loading or after an empty load does
		// nothing.
		if(list!=null&&list.size()>0){
			if(currPos>=0&&currPos<list.size()){
				String sale_id = list.get(currPos).getSales_id();
				piPeiData(sale_id);
			}
		}
	}
	@OnClick(R.id.sucu_child_disagree_bt)
	public void sucu_child_disagree_bt(View v){
		animFinish();
	}
	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
		shopModel = new ShopModel(this);
		// keyid is sent as-is with the match request in piPeiData.
		keyid = getIntent().getStringExtra("id");
		String name = getIntent().getStringExtra("name");
		String mobile = getIntent().getStringExtra("mobile");
		pic = getIntent().getStringExtra("pic");
		fb = FinalBitmap.create(this);
		fb.display(secu_man_renz_iv, pic);
		getRenZPerson();
	}

	private void piPeiData(String sale_id) {
		// The dialog is cancelable, so the user can dismiss it while the request keeps running;
		// each callback path dismisses it again.
		dialog = ProgressDialog.show(this, "提示", "匹配中...", false, true);
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("token", Config.token);
		params.put("keyid", keyid);
		params.put("sale_id", sale_id);
		
		fh.post(Const.URL_SALES_ALLOW, params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				T.s(SecurityManangerChildActy.this, "网络异常,请稍后再试!");
				dialog.dismiss();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);

				try {
					dialog.dismiss();
					// The raw response goes to CommUtil first, and it is parsed only when
					// isGoToLogin returns false.
					boolean sentToLogin = CommUtil.isGoToLogin((String) t,
							SecurityManangerChildActy.this);
					if (!sentToLogin) {

						JSONObject jo = new JSONObject((String) t);
						String r = jo.getString("r");
						// "0" in r means success; any other value shows the server's err text. A
						// missing key throws JSONException, which the catch reports as a data
						// error.
						if ("0".equals(r)) {
							String token = jo.getString("token");
							// Later requests read Config.token, so the token returned here
							// replaces the stored one before any further call.
							Config.token = token;
						
							T.s(SecurityManangerChildActy.this, "匹配成功");
							animFinish();
						} else {
							String err = jo.getString("err");
							T.s(SecurityManangerChildActy.this, err + "");
						}
					}
				} catch (Exception e) {
					T.s(SecurityManangerChildActy.this, "数据异常，请稍后再试");
				}

			}

		});
	
	}
	private void getRenZPerson() {
		// Resets the position so the first loaded entry is the one shown and the one selected.
		currPos=0;
		dialog = ProgressDialog.show(this, "提示", "加载中...", false, true);
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("token", Config.token);
		fh.post(Const.URL_SALES_LIST, params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				T.s(SecurityManangerChildActy.this, "网络异常,请稍后再试!");
				dialog.dismiss();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);

				try {
					dialog.dismiss();
					boolean sentToLogin = CommUtil.isGoToLogin((String) t,
							SecurityManangerChildActy.this);
					if (!sentToLogin) {

						JSONObject jo = new JSONObject((String) t);
						String r = jo.getString("r");
						if ("0".equals(r)) {
							String token = jo.getString("token");
							Config.token = token;
							JSONArray sales = jo.getJSONArray("sales");
							// Each element must carry all four string fields. If one is missing,
							// the loop stops with an exception, and entries added before it stay
							// in list.
							for (int i = 0; i < sales.length(); i++) {
								JSONObject joo = sales.getJSONObject(i);
								String sales_name = joo.getString("sales_name");
								String sales_phone = joo
										.getString("sales_phone");
								String sales_photo = joo
										.getString("sales_photo");
								String sales_id = joo.getString("sales_id");
								SalesEntry se = new SalesEntry();
								se.setSales_id(sales_id);
								se.setSales_name(sales_name);
								se.setSales_phone(sales_phone);
								se.setSales_photo(sales_photo);
								list.add(se);
							}
							if(list!=null&&list.size()>0){
								secu_name.setText("姓名："+ list.get(currPos)
										.getSales_name());
								secu_moblie.setText("手机："+ list.get(currPos)
										.getSales_phone());
								fb.display(secu_renz_iv_bottom, list.get(0).getSales_photo());
								currPos=0;
							}else{
								T.s(SecurityManangerChildActy.this,"暂无数据,请先添加");
							}
						} else {
							String err = jo.getString("err");
							T.s(SecurityManangerChildActy.this, err + "");
						}
					}
				} catch (Exception e) {
					T.s(SecurityManangerChildActy.this, "数据异常，请稍后再试");
				}

			}

		});
		
	}
	@OnClick(R.id.secu_renz_left_txt)
	public void secu_renz_left_txt(View v){
		// With three entries, a tap at position 0 only shows a toast, and at position 2 it moves
		// to 1. The second test keeps the new index inside list.
		if(currPos==0){
			T.s(SecurityManangerChildActy.this, "已到最左端");
		}else if(currPos-1<list.size()&&currPos-1>=0){
			--currPos;
			secu_name.setText("姓名："+ list.get(currPos).getSales_name());
			secu_moblie.setText("手机："+ list.get(currPos).getSales_phone());
			fb.display(secu_renz_iv_bottom, list.get(currPos).getSales_photo());
		}
	}
	@OnClick(R.id.secu_renz_right_txt)
	public void secu_renz_right_txt(View v){
		
		// With an empty list, size()-1 is -1, so both tests fail and nothing happens. With three
		// entries, position 2 only shows a toast, and position 1 moves to 2.
		if(currPos==list.size()-1){
			T.s(SecurityManangerChildActy.this, "已到最右端");
		}else if(currPos+1<list.size()&&currPos+1>=0){
			++currPos;
			secu_name.setText("姓名："+ list.get(currPos).getSales_name());
			secu_moblie.setText("手机："+ list.get(currPos).getSales_phone());
			fb.display(secu_renz_iv_bottom, list.get(currPos).getSales_photo());
		}
		
	}
}
