/*
 * TabActivity with five intent-hosted tabs driven by a row of bottom image buttons. A click resets
 * all icons, plays an out animation on the old view, switches tab by tag, highlights the clicked
 * icon and plays an in animation on the new view. The direction comes from comparing the clicked
 * id with the last one. onCreate builds the intents before the tabs that capture them and only
 * then binds the buttons. mTabHost is static, so setCurrentTabByTag can be called from elsewhere
 * and acts on the most recently created host.
 */
package com.jalnovo.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TabHost;

import com.jalnovo.R;
import com.jalnovo.activity.cart.CartActivity;
import com.jalnovo.activity.find.FindActivity;
import com.jalnovo.activity.index.classs.ClassActivity;

public class HomeActivity extends TabActivity implements View.OnClickListener {
	/**
	 * Static and assigned in setupIntent, so it refers to the last HomeActivity created.
	 */
	public static TabHost mTabHost;

	ImageView mBut1, mBut2, mBut3, mBut4, mBut5;
	Intent mIntent1, mIntent2, mIntent3, mIntent4, mIntent5;
	public static String TAB_TAG_1 = "index";
	public static String TAB_TAG_2 = "class";
	public static String TAB_TAG_3 = "cart";
	public static String TAB_TAG_4 = "find";
	public static String TAB_TAG_5 = "my";
	final static int COLOR1 = Color.parseColor("#838992");
	final static int COLOR2 = Color.parseColor("#b87721");
	// 添加一个变量来存储当前显示的布局文件的id值
	int mCurTabId = R.id.main_iv1; // 当前布局

	private Animation left_in;
	private Animation left_out;

	private Animation right_in;
	private Animation right_out;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, hence before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		prepareAnim();

		// Intents must exist before setupIntent, because each tab spec captures its Intent
		// reference at build time.
		prepareIntent();
		setupIntent();

