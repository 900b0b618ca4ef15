/*
 * Lets the user change their password after requesting an SMS verification code. Pressing send
 * disables the send button, starts a one-second Timer countdown whose ticks are relayed through a
 * Handler to relabel the button on the main thread, and asks MgrPwdModel for a code, with the
 * reply going to responseListener. Confirm validates the four fields, shows a progress dialog and
 * calls changePwd, whose reply arrives in this activity's own onBusinessResponse, registered in
 * initialize. Both replies store the returned token in Config.token on success, and onRelease
 * stops the timer and drops pending messages.
 */
package com.aldera.platform.ui.login;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.ResultInfo;
import com.aldera.platform.model.MgrPwdModel;
import com.aldera.platform.model.VerifyCodeModel;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.util.PrefUtil;
import com.aldera.platform.util.StringUtil;
import com.aldera.platform.util.T;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改密码
 */
@ActivityFeature(layout = R.layout.activity_manager_pwd)
public class ManagerPwdActivity extends MBaseActivity implements IBusinessResponseListener<String>{

    @ViewInject(R.id.mgr_pwd_phone_txt)
    private TextView phoneTxt;

    @ViewInject(R.id.mgr_pwd_verify_edit)
    private EditText verifyEdit;

    @ViewInject(R.id.mgr_pwd_old_edit)
    private EditText oldPwdEdit;

    @ViewInject(R.id.mgr_pwd_new_edit)
    private EditText newEdit;

    @ViewInject(R.id.mgr_pwd_again_new_edit)
    private EditText againNewEdit;

    @ViewInject(R.id.mgr_pwd_send_btn)
    private Button sendBtn;

    private Timer timer = null;
    private TimerTask task = null;
    /**
     * Seconds left on the send button; the timer decrements it on its own thread and the handler
     * resets it to 59 when the countdown ends.
     */
    private int timerCount=59;

    private VerifyCodeModel verifyCodeModel;
    private MgrPwdModel mgrPwdModel;
    private ProgressDialog pd;

    private void startCounter() {
        sendBtn.setEnabled(false);
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // The first run fires at once (delay 0), so 59 becomes 58 and the label shows (58)
                // immediately; the count reaches 0 about 58 seconds later.
                timerCount--;
                if (timerCount<=0){
                    // What 0 ends the countdown; what 1 carries the remaining seconds in arg1, so
                    // the handler does not read timerCount for the label.
                    handler.sendEmptyMessage(0);
                }else {
                    Message msg = handler.obtainMessage(1,timerCount,0);
                    msg.sendToTarget();
                }
            }
        };
        timer.schedule(task, 0, 1000);
    }

    /**
     * Runs on the main thread, which is why button changes go through it instead of being made in
     * the TimerTask.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    sendBtn.setEnabled(true);
                    sendBtn.setText("获取验证码");
                    timerCount = 59;
                    // Cancelling stops further ticks, and timerCount was reset just before so the
                    // next send press counts down from 59 again.
                    timer.cancel();
                    break;
                case 1:
                    sendBtn.setText("(" + msg.arg1 + ") 秒后获取");
                    break;
            }
        }
    };

    @OnClick(R.id.mgr_pwd_confirm_btn)
    public void confirm(View view){
        // Checks run in order and only the first failing one is reported; the new password must
        // equal its repeat exactly, since equals is case-sensitive.
        String verifycode = verifyEdit.getText().toString();
        String oldpwd = oldPwdEdit.getText().toString();
        String newpwd = newEdit.getText().toString();
        String newpwdagain = againNewEdit.getText().toString();

        if (TextUtils.isEmpty(verifycode)){
            T.s(context,"请点击发送按钮获取验证码");
        }else if (TextUtils.isEmpty(oldpwd)){
            T.s(context,"请输入原密码");
        }else if (TextUtils.isEmpty(newpwd)){
            T.s(context,"请输入新密码");
        }else if (TextUtils.isEmpty(newpwdagain)){
            T.s(context,"请再次输入新密码");
        }else if (!newpwd.equals(newpwdagain)){
            T.s(context,"两次输入的密码不一致");
        }else{
            // The dialog is not cancelable and is dismissed in onBusinessResponse when the
            // changePwd reply arrives.
            pd = ProgressDialog.show(context,"提示您","正在处理...",false);
            mgrPwdModel.changePwd(verifycode,oldpwd,newpwd);
        }
    }

    private IBusinessResponseListener<String> responseListener = new IBusinessResponseListener<String>() {
        @Override
        public void onBusinessResponse(String object) {
            // Reply to the verification-code request: the string "error" marks a failed request,
            // otherwise the JSON is read as ResultInfo, where r equal to "1" means failure with a
            // unicode-escaped message.
            if (object.equals("error")){
                T.s(context, "访问错误，请稍后重试");
            }else{
                ResultInfo resultInfo = new Gson().fromJson(object, ResultInfo.class);
                if (resultInfo.getR().equals("1")){
                    T.s(context, StringUtil.unicodeToString(resultInfo.getErr()));
                }else {
                    // The server's token replaces the stored one so later requests use it.
                    Config.token = resultInfo.getToken();
                    T.s(context, "短信已发送到您绑定的手机中,请注册查收");
                }
            }
        }
    };

    @OnClick(R.id.mgr_pwd_send_btn)
    public void send(View view){
        // The send button stays disabled until the countdown ends, whether or not the code request
        // succeeds.
        view.setEnabled(false);
        startCounter();
        mgrPwdModel.getVerifyCode(responseListener);
    }

    @OnClick(R.id.mgr_pwd_cancel_btn)
    public void cancel(View view){
        animFinish();
    }

    @Override
    public void initialize() {
        Config.phone = PrefUtil.getPhone(context);
        // Shows the first three characters, four asterisks, then everything from index 8 on; a
        // stored phone shorter than 8 characters makes substring throw.
        phoneTxt.setText(Config.phone.substring(0,3)+"****"+Config.phone.substring(8,Config.phone.length()));
        mgrPwdModel = new MgrPwdModel(context);
        // Registers this activity as the listener for changePwd replies, handled in
        // onBusinessResponse below.
        mgrPwdModel.addBusinessResponseListener(this);
        verifyCodeModel = new VerifyCodeModel();
    }

    @Override
    public void onBusinessResponse(String object) {
        pd.dismiss();
        // Same reply format as the verification-code listener: "error" for a failed request, r
        // equal to "1" for a rejected change.
        if (object.equals("error")){
            T.s(context, "访问错误，请稍后重试");
        }else{
            ResultInfo resultInfo = new Gson().fromJson(object, ResultInfo.class);
            if (resultInfo.getR().equals("1")){
                T.s(context, StringUtil.unicodeToString(resultInfo.getErr()));
            }else{
                Config.token = resultInfo.getToken();
                T.s(context,"修改密码成功");
                // The screen closes only after a successful change; any failure keeps it open for
                // another try.
                animFinish();
            }
        }
    }

    private IBusinessResponseListener<String> sendCodeResponseListener = new IBusinessResponseListener<String>() {
        @Override
        public void onBusinessResponse(String object) {
        }
    };

    @Override
    public void onRelease() {
        if (timer != null) {
            timer.cancel();
        }
        // Removes queued countdown messages so none touch the button after release.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onKeydown() {
        animFinish();
    }

    @OnClick(R.id.titleBar_btn_back)
    public void onBack(View view){
        animFinish();
    }
}
