/*
 * Shows a fixed list of eight help questions in a ListView, and tapping a row opens
 * HelpContentActivity with that row's HelpInfo. initialize builds the list and the inflater before
 * attaching the adapter, because the adapter reads both when it draws rows. The hardware back key
 * and the title back button both set RESULT_OK and finish with the animated exit.
 */
package com.aldera.platform.ui.help;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.entity.HelpInfo;
import com.aldera.platform.ui.base.MBaseActivity;

import java.util.ArrayList;

@ActivityFeature(layout = R.layout.activity_help_list)
public class HelpListActivity extends MBaseActivity {
	/**
	 * Assigned in initialize and used by the adapter to inflate rows, so it must be set before the
	 * list first lays out.
	 */
	private LayoutInflater inflater;
	@ViewInject(R.id.help_list_listview)
	private ListView mListView;
	private mAdapter adapter;
	private ArrayList<HelpInfo> data;
	/**
	 * Caches a row's two child views so findViewById runs only when a row is first inflated, not
	 * on every rebind.
	 */
	class ViewHolder{
		TextView daTxt;
		LinearLayout linearLayout;
	}

	@Override
	public void onRelease() {
		
	}

	@Override
	public void onKeydown() {
		// Same result and exit as onBack, so both ways out look the same to the caller.
		setResult(RESULT_OK);
		animFinish();
	}

	@Override
	public void initialize() {
		inflater=LayoutInflater.from(this);
		// The order of additions is the display order, and the row position is the index into this
		// list.
		data=new ArrayList<HelpInfo>();
		HelpInfo h1=new HelpInfo("一、使用“示例钱包”结算时发现余额里没有钱如何解决？", "1、收到银行扣款短信，可以稍等两分钟查询余额系统需要一个反应过程。\n2、收到银行扣款短信等了20分钟左右还是没有到账，可以联系客服告知您所支付的金额、时间、通道名称以及支付的银行卡及卡号，由客服帮您查询。\n3、如果没有收到银行扣款短信的，可能支付没有成功，即支付失败了。");
		data.add(h1);
		HelpInfo h2= new HelpInfo("二、银生宝消费时显示登陆银生宝账户如何解决？","勿需要登陆银生宝的账户，直接点击页面下方的储蓄卡快捷支付或信用卡快捷支付即可。");
		data.add(h2);
		HelpInfo h3= new HelpInfo("三、“示例钱包”如何修改客户信息？","1、可以修改的信息有：开户省，开户市，开户行，储蓄卡卡号。\n2、需要提供客户的姓名、电话、以及本人手持身份证照片、需修改的银行卡正面照。\n3、告知客服所需修改的内容即可。");
		data.add(h3);
		HelpInfo h4= new HelpInfo("四、如何注册“示例钱包”？","１、注册“示例钱包”需要具备3个资料：（１）、在手\n机上要下载“示例钱包”ＡＰＰ；（２）、要有秘钥；（３）、准备好三张照片[分别是：身份证正面照；身份证反面照；本人手持身份证上半身照（合格标准为：身份证四角要照全；证件内容清晰）。\n２、在手机上点击“示例钱包”ＡＰＰ进行注册。\n");
		data.add(h4);
		HelpInfo h5= new HelpInfo("五、“示例钱包“申请结算没有到账？","申请结算没有到账分两种情况（消费不是申请结算，消费以后再点击申请结算；也可以从对账单处查看自己有没有申请结算，余额少了说明您申请结算成功了）。\n第一种情况：您输入的账户信息有误导致转账失败，您需要致电4000123456客服核对信息，修改正确以后方能到账。\n第二种情况：这笔交易已经到账了，有可能您没有收到短信，您需要登录您所绑定储蓄卡的网银查看。对于有多张储蓄卡的客户比较容易混淆，请务必记得要查看的一定是自己所绑定的哪张银行储蓄卡，所以我们必须记住自己绑定的储蓄卡及卡号。");
		data.add(h5);
		HelpInfo h6= new HelpInfo("六、“示例钱包”支持刷卡范围？","支持有银联标示的信用卡和储蓄卡。");
		data.add(h6);
		HelpInfo h7= new HelpInfo("七、如何联系公司客服？","023-12345678      4000123456");
		data.add(h7);
		HelpInfo h8= new HelpInfo("八、各通道银行交易额度是多少？","银行名称    单笔限额    单日限额\n中国银行    10000元    10000元\n农业银行    10000元    10000元\n工商银行    10000元    10000元\n建设银行    10000元    10000元\n广发银行    10000元    10000元\n浦发银行    10000元    10000元\n中信银行    10000元    10000元\n光大银行    10000元    10000元\n民生银行    10000元    10000元\n招商银行      500元     1500元\n兴业银行    10000元    10000元\n平安银行    10000元    10000元\n华夏银行    10000元    10000元\n上海银行    10000元    10000元\n交通银行     2000元    10000元");
		data.add(h8);
		// The adapter is attached only after all eight entries are added, so the first layout pass
		// already sees the full list and getCount returns 8.
		adapter=new mAdapter();
		mListView.setAdapter(adapter);
	}
	@OnClick(R.id.comm_title_left)
	public void onBack(View view) {
		setResult(RESULT_OK);
		animFinish();
	}
	class mAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Returns 0 if the list asks for its size before initialize has created data.
			return data==null?0:data.size();
		}

		@Override
		public HelpInfo getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Using the position as the id works because the list never changes after initialize.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final HelpInfo info=data.get(position);
			final ViewHolder holder;
			if(convertView==null){
				convertView=inflater.inflate(R.layout.help_list_item, null);
				holder=new ViewHolder();
				holder.daTxt=(TextView) convertView.findViewById(R.id.help_list_da);
				holder.linearLayout=(LinearLayout) convertView.findViewById(R.id.help_list_layout);
				convertView.setTag(holder);
			}else{
				// A recycled row reuses the holder stored in its tag when it was first inflated.
				holder=(ViewHolder) convertView.getTag();
			}
			holder.daTxt.setText(info.getQuestion());
			// The listener is replaced on every bind so a recycled row opens its current entry;
			// for example, a row first bound at position 0 and reused at position 5 gets a
			// listener that captures 5.
			holder.linearLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(HelpListActivity.this,HelpContentActivity.class);
					HelpInfo info=data.get(position);
					// Passing the entry as an extra relies on HelpInfo being Serializable or
					// Parcelable, as putExtra requires.
					intent.putExtra("helpInfo", info);
					startActivityForResult(intent, 1);
				}
			});
			return convertView;
		}
		
	}
}
