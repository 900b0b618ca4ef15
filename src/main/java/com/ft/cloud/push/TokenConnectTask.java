/*
 * Opens one TCP connection to a push server, sends it the token list as a type-1 request and, on
 * success, hands the socket to the owning PushConnection. The target comes from a "host:port"
 * string or falls back to ServerConfig's API host and port. In every outcome the connection's
 * connected flag is cleared and the task removes itself from TaskManager.
 */
package com.ft.cloud.push;

import android.text.TextUtils;
import android.util.Log;

import com.ft.cloud.data.Message2;
import com.ft.cloud.protocol.MessageCodec;
import com.ft.cloud.protocol.ServerConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.json.JSONArray;

public final class TokenConnectTask implements Runnable {

    /** 连接对象 */
    private PushConnection connection;
    /** 该连接所包含的令牌列表 */
    private JSONArray tokens;

    private String host = ServerConfig.apiHost;
    private int port = ServerConfig.apiPort;

    private static String TAG = "ConnectTask";

    public TokenConnectTask(PushConnection connection, JSONArray allTokens, String hostName) {
        this.connection = connection;
        this.tokens = allTokens;

        // Examples: "h:9000" gives host h and port 9000. "h:x" keeps the default port because "x"
        // is not all digits. "h" or "a:b:c" use the first part with the default port.
        if (!TextUtils.isEmpty(hostName)) {
            String[] args = hostName.split(":");
            if (args.length == 2) {
                this.host = args[0];
                if(TextUtils.isDigitsOnly(args[1]))
                    this.port = Integer.parseInt(args[1]);
            }else{
                this.host = args[0];
                this.port = ServerConfig.apiPort;
            }
        }
    }

    @Override
    public final void run() {
        Socket socket = null;
        // Tracks whether the socket now belongs to the PushConnection; finally closes only sockets
        // that were not handed off.
        boolean handedOff = false;
        try {
            socket = new Socket();
            socket.setKeepAlive(true);
            // The connect timeout is ServerConfig.sendTimeout in milliseconds.
            socket.connect(new InetSocketAddress(host, port), ServerConfig.sendTimeout);
            boolean success = sendTokens(socket.getOutputStream());
            if(success){
                connection.setSocket(socket);
                handedOff = true;
            }
        } catch (ConnectException cE) {
            Log.e(TAG, "ConnectTask:发生了connectionException异常" + cE.getMessage());
        } catch (SocketException sE){
            Log.e(TAG, "ConnectTask:发生了SocketException异常" + sE.getMessage());
        } catch (UnknownHostException uE) {
            Log.e(TAG, "无法连接到服务器：java.net.UnknownHostException");
        } catch (IOException e) {
            Log.e(TAG, "连接异常！");
        } finally {
            if (!handedOff && socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            connection.connected = false;
            TaskManager.getInstance().removeTask(this);
        }
    }

    /**
     * 发送tokens到相应的推送服务器
     */
    private boolean sendTokens(OutputStream outputStream) {
        try {
            Message2 message = new Message2();
            // The request names the target as host:port, the same values used to connect, so
            // defaults appear here when the host name had none.
            message.withReqType("1").withOs("1").put("tokens", tokens).put("target", host + ":" + port);
            outputStream.write(MessageCodec.encodeRequest(message).getBytes());
            outputStream.flush();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "发送token列表失败！" + e.getMessage());
            return false;
        }
    }

}
