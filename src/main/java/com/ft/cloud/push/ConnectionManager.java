/*
 * Keeps one PushConnection per push server host in a process-wide singleton map keyed by host
 * name. PushService must call setService first and then startConnections with a host → JSONArray
 * of token serials map; that call creates the map and starts authentication on each connection.
 * addConnection, sendMessage and sendMessageTo then look connections up by host, resolving a
 * token's host from the OTP database where needed. When the service or the map is missing, these
 * calls log and request PushServiceController.start2() instead of acting.
 */
package com.ft.cloud.push;

import android.text.TextUtils;
import android.util.Log;

import com.ft.cloud.data.DataBaseHelper;
import com.ft.cloud.data.Message2;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

public final class ConnectionManager {
    /** 单例 */
    private static ConnectionManager instance;
    /** 存放和服务器的长连接 */
    private Map connections;
    /** API服务 */
    private PushService service;
    private static String TAG = "ConnectionManager";

    /**
     * 单例
     */
    private ConnectionManager() {
    }

    /**
     * @return 返回一个ConnectionManager实例
     */
    public static ConnectionManager getInstance() {
        // Created on the first call; every later call returns the same instance, so the map and
        // service reference are shared by all callers.
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    /**
     * 设置远程服务的Context
     *
     * @param service API服务的Service
     */
    public final void setService(PushService service) {
        this.service = service;
    }

    /**
     * 删除指定连接
     */
    public final void removeConnection(PushConnection connection) {
        if (connection != null) {
            if (connections.containsValue(connection)) {
                connections.remove(connection.getToken());
            } else {
                Log.e(TAG, "删除长连接失败，该连接不存在！");
            }
        }
    }

    /**
     * 给远程服务发送认证请求
     *
     * @param sn 令牌序列号
     * @param msg 发送的消息
     */
    public final void sendMessage(String sn, Message2 msg) {
        String hostName = null;
        // The message is not kept: when the service or connections are missing, it is dropped and
        // only a service start is requested.
        if (service == null) {
            Log.e(TAG, "context not set error!");
            PushServiceController.start2();
        } else {
            if (this.connections == null || this.connections.isEmpty()) {
                Log.e(TAG, "connectionMap is null!");
                PushServiceController.start2();
            } else {
                // Resolves the server host stored for this token serial; if no connection exists
                // for that host, the message is dropped without a log.
                hostName = DataBaseHelper.getOtpDB(service).getTokenHost(sn);
                if (connections.containsKey(hostName)) {
                    PushConnection connection = (PushConnection) connections.get(hostName);
                    connection.sendAuth(msg);
                }
            }
        }
    }

    /**
     * 添加长连接
     */
    public final void addConnection(String sn, String hostName) {
        // Unlike sendMessage, this checks only that the map exists, so an empty map created
        // earlier still accepts new connections.
        if (this.service == null || this.connections == null) {
            Log.e(TAG, "connection not exist, try to start Service.");
            PushServiceController.start2();
        }else{
            // A null hostName means look it up by serial in the OTP database; an empty result ends
            // the call with a debug log.
            if(hostName == null)
                hostName = DataBaseHelper.getOtpDB(service).getTokenHost(sn);

            if(TextUtils.isEmpty(hostName)){
                Log.d(TAG, "hostName is null, cannot add connection.");
            }else{
                // An existing connection for the host just gains the serial; otherwise a new
                // connection is created with a one-element token array and starts authenticating.
                if(connections.containsKey(hostName)){
                    ((PushConnection)connections.get(hostName)).addToken(sn);
                }else{
                    JSONArray tokens = new JSONArray();
                    tokens.put(sn);
                    PushConnection connection = new PushConnection(service, hostName, tokens);
                    connections.put(hostName, connection);
                    /** 发送认证 */
                    connection.startAuth();
                }
            }
        }
    }

    /**
     * 开启与推送服务器的所有连接
     *
     * @param tokenList 令牌列表
     */
    public final void startConnections(Map tokenList) {
        // Needs setService first; with no service, or a null or empty token list, it only logs.
        if (service == null) {
            Log.e(TAG, "context not set error!");
        } else {
            if (tokenList == null || tokenList.size() == 0) {
                Log.e(TAG, "token list is null!");
            } else {
                // First run (no map or an empty one) builds a fresh map and authenticates every
                // host.
                if (this.connections == null || this.connections.isEmpty()) {
                    this.connections = new HashMap();
                    Iterator it = tokenList.keySet().iterator();
                    String hostName = null;
                    while (it.hasNext()) {
                        hostName = (String) it.next();
                        PushConnection connection = new PushConnection(service, hostName, (JSONArray) tokenList.get(hostName));
                        connections.put(hostName, connection);
                        /** 发送认证 */
                        connection.startAuth();
                    }
                } else {
                    // Merges into the live map: known hosts resume their heartbeat, new hosts get
                    // a connection and authenticate, and hosts absent from tokenList are left as
                    // they are. Example: map {a} with tokenList {a, b} resumes a and creates b.
                    Iterator it = tokenList.keySet().iterator();
                    String hostName = null;
                    while (it.hasNext()) {
                        hostName = (String) it.next();
                        if (connections.containsKey(hostName)) {
                            ((PushConnection) connections.get(hostName)).resumeHeartbeat();
                        } else {
                            PushConnection connection = new PushConnection(service, hostName, (JSONArray) tokenList.get(hostName));
                            connections.put(hostName, connection);
                            /** 发送认证 */
                            connection.startAuth();
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取连接的Map
     */
    public final Map getConnectionMap() {
        // Callers treat null as "no live connections", so an empty map is reported the same as no
        // map.
        if (connections == null || connections.isEmpty()) {
            return null;
        }
        return connections;
    }

    /**
     * 给指定主机的连接发送消息
     */
    public final void sendMessageTo(String hostName, Message2 msg) {
        if (service == null) {
            Log.e(TAG, "context not set error!");
            PushServiceController.start2();
        } else {
            if (this.connections == null || this.connections.isEmpty()) {
                Log.e(TAG, "connectionMap is null!");
                PushServiceController.start2();
            } else {
                // Same as sendMessage, but the host is given directly instead of resolved from a
                // token serial.
                if (connections.containsKey(hostName)) {
                    PushConnection connection = (PushConnection) connections.get(hostName);
                    connection.sendAuth(msg);
                }
            }
        }
    }

    /**
     * 重新连接
     */
    public final void reconnectAll(){
        if(service == null){
            Log.e(TAG, "context not set error!");
        }else{
            Collection<PushConnection> connects = connections.values();
            for(PushConnection con : connects){
                con.resumeHeartbeat();
            }
        }
    }

    /**
     * 停止连接，一般在推送服务停止时调用
     */
    public final void stopAll(){
        if (connections == null || connections.isEmpty()) {
            return;
        }
        // Stops each connection but keeps the map entries, so a later startConnections call takes
        // the resume path for those hosts.
        Collection<PushConnection> values = connections.values();
        for(PushConnection c : values){
            c.stop();
        }
    }
}
