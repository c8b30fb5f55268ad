/*
 * First step of changing the mobile number. It reads the login password, rejects it only when
 * empty, and passes it as the "pwd" extra to ModifyMobileActivity, which sends it with the change
 * request.
 */
package com.jalnovo.activity.my.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.view.CustomizeEditText;

/**
 * 修改手机首页，输入登录密码（随修改手机号的请求交服务器验证）
 *
 */
public class ModifyAuthPwdActivity extends BaseActivity implements View.OnClickListener {
	
	private final String TAG = "ModifyMobilePwdActivity";

	private Context mContext;
	/**
	 * Assigned in onCreate; ModifyMobileActivity calls finish on it after the server accepts the
	 * new number, so both screens close together.
	 */
	public static ModifyAuthPwdActivity instance = null;

	private CustomizeEditText mPwdEt;

	private String mPwd_str;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifymobilepwd);
		ActivityManagers.getInstance().addActivity(this);
		mContext = this;
		instance = this;
		initView();
	}

	private void initView() {
		setHeaderTitle(R.string.modifymobile);
		mPwdEt = (CustomizeEditText) findViewById(R.id.et_password);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleImb_left:
			finish();
			break;
		case R.id.bt_nxetstep:
			if(isConfig()){
				Intent intent = new Intent(mContext,ModifyMobileActivity.class);
				intent.putExtra("pwd", mPwd_str);
				// This screen is not finished here and stays under ModifyMobileActivity until that
				// activity closes it.
				startActivity(intent);
			}
			break;
		}
	}

	private boolean isConfig() {
		boolean result = false;
		mPwd_str = mPwdEt.getText().toString();
		if(TextUtils.isEmpty(mPwd_str)){
			showToast("密码不能为空!");
		}else {
			result = true;
		}
		return result;
	}

}
