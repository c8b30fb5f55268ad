/*
 * Shared base for fragments. It reuses one toast, sets header title and button views found by
 * fixed ids under a given root view, and launches activities. A static field makes a single
 * progress dialog shared by all instances. setUserVisibleHint drives lazy loading: becoming
 * visible calls onVisible, which calls the abstract lazyLoad, and becoming hidden calls
 * onInvisible.
 */
package com.jalnovo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnovo.R;
import com.jalnovo.app.MSysApplication;
import com.jalnovo.view.widget.CustomProgressDialog;

public abstract class BaseFragment extends Fragment {

	protected MSysApplication mApplication;
	/**
	 * Created on the first showToast and then reused, so a new message replaces the text on screen
	 * instead of queuing another toast.
	 */
	private Toast mToast;
	protected boolean isVisible;//是否可见
	
	/**
	 * Because it is static, every fragment shares one dialog, and it keeps the Context from the
	 * first showDialog until dissDialog clears it.
	 */
	private static CustomProgressDialog dialog; 
	
	/**
	 * 消息提示方法
	 */
	public void showToast(String text) {
		if (mToast == null) {
			// getActivity() comes from the first call, so the fragment must be attached at that
			// point.
			mToast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
		}
		mToast.setText(text);
		mToast.show();
	}

	/**
	 * 消息提示方法
	 */
	public void showToast(final int resId) {
		showToast(getString(resId));
	}
	
	protected void setHeaderTitle(View rootView, String title) {
		final View contentTv = rootView.findViewById(R.id.titleTv);
		// A null result fails instanceof, so a layout without titleTv is skipped here, unlike the
		// left and right helpers, which call methods on the view directly.
		if (contentTv instanceof TextView) {
			TextView tv = (TextView) contentTv;
			tv.setText(title);
		}
	}
	
	protected  void setHeaderTitle(View rootView, int resId) {
		setHeaderTitle(rootView, getString(resId));
	}
	
	/**
	 * 设置左边按钮隐藏
	 */
	protected void setHeaderLeftButton(View rootView) {
		View leftView = rootView.findViewById(R.id.titleImb_left);
		// INVISIBLE keeps the button's space, so the title does not shift.
		leftView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 设置文本右边按钮文本
	 */
	protected void setHeaderRightBtTitle(View mView,String title) {
		View rightbtView = mView.findViewById(R.id.titleBt_right);
		rightbtView.setVisibility(View.VISIBLE);
		View rightimgView = mView.findViewById(R.id.titleImb_right);
		// The text button and image button share the right slot, and showing the text one removes
		// the image one with GONE.
		rightimgView.setVisibility(View.GONE);
		if (rightbtView instanceof TextView) {
			TextView tv = (TextView) rightbtView;
			tv.setText(title);
		}
	}
	
	/**
	 * 设置文本右边按钮文本
	 */
	protected void setHeaderRightBtTitle(View mView, int resId) {
		setHeaderRightBtTitle(mView, getString(resId));
	}
	
	/**
	 * 设置右边显示
	 */
	protected void setHeaderRightButton(View rootView,int ResId) {
		View imagebtView = rootView.findViewById(R.id.titleImb_right);
		imagebtView.setVisibility(View.VISIBLE);
		if (imagebtView instanceof ImageView) {
			ImageView tv = (ImageView) imagebtView;
			// The resource is applied as the background, not as the image source.
			tv.setBackgroundResource(ResId);
		}
	}
	
	public static void dissDialog() {
		// The null check makes repeated calls harmless. Clearing the field lets the next
		// showDialog build a new dialog with the new context and message.
		if(dialog!=null){
			dialog.dismiss();
			dialog = null;
		}
		
		
		System.out.println("-----dissDialog");
	}
	
	protected static void showDialog(Context mContext, String message) {
		// An existing dialog is reused as is. For example, showDialog(a, "Loading") followed by
		// showDialog(b, "Saving") still shows "Loading" until dissDialog runs.
		if(dialog == null){
			dialog = new CustomProgressDialog(mContext, message, R.anim.frame);
		}
		dialog.show();
		System.out.println("-----show"+dialog.toString());
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint is read back after super stores it, so isVisible tracks the value just passed.
		if (this.getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}
	
	protected void onVisible() {
		lazyLoad();
	}

	/**
	 * This runs every time the fragment becomes visible, not once, so repeated visibility repeats
	 * the load unless the subclass tracks it.
	 */
	protected abstract void lazyLoad();

	protected void onInvisible() {}
	
	/**
	 * 跳转Activity时需要使用
	 */
	public void openActivity(final Class<?> pClass) {
		openActivity(pClass, null, 0);
	}

	public void openActivityForResult(final Class<?> pClass, int requestCode) {
		openActivity(pClass, null, requestCode);
	}

	public void openActivity(final Class<?> pClass, final Bundle pBundle, int requestCode) {
		final Intent intent = new Intent(getActivity(), pClass);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		// Zero means a plain start. Any other value, including negatives, starts for a result, so
		// openActivityForResult with 0 never gets a result back.
		if (requestCode == 0) {
			startActivity(intent);
		} else {
			startActivityForResult(intent, requestCode);
		}
	}
	
}
