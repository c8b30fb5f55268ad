/*
 * Settings screen that shows the cache size in megabytes, the app version and a customer service
 * number fetched from the server with request 274, and handles clicks to clear the cache, call the
 * hotline and log in or out. A loading dialog opened in onCreate stays up until Callback handles
 * the reply or the error. The login button's mode is kept in its tag, is set by initView, logout
 * and onActivityResult, and decides what a click on it does. Closing through the header or the
 * back key returns RESULT_OK to the caller.
 */
package com.jalnovo.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.activity.login.LoginActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.android.AppUtils;
import com.jalnovo.comm.android.CommonUtils;
import com.jalnovo.comm.android.FileUtils;
import com.jalnovo.comm.java.FileSizeUtil;
import com.jalnovo.comm.preferences.UserHelper;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.NetworkProber;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;

import java.io.File;

public class SetupActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext;

	private File cacheFile;
	/**
	 * Size of cacheFile in megabytes, from FileSizeUtil with type 3, shown with an "M" suffix and
	 * recomputed after each clear.
	 */
	private double cachesize;

	private Button exitLoginBt;
	/**
	 * Hotline number taken from the reply to request 274; it stays null until that reply arrives,
	 * so the kefu click falls back to the text view.
	 */
	private String phone;

	private TextView tv_customer_service_hotline,tv_clearcache,tv_version;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup);
		ActivityManagers.getInstance().addActivity(this);
		mContext = this;
		// The dialog opened here is closed by dissDialog in either onScuess or onError of
		// Callback.
		showDialog(mContext, null);
		initView();
		// Request code 274 selects the branch in Callback.onScuess that fills phone and the
		// hotline text view.
		RequestInterface.My_user_servicephone(274, mContext, Callback);
		getCache();
		getVersion();
	}
	
	private void getVersion(){
		tv_version.setText("当前版本号:" + AppUtils.getVersionName(mContext));
	}
	
	private void getCache() {
		// cacheFile is set here and read by the clean click, so getCache must have run in onCreate
		// before that click is handled.
		cacheFile = StorageUtils.getOwnCacheDirectory(mContext, "jalnovo/Cache");
		// size type 3: megabytes
		cachesize = FileSizeUtil.getFileOrFilesSize(cacheFile.getPath(), 3);
		// The double is printed in its default Java form, so 1.5 becomes "1.5M".
		tv_clearcache.setText(cachesize + "M");
	}
	private void initView() {
		setHeaderTitle(R.string.setup);
		tv_customer_service_hotline = (TextView) findViewById(R.id.tv_customer_service_hotline);
		tv_clearcache = (TextView) findViewById(R.id.tv_clearcache);
		tv_version = (TextView) findViewById(R.id.tv_version);
		exitLoginBt = (Button) findViewById(R.id.bt_exitlogin);
		// onClick tests the button's tag, not its text: "exit" means a logged-in user can log out,
		// and any other tag makes the click open LoginActivity.
		if (UserHelper.getUserInfo().isLogin()) {
			exitLoginBt.setTag("exit");
		}else {
			exitLoginBt.setText("点击登录");
			exitLoginBt.setTag("login");
		}
	}

	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleImb_left:
			// The back key returns RESULT_OK as well, so both ways of leaving give the caller the
			// same result.
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.line_clean:
			try {
				FileUtils.delAllFile(cacheFile.getPath());
				showToast("清除成功");
				// Reading the size again after deleting refreshes the label, normally to 0.0M when
				// every file was removed.
				getCache();
			} catch (Exception e) {
				showToast("清除失败");
			}
			
			break;
		case R.id.line_kefu:
			// The server number is preferred; until it arrives, whatever text the hotline view
			// already holds is dialed.
			if (!TextUtils.isEmpty(phone)) {
				CommonUtils.CallPhone(mContext, phone);
			}else {
				CommonUtils.CallPhone(mContext, tv_customer_service_hotline.getText().toString());
			}
			
			break;
		case R.id.tv_customer_service_hotline:
			CommonUtils.CallPhone(mContext, tv_customer_service_hotline.getText().toString());
			break;
		case R.id.bt_exitlogin:
			// Logout only clears the locally stored user data, and only when the stored user is
			// logged in and a network is available. Afterwards the tag is no longer "exit", so the
			// next click opens the login screen.
			if (exitLoginBt.getTag().equals("exit")) {
				if (UserHelper.getUserInfo().isLogin()) {
					if (NetworkProber.isNetworkAvailable(mContext)) {
						UserHelper.clearUserInfo();
						UserHelper.clearRegistUserInfo();
						exitLoginBt.setText("点击登录");
						exitLoginBt.setTag("loging");
					}else {
						showToast("退出失败");
					}
				}
				
			}else {
				Intent intent = new Intent(mContext,LoginActivity.class);
				// Request code 272 is matched in onActivityResult to switch the button back to
				// logout mode once LoginActivity returns RESULT_OK.
				startActivityForResult(intent, 272);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 272:
				exitLoginBt.setText("退出登录");
				exitLoginBt.setTag("exit");
				break;

			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first key-down of a held back key, so
		// auto-repeats do not call finish again.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResult(RESULT_OK);
			finish();
		}
		return false;
	}
	  private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {
			@Override
			public void onScuess(int what, ResultItem resultItem) {
				switch (what) {
				case 36:
					// Each branch treats the string "200" in "code" as success; any other code
					// shows the server's "INFO" message.
					if(resultItem.getString("code").equals("200")){
						UserHelper.clearUserInfo();
						UserHelper.clearRegistUserInfo();
						exitLoginBt.setText("点击登录");
						exitLoginBt.setTag("loging");
					}else{
						showToast(resultItem.getString("INFO"));
					}
					break;
				case 274:
					if(resultItem.getString("code").equals("200")){
						// The number sits under "value" inside the nested "data" item.
						phone = resultItem.getItem("data").getString("value");
						tv_customer_service_hotline.setText(phone);
					}else{
						showToast(resultItem.getString("INFO"));
					}
					break;
				default:
					break;
				}
				// Runs after every branch, including unknown request codes, so the dialog opened
				// in onCreate is closed whatever the reply.
				dissDialog();

			}

			@Override
			public void onError(int what, VolleyError error) {
				VolleyErrorUtil.ErrorUtile(mContext, error);
				dissDialog();
			}

		};
}
