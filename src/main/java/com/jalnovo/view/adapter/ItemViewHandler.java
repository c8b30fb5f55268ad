package com.jalnovo.view.adapter;

import android.view.View;

/**
 * item view处理器
 * @ClassName ItemViewHandler
 *
 */
public interface ItemViewHandler {
	/**
	 * 设置view的值
	 * @param v
	 * @param data
	 * @param position
	 */
	public void handleView(View v, Object data, int position);
}