		prepareView();

	}

	private void prepareAnim() {
		left_in = AnimationUtils.loadAnimation(this, R.anim.left_in);
		left_out = AnimationUtils.loadAnimation(this, R.anim.left_out);

		right_in = AnimationUtils.loadAnimation(this, R.anim.right_in);
		right_out = AnimationUtils.loadAnimation(this, R.anim.right_out);
	}

	private void prepareView() {
		mBut1 = (ImageView) findViewById(R.id.main_iv1);
		mBut2 = (ImageView) findViewById(R.id.main_iv2);
		mBut3 = (ImageView) findViewById(R.id.main_iv3);
		mBut4 = (ImageView) findViewById(R.id.main_iv4);
		mBut5 = (ImageView) findViewById(R.id.main_iv5);

		mBut1.setOnClickListener(this);
		mBut2.setOnClickListener(this);
		mBut3.setOnClickListener(this);
		mBut4.setOnClickListener(this);
		mBut5.setOnClickListener(this);
	}

	private void prepareIntent() {
		mIntent2 = new Intent(this, ClassActivity.class);
		mIntent2.setType("back");
		mIntent3 = new Intent(this, CartActivity.class);
		mIntent3.setType("back");

		mIntent4 = new Intent(this, FindActivity.class);

	}

	/**
	 * 添加界面底部的各个tab
	 */
	private void setupIntent() {
		mTabHost = getTabHost();

		// Tabs are added in the order index, class, cart, find, my, and their tags are the TAB_TAG
		// values that setCat switches by; every tab uses the R.string.my label.
		mTabHost.addTab(buildTabSpec(TAB_TAG_1, R.string.my, R.drawable.home,
				mIntent1));
		mTabHost.addTab(buildTabSpec(TAB_TAG_2, R.string.my,
				R.drawable.classification, mIntent2));
		mTabHost.addTab(buildTabSpec(TAB_TAG_3, R.string.my,
				R.drawable.shoppingtrolley, mIntent3));
		mTabHost.addTab(buildTabSpec(TAB_TAG_4, R.string.my, R.drawable.found,
				mIntent4));
		mTabHost.addTab(buildTabSpec(TAB_TAG_5, R.string.my,
				R.drawable.personalcenter, mIntent5));

	}

	/**
	 * 创建带标签、图标和内容Intent的TabSpec
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		return mTabHost
				.newTabSpec(tag)
				.setIndicator(getString(resLabel),
						getResources().getDrawable(resIcon))
				.setContent(content);
	}

	/**
	 * 设置被选择的选项卡 这里是使用了Tab的Tag。当前显示那个界面
	 */
	public static void setCurrentTabByTag(String string) {
		// Usable only after some HomeActivity's onCreate has assigned mTabHost.
		mTabHost.setCurrentTabByTag(string);
	}

	/**
	 * 监听底部控件点击
	 */
	@Override
	public void onClick(View arg0) {
		setCat(arg0);

	}

	/**
	 * 根据点击的按钮切换TabHost显示的内容，重复点击当前按钮不再触发图片改变和动画
	 */
	private void setCat(View arg0) {

		// 获取当前点击的按钮的id
		if (mCurTabId != arg0.getId()) {

			// Order matters: getAnim animates the old current view out before the switch, and
			// setAnim afterwards animates the newly current view in.
			int checkedId = arg0.getId();
			// 返回true表示向左切换，false表示向右切换
			boolean toLeft = getAnim(checkedId);

			switch (checkedId) {
			// 根据被点击的id值来设置TabHost显示界面
			case R.id.main_iv1:
				mTabHost.setCurrentTabByTag(TAB_TAG_1);
				mBut1.setImageResource(R.drawable.home_activation);
				break;
			case R.id.main_iv2:
				mTabHost.setCurrentTabByTag(TAB_TAG_2);
				mBut2.setImageResource(R.drawable.classification_activation);
				break;
			case R.id.main_iv3:
				mTabHost.setCurrentTabByTag(TAB_TAG_3);
				mBut3.setImageResource(R.drawable.shoppingtrolley_activation);
				break;
			case R.id.main_iv4:
				mTabHost.setCurrentTabByTag(TAB_TAG_4);
				mBut4.setImageResource(R.drawable.found_activation);
				break;
			case R.id.main_iv5:
				mTabHost.setCurrentTabByTag(TAB_TAG_5);
				mBut5.setImageResource(R.drawable.personalcenter_activation);
				break;

			// An unmatched id still gets the icon reset from getAnim, an in animation and becomes
			// mCurTabId.
			default:
				break;
			}

			setAnim(checkedId, toLeft);

		}

	}

	private void setAnim(int checkedId, boolean toLeft) {
		if (toLeft) {// 新界面从左侧动画进入
			// After setCurrentTabByTag, getCurrentView returns the newly selected tab's view.
			mTabHost.getCurrentView().startAnimation(left_in);
		} else {
			mTabHost.getCurrentView().startAnimation(right_in);
		}
		// 将当前按钮的id值赋给mCurTabId
		mCurTabId = checkedId;
	}

	/**
	 * 根据被选择的按钮来判断当前布局和前一个布局进入和退出
	 * 
	 * @param checkedId
	 * @return
	 */
	private boolean getAnim(int checkedId) {

		// Every icon is reset to its inactive drawable here, and the switch in setCat then
		// highlights only the clicked one.
		mBut1.setImageResource(R.drawable.home);
		mBut2.setImageResource(R.drawable.classification);
		mBut3.setImageResource(R.drawable.shoppingtrolley);
		mBut4.setImageResource(R.drawable.found);
		mBut5.setImageResource(R.drawable.personalcenter);

		// 设置动画
		boolean toLeft = mCurTabId < checkedId;
		// The direction compares the raw R.id integers; for example, if main_iv3's id is larger
		// than main_iv1's, going from 1 to 3 plays left_out and then left_in.
		if (toLeft) {
			// 向左滑动
			mTabHost.getCurrentView().startAnimation(left_out);
		} else {
			// 向右滑动
			mTabHost.getCurrentView().startAnimation(right_out);
		}
		return toLeft;
	}

}
