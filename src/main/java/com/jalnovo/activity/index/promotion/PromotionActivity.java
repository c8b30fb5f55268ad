/*
 * Shows a list of promotions. onCreate binds views, shows a loading dialog, sets up the adapter
 * and sends request code 274. Pull-to-refresh sends 273 and load-more sends 274 through the same
 * Callback. Both codes clear mItems before setData appends the returned list, so the screen holds
 * only the latest response. Tapping a row opens PromotionCategoryActivity with that row's id,
 * image and name.
 */
package com.jalnovo.activity.index.promotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.view.adapter.ItemViewHandler;
import com.jalnovo.view.adapter.ResultItemAdapter;
import com.jalnovo.view.myrefresh.FreshCallBack;
import com.jalnovo.view.myrefresh.MRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PromotionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	@InjectView(R.id.com_listview_flash)
	MRefreshListView mRefreshListView;

	private ResultItemAdapter mAdapter;
	private Context mContext;
	/**
	 * Backing list handed to the adapter when it is built; it is cleared and refilled in place,
	 * and notifyDataSetChanged makes the adapter redraw.
	 */
	private List<ResultItem> mItems = new ArrayList<ResultItem>();
	private List<ResultItem> mResultList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comm);
		ActivityManagers.getInstance().addActivity(this);
		mContext = this;
		// Injection must come before initView, which dereferences mRefreshListView.
		ButterKnife.inject(this);
		showDialog(mContext, null);
		initView();
		RequestInterface.Home_activity_index(274, mContext, Callback);
	}

	private void initView() {
		setHeaderTitle(R.string.discount);
		// Item keys name and img map, in the same order, to the title text view and the image
		// view; the handler adds nothing beyond that mapping.
		mAdapter = new ResultItemAdapter(mRefreshListView, mItems, R.layout.item_song, new String[] { "name", "img" },
				new int[] { R.id.item_tv_title, R.id.item_iv_image }, new ItemViewHandler() {
					@Override
					public void handleView(View convertView, Object obj, int position) {

					}
				});
		mRefreshListView.setAdapter(mAdapter);
		mAdapter.setDefaultImgId(R.drawable.default_image);
		mRefreshListView.setBackgroundColor(getResources().getColor(R.color.app_background));
		mRefreshListView.getRefreshableView().setOnItemClickListener(this);
		mRefreshListView.setCallBack(new FreshCallBack() {
			@Override
			public void onRefresh() {
				RequestInterface.Home_activity_index(273, mContext, Callback);
			}

			@Override
			public boolean canLoadMore() {
				return true;
			}

			@Override
			public void loadData() {
				RequestInterface.Home_activity_index(274, mContext, Callback);
			}
		});
	}

	/**
	 * The what code given with each request comes back here, so 273 and 274 tell refresh responses
	 * apart from load-more responses.
	 */
	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {
		@Override
		public void onScuess(int what, ResultItem resultItem) {
			switch (what) {
			// 刷新
			case 273:
				mItems.clear();
				setData(resultItem);
				break;
			// 分页
			case 274:
				mItems.clear();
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
			// Errors never reach setData, so the refresh indicator is stopped here instead.
			mRefreshListView.onRefreshComplete();
			dissDialog();
		}
	};

	private void setData(ResultItem resultItem) {
		// A code other than "200", or a list entry that is null or empty, shows the server's INFO
		// text as a toast and leaves mItems empty.
		if (resultItem.getString("code").equals("200")) {
			System.out.println(resultItem);
			ResultItem data = resultItem.getItem("data");
			if (data.getString("list") != null && !"".equals(data.getString("list"))) {
				mResultList = data.getItems("list");
				mItems.addAll(mResultList);
				mAdapter.notifyDataSetChanged();
			} else {
				showToast(resultItem.getString("INFO"));
			}
		} else {
			showToast(resultItem.getString("INFO"));
		}
		mRefreshListView.onRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleImb_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		Intent intent = new Intent(this, PromotionCategoryActivity.class);
		// Row positions count list header views, so subtracting the header count gives an index
		// into mItems; with one header, tapping position 3 reads mItems.get(2).
		position = position - mRefreshListView.getRefreshableView().getHeaderViewsCount();
		int id = mItems.get(position).getIntValue("id");
		String img = mItems.get(position).getString("img");
		String name = mItems.get(position).getString("name");
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("img", img);
		bundle.putString("name", name);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
