// Stand-in for ShareSDK's QZone platform, which no registry serves (a plain stand-in, see Platform).
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

	public QZone(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return "QZone";
	}
}
