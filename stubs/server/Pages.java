/*
 * The stand-in of the shop's HTTP API server: its small web pages (help, contact, goods, instructions, news,
 * send activity) and the placeholder PNG served for any image path that holds no upload.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import stubserver.Store.Goods;
import stubserver.Store.News;
import stubserver.Store.Pharmacy;
import stubserver.Store.Send;

final class Pages {
	private static final Map<String, byte[]> PNGS = new ConcurrentHashMap<String, byte[]>();
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

	static String help(Store s) throws JSONException {
		int ppy = s.settings.getInt("points_per_yuan");
		return page("使用帮助", "<h2>下单</h2><p>把商品加入购物车，确认订单时可选择到店自提或送货上门。</p>"
				+ "<h2>积分</h2><p>" + ppy + "积分可抵扣1元；积分商品只能用积分兑换。</p>"
				+ "<h2>签到</h2><p>每天签到一次，连续签到每天多得5积分，最多每天30积分。</p>"
				+ "<h2>优惠券</h2><p>订单金额满足使用条件时可使用优惠券，每单限用一张。</p>"
				+ "<h2>评价</h2><p>确认收货后评价订单，可获得" + s.settings.getInt("comment_score") + "积分。</p>");
	}

	static String contact(Store s) throws JSONException {
		StringBuilder b = new StringBuilder("<p>客服电话：<a href=\"tel:").append(esc(s.settings.getString("service_phone")))
				.append("\">").append(esc(s.settings.getString("service_phone"))).append("</a></p><p>服务时间：")
				.append(esc(s.settings.getString("hours"))).append("</p><h2>门店</h2><ul>");
		for (Pharmacy p : s.pharmacies)
			b.append("<li>").append(esc(p.name)).append("：").append(esc(p.address)).append(" ").append(esc(p.telephone)).append("</li>");
		return page("问一问", b.append("</ul>").toString());
	}

	static String goods(Store s, Goods g) {
		if (g == null) return null;
		StringBuilder b = new StringBuilder("<p>规格：").append(esc(g.size)).append("</p><p class=\"price\">")
				.append(g.type == 1 ? g.integral + "积分" : "¥" + Store.money(g.price)).append("</p>");
		for (String i : g.images) b.append("<img src=\"").append(esc(i)).append("\">");
		return page(g.name, b.append("<p>").append(esc(g.description)).append("</p>").toString());
	}

	static String manual(Store s, Goods g) throws JSONException {
		if (g == null) return null;
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < g.manual.length(); i++) {
			JSONArray sec = g.manual.getJSONArray(i);
			b.append("<h2>").append(esc(sec.getString(0))).append("</h2><p>").append(esc(sec.getString(1))).append("</p>");
		}
		return page(g.name + " 说明书", b.toString());
	}

	static String news(Store s, News n) {
		return page(n.title, "<p class=\"meta\">" + DAY.format(Store.date(n.created)) + " · 阅读 " + n.view + "</p><img src=\""
				+ esc(n.path) + "\"><p>" + esc(n.body) + "</p>");
	}

	static String send(Store s, Send e) {
		return page(e.name, "<img src=\"" + esc(e.img) + "\"><p class=\"meta\">" + DAY.format(Store.date(e.start)) + " 至 "
				+ DAY.format(Store.date(e.end)) + "</p><p>地点：" + esc(e.area) + " " + esc(e.address) + "</p><p>"
				+ esc(e.body) + "</p>");
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:12px;color:#333}"
				+ "h1{font-size:20px}h2{font-size:16px;color:#2a9d8f}img{max-width:100%}.price{color:#e63946;font-size:18px}"
				+ ".meta{color:#999;font-size:12px}</style></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** A 400×400 PNG in a colour taken from the path's hash, made once per path. */
	static byte[] placeholder(String path) {
		return PNGS.computeIfAbsent(path, k -> {
			BufferedImage img = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			Color c = new Color(0x808080 | (k.hashCode() & 0x7f7f7f));
			g.setColor(c);
			g.fillRect(0, 0, 400, 400);
			g.setColor(c.brighter());
			g.fillRect(100, 100, 200, 200);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ImageIO.write(img, "png", out);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			return out.toByteArray();
		});
	}
}
