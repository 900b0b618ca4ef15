/*
 * Builds the login confirmation screen in code and fills it from the host activity's intent.
 * onCreate keeps the FaceAuthActivity and a shared click listener. onCreateView lays out the views
 * and chains their vertical order through numeric view ids. onResume loads the user name, system
 * name and request time from intent extras, warns when the request is more than a minute old, and
 * schedules the matching notification to be cancelled. The two buttons hand control back to the
 * activity through ButtonClickListener.
 */
package com.ft.cloud.push;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public final class PushFragment extends Fragment {
    /**
     * 用户名显示的文本视图
     */
    private TextView usernameText;

    /**
     * 云信系统名显示的文本视图
     */
    private TextView appNameText;

    /**
     * 显示当前时间的文本视图
     */
    private TextView timeText;
    /**
     * 允许认证的按钮
     */
    Button allowButton;

    /**
     * 拒绝认证的按钮
     */
    private Button rejectButton;

    /**
     * 主布局结构
     */
    private RelativeLayout rootLayout;

    /**
     * 按钮点击事件处理器
     */
    private ButtonClickListener clickListener;

    /**
     * 当前绑定的推送认证页面
     */
    FaceAuthActivity activity;

    /**
     * Converts dp to whole pixels, rounded to nearest: at density 1.5, 5dp is 7.5 and becomes 8,
     * while 6dp is 9.0 and stays 9.
     */
    private int dpToPx(float value) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (density * value + 0.5f);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The cast requires a FaceAuthActivity host; onCreateView, onResume and both helper
        // classes rely on this reference.
        this.activity = (FaceAuthActivity) getActivity();
        clickListener = new ButtonClickListener(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        rootLayout = new RelativeLayout(activity);
        rootLayout.setLayoutParams(params);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        rootLayout.setBackgroundColor(Color.WHITE);

        /*add title*/
        ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(60));
        // Title bar, 60dp high, sitting at the top because it has no layout rules.
        TextView appText = new TextView(activity);
        appText.setLayoutParams(params1);
        appText.setGravity(android.view.Gravity.CENTER);
        appText.setBackgroundColor(Color.parseColor("#0067C5"));
        appText.setTextColor(Color.WHITE);
        appText.setTextSize(23.0f);
        appText.getPaint().setFakeBoldText(true);
        appText.setText("云  信  令");
        rootLayout.addView(appText);

        /*add show time*/
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The time view anchors the column: it is centred in the parent and has id 1 so other
        // views can refer to it.
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        timeText = new TextView(activity);
        timeText.setId(1);
        timeText.setTextColor(Color.parseColor("#333333"));
        timeText.setTextSize(20.0f);
        timeText.setPadding(0, 0, 0, dpToPx(20));
        rootLayout.addView(timeText, params2);

        /*add app name*/
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params3.bottomMargin = dpToPx(20);
        params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Placed directly above the time view. The info text goes above this one through id 2, and
        // the user name goes above that through id 3, so the column stacks upwards from the
        // centre.
        params3.addRule(RelativeLayout.ABOVE, 1);
        appNameText = new TextView(activity);
        appNameText.setId(2);
        appNameText.setTextColor(Color.RED);
        appNameText.setTextSize(21.0f);
        appNameText.getPaint().setFakeBoldText(true);
        appNameText.setText("云信管理平台");
        rootLayout.addView(appNameText, params3);

        /*add info show*/
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params4.bottomMargin = dpToPx(20);
        params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params4.addRule(RelativeLayout.ABOVE, 2);
        TextView infoText = new TextView(activity);
        infoText.setId(3);
        infoText.setTextColor(Color.BLACK);
        infoText.setTextSize(18.0f);
        infoText.setText("您的账号正在请求登录");
        rootLayout.addView(infoText, params4);

        /*show username info*/
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params5.bottomMargin = dpToPx(20);
        params5.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params5.addRule(RelativeLayout.ABOVE, 3);
        // Needs no id because no view is positioned against it; onResume replaces this text.
        usernameText = new TextView(activity);
        usernameText.setTextColor(Color.BLACK);
        usernameText.setTextSize(20.0f);
        usernameText.setText("user@mail.example");
        rootLayout.addView(usernameText, params5);

        /*add tips*/
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params6.topMargin = dpToPx(40);
        params6.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The tips sit below the time view, 40dp lower.
        params6.addRule(RelativeLayout.BELOW, 1);
        TextView tipsText = new TextView(activity);
        tipsText.setTextColor(Color.parseColor("#CC666666"));
        tipsText.setTextSize(17.0f);
        tipsText.setText("请确保是您本人的操作，否则请拒绝。");
        rootLayout.addView(tipsText, params6);

        /*add buttons*/
        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(80));
        // The button row is pinned to the bottom and is 80dp high.
        params7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        LinearLayout buttonsLayout = new LinearLayout(activity);
        buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Both buttons share these params, and a weight of 1 on each splits the leftover row width
        // evenly between them.
        LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        allowButton = new Button(activity);
        allowButton.setId(4);
        allowButton.setTextColor(Color.WHITE);
        allowButton.setTextSize(24.0f);
        allowButton.setText("允 许");
        allowButton.setOnClickListener(clickListener);
        ColorDrawable bDrawable1 = new ColorDrawable();
        bDrawable1.setColor(Color.parseColor("#1178D6"));
        ColorDrawable bDrawable2 = new ColorDrawable();
        bDrawable2.setColor(Color.parseColor("#0067C5"));
        ColorDrawable bDrawables[] = {bDrawable1, bDrawable2};
        LayerDrawable layerDrawable = new LayerDrawable(bDrawables);
        // Layer 0 fills the whole button. Layer 1, the second color, is inset 6dp on every side,
        // so the pressed look shows a frame of the first color.
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);//left,top,right,bottom
        int padding = dpToPx(6);
        layerDrawable.setLayerInset(1, padding, padding, padding, padding);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                layerDrawable);
        // The empty state set matches any state, so it must be added after the pressed entry;
        // StateListDrawable uses the first entry that matches.
        stateListDrawable.addState(new int[]{}, bDrawable1);
        allowButton.setBackground(stateListDrawable);
        buttonsLayout.addView(allowButton, params8);
        rejectButton = new Button(activity);
        rejectButton.setId(5);
        rejectButton.setTextColor(Color.WHITE);
        rejectButton.setTextSize(24.0f);
        rejectButton.setText("拒 绝");
        rejectButton.setOnClickListener(clickListener);
        ColorDrawable drawable1 = new ColorDrawable();
        drawable1.setColor(Color.parseColor("#9F363B"));
        ColorDrawable drawable2 = new ColorDrawable();
        drawable2.setColor(Color.parseColor("#8E252A"));
        ColorDrawable drawables[] = {drawable1, drawable2};

        LayerDrawable layerDrawable1 = new LayerDrawable(drawables);
        // Same two-layer pressed look as the allow button, with the reject colors and the same 6dp
        // inset.
        layerDrawable1.setLayerInset(0, 0, 0, 0, 0);//left,top,right,bottom
        layerDrawable1.setLayerInset(1, padding, padding, padding, padding);
        StateListDrawable stateListDrawable1 = new StateListDrawable();
        stateListDrawable1.addState(new int[]{android.R.attr.state_pressed},
                layerDrawable1);
        stateListDrawable1.addState(new int[]{}, drawable1);
        rejectButton.setBackground(stateListDrawable1);
        buttonsLayout.addView(rejectButton, params8);

        rootLayout.addView(buttonsLayout, params7);

        return rootLayout;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Intent intent = activity.getIntent();
        // Without an intent there is no request to show, so the name fields are hidden and the
        // time view shows the expiry notice instead.
        if (intent == null) {
            usernameText.setVisibility(View.GONE);
            appNameText.setVisibility(View.GONE);
            timeText.setText("当前的推送消息已失效，请重新推送！");
        } else {
            try {
				/*取消对应的通知栏消息*/
                activity.getHandler().postDelayed(new NotificationCancelTask(this), 2000);
                String username = intent.getStringExtra("username");
                usernameText.setText(username);
                String appName = intent.getStringExtra("appname");
                appNameText.setText(appName);
                // "time" is in seconds and defaults to now; a value of 1000 becomes 1000000 ms for
                // formatting.
                long currentTime = intent.getLongExtra("time", System.currentTimeMillis() / 1000);
                CharSequence csq = DateFormat.format(
                        "yyyy-MM-dd kk:mm:ss", currentTime * 1000);
                timeText.setText(csq);
                // "msgTime" is in milliseconds and defaults to the display time converted to ms.
                // With neither extra set, the age is near zero and no toast appears.
                long msgTime = intent.getLongExtra("msgTime", currentTime * 1000);
                // A request older than 60000 ms, one minute, only gets a toast; the screen and
                // buttons stay usable.
                if ((System.currentTimeMillis() - msgTime) > 60000) {
                    Toast.makeText(activity, "当前登录请求已超时，请重新推送！",
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any failure here is only logged, leaving whatever fields were already set.
                Log.e("PushActivity", "推送页面初始化异常！" + e.getMessage());
            }
        }
    }
}
