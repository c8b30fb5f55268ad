/*
 * Hook handed to the banner adapters through BannerUtils.bannerCallBack.
 */
package com.jalnovo.view.banner;

public interface BannerCallBack {

	public void handleView();
	
}
