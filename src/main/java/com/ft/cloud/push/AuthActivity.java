/*
 * Shows a full-screen login confirmation built entirely in code: onCreate lays out a title bar, a
 * centred time line with the user name, request text and app name stacked above it, a warning
 * below it, and an allow/refuse button row at the bottom. onResume fills the name, app name and
 * time from the launching intent's extras and builds a fresh PushAuthAction from that intent, so
 * the views must exist before onResume runs. Both buttons share one AuthClickListener created with
 * this activity. isTimedOut measures a one-minute window against the intent's msgTime extra.
 */
package com.ft.cloud.push;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AuthActivity extends Activity {
	
	/**
	 * Rebuilt from the current intent on every onResume; stays null if the activity was resumed
	 * with no intent.
	 */
	PushAuthAction authAction;

	private TextView usernameView;
	private TextView appNameView;
	private TextView timeView;
	
	private AuthClickListener clickListener;
	
	private static String TAG = "AuthActivity";
	
	/**
	 * Converts density-independent pixels to whole pixels, rounding half up by adding 0.5 before
	 * the int cast; at density 2.75, 6 dp gives 16.5 + 0.5 = 17 px.
	 */
	private int dpToPx(float dpVal) {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		return (int) (dpVal * displayMetrics.density + 0.5f);
	}
	
	// 判断推送消息是否已超过一分钟
	static boolean isTimedOut(AuthActivity activity) {
		// msgTime is in milliseconds; a missing extra defaults to 0, so the difference is huge and
		// the request counts as timed out. A message 59,999 ms old is still valid, one 60,000 ms
		// old is not.
		long msgTime = activity.getIntent().getLongExtra("msgTime", 0L);
		return System.currentTimeMillis() - msgTime >= 60000L;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// One listener instance is shared by both buttons, so it is created before they are built.
		clickListener = new AuthClickListener(this);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout layout = new RelativeLayout(this);
		layout.setLayoutParams(layoutParams);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundColor(Color.WHITE);
		
		ViewGroup.LayoutParams textParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(60));
		TextView titleView = new TextView(this);
		titleView.setLayoutParams(textParams);
		titleView.setGravity(Gravity.CENTER);
		titleView.setBackgroundColor(Color.parseColor("#0067C5"));
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(23);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setText("云  信  令");
		layout.addView(titleView);
		
		RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// timeView (id 1) is centred in the parent and anchors the column: the app name sits above
		// id 1, the request text above id 2, the user name above id 3, and the warning below id 1,
		// so these ids must stay distinct and match the ABOVE/BELOW rules.
		timeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		timeView = new TextView(this);
		timeView.setId(1);
		timeView.setTextColor(Color.parseColor("#333333"));
		timeView.setTextSize(20);
		timeView.setPadding(0, 0, 0, dpToPx(20));
		layout.addView(timeView, timeParams);
		
		RelativeLayout.LayoutParams appNameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		appNameParams.bottomMargin = dpToPx(20);
		appNameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		appNameParams.addRule(RelativeLayout.ABOVE, 1);
		appNameView = new TextView(this);
		appNameView.setId(2);
		appNameView.setTextColor(Color.RED);
		appNameView.setTextSize(21);
		appNameView.getPaint().setFakeBoldText(true);
		layout.addView(appNameView, appNameParams);
		
		RelativeLayout.LayoutParams loginParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		loginParams.bottomMargin = dpToPx(20);
		loginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		loginParams.addRule(RelativeLayout.ABOVE, 2);
		TextView loginTextView = new TextView(this);
		loginTextView.setId(3);
		loginTextView.setTextColor(Color.BLACK);
		loginTextView.setTextSize(18);
		loginTextView.setText("您的账号正在请求登录");
		layout.addView(loginTextView, loginParams);
		
		RelativeLayout.LayoutParams usernameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		usernameParams.bottomMargin = dpToPx(20);
		usernameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		usernameParams.addRule(RelativeLayout.ABOVE, 3);
		usernameView = new TextView(this);
		usernameView.setTextColor(Color.BLACK);
		usernameView.setTextSize(20);
		layout.addView(usernameView, usernameParams);
		
		RelativeLayout.LayoutParams alertParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		alertParams.topMargin = dpToPx(40);
		alertParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		alertParams.addRule(RelativeLayout.BELOW, 1);
		TextView alertView = new TextView(this);
		alertView.setTextColor(Color.parseColor("#CC666666"));
		alertView.setTextSize(17);
		alertView.setText("请确保是您本人的操作，否则请拒绝。");
		layout.addView(alertView, alertParams);
		
		// The button row is 80 dp tall and pinned to the bottom of the screen, independent of the
		// centred text column.
		RelativeLayout.LayoutParams btnsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(80));
		btnsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		LinearLayout btnLayout = new LinearLayout(this);
		// With weight 1.0 on both buttons they split the row evenly.
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT, 1.0f);
		acceptButton = new Button(this);
		acceptButton.setId(4);
		acceptButton.setTextColor(Color.WHITE);
		acceptButton.setTextSize(24);
		acceptButton.setText("允 许");
		acceptButton.setOnClickListener(clickListener);
		ColorDrawable acceptDrawable = new ColorDrawable();
		acceptDrawable.setColor(Color.parseColor("#1178D6"));
		ColorDrawable[] acceptDrawables = new ColorDrawable[2];
		acceptDrawables[0] = acceptDrawable;
		acceptDrawables[1] = new ColorDrawable();
		acceptDrawables[1].setColor(Color.parseColor("#0067C5"));
		LayerDrawable acceptLayerDrawable = new LayerDrawable(acceptDrawables);
		// Layer 0 fills the whole button in the normal colour and layer 1 is inset by 6 dp on
		// every side in the darker colour, so a pressed button shows a light frame around a darker
		// centre.
		acceptLayerDrawable.setLayerInset(0, 0, 0, 0, 0);
		int btnPadding = dpToPx(6);
		acceptLayerDrawable.setLayerInset(1, btnPadding, btnPadding, btnPadding, btnPadding);
		StateListDrawable acceptDrawableSelector = new StateListDrawable();
		// The pressed state must be added before the empty state set, because a StateListDrawable
		// uses the first matching entry and an empty set matches every state.
		acceptDrawableSelector.addState(new int[]{android.R.attr.state_pressed}, acceptLayerDrawable);
		acceptDrawableSelector.addState(new int[]{}, acceptDrawable);
		acceptButton.setBackground(acceptDrawableSelector);
		btnLayout.addView(acceptButton, btnParams);
		refuseButton = new Button(this);
		refuseButton.setId(5);
		refuseButton.setTextColor(Color.WHITE);
		refuseButton.setTextSize(24);
		refuseButton.setText("拒 绝");
		refuseButton.setOnClickListener(clickListener);
		ColorDrawable refuseDrawable = new ColorDrawable();
		refuseDrawable.setColor(Color.parseColor("#9F363B"));
		ColorDrawable[] refuseDrawables = new ColorDrawable[2];
		refuseDrawables[0] = refuseDrawable;
		refuseDrawables[1] = new ColorDrawable();
		refuseDrawables[1].setColor(Color.parseColor("#8E252A"));
		LayerDrawable refuseLayerDrawable = new LayerDrawable(refuseDrawables);
		refuseLayerDrawable.setLayerInset(0, 0, 0, 0, 0);
		// Same pressed-frame scheme as the accept button, with the refuse colours.
		refuseLayerDrawable.setLayerInset(1, btnPadding, btnPadding, btnPadding, btnPadding);
		StateListDrawable refuseDrawableSelector = new StateListDrawable();
		refuseDrawableSelector.addState(new int[]{android.R.attr.state_pressed}, refuseLayerDrawable);
		refuseDrawableSelector.addState(new int[]{}, refuseDrawable);
		refuseButton.setBackground(refuseDrawableSelector);
		btnLayout.addView(refuseButton, btnParams);
		layout.addView(btnLayout, btnsParams);
		
		setContentView(layout);
	}
	
	Button acceptButton;
	
	private Button refuseButton;
	
	@Override
	protected void onResume() {
		super.onResume();
		// 获取传递的参数并显示
		Intent intent = getIntent();
		if (intent != null) {
			usernameView.setText(intent.getStringExtra("username"));
			appNameView.setText(intent.getStringExtra("appname"));
			// The time extra is in seconds, hence the * 1000 for formatting; when it is absent,
			// the current time in seconds is used so the label shows now.
			long time = intent.getLongExtra("time", System.currentTimeMillis() / 1000);
			timeView.setText(DateFormat.format("yyyy-MM-dd kk:mm:ss", time * 1000));
			
			// 创建认证操作实例
			authAction = new PushAuthAction(this, getIntent());
		}
		else {
			// Without an intent no PushAuthAction is created, so authAction keeps its previous
			// value or null.
			Log.e(TAG, "接收到推送消息，但接收参数错误！");
		}
	}
}
