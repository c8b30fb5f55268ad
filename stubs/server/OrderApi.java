/*
 * The stand-in of the shop's HTTP API server: orders (/My/Order/...). Totals, creation in its three forms
 * (plain, points, coupon), the list by status, details, confirm, cancel, delete, evaluation and the badges.
 */
package stubserver;

import static stubserver.StubServer.ok;
import static stubserver.Store.fail;
import static stubserver.Store.list;
import static stubserver.Store.money;
import static stubserver.Store.notFound;
import static stubserver.Store.obj;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubserver.Store.Address;
import stubserver.Store.Coupon;
import stubserver.Store.Goods;
import stubserver.Store.Order;
import stubserver.Store.Pharmacy;
import stubserver.Store.User;

final class OrderApi {

	/** The goods of a total or create call, recomputed from the store. */
	private static final class Calc {
		final List<Goods> goods = new ArrayList<Goods>();
		final List<Integer> nums = new ArrayList<Integer>();
		boolean points;
		double amount, discount;
		int dscore;
	}

	static void routes(Map<String, StubServer.Endpoint> api, Store s) {
		api.put("/my/order/commentscore", p -> ok(String.valueOf(s.settings.getInt("comment_score"))));
		api.put("/my/order/ordersum", p -> {
			User u = s.user(p);
			s.shipDue();
			int[] n = new int[5];
			for (Order o : s.ordersOf(u.id)) if (o.status > 0) n[o.status]++;
			return ok(obj("1", n[1] + n[2], "2", n[3], "3", n[4]));
		});
		api.put("/my/order/total", p -> {
			User u = s.user(p);
			Calc c = calc(s, u, p);
			double sum = c.points ? 0 : p.num("type", 1) == 2 ? c.amount - c.discount : c.amount;
			JSONArray goods = new JSONArray();
			for (int i = 0; i < c.goods.size(); i++) {
				Goods g = c.goods.get(i);
				goods.put(obj("id", g.id, "goods_name", g.name, "goods_thumb", g.images.get(0), "goods_type", g.type,
						"shop_price", money(g.price), "integral", g.integral, "size", g.size, "num", c.nums.get(i)));
			}
			Address a = s.defaultAddress(u.id);
			return ok(obj("sum", money(sum), "total", money(sum), "discount", money(c.discount), "score", u.score,
					"dscore", c.dscore, "goods", goods, "address", a == null ? null : Store.address(a),
					"pharmacy", nearby(s, p.coord("lat"), p.coord("lng"))));
		});
		api.put("/my/order/create", p -> create(s, p));
		api.put("/my/order/index", p -> {
			User u = s.user(p);
			s.shipDue();
			int st = p.num("status", 1);
			List<Order> l = Store.filter(s.ordersOf(u.id), o -> st == 2 ? o.status == 1 || o.status == 2
					: st == 3 || st == 4 ? o.status == st : true);
			l.sort(Comparator.comparingLong((Order o) -> -o.created).thenComparingInt(o -> -o.id));
			List<JSONObject> r = new ArrayList<JSONObject>();
			for (Order o : Store.page(l, p)) r.add(obj("id", o.id, "status", o.status, "order_sn", o.sn, "create_time",
					String.valueOf(o.created), "total", money(o.total), "jifen", o.jifen, "goods", o.lines));
			return ok(list(r));
		});
		api.put("/my/order/info", p -> {
			Order o = own(s, p);
			Pharmacy ph = o.pharmacyId == null ? null : Store.byId(s.pharmacies, o.pharmacyId);
			return ok(obj("order", obj("id", o.id, "order_sn", o.sn, "status", o.status, "type", o.type, "create_time",
					String.valueOf(o.created), "total", money(o.total), "integral", o.jifen, "message", o.message),
					"address", obj("realname", o.realname, "cellphone", o.cellphone, "address", o.address),
					"pharmacy", ph == null ? null : obj("name", ph.name, "telephone", ph.telephone, "address", ph.address),
					"goods", o.lines));
		});
		api.put("/my/order/confirm", p -> {
			Order o = own(s, p);
			if (o.status != 2) throw fail("订单当前状态不能确认收货");
			o.status = 3;
			return ok("已确认收货", new JSONObject());
		});
		api.put("/my/order/cancel", p -> {
			Order o = own(s, p);
			if (o.status != 1 && o.status != 2) throw fail("订单当前状态不能取消");
			cancel(s, o);
			return ok("订单已取消", new JSONObject());
		});
		api.put("/my/order/delete", p -> {
			Order o = own(s, p);
			if (o.status == 1 || o.status == 2) cancel(s, o);
			s.orders.remove(o);
			return ok("订单已删除", new JSONObject());
		});
		api.put("/my/order/comment", p -> {
			Order o = own(s, p);
			int service = p.num("service_speeds", 0), delivery = p.num("delivery_speed", 0);
			if (service < 1 || service > 5 || delivery < 1 || delivery > 5) throw fail("请选择评分");
			if (o.status != 3) throw fail("该订单不能评价");
			o.status = 4;
			o.serviceRating = service;
			o.deliveryRating = delivery;
			int gain = s.settings.getInt("comment_score");
			Store.byId(s.users, o.uid).score += gain;
			return ok("评价成功，获得" + gain + "积分", new JSONObject());
		});
	}

