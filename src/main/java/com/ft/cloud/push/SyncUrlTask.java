/*
 * Connects to a server, sends one request for a token chosen by action (reqtype 8, 9 or 12), and
 * reads replies until end of stream. A type 8 reply with a host name stores it for the token,
 * moves host, port and action to the activation check, and runs the task again on a new socket. A
 * successful type 9 reply clears a "UDID" marker from prefs, then adds the token to
 * ConnectionManager, or starts the push service when there is no connection map. Each run removes
 * the task from TaskManager in its finally block.
 */
package com.ft.cloud.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ft.cloud.YunxinSDK;
import com.ft.cloud.data.DataBaseHelper;
import com.ft.cloud.data.Message2;
import com.ft.cloud.protocol.MessageCodec;
import com.ft.cloud.protocol.ServerConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.json.JSONException;

/**
 * 同步令牌信息任务
 */
public final class SyncUrlTask implements Runnable {

    private String TAG = "SyncUrlTask";
    private String token;
    /**
     * Loop flag for readResponses; it is cleared at end of stream and after a type 8 reply.
     */
    private boolean running;
    private Socket socket;
    /**
     * Host and port start from ServerConfig and are replaced by the address in a type 8 reply.
     */
    private String host;
    private int port;
    private int action;

    public SyncUrlTask(String token, String host, int action) {
        this.token = token;
        running = true;
        // 动作标志：modeOne-获取对应令牌服务器地址；modeTwo-删除对应令牌在服务器端的信息；modeThree-查询令牌是否激活
        this.action = action;
        this.host = ServerConfig.apiHost;
        this.port = ServerConfig.apiPort;
    }

    /**
     * 读取服务器回复数据
     *
     */
    private void readResponses() throws Exception {
        InputStream in = socket.getInputStream();
        byte[] read = new byte[512];
        int len;
        while (running) {
            // Treats each read of up to 512 bytes as one complete reply, decoded with the platform
            // default charset.
            if ((len = in.read(read)) != -1) {
                byte[] data = new byte[len];
                System.arraycopy(read, 0, data, 0, len);
                Message2 msg = MessageCodec.decodeResponse(new String(
                        data));

                if (msg.getPushType() == 8) {
                    String hostname = msg.getHostname();
                    if (!TextUtils.isEmpty(hostname)) {
                        DataBaseHelper.getOtpDB(YunxinSDK.context).updateTokenUrl(
                                token, hostname);
                        // 获取令牌所在服务器地址成功，则继续使用收到的服务器地址执行同步任务
                        String[] hostPort = hostname.split(":");
                        // Example: "hostA:9000" gives host hostA and port 9000, while a value
                        // without a colon keeps the configured API port; a non-numeric port
                        // throws, which ends the task in run's catch.
                        host = hostPort[0];
                        if (hostPort.length > 1) {
                            port = Integer.parseInt(hostPort[1]);
                        } else {
                            port = ServerConfig.apiPort;
                        }
                        action = ServerConfig.modeThree;

                        // The old socket is closed and nulled first, because run creates a new
                        // socket only when the field is null or closed.
                        closeSocket();
                        // Runs again on this same thread and sends the activation check to the new
                        // host; it returns only after that nested exchange ends, and its finally
                        // has already removed this task from TaskManager.
                        run();
                    }
                    // Reached after the nested run or when the host name is empty; either way this
                    // loop ends.
                    running = false;
                } else if (msg.getPushType() == 9
                        && msg.getResult() == 0) {
                    String syncinfo = token;

                    SharedPreferences sp = YunxinSDK.context.getSharedPreferences(ServerConfig.syncTokenPrefsName, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // A token whose saved sync value is "UDID" has that entry removed once the
                    // server confirms activation.
                    if (sp.getString(syncinfo, "").equals("UDID")) {
                        editor.remove(syncinfo);
                        editor.commit();
                    }

                    String t = syncinfo;

                    closeSocket();
                    ConnectionManager cm = ConnectionManager.getInstance();
                    // A null connection map leads to starting the push service; otherwise the
                    // token is added to the existing map with a null value.
                    if (cm.getConnectionMap() == null) {
                        PushServiceController.start2();
                    } else {
                        cm.addConnection(t, null);
                    }

                } else if (msg.getPushType() == 12
                        && msg.getResult() == 0) {
                    Log.d(TAG, "服务器的此令牌已删除！");
                }
            } else {
                // End of stream stops the loop.
                running = false;
            }
        }

    }

    /**
     * Shuts down both directions, closes, and nulls the field so the next run builds a fresh
     * socket; any failure, including a null socket, is ignored.
     */
    private void closeSocket() {
        try {
            socket.shutdownInput();
            socket.shutdownOutput();
            socket.close();
            socket = null;
        } catch (Exception ignored) {

        }
    }

    @Override
    public final void run() {
        // A closed Socket cannot be connected again, so a new one is made.
        if (socket == null || socket.isClosed()) {
            socket = new Socket();
        }
        try {
            // sendTimeout serves as the connect timeout.
            socket.connect(new InetSocketAddress(host, port),
                    ServerConfig.sendTimeout);
            Message2 m = new Message2();
            m.withToken(token);

            // modeOne：同步令牌与云服务器地址映射关系；modeTwo：删除令牌信息；modeThree：判断令牌是否在服务器上激活
            if (action == ServerConfig.modeOne) {
                m.withReqType("8");
            } else if (action == ServerConfig.modeThree) {

                String udid = YunxinSDK.udid;

                m.withReqType("9");
                m.withUdid(udid);
            } else if (action == ServerConfig.modeTwo) {
                m.withReqType("12");
            }

            String msgData = MessageCodec.encodeRequest(m);

            OutputStream os0 = socket.getOutputStream();
            os0.write(msgData.getBytes());
            os0.flush();

            // Blocks on this thread reading replies until the loop ends.
            readResponses();
        } catch (IOException e) {
            Log.e(TAG, "同步令牌信息网络错误！", e);
        } catch (JSONException e) {
            Log.e(TAG, "JSON错误！");
        } catch (Exception e) {
            Log.e(TAG, "同步令牌信息错误！");
        } finally {
            TaskManager.getInstance().removeTask(this);
            try {
                socket.shutdownInput();
                socket.shutdownOutput();
                socket.close();
                socket = null;
            } catch (Exception e1) {
            }
        }
    }

}
