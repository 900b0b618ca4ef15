/*
 * Shows how a payment ended, based on the status string stored under "PAY_RESULT", and sets a
 * matching result code on the activity. init maps the status to a status text, text colour and
 * message. Only "TRADE_FINISHED" shows the amount from "PAY_MONEY" and sets SUCCESS. The four
 * waiting statuses set PROCESSING, and any other value, including null, sets FAILURE. After that,
 * init dismisses the dialog through DialogHelper and schedules a delayed task. Confirm and back
 * both finish the activity, so the caller gets the code set here.
 */
package com.dorrafen.bankcard;

import android.view.View;
import android.widget.TextView;

import com.aldera.platform.R;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.util.DialogHelper;
import com.dorrafen.micropay.util.ResultCode;
import com.dorrafen.page.BaseView;

public class PayResultPage extends BaseView {
    /**确认按钮 */
    private View confirmButton;
    /** 结果信息文本 */
    private TextView messageText;
    /** 支付结果文本 */
    private TextView statusText;
    /** 支付金额文本 */
    private TextView amountText;

    public PayResultPage(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected final Object getContentView() {
        return ResLoader.getLayout(R.layout.activity_help_content);
    }

    @Override
    protected final void init() {
        super.init();
        confirmButton = findViewById(R.string.xlistview_footer_hint_normal);
        confirmButton.setOnClickListener(this);
        messageText = (TextView) findViewById(R.id.tip2);
        amountText = (TextView) findViewById(R.id.interest);
        statusText = (TextView) findViewById(R.id.tips);
        String status = (String) app.get("PAY_RESULT");
        // Concatenating with "" turns any stored object into text, so a null entry would show as
        // "null".
        String amount = app.get("PAY_MONEY") + "";
        // These four statuses count as still in progress, so the activity result is PROCESSING
        // rather than success or failure.
        if ("WAIT_BUYER_PAY".equals(status) || "DEDUCT_APPLY".equals(status)
                || "TRADE_PAY".equals(status) || "WAIT_DEDUCT_NOTIFY".equals(status)) {
            statusText.setText("正在处理...");
            statusText.setTextColor(-14963509);
            messageText.setText("正在处理...");
            messageText.setText("尊敬的用户您好！交易正在处理，请等待");
            activity.setResult(ResultCode.PROCESSING);
        } else if ("DEDUCT_FAIL".equals(status)) {
            statusText.setText("支付失败");
            statusText.setTextColor(-1553847);
            messageText.setText("尊敬的用户您好！抱歉，交易处理失败");
            activity.setResult(ResultCode.FAILURE);
        } else if ("TRADE_PAY_FAIL".equals(status)) {
            // TRADE_PAY_FAIL shows the message stored under "PAY_RESULT_MSG" when there is one,
            // and the generic failure text when it is null.
            String message = (String) app.get("PAY_RESULT_MSG");
            if (message == null)
                message = "支付失败";
            statusText.setText("支付失败");
            statusText.setTextColor(-1553847);
            messageText.setText(message);
            activity.setResult(ResultCode.FAILURE);
        } else if ("WAIT_DEPOSIT_BACK_NOTIFY".equals(status)) {
            statusText.setText("支付失败");
            statusText.setTextColor(-1553847);
            messageText.setText("尊敬的用户您好！抱歉，交易处理失败");
            activity.setResult(ResultCode.FAILURE);
        } else if ("DEPOSIT_BACK_SUCCESS".equals(status)) {
            statusText.setText("支付失败");
            statusText.setTextColor(-1553847);
            messageText.setText("尊敬的用户您好！抱歉，交易处理失败");
            activity.setResult(ResultCode.FAILURE);
        } else if ("DEPOSIT_BACK_SUCCESS".equals(status)) {
            statusText.setText("支付失败");
            statusText.setTextColor(-1553847);
            messageText.setText("尊敬的用户您好！抱歉，交易处理失败");
            activity.setResult(ResultCode.FAILURE);
        } else if ("TRADE_FINISHED".equals(status)) {
            statusText.setText("支付成功");
            statusText.setTextColor(ResLoader.getColor(R.anim.popup_exit));
            messageText.setText("尊敬的用户您好！您已成功支付");
            amountText.setText(amount + "元");
            activity.setResult(ResultCode.SUCCESS);
        } else if ("NO_MONEY".equals(status)) {
            statusText.setText("余额不足");
            statusText.setTextColor(-1553847);
            messageText.setText("尊敬的用户您好！抱歉，交易处理失败");
            activity.setResult(ResultCode.FAILURE);
        } else {
            statusText.setText("未知错误");
            statusText.setTextColor(-1553847);
            messageText.setText("尊敬的用户您好！抱歉，交易处理失败");
            activity.setResult(ResultCode.FAILURE);
        }
        DialogHelper.dismissDialog();
        // DelayedFinishTask is posted through the confirm button, so it runs on the UI thread 5000
        // ms from now.
        confirmButton.postDelayed(new DelayedFinishTask(this), 5000L);
    }

    /**
     * Back finishes the activity directly, without ordinary page navigation, so the result code
     * set in init is what reaches the caller.
     */
    @Override
    public final void onBack() {
        activity.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.string.xlistview_footer_hint_normal) {
            activity.finish();
        }
    }
}
