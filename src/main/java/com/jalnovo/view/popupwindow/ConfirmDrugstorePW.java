/*
 * Shows a list of ResultItem rows in a full-width popup that wraps its content. Each row tap goes
 * to the listener given at construction. The constructor stores its arguments before building
 * views, because iniView reads them, and then applies the window settings. Releasing a touch above
 * the inner layout dismisses the popup.
 */
package com.jalnovo.view.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalnovo.R;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.view.adapter.ConfirmAdapter;

import java.util.List;

public class ConfirmDrugstorePW extends PopupWindow{
	private Context mContext;
	private View view;
	private ListView confirmlistview;
	private ConfirmAdapter mConfirmAdapter;
	private AdapterView.OnItemClickListener mOnItemClickListener;
	private List<ResultItem> mItems;

	public ConfirmDrugstorePW(Context context,List<ResultItem> items,AdapterView.OnItemClickListener onItemClickListener){
		this.mContext = context;
		this.mOnItemClickListener=onItemClickListener;
		this.mItems=items;
		iniView();
		setInitView();
	}

	@SuppressLint("InflateParams")
	private void iniView() {
		view = LayoutInflater.from(mContext).inflate(
				R.layout.pw_confirm_drugstore, null);
		confirmlistview = (ListView) view
				.findViewById(R.id.pw_confirm_listview);
		mConfirmAdapter=new ConfirmAdapter(mContext, mItems, R.layout.item_textview_confirm);
		confirmlistview.setAdapter(mConfirmAdapter);

		// Row taps are not handled here; selection and any dismissal are left to the caller's
		// listener.
		confirmlistview.setOnItemClickListener(mOnItemClickListener);
	}

	private void setInitView() {
		// 设置PopupWindow的View
		this.setContentView(view);
		// 设置屏幕宽度
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置PopupWindow的高度
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow可聚焦
		this.setFocusable(true);
		// 设置PopupWindow弹出窗体的动画效果
		this.setAnimationStyle(R.style.WheelTime);
		// 实例化一个ColorDrawable颜色为灰色
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置PopupWindow弹出窗体的背景，半透明，否则点击外面无法消失
		this.setBackgroundDrawable(dw);
		view.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Top of the content layout within the root. A release with a smaller y lies in
				// the dimmed strip above it; for example, a top of 300 and a release at y 120
				// dismisses.
				int height = view.findViewById(R.id.layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returns true for every event, so the root consumes all touches that reach it,
				// not just releases.
				return true;
			}
		});
	}
}
