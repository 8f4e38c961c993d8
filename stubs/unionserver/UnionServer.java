// Replacement for the union server: version check with downloads, statistics events and order ids,
// over HTTP on a free loopback port. Tests and the launcher run it in-process and point the
// "union.server" setting at url().
package unionserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionServer {

	/** One release of a client on a platform, with the file that its download URL serves (none: no URL). */
	public static class Release {
		final String clientId, platformTag, versionName, forceUpdate, updateDesc;
		final byte[] file;

		public Release(String clientId, String platformTag, String versionName, String forceUpdate,
				String updateDesc, byte[] file) {
			this.clientId = clientId;
			this.platformTag = platformTag;
			this.versionName = versionName;
			this.forceUpdate = forceUpdate;
			this.updateDesc = updateDesc;
			this.file = file;
		}
	}

	/** Each statistics event received, as its name, a space and its decoded query. */
	public final List<String> events = new CopyOnWriteArrayList<String>();
	/** Each order id issued, in order. */
	public final List<String> orders = new CopyOnWriteArrayList<String>();
	/** Whether downloads honour a Range header; a server that doesn't sends the whole file. */
	public volatile boolean ranges = true;

	private final Map<String, Release> releases = new HashMap<String, Release>();
	private final AtomicInteger serial = new AtomicInteger(1000);
	private final HttpServer server;

	private UnionServer(Release... given) throws IOException {
		for (Release release : given) {
			releases.put(release.clientId + "/" + release.platformTag, release);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "union-server");
			t.setDaemon(true);
			return t;
		}));
		server.createContext("/service/version/union", this::version);
		server.createContext("/download/", this::download);
		server.createContext("/service/log/union/", this::event);
		server.createContext("/service/order/union", this::order);
		server.start();
	}

	public static UnionServer start(Release... releases) throws IOException {
		return new UnionServer(releases);
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The release given for client_id and platform_tag, or version "0.0.0.0" with no URL. */
	private void version(HttpExchange exchange) throws IOException {
		Map<String, String> query = query(exchange);
		String key = query.get("client_id") + "/" + query.get("platform_tag");
		Release release = releases.get(key);
		try {
			JSONObject answer = new JSONObject()
					.put("versionName", release == null ? "0.0.0.0" : release.versionName)
					.put("downloadUrl", release == null || release.file == null ? "" : url() + "/download/" + key)
					.put("forceUpdate", release == null ? "0" : release.forceUpdate)
					.put("updateDesc", release == null ? "" : release.updateDesc);
			send(exchange, 200, answer.toString().getBytes("UTF-8"), 0);
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/** The release's file with its length, from the start of a "bytes=N-" range when one is asked and taken. */
	private void download(HttpExchange exchange) throws IOException {
		Release release = releases.get(exchange.getRequestURI().getPath().substring("/download/".length()));
		if (release == null) {
			send(exchange, 404, new byte[0], 0);
			return;
		}
		String range = exchange.getRequestHeaders().getFirst("Range");
		int from = range == null || !ranges ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
		send(exchange, from == 0 ? 200 : 206, release.file, Math.min(from, release.file.length));
	}

	private void event(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/service/log/union/".length());
		String event = name + " " + URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8");
		events.add(event);
		System.out.println("union server event: " + event);
		send(exchange, 200, "ok".getBytes("UTF-8"), 0);
	}

	/** A new order id, "<serial>_<game id>_<platform id>", unique for each request. */
	private void order(HttpExchange exchange) throws IOException {
		Map<String, String> query = query(exchange);
		String orderId = serial.incrementAndGet() + "_" + query.get("game_id") + "_" + query.get("platform_id");
		orders.add(orderId);
		try {
			send(exchange, 200, new JSONObject().put("orderId", orderId).toString().getBytes("UTF-8"), 0);
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static Map<String, String> query(HttpExchange exchange) throws IOException {
		Map<String, String> values = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return values;
	}

	private static void send(HttpExchange exchange, int status, byte[] body, int from) throws IOException {
		exchange.sendResponseHeaders(status, body.length - from == 0 ? -1 : body.length - from);
		OutputStream out = exchange.getResponseBody();
		out.write(body, from, body.length - from);
		out.close();
	}
}
