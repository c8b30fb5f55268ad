/*
 * Shows a web page named by Intent extras in a WebView, with the type extra choosing the extras:
 * type 0 adds a share button to the header, and type 1 adds a bottom bar with a like button.
 * onCreate reads the extras first, because the views it builds and the page it loads depend on
 * them. The like state lives in the status field. It starts at 1, so the first vote request only
 * fetches the current button label, and a click sets it to 0 before resending. Every server reply
 * in this activity returns through one shared callback, which tells requests apart by the code
 * sent with them.
 */
package com.jalnovo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.find.CommentActivity;
import com.jalnovo.activity.login.LoginActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.android.CommonUtils;
import com.jalnovo.comm.preferences.UserHelper;
import com.jalnovo.comm.util.ShareUtil;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;

import java.util.ArrayList;
import java.util.List;

public class WebActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Both views are assigned by WebActivity$$ViewInjector when ButterKnife.inject runs.
	 */
	@InjectView(R.id.layout_more)LinearLayout layout;
	@InjectView(R.id.webview)WebView mWebview;
	private Intent intent;
	private Bundle bundle;
	private String loadUrl;
	private String title;
	private View view;
	private int type;//0 为一般web,非0为 健康养生专题webview
	private Context mContext;
	/**
	 * Article id from the extras, 0 when absent; sent with every vote request and passed on to
	 * CommentActivity.
	 */
	private int id;
	private String name,description;//健康养生专题的评论名字
	private int readNum;//健康养生专题的阅读数
	private Button zanBt;
	/**
	 * Filled by setData; each caller clears it first, so it holds only the list from the latest
	 * reply.
	 */
	private List<ResultItem> mItems = new ArrayList<ResultItem>();
	private List<ResultItem> mResultList;
	/**
	 * Because it starts at 1, the vote request sent from addView is read as a state query, not as
	 * a like.
	 */
	private int status=1;//点赞请求的标识
	private String imageUrl;//分享时的显示图片地址
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_com_web);
		ActivityManagers.getInstance().addActivity(this);
		mContext = this;
		// Injection must come before initView, addView and loadWeb, which use layout and mWebview;
		// getIntentData must come before them too, as they read type, title and loadUrl.
		ButterKnife.inject(this);
		getIntentData();
		initView();
		addView();
		loadWeb();
	}
	/**
	 * Runs only for type 1: it inflates the bottom bar into layout, keeps its like button, and
	 * sends a vote with status 1, whose reply sets the button label.
	 */
	private void addView() {
		if(type==1){
			view = CommonUtils.inflater(this).inflate(R.layout.health_bottom, null);
			layout.addView(view);
			zanBt = (Button) view.findViewById(R.id.bt_zan);
			Home_news_vote();
		}
	}
	/**
	 * A missing type gives -1, which skips id and imageUrl, leaving them 0 and null; name, readNum
	 * and description are read only for type 1, while title and loadUrl are read for every type.
	 */
	private void getIntentData() {
		if(getIntent()!=null){
			type = getIntent().getIntExtra("type", -1);
			if(type!=-1){
				id= getIntent().getIntExtra("id", 0);
				if(type==1){
					name =  getIntent().getStringExtra("name");
					readNum=getIntent().getIntExtra("readNum", 0);
					description = getIntent().getStringExtra("description");
				}
				imageUrl = getIntent().getStringExtra("imageUrl");
			}
			title = getIntent().getStringExtra("title");
			loadUrl = getIntent().getStringExtra("loadurl"); 
		}
	}
	private void initView() {
		setHeaderTitle(title);
		// Only type 0 gets the header share button; types 1 and -1 do not.
		if(type==0){
			isShare();
		}
	}
	/**
	 * Shows the header's right button, labels it 分享 when it is a TextView, hides the right image
	 * button and sends clicks to onClick.
	 */
	private void isShare() {
		View view = findViewById(R.id.titleBt_right);
		view.setOnClickListener(this);
		view.setVisibility(View.VISIBLE);
		findViewById(R.id.titleImb_right).setVisibility(View.GONE);
		if (view instanceof TextView) {
			((TextView) view).setText("分享");
		}
	}
	private void loadWeb() {
		mWebview.loadUrl(loadUrl);
		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.requestFocus();
		mWebview.getSettings().setBlockNetworkImage(false);
		//监听返回
		mWebview.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag=false;
	            // Back steps back through the page history and consumes the key; with no history
	            // it returns false, so the activity handles back as usual.
	            if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK  && mWebview.canGoBack()){
	            	mWebview.goBack();
	            	flag=true;
	            }
				return flag;
			}
		});
		//设置进度条
		mWebview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
			@Override
			public void onProgressChanged(WebView view, int progress) {
				setTitle("页面加载中，请稍候..." + progress + "%");
				// Activity progress runs from 0 to 10000, so the WebView's 0 to 100 is scaled up:
				// 45 becomes 4500.
				setProgress(progress * 100);
				if (progress == 100) {
					setTitle(R.string.app_name);
				}
			}
		});
		mWebview.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("url" + url);
				// Every link loads in this same WebView instead of another app; returning true
				// marks the URL as handled here.
				view.loadUrl(url);//  返回值是true的时候控制去WebView打开
				return true;
			}
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			};
		});
	}
	/**
	 * 解析数据
	 * 
	 * @param resultItem
	 */
	private void setData(ResultItem resultItem) {
		// A missing or empty list shows the server's INFO text, and a non-200 code does the same;
		// otherwise the list is appended to mItems.
		if (resultItem.getString("code").equals("200")) {
			System.out.println(resultItem);
			ResultItem item = resultItem.getItem("data");
			if (item.getString("list") == null || "".equals(item.getString("list"))) {
				showToast(resultItem.getString("INFO"));
			} else {
				mResultList = item.getItems("list");
				mItems.addAll(mResultList);
			}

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
			// The title doubles as the share text, alongside imageUrl and the page URL.
			ShareUtil.showShare(mContext, title, title, imageUrl, loadUrl);
			break;
		case R.id.bt_comment:
			// Both commenting and liking need a signed-in user; otherwise the login screen opens
			// and no request is sent.
			if(UserHelper.getUserInfo().isLogin()){
				intent = new Intent(mContext, CommentActivity.class);
				bundle = new Bundle();
				bundle.putInt("id", id);
				bundle.putString("name", name);
				bundle.putInt("readNum", readNum);
				intent.putExtras(bundle);
				startActivity(intent);
				}else{
				    Intent intent = new Intent(this, LoginActivity.class);
				    startActivity(intent);
				}
			break;
		case R.id.bt_zan:
			if(UserHelper.getUserInfo().isLogin()){
			    // status is never reset to 1, so every later 280 reply is read as the result of a
			    // like.
			    status=0;//status 为 0 时是点赞
				Home_news_vote();
				}else{
				    Intent intent = new Intent(this, LoginActivity.class);
				    startActivity(intent);
				}
			break;
		case R.id.bt_share:
			// The share text is the description, a newline, then the page URL.
			ShareUtil.showShare(mContext, name,description + "\n" + loadUrl,imageUrl, loadUrl);
			break;
		default:
			break;
		}
	}
	/**
	 * what is the request code passed with each call, here 273, 274 or 280.
	 */
	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {

		@Override
		public void onScuess(int what, ResultItem resultItem) {
			switch (what) {
			case 273:
				// Clearing before setData keeps an earlier list from mixing with the new one.
				mItems.clear();
				setData(resultItem);
				break;
			case 274:
				mItems.clear();
				setData(resultItem);
				break;
			case 280:
				// Query reply: the server's data string becomes the button label, and the button
				// is disabled when the label reads 已赞.
				if(status==1){
					if (resultItem.getString("code").equals("200")) {
						zanBt.setText(resultItem.getString("data"));
						if(resultItem.getString("data").equals("已赞")){
							zanBt.setClickable(false);
						}
					}
				}else if(status==0){
					if (resultItem.getString("code").equals("200")) {
						zanBt.setText("已赞");
						zanBt.setClickable(false);
					}else{
						// A failed like restores 点赞 and re-enables the button so the user can
						// retry.
						zanBt.setText("点赞");
						zanBt.setClickable(true);
						showToast(resultItem.getString("info"));
					}
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onError(int what, VolleyError error) {
			// Every failed request, whatever its code, goes to the shared error helper.
			VolleyErrorUtil.ErrorUtile(mContext, error);
		}
	};
	/**
	 * Sends request 280 with the current id and status; the reply arrives in Callback under case
	 * 280.
	 */
	private void Home_news_vote() {
		RequestInterface.Home_news_vote(280, id,status,
				mContext, Callback);
	}
}
