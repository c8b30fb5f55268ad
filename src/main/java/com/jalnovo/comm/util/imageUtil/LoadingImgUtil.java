package com.jalnovo.comm.util.imageUtil;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jalnovo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * 图片加载: shows a URL in an ImageView through the image loader that Options.initImageLoader set
 * up. default_image shows while loading, on failure and for a null or empty URL.
 */
public class LoadingImgUtil {

	private static DisplayImageOptions animateOptions;
	private static DisplayImageOptions smallOptions;
	private static DisplayImageOptions plainOptions;

	/**
	 * 大图, fading in.
	 */
	public static void loadimgAnimate(String url, ImageView imageView) {
		if (animateOptions == null) {
			animateOptions = builder().displayer(new FadeInBitmapDisplayer(300)).build();
		}
		ImageLoader.getInstance().displayImage(url, imageView, animateOptions);
	}

	/**
	 * 小图 (thumbnails): decoded at the size of the view, in the smaller RGB_565 format.
	 */
	public static void loadimgAnimateSmail(String url, ImageView imageView) {
		if (smallOptions == null) {
			smallOptions = builder().imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		ImageLoader.getInstance().displayImage(url, imageView, smallOptions);
	}

	/**
	 * Full quality, without an animation.
	 */
	public static void loadimgAnimateOption(String url, ImageView imageView) {
		if (plainOptions == null) {
			plainOptions = builder().build();
		}
		ImageLoader.getInstance().displayImage(url, imageView, plainOptions);
	}

	private static DisplayImageOptions.Builder builder() {
		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.default_image)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true);
	}

}
