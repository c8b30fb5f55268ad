/*
 * Carries one shopping-cart row as strings, with getters and setters that store values unchanged.
 */
package com.jalnovo.entity;

/**
 * 购物车一行（数据表cart）；cheeck对应列checks，"0"为现金商品
 */
public class Cart {

	/**
	 * _id and id are separate fields, each kept as text.
	 */
	private String _id;

	private String id;

	private String mobile;

	private String image;

	private String name;

	/**
	 * Price, score and num stay text, so arithmetic needs parsing, for example with
	 * StringUtils.toInt, which gives 0 for "" or "9.90".
	 */
	private String price;

	private String score;

	private String num;

	private String cheeck;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	/**
	 * Compare the value as a string, as in "0".equals(getCheeck()).
	 */
	public String getCheeck() {
		return cheeck;
	}

	public void setCheeck(String cheeck) {
		this.cheeck = cheeck;
	}
}
