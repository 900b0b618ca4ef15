/*
 * Reads the push socket as a stream of JSON objects and acts on each one that carries a pushtype.
 * Every such push first updates the Hmac time offset. Types 1 (token) and 16 (face) then check
 * that the token is stored locally: if it is not, a failure reply goes back on the same socket; if
 * it is, the matching auth activity is opened and a high-priority notification is posted. Type 11
 * is saved as a message entry, and other types are dropped. The loop ends at end of stream or on
 * any exception, and the finally block removes the task from TaskManager and closes the socket.
 */
package com.ft.cloud.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.aldera.platform.entity.MsgEntry;
import com.aldera.platform.ui.msg.DBService;
import com.ft.cloud.crypto.hmac.Hmac;
import com.ft.cloud.data.DataBaseHelper;
import com.ft.cloud.data.Message2;
import com.ft.cloud.data.TokenInfo;
import com.ft.cloud.protocol.MessageCodec;
import com.ft.cloud.protocol.ServerConfig;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.json.JSONArray;

public final class ReceiveTask implements Runnable {
    /**
     * Context used for system services, prefs, databases and activity launches.
     */
    private PushService service;
    /**
     * Receives empty message 1 when the connection fails while the task is still running.
     */
    private Handler handler;
    private boolean running;
    private Socket socket;
    /**
     * Next notification id, shared by every push on this connection; the same value goes into the
     * "notification" extra before the post advances it.
     */
    private int notificationId = 0;
    private static String TAG = "ReceiveTask";

    public ReceiveTask(Handler handler, PushService service, Socket socket) {
        this.handler = handler;
        this.service = service;
        this.socket = socket;
        this.running = true;
    }

