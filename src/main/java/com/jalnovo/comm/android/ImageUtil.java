/*
 * Names temporary JPEG files by the current time and an atomic counter, so calls within the same
 * millisecond still differ.
 */
package com.jalnovo.comm.android;

import java.util.concurrent.atomic.AtomicInteger;

public class ImageUtil {

	private static final AtomicInteger COUNT = new AtomicInteger();

	/**
	 * 唯一的临时图片文件名
	 */
	public static String getTempFileName() {
		return "IMG_" + System.currentTimeMillis() + "_" + COUNT.incrementAndGet() + ".jpg";
	}
}
