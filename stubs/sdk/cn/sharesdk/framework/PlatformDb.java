// Stand-in for ShareSDK's PlatformDb, which no registry serves: the user a Platform has signed in.
package cn.sharesdk.framework;

public class PlatformDb {

	String userId;
	String userName;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}
}
