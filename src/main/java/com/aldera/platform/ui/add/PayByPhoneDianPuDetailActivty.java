/*
 * Shows one shop item passed in by the goods list and starts the purchase flow for it. initialize
 * copies each extra into a field, fills the labels, makes the picture square and loads it. onBuy
 * chooses the next screen from flag: "zhuan_to_dianpu" opens ZhuanGiveActivity at once. The other
 * cases first show a MasterEditDialog with the price. When it is confirmed, the quantity from
 * MasterEditDialog.num goes on to ZhuanGiveActivity for "huisuo_to_dianpu" or to
 * PayByPhoneActivity otherwise.
 */
package com.aldera.platform.ui.add;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.ui.base.MBaseActivity2;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.ui.pay.PayByPhoneActivity;
import com.aldera.platform.ui.zhuanpay.ZhuanGiveActivity;
import com.aldera.platform.util.T;
import com.aldera.platform.widget.MasterEditDialog;

import net.tsz.afinal.FinalBitmap;

// 店铺商品详情
@ActivityFeature(layout = R.layout.activity_pay_by_phone_dianpu_detail)
public class PayByPhoneDianPuDetailActivty extends MBaseActivity2 {

	@ViewInject(R.id.apb_dianpu_buy_tv)
	private TextView buyBt;
	@ViewInject(R.id.apb_dianpu_name_tv)
	private TextView nameTxt;
	@ViewInject(R.id.apb_dianpu_price_tv)
	private TextView priceTxt;
	@ViewInject(R.id.apb_dianpu_type_tv)
	private TextView typeTxt;
	@ViewInject(R.id.apb_dianpu_jieshao_tv)
	private TextView jieshaoTxt;

	@ViewInject(R.id.pay_by_phone_phone)
	private TextView dianZhuPhoneTxt;
	@ViewInject(R.id.pay_by_phone_name)
	private TextView dianZhuTxt;
	@ViewInject(R.id.frbg)
	private ImageView frbg;
	private String phone;
	private String name;
	private String goodname;
	private String goodMoney;
	private String typeName;
	private String decoration;
	private String shopid;
	private String pic;
	/**
	 * Decides the branch in onBuy; only "zhuan_to_dianpu" and "huisuo_to_dianpu" are told apart,
	 * and any other value, null included, takes the PayByPhoneActivity path.
	 */
	private String flag;
	/**
	 * Carried in from the list's "num3" extra and passed on, as "num4", only in the
	 * PayByPhoneActivity branch.
	 */
	private String num3;
	/**
	 * Sent as the "flag" extra by the "zhuan_to_dianpu" branch and by the PayByPhoneActivity
	 * branch.
	 */
	public static String NOBT_DIANPU = "nodianpu";

	@Override
	public void onRelease() {
	}

	@Override
	public void onKeydown() {
		this.setResult(RESULT_OK);
		this.animFinish();
	}

	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
		bitmapLoader = FinalBitmap.create(this);
		bitmapLoader.configLoadingImage(R.drawable.ic_launcher);
		// These extra keys must match the ones PayByPhoneDianPuActivity puts on its intent; a
		// missing name or phone shows as "null" after its prefix in the labels.
		phone = getIntent().getStringExtra("phone");
		name = getIntent().getStringExtra("name");
		goodname = getIntent().getStringExtra("goodname");
		goodMoney = getIntent().getStringExtra("goodMoney");
		typeName = getIntent().getStringExtra("typeName");
		decoration = getIntent().getStringExtra("decoration");
		shopid = getIntent().getStringExtra("shopid");
		pic = getIntent().getStringExtra("pic");
		flag = getIntent().getStringExtra("flag");
		num3 = getIntent().getStringExtra("num3");
		Log.e("devtag","详情页"+num3);
		nameTxt.setText(goodname);
		priceTxt.setText(goodMoney);
		typeTxt.setText(typeName);
		jieshaoTxt.setText(decoration);
		dianZhuTxt.setText("店主：" + name);
		dianZhuPhoneTxt.setText("手机：" + phone);
		setlayout();
		bitmapLoader.display(frbg, pic);
	}

	FinalBitmap bitmapLoader;

	@OnClick(R.id.titleView_back)
	public void onBack(View view) {
		animFinish();
	}

	/**
	 * Makes the picture a square whose side is the screen width in pixels, for example 1080 by
	 * 1080 on a 1080-pixel-wide display; the FrameLayout.LayoutParams type assumes frbg's parent
	 * is a FrameLayout.
	 */
	private void setlayout() {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int w = wm.getDefaultDisplay().getWidth();
		int h = wm.getDefaultDisplay().getHeight();
		FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(w, w);
		frbg.setLayoutParams(lps);

	}

	// 购买
	@OnClick(R.id.apb_dianpu_buy_tv)
	public void onBuy(View view) {
		// This path has no quantity step: ZhuanGiveActivity gets the unit price and the item name
		// without a "num" extra.
		if ("zhuan_to_dianpu".equals(flag)) {
			Intent intent = new Intent(this, ZhuanGiveActivity.class);
			intent.putExtra("flag", NOBT_DIANPU);
			intent.putExtra("phone", phone);
			intent.putExtra("price", goodMoney);
			intent.putExtra("goodname", goodname);
			animStart(intent);
		} else if ("huisuo_to_dianpu".equals(flag)) {
			// The dialog shows goodMoney under its title; its confirm button reads the quantity
			// from the static MasterEditDialog.num.
			MasterEditDialog mdialog = new MasterEditDialog.Builder(context)
					.setTitle("总金额").setMoney(goodMoney)
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (TextUtils.isEmpty(MasterEditDialog.num + "")) {
								T.s(PayByPhoneDianPuDetailActivty.this, "请输入购买数量");
							} else {
								Intent intent = new Intent(
										PayByPhoneDianPuDetailActivty.this,
										ZhuanGiveActivity.class);
								// The caller's flag is passed through unchanged, unlike the other
								// two branches, which send NOBT_DIANPU.
								intent.putExtra("flag", flag);
								intent.putExtra("phone", phone);

								intent.putExtra("price", goodMoney);
								intent.putExtra("goodname", goodname);
								intent.putExtra("num", MasterEditDialog.num);
								animStart(intent);
							}
							// The dialog is dismissed after either outcome, so buying again means
							// tapping buy to reopen it.
							dialog.dismiss();
						}
					}).create();
			mdialog.show();
		} else {
			
			// Default path for any other flag: the same dialog as above, but the purchase goes to
			// PayByPhoneActivity.
			MasterEditDialog mdialog = new MasterEditDialog.Builder(context)
			.setTitle("总金额").setMoney(goodMoney)
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (TextUtils.isEmpty(MasterEditDialog.num + "")) {
						T.s(PayByPhoneDianPuDetailActivty.this, "请输入购买数量");
					} else {
						Intent intent = new Intent(
								PayByPhoneDianPuDetailActivty.this,
								PayByPhoneActivity.class);
						intent.putExtra("flag", NOBT_DIANPU);

						intent.putExtra("phone", phone);
						
						intent.putExtra("price", goodMoney);
						intent.putExtra("goodname", goodname);
						intent.putExtra("num", MasterEditDialog.num);
						Log.e("devtag","详情页传递"+num3);
						// The num value that came from the list screen travels on as "num4".
						intent.putExtra("num4", num3);
						animStart(intent);
					}
					dialog.dismiss();
				}
			}).create();
	mdialog.show();
				
		}

	}
}
