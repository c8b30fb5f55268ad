/*
 * Shows a full-width popup with three buttons and routes each tap to the matching OnDialogListener
 * method. The popup then dismisses itself, whichever button was pressed. The listener given at
 * construction is the only receiver of these calls.
 */
package com.jalnovo.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.jalnovo.R;

/**
 * 选择头像来源的弹窗：从相册选择、拍照、取消，每个按钮调用OnDialogListener对应的方法后关闭
 */
public class ModelPopup extends PopupWindow implements View.OnClickListener {

	private OnDialogListener mListener;

	public ModelPopup(Context context, OnDialogListener listener) {
		super(context);
		mListener = listener;
		View view = LayoutInflater.from(context).inflate(R.layout.popup_photo, null);
		view.findViewById(R.id.bt_choose_photo).setOnClickListener(this);
		view.findViewById(R.id.bt_take_photo).setOnClickListener(this);
		view.findViewById(R.id.bt_photo_cancel).setOnClickListener(this);
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable, so the popup receives key events such as back while it is shown.
		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimation);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_choose_photo:
			mListener.onChoosePhoto();
			break;
		case R.id.bt_take_photo:
			mListener.onTakePhoto();
			break;
		case R.id.bt_photo_cancel:
			mListener.onCancel();
			break;
		}
		// Dismisses after any click, including an id the switch does not match, so the listener
		// never has to close the popup.
		dismiss();
	}

	public interface OnDialogListener {
		void onChoosePhoto();

		void onTakePhoto();

		void onCancel();
	}
}
