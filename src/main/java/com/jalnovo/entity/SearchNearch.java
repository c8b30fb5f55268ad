/*
 * Holds one saved search keyword and its integer row id, filled by DbUtils.toSearch.
 */
package com.jalnovo.entity;

/**
 * 搜索记录一行（数据表search）
 */
public class SearchNearch {

	private int id;

	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
