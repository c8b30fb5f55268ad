/*
 * Exercises the category screens against the stub server, which is started before each test.
 * checkTree runs on the category tab of the main screen and on the standalone category screen, so
 * both hosts must meet the same expectations. The child-goods test taps the sort bar and its price
 * popup, then opens the filter popup and picks a type, comparing row texts after each answer
 * arrives. The channel test checks the goods grid, banner and tiles, then follows a tile into its
 * own goods list.
 */
package com.jalnovo.activity.index;

import static com.jalnovo.activity.index.Lists.rows;
import static com.jalnovo.activity.index.Lists.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.StubHelper;
import com.jalnovo.activity.MainTabActivity;
import com.jalnovo.activity.index.channel.ChannelDetialsActivity;
import com.jalnovo.activity.index.channel.ChannelFemaleActivity;
import com.jalnovo.activity.index.classs.CategoryDetailsActivity;
import com.jalnovo.activity.index.classs.ClassActivity;
import com.jalnovo.activity.product.DrugDetailsActivity;
import com.jalnovo.view.myrefresh.MRefreshGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The category tree (tab and screen), a child's goods with the sort bar and type filter, and a channel page.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

	@Before
	public void setUp() throws Exception {
		StubHelper.start();
	}

	private static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		// The click runs its listener at once, and idling the main looper then runs whatever that
		// listener posted, before the test looks at the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View popup() {
		// Returns the most recently shown popup, so callers open the popup they want right before
		// calling this.
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return p.getContentView();
	}

	/** A finger swipe to the right across the first row of a list. */
	private static void swipe(Activity a, ListView list) {
		int[] at = new int[2];
		list.getLocationInWindow(at);
		// The touch starts 5 px right of and 10 px below the list's top-left corner in window
		// coordinates.
		float x = at[0] + 5, y = at[1] + 10;
		long t = SystemClock.uptimeMillis();
		// Down, move and up are sent 20 ms apart under the same down time t, travelling 60 px to
		// the right in all.
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + 30, y, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + 60, y, 0));
		// One second of looper time lets any delayed work posted by the gesture run before
		// visibility is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Top categories list their children's names; a tap lists the children; a child opens its goods; a swipe
	 * on the top list hides the children.
	 */
	private static void checkTree(Activity a) throws Exception {
		ListView top = (ListView) a.findViewById(R.id.firstCatalog);
		ListView children = (ListView) a.findViewById(R.id.secondCatalog);
		// The top list loads from the server, so its count of 6 is awaited before any row is read.
		StubHelper.await(() -> top.getAdapter().getCount() == 6);
		// Row 0's tv_name1 shows the names of that category's children, joined by slashes.
		assertEquals("感冒/退烧止痛/咳嗽化痰/鼻炎咽喉", ((TextView) top.getAdapter().getView(0, null, top)
				.findViewById(R.id.tv_name1)).getText().toString());
		assertEquals(View.GONE, children.getVisibility());
		// A click with a null view at position 1 must turn the children list from GONE to VISIBLE,
		// filled with that category's children.
		top.performItemClick(null, 1, 1);
		assertEquals(View.VISIBLE, children.getVisibility());
		assertEquals("消化不良 腹泻 便秘 胃痛胃酸", rows(children, R.id.tv_name));
		// Position 2 of the children is the third name, 便秘, which starts the goods screen with id
		// 23 and that name as its title.
		children.performItemClick(null, 2, 2);
		Intent details = started(a, CategoryDetailsActivity.class);
		assertEquals(23, details.getIntExtra("id", 0));
		assertEquals("便秘", details.getStringExtra("title"));
		swipe(a, top);
		assertEquals(View.GONE, children.getVisibility());
	}

	@Test
	public void categoryTreeOnTheTabAndTheScreen() throws Exception {
		MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// tab_rb_2 shows the category tab on the main screen; the same checks then run again on
		// ClassActivity.
		tap(home, R.id.tab_rb_2);
		checkTree(home);
		checkTree(Robolectric.buildActivity(ClassActivity.class).setup().get());
	}

	@Test
	public void childGoodsResortAndFilterByType() throws Exception {
		// The goods screen takes the child's id and title from the intent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryDetailsActivity.class)
				.putExtra("id", 11).putExtra("title", "感冒");
		CategoryDetailsActivity a = Robolectric.buildActivity(CategoryDetailsActivity.class, intent).setup().get();
		AdapterView<?> grid = ((MRefreshGridView) a.findViewById(R.id.com_gridview_flash)).getRefreshableView();
		// byId is the first order the server sends; tapping the first sort button later must bring
		// it back.
		String byId = "感冒灵颗粒 复方氨酚烷胺片 连花清瘟胶囊 板蓝根颗粒";
		StubHelper.await(() -> rows(grid, R.id.tv_description).equals(byId));
		assertEquals("￥15.80 ￥12.50 ￥26.80 ￥9.90", rows(grid, R.id.tv_price));
		// Each sort is awaited because the rows change only after the answer arrives.
		tap(a, R.id.Shoplist_title_textbtn2);
		StubHelper.await(() -> rows(grid, R.id.tv_description).equals("板蓝根颗粒 连花清瘟胶囊 感冒灵颗粒 复方氨酚烷胺片"));
		tap(a, R.id.Shoplist_title_textbtn3);
		// In the price popup, tv_pricegaotodi gives the high-to-low prices in down, and
		// tv_priceditogao gives the low-to-high prices in up.
		popup().findViewById(R.id.tv_pricegaotodi).performClick();
		String up = "￥9.90 ￥12.50 ￥15.80 ￥26.80", down = "￥26.80 ￥15.80 ￥12.50 ￥9.90";
		StubHelper.await(() -> rows(grid, R.id.tv_price).equals(down));
		tap(a, R.id.Shoplist_title_textbtn3);
		popup().findViewById(R.id.tv_priceditogao).performClick();
		StubHelper.await(() -> rows(grid, R.id.tv_price).equals(up));
		tap(a, R.id.Shoplist_title_textbtn1);
		StubHelper.await(() -> rows(grid, R.id.tv_description).equals(byId));
		// The fourth button opens the filter popup, which has brands in one grid and types in
		// another.
		tap(a, R.id.Shoplist_title_textbtn4);
		AdapterView<?> brands = ((MRefreshGridView) popup().findViewById(R.id.com_gridview_flash)).getRefreshableView();
		assertEquals("三九 同仁堂 白云山 修正 云南白药", rows(brands, R.id.tv_text));
		AdapterView<?> types = ((MRefreshGridView) popup().findViewById(R.id.com_gridview_flash2)).getRefreshableView();
		assertEquals("颗粒", ((TextView) types.getAdapter().getView(2, null, types).findViewById(R.id.tv_text)).getText());
		// Choosing type 颗粒 at position 2 leaves only the two granule goods.
		types.performItemClick(null, 2, 2);
		StubHelper.await(() -> rows(grid, R.id.tv_description).equals("感冒灵颗粒 板蓝根颗粒"));
		// Position 1 of the filtered grid is 板蓝根颗粒, whose details open with id 4.
		grid.performItemClick(null, 1, 1);
		assertEquals(4, started(a, DrugDetailsActivity.class).getIntExtra("id", 0));
	}

	@Test
	public void channelShowsBannerTilesAndRecommendedGoods() throws Exception {
		// Channel id 2 and its title are the extras the channel screen is built from.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelFemaleActivity.class)
				.putExtra("id", 2).putExtra("title", "肠胃用药");
		ChannelFemaleActivity a = Robolectric.buildActivity(ChannelFemaleActivity.class, intent).setup().get();
		AdapterView<?> goods = (AdapterView<?>) a.findViewById(R.id.index_hort_gridview);
		LinearLayout left = (LinearLayout) a.findViewById(R.id.left), right = (LinearLayout) a.findViewById(R.id.right);
		// Goods, tiles and banner images fill separately, so all three are awaited together.
		StubHelper.await(() -> goods.getAdapter().getCount() > 0 && left.getChildCount() > 0
				&& ((LinearLayout) a.findViewById(R.id.container)).getChildCount() > 0);
		assertEquals("健胃消食片 奥美拉唑肠溶胶囊 多潘立酮片 开塞露 蒙脱石散 盐酸小檗碱片 铝碳酸镁咀嚼片 乳果糖口服溶液",
				rows(goods, R.id.tv_description));
		// The tiles are split between the left and right columns; only their total of 4 is fixed.
		assertEquals(4, left.getChildCount() + right.getChildCount());
		goods.performItemClick(null, 0, 0);
		assertEquals(13, started(a, DrugDetailsActivity.class).getIntExtra("id", 0));
		((ViewGroup) a.findViewById(R.id.lunbo)).getChildAt(0).performClick();
		// A banner image tap must start BannerActivity; its extras are not checked.
		started(a, BannerActivity.class);
		// The first right-hand tile opens channel details with id 22, and that intent then builds
		// the details screen itself.
		right.getChildAt(0).performClick();
		Intent tile = started(a, ChannelDetialsActivity.class);
		assertEquals(22, tile.getIntExtra("id", 0));
		ChannelDetialsActivity d = Robolectric.buildActivity(ChannelDetialsActivity.class, tile).setup().get();
		AdapterView<?> grid = ((MRefreshGridView) d.findViewById(R.id.com_gridview_flash)).getRefreshableView();
		StubHelper.await(() -> rows(grid, R.id.tv_description).equals("蒙脱石散 盐酸小檗碱片"));
		grid.performItemClick(null, 1, 1);
		// Position 1 of the channel details grid, 盐酸小檗碱片, opens product details with id 16.
		assertEquals(16, started(d, DrugDetailsActivity.class).getIntExtra("id", 0));
	}
}
