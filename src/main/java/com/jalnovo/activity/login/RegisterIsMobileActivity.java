package com.jalnovo.activity.login;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.jalnovo.R;
import com.jalnovo.activity.my.account.ModifyPwdActivity;
import com.jalnovo.comm.util.BaseConstants;
import com.jalnovo.service.SmsObserver;
import com.jalnovo.view.CustomizeEditText;

/**
 * 注册 step 1 (LoginActivity's title button, MyFragment's register button): the mobile number and its SMS
 * code, the step ModifyPwdActivity holds, under the register title. RegisterActivity (step 2) finishes this
 * screen through instance when registration succeeds.
 */
public class RegisterIsMobileActivity extends ModifyPwdActivity {

	public static RegisterIsMobileActivity instance = null;

	/**
	 * Fills the code field from an incoming SMS; null when READ_SMS is not granted.
	 */
	private SmsObserver mSmsObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setHeaderTitle(R.string.register);
		setHeaderRightBtTitle("登录");
		findViewById(R.id.titleBt_right).setOnClickListener(this);
		// The observer's query is not guarded, so it is registered only with READ_SMS.
		if (checkCallingOrSelfPermission(Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
			mSmsObserver = new SmsObserver(this, new Handler(), (CustomizeEditText) findViewById(R.id.et_setcode));
			getContentResolver().registerContentObserver(BaseConstants.getSmsInbox(), true, mSmsObserver);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mSmsObserver != null) {
			getContentResolver().unregisterContentObserver(mSmsObserver);
		}
	}
}
