/*
 * A wheel text adapter over a fixed array: the count is the array's length and index i shows
 * items[i].
 */
package com.jalnovo.view.adapter;

import android.content.Context;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 滚轮的文字适配器：按下标显示给定的字符串
 */
public class WheelAdapter extends AbstractWheelTextAdapter {

	private String[] items;

	public WheelAdapter(Context context, String[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		return items[index];
	}
}
