/*
 * Holds one long-lived push connection for a set of tokens and wires its tasks together. setSocket
 * creates a ReceiveTask and a HeartbeatTask on the same socket and handler. Auth data and token
 * updates go out as the heartbeat's next payload. Errors from those tasks reach ConnectionHandler,
 * which either drops the connection or calls retry, and retry limits how often a TokenConnectTask
 * runs. stop marks the connection as stopped, so later errors remove it instead of retrying.
 */
package com.ft.cloud.push;

import android.os.Handler;
import android.util.Log;

import com.ft.cloud.data.Message2;
import com.ft.cloud.protocol.MessageCodec;

import java.net.Socket;

import org.json.JSONArray;

/**
 * 该类表示长连接对象，主要处理长连接与当前用户相关联的信息<br/>
 * <p/>
 * 长连接初始化之前，会将token认证信息发送到服务器端，并发送心跳包维持与服务器端的长连接
 */
public final class PushConnection {
    private Handler handler;

    private TaskManager taskScheduler;

    /**
     * 当前长连接与服务端的socket通信对象
     */
    private Socket socket;

    /**
     * 当前连接使用的认证任务
     */
    private TokenConnectTask authTask;

    /**
     * 接收从服务端发来的数据的任务
     */
    private ReceiveTask socketReader;

    private HeartbeatTask heartbeatTask;

    private JSONArray tokens;

    private String token;

    PushService service;

    public boolean connected = false;

    boolean stopped = false;

    /**
     * Start of the current five-minute retry window; it is set only when a window resets.
     */
    private long lastRetryTime = 0;

    // 表示在一定时间内的重试次数
    private int retryCount = 0;

    private String logTag = "LongConnection";

    public PushConnection(PushService service, String token, JSONArray tokens) {
        this.service = service;
        this.tokens = tokens;
        this.token = token;
        taskScheduler = TaskManager.getInstance();
        handler = new ConnectionHandler(this);
    }

    public final String getToken() {
        return token;
    }

    /**
     * 设置当前连接的Socket
     *
     * @param socket 与服务端连接的Socket
     */
    public final void setSocket(Socket socket) {
        // Each new socket starts out unconnected; passing null leaves the previous reader and
        // heartbeat objects in place.
        this.socket = socket;
        this.connected = false;
        if (this.socket != null) {
            socketReader = new ReceiveTask(handler, service, this.socket);
            heartbeatTask = new HeartbeatTask(handler, this.socket);
            taskScheduler.submit(socketReader);
        }
    }

    public final void addToken(String token) {
        // The token goes into the same array that is handed to TokenConnectTask, so the array sent
        // here holds every token added so far.
        tokens.put(token);
        Message2 message = new Message2();
        try {
            message.withReqType("1").withOs("1").put("tokens", tokens);
            String encoded = MessageCodec.encodeRequest(message);
			/*向服务端发送新的认证信息，同步令牌*/
            heartbeatTask.setData(encoded);
            taskScheduler.submit(heartbeatTask);
        } catch (Exception e) {
            // Any failure while encoding or queuing closes the socket and falls back to retry.
            Log.e(logTag, "向长连接中添加令牌时失败！");
            try {
                socket.shutdownInput();
                socket.shutdownOutput();
                socket.close();
            } catch (Exception ex) {
                Log.e(logTag, "关闭socket时发生异常！");
            }
            retry();
        }
    }

    public final void sendAuth(Message2 message) {
        try {
            String encoded = MessageCodec.encodeRequest(message);
			/*向服务端发送认证信息*/
            heartbeatTask.setData(encoded);
            taskScheduler.submit(heartbeatTask);
        } catch (Exception e) {
            Log.e(logTag, "向长连接中发送认证数据时失败！");
            try {
                socket.shutdownInput();
                socket.shutdownOutput();
                socket.close();
            } catch (Exception ex) {
                Log.e(logTag, "关闭socket时发生异常！");
            }
            retry();
        }
    }

    public final void startAuth() {
        if (authTask == null) {
            authTask = new TokenConnectTask(this, tokens, token);
        }
        // The task is built once and reused across retries; submitOnce receives this connection
        // along with it.
        taskScheduler.submitOnce(this, authTask);
    }

    public final void resumeHeartbeat() {
        if (connected || heartbeatTask == null) {
            return;
        }
        taskScheduler.submit(heartbeatTask);
    }

    /**
     * Example: if a call at time t opens a window with count 1, calls at t+1 and t+2 minutes start
     * auth as counts 2 and 3. A call at t+3 minutes is ignored, and the first call more than five
     * minutes after t resets the count to 1.
     */
    public final void retry() {
        long now = System.currentTimeMillis();
        long interval = now - lastRetryTime;
        // 超出限定的时间将自动重置重试次数
        if (interval > 1000 * 60 * 5) {
            lastRetryTime = now;
            retryCount = 0;
        }
        retryCount++;
        if (retryCount <= 3) {
            startAuth();
        }
    }

    public final void stop() {
        // Set first so that ConnectionHandler removes the connection, rather than retrying, on
        // errors raised by the closing socket.
        stopped = true;
        try {
            if (socket != null) {
                socket.shutdownOutput();
                socket.shutdownInput();
                socket.close();
            }
        } catch (Exception e) {
            Log.d(logTag, "Stop connection error!");
        } finally {
            // Removal happens even when closing fails.
            ConnectionManager.getInstance().removeConnection(this);
        }
    }
}