    @Override
    public final void run() {
        try {

            InputStream in = socket.getInputStream();
            // Each message is one JSON object: reads are kept until an object is whole, and
            // several objects in one read are taken one at a time.
            byte[] b = new byte[4096];
            // Keeps the last read result so that, after the inner loop, -1 tells end of stream
            // apart from a message being found.
            int len = 0;
            StringBuilder pending = new StringBuilder();

            while (running) {
                String info;
                // The buffer is checked before each read, so objects left over from an earlier
                // read are handled without blocking. The loop ends with info null only at end of
                // stream.
                while ((info = nextMessage(pending)) == null && (len = in.read(b)) != -1) {
                    pending.append(new String(b, 0, len, "utf-8"));
                }
                if (info != null) {

                    // Empty objects, such as the "{}" that nextMessage cuts off the buffer, are
                    // skipped without decoding.
                    if (info.equals("{}") || info.startsWith("{}")){
                        continue;
                    }

                    Message2 m = MessageCodec.decodeResponse(info);
                    // Decoded messages without a pushtype field are dropped.
                    if (m.has("pushtype")) {
                        long time = m.getTime();
                        // The server time is handed on before the type filter, so every push type
                        // updates the offset.
                        Hmac.setTimeOffset(service, time);

                        int type = m.getPushType();

                        // Only types 1, 11 and 16 go on to build an intent; any other type stops
                        // here, after the time update.
                        if (type != 1 && type != 11 && type != 16) {
                            continue;
                        }
                        NotificationManager notificationManager = (NotificationManager) service
                                .getSystemService(Context.NOTIFICATION_SERVICE);

                        // Keeps posted ids in 0..10. At 10 the post uses id 10 and the counter
                        // becomes 11. The next push resets it to 0 before its intent is built, so
                        // the twelfth notification replaces the first.
                        if (notificationId > 10) {
                            notificationId = 0;
                        }
                        // Filled per type below; for type 11 it stays empty but is still wrapped
                        // in the PendingIntent.
                        Intent it = new Intent();
                        if (m.getPushType() == 1) {
                            // 本地不存在该令牌时，向服务器回复失败结果
                            if (!DataBaseHelper.getOtpDB(service)
                                    .tokenExists(m.getToken())) {
                                Message2 msg = new Message2();
                                msg.withReqId(m.getReqId())
                                        .withReqType("2").withResult("-1")
                                        .withToken(m.getToken())
                                        .withTime(String.valueOf(m.getTime()));
                                // The reply goes out on the same socket the push arrived on;
                                // locking the stream serializes it with any other code that locks
                                // the same stream.
                                OutputStream os = socket.getOutputStream();
                                synchronized (os) {
                                    os.write(MessageCodec
                                            .encodeRequest(msg).getBytes());
                                    os.flush();
                                    // Leaving the iteration releases the lock and skips the
                                    // activity and notification for this push.
                                    continue;
                                }
                            }
                            // The auth activity can be overridden by a package and class saved in
                            // prefs; otherwise it defaults to this app's package and AuthActivity.
                            SharedPreferences sp = service.getSharedPreferences(ServerConfig.dbName, Context.MODE_PRIVATE);

                            String pkgName = sp.getString(ServerConfig.pushPackageKey, service.getPackageName());
                            String actName = sp.getString(ServerConfig.pushActivityKey, "com.ft.cloud.push.AuthActivity");
                            it.setClassName(pkgName, actName);
                            // msgTime is the local receive time in milliseconds, while time is the
                            // server time carried by the push.
                            it.putExtra("msgTime", System.currentTimeMillis())
                                    .putExtra("notification", notificationId)
                                    .putExtra("token", m.getToken())
                                    .putExtra("reqid", m.getReqId())
                                    .putExtra("time", m.getTime())
                                    .putExtra("challenge",
                                            m.getChallenge())
                                    .putExtra("username", m.optString("username"))
                                    .putExtra("appname", m.optString("appname"));
                        } else if (m.getPushType() == 16) {
                            // Face pushes need a stored face token, whose host name and face
                            // server are passed on to the activity.
                            TokenInfo token = DataBaseHelper.getFaceDB(service).getFaceToken(m.getToken());
                            if (token == null) {
                                // 本地无此人脸令牌，向服务器回复失败结果
                                Message2 message2 = new Message2();
                                message2.withReqType("17").withReqId(m.getReqId()).withResult("-1")
                                        .withToken(m.getToken()).withTime(String.valueOf(m.getTime()))
                                        .withFace((JSONArray) null);

                                OutputStream os = socket.getOutputStream();
                                os.write(MessageCodec.encodeRequest(message2).getBytes());
                                os.flush();
                                continue;
                            }
                            it.setClassName(service.getPackageName(),
                                    "com.ft.cloud.push.FaceAuthActivity");

                            it.putExtra("msgTime", System.currentTimeMillis())
                                    .putExtra("notification", notificationId)
                                    .putExtra("token", m.getToken())
                                    .putExtra("reqid", m.getReqId())
                                    .putExtra("time", m.getTime())
                                    .putExtra("challenge",
                                            m.getChallenge())
                                    .putExtra("username", m.optString("username"))
                                    .putExtra("appname", m.optString("appname"))
                                    .putExtra("hostName", token.getHostName())
                                    .putExtra("faceServer", token.getFaceServer());
                        } else {
                            Log.e(TAG, "SDK暂时不支持推送信使消息！");
                        }
                        // Request code 0 with FLAG_UPDATE_CURRENT means pushes aimed at the same
                        // activity share one PendingIntent, whose extras are replaced by the
                        // latest push.
                        PendingIntent pendingIntent = PendingIntent.getActivity(service, 0,
                                it, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        // Starting an activity from a Service context needs NEW_TASK; the flag is
                        // set here for the direct startActivity calls below.
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        String title;
                        String content;
                        // Types 1 and 16 open their activity at once and also post a notification;
                        // type 11 only stores an entry.
                        if (m.getPushType() == 1) {
                            // 启动动态令牌认证接口
                            service.startActivity(it);
                            title = "云信令推送提醒";
                            content = "您正在使用云信推送服务登录，请确认";
                        } else if (m.getPushType() == 16) {
                            // 启动人脸识别认证接口
                            service.startActivity(it);
                            title = "人脸识别认证请求";
                            content = "您正在使用云信人脸识别认证登录，请确认";
                        } else {
                            title = "来自" + m.getString("compname")
                                    + "的消息！";
                            content = m.getString("title");
                            // A messenger message is kept for the app's message list.
                            MsgEntry entry = new MsgEntry();
                            entry.setTitle(title);
                            entry.setMsg(content);
                            entry.setTime(String.valueOf(System.currentTimeMillis()));
                            DBService.getInstance(service).save(entry);
                        }
                        // Only the auth types notify, so the id counter advances only for them.
                        if (m.getPushType() == 1 || m.getPushType() == 16) {
                            Notification notification = new Notification.Builder(service)
                                    .setContentTitle(title)
                                    .setContentText(content)
                                    .setContentIntent(pendingIntent)
                                    .setPriority(Notification.PRIORITY_HIGH)
                                    .setSmallIcon(service.getApplicationInfo().icon)
                                    .setDefaults(Notification.DEFAULT_ALL)
                                    .setAutoCancel(true)
                                    .build();
                            // Posts under the current id and then advances it, so the id matches
                            // the "notification" extra set earlier.
                            notificationManager.notify(notificationId++,
                                    notification);
                        }
                    }
                } else if (len == -1) {
                    break;
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "receiveTask任务发生错误，网络连接断开！"
                    + e.getMessage());
            if (running)
                handler.sendEmptyMessage(1);

        } finally {
            // Runs on every exit path, whether the stream ended normally or an error occurred.
            TaskManager.getInstance().removeTask(this);
            try {
                socket.close();
                socket = null;
            } catch (Exception e1) {
            }
        }
    }

    /** Takes the first whole JSON object off what has been read, or null while it is partial. */
    private static String nextMessage(StringBuilder pending) {
        int depth = 0;
        for (int i = 0; i < pending.length(); i++) {
            char c = pending.charAt(i);
            if (c == '{') {
                depth++;
            } else if (c == '}' && depth > 0 && --depth == 0) {
                String message = pending.substring(0, i + 1).trim();
                pending.delete(0, i + 1);
                return message;
            }
        }
        return null;
    }

}
