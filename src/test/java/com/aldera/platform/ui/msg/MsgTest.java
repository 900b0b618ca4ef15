package com.aldera.platform.ui.msg;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.aldera.platform.R;
import com.ft.cloud.push.PushService;
import com.ft.cloud.push.ReceiveTask;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class MsgTest {

	/** A messenger push read off the push socket shows in the message list. */
	@Test
	public void receivedMessageShowsInTheList() throws Exception {
		PushService service = Robolectric.buildService(PushService.class).get();
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName(StandIn.IP))) {
			Socket client = new Socket(StandIn.IP, server.getLocalPort());
			try (Socket push = server.accept()) {
				String data = new JSONObject().put("pushtype", 11).put("compname", "示例商户").put("title", "今晚系统维护").toString();
				push.getOutputStream().write(new JSONObject().put("data", data).put("mac", "").toString().getBytes("utf-8"));
			}
			new ReceiveTask(new Handler(Looper.getMainLooper()), service, client).run();
		}

		MsgActivity msgs = Robolectric.buildActivity(MsgActivity.class).setup().get();
		ListView list = msgs.findViewById(R.id.credit_listview);
		TextView content = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.msg_content);
		assertEquals("今晚系统维护", content.getText().toString());
	}
}
