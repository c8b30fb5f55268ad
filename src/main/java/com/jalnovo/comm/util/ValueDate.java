/*
 * Holds fixed choices for the medicine-reminder pickers and the nearby-page tabs.
 */
package com.jalnovo.comm.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 固定数据
 */
public class ValueDate {

	/**
	 * 用药时间"H:MM"，唯一的共享列表，清空后原地重新填充
	 */
	public static final List<String> mList = new ArrayList<String>();

	/**
	 * 用药单位
	 */
	public static final String[] status = { "片", "粒", "袋", "支", "毫升", "克", "滴" };

	/**
	 * 服药周期，AlarmHelper只认这三个
	 */
	public static final String[] cycle = { "每天", "每周", "每月" };

	/**
	 * Index i holds hour i, 00 to 23, so a picker index equals the hour.
	 */
	public static final String[] hour = { "00时", "01时", "02时", "03时", "04时", "05时", "06时",
			"07时", "08时", "09时", "10时", "11时", "12时", "13时", "14时", "15时", "16时", "17时",
			"18时", "19时", "20时", "21时", "22时", "23时" };

	/**
	 * Index 0 is Monday, through 6 for Sunday.
	 */
	public static final String[] day = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	/**
	 * 找附近的标签
	 */
	public static final String[] TAB_TITLE_NEARBY = { "附近药店", "附近活动" };
}
