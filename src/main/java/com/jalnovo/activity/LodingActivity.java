/*
 * Loading screen that registers itself with ActivityManagers and issues the comment-score request
 * under code 274. On success with a "200" code, the returned data string is stored through
 * UserHelper.setCode.
 */
package com.jalnovo.activity;

import android.os.Bundle;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.preferences.UserHelper;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;

/**
 * 加载界面，请求评论分数并保存
 */
public class LodingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		ActivityManagers.getInstance().addActivity(this);
		saveMedisound();
	}

	private void saveMedisound() {
		// 274 tags this request; the callback's switch acts only on responses carrying the same
		// value.
		RequestInterface.My_oroder_commentscore(
				274, this, Callback);
	}

	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {

		@Override
		public void onScuess(int what, ResultItem resultItem) {
			switch (what) {
			case 274:
				// Only a "200" code stores data; other codes are ignored without feedback.
				if (resultItem.getString("code").equals("200")) {
					UserHelper.setCode(resultItem.getString("data"));
					System.out.println("score" + resultItem.getString("data"));
				}
				break;
			}
		}

		@Override
		public void onError(int what, VolleyError error) {
			// Errors are handed to VolleyErrorUtil with this activity as the context.
			VolleyErrorUtil.ErrorUtile(LodingActivity.this, error);
			System.out.println("score" + error);
		}
	};
}
