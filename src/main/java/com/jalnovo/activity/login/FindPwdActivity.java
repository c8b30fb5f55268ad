/*
 * Handles the first step of password recovery. The user enters a phone number, requests a
 * verification code, enters that code, and moves on to FindPwdAgainActivity with the mobile number
 * and code as extras. Requesting a code starts a 60-second countdown on the button, driven by
 * delayed messages to mHandle; the button stays disabled until the count reaches zero. The static
 * instance lets the next screen close this one after a successful reset.
 */
package com.jalnovo.activity.login;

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

public class FindPwdActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	/**
	 * Tags the code request; the callback shows INFO only for responses carrying this number.
	 */
	public static final int GETCODE = 0x111;

	private Button getCodeBt;
	private CustomizeEditText mPhoneEt;
	private CustomizeEditText mSetcodeEt;
	private String mMobile_str;
	private String mSetcode_str;
	
	/**
	 * Set in onCreate; FindPwdAgainActivity calls finish on it after a successful reset.
	 */
	public static FindPwdActivity instance = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ActivityManagers.getInstance().addActivity(this);
		mContext = this;
		instance = this;
		initView();
	}

	
	private void initView() {
		setHeaderTitle(R.string.findpwd);
		
		mPhoneEt=(CustomizeEditText) findViewById(R.id.et_phone);
		mSetcodeEt=(CustomizeEditText) findViewById(R.id.et_setcode);
		getCodeBt=(Button) findViewById(R.id.bt_getcode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titleImb_left:
				finish();
				break;
			// Moving to the next step only checks that the code is not empty.
			case R.id.bt_nxetstep:
				if(isConfigCode()){
					Intent intent=new Intent(mContext, FindPwdAgainActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("mobile", mMobile_str);
					bundle.putString("checkcode", mSetcode_str);// 找回密码的请求带上验证码，由服务器验证
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;
			case R.id.bt_getcode:
				if(isConfigPhone()){
					// The counter is reset to 60 and the button disabled. Any pending tick is
					// removed so two countdown chains never run together, then isStop is cleared
					// and the first tick scheduled. The countdown starts whether or not the code
					// request later succeeds.
					timeDsec=60;
					getCodeBt.setEnabled(false);
					getCodeBt.setBackgroundResource(R.drawable.btn_gary_selector);
					mHandle.removeMessages(1);
					isStop = false;
					startTime();
					RequestInterface.getCode(GETCODE, mMobile_str, mContext, Callback);
				}
				break;
			default:
				break;
		}
	}
	
	// 验证手机号
	private boolean isConfigPhone() {
		boolean result = false;
		mMobile_str = mPhoneEt.getText().toString();
		if (TextUtils.isEmpty(mMobile_str)) {
			showToast("电话号码不能为空");
		} else if (!CommonUtils.isMobileNO(mMobile_str)) {
			showToast("电话号码格式不正确");
		} else {
			result = true;
		}
		return result;
	}
		
		/**
		 * Stores the entered code in mSetcode_str for the next screen and rejects only empty
		 * input.
		 */
		private boolean isConfigCode(){
			boolean result = false;
			mSetcode_str = mSetcodeEt.getText().toString();
			if(TextUtils.isEmpty(mSetcode_str)){
				showToast("验证码不能为空!");
			}else{
				result = true;
			}
			return result;
		}
		
	// 相应接口返回成功
	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {
		@Override
		public void onScuess(int what, ResultItem resultItem) {
			switch (what) {
			case GETCODE:
				showToast(resultItem.getString("INFO"));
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes pending ticks so the handler does not update the button after the activity is
		// destroyed.
		mHandle.removeMessages(1);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandle = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Each tick decrements the counter, then updates the button. isStop is checked
				// again because updateClock sets it at zero, which ends the chain. Trace: starting
				// at 60, the button shows 59 after one second and is restored after 60 ticks.
				if (!isStop) {
					reduceTime();
					updateClock();
				}
				if (!isStop) {
					mHandle.sendEmptyMessageDelayed(1, 1000);
				}
				break;
			}
		}
	};
	
	private int timeDsec;
	private boolean isStop;
	
	public void reduceTime() {//更新倒计时
		timeDsec --;
	}
	
	private void startTime() {//开始倒计时
		mHandle.sendEmptyMessageDelayed(1, 1000);
	}
	
	private void updateClock() {
		
		// An exact zero test works because the counter starts at 60 and drops by one per tick.
		if (timeDsec == 0) {
			getCodeBt.setEnabled(true);
			getCodeBt.setText(R.string.getcode);
			getCodeBt.setBackgroundResource(R.drawable.btn_orange_normal);
			isStop = true;
		} else {
			getCodeBt.setText(String.valueOf(timeDsec));
		}
	}
	
}
