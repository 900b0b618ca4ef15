/*
 * Loads the current user's list of downstream users with their withdrawal and rate profits, shows
 * them in a list, and lets users of type 3 or 4 raise a row's level through a choice dialog
 * followed by a confirmation dialog. initialize registers this activity as the ShopModel listener,
 * so list loads, searches and upgrade results all arrive in onBusinessResponse, which branches on
 * the result's conn code. After a successful upgrade the list is reloaded through responseListener
 * instead. The adapter counts rows from data but draws them from adapterData, so both must point
 * at the same list whenever the list changes.
 */
package com.aldera.platform.ui.shop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.OperateInfo;
import com.aldera.platform.entity.ShopList;
import com.aldera.platform.model.ShopModel;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.ui.add.MLog;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.T;
import com.aldera.platform.widget.MasterDialog;

import java.util.ArrayList;

/**
 * 业务管理
 *
 */
@ActivityFeature(layout = R.layout.activity_shop_operate)
public class ShopOperateActivity extends MBaseActivity implements IBusinessResponseListener<ShopList>{
	// 数据
	private ArrayList<OperateInfo> data;
	/**
	 * Holds only the list reloaded after an upgrade.
	 */
	private ArrayList<OperateInfo> operatedata;
	/**
	 * Rows drawn by getView; replaced only through adapter.setData.
	 */
	private ArrayList<OperateInfo> adapterData;

	private LayoutInflater inflater;
	private ShopModel shopModel;
	private mAdapter adapter;
	/**
	 * Progress shown while the user list loads or a search runs.
	 */
	private ProgressDialog pd; 
	/**
	 * Progress shown while an upgrade request and the reload after it run; both response listeners
	 * dismiss it.
	 */
	private ProgressDialog dialog;
	/**
	 * Login type: 2 swaps the upgrade button for the alternate one, and only 3 and 4 get the
	 * upgrade click handler.
	 */
	private int type;//判断用户职位
	/**
	 * Choice dialog for level-2 rows; dialog2 holds the one for level-1 rows.
	 */
	private Dialog dialog1;
	@ViewInject(R.id.operate_listview)
	private ListView operateListView;
	@ViewInject(R.id.operate_tixianlirun)
	private TextView tixianTxt;//提现利润
	@ViewInject(R.id.operate_feilulirun)
	private TextView feiluTxt;//费率利润
	@ViewInject(R.id.operate_zonglirun)
	private TextView zonglirunTxt;//总利润
	@ViewInject(R.id.aso_input_et)
	private EditText aso_input_et;
	@ViewInject(R.id.aso_serchBt)
	private TextView aso_serchBt;
	/**
	 * The confirmation dialog built most recently; its buttons dismiss whatever this field holds
	 * at the moment they are clicked.
	 */
	MasterDialog mdialog;
	private Dialog dialog2;
	@Override
	public void initialize()
	{
		type = Config.loginInfo.getType();
		ActivityManager.getInstance().add(this);
		data=new ArrayList<OperateInfo>();
		operatedata=new ArrayList<OperateInfo>();
		adapterData = new ArrayList<OperateInfo>();
		inflater = LayoutInflater.from(this);
		shopModel = new ShopModel(this);
		pd = ProgressDialog.show(context, "提示您", "正在加载数据...", false);
		// A null search term requests the unfiltered list.
		shopModel.getUserList(Config.token, null);
		shopModel.addBusinessResponseListener(this);
		adapter=new mAdapter();
		operateListView.setAdapter(adapter);
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在处理升级，请稍后...");
		pd.show();
	}

	@OnClick(R.id.titlebar_back)
	public void onBack(View v)
	{
		setResult(RESULT_OK);
		animFinish();
	}
	@OnClick(R.id.aso_serchBt)
	public void serchBt(View v){
		String inputStr = aso_input_et.getText().toString();
		if(TextUtils.isEmpty(inputStr)){
			T.s(this, "请输入搜索信息");
		}else{
			// The typed text goes to the same call as the initial load, so the result replaces the
			// whole list and the totals.
			shopModel.getUserList(Config.token, inputStr);
			pd.show();
		}
	}
	@Override
	public void onRelease()
	{

	}

	@Override
	public void onKeydown()
	{
		setResult(RESULT_OK);
		animFinish();
	}

