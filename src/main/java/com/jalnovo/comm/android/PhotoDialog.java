/*
 * Builds the system intents for picking an image, taking a photo and cropping one. It starts them
 * from an Activity or a support Fragment, so the result comes back to that caller's
 * onActivityResult. The dialog is the entry point for an Activity; a Fragment calls onChoosePhoto
 * and takePhoto directly.
 */
package com.jalnovo.comm.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * 取图片：相册（请求码110）、拍照（111）、裁剪（112返回"data"里的图片，113读写入的文件；两种都写入out并返回"data"）
 */
public class PhotoDialog {

	public static final int REQUEST_GALLERY = 110;
	public static final int REQUEST_CAMERA = 111;

	/**
	 * The order matters: the click handler treats index 0 as the gallery and any other index as
	 * the camera.
	 */
	private static final String[] ITEMS = { "从相册选择", "拍照" };

	/**
	 * 选择从相册取图还是拍照，拍照存到cameraFile
	 */
	public static void showPhotoDialog(final Activity activity, final File cameraFile) {
		new AlertDialog.Builder(activity).setTitle("选择图片")
				.setItems(ITEMS, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							activity.startActivityForResult(galleryIntent(), REQUEST_GALLERY);
						} else {
							// The camera writes the photo into cameraFile through a file Uri, so
							// the caller reads the image from that file.
							activity.startActivityForResult(cameraIntent(Uri.fromFile(cameraFile)), REQUEST_CAMERA);
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	public static void onChoosePhoto(Fragment fragment) {
		fragment.startActivityForResult(galleryIntent(), REQUEST_GALLERY);
	}

	public static void takePhoto(Fragment fragment, Uri out) {
		fragment.startActivityForResult(cameraIntent(out), REQUEST_CAMERA);
	}

	/**
	 * 把src裁剪成size×size的正方形
	 */
	public static void cropImage(Uri src, Uri out, int size, int requestCode, Activity activity) {
		activity.startActivityForResult(cropIntent(src, out, size), requestCode);
	}

	/**
	 * Builds the same crop intent as the Activity overload; only the caller that receives the
	 * result differs.
	 */
	public static void cropImage(Uri src, Uri out, int size, int requestCode, Fragment fragment) {
		fragment.startActivityForResult(cropIntent(src, out, size), requestCode);
	}

	private static Intent galleryIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		return intent;
	}

	private static Intent cameraIntent(Uri out) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the camera writes the full image to out instead of returning a
		// small bitmap in the result.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
		return intent;
	}

	private static Intent cropIntent(Uri src, Uri out, int size) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(src, "image/*");
		intent.putExtra("crop", "true");
		// Both aspect extras are 1, so the crop box stays square.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("return-data", true);
		return intent;
	}
}
