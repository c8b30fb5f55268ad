/*
 * Holds the cart table's name, its column names and its create and drop statements, which DBHelper
 * runs when the database is created or upgraded.
 */
package com.jalnovo.db;

/*
 * 购物车对应数据表：cart
 * 
 */
public class CartTable {
	public static final String TABLE_NAME = "cart";

	public static final String _ID = "_id";

	public static final String ID = "id";
	
	public static final String Mobile = "mobile";

	public static final String Image = "image";

	public static final String Name = "name";
	
	public static final String Price = "price";
	
	public static final String Score = "score";
	
	public static final String Num = "num";

	public static final String Check = "checks";

	/**
	 * Every column except the autoincrement _id is TEXT, so values such as price, score, num and
	 * checks are stored and read back as strings.
	 */
	public static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + " ("
			+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ ID + " TEXT,"
			+ Mobile + " TEXT,"
			+ Image +" TEXT,"
			+ Name +" TEXT,"
			+ Price +" TEXT,"
			+ Score +" TEXT,"
			+ Num +" TEXT,"
			+ Check +" TEXT);";

	public static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS "
			+ TABLE_NAME;
}
