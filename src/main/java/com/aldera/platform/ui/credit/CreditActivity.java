/*
 * Shows the user's saved credit cards in a list and lets them add, edit, delete or pick one.
 * onResume calls getData, which posts the token to the server and parses the returned list into
 * CreditEntry objects. mAdapter renders one row per entry plus a trailing "add" row. Taps and
 * long-presses are routed through shared listener fields: a long-press stores the entry in
 * longPressEn and opens a popup whose buttons either start CreditAddActivity in update mode or
 * call deletCredit. A successful delete calls getData again.
 */
package com.aldera.platform.ui.credit;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.CreditEntry;
import com.aldera.platform.ui.Const;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.T;
import com.aldera.platform.widget.ChoosePicturePopupWindow;
import com.aldera.platform.widget.component.MasterListView;
import com.aldera.platform.widget.component.MyListView;
import com.util.CommUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

@ActivityFeature(layout = R.layout.creditacty)
public class CreditActivity extends MBaseActivity{
	@ViewInject(R.id.credit_listview)
	private MyListView mListView;
	/**
	 * Replaced by a fresh list on each successful load; the adapter always reads this field, so
	 * the reassignment is picked up on the next notifyDataSetChanged.
	 */
	private List<CreditEntry> listData=new ArrayList<CreditEntry>();
	private mAdapter adapter;
	private LayoutInflater inflater;
	private ProgressDialog dialog;
	private ChoosePicturePopupWindow popupWindow;
	FinalBitmap fb;
	/**
	 * Entry of the row last long-pressed; popItemClickListener reads it after the popup closes.
	 */
	private CreditEntry longPressEn;
	@OnClick(R.id.share_main_left)
	public void leftBt(View v){
		animFinish();
	}
	
	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
		 // Bank logos load through fb, with the launcher icon shown until each image arrives.
		 fb = FinalBitmap.create(this);
			fb.configLoadingImage(R.drawable.ic_launcher);
		initPull();
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载，请稍等。。。");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume means the list is fresh again when the user returns from the
		// add, edit or pick screens.
		getData();
	}

	public void initPull(){
		// Pull gestures are disabled and the listener does nothing, so the list reloads only from
		// onResume or after a delete.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setOnRefreshListener(new MasterListView.OnRefreshListener() {
			@Override
			public void onRefresh(int id) {
			}

			@Override
			public void onLoadMore(int id) {
			}
		}, 0);
		inflater=LayoutInflater.from(this);
		adapter=new mAdapter();
		mListView.setAdapter(adapter);
	}
	
	public void getData(){
		dialog.show();
		// Clearing before the request removes stale rows while loading, leaving only the add row
		// visible.
		if (adapter != null && listData != null) {
			listData.clear();
			adapter.notifyDataSetChanged();
		}
		FinalHttp fh=new FinalHttp();
		AjaxParams params=new AjaxParams();
		params.put("token", Config.token);
		// Only the first page is ever requested; no further pages are loaded.
		params.put("page", "1");
		fh.post(Const.URL_CREDIT_AY,params,new AjaxCallBack<Object>(){
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				T.s(CreditActivity.this, "网络异常,请稍后再试!");
				dialog.dismiss();
			}
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				dialog.dismiss();
				listData=new ArrayList<CreditEntry>();
				try {
					// When isGoToLogin reports true, the body is not parsed further.
					boolean sentToLogin= CommUtil.isGoToLogin((String)t, CreditActivity.this);
					if (!sentToLogin) {
						JSONObject jo=new JSONObject((String)t);
						String r=jo.getString("r");
						String err=jo.getString("err");
						if ("0".equals(r)) {
							String token=jo.getString("token");
							// A non-empty token in the response replaces Config.token, so later
							// requests such as deletCredit send the new one.
							if (!TextUtils.isEmpty(token)) {
								Config.token=token;
							}
							JSONArray list=jo.getJSONArray("list");
							for (int i = 0; i < list.length(); i++) {
								JSONObject joo=list.getJSONObject(i);
								String id=joo.getString("id");
								String name=joo.getString("name");
								String bankname=joo.getString("bankname");
								String bankid=joo.getString("bankid");
								String bankpic=joo.getString("bankpic");
								String creditcard=joo.getString("creditcard");
								String province=joo.getString("province");
								String city=joo.getString("city");
								String address=joo.getString("address");
								
								CreditEntry e=new CreditEntry();
								e.setBankid(bankid);
								e.setAddress(address);
								e.setBankname(bankname);
								e.setBankpic(bankpic);
								e.setCity(city);
								e.setCreditcard(creditcard);
								e.setId(id);
								e.setName(name);
								e.setProvince(province);
								e.setNoticeday(joo.getString("noticeday"));
								listData.add(e);
							}
							// An empty result needs no notify here, because getData already
							// notified after clearing the list.
							if (listData.size()>0) {
								adapter.notifyDataSetChanged();
							}else {
								T.s(CreditActivity.this, "暂无数据");
							}
						}else {
							T.s(CreditActivity.this, err);
						}
					}
				} catch (Exception e) {
					// If parsing throws partway, the entries added before the failure stay in
					// listData and are shown.
					adapter.notifyDataSetChanged();
					Toast.makeText(CreditActivity.this, "网络异常,请稍后再试!", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	@Override
	public void onRelease() {
	}

	@Override
	public void onKeydown() {
	}

	View.OnLongClickListener onlongclck=new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			// The entry was attached to this row view in getView.
			longPressEn=(CreditEntry) v.getTag();
			// popItemClickListener is declared below this field, but it is read only when a
			// long-press happens, after all fields are initialized.
			popupWindow = new ChoosePicturePopupWindow(CreditActivity.this,
					popItemClickListener);
			// 设置弹出窗口消失时的监听器
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							// Restores full window opacity when the popup closes.
							WindowManager.LayoutParams lp = getWindow().getAttributes();
							lp.alpha = 1f;
							getWindow().setAttributes(lp);
						}
					});
			
			popupWindow.showAtLocation((View) findViewById(R.id.creditacty_id), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			// The first button becomes "edit card" and the second "delete card"; their ids are
			// handled in popItemClickListener.
			popupWindow.setButtonName("修改信用卡", "删除信用卡");
			return true;
		}
	};
	
	/**
	 * 点击事件的监听器
	 */
	private View.OnClickListener popItemClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The popup is dismissed before acting, whichever button was pressed.
			if (popupWindow != null) {
				popupWindow.dismiss(); // 关闭popupWindow
			}
			if (longPressEn!=null) {
				switch (v.getId()) {
				// The "updata" flag plus the full card details let CreditAddActivity prefill its
				// form for editing.
				case R.id.pop_take_photo_btn:
					Intent intent=new Intent(CreditActivity.this, CreditAddActivity.class);
					intent.putExtra("flag", "updata"); //更新信用卡
					intent.putExtra("card", longPressEn.getCreditcard()); //卡号
					intent.putExtra("name", longPressEn.getName());//持卡人
					intent.putExtra("province", longPressEn.getProvince()); //省
					intent.putExtra("city", longPressEn.getCity());  //市
					intent.putExtra("address", longPressEn.getAddress());  //支行
					intent.putExtra("noticeday", longPressEn.getNoticeday());  //提醒日
					intent.putExtra("bankid", longPressEn.getBankid());  //银行id
					intent.putExtra("id", longPressEn.getId());  //信用卡id
					intent.putExtra("bankName", longPressEn.getBankname());  //银行名称
					animStart(intent);
					break;
				case R.id.pop_choose_album_btn:
					// The delete request identifies the card by its card number, not by its id.
					String ca= longPressEn.getCreditcard();
					deletCredit(ca);
					break;
				}
			}
		}
	};
	
	View.OnClickListener onclickA=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v.getId()==R.id.credit_add_rl) {
				Intent intent=new Intent(CreditActivity.this, CreditAddActivity.class);
				animStart(intent);
			}else if (v.getId()==R.id.credit_rl) {
				CreditEntry en=(CreditEntry) v.getTag();
				Intent intent=new Intent(CreditActivity.this, CreditGiveActivity.class);
				intent.putExtra("bankName", en.getBankname());
				// This "bankId" extra is filled from the entry's id field.
				intent.putExtra("bankId", en.getId());
				intent.putExtra("name", en.getName());
				intent.putExtra("card", en.getCreditcard());
				intent.putExtra("bankPic", en.getBankpic());
				intent.putExtra("address", en.getAddress());
				intent.putExtra("city", en.getCity());
				intent.putExtra("province", en.getProvince());
				intent.putExtra("noticeday", en.getNoticeday());
				animStart(intent);
			}
		}
	};
	
	class mAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// One extra row is reserved for "add card". With 3 cards the count is 4, and position
			// 3 is the add row.
			return listData==null?1:listData.size()+1;
		}

		@Override
		public CreditEntry getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			if (convertView==null) {
				holder=new ViewHolder();
				// Listeners are attached only once, at inflation; they read the entry from the
				// row's tag, so recycled views need no rebinding.
				convertView=inflater.inflate(R.layout.item_credit, null);
				holder.credit_rl=(RelativeLayout)convertView.findViewById(R.id.credit_rl);
				holder.credit_add_rl=(RelativeLayout)convertView.findViewById(R.id.credit_add_rl);
				holder.goods_iv01=(ImageView)convertView.findViewById(R.id.credit_iv01);
				holder.ipd_name=(TextView)convertView.findViewById(R.id.credit_name);
				convertView.setTag(holder);
				holder.credit_rl.setOnClickListener(onclickA);
				holder.credit_rl.setOnLongClickListener(onlongclck);
				holder.credit_add_rl.setOnClickListener(onclickA);
			}else {
				holder=(ViewHolder)convertView.getTag();
			}
			
			// The position just past the last entry is the add row, where the card row is hidden.
			if (position==listData.size()) {
				holder.credit_add_rl.setVisibility(View.VISIBLE);
				holder.credit_rl.setVisibility(View.GONE);
			}else {
				CreditEntry en=listData.get(position);
				holder.credit_rl.setTag(en);
				holder.credit_add_rl.setVisibility(View.GONE);
				holder.credit_rl.setVisibility(View.VISIBLE);
				
				fb.display(holder.goods_iv01, en.getBankpic());
				String card=en.getCreditcard();
				// 长卡号只显示后四位
				if (!TextUtils.isEmpty(card)) {
					// A number longer than 10 characters shows only its last four.
					// "12345678901234" (14 characters) becomes "1234"; "1234567890" stays whole.
					if (card.length()>10) {
						card=card.substring(card.length()-4, card.length());
					}
				}
				// Produces text such as "BankName(1234)HolderName".
				holder.ipd_name.setText(en.getBankname()+"("+card+")"+en.getName());
			}

			return convertView;
		}
		
	}
	/**
	 * Cached child views of one item_credit row, stored as the row's tag. The entry itself is
	 * tagged on credit_rl instead.
	 */
	class ViewHolder{
		RelativeLayout credit_rl;
		RelativeLayout credit_add_rl;
		ImageView goods_iv01;
		TextView ipd_name;
	}
	
	//删除信用卡
	public void deletCredit(String creditcard){
		dialog.show();
		FinalHttp fh=new FinalHttp();
		AjaxParams params=new AjaxParams();
		params.put("token", Config.token);
		params.put("creditcard", creditcard);
		fh.post(Const.URL_CREDIT_DELET,params,new AjaxCallBack<Object>(){
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				T.s(CreditActivity.this, "网络异常,请稍后再试!");
				dialog.dismiss();
			}
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				dialog.dismiss();
				try {
					boolean sentToLogin= CommUtil.isGoToLogin((String)t, CreditActivity.this);
					if (!sentToLogin) {
						JSONObject jo=new JSONObject((String)t);
						String r=jo.getString("r");
						String err=jo.getString("err");
						// A result of "0" counts as success, so the list is refetched to drop the
						// deleted card.
						if ("0".equals(r)) {
							T.s(CreditActivity.this, "删除成功");
							getData();
						}else {
							T.s(CreditActivity.this, err);
						}
					}
				} catch (Exception e) {
					Toast.makeText(CreditActivity.this, "网络异常,请稍后再试!", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
