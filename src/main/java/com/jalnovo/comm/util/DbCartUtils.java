/*
 * Reads and writes a local cart table through the operator from DBOperator, one row per entry
 * identified by _id and tied to a user by mobile. Inserts go through ContentValues; every other
 * statement is assembled as text with each value quoted by escape, and results are mapped column
 * by column into Cart objects. Most failures are caught and printed rather than thrown.
 * isReadCartOne and getMedicineDb take the mobile from UserHelper's cached profile, so UserHelper
 * must be initialised first.
 */
package com.jalnovo.comm.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.jalnovo.comm.preferences.UserHelper;
import com.jalnovo.db.DBOperator;
import com.jalnovo.entity.Cart;
import com.jalnovo.entity.Medicine;

import java.util.ArrayList;
import java.util.List;

public class DbCartUtils {

	Context context;

	private DBOperator mDbOperator;

	public DbCartUtils(Context context) {
		this.context = context;
		// Obtains the operator from DBOperator.getIntance; all statements below run through it.
		mDbOperator = DBOperator.getIntance(context);
	}

	/**
	 * 转义为SQL字符串字面量，null按文本"null"处理
	 */
	private static String escape(String value) {
		// sqlEscapeString wraps the text in single quotes and doubles inner quotes, e.g. a'b
		// becomes 'a''b', so the result is spliced in as a complete literal.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * 数据插入
	 */
	public Boolean writeCart(String ID, String Mobile, String Image,
			String Name, String Price, String Score, String Num, String Check) {

		// _id is not supplied here; the selection flag goes in the column named checks.
		ContentValues cv = new ContentValues();

		cv.put("id", ID);
		cv.put("mobile", Mobile);
		cv.put("image", Image);
		cv.put("name", Name);
		cv.put("price", Price);
		cv.put("score", Score);
		cv.put("num", Num);
		cv.put("checks", Check);
		System.out.println("Name----" + Name);

		try {
			mDbOperator.insert("cart", cv);
			System.out.println("写入成功");
		} catch (Exception e) {
			Log.e("", e.getMessage());
			System.out.println("写入失败");
		}

		return true;
	}

	/**
	 * 读取数据
	 */
	public List<Cart> readCart(String mobile) {
		// Returns every row whose mobile matches, in no set order since there is no ORDER BY; an
		// unknown mobile gives an empty list.
		String sqlString = "select * from cart"
				+ " where mobile = " + escape(mobile);
		System.out.println(sqlString);

		List<Cart> newsList = new ArrayList<Cart>();

		try {
			Cursor cursor = mDbOperator.query(sqlString);
			while (cursor.moveToNext()) {
				int _id = cursor.getColumnIndex("_id");
				int id = cursor.getColumnIndex("id");
				int mobiles = cursor.getColumnIndex("mobile");
				int image = cursor.getColumnIndex("image");
				int name = cursor.getColumnIndex("name");
				int price = cursor.getColumnIndex("price");
				int score = cursor.getColumnIndex("score");
				int num = cursor.getColumnIndex("num");
				int check = cursor.getColumnIndex("checks");

				Cart cart = new Cart();

				cart.set_id(cursor.getString(_id));
				cart.setId(cursor.getString(id));
				cart.setMobile(cursor.getString(mobiles));
				cart.setImage(cursor.getString(image));
				cart.setName(cursor.getString(name));
				cart.setPrice(cursor.getString(price));
				cart.setScore(cursor.getString(score));
				cart.setNum(cursor.getString(num));
				cart.setCheeck(cursor.getString(check));

				newsList.add(cart);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return newsList;
	}

	/**
	 * 读取产品
	 */
	public Cart readCartOne(String TEST_ID) {
		// One Cart is reused across rows, so if several rows matched the last would win; with no
		// match it comes back as freshly constructed.
		Cart cart = new Cart();
		String sqlString = "select * from cart"
				+ " where _id = " + escape(TEST_ID);
		System.out.println(sqlString);

		try {
			Cursor cursor = mDbOperator.query(sqlString);
			while (cursor.moveToNext()) {
				int _id = cursor.getColumnIndex("_id");
				int id = cursor.getColumnIndex("id");
				int mobiles = cursor.getColumnIndex("mobile");
				int image = cursor.getColumnIndex("image");
				int name = cursor.getColumnIndex("name");
				int price = cursor.getColumnIndex("price");
				int score = cursor.getColumnIndex("score");
				int num = cursor.getColumnIndex("num");
				int check = cursor.getColumnIndex("checks");

				cart.set_id(cursor.getString(_id));
				cart.setId(cursor.getString(id));
				cart.setMobile(cursor.getString(mobiles));
				cart.setImage(cursor.getString(image));
				cart.setName(cursor.getString(name));
				cart.setPrice(cursor.getString(price));
				cart.setScore(cursor.getString(score));
				cart.setNum(cursor.getString(num));
				cart.setCheeck(cursor.getString(check));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cart;
	}

	/**
	 * 产品是否已在购物车中
	 */
	public boolean isReadCartOne(String TEST_ID) {
		boolean mTrue = false;
		// Matches on the product id column, not _id, and limits the match to the current user's
		// mobile; any matching row makes the result true.
		String sqlString = "select * from cart"
				+ " where id = " + escape(TEST_ID)
				+ " and mobile = " + escape(UserHelper.getUserInfo().getMobile());
		System.out.println(sqlString);
		try {
			Cursor cursor = mDbOperator.query(sqlString);
			while (cursor.moveToNext()) {
				mTrue = true;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mTrue;
	}

	/**
	 * 数据修改
	 */
	public Boolean updataCart(String _ID, String ID, String Mobile,
			String Image, String Name, String Price, String Score, String Num,
			String Check) {

		// Overwrites every stored column of the row identified by _ID.
		String sqlString = "update cart set id="
				+ escape(ID) + ",mobile=" + escape(Mobile) + ",image=" + escape(Image) + ",name="
				+ escape(Name) + ",price=" + escape(Price) + ",score=" + escape(Score) + ",num="
				+ escape(Num) + ",checks=" + escape(Check) + " where _id=" + escape(_ID);

		System.out.println(sqlString);
		try {
			mDbOperator.updateBySQL(sqlString);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 修改选中状态
	 */
	public Boolean updataCartCheck(String ischeck, String id) {

		// Only checks changes; the row is chosen by _id, not by the product id.
		String sqlString = "update cart"
				+ " set checks=" + escape(ischeck) + " where _id=" + escape(id);

		System.out.println(sqlString);
		try {
			mDbOperator.updateBySQL(sqlString);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("修改出错！");
			return false;
		}
		return true;
	}

	/**
	 * 修改数量
	 */
	public Boolean updataCartNum(String num, String id) {

		String sqlString = "update cart"
				+ " set num=" + escape(num) + " where _id=" + escape(id);

		System.out.println(sqlString);
		try {
			mDbOperator.updateBySQL(sqlString);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("修改出错！");
			return false;
		}
		return true;
	}

	/**
	 * 删除数据
	 */
	public boolean deleteCart(String id) {

		// Removes only the row with the given _id; returns false only when the operator throws.
		String sqlString = "delete from cart"
				+ " where _id = " + escape(id);
		System.out.println(sqlString);
		try {
			mDbOperator.deleteBySQL(sqlString);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 获取最大的_id
	 */
	public String redOneId() {

		// On success the variable is replaced by the largest _id as text, e.g. "7".
		String sqlString = "select max(_id) from cart";
		try {
			Cursor cursor = mDbOperator.query(sqlString);
			if (cursor.moveToFirst()) {
				sqlString = String.valueOf(cursor.getInt(0));
				Log.v("", "获取当前插入的ID" + sqlString);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			return sqlString;
		}
		return sqlString;
	}

	/**
	 * 获取购物车数据数量
	 */
	public String getCartNum() {

		// Counts all rows in the table for every mobile, not just the current user's; e.g. three
		// rows give "3".
		String sqlString = "select count(*) from cart";
		try {
			Cursor cursor = mDbOperator.query(sqlString);
			if (cursor.moveToFirst()) {
				sqlString = String.valueOf(cursor.getInt(0));
				Log.v("", "获取当前插入的ID" + sqlString);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			return sqlString;
		}
		return sqlString;
	}

	/**
	 * Clears the caller's list and refills it in place with what DbUtils reads for the current
	 * user's mobile, then returns that same list object.
	 */
	public static List<Medicine> getMedicineDb(List<Medicine> List1,
			Context context) {

		List1.clear();
		List<Medicine> List2 = new DbUtils(context)
				.read(UserHelper.getUserInfo().getMobile());

		List1.addAll(List2);

		return List1;
	}

}
