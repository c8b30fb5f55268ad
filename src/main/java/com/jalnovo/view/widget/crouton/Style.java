/*
 * Pairs a background colour with a display time in milliseconds. The private constructor limits
 * instances to the constants declared here.
 */
package com.jalnovo.view.widget.crouton;

/**
 * Crouton的样式：背景色和显示时长
 */
public class Style {

	/** 警告：红底，显示3秒 */
	public static final Style ALERT = new Style(0xFFE53935, 3000);

	final int backgroundColor;
	final int durationMillis;

	private Style(int backgroundColor, int durationMillis) {
		this.backgroundColor = backgroundColor;
		this.durationMillis = durationMillis;
	}
}
