/*
 * Handles a push request for face authentication. onResume shows a PushFragment confirmation when
 * the faceNeedAuthorize preference is true (the default); otherwise it calls startFaceAuth
 * directly, which swaps in a FaceFragment unless the one-minute window has passed. handleFaceData
 * sends the captured faces as a type 17 reply through AuthTask, while a back press or cancelAuth
 * sends a type 17 reply with result 0 through ConnectionManager. Request fields come from the
 * intent field, which onNewIntent keeps current.
 */
package com.ft.cloud.push;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ft.cloud.data.Message2;
import com.ft.cloud.protocol.ServerConfig;

import org.json.JSONArray;

/**
 * 当收到人脸识别请求的消息时，启动本Activity，开启人脸识别；
 * 当时间超过一分钟未认证的话，则返回错误。
 */
public class FaceAuthActivity extends Activity {
	// 消息处理中心
	private Handler handler;
	// 请求Intent
	Intent intent;
	// 进度条
	ProgressDialog progressDialog;
	
	// 提交采集到的人脸数据进行认证
	static void handleFaceData(FaceAuthActivity activity, JSONArray faces) {
		activity.progressDialog = ProgressDialog.show(activity, "", "请稍候...");
		activity.authFragment.stop();
		Message2 faceReq = new Message2();
		// Result "1" marks a submitted face, and time defaults to 0 if missing. AuthTask sends
		// it to the server named in the "faceServer" extra.
		faceReq.withReqType("17")
		        .withResult("1")
		        .withReqId(activity.intent.getStringExtra("reqid"))
		        .withTime(String.valueOf(activity.intent.getLongExtra("time", 0l)))
		        .withToken(activity.intent.getStringExtra("token"))
		        .withFace(faces);
		AuthTask task = new AuthTask(activity, activity.intent.getStringExtra("faceServer"), faceReq);
		TaskManager.getInstance().submit(task);
	}
	
	// 检查是否超时
	private boolean isTimedOut() {
		// 取得消息传递过来的时间
		long timeVal = getIntent().getLongExtra("msgTime", 0);
		// 计算与当前时间的间隔
		return (System.currentTimeMillis() - timeVal)/1000 >= 60;
	}
	
	/**
	 * 获得消息处理中心
	 */
	public final Handler getHandler() {
		return handler;
	}
	
	/**
	 * 显示认证结果
	 */
	public final void showResult(String result) {
		// Both checks let this run whether or not the dialog or capture fragment was ever created.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		
		// 重置认证状态
		if (authFragment != null) {
			authFragment.stop();
		}
		
		// 显示认证结果
		Toast.makeText(this, "认证结果：" + result, Toast.LENGTH_SHORT).show();
		finish();
	}
	
	// 人脸认证Fragment
	FaceFragment authFragment;
	
	/*
	 * 启动人脸识别流程
	 */
	public final void startFaceAuth() {
		// 判断当前是否已经超时了
		if (isTimedOut()) {
			// Integer division truncates: 59,999 ms gives 59 seconds and still proceeds, while
			// 60,000 ms gives 60 and ends here; a missing msgTime extra defaults to 0 and always
			// times out.
			Toast.makeText(this, "当前的登录操作已经超时！", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		
		// fragmentManager is assigned in onResume, so this relies on onResume having run first;
		// Menu.FIRST is the id given to the root layout in onCreate.
		authFragment = new FaceFragment();
		authFragment.setHandler(handler);
		authFragment.setTargetCount(6);
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(Menu.FIRST, authFragment);
		fragmentTransaction.commit();
	}
	
	/**
	 * 显示一段消息
	 */
	public final void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 取消认证（发送取消认证请求）
	 */
	public final void cancelAuth() {
		// 判断当前是否已经超时了
		if (isTimedOut()) {
			Toast.makeText(this, "当前的登录操作已经超时！", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// 构建JSON响应消息
		Message2 cancelResp = new Message2();
		// Unlike handleFaceData, this reply goes to the hostName extra directly rather than
		// through AuthTask and carries no faces.
		cancelResp.withReqType("17")
		        .withResult("0")
		        .withReqId(intent.getStringExtra("reqid"))
		        .withToken(intent.getStringExtra("token"))
		        .withTime(String.valueOf(intent.getLongExtra("time", 0l)))
				.withFace(null);
		// 发送用户取消的消息
		ConnectionManager.getInstance().sendMessageTo(intent.getStringExtra("hostName"), cancelResp);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 填充View
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout root = new RelativeLayout(this);
		root.setId(Menu.FIRST);
		root.setLayoutParams(rlp);
		root.setBackgroundColor(Color.parseColor("#FFFFFF"));
		setContentView(root);
		// 获得请求Intent
		intent = getIntent();
		// 创建消息处理中心
		handler = new FaceAuthMessageHandler(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 防止Activity意外销毁时进度条没有被关闭
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 拦截用户点击Back键的时间，返回Cancel的结果
			cancelAuth();
			// Returning true consumes the back press, so the default finish does not run;
			// cancelAuth finishes the activity itself.
			b = true;
		}
		else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Updating both getIntent and the intent field matters because isTimedOut reads the former
		// and the reply builders read the latter.
		setIntent(intent);
		this.intent = intent;
	}
	
	// Fragment管理器
	private FragmentManager fragmentManager;
	// Fragment切换事务
	private FragmentTransaction fragmentTransaction;
	// 认证确认 Fragment
	private PushFragment faceFragment;
	@Override
	protected void onResume() {
		super.onResume();
		// A screen turned off and on keeps the running fragment, which restarts its own camera.
		if (faceFragment != null || authFragment != null) {
			return;
		}
		// 取得FragmentManager
		fragmentManager = getFragmentManager();
		// 根据认证模式执行不同的流程
		if (getSharedPreferences(ServerConfig.dbName, Context.MODE_PRIVATE).getBoolean("faceNeedAuthorize", true)) {
			fragmentTransaction = fragmentManager.beginTransaction();
			// 创建确认Fragment
			faceFragment = faceFragment != null ? faceFragment : new PushFragment();
			fragmentTransaction.replace(Menu.FIRST, faceFragment);
			fragmentTransaction.commit();
		}
		else {
			// 跳过用户确认认证
			startFaceAuth();
		}
	}
}
