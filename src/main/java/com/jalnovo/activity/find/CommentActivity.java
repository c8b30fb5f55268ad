/*
 * Shows a paged list of comments on one news item and lets the user post a new one. onCreate reads
 * the item id, title and read count from the intent and builds the views. It then asks for page 1
 * with request code 274. Pull-to-refresh sends 273 and load-more sends 274 with the next page,
 * each for num entries. Every reply goes to the one Callback, which uses the request code to
 * decide whether mItems is cleared before setData appends the new list. The page field is shared
 * by the refresh callbacks and the error path.
 */
package com.jalnovo.activity.find;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

/**
 * 评论列表
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener {

	private MRefreshListView mRefreshListView;
	private ResultItemAdapter mAdapter;
	private List<ResultItem> mResultList;
	
	/**
	 * Backing list handed to mAdapter; it is only cleared and appended to, never reassigned, so
	 * the adapter keeps seeing the same instance.
	 */
	private List<ResultItem> mItems = new ArrayList<ResultItem>();
	
	/**
	 * Page last requested; starts at 1, raised by loadData, reset by onRefresh and lowered by
	 * onError after a failed load-more.
	 */
	private int page = 1;
	private Context mContext;
	/**
	 * Page size sent with every comment-list request.
	 */
	private int num = 8;
	
	private EditText messageEt;
	private TextView titleTv,readNumTv,commentNumTv;
	
	private String name_str;
	/**
	 * id falls back to 0 when the intent has no "id" extra, and is sent as-is in both list and
	 * post requests.
	 */
	private int readNum,id,commentNum;
	private String content_str;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		ActivityManagers.getInstance().addActivity(this);
		mContext = this;
		getIntentData();//获取intent内的数据
		initView();
		// Closed again by dissDialog in either Callback method.
		showDialog(mContext, null);
		// The first load uses 274 rather than 273; because page is still 1, onScuess clears mItems
		// for it just as a refresh does.
		RequestInterface.Home_news_commentlist(274,id,page,num, mContext, Callback);

	}

	// 获取intent内的数据
	private void getIntentData() {
		if (getIntent() != null) {
			id = getIntent().getIntExtra("id", 0);
			name_str =  getIntent().getStringExtra("name");
			readNum = getIntent().getIntExtra("readNum", 0);
		}
	}
	
	// 初始化页面
	private void initView() {
		setHeaderTitle("评论列表");//设置头标题
		messageEt = (EditText) findViewById(R.id.et_message);
		titleTv = (TextView) findViewById(R.id.tv_title);
		readNumTv = (TextView) findViewById(R.id.tv_read);
		commentNumTv = (TextView) findViewById(R.id.tv_comment_num);

		mRefreshListView = (MRefreshListView) findViewById(R.id.com_listview_flash);
		titleTv.setText(name_str);
		// readNum is 0 when the extra is missing, giving "0人阅读".
		readNumTv.setText(readNum+"人阅读");
		
		// Binds each item's avatar, nickname and content values to the three views in that order;
		// the handler adds nothing beyond this mapping.
		mAdapter = new ResultItemAdapter(mRefreshListView, mItems, R.layout.item_comment,
				new String[] { "avatar","nickname","content" }, new int[] {R.id.item_iv_avatar, R.id.item_tv_name,R.id.item_tv_content},
				new ItemViewHandler() {
					@Override
					public void handleView(View convertView, Object obj, int positon) {
					}
		});
		
		mRefreshListView.setAdapter(mAdapter);
		mAdapter.setDefaultImgId(R.drawable.default_image);
		mRefreshListView.setBackgroundColor(getResources().getColor(R.color.app_background));
		mRefreshListView.setCallBack(new FreshCallBack() {

			@Override
			public void onRefresh() {
				// Resetting page makes the next loadData ask for page 2 again after a refresh.
				page = 1;
				RequestInterface.Home_news_commentlist(273,id, page, num, mContext, Callback);
			}

			@Override
			public boolean canLoadMore() {
				return true;
			}

			@Override
			public void loadData() {
				// page is raised before the request so that onScuess, which tests page==1, sees
				// the new value; after two load-mores the request is for page 3.
				page++;
				RequestInterface.Home_news_commentlist(274,id,page,num, mContext,Callback);
			}

		});
	}

	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {

		@Override
		public void onScuess(int what, ResultItem resultItem) {
			switch (what) {
			case 273:
				mItems.clear();
				setData(resultItem);
				break;
			case 274:
				// Only a first-page reply replaces the list; later pages are appended.
				if(page==1){
					mItems.clear();
				}
				setData(resultItem);
				break;
			// 281 answers a posted comment: the input is cleared only when code is "200", and the
			// INFO text is shown either way.
			case 281:
				if(resultItem.getString("code").equals("200")){
					showToast(resultItem.getString("INFO"));
					messageEt.setText("");
				}else{
					showToast(resultItem.getString("INFO"));
				}
				mRefreshListView.setRefreshing(false);
				break;
			}
			// Runs after every handled code, so the loading dialog closes after any success reply.
			dissDialog();
		}

		@Override
		public void onError(int what, VolleyError error) {
			VolleyErrorUtil.ErrorUtile(mContext,error);
			// A failed load-more gives its page back, so the next one asks for it again.
			if(what==274&&page>1){
				page--;
			}
			// setData normally ends the refresh state, but it is not reached on error, so the
			// indicator is stopped here for every code.
			mRefreshListView.onRefreshComplete();
			dissDialog();
		}

	};
	
	
	/**
	 * Appends one reply's list only when code is "200" and data.list is present and non-empty;
	 * otherwise the server's INFO text is shown. The refresh or load-more state ends in all cases.
	 */
	private void setData(ResultItem resultItem){
		if(resultItem.getString("code").equals("200")){
			System.out.println(resultItem);
			ResultItem rst = resultItem.getItem("data");
			if(rst.getString("list")!=null && !"".equals(rst.getString("list"))){
				mResultList = rst.getItems("list");
				for(int i=0;i<mResultList.size();i++){
					// Each avatar value is prefixed with the API host so the adapter receives a
					// full address.
					mResultList.get(i).addValue("avatar","http://api.host.example"+mResultList.get(i).getString("avatar"));
				}
				mItems.addAll(mResultList);
				// Counts comments loaded so far, not a server total: after two full pages of 8 the
				// label reads "16评论".
				commentNum = mItems.size();
				commentNumTv.setText(commentNum+"评论");
				mAdapter.notifyDataSetChanged();
			}else{
				showToast(resultItem.getString("INFO"));
			}
		}else{
			showToast(resultItem.getString("INFO"));
		}
		
		mRefreshListView.onRefreshComplete();
	}
	


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleImb_left://取消按钮
			finish();
			break;
		case R.id.bt_send://发送按钮
			// isConfig must run first, since it copies the input into content_str, which the
			// request sends.
			if(isConfig()){
				RequestInterface.Home_news_comment(281,id,content_str, mContext, Callback);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns false and shows a toast when the input is empty; whitespace-only text passes,
	 * because TextUtils.isEmpty checks only for null or zero length.
	 */
	private boolean isConfig() {
		boolean config = true;
		content_str = messageEt.getText().toString();
		if (TextUtils.isEmpty(content_str)) {
			showToast("评论内容不能为空！");
			config = false;
		}
		return config;
	}
	
}
