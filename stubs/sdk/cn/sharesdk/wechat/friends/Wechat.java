// Stand-in for ShareSDK's Wechat platform, which no registry serves (a plain stand-in, see Platform).
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

	public Wechat(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return "Wechat";
	}
}
