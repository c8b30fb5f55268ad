/*
 * Keeps one DBHelper behind a singleton and runs raw SQL on its writable database; every method,
 * queries included, calls getWritableDatabase, and failures propagate to the caller.
 */
package com.jalnovo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * 数据库操作类（单例），基于DBHelper
 */
public class DBOperator {

	private static DBOperator instance;

	private Context mContext;

	private DBHelper mHelper;

	private DBOperator(Context context) {
		mContext = context;
		mHelper = new DBHelper(context);
	}

	/**
	 * One instance per application context (a new Application, as under a test runner, gets its
	 * own).
	 */
	public static synchronized DBOperator getIntance(Context context) {
		Context app = context.getApplicationContext();
		// Compared by identity, so only the same application context reuses the instance.
		if (instance == null || instance.mContext != app) {
			instance = new DBOperator(app);
		}
		return instance;
	}

	/**
	 * 插入一行，失败时抛出异常
	 */
	public void insert(String table, ContentValues values) {
		mHelper.getWritableDatabase().insertOrThrow(table, null, values);
	}

	/**
	 * 查询，?由args依次替换；调用者关闭Cursor
	 */
	public Cursor query(String sql, String... args) {
		// An empty args array becomes null, rawQuery's form for no arguments.
		return mHelper.getWritableDatabase().rawQuery(sql, args.length == 0 ? null : args);
	}

	/**
	 * Runs any statement through execSQL; the name only describes its use.
	 */
	public void updateBySQL(String sql, Object... args) {
		mHelper.getWritableDatabase().execSQL(sql, args);
	}

	public void deleteBySQL(String sql, Object... args) {
		mHelper.getWritableDatabase().execSQL(sql, args);
	}
}
