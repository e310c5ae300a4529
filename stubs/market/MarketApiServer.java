/*
 * Replacement for the vendor's market API (gc.vendor.example, service.example, recommend.example),
 * which can't be reached here: a small HTTP server on this machine that answers from a catalog
 * file (see catalog.json beside it). Point the app at it with -Deasyframework.server=http://127.0.0.1:<port>.
 *   GET  /api/topics/{topic}/items/?page_size=n  {"count": apps in the topic, "results": the first n (20)}
 *   GET  /api/v2/packages/{id}/                  that app, or 404
 *   GET  /api/v2/recommends/                     the catalog's recommendations
 *   POST /api/events/                            keeps and prints the statistics event; 201
 */
package market;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The constructor loads the catalog and starts serving at once. handle routes each request by
 * method and path, and withUrl gives each returned app a url pointing back at this server, so
 * follow-up package requests also land here.
 */
public class MarketApiServer {
	private static final Pattern TOPIC = Pattern.compile("/api/topics/([^/]+)/items/");
	private static final Pattern PACKAGE = Pattern.compile("/api/v2/packages/([^/]+)/");
	private static final Pattern PAGE_SIZE = Pattern.compile("(?:^|&)page_size=(\\d+)");

	/** One statistics event as it arrived. */
	public static class Event {
		public final String body;
		public final String clientEvent;

		Event(String body, String clientEvent) {
			this.body = body;
			this.clientEvent = clientEvent;
		}
	}

	public final List<Event> events = new CopyOnWriteArrayList<Event>();
	private final JsonObject catalog;
	private final HttpServer server;

	public MarketApiServer(int port, String catalogFile) throws IOException {
		catalog = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(catalogFile)), StandardCharsets.UTF_8),
				JsonObject.class);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getQuery();
		Matcher topic = TOPIC.matcher(path);
		Matcher pkg = PACKAGE.matcher(path);
		if (exchange.getRequestMethod().equals("POST") && path.equals("/api/events/")) {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			events.add(new Event(body, exchange.getRequestHeaders().getFirst("X-Client-Event")));
			System.out.println("market: event " + body);
			answer(exchange, 201, "{}");
		} else if (topic.matches()) {
			Matcher size = PAGE_SIZE.matcher(query == null ? "" : query);
			// The page size defaults to 20, but count still counts every matching app: with 25
			// matches and page_size=10, the answer has count 25 and 10 results.
			int pageSize = size.find() ? Integer.parseInt(size.group(1)) : 20;
			JsonArray results = new JsonArray();
			int count = 0;
			for (JsonElement app : catalog.getAsJsonArray("apps")) {
				if (app.getAsJsonObject().getAsJsonArray("topics").contains(new JsonPrimitive(topic.group(1)))) {
					if (count++ < pageSize) {
						results.add(withUrl(exchange, app.getAsJsonObject()));
					}
				}
			}
			JsonObject list = new JsonObject();
			list.addProperty("count", count);
			list.add("results", results);
			answer(exchange, 200, list.toString());
		} else if (pkg.matches()) {
			for (JsonElement app : catalog.getAsJsonArray("apps")) {
				if (app.getAsJsonObject().get("id").getAsString().equals(pkg.group(1))) {
					answer(exchange, 200, withUrl(exchange, app.getAsJsonObject()).toString());
					return;
				}
			}
			answer(exchange, 404, "{}");
		} else if (path.equals("/api/v2/recommends/")) {
			answer(exchange, 200, catalog.getAsJsonArray("recommends").toString());
		} else {
			answer(exchange, 404, "{}");
		}
	}

	private static JsonObject withUrl(HttpExchange exchange, JsonObject app) {
		JsonObject copy = app.deepCopy();
		copy.addProperty("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/api/v2/packages/"
				+ app.get("id").getAsString() + "/");
		return copy;
	}

	private static void answer(HttpExchange exchange, int code, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