	@Override
	public void onBusinessResponse(ShopList result)
	{
		// Both progress dialogs are dismissed before branching, so neither stays up whatever conn
		// code comes back.
		pd.dismiss();
		dialog.dismiss();
		if(result != null)
		{
			if("conn_error".equals(result.getConn()))
			{
				T.s(this, getResources().getString(R.string.conn_error));
			}
			else if("getUserList_success".equals(result.getConn()))
			{
				tixianTxt.setText("￥" + result.getRawmoney());
				feiluTxt.setText("￥" + result.getRatermoney());
				// The total is the two amounts parsed and summed; for example rate 12.5 and raw 3
				// give ￥15.5.
				zonglirunTxt.setText(
						"￥" + (Double.valueOf(result.getRatermoney()) + Double.valueOf(result.getRawmoney())));
				data = result.getOperateData();
				MLog.i("AAAA","data.size()"+data.size() );

				// setData points adapterData at the list now held in data, keeping getCount and
				// getView in step.
				adapter.setData(data);
				adapter.notifyDataSetChanged();
				if( data == null || data.size() <= 0 ){
					T.s(this, "暂无数据");
				}
			}else if ("getUserList_error".equals(result.getConn()))
			{
			}else if ("getUserList_catch".equals(result.getConn()))
			{
				T.s(this, "数据解析错误，请联系系统管理员!");
			}else if ( "shengji_success".equals( result.getConn() ) ){
				T.s(this, "升级成功");
				dialog.show();
				// The reload goes to responseListener, not to this method, so only its success
				// code refreshes the screen; the progress dialog stays up until that response
				// arrives.
				shopModel.againGetUserList(responseListener, Config.token);
			}else if ( "shengji_catch".equals( result.getConn() ) ){
				T.s(this, "升级数据解析错误，请联系系统管理员!");
			}
		}
	}

