/*
 * Shows a server-side list of sales entries one at a time, with left and right arrows, and can
 * delete the entry on screen. The field currPos indexes into list and is shared by navigation,
 * deletion and loading. getRenZPerson posts the token, appends the returned entries and shows the
 * first. deletPerson posts the chosen sale_id, then clears the list and calls getRenZPerson again.
 * Each successful reply replaces Config.token. Both requests use the same ProgressDialog field,
 * which onRelease dismisses.
 */
package com.aldera.platform.ui.shop;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.SalesEntry;
import com.aldera.platform.ui.Const;
import com.aldera.platform.ui.add.MLog;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.widget.MasterDialog;
import com.util.CommUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

@ActivityFeature(layout = R.layout.renzhengaty)
public class RenZhengActivity extends MBaseActivity {

	@ViewInject(R.id.renz_name)
	TextView renz_name;
	@ViewInject(R.id.renz_phone)
	TextView renz_phone;
	@ViewInject(R.id.renzheng_iv)
	ImageView renzheng_iv;
	@ViewInject(R.id.renzh_left_txt)
	TextView renzh_left_txt;
	@ViewInject(R.id.renzh_right_txt)
	TextView renzh_right_txt;
	@ViewInject(R.id.renz_layout_ll)
	LinearLayout renz_layout_ll;

	/**
	 * Created in initialize before the first request, because every display call depends on it.
	 */
	FinalBitmap fb;

	/**
	 * getRenZPerson only appends to this list. It is cleared only after a successful delete.
	 */
	List<SalesEntry> list = new ArrayList<SalesEntry>();

	/**
	 * Index of the shown entry. While the list is non-empty it stays between 0 and size-1.
	 */
	int currPos = 0;

	/**
	 * Dismisses whichever progress dialog the last request left in the field.
	 */
	@Override
	public void onRelease() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onKeydown() {

	}

	@OnClick(R.id.addBt)
	public void addBt(View v) {
		// The add screen is opened and this one closes, so a list is fetched again only by a new
		// instance's initialize.
		animStart(new Intent(this,RenZhengAddAty.class));
		animFinish();
	}

	@OnClick(R.id.leftbt)
	public void leftbt(View v) {
		animFinish();
	}

