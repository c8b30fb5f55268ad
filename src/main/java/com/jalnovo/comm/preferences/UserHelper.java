/*
 * Keeps the logged-in user's profile in the private userConfig preferences file and mirrors it in
 * a cached User, so reads come from memory while writes go to both. initHelper opens the file and
 * loads the cache, and must run before any other method. The same file also holds remembered
 * logins under keys suffixed by the enterprise flag, a separate user/pwd/ischeck triple, and a
 * score value.
 */
package com.jalnovo.comm.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnovo.entity.RemeberUser;
import com.jalnovo.entity.User;

/**
 * 
 * 工具类，用户信息SharedPreferences操作类
 */
public class UserHelper {
	private static SharedPreferences mConfigSP;
	/**
	 * Cached profile; once initHelper has run it is never null again, because loading and clearing
	 * both assign a fresh User.
	 */
	private static User userInfo;
	
	
	/**
	 * 初始工具类，在应用程序启动的时候
	 * 
	 */
	public static void initHelper(Context mContext) {
		mConfigSP = mContext.getSharedPreferences("userConfig",
				Context.MODE_PRIVATE);
		initRegistUserInfo();
	}
	/**
	 * 取用户信息
	 * @return
	 */
	public static User getUserInfo() {
		// Reloads from storage only when no cached profile exists, then returns the same cached
		// instance, so callers share it and can mutate it.
		if(userInfo == null){
			initRegistUserInfo();
		}
		return userInfo;
	}
	/**
	 * 取用户信息
	 * @return
	 */
	public static User getMUserInfo() {
		// Unlike getUserInfo, never touches storage: with no cache it returns a throwaway empty
		// User that is not kept.
		if(userInfo == null){
			return new User();
		}
		return userInfo;
	}

	/**
	 * 初化用户信息
	 * 
	 */
	private static void initRegistUserInfo() {
		// Absent keys load as null, so a fresh install or a cleared profile yields a User whose
		// fields are all null.
		userInfo = new User();
		userInfo.setId(mConfigSP.getString("id", null));
		userInfo.setMobile(mConfigSP.getString("mobile", null));
		userInfo.setUserName(mConfigSP.getString("userName", null));
		userInfo.setPassWord(mConfigSP.getString("passWord", null));
		userInfo.setImage(mConfigSP.getString("image", null));
		userInfo.setIntegral(mConfigSP.getString("integral", null));
		userInfo.setSid(mConfigSP.getString("sid", null));

	}

	/**
	 * 修改用户信息
	 * 
	 */
	public static void updateRegistUserInfo(User newUserInfo) {
		// A null argument leaves cache and storage unchanged; otherwise the caller's own object
		// becomes the cache, so the caller's later edits show up in getUserInfo.
		if (newUserInfo != null) {
			userInfo = newUserInfo;
			SharedPreferences.Editor edit = mConfigSP.edit();
			edit.putString("id", userInfo.getId());
			edit.putString("mobile", userInfo.getMobile());
			edit.putString("userName", userInfo.getUserName());
			edit.putString("passWord", userInfo.getPassWord());
			edit.putString("image", userInfo.getImage());
			edit.putString("integral", userInfo.getIntegral());
			edit.putString("sid", userInfo.getSid());
			edit.commit();
		}
	}

	/**
	 * 清除用户信息
	 * 
	 */
	public static void clearRegistUserInfo() {
		userInfo = new User();
		SharedPreferences.Editor edit = mConfigSP.edit();
		// Putting null for a key removes it, so the next load reads these fields back as null.
		edit.putString("id", null);
		edit.putString("mobile", null);
		edit.putString("userName", null);
		edit.putString("passWord", null);
		edit.putString("image", null);
		edit.putString("integral", null);
		edit.putString("sid", null);
		edit.commit();
	}
	
	/**
	 * 记住用户信息
	 * 
	 */
	public static void rememberUserInfo(RemeberUser rememberUserInfo) {
		SharedPreferences.Editor edit = mConfigSP.edit();
		// Keys carry the boolean as text, e.g. rememberId1true or rememberId1false, so enterprise
		// and non-enterprise logins are stored side by side.
		edit.putString("rememberId1"+rememberUserInfo.isEnterprise(), rememberUserInfo.getId());
		edit.putString("rememberMobile1"+rememberUserInfo.isEnterprise(), rememberUserInfo.getMobile());
		edit.putString("rememberUserName1"+rememberUserInfo.isEnterprise(), rememberUserInfo.getUserName());
		edit.putString("rememberPassWord1"+rememberUserInfo.isEnterprise(), rememberUserInfo.getPassWord());
		edit.putString("rememberImage1"+rememberUserInfo.isEnterprise(), rememberUserInfo.getImage());
		edit.putString("rememberIntegral1"+rememberUserInfo.isEnterprise(), rememberUserInfo.getIntegral());
		edit.putString("rememberSid1"+rememberUserInfo.isEnterprise(), rememberUserInfo.getSid());
		edit.commit();
	}

