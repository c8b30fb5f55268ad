/*
 * Checks that DbCartUtils keeps cart rows per mobile. writeCart stores one row per call, and
 * readCart returns only the rows for the mobile it is given. updataCartNum and deleteCart act on
 * the database _id taken from an earlier read. The mobile comes from UserHelper, so the helper is
 * set up and a user stored before the cart is touched.
 */
package com.jalnovo.comm.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.jalnovo.comm.preferences.UserHelper;
import com.jalnovo.entity.Cart;
import com.jalnovo.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The local cart as the cart screens use it: rows per logged-in mobile.
 */
@RunWith(RobolectricTestRunner.class)
public class DbCartUtilsTest {

	@Test
	public void cartRowsBelongToTheirUser() {
		Context context = RuntimeEnvironment.getApplication();
		UserHelper.initHelper(context);
		User user = new User();
		user.setId("1");
		user.setMobile("13800138000");
		UserHelper.updateRegistUserInfo(user);
		String mobile = UserHelper.getUserInfo().getMobile();

		DbCartUtils cart = new DbCartUtils(context);
		cart.writeCart("12", mobile, "http://img.example/a.jpg", "感冒灵", "12.50", "120", "1", "0");
		cart.writeCart("40", mobile, "http://img.example/b.jpg", "血压计", "0", "2000", "1", "1");
		// The same goods id is stored under a second mobile. It must not appear in the first
		// user's read, and edits to the first user's rows must leave its quantity of 3 alone.
		cart.writeCart("12", "13900139000", "http://img.example/a.jpg", "感冒灵", "12.50", "120", "3", "0");

		List<Cart> mine = cart.readCart(mobile);
		assertEquals(2, mine.size());
		// Rows come back in write order here. Index 0 is the first write, and its check flag is
		// the last argument, "0".
		Cart first = mine.get(0);
		assertEquals("12", first.getId());
		assertEquals("感冒灵", first.getName());
		assertEquals("12.50", first.getPrice());
		assertEquals("0", first.getCheeck());
		assertEquals("1", mine.get(1).getCheeck());

		// Updates and deletes go by _id, not by goods id, because goods id "12" exists under both
		// mobiles.
		cart.updataCartNum("4", first.get_id());
		cart.deleteCart(mine.get(1).get_id());
		mine = cart.readCart(mobile);
		assertEquals(1, mine.size());
		assertEquals("4", mine.get(0).getNum());

		List<Cart> other = cart.readCart("13900139000");
		assertEquals(1, other.size());
		assertEquals("3", other.get(0).getNum());
	}
}
