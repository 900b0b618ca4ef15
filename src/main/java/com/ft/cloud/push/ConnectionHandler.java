/*
 * Turns messages from a connection's tasks into connection lifecycle steps on the handler's
 * thread.
 */
package com.ft.cloud.push;

import android.os.Handler;
import android.os.Message;

final class ConnectionHandler extends Handler {
    private PushConnection connection;

    ConnectionHandler(PushConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Sent by HeartbeatTask when a write fails.
            case 0:
                ConnectionManager.getInstance().removeConnection(connection);
                break;
            case 1:
                // A stopped connection or a missing network drops the connection instead of
                // retrying.
                if (connection.stopped
                        || !connection.service.isNetworkAvailable()) {
                    ConnectionManager.getInstance().removeConnection(connection);
                } else {
                    connection.retry();
                }
                break;
        }
    }
}
