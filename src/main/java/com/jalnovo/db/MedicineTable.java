/*
 * Holds the medication-reminder table's name, its column names and its create and drop statements
 * for DBHelper. Several constant names differ from the column text they hold, such as PeopleName
 * for medication_people and Check for checks, so code should refer to the constants.
 */
package com.jalnovo.db;

/*
 * 用药提醒对应数据表：medicine
 * 
 */
public class MedicineTable {
	public static final String TABLE_NAME = "medicine";

	public static final String _ID = "_id";
	
	public static final String Mobile = "mobile";

	public static final String Image = "image";

	public static final String Drugsname = "drugsname";

	public static final String PeopleName = "medication_people";

	public static final String Frequency = "medication_frequency";

	public static final String Time = "medication_time";

	public static final String Num = "medication_num";

	public static final String Status = "medication_status";

	public static final String Cycle = "medication_cycle";

	public static final String Remarks = "medication_remarks";

	public static final String Check = "checks";

	/**
	 * Every column apart from _id is TEXT, including time, count and status. None is declared NOT
	 * NULL, so any of them may read back as null.
	 */
	public static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + " ("
			+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ Mobile + " TEXT,"
			+ Image +" TEXT,"
			+ Drugsname +" TEXT,"
			+ PeopleName +" TEXT,"
			+ Frequency +" TEXT,"
			+ Time +" TEXT,"
			+ Num +" TEXT,"
			+ Status +" TEXT,"
			+ Cycle +" TEXT,"
			+ Remarks +" TEXT,"
			+ Check +" TEXT);";

	public static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
