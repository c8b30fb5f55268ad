/*
 * Defines the search table, one TEXT name column keyed by an autoincrement _id. The name has no
 * unique constraint, so duplicates can be stored.
 */
package com.jalnovo.db;

/**
 * search history
 */
public class SerachNearchTable {

	public static final String TABLE_NAME = "search";

	public static final String _ID = "_id";

	public static final String Name = "name";

	public static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + " (" + _ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + Name + " TEXT);";

	public static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
