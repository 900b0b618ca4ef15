/*
 * Runs the card quick-pay confirmation step. init reads the trade, the card BIN info and the phone
 * number from the shared app store, and shows the masked number. It then starts a 60-second SMS
 * countdown and registers an observer on the SMS provider that is given the code field. Submitting
 * validates the code and the optional save-password pair, then posts the card payment request with
 * a progress dialog. Every response comes back through onRequestFailed, which branches on the
 * request name and either re-polls or finishes. Re-polling goes through mobilePay re-posts or
 * delayed trade queries, both drawing on one retry counter. Finishing stores PAY_RESULT and
 * PAY_MONEY in app, unregisters the SMS observer and shows the result dialog.
 */
package com.dorrafen.bankcard;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.aldera.platform.R;
import com.dorrafen.drawable.DrawableFactory;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.DialogHelper;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.page.BaseView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡快捷页面
 */
public class BankCardPayPage extends BaseView {

    /**
     * Besides submitting, this view's postDelayed acts as the timer for delayed trade queries.
     */
    private View submitButton;
    private EditText verifyCodeInput;
    Button verifyCodeButton;
    private SmsContentObserver smsObserver;
    TradeDetailInfo tradeInfo;
    private CardBinInfo cardBinInfo;
    /**
     * Started in init and again after each successful code request; cancelled when the user
     * submits.
     */
    private SmsCountDownTimer smsCountdown; // 短信验证码发送倒计时
    private CheckBox savePasswordCheck;
    /**
     * Overwritten in init from "tryPayCount". Both the mobilePay re-post and scheduleQueryRetry
     * consume it with a post-decrement, so a value of 2 allows two more attempts and the third
     * check records WAIT_BUYER_PAY.
     */
    private int remainingPollCount = 10; // 余处轮询次数
    /**
     * Overwritten in init from "tryPayInterval".
     */
    private int pollIntervalMillis = 5000; // 轮询间隔毫秒
    /**
     * 是否已启动完成
     */
    boolean mobilePayStarted;

    public BankCardPayPage(BaseActivity inputActivity) {
        super(inputActivity);
    }

    @Override
    protected final Object getContentView() {
        return ResLoader.getLayout(R.layout.activity_jilu_shoukuan);
    }

