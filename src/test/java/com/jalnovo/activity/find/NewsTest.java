/*
 * Walks the health news screens against the StubHelper server. In the first test, the list opens a
 * news page in WebActivity whose like button needs a signed-in user and records the like in the
 * store; share reports success, and comment opens CommentActivity. The second test posts comments
 * and pages them, including a load-more that fails once. news() and comments() read the shared
 * store.
 */
package com.jalnovo.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.StubHelper;
import com.jalnovo.activity.index.Lists;
import com.jalnovo.activity.WebActivity;
import com.jalnovo.activity.login.LoginActivity;
import com.jalnovo.comm.preferences.UserHelper;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.view.myrefresh.MRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Health news: the list, a news page's like, share and comment buttons, and the comments page. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Test
	public void newsPageLikesSharesAndOpensComments() throws Exception {
		StubHelper.start();
		Activity list = Robolectric.buildActivity(HealthConsultationActivity.class).setup().get();
		ListView lv = ((MRefreshListView) list.findViewById(R.id.com_listview_flash)).getRefreshableView();
		// Waits for the first page of 10 items, counting only data rows.
		StubHelper.await(() -> lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 10);
		int first = lv.getHeaderViewsCount();
		assertEquals("冬季如何预防流感", ((ResultItem) lv.getItemAtPosition(first)).getString("title"));
		lv.performItemClick(null, first, 0);
		Intent page = shadowOf(list).getNextStartedActivity();
		int id = page.getIntExtra("id", 0);
		// The list sends type 1 for a news page, and the URL ends with the show page for that id.
		assertEquals(1, page.getIntExtra("type", -1));
		assertTrue(page.getStringExtra("loadurl").endsWith("/Home/News/show?id=" + id));

		Activity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
		Button zan = (Button) web.findViewById(R.id.bt_zan);
		// Waits for the like state to arrive before clicking.
		StubHelper.await(() -> "点赞".contentEquals(zan.getText()));
		zan.performClick();
		// Signed out, a like opens the login screen instead of being recorded.
		assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
		StubHelper.signIn();
		zan.performClick();
		StubHelper.await(() -> "已赞".contentEquals(zan.getText()));
		synchronized (StubHelper.store()) {
			// Likes hold user ids; the store is read under its monitor.
			assertTrue(news(id).likes.contains(Integer.valueOf(UserHelper.getUserInfo().getId())));
		}

		web.findViewById(R.id.bt_share).performClick();
		// Picks item 0 of the share dialog, then idles so the success toast is posted.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		web.findViewById(R.id.bt_comment).performClick();
		Intent comments = shadowOf(web).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals(id, comments.getIntExtra("id", 0));
	}

	@Test
	public void commentsArePostedAndPaged() throws Exception {
		StubHelper.start();
		StubHelper.signIn();
		int id;
		synchronized (StubHelper.store()) {
			id = StubHelper.store().news.get(7).id; // 5 comments
		}
		// name and readNum are header values passed in; id picks the news whose comments load.
		Intent intent = new Intent().putExtra("id", id).putExtra("name", "家庭小药箱怎么备").putExtra("readNum", 1430);
		Activity screen = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
		TextView count = (TextView) screen.findViewById(R.id.tv_comment_num);
		StubHelper.await(() -> "5评论".contentEquals(count.getText()));

		screen.findViewById(R.id.bt_send).performClick();
		// An empty message is refused with a toast.
		assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
		TextView message = (TextView) screen.findViewById(R.id.et_message);
		MRefreshListView list = (MRefreshListView) screen.findViewById(R.id.com_listview_flash);
		ListView lv = list.getRefreshableView();
		// Four posts take the store from 5 to 9 comments for this news.
		for (int i = 1; i <= 4; i++) {
			message.setText("评论" + i);
			screen.findViewById(R.id.bt_send).performClick();
			int n = 5 + i;
			// Each post reloads the list; the next one waits for it.
			StubHelper.await(() -> comments(id) == n && message.getText().length() == 0 && !list.isRefreshing());
		}
		// After the last post the list shows its first page again, the newest comment on top.
		StubHelper.await(() -> "8评论".contentEquals(count.getText()) && lv.getCount() > lv.getHeaderViewsCount()
				&& "评论4".equals(((ResultItem) lv.getItemAtPosition(lv.getHeaderViewsCount())).getString("content")));

		// A load-more that fails on the network is asked for again by the next one.
		StubHelper.offline(1, () -> Lists.pull(list, true));
		StubHelper.await(() -> !list.isRefreshing());
		Lists.pull(list, true);
		// After the repeated load-more the shown count reaches 9, the number in the store.
		StubHelper.await(() -> "9评论".contentEquals(count.getText()));
	}

	private static Store.News news(int id) {
		// Linear search that returns null when no news has this id; its caller holds the store's
		// monitor.
		for (Store.News n : StubHelper.store().news) if (n.id == id) return n;
		return null;
	}

	private static long comments(int id) {
		synchronized (StubHelper.store()) {
			// Counts the store's comments of this news under the monitor.
			return StubHelper.store().comments.stream().filter(c -> c.news == id).count();
		}
	}
}
