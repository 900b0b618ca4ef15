/*
 * Withdraws money from the user's wallet in urgent (same-day) or normal (next working day) mode,
 * chosen by the "flag" intent extra. initialize takes the account data from
 * MyMoneyBagMainActivity.urgenEn, which must already be set, and setData fills the labels and the
 * starting fee. In urgent mode a text watcher recomputes the fee from the typed amount. The
 * withdraw button parses the amount and sends it through MoneyBagModel.payDraw, and tixianLister
 * shows the outcome and, on success, passes the figures on to the moneyBagSucc screen.
 */
package com.aldera.platform.ui.moneybag;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.Bank;
import com.aldera.platform.entity.UrgentEntry;
import com.aldera.platform.model.MoneyBagModel;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.ui.add.HuZhuanActivity;
import com.aldera.platform.ui.add.moneyBagSucc;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.util.T;
import com.aldera.platform.widget.MasterDialog;
import com.aldera.platform.widget.MasterListViewDialog;
import com.aldera.platform.widget.MasterTitleView;
import com.util.CommUtil;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * 我的钱包
 */
@ActivityFeature(layout = R.layout.activity_my_moneybag)
public class MyMoneyBagActivity extends MBaseActivity {

    @ViewInject(R.id.my_moneybag_username)
    private TextView userNameTxt;

    @ViewInject(R.id.my_moneybag_zhname)
    private TextView zhihangTxt;

    @ViewInject(R.id.my_moneybag_skbank)
    private TextView bankTxt;

    @ViewInject(R.id.my_moneybag_banknumber)
    private TextView bankNumberTxt;

    @ViewInject(R.id.mwoeybag_shouxu_txt)
    private TextView shouxuTxt;

    @ViewInject(R.id.mwoeybag_limit_txt)
    private TextView drawLimitTxt;

    @ViewInject(R.id.mwoeybag_time_txt)
    private TextView mwoeybag_time_txt;


    @ViewInject(R.id.mwoeybag_balance_txt)
    private TextView balanceTxt;

    @ViewInject(R.id.moneybag_notice_txt)
    private TextView moneybag_notice_txt;

    @ViewInject(R.id.my_moneybag_tixian_btn)
    private Button txBtn;

    @ViewInject(R.id.my_moneybag_money)
    private TextView  moneyTxt;

    ProgressDialog pd;
    private MoneyBagModel mModel;

    private MasterListViewDialog selectDialog;
    /**
     * Compared with MyMoneyBagMainActivity.FLAG_BAG_URGEN to choose urgent mode; any other value,
     * null included, means normal mode.
     */
    private String flag;
    private UrgentEntry urgenEn;

    private TextView topRightTxt;
    private String tongdaoyue;// 通道余额
    private String tixianshouxu;// 提现手续
    private String yue;
    private String arrvieTimeStr;
    /**
     * Amount parsed by getData on each withdraw press, used for the request and for the figures
     * shown after success.
     */
    private float money;
    /**
     * Fee per withdrawal: set in setData, updated by the urgent-mode watcher, and subtracted from
     * money to get the amount that arrives.
     */
    float allFree;// 手续费
    float allheght;

    @Override
    public void initialize() {
        // Registers with the shared list so ActivityManager.exit can finish this screen along with
        // the others.
        ActivityManager.getInstance().add(this);
        urgenEn = MyMoneyBagMainActivity.urgenEn;
        flag = getIntent().getStringExtra("flag");
        mModel = new MoneyBagModel(this);

        setData();
        moneyTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only urgent mode recalculates; in normal mode the fee stays the fixed value set
                // in setData.
                if(s!=null && urgenEn!=null && MyMoneyBagMainActivity.FLAG_BAG_URGEN.equals(flag)){
                    String inputMoney=s.toString();
                    String linit_money=urgenEn.getLinit_money();
                    String min_money=urgenEn.getMin_money();
                    String rate_money=urgenEn.getRate_money();

                    // Any parse failure, such as an empty or partly typed amount, is swallowed and
                    // leaves the shown fee and allFree as they were.
                    try {
                        float inputMoneyF=Float.parseFloat(inputMoney);
                        float rate_moneyF=Float.parseFloat(rate_money);
                        float min_moneyF=Float.parseFloat(min_money);
                        float linit_moneyF=Float.parseFloat(linit_money);
                        // The rate-based part is clamped between min and limit, where 0 turns a
                        // bound off. With rate 0.002, min 2, limit 25 and fee 1: typing 100 gives
                        // 0.2, raised to 2, total 3.0; typing 20000 gives 40, capped at 25, total
                        // 26.0.
                        float allMoney=inputMoneyF*rate_moneyF;

                        if(min_moneyF!=0 && allMoney<min_moneyF){
                            allMoney=min_moneyF;
                        }

                        if(linit_moneyF!=0 && allMoney>linit_moneyF){
                            allMoney=linit_moneyF;
                        }
                        float mf=Float.parseFloat(urgenEn.getFee());
                        allFree=(allMoney+mf);
                        allFree=changeRat(allFree);

                        shouxuTxt.setText("手续费："+allFree+"元");

                    }catch (Exception e){

                    }


                }
            }
        });

    }
