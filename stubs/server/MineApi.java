/*
 * The stand-in of the shop's HTTP API server: a signed-in user's own data. Favourites, delivery addresses
 * and the outlets near one, coupons, and the daily sign-in.
 */
package stubserver;

import static stubserver.StubServer.ok;
import static stubserver.Store.fail;
import static stubserver.Store.list;
import static stubserver.Store.notFound;
import static stubserver.Store.obj;

import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Store.Address;
import stubserver.Store.Coupon;
import stubserver.Store.Favourite;
import stubserver.Store.Goods;
import stubserver.Store.Pharmacy;
import stubserver.Store.User;

final class MineApi {
	private static final Pattern DISTRICT = Pattern.compile("市(\\p{IsHan}{1,4}?[区县])");
	private static final Pattern POSITION = Pattern.compile("\\s*(-?\\d+(?:\\.\\d+)?)\\s*,\\s*(-?\\d+(?:\\.\\d+)?)\\s*");

	static void routes(Map<String, StubServer.Endpoint> api, Store s) {
		// Favourites
		api.put("/goods/query/goodsfavorite", p -> {
			Goods g = Store.byId(s.goods, p.num("goodid", 0));
			if (g == null) throw notFound("商品不存在");
			if (!p.has("type")) {
				User u = s.userOrNull(p);
				return ok(obj("status", u != null && favourite(s, u.id, g.id) != null ? 1 : 0));
			}
			User u = s.user(p);
			if (p.num("type", 0) == 1) {
				s.addFavourite(u.id, g.id, Store.now());
				return ok("收藏成功", obj("status", 1));
			}
			s.favourites.remove(favourite(s, u.id, g.id));
			return ok("已取消收藏", obj("status", 0));
		});
		api.put("/my/favortable/index", p -> {
			User u = s.user(p);
			List<Favourite> l = Store.filter(s.favourites, f -> f.uid == u.id);
			l.sort(Comparator.comparingLong((Favourite f) -> -f.time).thenComparingInt(f -> -f.goods));
			List<Goods> goods = new ArrayList<Goods>();
			for (Favourite f : Store.page(l, p)) goods.add(Store.byId(s.goods, f.goods));
			return ok(list(s.gs(goods)));
		});
		api.put("/my/favortable/del", p -> {
			User u = s.user(p);
			for (String id : p.str("goodid").split(","))
				if (id.trim().matches("\\d+")) s.favourites.remove(favourite(s, u.id, Integer.parseInt(id.trim())));
			return ok("删除成功", new JSONObject());
		});
		// Addresses
		api.put("/my/transport/index", p -> {
			User u = s.user(p);
			List<Address> l = Store.filter(s.addresses, a -> a.uid == u.id);
			l.sort(Comparator.comparingInt((Address a) -> a.isDefault ? 0 : 1).thenComparingInt(a -> -a.id));
			List<JSONObject> r = new ArrayList<JSONObject>();
			for (Address a : Store.page(l, p)) r.add(Store.address(a));
			return ok(list(r));
		});
		api.put("/my/transport/add", p -> {
			User u = s.user(p);
			checkAddress(p);
			if (Store.filter(s.addresses, a -> a.uid == u.id).size() >= 20) throw fail("收货地址最多20个");
			Address a = s.addAddress(u.id, p.str("realname").trim(), p.str("cellphone").trim(), p.str("address").trim());
			return ok("添加成功", obj("id", a.id));
		});
		api.put("/my/transport/edit", p -> {
			Address a = ownAddress(s, p);
			checkAddress(p);
			a.realname = p.str("realname").trim();
			a.cellphone = p.str("cellphone").trim();
			a.address = p.str("address").trim();
			return ok("修改成功", new JSONObject());
		});
		api.put("/my/transport/del", p -> {
			Address a = ownAddress(s, p);
			s.addresses.remove(a);
			if (a.isDefault) {
				Address newest = null;
				for (Address x : s.addresses) if (x.uid == a.uid && (newest == null || x.id > newest.id)) newest = x;
				if (newest != null) newest.isDefault = true;
			}
			return ok("删除成功", new JSONObject());
		});
		api.put("/my/transport/getinfo", p -> ok(Store.address(ownAddress(s, p))));
		api.put("/my/transport/site", p -> {
			String text = p.str("id");
			Matcher at = POSITION.matcher(text);
			if (at.matches()) {
				List<JSONObject> r = new ArrayList<JSONObject>();
				for (Pharmacy ph : s.near(Double.parseDouble(at.group(1)), Double.parseDouble(at.group(2))))
					r.add(Store.pharmacy(ph));
				return ok(list(r));
			}
			List<JSONObject> near = new ArrayList<JSONObject>(), all = new ArrayList<JSONObject>();
			for (Pharmacy ph : s.pharmacies) {
				Matcher m = DISTRICT.matcher(ph.address);
				if (m.find() && text.contains(m.group(1))) near.add(Store.pharmacy(ph));
				all.add(Store.pharmacy(ph));
			}
			return ok(list(near.isEmpty() ? all : near));
		});
		// Coupons
		api.put("/my/discount/index", p -> {
			User u = s.user(p);
			long now = Store.now();
			List<Coupon> l = Store.filter(s.coupons, c -> c.uid == u.id && c.orderId == null && c.end >= now);
			l.sort(Comparator.comparingInt((Coupon c) -> -c.price).thenComparingInt(c -> c.id));
			List<JSONObject> r = new ArrayList<JSONObject>();
			for (Coupon c : l) r.add(obj("id", c.id, "price", c.price, "lowpayment", c.lowpayment, "time",
					Store.date(c.start) + "至" + Store.date(c.end)));
			return ok(list(r));
		});
		// Sign-in
		api.put("/home/sign/index", p -> ok(sign(s, s.user(p))));
		api.put("/home/sign/set", p -> {
			User u = s.user(p);
			LocalDate today = Store.today();
			if (today.equals(u.lastSign)) throw fail("今天已经签到过了");
			u.signTimes = today.minusDays(1).equals(u.lastSign) ? u.signTimes + 1 : 1;
			u.lastSign = today;
			int gain = Math.min(5 * u.signTimes, 30);
			u.score += gain;
			return ok("签到成功，获得" + gain + "积分", sign(s, u).put("gain", gain));
		});
	}

	/** The sign-in state: status 0 signed today, 1 not yet; the streak (0 once broken); the next gain. */
	private static JSONObject sign(Store s, User u) throws JSONException {
		LocalDate today = Store.today();
		int streak = u.lastSign != null && !u.lastSign.isBefore(today.minusDays(1)) ? u.signTimes : 0;
		return obj("status", today.equals(u.lastSign) ? 0 : 1, "sign_times", streak, "score", u.score, "next",
				Math.min(5 * (streak + 1), 30), "images", s.settings.getString("sign_image"));
	}

	private static Favourite favourite(Store s, int uid, int goodsId) {
		for (Favourite f : s.favourites) if (f.uid == uid && f.goods == goodsId) return f;
		return null;
	}

	private static void checkAddress(Params p) {
		if (p.str("realname").trim().isEmpty() || p.str("cellphone").trim().isEmpty() || p.str("address").trim().isEmpty())
			throw fail("请填写完整的收货信息");
		if (!p.str("cellphone").trim().matches("\\d{11}")) throw fail("手机号格式不正确");
	}

	private static Address ownAddress(Store s, Params p) {
		User u = s.user(p);
		Address a = Store.byId(s.addresses, p.num("id", 0));
		if (a == null || a.uid != u.id) throw notFound("地址不存在");
		return a;
	}
}
