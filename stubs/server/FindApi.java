/*
 * The stand-in of the shop's HTTP API server: the Find tab's data. Treatment plans, promotions, send
 * activities, news with votes and comments, and the news and send-activity pages.
 */
package stubserver;

import static stubserver.StubServer.ok;
import static stubserver.Store.fail;
import static stubserver.Store.list;
import static stubserver.Store.notFound;
import static stubserver.Store.obj;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store.Comment;
import stubserver.Store.News;
import stubserver.Store.Plan;
import stubserver.Store.Promotion;
import stubserver.Store.Send;
import stubserver.Store.User;

final class FindApi {

	static void routes(Map<String, StubServer.Endpoint> api, Map<String, StubServer.Page> pages, Store s) {
		api.put("/home/treatment/index", p -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (Plan t : Store.page(s.plans, p)) l.add(obj("id", t.id, "title", t.title, "img", t.img));
			return ok(obj("list", obj("images", s.settings.getString("treatment_image"), "treatment", new JSONArray(l))));
		});
		api.put("/home/treatment/info", p -> {
			Plan t = Store.byId(s.plans, p.num("id", 0));
			if (t == null) throw notFound("内容不存在");
			return ok(obj("id", t.id, "title", t.title, "summary", t.summary, "symptom", t.symptom, "treatment",
					t.treatment, "suggest", t.suggest, "goods", new JSONArray(s.gs(s.goodsOf(t.goods)))));
		});
		api.put("/home/activity/index", p -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (Promotion a : s.promotions) l.add(obj("id", a.id, "name", a.name, "img", a.img, "description", a.description));
			return ok(list(l));
		});
		api.put("/home/activity/info", p -> {
			Promotion a = Store.byId(s.promotions, p.num("id", 0));
			if (a == null) throw notFound("内容不存在");
			JSONArray goods = new JSONArray(s.gs(s.goodsOf(a.goods)));
			return ok(obj("id", a.id, "name", a.name, "img", a.img, "list", goods, "goods", new JSONArray(s.gs(s.goodsOf(a.goods)))));
		});
		api.put("/home/activity/send", p -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (Send e : Store.page(running(s), p)) l.add(send(e));
			return ok(list(l));
		});
		api.put("/home/activity/areascreen", p -> {
			Double lat = p.coord("lat"), lng = p.coord("lng");
			if (lat == null || lng == null) throw fail("定位失败");
			List<Send> near = Store.filter(running(s), e -> Store.distance(lat, lng, e.lat, e.lng) <= 20000);
			near.sort(Comparator.comparingDouble(e -> Store.distance(lat, lng, e.lat, e.lng)));
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (Send e : Store.page(near, p)) l.add(send(e).put("distance", (int) Store.distance(lat, lng, e.lat, e.lng)));
			return ok(list(l));
		});
		api.put("/home/activity/arealist", p -> {
			Map<String, List<Send>> areas = new LinkedHashMap<String, List<Send>>();
			for (Send e : running(s)) {
				if (!areas.containsKey(e.area)) areas.put(e.area, new ArrayList<Send>());
				areas.get(e.area).add(e);
			}
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (Map.Entry<String, List<Send>> a : areas.entrySet()) {
				double lat = 0, lng = 0;
				for (Send e : a.getValue()) {
					lat += e.lat / a.getValue().size();
					lng += e.lng / a.getValue().size();
				}
				l.add(obj("area", a.getKey(), "lat", lat, "lng", lng, "count", a.getValue().size()));
			}
			return ok(list(l));
		});
		api.put("/home/news/index", p -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (News n : newest(s.news)) l.add(obj("id", n.id, "title", n.title, "path", n.path, "description",
					n.description, "view", n.view, "create_time", String.valueOf(n.created)));
			return ok(list(l));
		});
		api.put("/home/news/commentlist", p -> {
			int id = p.num("id", 0);
			List<Comment> l = Store.filter(s.comments, c -> c.news == id);
			l.sort(Comparator.comparingLong((Comment c) -> -c.created).thenComparingInt(c -> -c.id));
			List<JSONObject> r = new ArrayList<JSONObject>();
			for (Comment c : Store.page(l, p)) {
				User u = Store.byId(s.users, c.uid);
				r.add(obj("id", c.id, "nickname", u.nickname, "avatar", u.avatar, "content", c.content, "create_time",
						String.valueOf(c.created)));
			}
			return ok(list(r));
		});
		api.put("/home/news/comment", p -> {
			User u = s.user(p);
			String text = p.str("content").trim();
			if (text.isEmpty() || text.length() > 200) throw fail("评论内容不能为空");
			News n = Store.byId(s.news, p.num("id", 0));
			if (n == null) throw notFound("内容不存在");
			s.addComment(n.id, u.id, text, Store.now());
			return ok("评论成功", new JSONObject());
		});
		api.put("/home/news/vote", p -> {
			News n = Store.byId(s.news, p.num("id", 0));
			if (n == null) throw notFound("内容不存在");
			if (p.num("type", 1) != 0) {
				User u = s.userOrNull(p);
				return ok(u != null && n.likes.contains(u.id) ? "已赞" : "点赞");
			}
			User u = s.user(p);
			if (n.likes.contains(u.id)) throw fail("您已经赞过了");
			n.likes.add(u.id);
			return ok("点赞成功", "已赞");
		});
		pages.put("/home/news/show", p -> {
			News n = Store.byId(s.news, p.num("id", 0));
			if (n == null) return null;
			n.view++;
			return Pages.news(s, n);
		});
		pages.put("/home/activity/sendinfo", p -> {
			Send e = Store.byId(s.sends, p.num("id", 0));
			return e == null ? null : Pages.send(s, e);
		});
	}

	/** Send activities running now, newest first. */
	private static List<Send> running(Store s) {
		long now = Store.now();
		List<Send> l = Store.filter(s.sends, e -> e.start <= now && now <= e.end);
		l.sort(Comparator.comparingLong((Send e) -> -e.start).thenComparingInt(e -> -e.id));
		return l;
	}

	private static JSONObject send(Send e) {
		return obj("id", e.id, "name", e.name, "img", e.img, "area", e.area, "address", e.address);
	}

	private static List<News> newest(List<News> l) {
		List<News> r = new ArrayList<News>(l);
		r.sort(Comparator.comparingLong((News n) -> -n.created).thenComparingInt(n -> -n.id));
		return r;
	}
}
