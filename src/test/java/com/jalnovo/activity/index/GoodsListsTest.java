/*
 * Checks the goods screens reached from the home page: banner goods, recommended and points goods,
 * the family standing list, promotions and treatment plans. Each test builds a screen against the
 * stub server and waits for its rows. On screens that page, Lists.pull appends a page or reloads,
 * and the test checks that the row count grows by a page. Each pull wrapped in offline is followed
 * by a plain pull, and the counts allow only one page to be added across the two. Item taps are
 * checked through the id extra of the details screen they start.
 */
package com.jalnovo.activity.index;

import static com.jalnovo.StubHelper.offline;
import static com.jalnovo.activity.index.Lists.pull;
import static com.jalnovo.activity.index.Lists.rows;
import static com.jalnovo.activity.index.Lists.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.StubHelper;
import com.jalnovo.activity.index.familystanding.FamilyStandingActivity;
import com.jalnovo.activity.index.promotion.PromotionActivity;
import com.jalnovo.activity.index.promotion.PromotionCategoryActivity;
import com.jalnovo.activity.index.treatmentlpan.TreatmentLpanActivity;
import com.jalnovo.activity.index.treatmentlpan.TreatmentLpanDetailsActivity;
import com.jalnovo.activity.product.DrugDetailsActivity;
import com.jalnovo.view.myrefresh.MRefreshGridView;
import com.jalnovo.view.myrefresh.MRefreshListView;
import com.jalnovo.view.pulltorefresh.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The goods lists of the home shortcuts and banners, the promotions and the treatment plans.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsListsTest {

	@Before
	public void setUp() throws Exception {
		StubHelper.start();
	}

	private static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	@Test
	public void bannerGoodsOpenTheProduct() throws Exception {
		// Banner id 2 is the extra that picks this banner's goods.
		BannerActivity a = Robolectric.buildActivity(BannerActivity.class, intent(BannerActivity.class).putExtra("id", 2)
				.putExtra("imageurl", "http://www.shop.example/Uploads/banner/2.jpg")).setup().get();
		AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.index_hort_gridview);
		StubHelper.await(() -> rows(grid, R.id.tv_description).equals("健胃消食片 多潘立酮片 蒙脱石散 奥美拉唑肠溶胶囊 铝碳酸镁咀嚼片"));
		assertEquals("￥11.50 ￥21.00 ￥16.80 ￥28.50 ￥33.00", rows(grid, R.id.tv_price));
		// Position 1 is 多潘立酮片, whose details open with id 14.
		grid.performItemClick(null, 1, 1);
		assertEquals(14, started(a, DrugDetailsActivity.class).getIntExtra("id", 0));
	}

	@Test
	public void recommendAndPointsGoodsAppendTheNextPage() throws Exception {
		RecommendActivity r = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		MRefreshGridView list = (MRefreshGridView) r.findViewById(R.id.com_gridview_flash);
		AdapterView<?> grid = list.getRefreshableView();
		// Recommended goods come 8 per page; pulling up at the end appends the second page, for 16
		// rows.
		StubHelper.await(() -> grid.getAdapter().getCount() == 8);
		pull(list, true);
		StubHelper.await(() -> grid.getAdapter().getCount() == 16);
		// Position 9 lies on the appended page, so rows added by paging must open details too.
		grid.performItemClick(null, 9, 9);
		started(r, DrugDetailsActivity.class);

		CreditsExchangeActivity c = Robolectric.buildActivity(CreditsExchangeActivity.class).setup().get();
		MRefreshGridView points = (MRefreshGridView) c.findViewById(R.id.com_gridview_flash);
		// Points goods also start at 8, but the next pull adds only 4 (8 + 4 = 12), and the last
		// of those costs 3000 points.
		StubHelper.await(() -> points.getRefreshableView().getAdapter().getCount() == 8);
		assertTrue(rows(points.getRefreshableView(), R.id.tv_price).startsWith("积分:200 积分:250 积分:300 "));
		pull(points, true);
		StubHelper.await(() -> points.getRefreshableView().getAdapter().getCount() == 12);
		assertTrue(rows(points.getRefreshableView(), R.id.tv_price).endsWith(" 积分:3000"));
		points.getRefreshableView().performItemClick(null, 0, 0);
		// The first points goods opens details with id 51.
		assertEquals(51, started(c, DrugDetailsActivity.class).getIntExtra("id", 0));
	}

	@Test
	public void familyStandingLoadsMoreAndReloads() throws Exception {
		FamilyStandingActivity a = Robolectric.buildActivity(FamilyStandingActivity.class).setup().get();
		PullToRefreshScrollView scroll = (PullToRefreshScrollView) a.findViewById(R.id.scrollView);
		AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.index_hort_gridview);
		StubHelper.await(() -> grid.getAdapter().getCount() == 8);
		String first = rows(grid, R.id.tv_description);
		// A failed pull up followed by a working one takes the count from 8 to 16, so the failure
		// neither added a page nor skipped one.
		offline(1, () -> pull(scroll, true));
		pull(scroll, true);
		StubHelper.await(() -> grid.getAdapter().getCount() == 16);
		// The third page holds only 2 goods, taking the count from 16 to 18.
		pull(scroll, true);
		StubHelper.await(() -> grid.getAdapter().getCount() == 18);
		// Pulling down replaces the rows instead of appending: back to 8 rows with the first
		// texts.
		pull(scroll, false);
		StubHelper.await(() -> grid.getAdapter().getCount() == 8);
		assertEquals(first, rows(grid, R.id.tv_description));
		grid.performItemClick(null, 0, 0);
		assertEquals(1, started(a, DrugDetailsActivity.class).getIntExtra("id", 0));
	}

	@Test
	public void promotionOpensItsGoodsAndAProduct() throws Exception {
		PromotionActivity a = Robolectric.buildActivity(PromotionActivity.class).setup().get();
		AdapterView<?> list = ((MRefreshListView) a.findViewById(R.id.com_listview_flash)).getRefreshableView();
		// Position 1 opens the promotion's category screen, and the name passed as an extra
		// becomes its heading.
		StubHelper.await(() -> rows(list, R.id.item_tv_title).equals("感冒药满减 保健品买二送一 器械新品特惠"));
		list.performItemClick(null, 1, 1);
		Intent promotion = started(a, PromotionCategoryActivity.class);
		assertEquals("保健品买二送一", promotion.getStringExtra("name"));
		// The started intent is reused to build the promotion screen, so it sees exactly the
		// extras the tap set.
		PromotionCategoryActivity p = Robolectric.buildActivity(PromotionCategoryActivity.class, promotion).setup().get();
		AdapterView<?> goods = (AdapterView<?>) p.findViewById(R.id.index_hort_gridview);
		StubHelper.await(() -> rows(goods, R.id.tv_description).equals("维生素C片 复合维生素B片 维生素E软胶囊 钙维生素D片 乳清蛋白粉"));
		assertEquals("保健品买二送一", ((TextView) p.findViewById(R.id.classTv)).getText().toString());
		// Position 4, 乳清蛋白粉, opens details with id 26.
		goods.performItemClick(null, 4, 4);
		assertEquals(26, started(p, DrugDetailsActivity.class).getIntExtra("id", 0));
	}

	@Test
	public void treatmentPlansPageAndShowTheirDetails() throws Exception {
		TreatmentLpanActivity a = Robolectric.buildActivity(TreatmentLpanActivity.class).setup().get();
		AdapterView<?> plans = (AdapterView<?>) a.findViewById(R.id.index_hort_gridview);
		// Plans come 10 at a time; after one failed pull, the next pull adds the remaining 2.
		StubHelper.await(() -> plans.getAdapter().getCount() == 10);
		PullToRefreshScrollView scroll = (PullToRefreshScrollView) a.findViewById(R.id.scrollview);
		offline(1, () -> pull(scroll, true));
		pull(scroll, true);
		StubHelper.await(() -> plans.getAdapter().getCount() == 12);
		plans.performItemClick(null, 0, 0);
		Intent plan = started(a, TreatmentLpanDetailsActivity.class);
		assertEquals(1, plan.getIntExtra("id", 0));

		// The details screen is built from the tap's intent, which carries plan id 1.
		TreatmentLpanDetailsActivity d = Robolectric.buildActivity(TreatmentLpanDetailsActivity.class, plan).setup().get();
		AdapterView<?> goods = (AdapterView<?>) d.findViewById(R.id.index_hort_gridview);
		StubHelper.await(() -> goods.getAdapter().getCount() == 4);
		assertEquals("风寒感冒", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
		// head is the title bar colour, which must be the background of the summary's first two
		// characters, 概述.
		int head = d.getResources().getColor(R.color.title_view_bg);
		Spanned summary = (Spanned) ((TextView) d.findViewById(R.id.tv_summarize)).getText();
		assertEquals("概述受凉后恶寒重、发热轻的感冒。", summary.toString());
		assertEquals(head, summary.getSpans(0, 2, BackgroundColorSpan.class)[0].getBackgroundColor());
		Spanned suggest = (Spanned) ((TextView) d.findViewById(R.id.tv_suggest)).getText();
		// The suggestion text has a background span that ends exactly at index 4.
		assertEquals(4, suggest.getSpanEnd(suggest.getSpans(0, 4, BackgroundColorSpan.class)[0]));
		Spanned treatment = (Spanned) ((TextView) d.findViewById(R.id.tv_treatment)).getText();
		assertEquals("治疗方案：辛温解表，宣肺散寒。", treatment.toString());
		// A grey foreground span must be found within the first five characters, 治疗方案：.
		assertEquals(d.getResources().getColor(R.color.treatment_text_gray_color),
				treatment.getSpans(0, 5, ForegroundColorSpan.class)[0].getForegroundColor());
		assertEquals("感冒灵颗粒 板蓝根颗粒 急支糖浆 风油精", rows(goods, R.id.tv_description));
		// Position 3, 风油精, opens details with id 56.
		goods.performItemClick(null, 3, 3);
		assertEquals(56, started(d, DrugDetailsActivity.class).getIntExtra("id", 0));
	}
}
