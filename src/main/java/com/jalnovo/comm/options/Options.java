/*
 * Configures the global ImageLoader once and supplies display options for list images;
 * initImageLoader must run before any displayImage call on ImageLoader.getInstance().
 */
package com.jalnovo.comm.options;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * 图片加载配置
 */
public class Options {

	/**
	 * 初始化ImageLoader，磁盘缓存在jalnovo/Cache（设置页计算并清除该目录）
	 */
	public static void initImageLoader(Context context) {
		// Loader threads run two steps below normal priority, memory keeps one decoded size per
		// URL, and LIFO serves the newest request first, so rows just scrolled into view load
		// before older ones.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCache(new UnlimitedDiskCache(StorageUtils.getOwnCacheDirectory(context, "jalnovo/Cache")))
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 列表图片的显示配置
	 */
	public static DisplayImageOptions getListOptions2() {
		// RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
