/*
 * Shows a list of health news items and opens one in WebActivity when it is tapped. After the
 * content view is set, ButterKnife fills mRefreshListView, and initView wires the adapter,
 * divider, click listener and refresh callbacks. The first index request then goes out with code
 * 273. Refresh sends 273 and load-more sends 274, both for the same index request with no page
 * number, and Callback clears mItems for either one before setData appends the reply. onItemClick
 * reads from mItems, the same list the adapter shows.
 */
package com.jalnovo.activity.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.activity.WebActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.android.StringUtils;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.request.type.HttpRequestType;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.view.adapter.ItemViewHandler;
import com.jalnovo.view.adapter.ResultItemAdapter;
import com.jalnovo.view.myrefresh.FreshCallBack;
import com.jalnovo.view.myrefresh.MRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康问答
 */
public class HealthConsultationActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Package-visible so the generated injector can assign it; it stays null until
	 * ButterKnife.inject runs.
	 */
	@InjectView(R.id.com_listview_flash)
	MRefreshListView mRefreshListView;

	private ResultItemAdapter mAdapter;
	private List<ResultItem> mResultList;

	private List<ResultItem> mItems = new ArrayList<ResultItem>();

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comm);
		ActivityManagers.getInstance().addActivity(this);
		mContext = this;
		showDialog(mContext, null);
		// Must come before initView, which uses mRefreshListView at once and would otherwise hit a
		// null field.
		ButterKnife.inject(this);
		initView();
		RequestInterface.Home_news_index(273,mContext, Callback);

	}

	// 初始化页面
	private void initView() {
		setHeaderTitle(R.string.health_consultation);// 设置头标题

		// Maps title to the text view and path to the image view; the handler fills the two views
		// this mapping does not cover.
		mAdapter = new ResultItemAdapter(mRefreshListView, mItems, R.layout.item_health_consultation,
				new String[] { "title", "path" },
				new int[] { R.id.item_tv_title, R.id.item_iv_image },
				new ItemViewHandler() {
					@Override
					public void handleView(View convertView, Object obj,int positon) {
						ResultItem item = (ResultItem) obj;
						TextView description = (TextView) convertView.findViewById(R.id.item_tv_description);
						TextView check = (TextView) convertView.findViewById(R.id.item_tv_view);
						// The view value is the read count, shown as, for example, "35人阅读".
						check.setText(item.getString("view")+"人阅读");
						StringUtils.measureTextWidth(description,item.getString("description"), item.getString("view")+"人阅读");// 计算字数的最大可展示值
					}
				});

		mRefreshListView.setAdapter(mAdapter);
		mAdapter.setDefaultImgId(R.drawable.default_image);
		mRefreshListView.setBackgroundColor(getResources().getColor(
				R.color.app_background));
		mRefreshListView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.line_bg));
		// The value is in pixels, so the gap looks different on screens of different density.
		mRefreshListView.getRefreshableView().setDividerHeight(20);
		// Clicks go to the inner ListView, whose positions include header rows; onItemClick
		// subtracts them.
		mRefreshListView.getRefreshableView().setOnItemClickListener(this);
		mRefreshListView.setCallBack(new FreshCallBack() {

			@Override
			public void onRefresh() {
				RequestInterface.Home_news_index(273,mContext, Callback);
			}

			@Override
			public boolean canLoadMore() {
				return true;
			}

			@Override
			public void loadData() {
				// Sends the same index request as refresh, differing only in code 274.
				RequestInterface.Home_news_index(274,mContext, Callback);
			}

		});
	}

	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {

		@Override
		public void onScuess(int what, ResultItem resultItem) {
			switch (what) {
			// Both codes clear mItems first, so a load-more reply replaces the list rather than
			// adding to it.
			case 273:
				mItems.clear();
				setData(resultItem);
				break;
			case 274:
				mItems.clear();
				setData(resultItem);
				break;
			}
			// Closes the dialog opened in onCreate after any success reply.
			dissDialog();
		}

		@Override
		public void onError(int what, VolleyError error) {
			VolleyErrorUtil.ErrorUtile(mContext, error);
			// setData normally ends the refresh state but is not reached on error, so it is ended
			// here.
			mRefreshListView.onRefreshComplete();
			dissDialog();
		}

	};

	/**
	 * Appends the reply's list only when code is "200" and data.list is non-empty, and otherwise
	 * shows the INFO text; the refresh state ends in every case.
	 */
	private void setData(ResultItem resultItem) {
		if (resultItem.getString("code").equals("200")) {
			System.out.println(resultItem);
			ResultItem rst = resultItem.getItem("data");
			if (rst.getString("list") != null&& !"".equals(rst.getString("list"))) {
				mResultList = rst.getItems("list");
				for (int i = 0; i < mResultList.size(); i++) {
					// Each image path gets the web host prepended so the adapter's path binding
					// receives a full address.
					mResultList.get(i).addValue("path","http://web.host.example"+ mResultList.get(i).getString("path"));
				}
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
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.titleImb_left:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Example: with one header view, tapping the first news row gives arg2 = 1, which is
		// postion 0 in mItems.
		int postion = arg2 - mRefreshListView.getRefreshableView().getHeaderViewsCount();
		int id = mItems.get(postion).getIntValue("id");// 传过去的资讯id
			Intent intent = new Intent(mContext, WebActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("id", id);
			bundle.putString("title", "资讯详情");//标题
			bundle.putInt("type", 1);
			bundle.putString("name", mItems.get(postion).getString("TITLE"));// 标题
			bundle.putString("description",	mItems.get(postion).getString("description"));//描述
			bundle.putInt("readNum", mItems.get(postion).getIntValue("VIEW"));//阅读量
			bundle.putString("imageUrl", mItems.get(postion).getString("path"));//图片
			// The page address joins the API host, the home_news_show path and the id, so id 42
			// ends in "?id=42".
			bundle.putString("loadurl", "http://api.host.example" + HttpRequestType.home_news_show.getUrlPath() + "?id="+ id);
			intent.putExtras(bundle);
			startActivity(intent);
	}

}