	private static StubServer.Reply create(Store s, Params p) {
		User u = s.user(p);
		long now = Store.now();
		String key = new TreeMap<String, String>(p.values).toString();
		Object[] last = s.lastCreate.get(p.str("sid"));
		if (last != null && last[0].equals(key) && now - (Long) last[1] <= 10) return ok("下单成功", last[2]);
		Calc c = calc(s, u, p);
		Order o = new Order();
		if (p.values.containsKey("addressid")) {
			Address a = Store.byId(s.addresses, p.num("addressid", 0));
			if (a == null || a.uid != u.id) throw fail("请选择收货地址");
			o.realname = a.realname;
			o.cellphone = a.cellphone;
			o.address = a.address;
		} else {
			o.realname = p.str("realname").trim();
			o.cellphone = p.str("cellphone").trim();
			o.address = p.str("address").trim();
			if (o.realname.isEmpty() || o.cellphone.isEmpty() || o.address.isEmpty()) throw fail("请填写收货人信息");
		}
		o.lat = p.coord("lat");
		o.lng = p.coord("lng");
		if (p.values.containsKey("pharmacyid")) {
			Pharmacy ph = Store.byId(s.pharmacies, p.num("pharmacyid", 0));
			if (ph == null) throw fail("门店不存在");
			o.pharmacyId = ph.id;
			o.pickup = true;
		} else if (o.lat != null && o.lng != null) {
			o.pharmacyId = s.nearest(o.lat, o.lng).get(0).id;
		}
		o.type = p.num("type", 1);
		Coupon coupon = null;
		if (c.points) {
			if (o.type != 2) throw fail("积分商品请使用积分兑换");
			if (u.score < c.dscore) throw fail("积分不足");
			o.jifen = c.dscore;
		} else if (o.type == 2) {
			o.jifen = c.dscore;
			o.total = c.amount - c.discount;
		} else if (o.type == 3) {
			coupon = Store.byId(s.coupons, p.num("couponid", 0));
			if (coupon == null || coupon.uid != u.id || coupon.orderId != null || coupon.end < now) throw fail("优惠券不可用");
			if (Math.floor(c.amount) < coupon.lowpayment) throw fail("未满足优惠券使用条件");
			o.couponId = coupon.id;
			o.couponPrice = coupon.price;
			o.total = Math.max(0, c.amount - coupon.price);
		} else {
			o.total = c.amount;
		}
		o.uid = u.id;
		o.status = 1;
		o.created = now;
		o.amount = c.amount;
		o.message = p.str("message");
		o.clientTotal = p.str("total");
		o.clientScore = p.str("score");
		for (int i = 0; i < c.goods.size(); i++) {
			o.lines.put(Store.line(c.goods.get(i), c.nums.get(i)));
			c.goods.get(i).sales += c.nums.get(i);
		}
		s.addOrder(o);
		u.score -= o.jifen;
		if (coupon != null) coupon.orderId = o.id;
		s.lastCreate.put(p.str("sid"), new Object[] { key, now, o.id });
		return ok("下单成功", o.id);
	}

	private static Calc calc(Store s, User u, Params p) {
		String[] ids = p.str("id").split(","), nums = p.str("num").split(",");
		Calc c = new Calc();
		if (p.str("id").isEmpty() || ids.length != nums.length) throw fail("商品信息有误");
		int pts = 0;
		for (int i = 0; i < ids.length; i++) {
			Goods g;
			int n;
			try {
				g = Store.byId(s.goods, Integer.parseInt(ids[i].trim()));
				n = Integer.parseInt(nums[i].trim());
			} catch (NumberFormatException e) {
				throw fail("商品信息有误");
			}
			if (g == null || n < 1) throw fail("商品信息有误");
			if (i > 0 && c.points != (g.type == 1)) throw fail("普通商品和积分兑换商品不可混合下单");
			c.points = g.type == 1;
			c.goods.add(g);
			c.nums.add(n);
			c.amount += g.price * n;
			pts += g.integral * n;
		}
		c.amount = Math.round(c.amount * 100) / 100.0;
		if (c.points) {
			c.dscore = pts;
		} else {
			c.dscore = (int) Math.min(Math.min(pts, u.score), Math.floor(c.amount * s.pointsPerYuan()));
			c.discount = c.dscore / s.pointsPerYuan();
		}
		return c;
	}

	/** Pharmacies within 10 km, nearest first, at least 3; all by id when the position is unknown. */
	private static JSONArray nearby(Store s, Double lat, Double lng) {
		JSONArray r = new JSONArray();
		if (lat == null || lng == null) {
			for (Pharmacy ph : s.pharmacies) r.put(obj("id", ph.id, "name", ph.name, "address", ph.address, "telephone", ph.telephone));
			return r;
		}
		for (Pharmacy ph : s.near(lat, lng))
			r.put(obj("id", ph.id, "name", ph.name, "address", ph.address, "telephone", ph.telephone, "distance",
					(int) Store.distance(lat, lng, ph.lat, ph.lng)));
		return r;
	}

	private static Order own(Store s, Params p) {
		User u = s.user(p);
		s.shipDue();
		Order o = Store.byId(s.orders, p.num("id", 0));
		if (o == null || o.uid != u.id) throw notFound("订单不存在");
		return o;
	}

	private static void cancel(Store s, Order o) {
		o.status = -1;
		Store.byId(s.users, o.uid).score += o.jifen;
		if (o.couponId != null) Store.byId(s.coupons, o.couponId).orderId = null;
	}
}
