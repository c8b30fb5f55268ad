/*
 * Prompt screen shown before phone verification; the header back button closes it and the confirm
 * button moves on to MobileAuthenticationActivity.
 */
package com.jalnovo.activity.my.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.app.ActivityManagers;

public class MobileAuthenticationPleaseActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_authplase);
		mContext = this;
		ActivityManagers.getInstance().addActivity(this);
		initView();
	}

	private void initView() {
		setHeaderTitle(R.string.phoneAuth);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleImb_left:
			finish();
			break;
		case R.id.bt_rightNowAuth:
			Intent intent = new Intent(mContext, MobileAuthenticationActivity.class);
			startActivity(intent);
			// Finishing after startActivity drops this prompt from the back stack, so going back
			// from the next screen skips it.
			finish();
			break;
		}
	}

}
