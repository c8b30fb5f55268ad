/*
 * Handles the final registration step. The mobile, invitation code and check code come from the
 * launching intent, and the password is entered twice and submitted with them through
 * RequestInterface.registerandlogin under request code 274. When the answer carries code "200" it
 * opens LoginActivity, finishes the earlier mobile-entry screen and closes itself with RESULT_OK;
 * other codes only show the server's INFO text. getMobile runs in onCreate before any submit can
 * use its fields.
 */
package com.jalnovo.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.view.CustomizeEditText;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private String mMobile_str;
	private String invitationCode;
	private String mCheckcode_str;
	private CustomizeEditText mPasswordEt;
	private CustomizeEditText mPassword_againEt;
	private String mPassword_again_str;
	private String mPassword_str;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registerpwd);
		ActivityManagers.getInstance().addActivity(this);
		mContext = this;
		getMobile();
		initView();
	}

	@SuppressLint("NewApi")
	private void getMobile() {
		// getExtras is used without a check, so the launching intent must carry extras; a missing
		// key leaves its field null.
		if (getIntent() != null) {
			mMobile_str = getIntent().getExtras().getString("mobile");
			invitationCode = getIntent().getExtras().getString("invitationCode");
			mCheckcode_str = getIntent().getExtras().getString("checkcode");
		}
	}

	private void initView() {
		setHeaderTitle(R.string.register);
		this.mPasswordEt = (CustomizeEditText) findViewById(R.id.et_password);
		this.mPassword_againEt = (CustomizeEditText) findViewById(R.id.et_password_again);
	}

	/**
	 * Only request 274 reaches setData; network failures are reported through VolleyErrorUtil.
	 */
	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {
		@Override
		public void onScuess(int what, ResultItem resultItem) {
			switch (what) {
			case 274:
				setData(resultItem);
				break;
			}
		}

		@Override
		public void onError(int what, VolleyError error) {
			VolleyErrorUtil.ErrorUtile(mContext, error);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleImb_left:
			finish();
			break;
		case R.id.bt_complete:
			if (isConfigPwd()) {
				RequestInterface.registerandlogin(274,mMobile_str,mPassword_str,invitationCode,mCheckcode_str,mContext,Callback);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Checks in order: empty password, empty confirmation, mismatch. Nothing is trimmed, so "abc "
	 * and "abc" count as different and fail with "两次密码不相同！".
	 */
	private boolean isConfigPwd() {
		boolean conform = false;
		mPassword_str = mPasswordEt.getText().toString();
		mPassword_again_str = mPassword_againEt.getText().toString();

		if (TextUtils.isEmpty(mPassword_str)) {
			showToast("密码不能为空！");
		} else if (TextUtils.isEmpty(mPassword_again_str)) {
			showToast("确认密码不能为空！");
		} else if (!mPassword_str.equals(mPassword_again_str)) {
			showToast("两次密码不相同！");
		} else {
			conform = true;
		}
		return conform;
	}

	private void setData(ResultItem resultItem) {
		if (resultItem.getString("code").equals("200")) { 
			Intent intent = new Intent(mContext, LoginActivity.class);
			startActivity(intent);
			
			// Closes the mobile-entry screen through its static instance, which must still be set
			// when registration succeeds.
			RegisterIsMobileActivity.instance.finish();
			setResult(RESULT_OK);	
			finish();
			showToast(resultItem.getString("INFO"));
		} else {
			showToast(resultItem.getString("INFO"));
		}
	}

}
