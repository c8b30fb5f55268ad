package com.jalnovo.entity;

/**
 * 记住的用户信息（UserHelper保存）: the same fields as User.
 */
public class RemeberUser extends User {

	/**
	 * Nothing sets it, so the remembered keys never take the enterprise suffix.
	 */
	public boolean isEnterprise() {
		return false;
	}
}
