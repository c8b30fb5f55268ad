/*
 * The stand-in of the shop's HTTP API server: account endpoints (/My/User/...) and the help and contact pages.
 */
package stubserver;

import static stubserver.StubServer.ok;
import static stubserver.Store.fail;
import static stubserver.Store.obj;

import org.json.JSONObject;

import java.util.Map;

import stubserver.Store.User;

final class AccountApi {

	static void routes(Map<String, StubServer.Endpoint> api, Map<String, StubServer.Page> pages, Store s) {
		api.put("/my/user/login", p -> {
			User u = registered(s, p.str("mobile"));
			if (!u.password.equals(p.str("password"))) throw fail("密码错误");
			return ok("登录成功", obj("id", u.id, "nickname", u.nickname, "avatar", u.avatar, "score", u.score,
					"sid", s.issueSid(u), "mobile", u.mobile));
		});
		api.put("/my/user/ismobile", p -> {
			String m = mobile(p.str("mobile"));
			if (s.userByMobile(m) != null) throw fail("该手机号已注册");
			s.issueCode(m);
			return ok("验证码已发送", obj("mobile", m));
		});
		api.put("/my/user/code", p -> {
			s.issueCode(mobile(p.str("mobile")));
			return ok("验证码已发送", new JSONObject());
		});
		api.put("/my/user/register", p -> {
			String m = mobile(p.str("mobile"));
			if (s.userByMobile(m) != null) throw fail("该手机号已注册");
			if (!s.codeIssued(m, p.str("checkcode"))) throw fail("验证码不正确");
			password(p.str("password"));
			User inviter = null;
			if (p.has("code") && (inviter = s.userByMobile(p.str("code"))) == null) throw fail("邀请码无效");
			int points = s.settings.getInt("register_points");
			if (inviter != null) inviter.score += points;
			return ok("注册成功", obj("id", s.addUser(m, p.str("password"), points).id));
		});
		api.put("/my/user/findback", p -> {
			User u = registered(s, p.str("mobile"));
			if (!s.codeIssued(u.mobile, p.str("checkcode"))) throw fail("验证码不正确");
			u.password = password(p.str("password"));
			return ok("密码已重置", new JSONObject());
		});
		api.put("/my/user/repassword", p -> {
			User u = s.user(p);
			if (!p.str("mobile").equals(u.mobile)) throw fail("手机号与当前帐号不符");
			if (!s.codeIssued(u.mobile, p.str("checkcode"))) throw fail("验证码不正确");
			u.password = password(p.str("password"));
			return ok("密码修改成功", new JSONObject());
		});
		api.put("/my/user/modify", p -> {
			User u = s.user(p);
			if (!u.password.equals(p.str("password"))) throw fail("密码错误");
			String m = mobile(p.str("nodify"));
			if (m.equals(u.mobile)) throw fail("新号码不能与原号码相同");
			if (s.userByMobile(m) != null) throw fail("该手机号已被使用");
			if (!s.codeIssued(m, p.str("checkcode"))) throw fail("验证码不正确");
			u.mobile = m;
			return ok("手机号修改成功", new JSONObject());
		});
		api.put("/my/user/editnickname", p -> {
			User u = s.user(p);
			String n = p.str("nickname").trim();
			if (n.isEmpty() || n.length() > 16) throw fail("昵称不能为空");
			u.nickname = n;
			return ok("修改成功", new JSONObject());
		});
		api.put("/my/user/upavatar", p -> {
			User u = Store.byId(s.users, p.num("uid", 0));
			if (u == null) throw fail("用户不存在");
			byte[] file = p.files.get("touxiang");
			if (file == null || file.length == 0 || file.length > 2 * 1024 * 1024) throw fail("上传失败");
			String path = "/Uploads/avatar/" + u.id + "_" + s.next("avatar") + ".jpg";
			s.uploads.put(path, file);
			u.avatar = path;
			return ok("上传成功", path);
		});
		api.put("/my/user/logout", p -> {
			s.user(p);
			s.sids.remove(p.str("sid"));
			return ok("已退出登录", new JSONObject());
		});
		api.put("/my/user/servicephone", p -> ok(obj("value", s.settings.getString("service_phone"))));
		api.put("/my/user/feedback", p -> {
			if (p.str("suggest").trim().isEmpty()) throw fail("反馈内容不能为空");
			String m = mobile(p.str("mobile"));
			s.feedback.add(obj("mobile", m, "email", p.str("email"), "suggest", p.str("suggest"), "time", Store.now()));
			return ok("感谢您的反馈", new JSONObject());
		});
		api.put("/app/v1/701", p -> ok(obj("versionname", "1.0")));
		pages.put("/my/user/help", p -> Pages.help(s));
		pages.put("/my/user/contact", p -> Pages.contact(s));
	}

	private static String mobile(String m) {
		if (!Store.isMobile(m)) throw fail("手机号格式不正确");
		return m;
	}

	private static User registered(Store s, String mobile) {
		User u = s.userByMobile(mobile(mobile));
		if (u == null) throw fail("该手机号未注册");
		return u;
	}

	private static String password(String pw) {
		if (pw.length() < 6 || pw.length() > 16) throw fail("密码长度为6-16位");
		return pw;
	}
}
