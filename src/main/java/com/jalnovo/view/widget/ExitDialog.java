/*
 * Fills a two-button dialog layout with the title, message, button labels and click listeners the
 * caller gives. Pressing a button never closes the dialog by itself, so a listener must call
 * CloseDialog, which only dismisses it.
 */
package com.jalnovo.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalnovo.R;

/**
 * 确认对话框：标题、内容和左右两个按钮，按钮的文字和点击监听由调用方给出（监听里调用CloseDialog关闭）
 */
public class ExitDialog extends Dialog {

	public ExitDialog(Context context, int theme, String title, String msg, String leftText,
			String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener) {
		super(context, theme);
		setContentView(R.layout.dialog_exit);
		((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
		((TextView) findViewById(R.id.tv_dialog_msg)).setText(msg);
		Button leftBt = (Button) findViewById(R.id.bt_dialog_left);
		Button rightBt = (Button) findViewById(R.id.bt_dialog_right);
		leftBt.setText(leftText);
		rightBt.setText(rightText);
		// A null listener leaves that button with no click action.
		leftBt.setOnClickListener(leftListener);
		rightBt.setOnClickListener(rightListener);
	}

	public void CloseDialog() {
		dismiss();
	}
}
