/*
 * Account management menu that sends the password change click to
 * MobileAuthenticationPleaseActivity and the mobile change click to ModifyAuthPwdActivity, and
 * closes on the header back button.
 */
package com.jalnovo.activity.my.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.app.ActivityManagers;

/**
 * 账号管理页面
 *
 */
public class AccountManagementActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Holds only the latest navigation intent; each click replaces it.
	 */
	private Intent intent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accountmanagement);
		ActivityManagers.getInstance().addActivity(this);
		initView();
	}

	private void initView() {
		setHeaderTitle("帐号管理");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modifypwd:					//修改密码
			intent = new Intent(this,MobileAuthenticationPleaseActivity.class);
			startActivity(intent);
			break;
		case R.id.modifymobile:					//修改手机
			intent = new Intent(this,ModifyAuthPwdActivity.class);
			startActivity(intent);
			break;
		case R.id.titleImb_left:
			finish();
			break;
		}
	}
}
