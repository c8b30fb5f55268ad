// Stand-in for AMap's (old location SDK) AMapLocException, which no registry serves: the error state of
// a fix; 0 means OK.
package com.amap.api.location;

public class AMapLocException extends Exception {

	private final int errorCode;

	public AMapLocException(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
