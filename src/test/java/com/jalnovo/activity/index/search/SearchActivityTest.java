/*
 * Drives the search screen against the stub server. One test types a keyword, pages its
 * suggestions, opens a suggestion's goods, then filters by type, pages, filters by brand and
 * re-sorts, checking row texts after each answer. The other seeds ten history entries through
 * DbUtils before the screen opens. It then checks the history and hot-word buttons, checks that a
 * new search pushes out the oldest entry, and checks that history and hot-word buttons fill the
 * field and search. open sets a, suggestions and goods, which the later steps share.
 */
package com.jalnovo.activity.index.search;

import static com.jalnovo.StubHelper.offline;
import static com.jalnovo.activity.index.Lists.pull;
import static com.jalnovo.activity.index.Lists.rows;
import static com.jalnovo.activity.index.Lists.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.StubHelper;
import com.jalnovo.activity.product.DrugDetailsActivity;
import com.jalnovo.comm.util.DbUtils;
import com.jalnovo.view.myrefresh.MRefreshGridView;
import com.jalnovo.view.myrefresh.MRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Search: keyword, suggestions, the goods of a suggestion re-sorted and filtered, paging, history and hot words.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	/**
	 * Null until open runs; every test calls open before using a helper that touches the screen.
	 */
	private SearchActivity a;
	private AdapterView<?> suggestions, goods;

	@Before
	public void setUp() throws Exception {
		StubHelper.start();
	}

	private void open() {
		a = Robolectric.buildActivity(SearchActivity.class).setup().get();
		suggestions = ((MRefreshListView) a.findViewById(R.id.com_listview_flash)).getRefreshableView();
		goods = ((MRefreshGridView) a.findViewById(R.id.com_gridview_flash)).getRefreshableView();
	}

	private void tap(int id) {
		a.findViewById(id).performClick();
		// Idling runs whatever the click posted, such as showing a popup.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of a group of keyword buttons. */
	private static String buttons(RadioGroup group) {
		String s = "";
		for (int i = 0; i < group.getChildCount(); i++)
			s += ((TextView) group.getChildAt(i)).getText() + " ";
		return s.trim();
	}

	private AdapterView<?> filterGrid(int id) {
		tap(R.id.Shoplist_title_textbtn4);
		// The popup read here is the one the filter button just opened.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		return ((MRefreshGridView) popup.findViewById(id)).getRefreshableView();
	}

	@Test
	public void keywordSuggestionsThenGoodsSortedFilteredAndPaged() throws Exception {
		open();
		tap(R.id.searchTv);
		// Searching with an empty field is refused with a toast.
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.searchEt)).setText("感冒");
		tap(R.id.searchTv);
		String first = "感冒灵颗粒 复方氨酚烷胺片 连花清瘟胶囊 板蓝根颗粒 布洛芬缓释胶囊 对乙酰氨基酚片 小儿退热贴 急支糖浆";
		StubHelper.await(() -> rows(suggestions, R.id.tv_name).equals(first));
		// a new search after a later page of suggestions starts again at the first
		pull((MRefreshListView) a.findViewById(R.id.com_listview_flash), true);
		// The list then holds the 7 rows of the later page, not 8 + 7.
		StubHelper.await(() -> suggestions.getAdapter().getCount() == 7);
		tap(R.id.searchTv);
		// Searching again must go back to the first page of suggestions.
		StubHelper.await(() -> rows(suggestions, R.id.tv_name).equals(first));
		suggestions.performItemClick(null, 0, 0);
		// Picking a suggestion shows the goods panel, which fills with that suggestion's goods.
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_details).getVisibility());
		StubHelper.await(() -> rows(goods, R.id.tv_description).equals("感冒灵颗粒"));

		AdapterView<?> types = filterGrid(R.id.com_gridview_flash2);
		assertEquals("片剂 胶囊 颗粒 口服液 外用 器械", rows(types, R.id.tv_text));
		// Choosing the first type, 片剂, brings a first page of 9 goods.
		types.performItemClick(null, 0, 0);
		StubHelper.await(() -> goods.getAdapter().getCount() == 9);
		// One failed pull followed by a working one takes the count from 9 to 18, which is one
		// page.
		offline(1, () -> pull((MRefreshGridView) a.findViewById(R.id.com_gridview_flash), true));
		pull((MRefreshGridView) a.findViewById(R.id.com_gridview_flash), true);
		StubHelper.await(() -> goods.getAdapter().getCount() == 18);
		AdapterView<?> brands = filterGrid(R.id.com_gridview_flash);
		assertEquals("三九 同仁堂 白云山 修正 云南白药", rows(brands, R.id.tv_text));
		// Brand 修正 at position 3 leaves four goods.
		brands.performItemClick(null, 3, 3);
		StubHelper.await(() -> rows(goods, R.id.tv_description).equals("复方氨酚烷胺片 鼻炎康片 多潘立酮片 苯磺酸氨氯地平片"));

		tap(R.id.Shoplist_title_textbtn2);
		StubHelper.await(() -> rows(goods, R.id.tv_description)
				.equals("连花清瘟胶囊 多潘立酮片 开塞露 复方氨酚烷胺片 蒙脱石散 苯磺酸氨氯地平片 奥美拉唑肠溶胶囊 鼻炎康片"));
		// up is the full low-to-high order; the high-to-low check below compares only the first
		// two prices.
		String up = "￥5.00 ￥12.50 ￥16.80 ￥21.00 ￥24.50 ￥26.80 ￥28.50 ￥35.50";
		tap(R.id.Shoplist_title_textbtn3);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_priceditogao).performClick();
		StubHelper.await(() -> rows(goods, R.id.tv_price).equals(up));
		tap(R.id.Shoplist_title_textbtn3);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_pricegaotodi).performClick();
		StubHelper.await(() -> rows(goods, R.id.tv_price).startsWith("￥35.50 ￥28.50 "));
		goods.performItemClick(null, 0, 0);
		// The top of the high-to-low list, at ￥35.50, opens details with id 27.
		assertEquals(27, started(a, DrugDetailsActivity.class).getIntExtra("id", 0));
	}

	@Test
	public void historyKeepsTheTenNewestAndHistoryAndHotWordsSearch() throws Exception {
		DbUtils db = new DbUtils(RuntimeEnvironment.getApplication());
		// Entries are written oldest first, from 旧0 to 旧9.
		for (int i = 0; i < 10; i++)
			db.writeSearch("旧" + i);
		open();
		RadioGroup history = (RadioGroup) a.findViewById(R.id.spec_1), hot = (RadioGroup) a.findViewById(R.id.spec_2);
		// History shows the newest entry first, all ten of them.
		assertEquals("旧9 旧8 旧7 旧6 旧5 旧4 旧3 旧2 旧1 旧0", buttons(history));
		StubHelper.await(() -> hot.getChildCount() == 8);
		assertEquals("感冒 布洛芬 维生素 血压计 口罩 钙片 消食 咳嗽", buttons(hot));

		// Hot word 布洛芬 at position 1 searches at once and shows the suggestion list.
		hot.getChildAt(1).performClick();
		StubHelper.await(() -> rows(suggestions, R.id.tv_name).equals("布洛芬缓释胶囊"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.com_listview_flash).getVisibility());
		suggestions.performItemClick(null, 0, 0);
		StubHelper.await(() -> goods.getAdapter().getCount() == 1);
		((EditText) a.findViewById(R.id.searchEt)).setText("");
		// Clearing the field brings back the search panel; the opened suggestion's name now heads
		// the history, and 旧0 has dropped out, leaving ten.
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_search).getVisibility());
		assertEquals("布洛芬缓释胶囊 旧9 旧8 旧7 旧6 旧5 旧4 旧3 旧2 旧1", buttons(history));

		// A history button puts its text into the field and searches it.
		history.getChildAt(0).performClick();
		assertEquals("布洛芬缓释胶囊", ((TextView) a.findViewById(R.id.searchEt)).getText().toString());
		StubHelper.await(() -> rows(suggestions, R.id.tv_name).equals("布洛芬缓释胶囊"));
		// the same hot word searches again once the field is cleared
		((EditText) a.findViewById(R.id.searchEt)).setText("");
		// Once the field is cleared, the same hot word fills it again.
		hot.getChildAt(1).performClick();
		assertEquals("布洛芬", ((TextView) a.findViewById(R.id.searchEt)).getText().toString());
	}
}
