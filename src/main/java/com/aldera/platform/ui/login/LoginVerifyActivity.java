/*
 * Runs the screen where the user types an SMS code to finish either signup or login. initialize
 * reads the "tag" extra to pick signup mode, and confirm then sends the code through LoginModel to
 * a reply listener chosen by that mode and by the static flag. On the face path, responseListener
 * hands qr_str to initFace; the face SDK returns through onActivityResult, which reports success
 * via VerifyCodeModel, and resendResponseListenerFace then calls intMainAc to store the login and
 * open the main screen or ask for profile completion. The resend button runs a countdown that a
 * Timer thread drives through the main-thread handler. Config.token is shared state: each request
 * sends it and several replies overwrite it.
 */
package com.aldera.platform.ui.login;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ft.cloud.FaceApi;
import com.google.gson.Gson;
import com.master.mtutils.DBUtils;
import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;
import com.aldera.platform.R;
import com.aldera.platform.config.Config;
import com.aldera.platform.entity.LoginInfo;
import com.aldera.platform.entity.LoginInfo2;
import com.aldera.platform.entity.ResultInfo;
import com.aldera.platform.model.LoginModel;
import com.aldera.platform.model.VerifyCodeModel;
import com.aldera.platform.model.base.IBusinessResponseListener;
import com.aldera.platform.ui.Const;
import com.aldera.platform.ui.MainActivity;
import com.aldera.platform.ui.base.MBaseActivity;
import com.aldera.platform.ui.manager.ActivityManager;
import com.aldera.platform.ui.manager.LoginManager;
import com.aldera.platform.ui.signup.SignupBankActivity;
import com.aldera.platform.util.PrefUtil;
import com.aldera.platform.util.StringUtil;
import com.aldera.platform.util.T;
import com.aldera.platform.widget.MasterDialog;
import com.aldera.platform.widget.MasterTitleView;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * Views are bound by the field annotations and the layout comes from the class annotation, so
 * initialize, rather than onCreate, is where setup lives.
 */
@ActivityFeature(layout = R.layout.activity_verify_login)
public class LoginVerifyActivity extends MBaseActivity {
    @ViewInject(R.id.titleView)
    private MasterTitleView titleView;
    @ViewInject(R.id.verify_login_code_edit)
    private EditText codeEdit;
    @ViewInject(R.id.resend_btn)
    private Button resendBtn;

    private VerifyCodeModel verifyCodeModel;

    /**
     * Set only in initialize; it chooses the signup or login request in confirm and reSend.
     */
    private boolean isSignup = false;   // 是否从注册过来的

    private Timer timer = null;
    private TimerTask task = null;
    /**
     * Countdown value in seconds; the handler's case 0 resets it to 180 once it reaches zero.
     */
    private int timerCount = 180;       // 3分钟

    /**
     * The Timer task runs off the UI thread and cannot touch views, so it posts here instead: what
     * 0 ends the countdown, and what 1 carries the seconds left in arg1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    resendBtn.setEnabled(true);
                    resendBtn.setText("重新获取验证码");
                    timerCount = 180;
                    // Cancelling stops the task for good; the next reSend makes a new Timer and
                    // task in startCounter.
                    timer.cancel();
                    break;
                case 1:
                    resendBtn.setText("(" + msg.arg1 + ") 秒后重新获取");
                    break;
            }
        }
    };

    private ProgressDialog pd;
    private LoginModel loginModel;
    private FaceApi faceSdk;
    private DBUtils dbUtils;
    /**
     * Public static and set from outside this class; if it matches neither login constant, confirm
     * sends no login request.
     */
    public static String flag="";//判断是哪一种验证方式

