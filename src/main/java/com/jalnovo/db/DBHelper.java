/*
 * Opens one SQLite file at version 1 and creates the medicine, search and cart tables in it. An
 * upgrade drops all three tables and creates them again, so stored rows do not survive a version
 * change.
 */
package com.jalnovo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * <p>
 * 数据库管理类
 * </p>
 * 
 */
public class DBHelper extends SQLiteOpenHelper {

	
	private static final String COMMON_NAME = "yaobaixin.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade the next time the database is
	 * opened.
	 */
	private static final int DATABASE_VERSION = 1;

	public DBHelper(Context context) {
		super(context, COMMON_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(MedicineTable.CREATE_TABLE_SQL);
		db.execSQL(SerachNearchTable.CREATE_TABLE_SQL);
		db.execSQL(CartTable.CREATE_TABLE_SQL);
		System.out.println(MedicineTable.CREATE_TABLE_SQL);
		System.out.println(SerachNearchTable.CREATE_TABLE_SQL);
		System.out.println(CartTable.CREATE_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(MedicineTable.DROP_TABLE_SQL);
		db.execSQL(SerachNearchTable.DROP_TABLE_SQL);
		db.execSQL(CartTable.DROP_TABLE_SQL);
		// The drops must run first, because the plain create statements fail on tables that
		// already exist.
		onCreate(db);
	}
}