	@OnClick(R.id.renz_delet_txt)
	public void renz_delet_txt(View v) {
		if (list.size() > 0) {

			// Guards against an index outside the list before the entry is read.
			if (currPos < 0 || currPos >= list.size()) {
				return;
			}
			final String name = list.get(currPos).getSales_name();
			String phone = list.get(currPos).getSales_phone();
			// Here the negative button, labelled delete, triggers the deletion, and the positive
			// button only cancels.
			final MasterDialog dialog = new MasterDialog.Builder(context)
					.setTitle("提示")
					.setMessage("确认删除认证人员\n" + name + "(" + phone + ")?")
					.setNegativeButton("删除", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// The id is read from currPos when the button is pressed, not when the
							// dialog was built.
							String sale_id = list.get(currPos).getSales_id();
							deletPerson(sale_id);

						}
					}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
			dialog.show();
		}
	}

	// 点击左侧箭头
	@OnClick(R.id.renzh_left_txt)
	public void renzh_left_txt(View v) {
		// Example: with 3 entries and currPos 1, one click moves to 0. A second click shows the
		// leftmost notice.
		if (currPos == 0) {
			com.aldera.platform.util.T.s(this, "已到最左端");
		} else {
			if (currPos - 1 >= list.size() || currPos - 1 < 0) {
				return;
			}
			currPos--;
			renz_name.setText("姓名：" + list.get(currPos).getSales_name());
			renz_phone.setText("手机：" + list.get(currPos).getSales_phone());
			fb.display(renzheng_iv, list.get(currPos).getSales_photo());
		}
	}

	// 点击右侧的箭头
	@OnClick(R.id.renzh_right_txt)
	public void renzh_right_txt(View v) {
		// With an empty list, size-1 is -1, so currPos 0 falls through to the guard, which returns
		// because 1 >= 0.
		if (currPos == list.size() - 1) {
			com.aldera.platform.util.T.s(this, "已到最右端");
		} else {
			if (currPos + 1 >= list.size() || currPos + 1 < 0) {
				return;
			}
			currPos++;
			renz_name.setText("姓名：" + list.get(currPos).getSales_name());
			renz_phone.setText("手机：" + list.get(currPos).getSales_phone());
			fb.display(renzheng_iv, list.get(currPos).getSales_photo());
		}
	}

	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
		fb = FinalBitmap.create(this);
		
		getRenZPerson();

	}

	ProgressDialog dialog;
	private void getRenZPerson() {
		// Reset before loading so that the first entry is shown.
		currPos = 0;
		// The final argument makes the dialog cancelable, so the user can dismiss it while the
		// request is running.
		dialog = ProgressDialog.show(this, "提示", "加载中...", false, true);
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("token", Config.token);

		fh.post(Const.URL_SALES_LIST, params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				com.aldera.platform.util.T.s(RenZhengActivity.this, "网络异常,请稍后再试!");
				dialog.dismiss();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					// the response carries the session token, so it is not logged
					MLog.i("获取所有认证人员");
					dialog.dismiss();
					// When isGoToLogin returns true, the body is not parsed and the list stays
					// unchanged.
					boolean sentToLogin = CommUtil.isGoToLogin((String) t,RenZhengActivity.this);
					if(!sentToLogin){
						String body = (String) t;
						JSONObject jo = new JSONObject(body);
						String r = jo.getString("r");
						if ("0".equals(r)) {
							// Unlike the voucher upload, a missing token here throws into the
							// outer catch and shows the data-error message.
							String token = jo.getString("token");
							Config.token = token;

							// Each entry needs all four fields. A missing one throws and stops the
							// loop, but entries added before it stay in the list.
							JSONArray sales = jo.getJSONArray("sales");
							for (int i = 0; i < sales.length(); i++) {
								JSONObject joo = sales.getJSONObject(i);
								String sales_name = joo.getString("sales_name");
								String sales_phone = joo.getString("sales_phone");
								String sales_photo = joo.getString("sales_photo");
								String sales_id = joo.getString("sales_id");
								SalesEntry se = new SalesEntry();
								se.setSales_id(sales_id);
								se.setSales_name(sales_name);
								se.setSales_phone(sales_phone);
								se.setSales_photo(sales_photo);
								list.add(se);
							}
							// The first entry is shown and the layout is made visible. With no
							// entries the layout is hidden and the user is prompted to add one.
							if (list != null && list.size() > 0) {
								renz_name.setText("姓名：" +list.get(currPos).getSales_name());
								renz_phone.setText("手机：" +list.get(currPos).getSales_phone());
								fb.display(renzheng_iv,list.get(0).getSales_photo());
								currPos = 0;
								renz_layout_ll.setVisibility(View.VISIBLE);
							} else {
								com.aldera.platform.util.T.s(RenZhengActivity.this,"暂无数据,请先添加");
								renz_layout_ll.setVisibility(View.INVISIBLE);
							}
						} else {
							String err = jo.getString("err");
							com.aldera.platform.util.T.s(RenZhengActivity.this,String.valueOf(err));
						}
					}
				} catch (Exception e) {
					com.aldera.platform.util.T.s(RenZhengActivity.this, "数据异常，请稍后再试");
				}
			}
		});
	}

	private void deletPerson(String sale_id) {
		// Replaces the dialog field, so onRelease dismisses this dialog rather than the loading
		// one.
		dialog = ProgressDialog.show(this, "提示", "删除中...", false, true);
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("token", Config.token);
		params.put("sale_id", sale_id);

		fh.post(Const.URL_SALES_DEL, params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				com.aldera.platform.util.T.s(RenZhengActivity.this, "网络异常,请稍后再试!");
				dialog.dismiss();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					// the response carries the session token, so it is not logged
					MLog.i("删除");
					dialog.dismiss();
					boolean sentToLogin = CommUtil.isGoToLogin(
							(String) t, RenZhengActivity.this);
					if (!sentToLogin) {
						JSONObject jo = new JSONObject((String) t);
						String r = jo.getString("r");
						if ("0".equals(r)) {
							String token = jo.getString("token");
							Config.token = token;

							com.aldera.platform.util.T.s(RenZhengActivity.this,"删除成功");
							renz_name.setText("姓名：");
							renz_phone.setText("手机：");
							try {
								// A null image clears the view, and any exception from it is
								// ignored.
								fb.display(renzheng_iv, null);
							} catch (Exception e) {
							}
							// Cleared before reloading because getRenZPerson appends. Otherwise
							// the surviving entries would appear twice.
							list.clear();
							renz_layout_ll.setVisibility(View.INVISIBLE);
							// The reload also resets currPos to 0, so the first remaining entry is
							// shown.
							getRenZPerson();
						} else {
							String err = jo.getString("err");
							com.aldera.platform.util.T.s(RenZhengActivity.this,String.valueOf(err));
						}
					}
				} catch (Exception e) {
					// Casting or JSON errors from the delete reply show this message, and the list
					// is left as it was.
					com.aldera.platform.util.T.s(RenZhengActivity.this, "数据异常，请稍后再试");
				}
			}
		});
	}

}
