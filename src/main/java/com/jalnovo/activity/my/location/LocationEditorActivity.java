/*
 * Adds, edits or deletes a shipping address record, with the mode taken from the "status" extra.
 * Add mode (1) starts with blank fields and hides delete. Edit mode (-1) fills the fields from
 * extras and keeps the record id for the edit and delete calls. Every request carries one of three
 * request codes and reports back to the shared Callback. Callback sends each success to tip, which
 * shows the server's INFO text and closes the screen only when the code is "200".
 */
package com.jalnovo.activity.my.location;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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

public class LocationEditorActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Request codes passed with each call and returned to Callback.onScuess to tell the replies
	 * apart.
	 */
	private final int ADD = 0x111;
	private final int DEL = 0x112;
	private final int EDITOR = 0x113;

	private TextView titleBt_right;
	private Button delteBt;
	private Context mContext;
	/**
	 * 1 means add and -1 means edit; a missing extra leaves it at 0, which matches neither branch.
	 */
	private int status;
	private int id;

	private CustomizeEditText nameEt;
	private CustomizeEditText mobileEt;
	private CustomizeEditText addressEt;

	private String name_str;
	private String mobile_str;
	private String address_str;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locationmanagement_editor);
		ActivityManagers.getInstance().addActivity(this);
		mContext = this;
		getStatus();
		initView();
	}

	// 判断增删改类型
	private void getStatus() {
		// getInt falls back to 0 when the bundle has no "status" key.
		status = this.getIntent().getExtras().getInt("status", 0);
	}

	private void initView() {
		setHeaderTitle(R.string.Address_management);
		setHeaderRightBtTitle(R.string.complete);
		titleBt_right = (TextView) findViewById(R.id.titleBt_right);
		titleBt_right.setOnClickListener(this);

		nameEt = (CustomizeEditText) findViewById(R.id.nameEt);
		mobileEt = (CustomizeEditText) findViewById(R.id.mobileEt);
		addressEt = (CustomizeEditText) findViewById(R.id.addressEt);

		delteBt = (Button) findViewById(R.id.deleteBt);

		switch (status) {
		// 添加物流
		case 1:
			delteBt.setVisibility(View.GONE);

			break;
		// 修改
		case -1:
			delteBt.setVisibility(View.VISIBLE);
			// The id names the record for the edit and delete requests. The other three extras
			// fill the form so the user changes existing values.
			id = this.getIntent().getExtras().getInt("id");
			name_str = this.getIntent().getExtras().getString("REALNAME");
			mobile_str = this.getIntent().getExtras().getString("CELLPHONE");
			address_str = this.getIntent().getExtras().getString("ADDRESS");
			nameEt.setText(name_str);
			mobileEt.setText(mobile_str);
			addressEt.setText(address_str);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleImb_left:
			finish();
			break;
		case R.id.titleBt_right:
			// Each branch runs isConig itself, which reloads name_str, mobile_str and address_str
			// from the fields before they are sent.
			if (isConig() && status == 1) {
				editorAddress(ADD, name_str, mobile_str, address_str);
			} else if (isConig() && status == -1) {
				editorAddress(EDITOR, id, name_str, mobile_str, address_str);
			}
			break;
		case R.id.deleteBt:
			// Uses the id read in edit mode. In add mode this button is hidden.
			TransportDelete(DEL, id);
			break;
		default:
			break;
		}
	}

	private void editorAddress(int what, String name_str, String mobile_str,
			String address_str) {
		// Creates a new record, so no id is passed; the reply arrives under ADD.
		RequestInterface.TransportAdd(what, name_str, mobile_str, address_str,
				mContext, Callback);
	}

	private void editorAddress(int what, int id, String name_str,
			String mobile_str, String address_str) {
		// Updates the record with this id; the reply arrives under EDITOR.
		RequestInterface.TransportEdit(what, id, name_str, mobile_str,
				address_str, mContext, Callback);
	}

	private void TransportDelete(int what, int id) {
		RequestInterface.TransportDel(what, id, mContext, Callback);
	}

	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {

		@Override
		public void onScuess(int what, ResultItem resultItem) {
			switch (what) {
			case ADD:// 添加
				tip(resultItem);
				break;
			case DEL:// 删除
				tip(resultItem);
				break;
			case EDITOR:// 修改
				tip(resultItem);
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
	 * Reads all three fields, then checks an empty name, empty mobile, empty address and mobile
	 * format in that order. Only the first failure is reported.
	 */
	private boolean isConig() {
		name_str = nameEt.getText().toString();
		mobile_str = mobileEt.getText().toString();
		address_str = addressEt.getText().toString();
		if (TextUtils.isEmpty(name_str)) {
			showToast("用户名不能为空");
		} else if (TextUtils.isEmpty(mobile_str)) {
			showToast("手机号不能为空");
		} else if (TextUtils.isEmpty(address_str)) {
			showToast("地址不能为空");
		} else if (!CommonUtils.isMobileNO(mobile_str)) {
			showToast("电话号码格式不正确");
		} else {
			return true;
		}
		return false;
	}

	/**
	 * On "200" the screen closes after the toast. Any other code keeps it open with the entered
	 * values so the user can try again.
	 */
	private void tip(ResultItem resultItem) {
		String code = resultItem.getString("code");
		if (code.equals("200")) {
			showToast(resultItem.getString("INFO"));
			finish();
		} else {
			showToast(resultItem.getString("INFO"));
		}
	}
}
