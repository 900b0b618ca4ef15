/*
 * Lists the shop's items fetched from ShopModel with Config.token, and lets the user add, edit or
 * delete them. initialize sets up the adapter and registers this activity as ShopModel's listener
 * before the first getShopInfo request. Every answer comes back through onBusinessResponse, which
 * either swaps in the new list or fetches again after a delete. Add and row taps open
 * ShopAddActivity for a result, and any RESULT_OK that comes back triggers a reload; leaving by
 * either back route returns RESULT_OK to the caller.
 */
package com.aldera.platform.ui.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.master.mtutils.ViewUtil;
import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.ShopInfo;
import com.aldera.platform.entity.ShopList;
import com.aldera.platform.model.ShopModel;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.T;
import com.aldera.platform.widget.MasterDialog;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 店铺管理: the shop's items (agltem); add, edit (ShopAddActivity) and delete (exltem).
 */
@ActivityFeature(layout = R.layout.activity_shop_manage)
public class ShopManageActivity extends MBaseActivity implements IBusinessResponseListener<ShopList> {

	@ViewInject(R.id.shop_manage_listview)
	private ListView listView;

	private ShopModel shopModel;
	/**
	 * Each successful load replaces this reference rather than filling the list; the adapter reads
	 * the field directly, so the swap plus notifyDataSetChanged is what refreshes the rows.
	 */
	private ArrayList<ShopInfo> data = new ArrayList<ShopInfo>();
	private ShopAdapter adapter;
	private FinalBitmap fb;

	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
		fb = FinalBitmap.create(this);
		adapter = new ShopAdapter();
		listView.setAdapter(adapter);
		shopModel = new ShopModel(this);
		// The listener has to be in place before the request on the next line so that the first
		// answer reaches this activity; onRelease removes it again.
		shopModel.addBusinessResponseListener(this);
		shopModel.getShopInfo(Config.token);
	}

	@OnClick(R.id.addServiceBtn)
	public void onAdd(View v) {
		animStartForResult(new Intent(this, ShopAddActivity.class), 1);
	}

	@OnClick(R.id.titlebar_back)
	public void onBack(View v) {
		setResult(RESULT_OK);
		animFinish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so a RESULT_OK from either the add or the edit screen
		// (both use code 1) reloads the list.
		if (resultCode == RESULT_OK) {
			shopModel.getShopInfo(Config.token);
		}
	}

	@Override
	public void onBusinessResponse(ShopList result) {
		// getConn tags which request answered; a tag other than these three is ignored with no
		// message.
		if ("getShopInfo_success".equals(result.getConn())) {
			data = result.getData();
			// An empty list still refreshes the view, which clears the old rows, and then the
			// 暂无营业项 notice follows.
			adapter.notifyDataSetChanged();
			if (data.isEmpty()) {
				T.s(this, "暂无营业项");
			}
		} else if ("delete_shop_success".equals(result.getConn())) {
			T.s(this, "删除成功");
			// After a delete the whole list is fetched again instead of removing the row locally,
			// so the rows match the server.
			shopModel.getShopInfo(Config.token);
		} else if ("conn_error".equals(result.getConn())) {
			T.s(this, getResources().getString(R.string.conn_error));
		}
	}

	@Override
	public void onRelease() {
		shopModel.removeBusinessResponseListener(this);
	}

	@Override
	public void onKeydown() {
		// The hardware back key acts like the title-bar back button and sends RESULT_OK so the
		// caller can refresh.
		setResult(RESULT_OK);
		animFinish();
	}

	/**
	 * Only the 删除 button sends deleteShoping with the item's shopid; its delete_shop_success
	 * answer then reloads the list. 取消 just closes the dialog.
	 */
	private void confirmDelete(final ShopInfo info) {
		new MasterDialog.Builder(this).setTitle("提示").setMessage("确认删除" + info.getName() + "?")
				.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						shopModel.deleteShoping(Config.token, info.getShopid());
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	class ShopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// While data is null the list shows no rows instead of failing.
			return data == null ? 0 : data.size();
		}

		@Override
		public ShopInfo getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are list positions, not shop ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse the holder kept in the tag. The listeners below are set again on
			// every bind, so a reused row acts on the item it shows now.
			if (convertView == null) {
				convertView = LayoutInflater.from(ShopManageActivity.this).inflate(R.layout.item_shop_index, null);
				holder = new ViewHolder();
				ViewUtil.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// final so that both click listeners capture this row's item.
			final ShopInfo info = getItem(position);
			holder.nameTxt.setText(info.getName());
			holder.priceTxt.setText("￥" + info.getMoney());
			holder.memoTxt.setText(info.getDecoration());
			// fb loads the picture at getPic into the row's image view.
			fb.display(holder.img, info.getPic());
			holder.deleteImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmDelete(info);
				}
			});
			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ShopManageActivity.this, ShopAddActivity.class);
					intent.putExtra("shopid", info.getShopid());
					// typeid is sent as a String, built by appending "" to the value.
					intent.putExtra("typeid", info.getTypeid() + "");
					intent.putExtra("name", info.getName());
					intent.putExtra("money", info.getMoney());
					intent.putExtra("decoration", info.getDecoration());
					intent.putExtra("pic", info.getPic());
					// Same request code as onAdd, so returning from an edit reloads the list the
					// same way.
					animStartForResult(intent, 1);
				}
			});
			return convertView;
		}
	}

	/**
	 * ViewUtil.inject fills these fields from the ids in item_shop_index; deleteImg is a TextView
	 * in that layout.
	 */
	class ViewHolder {
		@ViewInject(R.id.item_shop_index_linearLayout)
		LinearLayout layout;
		@ViewInject(R.id.item_shop_index_title_img)
		ImageView img;
		@ViewInject(R.id.item_shop_index_name)
		TextView nameTxt;
		@ViewInject(R.id.item_shop_index_price)
		TextView priceTxt;
		@ViewInject(R.id.item_shop_index_memo)
		TextView memoTxt;
		@ViewInject(R.id.shop_index_delete_img)
		TextView deleteImg;
	}
}
