/*
 * Wraps a ResultItem by copying its values and then pulling the "versionName" entry into a field
 * with a getter and setter.
 */
package com.jalnovo.entity;

public class AppVersion extends ResultItem {

	private static final long serialVersionUID = 1L;
	private String versionName;

	public AppVersion(ResultItem item) {
		appendValues(item);
		versionName = item.getString("versionName");
	}

	public String getVersionName()
	{
		return versionName;
	}

	public void setVersionName(String versionName)
	{
		this.versionName = versionName;
	}

}
