/*
 * Converts and styles strings for views; toString turns null into "" so the span methods and
 * measureTextWidth never style or show null, and clamp keeps span ranges inside the text.
 */
package com.jalnovo.comm.android;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * 转为int，不是数字时为0
	 */
	public static int toInt(String str) {
		try {
			// Null, "1.5" and out-of-range text such as "3000000000" all throw here and give 0; "
			// 42 " gives 42.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static int toInt(int i) {
		return i;
	}

	public static String toString(String str) {
		return str == null ? "" : str;
	}

	/**
	 * 按分隔符拆成列表，null或空串返回null
	 */
	public static List<String> ToList(String str, String separator) {
		if (str == null || str.length() == 0) {
			return null;
		}
		// Pattern.quote makes "." or "|" split literally; split drops trailing empties, so "a,,b,"
		// gives [a, "", b].
		return new ArrayList<String>(Arrays.asList(str.split(Pattern.quote(separator))));
	}

	/**
	 * start到end的文字加背景色及前景色
	 */
	public static CharSequence bgcolorSpan(String str, int bgColor, int color, int start, int end) {
		SpannableString span = new SpannableString(toString(str));
		// For "abcdef", start -2 and end 10 become 0 and 6; if s is not below e, nothing is
		// styled.
		int s = clamp(start, span.length());
		int e = clamp(end, span.length());
		if (s < e) {
			span.setSpan(new BackgroundColorSpan(bgColor), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new ForegroundColorSpan(color), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/**
	 * start到end的文字加前景色
	 */
	public static CharSequence colorSpan(String str, int color, int start, int end) {
		SpannableString span = new SpannableString(toString(str));
		int s = clamp(start, span.length());
		int e = clamp(end, span.length());
		if (s < e) {
			span.setSpan(new ForegroundColorSpan(color), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	private static int clamp(int i, int length) {
		return Math.max(0, Math.min(i, length));
	}

	/**
	 * 显示text，截到与suffix同行时一行能放下的长度
	 */
	public static void measureTextWidth(final TextView textView, String text, final String suffix) {
		final String str = toString(text);
		textView.setText(str);
		// Runs after layout so that widths are known; the full text stays when the width is still
		// 0 or the text fits.
		textView.post(new Runnable() {
			@Override
			public void run() {
				TextPaint paint = textView.getPaint();
				float width = textView.getWidth();
				if (textView.getParent() instanceof View && ((View) textView.getParent()).getWidth() > 0) {
					width = ((View) textView.getParent()).getWidth() - paint.measureText(StringUtils.toString(suffix));
				}
				width -= textView.getPaddingLeft() + textView.getPaddingRight();
				if (width <= 0 || paint.measureText(str) <= width) {
					return;
				}
				// With 100px available and a 10px ellipsis, breakText keeps the leading characters
				// that fit in 90px.
				int count = paint.breakText(str, true, width - paint.measureText("…"), null);
				textView.setText(str.substring(0, Math.max(0, count)) + "…");
			}
		});
	}
}
