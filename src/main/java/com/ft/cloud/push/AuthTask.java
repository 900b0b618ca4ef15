/*
 * Runs one authentication exchange with the face server over a new socket. The constructor takes
 * host and port from the given address string when it holds a colon, and otherwise from
 * ServerConfig. A malformed port reports failure at once and leaves the host null. run encodes the
 * request, connects, writes it and hands over to readResponse, which waits for the first reply
 * that carries a result. Each outcome goes to the activity's handler as a text message with what
 * 1, and the task removes itself from TaskManager when it finishes.
 */
package com.ft.cloud.push;

import android.text.TextUtils;

import com.ft.cloud.crypto.hmac.Hmac;
import com.ft.cloud.data.Message2;
import com.ft.cloud.protocol.MessageCodec;
import com.ft.cloud.protocol.ServerConfig;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 该任务主要执行服务器端双因素认证过程，
 * 包括开启端口连接、数据收发以及认证后清理收尾工作；
 */
public final class AuthTask implements Runnable {
    /**
     * 与服务器进行数据交互的套接字Socket
     */
    private Socket socket;

    /**
     * 发送到服务器端的认证数据
     */
    private Message2 request;

    /**
     * Null marks an address that failed validation; run checks it and sends nothing.
     */
    private String host;

    private int port;

    private FaceAuthActivity activity;

    public AuthTask(FaceAuthActivity activity, String data, Message2 auth) {
        this.activity = activity;
        this.request = auth;
        // 默认使用配置中的服务端IP和端口
        host = ServerConfig.faceServerHost;
        port = ServerConfig.faceServerPort;
        // 如果传入的地址中带有端口，则优先使用，并覆盖原配置
        String[] address = data.split(":");
        if (data.contains(":")) {
            if (address.length < 2 || TextUtils.isEmpty(address[1]) || !TextUtils.isDigitsOnly(address[1])) {
                activity.getHandler().obtainMessage(1, "认证失败，该令牌的认证地址有误，请重新激活！").sendToTarget();
                host = null;
                return;
            }
            host = address[0];
            port = Integer.parseInt(address[1]);
        }
    }

    /**
     * 处理服务器端返回的应答信息<br/>
     * <p/>
     * 读取服务器端返回的应答数据信息，服务器返回的应答是与上面发送到服务器端的请求数据是对应的。<br>
     * socket套接字会持续接收服务器端返回的数据，通常会有心跳数据应答，遇到无效数据则继续接收，否则退出<br/>
     * <p/>
     * 正常情况下，该方法执行完时，对应的任务也就完成了！
     */
    private void readResponse() {
        try {
            InputStream in = socket.getInputStream();
            byte[] size = new byte[512];
            int count;
            boolean completed = false;
            // Each read of up to 512 bytes is decoded as UTF-8 on its own; if the stream ends
            // before a reply with a result, the loop exits and no message is sent.
            while (!completed && (count = in.read(size)) != -1) {
                byte[] bytes = new byte[count];
                System.arraycopy(size, 0, bytes, 0, count);
                String data = new String(bytes, "utf-8");
                // 排除无效数据
                if (data.equals("{}") || data.startsWith("{}")) {
                    continue;
                }

                Message2 response = MessageCodec.decodeResponse(data);
                if (!response.has("result")) {
                    continue;
                }
                completed = true;
                // Only push type 17 with result 0 counts as success; any other result is turned
                // into text by Hmac.errorMessage.
                if (response.getPushType() == 17
                        && response.getResult() == 0) {
                    activity.getHandler().obtainMessage(1, "认证成功！").sendToTarget();
                } else {
                    String msg = Hmac.errorMessage(response.getResult());
                    activity.getHandler().obtainMessage(1, msg).sendToTarget();
                }
            }
        } catch (Exception e) {
            activity.getHandler().obtainMessage(1, "读取服务器响应失败！").sendToTarget();
        }
    }

    /**
     * 执行远程认证的任务<br/>
     * <p/>
     * 发送请求认证数据至服务器后，服务器会响应对应的应答数据，
     * 方法内会读取服务器返回的数据。
     */
    @Override
    public final void run() {
        // 认证地址有误时已提示失败，不再发送
        if (host == null) {
            TaskManager.getInstance().removeTask(this);
            return;
        }
        socket = new Socket();
        try {
            /**同步远程认证信息*/
            String data;
            // A result of 1 on the request selects the compressed encoding, ended by the "$_$"
            // marker; other requests go out with the plain encoding.
            if (request.getResult() == 1) {
                data = MessageCodec.compressRequest(request);
                data = data + "$_$";
            } else {
                data = MessageCodec.encodeRequest(request);
            }
            // Reads block for at most 12 seconds, so a silent server ends readResponse through its
            // own catch, which reports a read failure.
            socket.setSoTimeout(12000);
            socket.connect(new InetSocketAddress(InetAddress.getByName(host), port), ServerConfig.sendTimeout);
            OutputStream out = socket.getOutputStream();
            out.write(data.getBytes());
            out.flush();

            readResponse();
        } catch (Exception e) {
            activity.getHandler().obtainMessage(1, "服务器认证失败！").sendToTarget();
        } finally {
            // Shutdown and close sit in separate try blocks so that a failed shutdown, for example
            // on a socket that never connected, still lets close run.
            try {
                socket.shutdownInput();
                socket.shutdownOutput();
            } catch (Exception e) {
            }
            try {
                socket.close();
                socket = null;
            } catch (Exception e) {
            }
            // 任务执行完毕，从任务管理器中删除
            TaskManager.getInstance().removeTask(this);
        }
    }
}
