/*
 * Writes one payload to a connection's socket on each run, with "{}" as the default keep-alive.
 * setData and run both lock the socket object, so a payload set before a run is written once and
 * then replaced by "{}". A failed write sends message 0 to the handler, which ConnectionHandler
 * treats as a lost connection. The task always removes itself from TaskManager afterwards.
 */
package com.ft.cloud.push;

import android.os.Handler;
import android.util.Log;

import java.io.OutputStream;
import java.net.Socket;

/**
 * 该任务用于向服务器发送心跳数据
 */
public final class HeartbeatTask implements Runnable {
    /**
     * 与服务器进行数据交互的套接字Socket
     */
    private Socket socket;

    /**
     * 发送失败时用于通知连接中断的Handler
     */
    private Handler handler;

    private String data;

    private static String logTag = "KeepAliveTask";

    /**
     * 构造发送心跳数据的任务对象
     *
     * @param handler 接收连接中断通知的Handler
     * @param socket  Socket对象
     */
    public HeartbeatTask(Handler handler, Socket socket) {
        this.handler = handler;
        this.socket = socket;
    }

    /**
     * 设置心跳中需要同步的数据
     *
     * @param data 心跳中同步的JSON数据
     */
    public final void setData(String data) {
        synchronized (socket) {
            this.data = data;
        }
    }

    /**
     * 发送心跳数据的任务方法<br/>
     * <p/>
     * 未设置数据时发送"{}"，发送后重置为"{}"；<br/>
     * 发送失败时通知Handler连接已中断；<br/>
     * 执行完毕后从任务管理器中删除当前任务。
     */
    @Override
    public final void run() {
        try {
            // 发送心跳数据时，避免线程并发问题
            synchronized (socket) {
                // Null only until the first setData or run.
                if (data == null) {
                    data = "{}";
                }
                OutputStream out = socket.getOutputStream();
                out.write(data.getBytes());
                out.flush();
                data = "{}";
            }
        } catch (Exception e) {
            Log.e(logTag, "发送心跳数据发生了异常" + e.getMessage());
            handler.sendEmptyMessage(0);
        } finally {
            // 任务执行完毕，从任务管理器中删除
            TaskManager.getInstance().removeTask(this);
        }
    }
}
