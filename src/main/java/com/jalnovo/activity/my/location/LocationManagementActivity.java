/*
 * Lists the user's saved addresses and routes row actions either to editing or, when the screen is
 * opened for an order, to returning the chosen address. onResume requests the first page of up to
 * NUM entries, and setData replaces mItems with the reply and toggles an empty-state label.
 * Buttons inside a row report back from LocationAdapter through mHandler with the row position in
 * arg1, while a tap on the row itself goes through onItemClick. Both paths end in choose only when
 * isOrder is set.
 */
package com.jalnovo.activity.my.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.view.adapter.LocationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理: the user's addresses, added and edited through LocationEditorActivity. Started with
 * "isOrder" true (ConfirmOrderActivity, request 37), choosing an address returns it.
 */
public class LocationManagementActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * A user keeps at most 20 addresses, so one page holds them all.
	 */
	private static final int NUM = 20;

	private Context mContext;
	private ListView mListView;
	private TextView mEmptyTv;
	private LocationAdapter mAdapter;
	private List<ResultItem> mItems = new ArrayList<ResultItem>();
	/**
	 * True when an order asks for an address: choosing a row returns it.
	 */
	private boolean isOrder;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LocationAdapter.DEFAULT:
				if (isOrder) {
					choose(msg.arg1);
				}
				break;
			case LocationAdapter.EDITOR:
				ResultItem item = mItems.get(msg.arg1);
				Bundle bundle = new Bundle();
				// Status -1 goes with the entry's id and fields, while a new entry from the title
				// button sends status 1 and nothing else.
				bundle.putInt("status", -1);
				bundle.putInt("id", item.getIntValue("id"));
				bundle.putString("REALNAME", item.getString("REALNAME"));
				bundle.putString("CELLPHONE", item.getString("CELLPHONE"));
				bundle.putString("ADDRESS", item.getString("ADDRESS"));
				openEditor(bundle);
				break;
			default:
				break;
			}
		}
	};

	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {

		@Override
		public void onScuess(int what, ResultItem resultItem) {
			switch (what) {
			case 274:
				setData(resultItem);
				break;
			default:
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locationmanagement);
		ActivityManagers.getInstance().addActivity(this);
		mContext = this;
		isOrder = getIntent().getBooleanExtra("isOrder", false);
		initView();
	}

	private void initView() {
		setHeaderTitle(R.string.Address_management);
		setHeaderRightBtTitle("新增");
		findViewById(R.id.titleBt_right).setOnClickListener(this);

		mEmptyTv = (TextView) findViewById(R.id.tv_empty);
		mListView = (ListView) findViewById(R.id.lv_location);
		mAdapter = new LocationAdapter(mContext, mItems, R.layout.item_location, mHandler);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	/**
	 * The editor returns no result, so the list is loaded again each time the screen shows.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		showDialog(mContext, "加载中...");
		// Asks for page 1 with NUM rows; the request id 274 is what Callback switches on to reach
		// setData.
		RequestInterface.TransportIndex(274, 1, NUM, mContext, Callback);
	}

	private void setData(ResultItem resultItem) {
		// A non-200 reply leaves the previous list and the empty label as they were.
		if ("200".equals(resultItem.getString("code"))) {
			mItems.clear();
			ResultItem item = resultItem.getItem("data");
			// An absent or empty "list" leaves mItems cleared, so the empty label shows.
			if (item != null && item.getString("list") != null && !"".equals(item.getString("list"))) {
				mItems.addAll(item.getItems("list"));
			}
			mAdapter.notifyDataSetChanged();
			mEmptyTv.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
		} else {
			showToast(resultItem.getString("INFO"));
		}
	}

	private void openEditor(Bundle bundle) {
		Intent intent = new Intent(mContext, LocationEditorActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Returns the address at position to the order.
	 */
	private void choose(int position) {
		// position indexes mItems directly. onItemClick subtracts header views before calling, so
		// with no headers row 0 returns mItems.get(0).
		ResultItem item = mItems.get(position);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", item.getIntValue("id"));
		bundle.putString("CELLPHONE", item.getString("CELLPHONE"));
		bundle.putString("REALNAME", item.getString("REALNAME"));
		bundle.putString("ADDRESS", item.getString("ADDRESS"));
		intent.putExtras(bundle);
		// The result carries the same id, CELLPHONE, REALNAME and ADDRESS keys as the editor
		// bundle, without status, and finishing hands it back to the caller waiting on the
		// request.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (isOrder) {
			choose(position - mListView.getHeaderViewsCount());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleImb_left:
			finish();
			break;
		case R.id.titleBt_right:// 新增
			Bundle bundle = new Bundle();
			bundle.putInt("status", 1);
			openEditor(bundle);
			break;
		default:
			break;
		}
	}

}
