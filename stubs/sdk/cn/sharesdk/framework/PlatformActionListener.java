// Stand-in for ShareSDK's PlatformActionListener, which no registry serves: the answer to a Platform's
// showUser or share, given on the main thread.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