	//适配器
	class mAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			// Counts from data rather than adapterData; zero before the first load.
			return data == null ? 0 : data.size();
		}

		@Override
		public OperateInfo getItem(int arg0) {
			return data.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Only repoints adapterData; callers must also set data and call notifyDataSetChanged.
		 */
		public void setData(ArrayList<OperateInfo> operatedata) {
			ShopOperateActivity.this.adapterData = operatedata;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			final OperateInfo info = adapterData.get(arg0);
			// Child views are looked up once per newly inflated row and cached in the tag;
			// recycled views reuse that holder.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_operate, null);
				holder = new ViewHolder();
				holder.nameTxt = (TextView) convertView.findViewById(R.id.operate_name);
				holder.jibieTxt = (TextView) convertView.findViewById(R.id.operate_jibie);
				holder.countTxt = (TextView) convertView.findViewById(R.id.operate_price);
				holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.operate_layout);
				holder.updateTxt = (TextView) convertView.findViewById(R.id.operate_up);
				holder.uppdate1Txt = (TextView) convertView.findViewById(R.id.operate_up1);
				holder.operate_phone = (TextView) convertView.findViewById(R.id.operate_phone);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			StringBuffer sb = new StringBuffer();
			// Masks the phone as its first three chars, four stars, then chars 7 to 10:
			// 13812345678 becomes 138****5678. Numbers of 10 chars or fewer show blank, and chars
			// past the eleventh are dropped.
			if ( !TextUtils.isEmpty(info.getPhone()) && info.getPhone().length() > 10){
				try {
					sb.append( info.getPhone().subSequence(0, 3) );
					sb.append( "****" );
					sb.append( info.getPhone().subSequence(7, 11) );
				} catch (Exception e) {
				}
			}
			holder.operate_phone.setText( sb.toString() );
			holder.nameTxt.setText(info.getName());
			// Maps levels 1 to 3 to their role labels.
			if(info.getLevel() == 1){
				holder.jibieTxt.setText("终端");
			}else if(info.getLevel() == 2){
				holder.jibieTxt.setText("经销商");
			}else if(info.getLevel() == 3){
				holder.jibieTxt.setText("加盟商");
			}
			MLog.i("AAAA","我的界别："+type + "客户界别：" + info.getLevel());
			// Upgrades only target level 2 or 3, so rows already at 3 get a grey, disabled button;
			// the tag stores the row position.
			if( info.getLevel() < 3 ){
				holder.updateTxt.setTextColor( getResources().getColor( R.color.text_color ) );
				holder.updateTxt.setTag(arg0);
				holder.updateTxt.setEnabled( true );
			}else{
				holder.updateTxt.setTextColor( getResources().getColor( R.color.gray_txt_color ) );
				holder.updateTxt.setEnabled( false );
			}
			// Type 2 sees the alternate button in place of the upgrade button.
			if (type == 2){
				holder.uppdate1Txt.setVisibility(View.VISIBLE);
				holder.updateTxt.setVisibility(View.GONE);
			}
			else if( info.getLevel() < 3 ){
				// For any type other than 2, this enables the button for rows below level 3.
				holder.updateTxt.setTextColor( getResources().getColor( R.color.text_color ) );
				holder.updateTxt.setTag(arg0);
				holder.updateTxt.setEnabled( true );
			}

			// Only types 3 and 4 get a click handler on the upgrade button.
			if ( type == 3 || type == 4){
				holder.updateTxt.setOnClickListener( new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// info is captured per row, so the handler acts on the row it was bound
						// for; level 1 offers two targets, level 2 only level 3.
						if( info.getLevel() == 1 ){
							dialog2 = new AlertDialog.Builder(context)
									.setTitle("升级")
									.setItems(new String[]{"升级到经销商","升级到加盟商"},new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// which is the index into the item array: 0 targets
											// level 2, 1 targets level 3.
											if( which == 0 ){
												mdialog = new MasterDialog.Builder(context)
														.setTitle("提示")
														.setMessage("姓名："+info.getName()+"\n手机："+info.getPhone())
														.setNegativeButton("取消", new DialogInterface.OnClickListener() {

															@Override
															public void onClick(DialogInterface dialog, int which) {
																mdialog.dismiss();
															}
														}).setPositiveButton("升级经销商", new DialogInterface.OnClickListener() {

															@Override
															public void onClick(DialogInterface dialog, int which) {
																mdialog.dismiss();
																// Qualified because the listener's own dialog
																// parameter shadows the activity's progress field.
																ShopOperateActivity.this.dialog.show();
																// The outcome comes back to onBusinessResponse as
																// shengji_success or shengji_catch.
																shopModel.shengJi(Config.token, info.getId(),2);
															}
														}).create();
												mdialog.show();
											}else if( which == 1 ){
												mdialog = new MasterDialog.Builder(context)
														.setTitle("提示")
														.setMessage("姓名："+info.getName()+"\n手机："+info.getPhone())
														.setNegativeButton("取消", new DialogInterface.OnClickListener() {

															@Override
															public void onClick(DialogInterface dialog, int which) {
																mdialog.dismiss();
															}
														}).setPositiveButton("升级加盟商", new DialogInterface.OnClickListener() {

															@Override
															public void onClick(DialogInterface dialog, int which) {
																mdialog.dismiss();
																ShopOperateActivity.this.dialog.show();
																shopModel.shengJi(Config.token, info.getId(),3);
															}
														}).create();
												mdialog.show();
											}
										}


									}).setPositiveButton("取消", null).create();
							dialog2.show();
							MLog.i("AAAA",info.getName());
						}else if( info.getLevel() == 2 ){
							dialog1 = new AlertDialog.Builder(context)
									.setTitle("升级")
									.setItems(new String[]{"升级到加盟商"},new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											if( which == 0 ){
												mdialog = new MasterDialog.Builder(context)
														.setTitle("提示")
														.setMessage("姓名："+info.getName()+"\n手机："+info.getPhone())
														.setNegativeButton("取消", new DialogInterface.OnClickListener() {

															@Override
															public void onClick(DialogInterface dialog, int which) {
																mdialog.dismiss();
															}
														}).setPositiveButton("升级加盟商", new DialogInterface.OnClickListener() {

															@Override
															public void onClick(DialogInterface dialog, int which) {
																mdialog.dismiss();
																ShopOperateActivity.this.dialog.show();
																shopModel.shengJi(Config.token, info.getId(),3);
															}
														}).create();
												mdialog.show();
											}
										}
									}).setPositiveButton("取消", null).create();
							dialog1.show();
							MLog.i("AAAA",info.getName());
						}
					}

				} );
			}
			holder.countTxt.setText(info.getMoney());
			return convertView;
		}

	}
	class ViewHolder
	{
		TextView nameTxt;
		TextView jibieTxt;
		TextView countTxt;
		LinearLayout linearLayout;
		TextView updateTxt;
		TextView uppdate1Txt;
		TextView operate_phone;
	}
	/**
	 * Receives only the reload after an upgrade; codes other than getUserList_success just dismiss
	 * the progress dialog.
	 */
	private IBusinessResponseListener<ShopList> responseListener = new IBusinessResponseListener<ShopList>() {

		@Override
		public void onBusinessResponse(ShopList result) {
			dialog.dismiss();
			if ("getUserList_success".equals(result.getConn())){
				tixianTxt.setText("￥" + result.getRawmoney());
				feiluTxt.setText("￥" + result.getRatermoney());
				MLog.i("AAAA","data.size()"+data.size() );
				zonglirunTxt.setText(
						"￥" + (Double.valueOf(result.getRatermoney()) + Double.valueOf(result.getRawmoney())));
				// Both adapterData and data, which getCount reads, are replaced with the reloaded
				// list so they stay the same length.
				operatedata = result.getOperateData();
				data = operatedata;
				adapter.setData(operatedata);
				adapter.notifyDataSetChanged();
				MLog.i("AAAA","operatedata.size()"+operatedata.size() );
			}
		}

	};


}
