/*
 * Runs face-based activation: onResume checks the network and parses the activation string from a
 * "register" intent into a host and activation code, then puts a FaceFragment into the root
 * layout. handleFaces shows a progress dialog and submits a TokenRequestTask with that host, code
 * and the activity's handler. handleToken stores the token and registers a connection, while
 * handleError reports a failure. Every exit goes through finishWithResult, which returns the
 * outcome as a string in the "result" extra.
 */
package com.ft.cloud.push;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ft.cloud.crypto.hmac.Hmac;
import com.ft.cloud.data.DataBaseHelper;
import com.ft.cloud.data.TokenInfo;
import com.ft.cloud.protocol.ResponseBuilder;

import org.json.JSONArray;

public class FaceActivity extends Activity {

    private Intent resultIntent;
    // 宿主
    String hostName;
    // 激活码
    String activationCode;
    // 消息处理中心
    Handler handler;

    // Fragment管理器
    private FragmentManager fragmentManager;
    // Fragment切换事务
    private FragmentTransaction fragmentTransaction;
    // 人脸识别 Fragment
    FaceFragment faceFragment;

    ProgressDialog progressDialog;

    // 激活失败：关闭进度条，提示错误并返回结果
    static void handleError(FaceActivity activity, int error) {
        // The dialog and fragment exist only after handleFaces and the register branch of
        // onResume, so either may still be null here.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        if (activity.faceFragment != null) {
            activity.faceFragment.stop();
        }
        // Zero is the success code used by handleToken, so an unset error is reported as -1
        // instead.
        if (error == 0) {
            error = -1;
        }
        Toast.makeText(activity, Hmac.errorMessage(error), Toast.LENGTH_SHORT).show();
        activity.finishWithResult("", error, Hmac.errorMessage(error));
    }

    // 激活成功：保存令牌并返回结果
    static void handleToken(FaceActivity activity, TokenInfo info) {
        // Expects progressDialog and faceFragment to exist, as they do once handleFaces has run
        // after the register branch. The face record is saved before the result is returned, and
        // the connection is added after.
        DataBaseHelper.getFaceDB(activity).addFace(info);
        activity.progressDialog.dismiss();
        activity.faceFragment.stop();
        activity.finishWithResult(info.getTokenSN(), 0, "激活成功");
        ConnectionManager.getInstance().addConnection(info.getTokenSN(), info.getHostName());
    }

    // 提交人脸数据进行激活
    static void handleFaces(FaceActivity activity, JSONArray faces) {
        // The dialog is shown before the task is submitted; hostName and activationCode come from
        // the register branch of onResume, so this must run after that parse.
        activity.progressDialog = ProgressDialog.show(activity, "", "请稍候...");
        TokenRequestTask task = new TokenRequestTask(activity.handler, activity.hostName, activity.activationCode, faces);
        TaskManager.getInstance().submit(task);
    }

    // 填充结果并结束Activity
    final void finishWithResult(String hostName, int error, String message) {
        // 填充结果Intent，返回跳转处
        resultIntent = new Intent();

        ResponseBuilder result = new ResponseBuilder();
        // The hostName parameter is passed to withToken; callers pass a token serial or an empty
        // string.
        result.withToken(hostName).withResult(error).withMessage(message);
        resultIntent.putExtra("result", result.toString());
        // Result code 0 equals Activity.RESULT_CANCELED, so callers must read the outcome from the
        // result extra, not the code.
        FaceActivity.this.setResult(0, resultIntent);

        FaceActivity.this.finish();
    }


    @Override
    public void finish() {
        // Any finish without a stored result, such as a back press, returns code 41; the nested
        // finishWithResult sets resultIntent before calling finish again, which ends the
        // recursion.
        if (resultIntent == null) {
            finishWithResult("", 41, "用户取消激活！");
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        LinearLayout root = new LinearLayout(this);
        root.setId(1);
        root.setBackgroundColor(Color.parseColor("#888888"));
        root.setGravity(Gravity.CENTER);
        root.setLayoutParams(rlp);

        // "请稍候..."标签
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView tv = new TextView(this);
        tv.setTextColor(Color.BLUE);
        tv.setText("请稍候...");

        setContentView(root);

        handler = new FaceMessageHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen turned off and on keeps the running capture, which restarts its own camera.
        if (faceFragment != null) {
            return;
        }

        ConnectivityManager conman = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = conman.getActiveNetworkInfo();
        // Returning here leaves faceFragment null, so the network check runs again on the next
        // resume.
        if (network == null) {
            handler.obtainMessage(2, 21, 0).sendToTarget();
            return;
        }
        // 获取跳转过来的Intent
        Intent intent = getIntent();
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            // finishWithResult already stores the result, so the following finish call skips the
            // default code 41.
            finishWithResult("", 42, Hmac.errorMessage(42));
            finish();
            return;
        }

        // 获得自定义Action字串
        String action = intent.getAction();
        // 创建Fragment管理器
        fragmentManager = getFragmentManager();

        // Actions other than "register" are not handled.
        if ("register".equals(action)) {
            // 获得激活二维码的激活数据
            String data = intent.getStringExtra("activeData");
            if (TextUtils.isEmpty(data)) {
                finishWithResult("", 42, Hmac.errorMessage(42));
                return;
            }

            // 解析激活二维码
            if (data == null || data.length() < 8 || !data.startsWith("cloud://") || !data.contains("cloudentify.com")) {
                finishWithResult("", 42, Hmac.errorMessage(42));
                return;
            }
            String[] split = data.substring(8).split("/");
            if (split.length < 3 || !"03".equals(split[1])) {
                finishWithResult("", 42, Hmac.errorMessage(42));
                return;
            }

            // 保存宿主
            String[] split1 = split[0].split(":");
            // 判断宿主端口是否为数字
            if (split1.length < 2 || !TextUtils.isDigitsOnly(split1[1]) || !split1[0].contains("cloudentify.com")) {
                finishWithResult("", 42, Hmac.errorMessage(42));
                return;
            }

            hostName = split[0];
            activationCode = split[2];

            // 创建FaceFragment
            faceFragment = new FaceFragment();
            faceFragment.setHandler(handler);
            faceFragment.setTargetCount(6);
            fragmentTransaction = fragmentManager.beginTransaction();
            // Id 1 is the root LinearLayout set in onCreate, so the fragment fills the whole
            // screen.
            fragmentTransaction.replace(1, faceFragment);
            fragmentTransaction.commit();
        }
    }
}
