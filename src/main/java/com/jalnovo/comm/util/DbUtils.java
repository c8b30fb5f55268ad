/*
 * Reads and writes the medicine-reminder and search-history tables through the shared DBOperator,
 * binding every caller value through ? placeholders. Query methods map each Cursor row by column
 * name into Medicine or SearchNearch, and toSearch is shared by readSearch and readOne. No method
 * throws: errors are printed and become an empty or partial list, null, false, or nothing for the
 * void methods.
 */
package com.jalnovo.comm.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jalnovo.db.DBOperator;
import com.jalnovo.db.MedicineTable;
import com.jalnovo.db.SerachNearchTable;
import com.jalnovo.entity.Medicine;
import com.jalnovo.entity.SearchNearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 用药提醒（medicine）及搜索记录（search）的数据库操作
 */
public class DbUtils {

	/**
	 * Shared per application context through getIntance, so every DbUtils works on one database
	 * helper.
	 */
	private DBOperator mDbOperator;

	public DbUtils(Context context) {
		mDbOperator = DBOperator.getIntance(context);
	}

	/**
	 * 读取该用户的用药提醒
	 */
	public List<Medicine> read(String mobile) {
		List<Medicine> list = new ArrayList<Medicine>();
		try {
			Cursor cursor = mDbOperator.query("select * from " + MedicineTable.TABLE_NAME + " where "
					+ MedicineTable.Mobile + " = ?", String.valueOf(mobile));
			// If reading fails mid-loop, the rows collected so far are still returned; a null
			// mobile is bound as the text "null".
			while (cursor.moveToNext()) {
				Medicine medicine = new Medicine();
				// Every column, _id included, is read as a string.
				medicine.setId(cursor.getString(cursor.getColumnIndex(MedicineTable._ID)));
				medicine.setMobile(cursor.getString(cursor.getColumnIndex(MedicineTable.Mobile)));
				medicine.setImage(cursor.getString(cursor.getColumnIndex(MedicineTable.Image)));
				medicine.setDrugsname(cursor.getString(cursor.getColumnIndex(MedicineTable.Drugsname)));
				medicine.setMedication_people(cursor.getString(cursor.getColumnIndex(MedicineTable.PeopleName)));
				medicine.setMedication_frequency(cursor.getString(cursor.getColumnIndex(MedicineTable.Frequency)));
				medicine.setMedication_time(cursor.getString(cursor.getColumnIndex(MedicineTable.Time)));
				medicine.setMedication_num(cursor.getString(cursor.getColumnIndex(MedicineTable.Num)));
				medicine.setMedication_status(cursor.getString(cursor.getColumnIndex(MedicineTable.Status)));
				medicine.setMedication_Cycle(cursor.getString(cursor.getColumnIndex(MedicineTable.Cycle)));
				medicine.setMedication_remarks(cursor.getString(cursor.getColumnIndex(MedicineTable.Remarks)));
				medicine.setCheck(cursor.getString(cursor.getColumnIndex(MedicineTable.Check)));
				list.add(medicine);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 新增用药提醒；consumption存入medication_num，unit存入medication_status
	 */
	public boolean writeMedicine(String mobile, String image, String name, String man,
			String frequency, String time, String consumption, String unit, String cycle,
			String remarks, String check) {
		// No _id is put, so the database assigns it; redOneId afterwards gives the highest id.
		ContentValues cv = new ContentValues();
		cv.put(MedicineTable.Mobile, mobile);
		cv.put(MedicineTable.Image, image);
		cv.put(MedicineTable.Drugsname, name);
		cv.put(MedicineTable.PeopleName, man);
		cv.put(MedicineTable.Frequency, frequency);
		cv.put(MedicineTable.Time, time);
		cv.put(MedicineTable.Num, consumption);
		cv.put(MedicineTable.Status, unit);
		cv.put(MedicineTable.Cycle, cycle);
		cv.put(MedicineTable.Remarks, remarks);
		cv.put(MedicineTable.Check, check);
		try {
			// insertOrThrow raises on failure, so false means no row was stored.
			mDbOperator.insert(MedicineTable.TABLE_NAME, cv);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 修改用药提醒，checks不变
	 */
	public boolean updataMedicine(String id, String image, String name, String man,
			String frequency, String time, String consumption, String unit, String cycle,
			String remarks) {
		try {
			// Arguments bind in the order of the ? marks: the nine values, then id; mobile is not
			// changed, and an id with no row still returns true.
			mDbOperator.updateBySQL("update " + MedicineTable.TABLE_NAME + " set "
					+ MedicineTable.Image + "=?," + MedicineTable.Drugsname + "=?,"
					+ MedicineTable.PeopleName + "=?," + MedicineTable.Frequency + "=?,"
					+ MedicineTable.Time + "=?," + MedicineTable.Num + "=?,"
					+ MedicineTable.Status + "=?," + MedicineTable.Cycle + "=?,"
					+ MedicineTable.Remarks + "=? where " + MedicineTable._ID + "=?",
					image, name, man, frequency, time, consumption, unit, cycle, remarks, id);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 修改是否执行（checks）
	 */
	public boolean updateCheck(String id, String check) {
		try {
			// An id with no row still returns true, since execSQL reports no row count.
			mDbOperator.updateBySQL("update " + MedicineTable.TABLE_NAME + " set "
					+ MedicineTable.Check + "=? where " + MedicineTable._ID + "=?", check, id);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 最大的_id，没有数据时为null
	 */
	public String redOneId() {
		String id = null;
		try {
			// max() over an empty table still yields one row holding NULL, so moveToFirst succeeds
			// and getString gives null; the max spans every user's rows.
			Cursor cursor = mDbOperator.query("select max(" + MedicineTable._ID + ") from "
					+ MedicineTable.TABLE_NAME);
			if (cursor.moveToFirst()) {
				id = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	public boolean deleteMedicine(String id) {
		try {
			// True as long as the statement ran, even if no row had this id.
			mDbOperator.deleteBySQL("delete from " + MedicineTable.TABLE_NAME + " where "
					+ MedicineTable._ID + "=?", id);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 读取搜索记录，最新的在前
	 */
	public List<SearchNearch> readSearch() {
		List<SearchNearch> list = new ArrayList<SearchNearch>();
		try {
			Cursor cursor = mDbOperator.query("select * from " + SerachNearchTable.TABLE_NAME
					+ " order by " + SerachNearchTable._ID + " desc");
			while (cursor.moveToNext()) {
				list.add(toSearch(cursor));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Both callers select *, so both columns exist; getColumnIndex would give -1 for a missing
	 * one.
	 */
	private static SearchNearch toSearch(Cursor cursor) {
		SearchNearch search = new SearchNearch();
		search.setId(cursor.getInt(cursor.getColumnIndex(SerachNearchTable._ID)));
		search.setName(cursor.getString(cursor.getColumnIndex(SerachNearchTable.Name)));
		return search;
	}

	/**
	 * 该关键字是否已保存
	 */
	public boolean isReadNearchOne(String name) {
		boolean found = false;
		try {
			// Only the id is selected because just the existence of a row matters; = compares text
			// case-sensitively by default in SQLite, so "Aspirin" and "aspirin" differ.
			Cursor cursor = mDbOperator.query("select " + SerachNearchTable._ID + " from "
					+ SerachNearchTable.TABLE_NAME + " where " + SerachNearchTable.Name + " = ?",
					String.valueOf(name));
			found = cursor.moveToFirst();
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return found;
	}

	/**
	 * 最早的一条搜索记录，没有时为null
	 */
	public SearchNearch readOne() {
		SearchNearch search = null;
		try {
			// Ascending _id with limit 1 picks the oldest record, the one readSearch lists last.
			Cursor cursor = mDbOperator.query("select * from " + SerachNearchTable.TABLE_NAME
					+ " order by " + SerachNearchTable._ID + " limit 1");
			if (cursor.moveToFirst()) {
				search = toSearch(cursor);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return search;
	}

	public void deleteSerach(int id) {
		try {
			// The int id binds as a number; failures are only printed.
			mDbOperator.deleteBySQL("delete from " + SerachNearchTable.TABLE_NAME + " where "
					+ SerachNearchTable._ID + "=?", id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void writeSearch(String name) {
		ContentValues cv = new ContentValues();
		// No duplicate check here; isReadNearchOne does that.
		cv.put(SerachNearchTable.Name, name);
		try {
			mDbOperator.insert(SerachNearchTable.TABLE_NAME, cv);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
