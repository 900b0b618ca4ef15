/*
 * Background service that keeps long-lived connections to push servers for the stored tokens.
 * onCreate loads or generates the device udid. A "start" command either connects (first run,
 * network up) or checks existing connections, and "keepAlive" always checks them. startConnections
 * groups token serials by host and hands them to ConnectionManager. It also queues sync tasks for
 * tokens without a host and schedules a repeating alarm that sends "keepAlive" back to this
 * service. onStartCommand returns START_STICKY, and a restart with a null intent is treated as
 * "start".
 */
package com.ft.cloud.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.ft.cloud.YunxinSDK;
import com.ft.cloud.crypto.hmac.Hmac;
import com.ft.cloud.data.DataBaseHelper;
import com.ft.cloud.data.OtpDB;
import com.ft.cloud.data.TokenInfo;
import com.ft.cloud.protocol.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class PushService extends Service {
	/**
	 * 用来表示服务是否正在运行
	 */
	private static boolean isRunning = false;
	private static String TAG = "yunxin_service";
	/** 主机名为空、需要同步的令牌列表 */
	private List unboundTokens;
	/** 用来定时发送心跳包的 */
	private AlarmManager alarmManager;
	/** 维持长连接的 PendingIntent */
	private PendingIntent keepAlivePendingIntent;
	private OtpDB otpDb;
	private Set prefKeys;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.d(TAG, "@@  YunxinSDK >> PushService onCreate.");
		otpDb = DataBaseHelper.getOtpDB(this);
		SharedPreferences preferences = this.getSharedPreferences(ServerConfig.dbName, Context.MODE_PRIVATE);
		YunxinSDK.udid = preferences.getString("udid", "");
		// The udid is generated once and saved in preferences, so it stays the same across
		// restarts of the service.
		if (TextUtils.isEmpty(YunxinSDK.udid)) {
			YunxinSDK.udid = Hmac.generateToken();
			Editor editor = preferences.edit();
			editor.putString("udid", YunxinSDK.udid);
			editor.commit();
		}
		if (YunxinSDK.appContext == null) {
			YunxinSDK.appContext = getApplicationContext();
		}
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "@@  YunxinSDK >> PushService onDestroy.");
		// Cleared so the next "start" command runs a full startConnections instead of only
		// checking.
		isRunning = false;
		cancelKeepAlive();
		ConnectionManager manager = ConnectionManager.getInstance();
		if (manager.getConnectionMap() != null)
			manager.stopAll();
	}

	public final boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = cm.getActiveNetworkInfo();
		if (networkinfo == null) {
			return false;
		} else
			return networkinfo.isConnected();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as after a sticky restart, or one without an action falls back to
		// "start".
		String action = "start";
		if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
			action = intent.getAction();
		}
		synchronized (this) {
			if ("start".equals(action)) {
				if (isRunning){
					checkConnections();
				}else{
					isRunning = true;
					if(isNetworkAvailable()){
						startConnections();
					}else{
						/** 当前没有网络连接，停止推送服务 */
						isRunning = false;
						Log.d(TAG, "@@ YinxinSDK >> 当前没有可用的网络连接，停止推送服务...");
						stopSelf();
					}
				}
			} else if ("keepAlive".equals(action)) {
				checkConnections();
			} else if ("refreshToken".equals(action)) {

			}
		}
		return START_STICKY;
	}

	/**
	 * 启动长连接
	 */
	private void startConnections() {
		unboundTokens = null;
		// Maps token serial to host name; face tokens from the face database are merged in with
		// the same shape.
		Map tokenList = otpDb.getTokenList();
		/** 把人脸令牌列表放入到tokenList中 */
		List faceList = DataBaseHelper.getFaceDB(this).getFaceList();
		if (faceList != null && !faceList.isEmpty()) {
			if (tokenList == null) {
				tokenList = new HashMap();
			}
			TokenInfo tokenInfo;
			Iterator it = faceList.iterator();
			while (it.hasNext()) {
				tokenInfo = (TokenInfo) it.next();
				tokenList.put(tokenInfo.getTokenSN(), tokenInfo.getHostName());
			}
		}
		Map hostNameMap = null;
		/** 当前令牌列表不为空并且至少有一个令牌，则根据主机名得到该服务器名所对应的令牌 */
		if (tokenList != null && !tokenList.isEmpty()) {
			Set<String> keys = tokenList.keySet();
			hostNameMap = new HashMap();
			for (String key : keys) {
				String hostName = (String) tokenList.get(key);
				// Example: {t1→"h1", t2→"h1", t3→""} yields hostNameMap {h1→[t1, t2]} and
				// unboundTokens [t3].
				if (TextUtils.isEmpty(hostName)) {
					/** 将主机名为空的令牌放到集合中，稍后进行同步 */
					if (unboundTokens == null)
						unboundTokens = new ArrayList();
					unboundTokens.add(key);
				} else {
					if (hostNameMap.containsKey(hostName)) {
						JSONArray hostList = (JSONArray) hostNameMap.get(hostName);
						hostList.put(key);
						hostNameMap.put(hostName, hostList);
					} else {
						JSONArray hostList = new JSONArray();
						hostList.put(key);
						hostNameMap.put(hostName, hostList);
					}
				}
			}
		}
		// hostNameMap is null only when there are no tokens at all. If every token lacks a host,
		// it is an empty map and the else branch runs: ConnectionManager logs, the pending tokens
		// are synced, and the alarm is cancelled because no connection exists.
		if (hostNameMap == null) {
			Log.d(TAG, "@@ YunxinSDK >> 当前没有可推送的令牌，停止推送服务...");
			stopSelf();
		}else{
			int size = hostNameMap.keySet().size();
			// Fewer than five hosts give 20 threads, otherwise four per host: 3 hosts → 20, 5 →
			// 20, 7 → 7 << 2 = 28.
			TaskManager.MAX_THREADS = (size < 5) ? 20 : (size << 2);
			/** 初始化线程池 */
			TaskManager.getInstance();
			ConnectionManager manager = ConnectionManager.getInstance();
			manager.setService(this);
			/** 启动连接 */
			manager.startConnections(hostNameMap);
			if (unboundTokens != null) {
				/** 检测是否有被标记位的令牌，然后进行同步 */
				sendPendingTokens();
			}
			if (manager.getConnectionMap() != null) {
				if (alarmManager == null) {
					alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
				}
				if (keepAlivePendingIntent != null) {
					cancelKeepAlive();
				}
				Intent service = new Intent(this, PushService.class);
				service.setAction("keepAlive");
				keepAlivePendingIntent = PendingIntent.getService(this, 0, service, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				// Fires right away and then every 200000 ms (200 s), waking the device, and each
				// time delivers "keepAlive" to onStartCommand.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 200000L, keepAlivePendingIntent);
			} else {
				cancelKeepAlive();
			}
		}
	}

	/**
	 * 同步没有主机名的令牌和标记为UDID的令牌
	 */
	private void sendPendingTokens() {
		if (unboundTokens != null) {
			// Tokens without a host are synced in modeOne. Preference entries marked "UDID" are
			// then synced in modeThree, skipping serials already queued here.
			for (String tokenSN : (List<String>) unboundTokens) {
				SyncUrlTask task = new SyncUrlTask(tokenSN, null, ServerConfig.modeOne);
				TaskManager.getInstance().submit(task);
			}
		} else {
			Log.d(TAG, "没有需要同步的令牌！");
		}
		SharedPreferences prefs = getSharedPreferences(ServerConfig.syncTokenPrefsName, Context.MODE_PRIVATE);
		if (prefs.getAll().isEmpty())
			return;
		prefKeys = prefs.getAll().keySet();
		Iterator it = prefKeys.iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			if (unboundTokens != null && unboundTokens.contains(key)) {
				it.remove();
				continue;
			}
			Object mode = prefs.getAll().get(key);
			if ("UDID".equals(mode)) {
				SyncUrlTask task = new SyncUrlTask(key, null, ServerConfig.modeThree);
				TaskManager.getInstance().submit(task);
			}
		}
	}

	private void checkConnections() {
		// Without network nothing is done; the next keep-alive alarm tries again.
		if (!isNetworkAvailable()) {
			Log.d(TAG, "当前没有可用的网络连接，等待网络...");
		}else{
			ConnectionManager manager = ConnectionManager.getInstance();
			// A null from getConnectionMap means no live connections, so everything is rebuilt
			// from the databases; otherwise existing connections resume their heartbeat.
			if(manager.getConnectionMap() == null){
				/** 与推送服务器的连接都已断开时，重新启动连接 */
				startConnections();
			}else{
				manager.reconnectAll();
			}
		}
	}

	private void cancelKeepAlive() {
		if (alarmManager != null) {
			alarmManager.cancel(keepAlivePendingIntent);
		}
	}
}
