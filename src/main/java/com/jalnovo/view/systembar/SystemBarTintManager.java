/*
 * Colours the status and navigation bars through the activity's Window. Each bar is coloured only
 * after its enable flag has been set. The setters only record the flags, and the colour methods
 * read them when called, so enabling must come before setting a colour. Below API 21, every colour
 * call does nothing.
 */
package com.jalnovo.view.systembar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 给状态栏和导航栏着色（Android 5.0起用Window的setStatusBarColor/setNavigationBarColor，更早的系统不着色）。
 * 只用getWindow()，所以可以在Activity的super.onCreate之前创建。
 */
public class SystemBarTintManager {

	private final Window mWindow;
	private boolean mStatusBarTintEnabled;
	private boolean mNavBarTintEnabled;

	public SystemBarTintManager(Activity activity) {
		mWindow = activity.getWindow();
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		mStatusBarTintEnabled = enabled;
	}

	public void setNavigationBarTintEnabled(boolean enabled) {
		mNavBarTintEnabled = enabled;
	}

	/**
	 * 两个栏用同一颜色
	 */
	public void setTintColor(int color) {
		setStatusBarTintColor(color);
		setNavigationBarTintColor(color);
	}

	@TargetApi(21)
	public void setStatusBarTintColor(int color) {
		// The enabled flag and API 21 must both hold. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added
		// because the window applies the bar colour only while it draws the bar backgrounds
		// itself.
		if (mStatusBarTintEnabled && Build.VERSION.SDK_INT >= 21) {
			mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			mWindow.setStatusBarColor(color);
		}
	}

	@SuppressWarnings("deprecation")
	public void setStatusBarTintResource(int res) {
		// Resolves the colour resource id to its value, then goes through the same enable and API
		// checks.
		setStatusBarTintColor(mWindow.getContext().getResources().getColor(res));
	}

	@TargetApi(21)
	public void setNavigationBarTintColor(int color) {
		if (mNavBarTintEnabled && Build.VERSION.SDK_INT >= 21) {
			mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			mWindow.setNavigationBarColor(color);
		}
	}
}