/**
 * Rounds toward positive infinity at two decimals, applied to the float's exact binary value
 * because BigDecimal(float) widens to double; 3.001 becomes 3.01, so fees are rounded up, never
 * down.
 */
public static float  changeRat(float f){
	BigDecimal    b   =   new   BigDecimal(f);  
	return b.setScale(2,BigDecimal.ROUND_CEILING).floatValue();
}
/**
 * Rounds half up at two decimals, so 2.3456 becomes 2.35; used for the remaining balance and the
 * arriving amount.
 */
public static float  changeRat2(float f){
	BigDecimal    b   =   new   BigDecimal(f);  
	return b.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
}
    /**
     * Blocks a second request while one is pending; cleared in onckickTx and set again when
     * tixianLister gets any reply.
     */
    boolean isclck=true;
    public IBusinessResponseListener<String> tixianLister = new IBusinessResponseListener<String>() {
        @Override
        public void onBusinessResponse(String object) {
            // pd is the progress dialog shown by onckickTx.
            pd.dismiss();
            isclck=true;
            if ("conn_error".equals(object)) {
                T.s(MyMoneyBagActivity.this, getResources().getString(R.string.conn_error));
            } else {
                try {
                    // When CommUtil.isGoToLogin returns true, this listener does nothing further
                    // with the reply.
                    boolean sentToLogin=CommUtil.isGoToLogin(object, MyMoneyBagActivity.this);
                    if(!sentToLogin){
                        String err = "";
                        JSONObject json = new JSONObject(object);
                        // r equal to 0 means success; any other value shows the server's err text.
                        // A missing key or malformed JSON falls to the catch below and shows the
                        // connection-error message.
                        int r=json.getInt("r");
                        if(r==0){
                            Config.token=json.getString("token");
                            String no=null;
                            if(json.has("no")){//提现编号
                                no=json.getString("no");
                            }
                            final String noo=no;
                            moneyTxt.setText("");
                            float arriveMoney=0;
                            try {
                            	// Remaining balance and arriving amount: balance "500", money 100
                            	// and allFree 3 give yue "400.0" and 97.0. If tongdaoyue fails to
                            	// parse, yue keeps its earlier value and arriveMoney stays 0.
                            	yue=changeRat2(Float.valueOf(tongdaoyue)-money)+"";
                                arriveMoney=changeRat2(money-allFree);//到账金额
                            }catch (Exception e){

                            }
                            // Final copies so the button listener can read them; that listener
                            // passes every figure as a string extra to moneyBagSucc and then
                            // closes this screen.
                            final float arriveMoney2=arriveMoney;

                            MasterDialog dialog = new MasterDialog.Builder(MyMoneyBagActivity.this)
                            .setTitle("申请提现成功，请等待工作人员处理")
                            .setMessage("账户名：" + Config.loginInfo.getName() + "\n提现手续：" + allFree + "元/次" + "\n实际到账：" + arriveMoney + "元/次" + "\n提现金额：" + money + "元" + "\n钱包余额：" + yue +"元\n" + arrvieTimeStr)
                            .setPositiveButton("完成", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent i=new Intent(MyMoneyBagActivity.this,moneyBagSucc.class);
                                    i.putExtra("money",money+"");
                                    i.putExtra("yue", yue);
                                    i.putExtra("no",noo);
                                    i.putExtra("allFree",allFree+"");
                                    i.putExtra("arriveMoney",arriveMoney2+"");
                                    i.putExtra("arrvieTimeStr", arrvieTimeStr);
                                    animStart(i);
                                    animFinish();
                                }
                            })
                            .create();
                        	dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface d) {
								}
							});
                            dialog.show();

                        }else {
                            err = json.getString("err");
                            final MasterDialog dialog = new MasterDialog.Builder(MyMoneyBagActivity.this)
                                    .setTitle("提示")
                                    .setMessage(err + "")
                                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create();
                            dialog.show();
                        }


                    }
                } catch (Exception e) {
                    T.s(MyMoneyBagActivity.this, getResources().getString(R.string.conn_error));
                }
            }

        }
    };

    /**
     * Returns false for empty or unparseable input. Otherwise it stores the parsed amount in money.
     */
    public boolean getData() {

        if (TextUtils.isEmpty(moneyTxt.getText().toString().trim())) {
            T.s(this, "请输入提现金额");
            return false;
        } else {

            try {
                // Float.valueOf also accepts forms such as "1e2" (100.0); only whether the text
                // parses is checked here.
                money=Float.valueOf(moneyTxt.getText().toString().trim());
            } catch (NumberFormatException e) {
                T.s(this, "请输入提现金额");
                return false;
            }

        }
        return true;
    }

    @OnClick(R.id.my_moneybag_tixian_btn)
    public void onckickTx(View v){
        if(getData()){

            // Presses made while a request is pending are ignored.
            if(isclck){
                isclck=false;
                // The urgent parameter is "1" in urgent mode and "0" otherwise.
                String urgent="0";
                if(MyMoneyBagMainActivity.FLAG_BAG_URGEN.equals(flag)){
                    urgent="1";//加急
                }

                // The dialog is cancelable, but backing out of it does not reset isclck, which
                // returns to true only when the reply arrives.
                pd = ProgressDialog.show(this, "提示", "加载中..", false, true);
                mModel.payDraw(tixianLister, Config.token, money, urgent);

            }

        }
    }
 

    @Override
    public void onRelease() {

    }

    @Override
    public void onKeydown() {
    	// RESULT_OK is set on both back paths, so the caller gets OK however the user leaves.
    	setResult(RESULT_OK);
        animFinish();
    }

    @OnClick(R.id.titleBar_btn_back)
    public void onBack(View view){
    	setResult(RESULT_OK);
        animFinish();
    }

    @OnClick(R.id.titleBar_btn_right)
    public void onTopRight(View view){
        startActivity(new Intent(MyMoneyBagActivity.this, HuZhuanActivity.class));
    }

    //给页面设值
    public void setData() {
        if (MyMoneyBagMainActivity.FLAG_BAG_URGEN.equals(flag)) {
            arrvieTimeStr="到账时间：当日到账（T+0）";
            mwoeybag_time_txt.setText(arrvieTimeStr);
            MasterTitleView tview=(MasterTitleView)findViewById(R.id.titleView);
            tview.setTitleText("加急提现");
            moneybag_notice_txt.setVisibility(View.VISIBLE);
            // The urgent starting fee is fee plus minimum, the lowest value the watcher can
            // produce; normal mode uses the fixed fee alone. Both parse urgenEn fields, so a null
            // urgenEn or a non-numeric value throws here.
            allFree=Float.parseFloat(urgenEn.getFee())+Float.parseFloat(urgenEn.getMin_money());

        } else {
        	MasterTitleView tview=(MasterTitleView)findViewById(R.id.titleView);
            tview.setTitleText("普通提现");
        	arrvieTimeStr="到账时间：第二个工作日18:00点之前到账（T+1）";
            mwoeybag_time_txt.setText(arrvieTimeStr);
            moneybag_notice_txt.setVisibility(View.GONE);
            allFree=Float.parseFloat(urgenEn.getFee());
        }
        // tongdaoyue is the balance later reduced by money to show what remains after a
        // withdrawal.
        tongdaoyue=urgenEn.getMoney();//通道余额
        tixianshouxu=urgenEn.getFee();//提现手续
        userNameTxt.setText(urgenEn.getName());// 用户名称
        balanceTxt.setText(urgenEn.getMoney() + "元");// 余额
        shouxuTxt.setText("手续费:" + allFree + "元");// 手续
        drawLimitTxt.setText("提现上限:" + urgenEn.getLimit() +"元/笔");
        // Bank details are optional; when absent, the bank labels keep their layout values.
        if (urgenEn.getBank() != null) {
            Bank urgen = urgenEn.getBank();
            bankTxt.setText(urgen.getBankname());
            bankNumberTxt.setText(urgen.getCard());
            zhihangTxt.setText(urgenEn.getName());
        }
        if (!TextUtils.isEmpty(urgenEn.getRate_money())) {
        	// "0.002" is shown as 2‰. Any other rate is shown as rate × 1000, so
        	// "0.003" shows 3‰. The maximum is limit + fee, so 25 and 1 show 26.0, and it is
        	// omitted when the limit is 0.
        	if("0.002".equals(urgenEn.getRate_money()) ){
        		// Linit_money must parse as a number whenever a rate is present, or this throws.
        		if(Float.parseFloat(urgenEn.getLinit_money())!=0){
        			allheght=Float.parseFloat(urgenEn.getLinit_money())+Float.parseFloat(urgenEn.getFee());
        			moneybag_notice_txt.setText("(2‰+"+urgenEn.getFee()+"元，"+"最低"+allFree+"元，最高"+allheght+"元)");
        		}else {
        			moneybag_notice_txt.setText("(2‰+"+urgenEn.getFee()+"元，"+"最低"+allFree+"元)");
        		}
        		
        		
        	}else{
        		// Shifts the rate three places to express it per mille and drops trailing zeros,
        		// so "0.0025" shows 2.5 and "0.0030" shows 3.
        		String ls=new BigDecimal(urgenEn.getRate_money().trim()).movePointRight(3).stripTrailingZeros().toPlainString();
            	if(Float.parseFloat(urgenEn.getLinit_money())!=0){
            		allheght=Float.parseFloat(urgenEn.getLinit_money())+Float.parseFloat(urgenEn.getFee());
            		moneybag_notice_txt.setText("("+ls+"‰+"+urgenEn.getFee()+"元，"+"最低"+allFree+"元，最高"+allheght+"元)");
            	}else {
            		moneybag_notice_txt.setText("("+ls+"‰+"+urgenEn.getFee()+"元，"+"最低"+allFree+"元)");
            	}
        	}
        }
    }

}
