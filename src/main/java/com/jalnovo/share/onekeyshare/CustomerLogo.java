package com.jalnovo.share.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/** 自定义分享列表中的logo和回调监听 */
public class CustomerLogo {

	/** 平台的选中状态下的logo */
	public Bitmap enableLogo;
	/** 平台的未选中状态下的logo */
	public Bitmap disableLogo;
	/** 自定义平台的标签 */
	public String label;
	/** 平台的回调事件 */
	public View.OnClickListener listener;

}
