/*
 * Builds a loading dialog from a fixed layout that touches outside the dialog do not cancel. The
 * given frame animation is set as the image's background, and an optional message sits below it.
 * The animation is started in show(), after the dialog is on screen.
 */
package com.jalnovo.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovo.R;

/**
 * 加载中对话框：帧动画加一行提示文字（文字为空时不显示）
 */
public class CustomProgressDialog extends Dialog {

	private ImageView mLoadingIv;

	/**
	 * @param frameAnim 帧动画资源（animation-list），作为图片背景循环播放
	 */
	public CustomProgressDialog(Context context, String message, int frameAnim) {
		super(context, R.style.CustomDialog);
		setContentView(R.layout.dialog_progress);
		setCanceledOnTouchOutside(false);
		mLoadingIv = (ImageView) findViewById(R.id.iv_loading);
		mLoadingIv.setBackgroundResource(frameAnim);
		TextView msgTv = (TextView) findViewById(R.id.tv_loading_msg);
		// A null or empty message hides the text view with GONE, so it takes no space in the
		// layout.
		if (TextUtils.isEmpty(message)) {
			msgTv.setVisibility(View.GONE);
		} else {
			msgTv.setText(message);
			msgTv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void show() {
		super.show();
		Drawable bg = mLoadingIv.getBackground();
		// Only an AnimationDrawable background is started; any other resource stays a still image.
		if (bg instanceof AnimationDrawable) {
			((AnimationDrawable) bg).start();
		}
	}
}
