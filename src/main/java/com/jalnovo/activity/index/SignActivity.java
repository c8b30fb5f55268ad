/*
 * Check-in screen: shows the current streak, point total and points for signing tomorrow, and lets
 * the user sign once. onCreate shows a dialog and sends the status query (0x111), whose reply
 * setData turns into coloured texts, the centre image and the button state. Tapping the sign
 * button, when a network is present, sends the sign request (0x112) and plays a short
 * falling-flake animation with a sound; the reply refreshes the same three texts. Both requests
 * share Callback and are told apart by what, and the flake view follows the activity's pause and
 * resume.
 */
package com.jalnovo.activity.index;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.util.imageUtil.LoadingImgUtil;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.NetworkProber;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestParamsUtil;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.http.volley.VolleyRequest;
import com.jalnovo.view.flake.FlakeView;

/**
 * 签到activity
 *
 */

public class SignActivity extends BaseActivity implements OnClickListener {
	private Context mContext;
	private Button SignBt;
	/**
	 * Filled from data.sign_times, data.score and data.next of either response.
	 */
	private TextView numTv, scoreTv, nextscoreTv;// 连续签到的天数，当前积分，明日可获得积分
	private ImageView imageView;// 中间的图片
	private FlakeView flakeView;
	private LinearLayout container;
	/**
	 * Full image URL: the shop host joined to the relative data.images path.
	 */
	private String images;// 图片返回的地址

	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {

		@Override
		public void onError(int what, VolleyError error) {
			VolleyErrorUtil.ErrorUtile(mContext, error);
			dissDialog();
		}

		@Override
		public void onScuess(int what, ResultItem result) {

			switch (what) {

			case 0x111:// 签到查询的返回值
				setData(result);
				break;
			case 0x112:// 点击签到的返回值
				if (result.getString("code").equals("200")) {
					SignBt.setText("已签到");
					// After a successful sign the button is disabled three ways: no focus, no
					// listener and a grey background, so it cannot send a second request.
					SignBt.setFocusable(false);
					SignBt.setOnClickListener(null);
					SignBt.setBackgroundResource(R.drawable.btn_gary_selector);
					// 存放服务器返回的数据
					ResultItem item = result.getItem("data");
					String num = "你已连续签到" + item.getString("sign_times") + "天";
					String score = "你当前积分:" + item.getString("score");
					String nextScore = "明日连续签到可获得"
							+ item.getString("next") + "积分";

					// 连续签到的天数更改颜色
					ColorStateList redColors = ColorStateList
							.valueOf(getResources().getColor(R.color.red));
					SpannableStringBuilder tv = new SpannableStringBuilder(num);
					// The prefix "你已连续签到" is 6 characters, so the span runs from 6 to length-1 and
					// colours only the count. With sign_times "3" the text is 8 characters long
					// and [6,7) covers "3", leaving the trailing "天" uncoloured.
					tv.setSpan(
							new TextAppearanceSpan(null, 0, 0, redColors, null),
							6, num.length() - 1,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					numTv.setText(tv);

					// 签到积分更改颜色
					SpannableStringBuilder tv1 = new SpannableStringBuilder(
							score);
					// "你当前积分:" is also 6 characters, so [6, length) colours the whole score. With
					// score "120" the span is [6,9).
					tv1.setSpan(
							new TextAppearanceSpan(null, 0, 0, redColors, null),

							6, score.length(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					scoreTv.setText(tv1);

					// 明日连续签到积分更改颜色
					SpannableStringBuilder tv2 = new SpannableStringBuilder(
							nextScore);
					// This sentence is coloured from 0 to its full length, so all of it is red,
					// not just the number.
					tv2.setSpan(
							new TextAppearanceSpan(null, 0, 0, redColors, null),
							0, nextScore.length(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					nextscoreTv.setText(tv2);
				} else {
					showToast(result.getString("info"));
				}
			}
			// Reached for both codes, and on both success and server refusal, so the loading
			// dialog is always closed.
			dissDialog();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		ActivityManagers.getInstance().addActivity(this);// 加入Activity管理
		mContext = this;
		showDialog(mContext, null);
		initView();
		Home_sing_index(0x111);
	}

	private void initView() {
		setHeaderTitle(R.string.sign);
		flakeView = new FlakeView(this);
		container = (LinearLayout) findViewById(R.id.container);
		SignBt = (Button) findViewById(R.id.bt_sign);
		numTv = (TextView) findViewById(R.id.tv_num);
		scoreTv = (TextView) findViewById(R.id.tv_score);
		imageView = (ImageView) findViewById(R.id.iv_image);
		nextscoreTv = (TextView) findViewById(R.id.tv_nextscore);
	}

	private void Home_sing_index(int what) {// 签到查询的请求

		// The status query; its reply goes to Callback with the given what (0x111 from onCreate).
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.Home_sing_index(), Callback, "");

	}

	private void SignSet(int what) {// 签到的请求
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.SignSet(), Callback, "");

	}

	/**
	 * Handles the status reply. status 0 locks the button as already signed; any other status sets
	 * the text to "签到". A missing data object, or a code other than "200", shows INFO instead, and
	 * a non-200 reply also removes the button's listener.
	 */
	private void setData(ResultItem result) {
		if (result.getString("code").equals("200")) {
			ResultItem item = result.getItem("data");
			if (item != null) {
				if (item.getIntValue("status") == 0) {// 如果为0状态为已签到
					SignBt.setText("已签到");
					SignBt.setFocusable(false);
					SignBt.setOnClickListener(null);
					SignBt.setBackgroundResource(R.drawable.btn_gary_selector);
				} else {
					SignBt.setText("签到");
				}
				String num = "你已连续签到" + item.getString("sign_times") + "天";
				String score = "你当前积分:" + item.getString("score");
				String nextScore = "明日连续签到可获得" + item.getString("next") + "积分";

				// 连续签到的天数更改颜色
				ColorStateList redColors = ColorStateList
						.valueOf(getResources().getColor(R.color.red));
				SpannableStringBuilder tv = new SpannableStringBuilder(num);
				tv.setSpan(
						new TextAppearanceSpan(null, 0, 0, redColors, null), 6,
						num.length() - 1,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				numTv.setText(tv);

				// 签到积分更改颜色
				SpannableStringBuilder tv1 = new SpannableStringBuilder(score);
				tv1.setSpan(
						new TextAppearanceSpan(null, 0, 0, redColors, null),

						6, score.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				scoreTv.setText(tv1);

				// 明日连续签到积分更改颜色
				SpannableStringBuilder tv2 = new SpannableStringBuilder(
						nextScore);
				tv2.setSpan(
						new TextAppearanceSpan(null, 0, 0, redColors, null), 0,
						nextScore.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				nextscoreTv.setText(tv2);
				// 中间的图片地址（通过返回的值进行拼接）
				images = "http://shop.example" + item.getString("images");
				// The image is only loaded here, from the status reply; the sign reply leaves the
				// previous image in place.
				LoadingImgUtil.loadimgAnimate(images, imageView);
			} else {
				showToast(result.getString("INFO"));
			}
		} else {
			showToast(result.getString("INFO"));
			SignBt.setFocusable(false);
			SignBt.setOnClickListener(null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// FlakeView is created in initView before onResume runs, so these calls never see a null
		// field.
		flakeView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		flakeView.pause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleImb_left:
			finish();
			break;

		case R.id.bt_sign://点击签到按钮
			// 判断网络是否连接
			if (NetworkProber.isNetworkAvailable(mContext)) {
				SignSet(0x112);
				// The animation starts right away, without waiting for the server's reply, so it
				// also plays when the sign is refused.
				startAnim();
			} else {
				showToast(R.string.error_network);
			}

			break;
		}
	}

	// 2秒后在主线程移除雪花动画
	final Runnable removeFlakes = new Runnable() {

		@Override
		public void run() {
			container.removeAllViews();
		}
	};

	@SuppressLint("NewApi")
	private void startAnim() {
		// Adds the flake view only when it has no parent, because adding a view that is already
		// attached throws.
		if (flakeView.getParent() == null)
			container.addView(flakeView);
		flakeView.addFlakes(8);
		// Sets the flake view's layer type to none before the animation plays.
		flakeView.setLayerType(View.LAYER_TYPE_NONE, null);
		MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.shake);
		mediaPlayer.start();
		// Removal is posted on container and runs 2000 ms later on the main thread, ending the
		// animation after 2 seconds.
		container.postDelayed(removeFlakes, 2000);
	}

}
