/*
 * Runs the sign-in screen for phone number and password. It checks the input, posts it to the
 * login endpoint, and when the answer carries code "200" it stores the returned profile and saved
 * credentials, then closes with RESULT_OK. onClick sends each button to registration, password
 * recovery, form login or a third-party ShareSDK platform. Platform results arrive through the
 * PlatformActionListener callbacks, which post numbered messages through UIHandler to
 * handleMessage for toasts. isConform must run before the form login because it fills mAccount_str
 * and mPassword_str, which setData later saves.
 */
package com.jalnovo.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.VolleyError;
import com.mob.tools.utils.UIHandler;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.android.CommonUtils;
import com.jalnovo.comm.preferences.RemeberCheck;
import com.jalnovo.comm.preferences.UserHelper;
import com.jalnovo.comm.util.ShareLogin;
import com.jalnovo.entity.RemeberUser;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.entity.User;
import com.jalnovo.http.request.type.HttpRequestType;
import com.jalnovo.http.volley.GetMap;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.http.volley.VolleyRequest;
import com.jalnovo.view.CustomizeEditText;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
		Handler.Callback, PlatformActionListener {
	private final String TAG = "LoginActivity";
	/**
	 * Static reference to the most recently created login screen, set in onCreate so other screens
	 * can reach it; it is not cleared here.
	 */
	public static LoginActivity instance = null;
	private CustomizeEditText accountEt;
	private CustomizeEditText passwordEt;
	private Context mContext;
	private String mAccount_str;
	private String mPassword_str;
	private User userInfo;
	private CheckBox mCheckBox;
	private RemeberUser remeberUserInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ActivityManagers.getInstance().addActivity(this);
		// ShareSDK is set up here, before any click in onClick can create a Platform.
		ShareSDK.initSDK(this);
		mContext = this;
		instance = this;
		initView();
	}

	private void initView() {
		setHeaderTitle("登录");
		setHeaderRightBtTitle(R.string.register);
		this.accountEt = (CustomizeEditText) findViewById(R.id.et_login_mobile);
		this.passwordEt = (CustomizeEditText) findViewById(R.id.et_login_password);
		this.mCheckBox = (CheckBox) findViewById(R.id.cb_remember);
		findViewById(R.id.titleBt_right).setOnClickListener(this);
		// When the saved remember flag is on, both fields are prefilled from the stored account
		// and password.
		if (UserHelper.isCheck()) {
			accountEt.setText(UserHelper.getUser());
			passwordEt.setText(UserHelper.getPwd());
		}
	}

	/**
	 * Makes fresh holders for the response and clears the stored user info, then posts mobile and
	 * password as JSON; the what code (272 from onClick) comes back to Callback so it can tell
	 * which request answered.
	 */
	private void login(int what, String mobile, String password) {
		userInfo = new User();
		remeberUserInfo = new RemeberUser();
		
		UserHelper.clearRegistUserInfo();
		VolleyRequest.postJson(what, mContext,
				HttpRequestType.login.getUrlPath(),
				GetMap.registerandlogin(mobile, password), Callback, null);
	}

	/**
	 * Both branches call dissDialog, so the progress dialog opened in onClick closes on success
	 * and on failure alike; only what 272 is passed on to setData.
	 */
	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {
		@Override
		public void onScuess(int what, ResultItem resultItem) {
			switch (what) {
			case 272:
				setData(resultItem);
				break;
			}
			dissDialog();
		}

		@Override
		public void onError(int what, VolleyError error) {
			VolleyErrorUtil.ErrorUtile(mContext, error);
			dissDialog();
		}
	};

	/**
	 * Only a code of exactly "200" counts as success; any other code just shows the server's INFO
	 * text and leaves the screen open for another try.
	 */
	private void setData(ResultItem resultItem) {
		if (resultItem.getString("code").equals("200")) {
			showToast(resultItem.getString("INFO"));
			ResultItem data = resultItem.getItem("data");
			String id = data.getString("id");
			String nickname = data.getString("nickname");
			String image = data.getString("avatar");
			String integral = data.getString("score");
			String sid = data.getString("sid");
			// The same response fields fill both a User (updateRegistUserInfo) and a RemeberUser
			// (rememberUserInfo); mobile and password come from the fields that isConform filled,
			// not from the response.
			userInfo.setId(id);
			userInfo.setUserName(nickname);
			userInfo.setMobile(mAccount_str);
			userInfo.setPassWord(mPassword_str);
			userInfo.setImage(image);
			userInfo.setIntegral(integral);
			userInfo.setSid(sid);
			UserHelper.updateRegistUserInfo(userInfo);

			remeberUserInfo.setId(id);
			remeberUserInfo.setUserName(nickname);
			remeberUserInfo.setMobile(mAccount_str);
			remeberUserInfo.setPassWord(mPassword_str);
			remeberUserInfo.setImage(image);
			remeberUserInfo.setIntegral(integral);
			remeberUserInfo.setSid(sid);
			UserHelper.rememberUserInfo(remeberUserInfo);
			// Stores account, password and checkbox state, which initView reads back through
			// UserHelper.isCheck the next time this screen opens.
			UserHelper.setUserAndPwd(mAccount_str, mPassword_str,
					mCheckBox.isChecked());
			UserHelper.setImage(image);
			setResult(RESULT_OK);
			finish();
		} else {
			showToast(resultItem.getString("INFO"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleImb_left:
			finish();
			break;
		case R.id.titleBt_right:
			Intent intents = new Intent(mContext,
					RegisterIsMobileActivity.class);
			// Opens registration with the "login" extra set to true.
			intents.putExtra("login", true);
			startActivity(intents);
			break;
		case R.id.bt_login:
			// The request goes out only after validation passes, and the dialog is shown first so
			// the callback's dissDialog has something to close.
			if (isConform()) {
				showDialog(mContext, "正在登录...");
				login(272, mAccount_str, mPassword_str);
			}
			break;
		case R.id.bt_findpwd:
			Intent intent = new Intent(mContext, FindPwdActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_wechat:// 微信登录
			authorize(new Wechat(LoginActivity.this));
			break;
		case R.id.iv_qq:// QQ登录
			authorize(new QZone(LoginActivity.this));
			break;
		case R.id.iv_sian:// 新浪微博登录
			authorize(new SinaWeibo(LoginActivity.this));
			break;
		default:
			break;
		}
	}

	/**
	 * Reads both fields into the member strings and saves or clears the remember state, then
	 * checks in order: empty account, empty password, mobile format. The first failure shows its
	 * toast and returns false; for example, an empty account gives "手机号不能为空！" even when the
	 * password is empty too.
	 */
	private boolean isConform() {
		boolean conform = false;
		mAccount_str = accountEt.getText().toString().trim();
		mPassword_str = passwordEt.getText().toString();// 注册时密码不去空格，登录也不去

		// The remember state is written before validation, so it changes even when the input is
		// then rejected.
		if (mCheckBox.isChecked()) {
			RemeberCheck.setUpdate(mAccount_str, mPassword_str, true);
		} else {
			RemeberCheck.setUpdate("", "", false);
		}

		if (TextUtils.isEmpty(mAccount_str)) {
			showToast("手机号不能为空！");

		} else if (TextUtils.isEmpty(mPassword_str)) {
			showToast("密码不能为空！");

		} else if (!CommonUtils.isMobileNO(mAccount_str)) {
			showToast("电话号码格式不正确!");
		} else {
			conform = true;
		}
		return conform;
	}

	/**
	 * Message codes that handleMessage switches on; UIHandler hands them back through the
	 * Handler.Callback this class implements.
	 */
	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_LOGIN = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;
	private ShareLogin oneKeyShareLoginCallback;

	/**
	 * If the platform already has a valid authorization with a user id, it skips the authorization
	 * screen and goes straight to login with the platform name. Otherwise it registers this class
	 * as listener and calls showUser, whose outcome arrives in onComplete, onError or onCancel.
	 */
	private void authorize(Platform plat) {
		if (plat.isValid()) {
			String userId = plat.getDb().getUserId();
			if (!TextUtils.isEmpty(userId)) {
				UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
				login(plat.getName(), userId, null);
				return;
			}
		}
		plat.setPlatformActionListener(this);
		// true不使用SSO授权，false使用SSO授权
		plat.SSOSetting(true);
		plat.showUser(null);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Only the user-info action, which is the one showUser asks for, leads to a toast and a
		// login; every action is still printed.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
			login(platform.getName(), platform.getDb().getUserId(), res);
		}
		System.out.println("------" + res);
		System.out.println("------User Name ---------"
				+ platform.getDb().getUserName());
		System.out.println("------User ID ---------"
				+ platform.getDb().getUserId());
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		t.printStackTrace();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	/**
	 * Posts the platform name as the MSG_LOGIN message's obj, which handleMessage formats into the
	 * logining string.
	 */
	private void login(String plat, String userId,
			HashMap<String, Object> userInfo) {
		Message msg = new Message();
		msg.what = MSG_LOGIN;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_USERID_FOUND: {
			Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case MSG_LOGIN: {
			String text = getString(R.string.logining, msg.obj);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			System.out.println("---------------");
		}
			break;
		case MSG_AUTH_CANCEL: {
			Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT)
					.show();
			System.out.println("-------MSG_AUTH_CANCEL--------");
		}
			break;
		case MSG_AUTH_ERROR: {
			Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
			System.out.println("-------MSG_AUTH_ERROR--------");
		}
			break;
		case MSG_AUTH_COMPLETE: {
			Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT)
					.show();
			System.out.println("--------MSG_AUTH_COMPLETE-------");
		}
			break;
		}
		return false;
	}
}
