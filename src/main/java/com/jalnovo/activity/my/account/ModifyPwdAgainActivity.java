/*
 * Second step of a password reset. It takes the mobile number and check code from the starting
 * intent and asks for the new password twice. It then submits the reset with request code 38. On a
 * server code of "200" it closes MobileAuthenticationActivity, stores the new password through
 * UserHelper and finishes itself. Any other code only shows the server's INFO text.
 */
package com.jalnovo.activity.my.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.preferences.UserHelper;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.view.CustomizeEditText;

public class ModifyPwdAgainActivity extends BaseActivity implements
		View.OnClickListener {
	private Context mContext;

	private CustomizeEditText mPasswordEt;
	private CustomizeEditText mPassword_againEt;

	private String mPassword_str;
	private String mPassword_again_str;
	private String mMobile_str;
	private String mCheckcode_str;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registerpwd);
		mContext = this;
		ActivityManagers.getInstance().addActivity(this);
		// Both extras come from the screen that started this one and are sent unchanged with the
		// reset request.
		mMobile_str = getIntent().getStringExtra("mobile");
		mCheckcode_str = getIntent().getStringExtra("checkcode");
		initView();
	}

	private void initView() {
		setHeaderTitle("重置密码");

		mPasswordEt = (CustomizeEditText) findViewById(R.id.et_password);
		mPassword_againEt = (CustomizeEditText) findViewById(R.id.et_password_again);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.titleImb_left:
			finish();
			break;
		case R.id.bt_complete:
			if (isConfigPwd()) {
				// Sends the confirmation value, which equals mPassword_str once isConfigPwd has
				// passed.
				RequestInterface.My_user_repassword(
						38, mPassword_again_str,
						mMobile_str, mCheckcode_str, mContext, Callback);
			}
			break;
		default:
			break;
		}
	}

	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {

		@Override
		public void onScuess(int what, ResultItem resultItem) {
			switch (what) {
			case 38:// 重置密码
				setData(resultItem);
				break;

			default:
				break;
			}
		}

		@Override
		public void onError(int what, VolleyError error) {
			VolleyErrorUtil.ErrorUtile(mContext, error);
		}
	};

	/**
	 * Checks, in order, an empty password, an empty confirmation and a mismatch. The first failure
	 * shows a toast and returns false.
	 */
	private boolean isConfigPwd() {
		mPassword_str = mPasswordEt.getText().toString();
		mPassword_again_str = mPassword_againEt.getText().toString();
		if (TextUtils.isEmpty(mPassword_str)) {
			showToast("密码不能为空！");
		} else if (TextUtils.isEmpty(mPassword_again_str)) {
			showToast("确认密码不能为空！");
		} else if (!mPassword_str.equals(mPassword_again_str)) {
			showToast("两次密码不相同！");
		} else {
			return true;
		}
		return false;
	}

	private void setData(ResultItem resultItem) {
		String code = resultItem.getString("code");
		if (code.equals("200")) {
			// Closes the earlier step through its static instance, so both screens leave the stack
			// after a successful reset.
			MobileAuthenticationActivity.instance.finish();
			// Saves locally the password the server just accepted.
			UserHelper.setPassWord(mPassword_str);
			finish();
			showToast(resultItem.getString("INFO"));
		} else {
			showToast(resultItem.getString("INFO"));
		}
	}

}
