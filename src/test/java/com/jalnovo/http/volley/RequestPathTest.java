/*
 * Sends requests through RequestInterface and records what reaches a RequestCallBack: the reply on
 * success, the error on failure. onError also runs VolleyErrorUtil, so its toast can be checked.
 * One test checks a verification-code reply from the stub server. The other points the app at a
 * port with nothing listening and checks the network toast.
 */
package com.jalnovo.http.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.android.volley.VolleyError;
import com.jalnovo.StubHelper;
import com.jalnovo.entity.ResultItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** The app's request path: RequestInterface/VolleyRequest → shop server → BeanUtils → the callback. */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Each request sets one of reply and error, and the awaits wait for either.
	 */
	private ResultItem reply;
	private VolleyError error;

	private final RequestCallBack<ResultItem> callback = new RequestCallBack<ResultItem>() {
		@Override
		public void onScuess(int what, ResultItem MBeans) {
			reply = MBeans;
		}

		@Override
		public void onError(int what, VolleyError e) {
			VolleyErrorUtil.ErrorUtile(context, e);
			error = e;
		}
	};

	@Test
	public void replyReachesTheCallback() throws Exception {
		StubHelper.start();
		RequestInterface.getCode(1, "13800138000", context, callback);
		// Waits for either outcome, so a failure shows up at the assertion below instead of after
		// the full wait.
		StubHelper.await(() -> reply != null || error != null);
		assertEquals("200", reply.getString("code"));
		assertEquals("验证码已发送", reply.getString("info"));
		// The store is read under its lock because the server thread writes to it.
		synchronized (StubHelper.store()) {
			// the server checks the code itself and hands it to no client
			assertFalse(reply.getString("data").contains(StubHelper.store().sms.get("13800138000")[0]));
		}
	}

	@Test
	public void noServerShowsTheNetworkToast() throws Exception {
		int closed;
		// Binding port 0 gets a free port. Closing the socket leaves nothing listening there, so
		// the request cannot connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		StubHelper.proxy(closed);
		RequestInterface.Home_main_banner(2, context, callback);
		StubHelper.await(() -> reply != null || error != null);
		// VolleyErrorUtil turns the failed connection into this toast.
		assertEquals("没有连接到网络", ShadowToast.getTextOfLatestToast());
	}
}
