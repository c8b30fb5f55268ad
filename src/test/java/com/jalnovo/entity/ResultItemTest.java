/*
 * Checks how ResultItem, built by BeanUtils.getResultItemByJson, presents a JSON reply. getString,
 * getItem and getItems match keys without regard to case. Scalars come back as text, nested
 * objects as ResultItems, and arrays as lists of ResultItems. The tests also cover a bare number
 * under data, an empty list, bodies that do not parse, Java serialization of items, and AppVersion
 * built from an item.
 */
package com.jalnovo.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.jalnovo.comm.java.BeanUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The reply model as the screens read it: envelope, data.list, nested objects, key case, bare values.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultItemTest {

	/**
	 * A list of three entries: a goods object that mixes string, number, boolean, null and nested
	 * values, then a bare string, then a small object. The tests index into these by position.
	 */
	private static final String LIST_REPLY = "{\"code\":\"200\",\"info\":\"获取成功\",\"data\":{\"list\":["
			+ "{\"id\":12,\"goods_name\":\"感冒灵\",\"shop_price\":\"12.50\",\"market_price\":15.00,\"goods_type\":0,"
			+ "\"hot\":true,\"size\":null,\"setting2\":{\"images\":{\"imageurl\":\"/Uploads/b/1.jpg\"}}},"
			+ "\"text\",{\"id\":13}]}}";

	@Test
	public void listReplyReadsAsScreensDo() throws Exception {
		ResultItem reply = BeanUtils.getResultItemByJson(LIST_REPLY);
		assertEquals("200", reply.getString("code"));
		// "INFO" finds the lowercase info key.
		assertEquals("获取成功", reply.getString("INFO"));
		ResultItem data = reply.getItem("data");
		// getString on an array key gives the array's JSON text, which parses back to three
		// entries.
		String list = data.getString("list");
		assertEquals(3, new JSONArray(list).length());

		List<ResultItem> items = data.getItems("LIST");
		// The bare string entry becomes a null slot, so list positions still match the JSON array
		// and index 2 is still the object with id 13.
		assertNull(items.get(1));
		ResultItem goods = items.get(0);
		// Numbers read back as text: 12 gives "12", and 15.00 keeps both decimals as "15.00".
		assertEquals("12", goods.getString("ID"));
		assertEquals(12, Integer.parseInt(goods.getString("id")));
		assertEquals("15.00", goods.getString("MARKET_PRICE"));
		// getIntValue gives 12 for "12.50", and 0 rather than an exception for a non-numeric name.
		assertEquals(12, goods.getIntValue("shop_price"));
		assertEquals(0, goods.getIntValue("goods_name"));
		assertEquals("true", goods.getString("hot"));
		// A JSON null and a missing key both give null from getString.
		assertNull(goods.getString("size"));
		assertNull(goods.getString("missing"));
		// getItem on a scalar key and getItems on a missing key both return null rather than
		// failing.
		assertNull(goods.getItem("id"));
		assertNull(goods.getItems("missing"));
		// A nested object can be read as ResultItems, with keys matched without regard to case at
		// each level, or as JSON text through getString.
		assertEquals("/Uploads/b/1.jpg", goods.getItem("setting2").getItem("IMAGES").getString("imageurl"));
		assertEquals("/Uploads/b/1.jpg", new JSONObject(goods.getString("setting2"))
				.getJSONObject("images").getString("imageurl"));

		// screens rewrite items in place and read them again through the same reply
		goods.addValue("shop_price", "￥" + goods.getString("shop_price"));
		// getItems returns the same list each time, so an addValue on one element is seen by every
		// later read through the reply.
		assertSame(items, data.getItems("list"));
		assertEquals("￥12.50", data.getItems("list").get(0).getString("SHOP_PRICE"));
	}

	@Test
	public void bareValuesEmptyListsAndBadBodies() {
		// A bare number under data reads as the int 57 and as the text "57", but it is not an
		// item.
		ResultItem created = BeanUtils.getResultItemByJson("{\"code\":\"200\",\"info\":\"下单成功\",\"data\":57}");
		assertEquals(57, created.getIntValue("data"));
		assertEquals("57", created.getString("data"));
		assertNull(created.getItem("data"));

		ResultItem empty = BeanUtils.getResultItemByJson("{\"code\":\"200\",\"data\":{\"list\":[]}}").getItem("data");
		assertEquals("[]", empty.getString("list"));
		assertEquals(0, empty.getItems("list").size());

		// Null, an empty string, a top-level array, HTML and cut-off JSON each give a non-null
		// item with no code key.
		for (String body : new String[] { null, "", "[{\"code\":\"200\"}]", "<html>404</html>", "{\"code\":\"200\"," }) {
			ResultItem item = BeanUtils.getResultItemByJson(body);
			assertNotNull(item);
			assertNull(item.getString("code"));
		}
	}

	@Test
	public void itemsSurviveABundleAndAppVersionCopiesAll() throws Exception {
		List<ResultItem> items = BeanUtils.getResultItemByJson(LIST_REPLY).getItem("data").getItems("list");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		// The items are copied into an ArrayList before writeObject. The round trip must keep the
		// nested items and the null slot, so index 2 still has id 13.
		out.writeObject(new ArrayList<ResultItem>(items));
		out.close();
		@SuppressWarnings("unchecked")
		List<ResultItem> copy = (List<ResultItem>) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("/Uploads/b/1.jpg", copy.get(0).getItem("setting2").getItem("images").getString("imageurl"));
		assertEquals("13", copy.get(2).getString("id"));

		// AppVersion reads its fields from the item and still answers getString with keys matched
		// regardless of case.
		AppVersion version = new AppVersion(BeanUtils.getResultItemByJson("{\"versionName\":\"1.0\",\"code\":\"200\"}"));
		assertEquals("1.0", version.getVersionName());
		assertEquals("200", version.getString("CODE"));
	}
}
