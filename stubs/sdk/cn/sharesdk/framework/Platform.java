// Stand-in for ShareSDK's Platform (one social network), which no registry serves. A plain stand-in:
// no sign-in or sharing service is reached. showUser signs in a fixed local user whose id is made from
// the platform name, share completes at once; both answer the listener on the main thread. A sign-in is
// kept per platform name for the process.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {

	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private static final Map<String, PlatformDb> DBS = new HashMap<String, PlatformDb>();
	private PlatformActionListener listener;

	public Platform(Context context) {
	}

	public abstract String getName();

	/** True once a user is signed in on this platform. */
	public boolean isValid() {
		return getDb().getUserId() != null;
	}

	public PlatformDb getDb() {
		PlatformDb db = DBS.get(getName());
		if (db == null) {
			DBS.put(getName(), db = new PlatformDb());
		}
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	/** true: no single sign-on through the platform's own app (nothing to tell apart here). */
	public void SSOSetting(boolean disable) {
	}

	/** Signs in and answers ACTION_USER_INFOR with the user's fields. */
	public void showUser(String account) {
		PlatformDb db = getDb();
		db.userId = "local_" + getName().toLowerCase();
		db.userName = getName() + "用户";
		final HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", db.userId);
		res.put("nickname", db.userName);
		answer(ACTION_USER_INFOR, res);
	}

	/** Shares the params and answers ACTION_SHARE. */
	public void share(ShareParams params) {
		answer(ACTION_SHARE, new HashMap<String, Object>());
	}

	private void answer(final int action, final HashMap<String, Object> res) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onComplete(Platform.this, action, res);
				}
			}
		});
	}

	/** What is shared: title, text, image URL and link. */
	public static class ShareParams {
		private String title;
		private String text;
		private String imageUrl;
		private String url;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
