/*
 * Builds a two-column staggered image grid from a list of items, adding each image to a left or
 * right LinearLayout, and opens a detail screen when an image is tapped. The constructor clears
 * both columns and reads a scale factor from ScreenUtils. creatView then walks the items in order,
 * builds a half-screen-wide ScaleImageView for each and attaches a click handler. leftd and rightd
 * carry each column's running height across that loop. Each view's tag holds its item index, which
 * the click handler uses to fetch the id and title it passes to the started activity.
 */
package com.jalnovo.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.jalnovo.activity.index.channel.ChannelDetialsActivity;
import com.jalnovo.activity.index.channel.ChannelFemaleActivity;
import com.jalnovo.comm.android.ScreenUtils;
import com.jalnovo.comm.util.imageUtil.LoadingImgUtil;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;

import java.util.List;

public class CatListView {
		private LinearLayout mViewLeft;
		private LinearLayout mViewRight;
		private Context mContext;

		private List<ResultItem> mItems;
		private double leftd = 0;
		private double rightd = 0;
		private float density;
		private int wahtActivity;
		private Intent intent = null;

		public CatListView(Context context, LinearLayout viewLeft,
				LinearLayout viewRight, List<ResultItem> items,int activity) {
			super();
			mContext = context;
			mViewLeft = viewLeft;
			mViewRight = viewRight;
			mItems = items;
			wahtActivity = activity;
			density = ScreenUtils.getMetric(mContext);
			mViewLeft.removeAllViews();
			mViewRight.removeAllViews();
		}

		/** 创建瀑布流的内容 **/
		public void creatView() {
			for (int i = 0; i < mItems.size(); i++) {
				int height = 0;
				// A height of 0 falls back to 435, so every item adds a positive amount to a
				// column.
				if(mItems.get(i).getIntValue("height") == 0){
					height = 435;
				}else{
					height = mItems.get(i).getIntValue("height");
				}
				// The same height is added to both sides, so this really compares rightd with
				// leftd. An item goes right only when the right column is strictly shorter, and
				// ties go left. Example with heights 435, 300, 200: the first goes left (0 vs 0,
				// leftd 435), the second goes right (0 < 435, rightd 300), and the third goes
				// right (300 < 435).
				if (rightd + height < leftd + height) {
					ImageView image = creatImageView(i);
					mViewRight.addView(image);
					rightd += height;
					setIvOnClick(image);
				} else {
					ImageView image = creatImageView(i);
					mViewLeft.addView(image);
					leftd += height;
					setIvOnClick(image);
				}
			}
		}
		
		/** 图片的点击事件 */
		private void setIvOnClick(ImageView image) {
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A value of 1 opens ChannelFemaleActivity and also sends a My_main_index
					// request whose callbacks do nothing. Any other value opens
					// ChannelDetialsActivity with the same id and title extras.
					if(wahtActivity == 1){
						intent = new Intent(mContext, ChannelFemaleActivity.class);
						Bundle bundle = new Bundle();
						// The tag set in creatImageView is the Integer item index, so the cast and
						// list lookup depend on it staying that way.
						bundle.putInt("id", mItems.get((Integer) v.getTag()).getIntValue("id"));
						bundle.putString("title", mItems.get((Integer) v.getTag()).getString("title"));
						intent.putExtras(bundle);
						mContext.startActivity(intent);
						RequestInterface.My_main_index(11111, 2, mContext, new RequestCallBack<ResultItem>() {
							@Override
							public void onScuess(int what, ResultItem resultItem) {
							}
							@Override
							public void onError(int what, VolleyError resultItem) {
							}
						});
					}else{
						intent = new Intent(mContext, ChannelDetialsActivity.class);
						Bundle bundle = new Bundle();
						System.out.println("idd"+mItems.get((Integer) v.getTag()).getIntValue("id"));
						bundle.putInt("id", mItems.get((Integer) v.getTag()).getIntValue("id"));
						bundle.putString("title", mItems.get((Integer) v.getTag()).getString("title"));
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				}
			});
		}

		/** 创建ImageView **/
		private ImageView creatImageView(int i) {
			ScaleImageView image = new ScaleImageView(mContext);
			image.setId(i);
			// The tag carries the item index that the click handler reads back.
			image.setTag(i);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			int width = ScreenUtils.getScreenWidth(mContext) / 2;
			float height = 0;
			// If either dimension is 0, the fixed 435 is used, which also keeps the division below
			// from dividing by zero.
			if(mItems.get(i).getIntValue("height") == 0 || mItems.get(i).getIntValue("width") == 0){
				height = 435;
			}else{
				// Keeps the item's aspect ratio at half the screen width using integer arithmetic
				// that truncates. Example: width 540, item height 800, item width 600 gives
				// 540*800/600 = 720.
				height = width* mItems.get(i).getIntValue("height")/mItems.get(i).getIntValue("width");
			}
			image.setLayoutParams(new LinearLayout.LayoutParams(width,(int) height));
			// Padding is 4 times the value from ScreenUtils.getMetric on every side, truncated to
			// int.
			image.setPadding((int) (4 * density), (int) (4 * density),(int) (4 * density), (int) (4 * density));
			// The item's "path" is appended to the fixed image host.
			LoadingImgUtil.loadimgAnimate("http://img.example" + mItems.get(i).getString("path"), image);
			return image;
		}
	}
