/*
 * Lists key records for category 2, fetched through ShopModel, and links to the sibling security
 * screens. initialize binds a SecurityAdapter over the data field, starts SecurityModel.fetchData,
 * registers this activity as the ShopModel listener, shows a progress dialog and requests keyList
 * with the token. onBusinessResponse dismisses the dialog and, on "keylist_success", replaces
 * data, so the adapter's getView reads the new list. keyAllowListener handles string replies, and
 * it first lets CommUtil.isGoToLogin decide whether to send the user to login.
 */
package com.aldera.platform.ui.security;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.master.mtutils.ViewUtil;
import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.KeyList;
import com.aldera.platform.entity.KeyListEntity;
import com.aldera.platform.model.SecurityModel;
import com.aldera.platform.model.ShopModel;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.ui.add.MLog;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.util.T;
import com.util.CommUtil;

import java.util.ArrayList;

@ActivityFeature(layout = R.layout.activity_security_manager2)
public class SecurityManager2Activity extends MBaseActivity implements
		IBusinessResponseListener<KeyList> {

	@OnClick(R.id.basetitle_back)
	public void onBack(View view) {
		animFinish();
	}

	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.security_not_use_txt)
	private TextView notUseTxt;
	@ViewInject(R.id.security_not_check_txt)
	private TextView notCheckTxt;
	@ViewInject(R.id.security_used_txt)
	private TextView usedTxt;

	/**
	 * The data list is owned by the activity and read by the adapter; it stays null until a
	 * successful list reply arrives.
	 */
	private SecurityModel securityModel;
	private ShopModel shopModel;
	private ProgressDialog dialog;
	private LayoutInflater inflater;
	private SecurityAdapter adapter;

	private ArrayList<KeyListEntity> data;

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
		// getView needs inflater to build rows, so it is set before the adapter can show any row.
		inflater = LayoutInflater.from(context);
		adapter = new SecurityAdapter();
		listView.setAdapter(adapter);

		securityModel = new SecurityModel(context);
		securityModel.fetchData();
		shopModel = new ShopModel(this);
		shopModel.addBusinessResponseListener(this);

		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载数据，请稍后...");
		dialog.show();
		// The request goes out only after the listener is registered and the dialog is shown, so
		// the reply both dismisses the dialog and reaches onBusinessResponse.
		shopModel.keyList(Config.token, 2);
	}

	@OnClick(R.id.security_use_manager)
	public void onclick1(View v) {
		// Each navigation button starts a sibling screen and finishes this one, so switching
		// screens replaces this one instead of stacking on top of it.
		Intent intent = new Intent(this, SecurityManagerActivity.class);
		startActivity(intent);
		animFinish();
	}

	@OnClick(R.id.security_noget_manager)
	public void onclick2(View v) {
		Intent intent = new Intent(this, SecurityManager3Activity.class);
		startActivity(intent);
		animFinish();
	}

	@OnClick(R.id.security_buy_pwd)
	public void security_buy_pwd(View v) {
		Intent intent = new Intent(this, SecurityMannager4Activity.class);
		// Unlike the other two buttons, this one opens its target through animStart rather than
		// plain startActivity.
		animStart(intent);
		animFinish();
	}

	@Override
	public void onBusinessResponse(KeyList result) {
		if (dialog != null) {
			dialog.dismiss();
		}
		if (result != null) {
			// getConn() must be non-null here, because equals is called on it directly.
			if (result.getConn().equals("conn_error")) {
				T.s(context, "访问错误,请稍后重试");
			} else if ("keylist_success".equals(result.getConn())) {
				// The returned list is assigned even when it is null. In that case the refresh
				// below is skipped and the list view keeps its old rows until it redraws.
				data = result.getData();
				if (data != null) {
					adapter.notifyDataSetChanged();
				}
			} else {
				MLog.i("AAAA", result.getConn());
			}
		}
	}

	class SecurityAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// While data is null the count is 0, so getItem and getView, which index data
			// directly, are only reached once a list has arrived.
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			KeyListEntity info = data.get(position);
			ViewHolder holder;
			// A new row inflates item_security_2, fills the holder through ViewUtil.inject and
			// stores it in the row's tag. A recycled row reads the same holder back, so the views
			// are not looked up again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_security_2, null);
				ViewUtil.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Each label is prefixed with a fixed caption (name, phone, time). A null field shows
			// as "null".
			holder.nameTxt.setText("姓名：" + info.getName());
			holder.phoneTxt.setText("电话：" + info.getMobile());
			holder.timeTxt.setText("时间：" + info.getTime());

			return convertView;
		}

		class ViewHolder {
			@ViewInject(R.id.security2_name)
			TextView nameTxt;
			@ViewInject(R.id.security2_phone)
			TextView phoneTxt;
			@ViewInject(R.id.security2_time)
			TextView timeTxt;
		}
	}

	/**
	 * 批准成功delegate
	 */
	public IBusinessResponseListener<String> keyAllowListener = new IBusinessResponseListener<String>() {

		@Override
		public void onBusinessResponse(String result) {
			if (dialog != null) {
				dialog.dismiss();
			}
			if (result != null) {
				// If isGoToLogin returns true, the reply is handled there, and no toast or log
				// follows.
				boolean sentToLogin = CommUtil.isGoToLogin(result,
						SecurityManager2Activity.this);
				if (!sentToLogin) {
					if (result.equals("conn_error")) {
						T.s(context, "访问错误,请稍后重试");
					} else if ("keylist_success".equals(result)) {
						T.s(context, "成功！");
					} else {
						MLog.i("AAAA", result);
					}
				}
			}
		}
	};


}
