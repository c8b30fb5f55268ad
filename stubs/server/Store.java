/*
 * The stand-in of the shop's HTTP API server: its in-memory store. Entities, the seed load (seed.json) and the
 * rules several areas share (sid check, SMS codes, paging, goods query, item shapes). Requests run under this
 * object's lock; tests read it through StubHelper.store().
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

public class Store {
	public static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
	static final long SMS_VALID = 600;

	public static class Entity { public int id; }
	public static class User extends Entity {
		public String mobile, password, nickname, avatar = "/Uploads/avatar/default.png";
		public int score, signTimes;
		public LocalDate lastSign;
	}
	public static class Category extends Entity {
		public int parent, width, height, sort;
		public String title, icon, tile, use;
	}
	public static class Goods extends Entity {
		public String sn, name, size, keywords, description;
		public int type, integral, cat, brand, typeId, sales;
		public double price, market;
		public long addTime;
		public boolean recommend, standing;
		public List<String> images = new ArrayList<String>();
		public JSONArray manual;
	}
	public static class Banner extends Entity {
		public int channel;
		public String title, image;
		public List<Integer> goods = new ArrayList<Integer>();
	}
	public static class Plan extends Entity {
		public String title, img, summary, symptom, treatment, suggest;
		public List<Integer> goods = new ArrayList<Integer>();
	}
	public static class Promotion extends Entity {
		public String name, img, description;
		public List<Integer> goods = new ArrayList<Integer>();
	}
	public static class Send extends Entity {
		public String name, img, area, address, body;
		public double lat, lng;
		public long start, end;
	}
	public static class News extends Entity {
		public String title, path, description, body;
		public int view;
		public long created;
		public List<Integer> likes = new ArrayList<Integer>();
	}
	public static class Comment extends Entity {
		public int news, uid;
		public String content;
		public long created;
	}
	public static class Pharmacy extends Entity {
		public String name, address, telephone;
		public double lat, lng;
	}
	public static class Coupon extends Entity {
		public int uid, price, lowpayment;
		public long start, end;
		public Integer orderId;
	}
	public static class Address extends Entity {
		public int uid;
		public String realname, cellphone, address;
		public boolean isDefault;
	}
	public static class Favourite {
		public int uid, goods;
		public long time;
	}
	public static class Order extends Entity {
		public String sn, message, realname, cellphone, address, clientTotal, clientScore;
		public int uid, status, type, jifen, couponPrice, serviceRating, deliveryRating;
		public long created, shipAt;
		public JSONArray lines = new JSONArray();
		public double amount, total;
		public Integer couponId, pharmacyId;
		public boolean pickup;
		public Double lat, lng;
	}

	private final Path seedFile;
	private final Random random = new SecureRandom();
	private final Map<String, Integer> seq = new HashMap<String, Integer>();
	public JSONObject settings;
	public int shipDelay;
	public final List<User> users = new ArrayList<User>();
	public final Map<String, Integer> sids = new HashMap<String, Integer>();
	/** mobile -> {code, issue time} */
	public final Map<String, String[]> sms = new HashMap<String, String[]>();
	public final List<Category> categories = new ArrayList<Category>();
	public final Map<Integer, String> brands = new LinkedHashMap<Integer, String>();
	public final Map<Integer, String> types = new LinkedHashMap<Integer, String>();
	public final List<Goods> goods = new ArrayList<Goods>();
	public final List<Banner> banners = new ArrayList<Banner>();
	public final List<Plan> plans = new ArrayList<Plan>();
	public final List<Promotion> promotions = new ArrayList<Promotion>();
	public final List<Send> sends = new ArrayList<Send>();
	public final List<News> news = new ArrayList<News>();
	public final List<Comment> comments = new ArrayList<Comment>();
	public final List<Pharmacy> pharmacies = new ArrayList<Pharmacy>();
	public JSONArray couponTemplates;
	public final List<Coupon> coupons = new ArrayList<Coupon>();
	public final List<Address> addresses = new ArrayList<Address>();
	public final List<Favourite> favourites = new ArrayList<Favourite>();
	public final List<Order> orders = new ArrayList<Order>();
	public final Map<String, Integer> hot = new LinkedHashMap<String, Integer>();
	public final List<JSONObject> feedback = new ArrayList<JSONObject>();
	public final Map<String, Integer> visits = new HashMap<String, Integer>();
	public final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	/** sid -> {query key, time, order id} of the last order create */
	final Map<String, Object[]> lastCreate = new HashMap<String, Object[]>();

	public Store(Path seedFile) throws Exception {
		this.seedFile = seedFile;
		reset();
	}

	/** Reloads the seed: everything stored since is dropped. */
	public synchronized void reset() throws Exception {
		for (Object o : new Object[] { users, sids, sms, categories, brands, types, goods, banners, plans, promotions,
				sends, news, comments, pharmacies, coupons, addresses, favourites, orders, hot, feedback, visits,
				uploads, lastCreate, seq }) {
			if (o instanceof Collection) ((Collection<?>) o).clear(); else ((Map<?, ?>) o).clear();
		}
		load(new JSONObject(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)));
	}

	private void load(JSONObject s) throws JSONException {
		long now = now();
		settings = s.getJSONObject("settings");
		shipDelay = Integer.getInteger("stub.shipDelay", settings.getInt("ship_delay"));
		JSONArray a = s.getJSONArray("categories");
		for (int i = 0; i < a.length(); i++) {
			JSONArray r = a.getJSONArray(i);
			Category top = category(r.getInt(0), 0, r.getString(1), i + 1);
			top.width = r.getInt(2);
			top.height = r.getInt(3);
			JSONArray ch = r.getJSONArray(4);
			for (int k = 0; k < ch.length(); k++) {
				Category c = category(top.id * 10 + k + 1, top.id, ch.getString(k), k + 1);
				c.width = 300;
				c.height = 200 + 40 * ((c.id * 7) % 6);
				c.use = s.getJSONObject("uses").optString(String.valueOf(c.id), "");
			}
		}
		a = s.getJSONArray("brands");
		for (int i = 0; i < a.length(); i++) brands.put(i + 1, a.getString(i));
		a = s.getJSONArray("types");
		for (int i = 0; i < a.length(); i++) types.put(i + 1, a.getString(i));
		a = s.getJSONArray("goods");
		for (int i = 0; i < a.length(); i++) {
			JSONArray r = a.getJSONArray(i);
			Goods g = new Goods();
			g.id = next("goods");
			g.sn = String.format(Locale.ROOT, "69%011d", 20000000000L + g.id * 7919L);
			g.name = r.getString(0);
			g.cat = r.getInt(1);
			g.brand = r.getInt(2);
			g.typeId = r.getInt(3);
			if (r.get(4) instanceof String) {
				g.price = Double.parseDouble(r.getString(4));
				g.market = Math.round(g.price * 12.5) / 10.0;
				g.integral = (int) Math.floor(g.price * 10);
			} else {
				g.type = 1;
				g.integral = r.getInt(4);
				g.market = g.integral / 100.0;
			}
			g.size = r.getString(5);
			g.sales = r.getInt(6);
			g.recommend = r.getString(7).contains("r");
			g.standing = r.getString(7).contains("s");
			g.keywords = r.optString(8, "");
			g.addTime = now - 86400L * ((g.id * 37) % 90);
			for (int k = 0; k <= g.id % 3; k++) g.images.add("/Uploads/goods/" + g.id + "_" + (k + 1) + ".jpg");
			Category c = byId(categories, g.cat);
			g.description = g.name + "，规格" + g.size + "。" + c.use;
			g.manual = new JSONArray().put(new JSONArray().put("【药品名称】").put(g.name))
					.put(new JSONArray().put("【规格】").put(g.size))
					.put(new JSONArray().put("【适应症】").put(c.use))
					.put(new JSONArray().put("【用法用量】").put(types.get(g.typeId).equals("器械") ? "请按说明书使用。"
							: "口服或外用，按说明书或遵医嘱使用。"))
					.put(new JSONArray().put("【注意事项】").put("请放在儿童不能接触的地方；过敏者禁用。"))
					.put(new JSONArray().put("【生产企业】").put(brands.get(g.brand)));
			goods.add(g);
		}
		a = s.getJSONArray("banners");
		for (int i = 0; i < a.length(); i++) {
			JSONArray r = a.getJSONArray(i);
			Banner b = new Banner();
			b.id = next("banner");
			b.channel = r.getInt(0);
			b.title = r.getString(1);
			b.image = "/Uploads/banner/" + b.id + ".jpg";
			ints(r.getJSONArray(2), b.goods);
			banners.add(b);
		}
		a = s.getJSONArray("plans");
		for (int i = 0; i < a.length(); i++) {
			JSONArray r = a.getJSONArray(i);
			Plan p = new Plan();
			p.id = next("plan");
			p.title = r.getString(0);
			p.img = img("/Uploads/treatment/" + p.id + ".jpg");
			p.summary = r.getString(1);
			p.symptom = r.getString(2);
			p.treatment = "治疗方案：" + r.getString(3);
			p.suggest = r.getString(4);
			ints(r.getJSONArray(5), p.goods);
			plans.add(p);
		}
		a = s.getJSONArray("promotions");
		for (int i = 0; i < a.length(); i++) {
			JSONArray r = a.getJSONArray(i);
			Promotion p = new Promotion();
			p.id = next("promotion");
			p.name = r.getString(0);
			p.img = img("/Uploads/activity/" + p.id + ".jpg");
			p.description = r.getString(1);
			ints(r.getJSONArray(2), p.goods);
			promotions.add(p);
		}
		a = s.getJSONArray("sends");
		for (int i = 0; i < a.length(); i++) {
			JSONArray r = a.getJSONArray(i);
			Send e = new Send();
			e.id = next("send");
			e.name = r.getString(0);
			e.img = img("/Uploads/send/" + e.id + ".jpg");
			e.area = r.getString(1);
			e.address = r.getString(2);
			e.lat = r.getDouble(3);
			e.lng = r.getDouble(4);
			e.start = now + 86400L * r.getInt(5);
			e.end = now + 86400L * r.getInt(6);
			e.body = r.getString(7);
			sends.add(e);
		}
		a = s.getJSONArray("pharmacies");
		for (int i = 0; i < a.length(); i++) {
			JSONArray r = a.getJSONArray(i);
			Pharmacy p = new Pharmacy();
			p.id = next("pharmacy");
			p.name = r.getString(0);
			p.address = r.getString(1);
			p.telephone = r.getString(2);
			p.lat = r.getDouble(3);
			p.lng = r.getDouble(4);
			pharmacies.add(p);
		}
		couponTemplates = s.getJSONArray("coupon_templates");
		a = s.getJSONArray("users");
		for (int i = 0; i < a.length(); i++) {
			JSONArray r = a.getJSONArray(i);
			User u = addUser(r.getString(0), r.getString(1), r.getInt(3));
			u.nickname = r.getString(2);
		}
		a = s.getJSONArray("news");
		for (int i = 0; i < a.length(); i++) {
			JSONArray r = a.getJSONArray(i);
			News n = new News();
			n.id = next("news");
			n.title = r.getString(0);
			n.path = "/Uploads/news/" + n.id + ".jpg";
			n.description = r.getString(1);
			n.body = r.getString(2);
			n.view = r.getInt(3);
			n.created = now - 3600L * r.getInt(4);
			news.add(n);
			JSONArray cs = r.getJSONArray(5);
			for (int k = 0; k < cs.length(); k++) {
				JSONArray c = cs.getJSONArray(k);
				addComment(n.id, users.get(c.getInt(0)).id, c.getString(1), now - 3600L * c.getInt(2));
			}
		}
		a = s.getJSONArray("hot");
		for (int i = 0; i < a.length(); i++) hot.put(a.getJSONArray(i).getString(0), a.getJSONArray(i).getInt(1));
		JSONObject d = s.getJSONObject("demo");
		User demo = users.get(0);
		demo.signTimes = d.getInt("sign_times");
		demo.lastSign = today().plusDays(d.getInt("last_sign"));
		a = d.getJSONArray("addresses");
		for (int i = 0; i < a.length(); i++) {
			JSONArray r = a.getJSONArray(i);
			Address ad = addAddress(demo.id, r.getString(0), r.getString(1), r.getString(2));
			ad.isDefault = r.getInt(3) == 1;
		}
		a = d.getJSONArray("favourites");
		for (int i = 0; i < a.length(); i++) addFavourite(demo.id, a.getInt(i), now - 3600L * (a.length() - i));
		a = d.getJSONArray("orders");
		for (int i = 0; i < a.length(); i++) {
			JSONArray r = a.getJSONArray(i);
			Order o = new Order();
			o.uid = demo.id;
			o.type = 1;
			o.status = r.getInt(0);
			JSONArray ls = r.getJSONArray(1);
			for (int k = 0; k < ls.length(); k++) {
				Goods g = byId(goods, ls.getJSONArray(k).getInt(0));
				int num = ls.getJSONArray(k).getInt(1);
				o.lines.put(line(g, num));
				o.amount += g.price * num;
			}
			o.total = o.amount;
			o.created = now - 86400L * r.getInt(2) - 600;
			o.pharmacyId = r.getInt(3) > 0 ? pharmacies.get(r.getInt(3) - 1).id : pharmacies.get(0).id;
			o.pickup = r.getInt(3) > 0;
			o.message = r.getString(4);
			Address ad = defaultAddress(demo.id);
			o.realname = ad.realname;
			o.cellphone = ad.cellphone;
			o.address = ad.address;
			if (o.status == 4) o.serviceRating = o.deliveryRating = 5;
			addOrder(o);
		}
	}

	private Category category(int id, int parent, String title, int sort) {
		Category c = new Category();
		c.id = id;
		c.parent = parent;
		c.title = title;
		c.sort = sort;
		c.icon = "/Uploads/category/icon_" + id + ".png";
		c.tile = "/Uploads/category/tile_" + id + ".jpg";
		categories.add(c);
		seq.put("category", Math.max(id, seq.containsKey("category") ? seq.get("category") : 0));
		return c;
	}

	private static void ints(JSONArray a, List<Integer> to) throws JSONException {
		for (int i = 0; i < a.length(); i++) to.add(a.getInt(i));
	}

	// ---- ids, time, lookups

	synchronized int next(String kind) {
		int n = (seq.containsKey(kind) ? seq.get(kind) : 0) + 1;
		seq.put(kind, n);
		return n;
	}

	public static long now() {
		return System.currentTimeMillis() / 1000;
	}

	public static LocalDate today() {
		return LocalDate.now(ZONE);
	}

	public static LocalDate date(long seconds) {
		return Instant.ofEpochSecond(seconds).atZone(ZONE).toLocalDate();
	}

	public static <T extends Entity> T byId(List<T> list, int id) {
		for (T t : list) if (t.id == id) return t;
		return null;
	}

	public static <T> List<T> filter(Collection<T> list, Predicate<T> p) {
		List<T> r = new ArrayList<T>();
		for (T t : list) if (p.test(t)) r.add(t);
		return r;
	}

	public synchronized User userByMobile(String mobile) {
		for (User u : users) if (u.mobile.equals(mobile)) return u;
		return null;
	}

	public synchronized List<Order> ordersOf(int uid) {
		return filter(orders, o -> o.uid == uid);
	}

	public String img(String path) {
		return settings.optString("image_base") + path;
	}

	public double pointsPerYuan() {
		return settings.optInt("points_per_yuan", 100);
	}

	// ---- rules shared by the areas

	static final class Refusal extends RuntimeException {
		final String code;

		Refusal(String code, String info) {
			super(info);
			this.code = code;
		}
	}

	static Refusal fail(String info) {
		return new Refusal("300", info);
	}

	static Refusal notFound(String info) {
		return new Refusal("404", info);
	}

	/** [user]: the user whose uid the sid was issued to, else code 401. */
	User user(Params p) {
		User u = userOrNull(p);
		if (u == null) throw new Refusal("401", "请先登录");
		return u;
	}

	/** [user?]: the signed-in user or null. */
	User userOrNull(Params p) {
		Integer uid = sids.get(p.str("sid"));
		return uid != null && uid == p.num("uid", -1) ? byId(users, uid) : null;
	}

	static boolean isMobile(String m) {
		return m.matches("1\\d{10}");
	}

	User addUser(String mobile, String password, int score) throws JSONException {
		User u = new User();
		u.id = next("user");
		u.mobile = mobile;
		u.password = password;
		u.nickname = "用户" + mobile.substring(mobile.length() - 4);
		u.score = score;
		users.add(u);
		long now = now();
		for (int i = 0; i < couponTemplates.length(); i++) {
			JSONArray t = couponTemplates.getJSONArray(i);
			Coupon c = new Coupon();
			c.id = next("coupon");
			c.uid = u.id;
			c.price = t.getInt(0);
			c.lowpayment = t.getInt(1);
			c.start = now;
			c.end = now + 86400L * t.getInt(2);
			coupons.add(c);
		}
		return u;
	}

	String issueSid(User u) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < 32; i++) b.append(Integer.toHexString(random.nextInt(16)));
		sids.put(b.toString(), u.id);
		return b.toString();
	}

	String issueCode(String mobile) {
		String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
		sms.put(mobile, new String[] { code, String.valueOf(now()) });
		System.out.println("[stub] sms code for " + mobile + ": " + code);
		return code;
	}

	/** This code was issued to this mobile in the last 10 minutes. */
	boolean codeIssued(String mobile, String code) {
		String[] c = sms.get(mobile);
		return c != null && c[0].equals(code) && now() - Long.parseLong(c[1]) <= SMS_VALID;
	}

	Address addAddress(int uid, String realname, String cellphone, String address) {
		Address a = new Address();
		a.id = next("address");
		a.uid = uid;
		a.realname = realname;
		a.cellphone = cellphone;
		a.address = address;
		a.isDefault = defaultAddress(uid) == null;
		addresses.add(a);
		return a;
	}

	Address defaultAddress(int uid) {
		for (Address a : addresses) if (a.uid == uid && a.isDefault) return a;
		return null;
	}

	void addFavourite(int uid, int goodsId, long time) {
		for (Favourite f : favourites) if (f.uid == uid && f.goods == goodsId) return;
		Favourite f = new Favourite();
		f.uid = uid;
		f.goods = goodsId;
		f.time = time;
		favourites.add(f);
	}

	Comment addComment(int newsId, int uid, String content, long time) {
		Comment c = new Comment();
		c.id = next("comment");
		c.news = newsId;
		c.uid = uid;
		c.content = content;
		c.created = time;
		comments.add(c);
		return c;
	}

	void addOrder(Order o) {
		o.id = next("order");
		o.sn = java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
				.format(Instant.ofEpochSecond(o.created).atZone(ZONE)) + o.id;
		o.shipAt = shipDelay > 0 ? o.created + shipDelay : Long.MAX_VALUE;
		orders.add(o);
	}

	/** Orders in status 1 whose ship delay has passed move to 2 (called whenever orders are read). */
	void shipDue() {
		long now = now();
		for (Order o : orders) if (o.status == 1 && o.shipAt <= now) o.status = 2;
	}

	/** Page p of size num (1.5): page below 1 is 1, num below 1 is 8 and above 100 is 100. */
	static <T> List<T> page(List<T> all, int page, int num) {
		page = Math.max(page, 1);
		num = num < 1 ? 8 : Math.min(num, 100);
		long from = (long) (page - 1) * num;
		if (from >= all.size()) return new ArrayList<T>();
		return new ArrayList<T>(all.subList((int) from, (int) Math.min(all.size(), from + num)));
	}

	static <T> List<T> page(List<T> all, Params p) {
		return page(all, p.num("page", 1), p.num("num", 8));
	}

	List<Integer> tree(int catId) {
		List<Integer> ids = new ArrayList<Integer>();
		ids.add(catId);
		for (Category c : categories) if (c.parent == catId) ids.add(c.id);
		return ids;
	}

	double priceKey(Goods g) {
		return g.type == 1 ? g.integral / pointsPerYuan() : g.price;
	}

	boolean matches(Goods g, String name) {
		if (name.isEmpty()) return true;
		String n = name.toLowerCase(Locale.ROOT);
		Category c = byId(categories, g.cat);
		Category top = c == null ? null : byId(categories, c.parent);
		for (String s : new String[] { g.name, brands.get(g.brand), types.get(g.typeId), g.keywords,
				c == null ? null : c.title, top == null ? null : top.title })
			if (s != null && s.toLowerCase(Locale.ROOT).contains(n)) return true;
		return false;
	}

	/**
	 * The goods query: name match, type/brand filters, then the sort by screen (1 price up, 2 price down,
	 * 3 best sellers first, newest among equals; else by id).
	 */
	List<Goods> query(Collection<Goods> scope, String name, String type, String brand, int screen) {
		List<Goods> r = new ArrayList<Goods>();
		for (Goods g : scope)
			if (matches(g, name) && (type.isEmpty() || type.equals(String.valueOf(g.typeId)))
					&& (brand.isEmpty() || brand.equals(String.valueOf(g.brand)))) r.add(g);
		Comparator<Goods> byId = Comparator.comparingInt(g -> g.id);
		if (screen == 1) r.sort(Comparator.comparingDouble((Goods g) -> priceKey(g)).thenComparing(byId));
		else if (screen == 2) r.sort(Comparator.comparingDouble((Goods g) -> -priceKey(g)).thenComparing(byId));
		else if (screen == 3) r.sort(Comparator.comparingInt((Goods g) -> -g.sales).thenComparingLong(g -> -g.addTime));
		else r.sort(byId);
		return r;
	}

	List<Goods> bySales(Collection<Goods> scope) {
		List<Goods> r = new ArrayList<Goods>(scope);
		r.sort(Comparator.comparingInt((Goods g) -> -g.sales).thenComparingInt(g -> g.id));
		return r;
	}

	List<Goods> goodsOf(List<Integer> ids) {
		List<Goods> r = new ArrayList<Goods>();
		for (int id : ids) {
			Goods g = byId(goods, id);
			if (g != null) r.add(g);
		}
		return r;
	}

	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double r = Math.toRadians(lat2 - lat1) / 2, s = Math.toRadians(lng2 - lng1) / 2;
		double h = Math.sin(r) * Math.sin(r)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(s) * Math.sin(s);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	/** Pharmacies by distance from lat/lng (nearest first). */
	List<Pharmacy> nearest(double lat, double lng) {
		List<Pharmacy> r = new ArrayList<Pharmacy>(pharmacies);
		r.sort(Comparator.comparingDouble(p -> distance(lat, lng, p.lat, p.lng)));
		return r;
	}

	/** Pharmacies within 10 km of lat/lng, at least 3, nearest first. */
	List<Pharmacy> near(double lat, double lng) {
		List<Pharmacy> r = new ArrayList<Pharmacy>();
		for (Pharmacy p : nearest(lat, lng))
			if ((int) distance(lat, lng, p.lat, p.lng) <= 10000 || r.size() < 3) r.add(p);
		return r;
	}

	// ---- item shapes

	static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	/** A JSON object from key/value pairs; null values are left out. */
	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return o;
	}

	static JSONObject list(Collection<?> items) {
		return obj("list", new JSONArray(items));
	}

	/** Shape G. */
	JSONObject g(Goods g) {
		return obj("id", g.id, "goods_name", g.name, "goods_title", g.name, "goods_thumb", g.images.get(0),
				"shop_price", money(g.price), "market_price", money(g.market), "integral", g.integral,
				"goods_type", g.type, "size", g.size);
	}

	List<JSONObject> gs(Collection<Goods> list) {
		List<JSONObject> r = new ArrayList<JSONObject>();
		for (Goods g : list) r.add(g(g));
		return r;
	}

	/** Shape B. */
	static JSONObject b(Banner b) {
		return obj("id", b.id, "title", b.title, "imageurl", b.image, "setting", obj("images", obj("imageurl", b.image)),
				"setting2", obj("images", obj("imageurl", b.image)));
	}

	/** Shape T. */
	static JSONObject t(Category c) {
		return obj("id", c.id, "title", c.title, "path", c.tile, "width", c.width, "height", c.height);
	}

	/** An order line: a goods snapshot and its quantity. */
	static JSONObject line(Goods g, int num) {
		return obj("id", g.id, "goods_name", g.name, "goods_thumb", g.images.get(0), "goods_type", g.type,
				"price", money(g.price), "integral", g.integral, "size", g.size, "num", num);
	}

	static JSONObject address(Address a) {
		return obj("id", a.id, "realname", a.realname, "cellphone", a.cellphone, "address", a.address, "status",
				a.isDefault ? 1 : 0);
	}

	static JSONObject pharmacy(Pharmacy p) {
		return obj("id", p.id, "name", p.name, "address", p.address, "telephone", p.telephone, "lat", p.lat,
				"lng", p.lng);
	}

	static <T> List<T> reversed(List<T> l) {
		List<T> r = new ArrayList<T>(l);
		Collections.reverse(r);
		return r;
	}
}
