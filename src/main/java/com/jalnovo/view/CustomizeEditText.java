package com.jalnovo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 布局里用的输入框，只用到EditText本身的功能
 */
public class CustomizeEditText extends EditText {

	public CustomizeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
