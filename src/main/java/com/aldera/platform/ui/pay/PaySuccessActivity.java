/*
 * Shows the receipt after a gateway reports success. It reads price, beizhu, strPayInfo, type and
 * orderno from the intent extras, stamps the current time with a fixed success status, and lets
 * the user take a screenshot or close the screen. PayByPhoneActivity sets type to "1", "2" or "3"
 * for the three gateways that open this screen.
 */
package com.aldera.platform.ui.pay;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.ui.add.ScreenShot;
import com.aldera.platform.ui.base.MBaseActivity2;
import com.aldera.platform.ui.manager.ActivityManager;

import java.text.SimpleDateFormat;
import java.util.Date;

@ActivityFeature(layout = R.layout.activity_pay_success)
public class PaySuccessActivity extends MBaseActivity2{
	@ViewInject(R.id.pay_success_qd)
	private Button finishBtn;
	@ViewInject(R.id.pay_success_bz)
	private TextView beizhuTxt;
	@ViewInject(R.id.pay_success_jyje)
	private TextView jyjeTxt;
	@ViewInject(R.id.pay_success_jysj)
	private TextView jyrqTxt;
	@ViewInject(R.id.pay_success_jyzt)
	private TextView jyztTxt;
	@ViewInject(R.id.pay_success_pzh)
	private TextView pzhTxt;
	
	
	private String price;
	private String beizhu;
	private String strPayInfo;
	private String orderno;
	
	@Override
	public void onRelease() {
			
	}
	
	@Override
	public void onKeydown() {
		animFinish();
	}
	
	@Override
	public void initialize() {
		ActivityManager.getInstance().add(this);
		price = getIntent().getStringExtra("price");
		beizhu = getIntent().getStringExtra("beizhu");
		strPayInfo = getIntent().getStringExtra("strPayInfo");
		type = getIntent().getStringExtra("type");
		orderno = getIntent().getStringExtra("orderno");
		beizhuTxt.setText(beizhu);
		// The time shown is when this screen opens, taken from the device clock rather than from
		// the payment reply.
		jyrqTxt.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
		jyztTxt.setText("交易成功");
	    // An empty price leaves the amount field as the layout defines it.
	    if(!TextUtils.isEmpty(price)){
	    	jyjeTxt.setText(price);
		}
	    if(beizhu!=null){
			   beizhuTxt.setText(beizhu);
		}
	 // All three known types show orderno as the voucher number; any other type leaves that field
	 // untouched.
	 if("1".equals(type)){
	    	if(orderno!=null){
				   pzhTxt.setText(orderno);
			}
	    }else if("2".equals(type)){
	    	 if(orderno!=null){
				   pzhTxt.setText(orderno);
			}
	    }else if("3".equals(type)){
		   if(orderno!=null){
			   pzhTxt.setText(orderno);
			}
	    }
	}

	@OnClick(R.id.master_header_left_layout)
	public void onBack(View v){
		animFinish();
	}
	/**
	 * type comes from the intent and selects the voucher branch in initialize.
	 */
	private String type;String OrderNo;
	/**
	 * 截屏
	 * @param v
	 */
	@OnClick(R.id.pay_success_jiepin)
	public void pay_success_jiepin(View v){
		// Both the screenshot button and the header right button call ScreenShot.shoot with this
		// activity.
		ScreenShot.shoot(this);
	}
	@OnClick(R.id.master_header_right_layout)  
    public void onRight(View view) {  
		ScreenShot.shoot(this);
    }  

	@OnClick(R.id.pay_success_qd)
	public void onclickFinish(View v){
		animFinish();
	}
}
