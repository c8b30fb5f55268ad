/*
 * Shows a list dialog of share platforms and shares the given title, text, image URL and link on
 * the chosen one through ShareSDK. The chosen index picks the Platform, ShareParams carry the four
 * values, and a PlatformActionListener reports success, failure or cancel as a Toast once share
 * starts.
 */
package com.jalnovo.comm.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

/**
 * 分享：弹出平台列表（微信、QQ空间、新浪微博），交给所选平台分享，结果用Toast提示
 */
public class ShareUtil {

	private static final String[] NAMES = { "微信", "QQ空间", "新浪微博" };

	/**
	 * 参数可以是""或null
	 */
	public static void showShare(final Context context, final String title, final String text,
			final String imageUrl, final String url) {
		// The negative button with a null listener only dismisses the dialog.
		new AlertDialog.Builder(context).setTitle("分享到")
				.setItems(NAMES, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Platform plat;
						// Indexes follow NAMES: 0 Wechat, 1 QZone, anything else SinaWeibo, so
						// reordering NAMES needs the same change here.
						if (which == 0) {
							plat = new Wechat(context);
						} else if (which == 1) {
							plat = new QZone(context);
						} else {
							plat = new SinaWeibo(context);
						}
						Platform.ShareParams sp = new Platform.ShareParams();
						sp.setTitle(title);
						sp.setText(text);
						sp.setImageUrl(imageUrl);
						sp.setUrl(url);
						// Set before share(sp) so that the callbacks for this share reach it.
						plat.setPlatformActionListener(new PlatformActionListener() {
							@Override
							public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
								Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onError(Platform platform, int action, Throwable t) {
								Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onCancel(Platform platform, int action) {
								Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
							}
						});
						plat.share(sp);
					}
				}).setNegativeButton("取消", null).show();
	}
}