	/**
	 * 清除记住的用户信息
	 * 
	 */
	public static void clearUserInfo() {
		boolean isEnterprise = new RemeberUser().isEnterprise();// 与rememberUserInfo保存时的后缀相同
		SharedPreferences.Editor edit = mConfigSP.edit();
		// Empty strings, not null, are written, so getRememberUserInfo returns "" for these fields
		// afterwards rather than null.
		edit.putString("rememberId1"+isEnterprise,"");
		edit.putString("rememberMobile1"+isEnterprise, "");
		edit.putString("rememberUserName1"+isEnterprise, "");
		edit.putString("rememberPassWord1"+isEnterprise, "");
		edit.putString("rememberImage1"+isEnterprise, "");
		edit.putString("rememberIntegral1"+isEnterprise, "");
		edit.putString("rememberSid1"+isEnterprise, "");
		edit.commit();
	}
	/**
	 * 取记住的用户信息
	 * @return
	 */
	public static RemeberUser getRememberUserInfo(boolean isEnterprise) {
		RemeberUser rememberUserInfo = new RemeberUser();
		// Reads the set that matches the flag, e.g. getRememberUserInfo(true) reads
		// rememberMobile1true; keys never written come back null.
		rememberUserInfo.setId(mConfigSP.getString("rememberId1"+isEnterprise, null));
		rememberUserInfo.setMobile(mConfigSP.getString("rememberMobile1"+isEnterprise, null));
		rememberUserInfo.setUserName(mConfigSP.getString("rememberUserName1"+isEnterprise, null));
		rememberUserInfo.setPassWord(mConfigSP.getString("rememberPassWord1"+isEnterprise, null));
		rememberUserInfo.setImage(mConfigSP.getString("rememberImage1"+isEnterprise, null));
		rememberUserInfo.setIntegral(mConfigSP.getString("rememberIntegral1"+isEnterprise, null));
		rememberUserInfo.setSid(mConfigSP.getString("rememberSid1"+isEnterprise, null));
		
		return rememberUserInfo;
	}

	/**
	 * 修改用户信息-单个
	 * 
	 */
	public static void setUserName(String userName_str) {
		mConfigSP.edit().putString("userName", userName_str).commit();
	}

	public static String getUserName() {
		return mConfigSP.getString("userName", "");
	}

	public static void setImage(String  header_image) {
		mConfigSP.edit().putString("image", header_image).commit();
		// Writes storage first, then the cached profile, loading the cache first if needed, so
		// both stay in step.
		getUserInfo().setImage(header_image);
	}

	public static void setPassWord(String  passWord) {
		mConfigSP.edit().putString("passWord", passWord).commit();
		getUserInfo().setPassWord(passWord);
	}

	public static void setMobile(String  mobile) {
		mConfigSP.edit().putString("mobile", mobile).commit();
		getUserInfo().setMobile(mobile);
	}

	public static void setIntegral(String  score) {
		mConfigSP.edit().putString("integral", score).commit();
		getUserInfo().setIntegral(score);
	}

	public static void setCode(String  score) {
		// The value lives under the key score, separate from integral; getCode returns "0" until
		// it is set.
		mConfigSP.edit().putString("score", score).commit();
		System.out.println("score"
				+ mConfigSP.getString("score", "0"));

	}

	public static String getCode() {
		return mConfigSP.getString("score", "0");
	}

	/**
	 * 是否记住密码
	 * 
	 * @return
	 */
	public static boolean isCheck() {
		// Reads the ischeck key written by setUserAndPwd; it stays false until that has been
		// called.
		return mConfigSP.getBoolean("ischeck", false);
	}

	/**
	 * 取用户名
	 * 
	 * @return
	 */
	public static String getUser() {
		return mConfigSP.getString("user", "");
	}

	/**
	 * 取密码
	 * 
	 * @return
	 */
	public static String getPwd() {
		return mConfigSP.getString("pwd", "");
	}

	/**
	 * 取头像
	 * 
	 * @return
	 */
	public static String getImage() {
		return mConfigSP.getString("image", "");
	}

	/**
	 * 保存用户名、密码及是否记住密码
	 * 
	 */
	public static void setUserAndPwd(String urse, String pwd, boolean ischeck) {
		// The user, pwd and ischeck keys are distinct from the mobile and passWord profile keys,
		// so this triple and the current profile are stored independently.
		mConfigSP.edit().putString("user", urse).putString("pwd", pwd)
				.putBoolean("ischeck", ischeck).commit();

	}
}