    /**
     * With delay 0 and period 1000, the first tick runs at once and turns 180 into 179. The tick
     * at second k shows 179 − k, so the count reaches 0 at second 179 and the button comes back.
     */
    private void startCounter(){
        resendBtn.setEnabled(false);
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                timerCount--;
                if(timerCount<=0){
                    handler.sendEmptyMessage(0);
                    return;
                }

                Message msg = handler.obtainMessage(1, timerCount, 0);
                msg.sendToTarget();
            }
        };
        timer.schedule(task, 0, 1000);
    }

    /**
     * 重新获取验证码
     */
    @OnClick(R.id.resend_btn)
    public void reSend(View view){
        // The countdown starts before the request, so the button is disabled at once and cannot be
        // tapped twice while the request runs.
        startCounter();
        if(isSignup){
            // Both branches share resendResponseListener, which stores the new token from the
            // reply.
            verifyCodeModel.reGetVerifyCode(resendResponseListener, 0);
        }else{
            verifyCodeModel.reGetVerifyCodebb(resendResponseListener);
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onKeydown() {
        animFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Stops the Timer thread and drops queued ticks, so the handler never updates the button
        // of a destroyed screen.
        if(timer!=null) timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initialize() {
        // Registered so intMainAc can clear the whole login stack once the main screen is opened.
        LoginManager.getInstance().add(this);
        faceSdk = FaceApi.faceInit(this, false);
        dbUtils = DBUtils.create(context);
        loginModel = new LoginModel(context);
        verifyCodeModel = new VerifyCodeModel();

        String tag = getIntent().getStringExtra("tag");
        // Only the exact value "signup" selects signup mode; a missing or different tag leaves the
        // screen in login mode.
        if(!TextUtils.isEmpty(tag) && tag.equals("signup")){
            isSignup = true;
            titleView.setTitleText("注册验证");

            // Only signup-mode instances join ActivityManager's queue.
            ActivityManager.getInstance().add(this); // 添加到队列中
        }
    }

    @OnClick(R.id.bt_login)
    public void confirm(View view){
        String code = codeEdit.getText().toString();
        // An empty code is rejected locally, and nothing is sent.
        if(TextUtils.isEmpty(code)){
            T.s(context, "请输入验证码");
            return;
        }
        if(isSignup){
            pd = ProgressDialog.show(context, "提示您", "正在注册...", false);
            loginModel.loginCode(validateSignupResponseListener, code, Config.token);
        }else{//登录
            // The trailing boolean separates the two login kinds. An SMS-only login goes straight
            // to resendResponseListenerFace. A face login goes to responseListener, which starts
            // face registration.
            if(Const.FLAG_MSG_Login.equals(flag)){
                loginModel.loginCode(resendResponseListenerFace, code, Config.token,false);
            }else if(Const.FLAG_MSG_FACE.equals(flag)){
                loginModel.loginCode(responseListener, code, Config.token,true);
            }
            // Shown after the request is issued; each reply's listener dismisses it.
            pd = ProgressDialog.show(context, "提示您", "请稍后...", false);
        }
    }

    @OnClick(R.id.titleBackIcon)
    public void onBack(View v){
        animFinish();
    }

    /**
     * 校验完成后,服务器会取到face_url   初始化调用Face
     */

    public void initFace(String face_url) {
        // The SDK is initialised again before faceRegist; face_url is the qr_str from the login
        // reply.
        faceSdk = FaceApi.faceInit(this, false);
        faceSdk.faceRegist(this, face_url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // faceScan result.
        if (requestCode == 0 && data != null) {
            String result = data.getStringExtra("result");
            String lient_tocken="";
            try {
                JSONObject jo = new JSONObject(result);
                String token = jo.getString("token");
                String result2 = jo.getString("result");
                String message = jo.getString("message");

                // The token is saved and then read back from preferences, so the server is sent
                // whatever PrefUtil stored.
                PrefUtil.saveFaceTocken(this,token);

                // "0" means the face check passed; any other value shows the SDK message and
                // closes the screen.
                if ("0".equals(result2)) {
                    lient_tocken = PrefUtil.getFaceTocken(context);
                    verifyCodeModel.reNetFaceRegisterSucc(resendResponseListenerFace,lient_tocken);
                } else {
                    Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (Exception e) {
                Toast.makeText(this, "获取激活结果失败！", Toast.LENGTH_SHORT).show();
            }
        }else
            Toast.makeText(this, "获取激活结果失败！", Toast.LENGTH_SHORT).show();
    }
    
    /**
     * 初始化应用程序
     * @param loginInfo
     */

    public void intMainAc(LoginInfo loginInfo) {
        // The token is stored first so later requests carry it, whichever branch follows.
        Config.token = loginInfo.getToken();
        // Type 0 means the account is incomplete or under review. The dialog either opens the
        // profile-completion signup screen with tag "improve" or closes this screen.
        if(loginInfo.getType()==0){
            MasterDialog dialog = new MasterDialog.Builder(context)
                    .setMessage("1.您的账号可能未完善资料，请您继续完善资料\n2.您的账号正在审核中，请等待")
                    .setNegativeButton("完善资料", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, SignupBankActivity.class);
                            intent.putExtra("tag", "improve");
                            animStart(intent);
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setPositiveButton("继续等待", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            animFinish();
                        }
                    })
                    .create();
            dialog.show();
        }else{
            // In both cases the new login info ends up saved; an existing record is cleared first,
            // so it is replaced rather than merged.
            LoginInfo dbLoginInfo = PrefUtil.getLoginToken(context);
            if(dbLoginInfo==null){
                PrefUtil.saveLoginInfo(context, loginInfo);
            }else{
                PrefUtil.clearLoginInfo(context);
                PrefUtil.saveLoginInfo(context, loginInfo);
            }
            // 登录
            animStart(MainActivity.class);
            // Cleared after the main screen is started, so the screens registered in initialize
            // are released.
            LoginManager.getInstance().clear();
        }
    }
    /**
     * 重新获取短信验证
     */
    public void getMsgYan(){
        // Asks the server to send an SMS code for the face flow, using only the current
        // Config.token.
        FinalHttp fh=new FinalHttp();
        AjaxParams params=new AjaxParams();
        params.put("token",Config.token);
        fh.post("https://api.payplatform.example/v2/?method=face_sms",params,new AjaxCallBack<Object>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                System.out.println("");
            }

            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                System.out.println("");
                // A null reply is treated as a network error.
                if(response==null){
                    T.s(context, "网络异常");
                    return;
                }
                ResultInfo loginInfo = new Gson().fromJson((String)response, ResultInfo.class);
                // r "1" marks a server error whose err text arrives escaped and goes through
                // StringUtil.unicodeToString; any other r is taken as success.
                if (loginInfo.getR().equals("1")) {
                    T.s(context, StringUtil.unicodeToString(loginInfo.getErr()));
                }else{
                    T.s(context, "验证码已发送到手机, 请注意查收");
                }
            }
        });
    }
    /**
     * Handles resend replies. The literal "error" is the model's failure signal and is checked
     * before any parsing.
     */
    private IBusinessResponseListener<String> resendResponseListener = new IBusinessResponseListener<String>() {
        @Override
        public void onBusinessResponse(String result) {
            if(result.equals("error")){
                T.s(context, "网络错误, 请稍后重试");
                return;
            }
            ResultInfo loginInfo = new Gson().fromJson(result, ResultInfo.class);
            if(loginInfo.getR().equals("1")){
                T.s(context, StringUtil.unicodeToString(loginInfo.getErr()));
            }else{
                // On success the reply's token replaces Config.token. If token is missing, the
                // exception is swallowed, so the old token stays and no toast appears.
                try {
                    JSONObject jo = new JSONObject(result);
                    String token = jo.getString("token");
                    Config.token = token;
                    T.s(context, "验证码已发送到手机, 请注意查收");
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * Shared by SMS-only login and by the face-registration report from onActivityResult; both
     * replies are read as a LoginInfo.
     */
    private IBusinessResponseListener<String> resendResponseListenerFace = new IBusinessResponseListener<String>() {
        @Override
        public void onBusinessResponse(String result) {
            pd.dismiss();

            if(result.equals("error")){
                T.s(context, "网络错误, 请稍后重试");
                return;
            }
            // A quick JSONObject check shows the server's err text for any r other than "0". If
            // parsing fails here, control falls through to Gson.
            try {
                JSONObject jo = new JSONObject(result);
                String r = jo.getString("r");
                if(!"0".equals(r)){
                    T.s(LoginVerifyActivity.this, jo.getString("err"));
                    return;
                }
            } catch (Exception e) {
            }
            LoginInfo loginInfo=new Gson().fromJson(result,LoginInfo.class);
            // getR is an int here: 0 stores the login globally and continues in intMainAc; any
            // other value shows err and closes the screen.
            if(loginInfo.getR()==0){
                Config.loginInfo = loginInfo;
                intMainAc(loginInfo);
            }else{
                Toast.makeText(LoginVerifyActivity.this, loginInfo.getErr()+"",Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    /**
     * 请求登录
     */
    private IBusinessResponseListener<String> responseListener = new IBusinessResponseListener<String>() {
        @Override
        public void onBusinessResponse(String result) {
            pd.dismiss();
            if(result.equals("error")){
                T.s(context, "网络错误, 请稍后重试");
                return;
            }
            LoginInfo2 loginInfo = new LoginInfo2();
            try {
                // name, type and qr_str may be absent from an error reply; any other missing field
                // or unreadable reply shows a message and stops here.
                JSONObject jo = new JSONObject(result);
                String r = jo.getString("r");
                String err = jo.getString("err");
                String userstaus = jo.getString("userstaus");
                String name = jo.optString("name", null);
                String type = jo.optString("type");
                String qr_str = jo.optString("qr_str", null);
                // -1 stands for an absent or empty type; a non-numeric type or r throws and is
                // caught below.
                int typeInt = -1;
                String token = jo.getString("token");
                if(!TextUtils.isEmpty(type)) typeInt = Integer.parseInt(type);
                loginInfo = new LoginInfo2(Integer.parseInt(r), token, err, name, userstaus, typeInt, qr_str);
            } catch (Exception e) {
                T.s(context, "网络错误, 请稍后重试");
                return;
            }

            // A name containing the letter u is passed through StringUtil.unicodeToString before
            // use.
            if(loginInfo!=null && loginInfo.getName()!=null && loginInfo.getName().contains("u")){
                loginInfo.setName(StringUtil.unicodeToString(loginInfo.getName()));
            }
            // Only r == 1 is an error; every other r value starts face registration with qr_str,
            // which may be null.
            if(loginInfo.getR()==1){
                T.s(context, StringUtil.unicodeToString(loginInfo.getErr()));
            }else{
                initFace(loginInfo.getQr_str());
            }

        }
    };

    /**
     * Handles the signup code check: r "1" shows the decoded error; otherwise the reply's token
     * becomes Config.token and bank signup starts.
     */
    private IBusinessResponseListener<String> validateSignupResponseListener = new IBusinessResponseListener<String>() {
        @Override
        public void onBusinessResponse(String result) {
            pd.dismiss();
            if(result.equals("error")){
                T.s(context, "网络错误, 请稍后重试");
                return;
            }

            ResultInfo resultInfo = new Gson().fromJson(result, ResultInfo.class);
            if(resultInfo.getR().equals("1")){
                T.s(context, StringUtil.unicodeToString(resultInfo.getErr()));
            }else{
                Config.token = resultInfo.getToken();
                animStart(SignupBankActivity.class);
            }
        }
    };

}
