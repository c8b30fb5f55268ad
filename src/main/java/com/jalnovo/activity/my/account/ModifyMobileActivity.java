/*
 * Second step of changing the mobile number: reads the new number and an SMS code and submits them
 * with the password from ModifyAuthPwdActivity. The get-code click checks the number, starts a
 * 60-second countdown at once and sends request GETCODE. The complete click checks the code and
 * sends request 38 with the number, password and code. A "200" reply to 38 stores the new number
 * and finishes this screen and ModifyAuthPwdActivity.
 */
package com.jalnovo.activity.my.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.android.CommonUtils;
import com.jalnovo.comm.preferences.UserHelper;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.view.CustomizeEditText;

/**
 * 修改手机页面
 *
 */
public class ModifyMobileActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	public static ModifyMobileActivity instance = null;

	private CustomizeEditText mPhoneEt, mSetcodeEt;
	private Button nxetstepBt, getCodeBt;

	private String mMobile_str, mSetcode_str;
	private int timeDsec;

	private String mPwd_str;// ModifyAuthPwdActivity输入的登录密码，由修改请求交服务器验证
	private boolean isStop;
	
	public static final int GETCODE = 0X111;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ActivityManagers.getInstance().addActivity(this);
		mContext = this;
		instance = this;
		// getStringExtra returns null when the "pwd" extra is absent.
		mPwd_str = getIntent().getStringExtra("pwd");
		initView();
	}

	private void initView() {
		setHeaderTitle(R.string.mobile);
		mPhoneEt = (CustomizeEditText) findViewById(R.id.et_phone);
		mSetcodeEt = (CustomizeEditText) findViewById(R.id.et_setcode);
		getCodeBt = (Button) findViewById(R.id.bt_getcode);
		nxetstepBt = (Button) findViewById(R.id.bt_nxetstep);
		// bt_nxetstep submits the change on this screen, so its label is switched to the complete
		// string.
		nxetstepBt.setText(R.string.complete);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleImb_left:
			finish();
			break;
		case R.id.bt_nxetstep:
			if (isConfigCode()) {
				// mMobile_str is set only by isConfigPhone, so it holds the number checked at the
				// last get-code click.
				RequestInterface.My_user_nodify(38, mMobile_str, mPwd_str, mSetcode_str, mContext, Callback);
			}
			break;
		case R.id.bt_getcode:
			if (isConfigPhone()) {
				// Here the countdown starts before the request is sent, so the button stays locked
				// for 60 seconds whatever the server replies.
				timeDsec = 60;
				getCodeBt.setEnabled(false);
				getCodeBt.setBackgroundResource(R.drawable.btn_gary_selector);
				// Dropping pending ticks first keeps a single tick chain; two chains would count
				// down twice per second.
				mHandle.removeMessages(1);
				isStop = false;
				startTime();
				RequestInterface.getCode(GETCODE, mMobile_str, mContext, Callback);
			}
			break;
		}

	}

	private boolean isConfigPhone() {
		boolean result = false;
		mMobile_str = mPhoneEt.getText().toString();
		if (TextUtils.isEmpty(mMobile_str)) {
			showToast("电话号码不能为空");
		} else if (UserHelper.getUserInfo().getMobile().equals(mMobile_str)) {
			showToast("修改号码不能和原号码相同");
		} else if (!CommonUtils.isMobileNO(mMobile_str)) {
			showToast("电话号码格式不正确");
		} else {
			result = true;
		}

		return result;
	}

	private boolean isConfigCode() {
		boolean result = false;
		mSetcode_str = mSetcodeEt.getText().toString();
		if (TextUtils.isEmpty(mSetcode_str)) {
			showToast("验证码不能为空!");
		} else {
			result = true;
		}
		return result;
	}

	// 个人信息修改的回调
	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {

		@Override
		public void onScuess(int what, ResultItem resultItem) {
			switch (what) {
			case GETCODE:
				// The get-code reply only shows the server message, because the countdown was
				// already started on click.
				showToast(resultItem.getString("INFO"));
				break;
			case 38:
				if (resultItem.getString("code").equals("200")) {
					// The locally stored mobile is updated to the number just submitted before
					// both screens close.
					UserHelper.setMobile(mMobile_str);
					ModifyAuthPwdActivity.instance.finish();
					finish();
					showToast(resultItem.getString("INFO"));
				} else {
					showToast(resultItem.getString("INFO"));
				}
				break;
			}
		}

		@Override
		public void onError(int what, VolleyError error) {
			VolleyErrorUtil.ErrorUtile(mContext, error);
		}

	};

	public void reduceTime() {
		timeDsec--;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending ticks are removed so none fires against this activity's views after it is
		// destroyed.
		mHandle.removeMessages(1);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (!isStop) {
					reduceTime();
					updateClock();
				}
				// Checked again because updateClock may have just set isStop at zero, which ends
				// the loop about 60 seconds after the start.
				if (!isStop) {
					mHandle.sendEmptyMessageDelayed(1, 1000);
				}
				break;
			}
		}
	};

	private void startTime() {
		mHandle.sendEmptyMessageDelayed(1, 1000);
	}

	private void updateClock() {
		if (timeDsec == 0) {
			getCodeBt.setEnabled(true);
			getCodeBt.setText(R.string.getcode);
			// Reaching zero replaces the grey background set at click time with the orange one.
			getCodeBt.setBackgroundResource(R.drawable.btn_orange_normal);

			isStop = true;
		} else {
			// Shows the bare number with no suffix, so the first tick gives "59".
			getCodeBt.setText(timeDsec + "");
		}
	}

}
