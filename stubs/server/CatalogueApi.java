/*
 * The stand-in of the shop's HTTP API server: home, channels, the category tree, search, goods details
 * (with the goods and instructions pages) and the visit counter.
 */
package stubserver;

import static stubserver.StubServer.ok;
import static stubserver.Store.list;
import static stubserver.Store.notFound;
import static stubserver.Store.obj;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.Store.Banner;
import stubserver.Store.Category;
import stubserver.Store.Goods;

final class CatalogueApi {

	static void routes(Map<String, StubServer.Endpoint> api, Map<String, StubServer.Page> pages, Store s) {
		api.put("/home/main/banner", p -> ok(list(banners(s, 0))));
		api.put("/home/main/category", p -> {
			List<JSONObject> tiles = new ArrayList<JSONObject>();
			for (Category c : tops(s)) tiles.add(Store.t(c));
			return ok(list(Store.page(tiles, p)));
		});
		api.put("/home/main/index", p -> ok(list(s.gs(Store.page(s.bySales(s.goods), p)))));
		api.put("/home/main/recom", p -> ok(list(s.gs(Store.page(Store.filter(s.goods, g -> g.recommend), p)))));
		api.put("/home/main/standing", p -> ok(list(s.gs(Store.page(Store.filter(s.goods, g -> g.standing), p)))));
		api.put("/home/main/score", p -> {
			List<Goods> l = Store.filter(s.goods, g -> g.type == 1);
			l.sort(Comparator.comparingInt((Goods g) -> g.integral).thenComparingInt(g -> g.id));
			return ok(list(s.gs(Store.page(l, p))));
		});
		api.put("/my/main/index", p -> {
			String tag = p.str("tag");
			s.visits.put(tag, s.visits.containsKey(tag) ? s.visits.get(tag) + 1 : 1);
			return ok(new JSONObject());
		});
		api.put("/home/banner/goods", p -> {
			Banner b = Store.byId(s.banners, p.num("id", 0));
			if (b == null) throw notFound("内容不存在");
			return ok(list(s.gs(s.goodsOf(b.goods))));
		});
		// Channels
		api.put("/home/category/index", p -> {
			List<JSONObject> l = banners(s, p.num("id", 0));
			return ok(list(l.isEmpty() ? banners(s, 0) : l));
		});
		api.put("/home/category/catlist", p -> {
			List<JSONObject> tiles = new ArrayList<JSONObject>();
			for (Category c : children(s, p.num("id", 0))) tiles.add(Store.t(c));
			return ok(list(tiles));
		});
		api.put("/home/category/recommend", p -> {
			List<Goods> l = inTree(s, p.num("id", 0));
			l.sort(Comparator.comparingInt((Goods g) -> g.recommend ? 0 : 1).thenComparingInt(g -> -g.sales));
			return ok(list(s.gs(l.subList(0, Math.min(10, l.size())))));
		});
		api.put("/home/category/screen", p -> ok(list(s.gs(Store.page(inTree(s, p.num("id", 0)), p)))));
		// Catalogue and search
		api.put("/category/main/index", p -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (Category c : tops(s)) {
				JSONArray ch = new JSONArray();
				for (Category k : children(s, c.id)) ch.put(obj("id", k.id, "title", k.title, "path", k.icon));
				l.add(obj("id", c.id, "title", c.title, "path", c.icon, "children", ch));
			}
			return ok(list(l));
		});
		api.put("/category/main/screen", p -> ok(list(s.gs(Store.page(s.query(inTree(s, p.num("catid", 0)), "",
				p.str("type"), p.str("brand"), p.num("screen", 0)), p)))));
		api.put("/home/search/screen", p -> ok(list(s.gs(Store.page(s.query(s.goods, p.str("name").trim(),
				p.str("type"), p.str("brand"), p.num("screen", 0)), p)))));
		api.put("/home/search/hot", p -> {
			List<Map.Entry<String, Integer>> l = new ArrayList<Map.Entry<String, Integer>>(s.hot.entrySet());
			l.sort((a, b) -> b.getValue() - a.getValue());
			List<JSONObject> r = new ArrayList<JSONObject>();
			for (Map.Entry<String, Integer> e : Store.page(l, p)) r.add(obj("keyword", e.getKey()));
			return ok(list(r));
		});
		api.put("/home/search/fuzzy", p -> {
			String name = p.str("name").trim();
			if (!name.isEmpty()) s.hot.put(name, s.hot.containsKey(name) ? s.hot.get(name) + 1 : 1);
			List<JSONObject> r = new ArrayList<JSONObject>();
			for (Goods g : Store.page(s.query(s.goods, name, "", "", 0), p)) r.add(obj("id", g.id, "goods_name", g.name));
			return ok(list(r));
		});
		api.put("/home/search/brand", p -> {
			String name = p.str("name").trim();
			List<JSONObject> r = new ArrayList<JSONObject>();
			for (Map.Entry<Integer, String> b : s.brands.entrySet()) {
				boolean hit = name.isEmpty() || b.getValue().toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT));
				for (Goods g : s.goods) hit |= g.brand == b.getKey() && s.matches(g, name);
				if (hit) r.add(obj("id", b.getKey(), "brand_name", b.getValue()));
			}
			return ok(list(Store.page(r, p)));
		});
		api.put("/home/search/type", p -> {
			List<JSONObject> r = new ArrayList<JSONObject>();
			for (Map.Entry<Integer, String> t : s.types.entrySet()) r.add(obj("id", t.getKey(), "brand_name", t.getValue()));
			return ok(list(r));
		});
		// Goods
		StubServer.Endpoint info = p -> ok(info(s, Store.byId(s.goods, p.num("id", 0)), "商品不存在"));
		api.put("/goods/query/goodsinfo", info);
		api.put("/home/main/goodsinfo", info);
		api.put("/goods/query/sweep", p -> {
			Goods hit = null;
			for (Goods g : s.goods) if (g.sn.equals(p.str("goods_sn").trim())) hit = g;
			return ok(info(s, hit, "未找到该商品"));
		});
		pages.put("/goods/page/detail", p -> Pages.goods(s, Store.byId(s.goods, p.num("id", 0))));
		pages.put("/goods/page/manual", p -> Pages.manual(s, Store.byId(s.goods, p.num("id", 0))));
	}

	static List<Category> tops(Store s) {
		return children(s, 0);
	}

	static List<Category> children(Store s, int parent) {
		List<Category> l = Store.filter(s.categories, c -> c.parent == parent);
		l.sort(Comparator.comparingInt(c -> c.sort));
		return l;
	}

	/** Goods of a category and its children, by id. */
	static List<Goods> inTree(Store s, int catId) {
		List<Integer> tree = s.tree(catId);
		return Store.filter(s.goods, g -> tree.contains(g.cat));
	}

	static List<JSONObject> banners(Store s, int channel) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (Banner b : s.banners) if (b.channel == channel) l.add(Store.b(b));
		return l;
	}

	private static JSONObject info(Store s, Goods g, String missing) throws JSONException {
		if (g == null) throw notFound(missing);
		JSONObject o = s.g(g);
		JSONArray images = new JSONArray();
		for (String i : g.images) images.put(obj("img_url", s.img(i)));
		Category c = Store.byId(s.categories, g.cat);
		List<Goods> hot = s.bySales(Store.filter(s.goods, x -> x.cat == g.cat && x.id != g.id));
		for (Goods x : s.bySales(Store.filter(inTree(s, c.parent), x -> x.cat != g.cat))) if (hot.size() < 6) hot.add(x);
		return o.put("goods_sn", g.sn).put("brand_name", s.brands.get(g.brand)).put("type_name", s.types.get(g.typeId))
				.put("sales", g.sales).put("share", "/Goods/Page/detail?id=" + g.id)
				.put("content", "/Goods/Page/manual?id=" + g.id).put("images", images)
				.put("hot", new JSONArray(s.gs(hot.subList(0, Math.min(6, hot.size())))));
	}
}
