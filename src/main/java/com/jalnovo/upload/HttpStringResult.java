/*
 * Serializable holder for an HTTP call's outcome: a status code starting at -1, a message, result
 * text and a URL.
 */
package com.jalnovo.upload;

import java.io.Serializable;

public class HttpStringResult implements Serializable {

	private static final long serialVersionUID = -3499016800119861019L;

	public int resCode = -1;

	public String msg;

	public String result;

	public String url;

	public void setErrorMsg(String msg) {
		this.msg = msg;
	}

}
