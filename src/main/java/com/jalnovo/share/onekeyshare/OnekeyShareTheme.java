package com.jalnovo.share.onekeyshare;

/** 分享面板的主题 */
public enum OnekeyShareTheme {
	
	/** 传统的黑色按钮的主题 */
	CLASSIC,
	
	/** 清爽的蓝色按钮的主题 */
	SKYBLUE
	
}
