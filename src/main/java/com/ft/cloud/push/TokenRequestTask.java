/*
 * Requests a token from the API server for an account and its face ids, over a short-lived socket.
 * The constructor builds a request of type 15. run sends it in compressed form with the "$_$"
 * terminator and reads until the first reply that carries a result. It reports through the
 * handler: what 1 with a TokenInfo on success, otherwise what 2 with a numeric code in arg1. The
 * task then removes itself from TaskManager and closes the socket.
 */
package com.ft.cloud.push;

import android.os.Handler;

import com.ft.cloud.data.Message2;
import com.ft.cloud.data.TokenInfo;
import com.ft.cloud.protocol.MessageCodec;
import com.ft.cloud.protocol.ServerConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.json.JSONArray;

public final class TokenRequestTask implements Runnable {
    private Message2 request;

    private String host;

    private int port;

    private Handler handler;

    public TokenRequestTask(Handler handler, String server, String account,
                            JSONArray faceIDs) {
        this.handler = handler;
        // "api.host:9000" gives port 9000. A string with no colon, or with more than one, falls
        // back to ServerConfig.apiPort and keeps only the part before the first colon as the host.
        String[] arr = server.split(":");
        host = arr[0];
        if (arr.length == 2) {
            port = Integer.parseInt(arr[1]);
        } else {
            port = ServerConfig.apiPort;
        }
        request = new Message2();
        request.withReqType("15")
                .withReqId(account).withFace(faceIDs);
    }

    @Override
    public final void run() {
        Socket socket = new Socket();
        try {
            String data = MessageCodec.compressRequest(request)
                    + "$_$";
			/*连接服务器并发送请求*/
            socket.setSoTimeout(12000);
            socket.connect(
                    new InetSocketAddress(InetAddress.getByName(host), port),
                    ServerConfig.sendTimeout);
            OutputStream out = socket.getOutputStream();
            out.write(data.getBytes());
            out.flush();
			/*等待服务器端的响应数据*/
            InputStream in = socket.getInputStream();
            byte[] size = new byte[4096];
            int count;
            boolean completed = false;
            // Reads up to 4096 bytes at a time, skipping chunks that start with "{}" and replies
            // without a result; if the stream ends first, no message is sent.
            while (!completed && (count = in.read(size)) != -1) {
                byte[] bytes = new byte[count];
                System.arraycopy(size, 0, bytes, 0, count);
                data = new String(bytes, "utf-8");
                // 排除无效数据
                if (data.equals("{}") || data.startsWith("{}")) {
                    continue;
                }
                Message2 response = MessageCodec.decodeResponse(data);
                if (!response.has("result")) {
                    continue;
                }
                // Success needs push type 15 and result 0; the face server recorded in the token
                // is the host and port this request used.
                completed = true;
                // 请求成功后返回令牌信息
                if (response.getPushType() == 15
                        && response.getResult() == 0) {
                    TokenInfo info = new TokenInfo();
                    info.setTokenSN(response.getToken());
                    info.setUserName(response.getUsername());
                    info.setCompName(response.getCompName());
                    info.setHostName(response.getHostname());
                    info.setFaceServer(host + ":" + port);
                    handler.obtainMessage(1, info).sendToTarget();
                } else {
                    handler.obtainMessage(2, response.getResult(), 0)
                            .sendToTarget();
                }
            }
        } catch (IOException e) {
            // I/O failures, including connect and read timeouts, report code 23; other exceptions
            // report code 32.
            handler.obtainMessage(2, 23, 0).sendToTarget();
        } catch (Exception e) {
            handler.obtainMessage(2, 32, 0).sendToTarget();
        } finally {
            // 任务执行完毕，从任务管理器中删除
            TaskManager.getInstance().removeTask(this);
            try {
                socket.shutdownOutput();
                socket.shutdownInput();
            } catch (Exception e) {
            }
            try {
                socket.close();
            } catch (Exception e) {
            }
        }
    }
}
