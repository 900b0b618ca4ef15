/*
 * Answers a push login request carried in an intent. accept replies with result 1 plus an OCRA
 * one-time password, and refuse replies with result 0. Both replies go through
 * ConnectionManager.sendMessage, addressed by the intent's token extra, and echo the request id,
 * token and time.
 */
package com.ft.cloud.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ft.cloud.crypto.core.cipher.CryptoUtil;
import com.ft.cloud.crypto.hmac.Hmac;
import com.ft.cloud.data.DataBaseHelper;
import com.ft.cloud.data.Message2;
import com.ft.cloud.data.TokenInfo;
import com.ft.cloud.token.OtpTokenBuilder;

/**
 * 执行推送认证的任务
 */
public final class PushAuthAction {
    // 上下文
    private Context context;
    // 推送意图
    private Intent intent;

    public PushAuthAction(Context ctx, Intent i) {
        this.context = ctx;
        this.intent = i;
    }

    private void sendResult(String v) {
        // 发送结果
        if (intent == null) {
            Log.e("PushAuthAction", "intent is null!");
        }
        Message2 resp = new Message2();
        // The token extra serves both as the lookup key in the OTP database and as the address
        // passed to sendMessage.
        String agentName = intent.getStringExtra("token");
        resp.withReqType("2")
                .withReqId(intent.getStringExtra("reqid"))
                .withToken(agentName)
                .withTime(String.valueOf(intent.getLongExtra("time", 0l)))
                .withResult(v);
        // 如果是允许的话，生成OTP返回，若失败了，则返回错误
        try {
            // Only an accept computes an OTP; if the token is not in the OTP database, the reply
            // becomes result -1 with no OTP.
            if ("1".equals(v)) {
            	// 取得agent信息
                TokenInfo selectToken = DataBaseHelper.getOtpDB(context).getTokenInfo(agentName);
                // 判断如果未查询到agent的话，则返回-1
                if (selectToken != null) {
                	// 取得agent的算法
                    int algid = selectToken.getAlgid();
                    // 取得当前时间
                    long currentTime = System.currentTimeMillis() / 1000;
                    // 取得时间差
                    long timeOffset = Hmac.getTimeOffset(context);
                    // 取得服务端的挑战因子
                    String challenge = intent.getStringExtra("challenge");
                    // 待加密的token名称
                    byte[] pubKey = agentName.getBytes();
                    // 使用token的公钥来加密
                    pubKey = CryptoUtil.encrypt(pubKey, selectToken.getPubkey());
                    // 生成otp
                    String otpResult = new OtpTokenBuilder().generateOcra(algid, pubKey, currentTime, challenge, timeOffset);
                    // 填充结果
                    resp.withOtp(otpResult);
                } else {
                    resp.withResult("-1");
                }
            }
            // 发送认证结果
            ConnectionManager.getInstance().sendMessage(agentName, resp);
        } catch (Exception e) {
            // Any exception from the lookup, encryption, OTP generation or first send turns the
            // reply into result -1 and sends it once more; a failure of that second send is only
            // logged.
            Log.e("PushAuthAction", "push auth failed", e);
            // 返回错误
            resp.withResult("-1");
            try {
                ConnectionManager.getInstance().sendMessage(agentName, resp);
            } catch (Exception ex) {
                Log.e("PushAuthAction", "send error result failed", ex);
            }
        }
    }

    public final void accept() {
        // 发送一个OTP值
        sendResult("1");
    }

    public final void refuse() {
        // 中止本次操作
        sendResult("0");
        // The toast is shown after sendResult returns, including when the send failed and was only
        // logged.
        Toast.makeText(context, "已拒绝！", Toast.LENGTH_SHORT).show();
    }
}
