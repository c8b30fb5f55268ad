package com.jalnovo.share.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/** 勾选后的微信分享回调 */
public interface ThemeShareCallback {

	/**
	 * 执行分享的回调
	 * @param values 对微信分享编辑后的数据
	 */
	void doShare(HashMap<Platform, HashMap<String, Object>> values);
	
}