    /**
     * Despite its name, this receives every response. Bodies are parsed only for status 200 with
     * no error, and a JSONException is turned into the error so that it reaches the error branch
     * at the end.
     */
    @Override
    public final void onRequestFailed(int requestCode, String url, JSONObject jo, Throwable error) {
        if (requestCode == 200 && error == null) {
            if ("mobilePay".equals(url)) {
                try {
                    String resultCode = jo.getString("resultCode");
                    if ("EXECUTE_SUCCESS".equals(resultCode)) {
                        // A successful mobilePay answer is not final: while retries remain,
                        // another mobilePay request is posted and mobilePayStarted is set, and the
                        // return skips the shared handling below.
                        if (remainingPollCount-- > 0) {
                            mobilePayStarted = true;
                            postWithProgress(SdkClient.buildMobilePayRequest(tradeInfo.tradeNo), true);
                            return;
                        } else {
                            app.put("PAY_RESULT", "WAIT_BUYER_PAY");
                            unregisterSmsObserver();
                            reportPayAndFinish();
                            DialogHelper.dismissDialog();
                            return;
                        }
                    } else if ("EXECUTE_PROCESSING".equals(resultCode)) {
                        // Branches without a return fall through to the super call at the end,
                        // since error is still null.
                        scheduleQueryRetry();
                    } else if ("PAY_FAIL".equals(resultCode)) {
                        app.put("PAY_RESULT", "TRADE_PAY_FAIL");
                        app.put("PAY_RESULT_MSG", jo.getString("resultMessage"));
                        unregisterSmsObserver();
                        reportPayAndFinish();
                        DialogHelper.dismissDialog();
                    } else if ("NO_MONEY".equals(resultCode)) {
                        app.put("PAY_RESULT", "NO_MONEY");
                        unregisterSmsObserver();
                        reportPayAndFinish();
                        DialogHelper.dismissDialog();
                    } else if ("DEDUCT_FAIL".equals(resultCode)) { // 代扣失败
                        app.put("PAY_RESULT", "DEDUCT_FAIL");
                        unregisterSmsObserver();
                        reportPayAndFinish();
                        DialogHelper.dismissDialog();
                    } else {
                        // Any other code shows the server message and closes the dialog without
                        // storing a result, leaving the page open.
                        showResultMessage(jo);
                        DialogHelper.dismissDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    error = e;
                }
            } else if ("getVerifyCode".equals(url)) {
                try {
                    if ("EXECUTE_SUCCESS".equals(jo.get("resultCode"))) {
                        showToast("短信发送成功");
                        // The countdown restarts only when the server confirms the SMS was sent.
                        smsCountdown.start();
                    } else {
                        showToast("短信发送失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    error = e;
                }
            } else if ("queryTradeInfo".equals(url)) {
                // Four trade statuses count as still in progress and keep polling; any other
                // status is stored verbatim as PAY_RESULT and ends the flow.
                TradeDetailInfo tradeDetailInfo = createRequest().fromJson(jo.toString(), TradeDetailInfo.class);
                if ("EXECUTE_SUCCESS".equals(tradeDetailInfo.getResultCode())) {
                    if ("WAIT_BUYER_PAY".equals(tradeDetailInfo.tradeStatus)
                            || "DEDUCT_APPLY".equals(tradeDetailInfo.tradeStatus)
                            || "WAIT_DEDUCT_NOTIFY".equals(tradeDetailInfo.tradeStatus)
                            || "TRADE_PAY".equals(tradeDetailInfo.tradeStatus)) {
                        scheduleQueryRetry();
                    } else {
                        app.put("PAY_RESULT", tradeDetailInfo.tradeStatus);
                        unregisterSmsObserver();
                        reportPayAndFinish();
                        DialogHelper.dismissDialog();
                    }
                } else {
                    // A failed query is retried like an in-progress one, so only the retry counter
                    // bounds it.
                    scheduleQueryRetry();
                }
            }
        }
        // Before any mobilePay request an error becomes a retry; once mobilePay has started, an
        // error ends the flow at once as WAIT_BUYER_PAY.
        if (error != null) {
            if (!mobilePayStarted) {
                scheduleQueryRetry();
            } else {
                app.put("PAY_RESULT", "WAIT_BUYER_PAY");
                unregisterSmsObserver();
                reportPayAndFinish();
                DialogHelper.dismissDialog();
            }
        } else {
            super.onRequestFailed(requestCode, url, jo, error);
        }
    }

    /**
     * Callers unregister the SMS observer and dismiss the progress dialog around this call; it
     * only adds the amount and shows the alert.
     */
    private void reportPayAndFinish() {
        app.put("PAY_MONEY", tradeInfo.tradeAmount);
        DialogHelper.showAlertDialog(getContext());
    }

    /**
     * While retries remain, a QueryRetryRunnable is queued after pollIntervalMillis; once they run
     * out the outcome is recorded as WAIT_BUYER_PAY.
     */
    private void scheduleQueryRetry() {
        if (remainingPollCount-- > 0) {
            submitButton.postDelayed(new QueryRetryRunnable(this), pollIntervalMillis);
        } else {
            app.put("PAY_RESULT", "WAIT_BUYER_PAY");
            unregisterSmsObserver();
            reportPayAndFinish();
            DialogHelper.dismissDialog();
        }
    }

    @Override
    protected final void init() {
        super.init();
        submitButton = findViewById(R.string.xlistview_footer_hint_normal);
        submitButton.setOnClickListener(this);
        int createColor = ResLoader.getColor(R.anim.popup_exit);
        Drawable gd = DrawableFactory.create(1, ResLoader.getDim(R.id.viewPager), createColor, createColor, null);
        submitButton.setBackgroundDrawable(gd);
        
        verifyCodeButton = (Button)findViewById(R.string.title_activity_version);
        // The code button uses fixed grey shades for its normal and pressed states.
        int normalColor = 0xffa8a8a8;
		int pressColor=0xffc3c3c3;
        verifyCodeButton.setBackgroundDrawable(DrawableFactory.create(1, ResLoader.getDim(R.id.viewPager),normalColor, normalColor , new int[]{normalColor,pressColor,normalColor}));
        verifyCodeInput = (EditText) findViewById(R.string.title_activity_first);
        int strokeColor = ResLoader.getColor(2130968594);
        verifyCodeInput.setBackgroundDrawable(DrawableFactory.create(1,ResLoader.getDim(R.id.viewPager), strokeColor, -1,
                null));

        // Both objects must already be in the app store; tradeInfo is read by every request and by
        // reportPayAndFinish.
        tradeInfo = (TradeDetailInfo) app.get("tradeDetailInfo");
        cardBinInfo = (CardBinInfo) app.get("bankBinInfo");
        findViewById(R.string.about_we).setOnClickListener(this);
        String mobile = (String) app.get("mobile");
        TextView mobile2 = (TextView) findViewById(R.string.title_activity_welcome);
        // Keeps the first three and last four digits, e.g. "13812345678" becomes "138****5678"; a
        // null number or one shorter than four characters throws here.
        mobile = mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
        mobile2.setText(String.format(ResLoader.getString(R.color.blue_color), mobile));
        savePasswordCheck = (CheckBox) findViewById(R.id.savePasswordCheck);
        savePasswordCheck.setOnCheckedChangeListener(new PasswordToggleListener(this));
        // Counts 60 seconds in one-second ticks, starting as soon as the page opens.
        smsCountdown = new SmsCountDownTimer(this, 60000L, 1000L);
        smsCountdown.start();
        findViewById(R.string.title_activity_version).setOnClickListener(this);
        findViewById(R.string.about_we).setOnClickListener(this);
        remainingPollCount = app.get("tryPayCount", 10);
        pollIntervalMillis = app.get("tryPayInterval", 5000);
        submitButton.setEnabled(true);
        smsObserver = new SmsContentObserver(this, (YijiPayActivity) getContext(), new Handler(),
                (EditText) findViewById(R.string.title_activity_first));
        getContext().getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
    }

    @Override
    public final void onHide() {
        unregisterSmsObserver();
        super.onHide();
    }

    @Override
    public final void onBack() {
        unregisterSmsObserver();
        super.onBack();

    }

    @Override
    public void onClick(View v) {
        // Submitting cancels the countdown and re-enables the code button so that a new code can
        // be requested if this attempt fails.
        if (v.getId() == R.string.xlistview_footer_hint_normal) {
            try {
                if (smsCountdown != null) {
                    smsCountdown.cancel();
                    verifyCodeButton.setEnabled(true);
                    verifyCodeButton.setText("　获取验证码　 ");

                }
                String verifyCode = ((EditText) findViewById(R.string.title_activity_first)).getText().toString();
                // A blank or whitespace-only code is rejected before any other check.
                if (verifyCode.trim().length() == 0) {
                    showToast("请输入验证码");
                } else {
                    String savePassword = ((EditText) findViewById(R.string.xlistview_header_hint_normal)).getText().toString().trim();
                    // Password rules apply only when saving the card: at least six characters, and
                    // the confirmation must match. An empty confirmation focuses the confirm
                    // field; a mismatch clears both fields and focuses the first.
                    if (savePasswordCheck.isChecked() && savePassword.length() < 6) {
                        showToast("保存卡前,请至少输入６位支付密码");
                    } else {
                        String passwordConfirm = ((EditText) findViewById(R.id.passwordConfirm)).getText().toString()
                                .trim();
                        if (savePasswordCheck.isChecked() && !savePassword.equals(passwordConfirm)) {
                            if (passwordConfirm.length() == 0) {
                                ((EditText) findViewById(R.id.passwordConfirm)).setText("");
                                ((EditText) findViewById(R.id.passwordConfirm)).requestFocus();
                                showToast("请再次确认输入支付密码");
                            } else {
                                ((EditText) findViewById(R.string.xlistview_header_hint_normal)).setText("");
                                ((EditText) findViewById(R.id.passwordConfirm)).setText("");
                                ((EditText) findViewById(R.string.xlistview_header_hint_normal)).requestFocus();
                                showToast("两次输入支付密码不同，请重新设置");
                            }
                        } else {
                            // A null entry for any of these makes toString throw, which the outer
                            // catch only prints, so nothing is sent.
                            String accountName = app.get("bankAccountName").toString();
                            String mobile = app.get("mobile").toString();
                            String idNumber = app.get("certNo").toString();
                            String validity = app.get("validTime").toString();
                            String cvv = app.get("cvv").toString();
                            // Resetting the flag makes errors on this request lead to retries
                            // instead of an immediate final result.
                            mobilePayStarted = false;
                            postWithProgress(
                                    SdkClient.buildCardPayRequest(tradeInfo.tradeNo, accountName, mobile, idNumber,
                                            cardBinInfo.cardNo, cardBinInfo.bankCode, cardBinInfo.cardType, validity,
                                            cvv, savePasswordCheck.isChecked(), savePassword, verifyCode),
                                    true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.string.title_activity_version) {
            try {
                String mobile = app.get("mobile").toString();
                // Posted without the progress flag; the answer is handled in the getVerifyCode
                // branch.
                post(SdkClient.buildVerifyCodeRequest(mobile, tradeInfo.tradeNo));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.string.about_we) {
            onBack();
        }
    }

    private void unregisterSmsObserver() {
        if (smsObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(smsObserver);
        }

    }
}
