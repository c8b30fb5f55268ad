/*
 * Runs the first step of a phone-verified flow: it checks the phone number, asks the server to
 * text a code, then passes the number and the typed code on to RegisterActivity. A successful SMS
 * request starts a 60-second countdown on the get-code button, driven by Handler message 1 posted
 * once a second. The fields timeDsec and isStop are shared by setData, the handler and
 * updateClock. Each server reply reaches Callback tagged with the request code 274, and setData
 * acts only when the reply's code is "200".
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
import com.nostra13.universalimageloader.utils.L;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.activity.login.LoginActivity;
import com.jalnovo.activity.login.RegisterActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.android.CommonUtils;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.request.type.HttpRequestType;
import com.jalnovo.http.volley.GetMap;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.http.volley.VolleyRequest;
import com.jalnovo.view.CustomizeEditText;

import java.util.ArrayList;
import java.util.List;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {

	private final String TAG = "ModifyPwdActivity";

	private Context mContext;
	/**
	 * Static handle to this screen, assigned in onCreate.
	 */
	public static ModifyPwdActivity instance = null;

	private CustomizeEditText mPhoneEt;
	private CustomizeEditText mSetcodeEt;

	private String mMobile_str;
	private String mSetcode_str;

	/**
	 * Set to true when the countdown reaches zero; the handler reads it before each tick and
	 * before scheduling the next one.
	 */
	private boolean isStop;
	/**
	 * Seconds left on the get-code button, set to 60 when an SMS request succeeds.
	 */
	private int timeDsec;
	private Button getcodeBt;

	private List<ResultItem> mItems = new ArrayList<ResultItem>();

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
		setHeaderTitle(R.string.modifypwd);

		mPhoneEt = (CustomizeEditText) findViewById(R.id.et_phone);
		mSetcodeEt = (CustomizeEditText) findViewById(R.id.et_setcode);

		getcodeBt = (Button) findViewById(R.id.bt_getcode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleImb_left:
			finish();
			break;
		case R.id.titleBt_right:
			Intent intent = new Intent(mContext, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		// Only the code field is read here; mMobile_str is the number stored by the last
		// successful isConfigPhone call from the get-code button.
		case R.id.bt_nxetstep:
			if (isConfigCode()) {
				// RegisterActivity finishes this screen when registration succeeds: the caller gets RESULT_OK.
				setResult(RESULT_OK);
				Intent intent2 = new Intent(mContext, RegisterActivity.class);
				intent2.putExtra("mobile", mMobile_str);
				intent2.putExtra("invitationCode", "");// RegisterActivity reads it; this step has no invitation field
				intent2.putExtra("checkcode", mSetcode_str);// the server checks it with the registration
				startActivity(intent2);
			}
			break;
		case R.id.bt_getcode:
			if (isConfigPhone()) {
				// 274 is the request code that Callback.onScuess matches to route the reply to
				// setData.
				getCode(274, mMobile_str);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending tick so the handler stops touching the button after the screen is
		// gone.
		mHandle.removeMessages(1);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (!isStop) {
					reduceTime();
					updateClock();
				}
				// Checked again because updateClock sets isStop at zero, which ends the chain. For
				// example, 60 shows 59 after one second, and the 60th tick reaches 0 and restores
				// the button.
				if (!isStop) {
					mHandle.sendEmptyMessageDelayed(1, 1000);
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Stores the typed number as a side effect. It checks for an empty value before checking the
	 * format, and shows a toast and returns false on the first failure.
	 */
	private boolean isConfigPhone() {
		mMobile_str = mPhoneEt.getText().toString();
		if (TextUtils.isEmpty(mMobile_str)) {
			showToast("电话号码不能为空!");
		} else if (!CommonUtils.isMobileNO(mMobile_str)) {
			showToast("电话号码格式不正确!");
		} else {
			return true;
		}
		return false;
	}

	private boolean isConfigCode() {
		mSetcode_str = mSetcodeEt.getText().toString();
		if (TextUtils.isEmpty(mSetcode_str)) {
			showToast("验证码不能为空!");
		} else {
			return true;
		}
		return false;
	}

	// 发送短信请求数据
	private void getCode(int what, String mPhone_str) {
		// Posts the sendsms request built for this number. Both the reply and any error go to
		// Callback with the same request code.
		VolleyRequest.postJson(what, mContext,
				HttpRequestType.sendsms.getUrlPath(),
				GetMap.sendsms(mPhone_str), Callback, null);
	}

	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {

		@Override
		public void onScuess(int what, ResultItem resultItem) {
			switch (what) {
			case 274:// 发送短信
				mItems.clear();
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
	 * A "200" code locks the button and starts counting down. Any other code only shows the
	 * server's INFO text.
	 */
	private void setData(ResultItem resultItem) {
		String code = resultItem.getString("code");
		if (code.equals("200")) {
			L.e(TAG, "mobile：" + resultItem.getItem("data").getString("mobile"));
			timeDsec = 60;
			getcodeBt.setEnabled(false);
			getcodeBt.setBackgroundResource(R.drawable.btn_gary_selector);
			// Clears a tick that may still be queued, so a second success does not run two chains
			// at once and count twice as fast.
			mHandle.removeMessages(1);
			// Reset because a finished countdown left it true, which would stop the new chain at
			// once.
			isStop = false;
			startTime();
			showToast(resultItem.getString("INFO"));
		} else {
			showToast(resultItem.getString("INFO"));
		}
	}

	/*
	 * 倒计时时间递减
	 */
	public void reduceTime() {
		timeDsec--;
	}

	/**
	 * 开始倒计时
	 */
	private void startTime() {
		mHandle.sendEmptyMessageDelayed(1, 1000);
	}

	/**
	 * 更新UI
	 */
	private void updateClock() {
		// Reaching zero ends the countdown: the button is enabled again, its label and colour are
		// restored, and isStop is set.
		if (timeDsec == 0) {
			getcodeBt.setEnabled(true);
			getcodeBt.setText(R.string.getcode);
			getcodeBt.setBackgroundResource(R.drawable.btn_orange_normal);
			isStop = true;
		} else {
			getcodeBt.setText(String.valueOf(timeDsec));
		}
	}

}
