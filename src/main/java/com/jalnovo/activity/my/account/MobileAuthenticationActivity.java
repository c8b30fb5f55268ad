/*
 * Collects a mobile number and an SMS code for a password change. The get-code click checks the
 * number and sends request GETCODE, and a "200" reply starts a 60-second countdown on the button
 * that blocks new requests until it ends. The confirm click checks both fields and passes them as
 * extras to ModifyPwdAgainActivity. The handler, timeDsec and isStop together drive the countdown.
 */
package com.jalnovo.activity.my.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.view.CustomizeEditText;

public class MobileAuthenticationActivity extends BaseActivity implements
		View.OnClickListener {

	private Context mContext;
	/**
	 * Public static reference assigned in onCreate; it keeps pointing at the most recently created
	 * instance.
	 */
	public static MobileAuthenticationActivity instance = null;

	private CustomizeEditText mMobileEt, mMobileCodeEt;
	private Button getCodeBt;

	private String mMobile_str, mMobileCode_str;
	/**
	 * Seconds left in the countdown: set to 60 on a successful code request and lowered by one on
	 * each handler tick.
	 */
	private int timeDsec;

	/**
	 * Set once the countdown reaches zero; while it is true the handler neither decrements nor
	 * schedules another tick.
	 */
	private boolean isStop;
	
	public static final int GETCODE = 0X111;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_auth);
		mContext = this;
		instance = this;
		ActivityManagers.getInstance().addActivity(this);
		initView();
	}

	private void initView() {
		setHeaderTitle(R.string.phoneAuth);
		mMobileEt = (CustomizeEditText) findViewById(R.id.et_mobile);
		mMobileCodeEt = (CustomizeEditText) findViewById(R.id.et_mobilecode);
		getCodeBt = (Button) findViewById(R.id.bt_getCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleImb_left:
			finish();
			break;
		case R.id.bt_getCode:
			if (isConfigMobile()) {
				RequestInterface.getCode(GETCODE, mMobile_str, mContext,
						Callback);
			}
			break;
		case R.id.bt_rightNowAuth:
			// isConfigMobile must run first because it also reads the code field into
			// mMobileCode_str, which isConfig then checks.
			if (isConfigMobile() && isConfig()) {
				Intent intent = new Intent(mContext,
						ModifyPwdAgainActivity.class);
				// 修改密码的请求带上手机号及验证码，由服务器验证
				intent.putExtra("mobile", mMobile_str);
				intent.putExtra("checkcode", mMobileCode_str);
				startActivity(intent);
			}

			break;
		}
	}

	/**
	 * Returns true only for a non-empty number accepted by CommonUtils.isMobileNO; a malformed
	 * number also clears the field.
	 */
	private boolean isConfigMobile() {
		boolean result = false;
		mMobile_str = mMobileEt.getText().toString();
		mMobileCode_str = mMobileCodeEt.getText().toString();
		if (TextUtils.isEmpty(mMobile_str)) {
			showToast("手机号不能为空");
		} else if (!CommonUtils.isMobileNO(mMobile_str)) {
			showToast("手机号码格式不正确");
			mMobileEt.setText("");
		} else {
			result = true;
		}

		return result;
	}

	/**
	 * Only checks that the code is non-empty; its correctness is left to the server.
	 */
	private boolean isConfig() {
		boolean result = false;
		if (TextUtils.isEmpty(mMobileCode_str)) {
			showToast("验证码不能为空");
			mMobileCodeEt.setText("");
		} else {
			result = true;
		}
		return result;

	}

	// 获取验证码的回调
	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {

		@Override
		public void onScuess(int what, ResultItem resultItem) {
			switch (what) {
			case GETCODE:
				if (resultItem.getString("code").equals("200")) {
					// The countdown starts only after the server accepts the request; a failed
					// reply leaves the button enabled.
					timeDsec = 60;
					getCodeBt.setEnabled(false);
					getCodeBt.setBackgroundResource(R.drawable.btn_gary_selector);
					// Dropping pending ticks first keeps a single tick chain; two chains would
					// count down twice per second.
					mHandle.removeMessages(1);
					isStop = false;
					startTime();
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
				// the loop. Starting from 60, the 60th tick brings timeDsec to 0 and re-enables
				// the button about 60 seconds after the start.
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
			isStop = true;
		} else {
			// Shows the remaining seconds with the 秒 suffix, so the first tick gives "59秒".
			getCodeBt.setText(timeDsec + "秒");
		}
	}

}
