/*
 * The stand-in of the shop's HTTP API server: the request's parameters. The GET query; a form POST's body
 * merged over it; the multipart avatar upload (text fields as parameters, file parts as bytes).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Params {
	final String method, host, path, query;
	final Map<String, String> values = new HashMap<String, String>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();

	Params(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		method = ex.getRequestMethod();
		String h = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
		host = h == null ? "" : h.replaceFirst(":\\d+$", "");
		path = uri.getRawPath() == null ? "/" : uri.getRawPath();
		query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
		form(query);
		byte[] body = read(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (body.length == 0 || type == null) return;
		Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		if (type.toLowerCase().startsWith("multipart/form-data") && m.find()) multipart(body, m.group(1));
		else if (type.toLowerCase().startsWith("application/x-www-form-urlencoded"))
			form(new String(body, StandardCharsets.ISO_8859_1));
	}

	private void form(String s) throws UnsupportedEncodingException {
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				values.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (IllegalArgumentException bad) {
				values.put(k, v);
			}
		}
	}

	/** Parts as ISO-8859-1 text (byte for byte); text fields decoded as UTF-8. */
	private void multipart(byte[] body, String boundary) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) continue;
			String head = part.substring(0, split);
			String data = part.substring(split + 4);
			if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			if (!name.find()) continue;
			byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
			if (head.contains("filename=")) files.put(name.group(1), bytes);
			else values.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
		return out.toByteArray();
	}

	/** The value, "" when absent. */
	String str(String k) {
		String v = values.get(k);
		return v == null ? "" : v;
	}

	boolean has(String k) {
		return !str(k).isEmpty();
	}

	/** A number, leniently (the integer part of a decimal); bad or absent gives def. */
	int num(String k, int def) {
		try {
			return (int) Double.parseDouble(str(k).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** A coordinate; null when empty, unparseable or 0 (no fix). */
	Double coord(String k) {
		try {
			double d = Double.parseDouble(str(k).trim());
			return d == 0 || Double.isNaN(d) ? null : d;
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
