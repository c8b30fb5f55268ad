/*
 * The stand-in of the shop's HTTP API server: routing by path (the host is ignored, proxy-form and
 * origin-form alike), the JSON envelope, web pages, images and the /stub/ control paths.
 * Run on its own: java -cp <classes>:<android-all jar> stubserver.StubServer  (-Dstub.port=8089
 * -Dstub.seed=stubs/server/seed.json -Dstub.shipDelay=0), then point the app's HTTP proxy at it.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

	/** A JSON endpoint: the reply's data, info and code (Reply), or a Store.Refusal thrown. */
	interface Endpoint {
		Reply handle(Params p) throws Exception;
	}

	/** A web page: its HTML, or null for 404. */
	interface Page {
		String handle(Params p) throws Exception;
	}

	static final class Reply {
		final String code, info;
		final Object data;

		Reply(String code, String info, Object data) {
			this.code = code;
			this.info = info;
			this.data = data;
		}
	}

	static Reply ok(Object data) {
		return new Reply("200", "获取成功", data);
	}

	static Reply ok(String info, Object data) {
		return new Reply("200", info, data);
	}

	private final Store store;
	private final Map<String, Endpoint> api = new HashMap<String, Endpoint>();
	private final Map<String, Page> pages = new HashMap<String, Page>();
	private final HttpServer http;
	private final ExecutorService pool;

	private StubServer(int port, Path seed) throws Exception {
		store = new Store(seed);
		AccountApi.routes(api, pages, store);
		CatalogueApi.routes(api, pages, store);
		FindApi.routes(api, pages, store);
		OrderApi.routes(api, store);
		MineApi.routes(api, store);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		pool = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::serve);
		http.start();
		System.out.println("[stub] shop API server on 127.0.0.1:" + port() + " (seed " + seed + ")");
	}

	/** Starts the server on 127.0.0.1; port 0 takes a free port (see port()). */
	public static StubServer start(int port, Path seed) throws Exception {
		return new StubServer(port, seed);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public Store store() {
		return store;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		start(Integer.getInteger("stub.port", 8089), Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")));
	}

	private void serve(HttpExchange ex) throws IOException {
		long t0 = System.nanoTime();
		int status = 500;
		String note = "";
		try {
			Params p = new Params(ex);
			String key = p.path.toLowerCase(Locale.ROOT);
			if (key.length() > 1 && key.endsWith("/")) key = key.substring(0, key.length() - 1);
			Endpoint e = api.get(key);
			Page page = pages.get(key);
			if (key.startsWith("/stub/")) {
				Reply r = control(key, p);
				note = r.code;
				status = send(ex, 200, "application/json; charset=utf-8", envelope(r), "no-store");
			} else if (e != null) {
				Reply r;
				synchronized (store) {
					try {
						r = e.handle(p);
					} catch (Store.Refusal f) {
						r = new Reply(f.code, f.getMessage(), new JSONObject());
					}
				}
				note = "code=" + r.code + (r.code.equals("200") ? "" : " " + r.info);
				status = send(ex, 200, "application/json; charset=utf-8", envelope(r), "no-store");
			} else if (page != null) {
				String html;
				synchronized (store) {
					html = page.handle(p);
				}
				status = html == null ? send(ex, 404, "text/html; charset=utf-8", "<h1>404</h1>".getBytes(StandardCharsets.UTF_8), "no-store")
						: send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), "no-store");
			} else if (key.startsWith("/uploads/") && p.method.equals("GET")) {
				byte[] up;
				synchronized (store) {
					up = store.uploads.get(p.path);
				}
				status = up != null ? send(ex, 200, "image/jpeg", up, "max-age=86400")
						: send(ex, 200, "image/png", Pages.placeholder(p.path), "max-age=86400");
			} else {
				status = send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8), "no-store");
			}
		} catch (Exception fault) {
			note = fault.toString();
			fault.printStackTrace();
			try {
				status = send(ex, 500, "text/plain; charset=utf-8", "server fault".getBytes(StandardCharsets.UTF_8), "no-store");
			} catch (IOException late) {
				// the reply had begun; the client sees a broken answer
			}
		} finally {
			ex.close();
			System.out.println(String.format(Locale.ROOT, "[stub] %s %s%s%s -> %d %s (%d ms)", ex.getRequestMethod(),
					ex.getRequestURI().getHost() == null ? "" : ex.getRequestURI().getHost(), ex.getRequestURI().getRawPath(),
					ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery(), status, note,
					(System.nanoTime() - t0) / 1000000));
		}
	}

	/** The control paths (tests and manual trials only). */
	private Reply control(String key, Params p) throws Exception {
		synchronized (store) {
			if (key.equals("/stub/reset")) {
				store.reset();
				return ok("已重置", new JSONObject());
			} else if (key.equals("/stub/sms")) {
				String[] c = store.sms.get(p.str("mobile"));
				return c == null ? new Reply("404", "没有验证码", new JSONObject()) : ok(c[0]);
			} else if (key.equals("/stub/order/ship")) {
				Store.Order o = Store.byId(store.orders, p.num("id", 0));
				if (o == null || o.status != 1) return new Reply("300", "订单当前状态不能发货", new JSONObject());
				o.status = 2;
				return ok("已发货", new JSONObject());
			}
			return new Reply("404", "内容不存在", new JSONObject());
		}
	}

	private static byte[] envelope(Reply r) throws JSONException {
		JSONObject o = new JSONObject();
		o.put("code", r.code);
		o.put("info", r.info);
		o.put("data", r.data == null ? new JSONObject() : r.data);
		return o.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static int send(HttpExchange ex, int status, String type, byte[] body, String cache) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Cache-Control", cache);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
		return status;
	}
}
