/*
 * Shows how many keys exist for category 1 and links to the sibling security screens. initialize
 * starts SecurityModel.fetchData, registers this activity as the ShopModel listener, shows a
 * progress dialog and requests keyList with the token and 1. onBusinessResponse dismisses the
 * dialog and, on "keylist_success", writes the returned total into wsyTxt. This screen has no list
 * adapter.
 */
package com.aldera.platform.ui.security;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.KeyList;
import com.aldera.platform.model.SecurityModel;
import com.aldera.platform.model.ShopModel;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.ui.add.MLog;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.util.T;

@ActivityFeature(layout = R.layout.activity_security_manager3)
public class SecurityManager3Activity extends MBaseActivity implements
		IBusinessResponseListener<KeyList> {

	@OnClick(R.id.basetitle_back)
	public void onBack(View view) {
		animFinish();
	}

	/**
	 * wsyTxt is the only view that this file fills from the reply.
	 */
	@ViewInject(R.id.manager_3_sum)
	private TextView wsyTxt;
	@ViewInject(R.id.security_not_use_txt)
	private TextView notUseTxt;
	@ViewInject(R.id.security_not_check_txt)
	private TextView notCheckTxt;
	@ViewInject(R.id.security_used_txt)
	private TextView usedTxt;

	private SecurityModel securityModel;
	private ShopModel shopModel;
	private ProgressDialog dialog;
	private LayoutInflater inflater;

	@Override
	public void onRelease() {

	}

	@Override
	public void onKeydown() {
		animFinish();
	}

	@Override
	public void initialize() {
		MLog.i("AAAA", "进入秘钥管理");
		inflater = LayoutInflater.from(context);

		securityModel = new SecurityModel(context);
		securityModel.fetchData();
		shopModel = new ShopModel(this);
		shopModel.addBusinessResponseListener(this);

		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载数据，请稍后...");
		dialog.show();
		// The sibling screens send 2 and 3 here; the integer is the only difference between their
		// requests.
		shopModel.keyList(Config.token, 1);
	}

	@OnClick(R.id.security_use_manager)
	public void onclick1(View v) {
		Intent intent = new Intent(this, SecurityManagerActivity.class);
		startActivity(intent);
		animFinish();
	}

	@OnClick(R.id.security_noAudit_manager)
	public void onclick2(View v) {
		// The two links point to the other two key screens. Each starts its target and then
		// finishes this screen.
		Intent intent = new Intent(this, SecurityManager2Activity.class);
		startActivity(intent);
		animFinish();
	}

	@OnClick(R.id.security_buy_pwd)
	public void security_buy_pwd(View v) {
		Intent intent = new Intent(this, SecurityMannager4Activity.class);
		animStart(intent);
		animFinish();
	}

	@Override
	public void onBusinessResponse(KeyList result) {
		// The dialog is dismissed before anything else, so it closes on every reply, including
		// errors.
		if (dialog != null) {
			dialog.dismiss();
		}
		if (result != null) {
			// conn must be non-null, since equals is called on it directly.
			if (result.getConn().equals("conn_error")) {
				T.s(context, "访问错误,请稍后重试");
			} else if ("keylist_success".equals(result.getConn())) {
				if (result != null) {
					// The total is concatenated as returned, so a total of 5 reads "未使用：5个"
					// (unused: 5) and a null total reads "未使用：null个".
					wsyTxt.setText("未使用：" + result.getTotal() + "个");
				} else {
					wsyTxt.setText("未使用：0个");
				}
			} else {
				// Replies other than the error and success strings are only logged, and the count
				// text stays unchanged.
				MLog.i("AAAA", result.getConn());
			}
		}
	}

}
