/*
 * Shows one product's details. onCreate reads the product id from the intent, builds the views and
 * sends requests whose answers all come back through the shared Callback. That callback fills in
 * the name, prices, favourite icon, a banner carousel of images and a paged grid of "hot"
 * products. Two OverScrollViews are stacked: pulling past the footer of the first animates over to
 * the second, which holds a WebView, and pulling past the header of the second animates back.
 * Adding to the cart and toggling the favourite need a logged-in user, and the cart badge is
 * re-read from the local cart database after a successful add and after the cart screen returns
 * RESULT_OK.
 */
package com.jalnovo.activity.product;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.activity.PhotoViewActivity;
import com.jalnovo.activity.WebActivity;
import com.jalnovo.activity.cart.CartActivity;
import com.jalnovo.activity.login.LoginActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.android.ScreenUtils;
import com.jalnovo.comm.preferences.UserHelper;
import com.jalnovo.comm.util.DbCartUtils;
import com.jalnovo.comm.util.MyHandler;
import com.jalnovo.comm.util.ShareUtil;
import com.jalnovo.entity.Cart;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.request.type.HttpRequestType;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.view.BadgeView;
import com.jalnovo.view.MyGridView;
import com.jalnovo.view.OverScrollView;
import com.jalnovo.view.ViewUtils;
import com.jalnovo.view.adapter.ItemViewHandler;
import com.jalnovo.view.adapter.ResultItemAdapter;
import com.jalnovo.view.adapter.ViewPagerAdapter;
import com.jalnovo.view.banner.BannerCallBack;
import com.jalnovo.view.banner.BannerUtils;
import com.jalnovo.view.banner.GuidePageChangeListener;
import com.jalnovo.view.banner.ViewPagerFocusView;
import com.jalnovo.view.popupwindow.ParameterPopup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own buttons, as the banner tap callback (handleView) and as
 * the item click listener of every page grid built in initMoreView.
 */
public class DrugDetailsActivity extends BaseActivity implements
		View.OnClickListener, BannerCallBack, AdapterView.OnItemClickListener {
	String TAG = "DrugDetailsActivity";
	private TextView classTv, recommentTv, market_priceTv, priceTv, scoreTv,
			drug_nameTv;
	private LinearLayout lunboContainer, layout_parameter, layout_add_cart, layout_web;
	private ViewPager advPager;
	private ViewPagerFocusView focusView;
	private Context mContext;
	private ResultItem mResultItem;
	private List<ResultItem> mItemsMore = new ArrayList<ResultItem>();
	private List<ResultItem> mItemsBanner = new ArrayList<ResultItem>();
	private List<ResultItem> mResultListBanner, mResultListMore;
	/**
	 * Kept as a float so that mItemsMore.size() / PAGESIZE divides in floating point and Math.ceil
	 * rounds up a partial page: 5 items give 2.5, so 3 pages.
	 */
	private float PAGESIZE = 2;
	private List<Cart> cartList = new ArrayList<Cart>();
	private TextView titleBt_right;
	private ImageView collectionBt;
	private WebView webview;
	private ResultItemAdapter mAdapter;
	private String goods_thumb, title, contentUrl;
	private OverScrollView scrollView, scrollView2;
	/**
	 * type is the status value sent with the next favourite request from bt_save. Each successful
	 * favourite response resets it: 0 when the reported status is 1, otherwise 1.
	 */
	private int id, goods_type, type=0, scrollHeight, scrollWebHeight;
	private ParameterPopup mParameterPopup;
	private FrameLayout frame_cart;
	private BadgeView mBadgeView;
	/**
	 * Negative top padding for layout_web. It is applied in initView, restored when an overscroll
	 * of scrollView2 is released, and used as the base that scrollDistance pulls further up.
	 */
	private static final int PADDING = -30;
	/**
	 * One callback serves every request sent from this activity; the what argument is the request
	 * code passed to RequestInterface and picks the branch.
	 */
	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {
		@SuppressLint("NewApi")
		@Override
		public void onScuess(int what, ResultItem data) {
			switch (what) {
			// Response to the goods-info request sent from onCreate and the only place besides
			// onError that dismisses the loading dialog. Both lists are cleared first because
			// setData appends to them, so a repeated response would otherwise duplicate banner
			// images and grid items.
			case 274:
				mItemsBanner.clear();
				mItemsMore.clear();
				setData(data);
				dissDialog();
				break;
			case 39:
				// Only a "200" code updates the icon and type; any other code leaves both as they
				// were.
				if (data.getString("code").equals("200")) {
					type = data.getItem("data").getIntValue("status");
					System.out.println("----type" + type);
					// Example: status 1 shows the filled icon and stores 0 for the next request;
					// status 0 shows the empty icon and stores 1.
					if (type == 1) {
						collectionBt.setBackground(mContext.getResources()
								.getDrawable(R.drawable.j_collectionend));
						type = 0;
					} else {
						collectionBt.setBackground(mContext.getResources()
								.getDrawable(R.drawable.j_collection));
						type=1;
					}
				}
				break;
			}

		}

		@Override
		public void onError(int what, VolleyError volleyError) {
			// A failure of any request also dismisses the loading dialog, so it never stays up
			// after an error.
			VolleyErrorUtil.ErrorUtile(mContext, volleyError);
			dissDialog();
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drag_details);
		ActivityManagers.getInstance().addActivity(this);
		mContext = this;
		// The dialog stays up until the goods-info response or an error reaches Callback.
		showDialog(mContext, "加载中...");
		// The id must be read before the requests below are built, and initView must run first
		// because Callback writes into the views it looks up.
		getIntentData();
		initView();
		RequestInterface.goods_query_goodsinfo(274, id, mContext, Callback);
		RequestInterface.goods_query_goodsfavorite(39, id, mContext, Callback);
		RequestInterface.My_main_index(11111, 3, mContext, Callback);

	}

	private void getIntentData() {
		if (getIntent() != null) {
			// When the extra is missing, id falls back to 0 and that value is sent in the
			// requests.
			id = getIntent().getIntExtra("id", 0);
		}
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	private void initView() {
		titleBt_right = (TextView) findViewById(R.id.titleBt_right);
		titleBt_right.setOnClickListener(this);
		scrollView = (OverScrollView) findViewById(R.id.overScrollView);
		scrollView2 = (OverScrollView) findViewById(R.id.overScrollView2);
		setOvewScrollTinylinstener();
		layout_parameter = (LinearLayout) findViewById(R.id.layout_parameter);
		layout_parameter.setOnClickListener(this);
		lunboContainer = (LinearLayout) findViewById(R.id.container);
		// The carousel container is screen width wide and 30 px taller than wide: on a 1080 px
		// screen it is 1080 x 1110.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenWidth(mContext) + 30);
		lunboContainer.setLayoutParams(params);
		layout_web = (LinearLayout) findViewById(R.id.layout_web);
		layout_web.setPadding(0, PADDING, 0, 0);
		classTv = (TextView) findViewById(R.id.classTv);
		recommentTv = (TextView) findViewById(R.id.recommentTv);
		priceTv = (TextView) findViewById(R.id.tv_price);
		market_priceTv = (TextView) findViewById(R.id.tv_market_prices);
		scoreTv = (TextView) findViewById(R.id.tv_score);
		drug_nameTv = (TextView) findViewById(R.id.tv_drug_name);
		collectionBt = (ImageView) findViewById(R.id.bt_save);
		// Adds a strike-through to the market price so it reads as the crossed-out original price.
		market_priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		classTv.setText("看了又看");
		recommentTv.setText("继续拖动,查看详情");
		classTv.setTextColor(getResources().getColor(R.color.text_gray));
		recommentTv.setTextColor(getResources().getColor(R.color.text_gray));
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setBlockNetworkImage(false);
		focusView = (ViewPagerFocusView) findViewById(R.id.viewpger_focusview_grid);
		advPager = (ViewPager) findViewById(R.id.adv_pager);
		layout_add_cart = (LinearLayout) findViewById(R.id.layout_add_cart);
		layout_add_cart.setOnClickListener(this);
		frame_cart = (FrameLayout) findViewById(R.id.fl_cart);
		mBadgeView = (BadgeView) findViewById(R.id.bv_cart);
		// Called last because it needs frame_cart and mBadgeView, which are looked up just above.
		setCartNum();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Records the scroll offsets of both scroll views each time window focus changes.
		scrollHeight = scrollView.getScrollYs();
		scrollWebHeight = scrollView2.getScrollYs();
		
	}

	/*
	 * 设置购物车数量
	 */
	private void setCartNum() {
		// Cleared first so the badge counts only the rows returned by this read, which are
		// selected by the current user's mobile number. An empty result hides the whole cart frame
		// instead of showing a zero badge.
		cartList.clear();
		cartList.addAll(new DbCartUtils(this).readCart(UserHelper.getUserInfo().getMobile()));
		if (cartList.size() != 0) {
			frame_cart.setVisibility(View.VISIBLE);
			mBadgeView.setText(String.valueOf(cartList.size()));
			mBadgeView.setTextSize(10);
			mBadgeView.show();
		} else {
			frame_cart.setVisibility(View.GONE);
		}
	}

	/*
	 * 动画效果
	 */
	private void setOvewScrollTinylinstener() {
		// Sets up page switching between the two scroll views. Only scrollView's footer and
		// scrollView2's header trigger a switch, and only scrollView2 moves its content while
		// being pulled.
		scrollView.setOverScrollTinyListener(new OverScrollView.OverScrollTinyListener() {
			@Override
			public void scrollLoosen() {
			}

			@Override
			public void scrollDistance(int tinyDistance, int totalDistance) {
				System.out.println("scrollView---totalDistance" + totalDistance);

			}
		});
		scrollView.setOverScrollListener(new OverScrollView.OverScrollListener() {

			@Override
			public void headerScroll() {

			}

			@SuppressLint("NewApi")
			@Override
			public void footerScroll() {
				// The second view is made visible before the animations so it can animate in. Its
				// entry animation starts when the first view's exit animation starts, and the
				// first view is hidden only when its exit animation ends.
				scrollView2.setVisibility(View.VISIBLE);
				final Animation anim = AnimationUtils.loadAnimation(mContext,
						R.anim.feed_up_in);

				anim.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						Animation anim = AnimationUtils.loadAnimation(mContext,
								R.anim.feed_up_out);
						scrollView2.startAnimation(anim);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						scrollView.setVisibility(View.GONE);
						
					}
				});

				scrollView.startAnimation(anim);

			}
		});
		scrollView2.setOverScrollTinyListener(new OverScrollView.OverScrollTinyListener() {
			@Override
			public void scrollLoosen() {
				layout_web.setPadding(0, PADDING, 0, 0);
			}

			@Override
			public void scrollDistance(int tinyDistance, int totalDistance) {
				// Pulling adds half the pull distance on top of the base offset: totalDistance 60
				// gives -30 - 30 = -60.
				int padding = PADDING - (totalDistance/2);
				layout_web.setPadding(0, padding, 0, 0);
			}
		});
		scrollView2.setOverScrollListener(new OverScrollView.OverScrollListener() {
			@Override
			public void headerScroll() {
				// Mirror of footerScroll above: scrollView is shown, animates in as scrollView2
				// animates out, and scrollView2 is hidden when its animation ends.
				scrollView.setVisibility(View.VISIBLE);
				final Animation anim = AnimationUtils.loadAnimation(mContext,
						R.anim.feed_up_out2);

				anim.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						Animation anim = AnimationUtils.loadAnimation(mContext,
								R.anim.feed_up_in2);
						scrollView.startAnimation(anim);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						scrollView2.setVisibility(View.GONE);
					}
				});

				scrollView2.startAnimation(anim);
			}

			@Override
			public void footerScroll() {

			}
		});

	}

	/*
	 * 填充更多产品
	 */

	private void initMoreView() {
		// With no hot items, no pages are built and the pager and focus indicator are left
		// untouched.
		if (mItemsMore.size() != 0) {
			List<View> contentGridViews = new ArrayList<View>();
			int PageCount = (int) Math.ceil(mItemsMore.size() / PAGESIZE);
			for (int i = 0; i < PageCount; i++) {
				Log.e(TAG, "载入第" + i + "页");
				// Each page shows a slice of at most PAGESIZE items. With 5 items, page 1 covers
				// [2, 4) and page 2 computes end 6, which is clipped to 5, so it holds one item.
				final int start = i * (int) PAGESIZE;
				int end = ((int) PAGESIZE * i) + (int) PAGESIZE;
				if (end > mItemsMore.size()) {
					end = mItemsMore.size();
				}
				MyGridView myGridView = new MyGridView(mContext);
				// mAdapter is overwritten on every page; each grid keeps its own adapter over its
				// own subList view of mItemsMore.
				mAdapter = new ResultItemAdapter(myGridView, mItemsMore.subList(
						start, end), R.layout.item_drug_iv, new String[] {
						"goods_thumb", "goods_name", "SHOP_PRICE" }, new int[] {
						R.id.iv_image, R.id.tv_description, R.id.tv_price },
						new ItemViewHandler() {
							@Override
							public void handleView(View convertView,
									Object data, int positon) {
								ResultItem result = (ResultItem) data;
								TextView tv_price = (TextView) convertView
										.findViewById(R.id.tv_price);
								// A goods_type of 0 shows shop_price, which setMoreDate has
								// already prefixed with the currency sign; any other type shows
								// the INTEGRAL points value instead.
								if (result.getIntValue("goods_type") == 0) {
									tv_price.setText(result
											.getString("shop_price"));
								} else {
									tv_price.setText("积分:"
											+ result.getString("INTEGRAL"));
								}
							}
						});
				myGridView.setAdapter(mAdapter);
				myGridView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));// 设置布局属性

				myGridView.setNumColumns(2);
				myGridView.setGravity(Gravity.CENTER);
				myGridView.setBackgroundResource(R.color.white);
				myGridView.setSelector(R.color.transparent);
				myGridView.setHorizontalSpacing(20);
				// Taps on any page go to onItemClick, which opens the tapped product.
				myGridView.setOnItemClickListener(this);
				contentGridViews.add(myGridView);
			}
			advPager.setAdapter(new ViewPagerAdapter(contentGridViews));
			advPager.setOnPageChangeListener(new GuidePageChangeListener(
					focusView, mItemsMore));
			focusView.getBackground().setAlpha(100);
			focusView.setCount(PageCount);
			// Positions the focus indicator from the pager's current item, wrapped by the item
			// count.
			int currentIndex = advPager.getCurrentItem() % mItemsMore.size();
			focusView.setCurrentIndex(currentIndex);// 设置现在位置
			ViewUtils.getViewpageHeight(advPager);

		}
	}

	@SuppressLint("NewApi")
	private void setData(ResultItem data) {
		// On a code other than "200" only the INFO message is shown; no fields, banner or grid are
		// touched.
		if (data.getString("code").equals("200")) {
			System.out.println(data);
			mResultItem = data.getItem("data");
			if (mResultItem != null) {
				title = mResultItem.getString("goods_name");
				drug_nameTv.setText(title);
				// Only the filled icon is set here; any other status keeps the icon that is
				// already shown.
				if (mResultItem.getIntValue("status") == 1) {
					collectionBt.setBackground(mContext.getResources()
							.getDrawable(R.drawable.j_collectionend));
				}
				goods_type = mResultItem.getIntValue("goods_type");
				// Type 0 is priced in currency and can be offset by points; any other type is
				// priced in points alone.
				if (goods_type == 0) {
					priceTv.setText("￥" + mResultItem.getString("SHOP_PRICE"));
					scoreTv.setText("可抵"
							+ mResultItem.getString("INTEGRAL")
							+ "积分");
				} else {
					priceTv.setText(mResultItem.getString("INTEGRAL") + "积分");
					scoreTv.setText("感恩积分兑换");
				}
				market_priceTv.setText("￥"
						+ mResultItem.getString("MARKET_PRICE"));
				// contentUrl is a relative path; the share action and ParameterPopup in onClick
				// both use it, and sharing prefixes it with the API host.
				contentUrl = mResultItem
						.getString("content");
				// The detail page in the lower scroll view is the API host joined to the item's
				// share path.
				webview.loadUrl("http://api.pharmacy-shop.example" + mResultItem.getString("share"));
			}
			setBanner(data, mResultItem);
			setMoreDate(data, mResultItem);

		} else {
			showToast(data.getString("INFO"));
		}

	}

	/*
	 * 设置更多商品
	 */
	private void setMoreDate(ResultItem data, ResultItem resultItem) {
		// A missing or empty hot list only shows the INFO message. Otherwise each item is
		// rewritten in place before display: the prices get a currency prefix ("12.5" becomes
		// "￥12.5") and the thumbnail path gets the site host.
		if (resultItem.getString("hot") == null
				|| "".equals(resultItem.getString("hot"))) {
			showToast(data.getString("INFO"));
		} else {
			mResultListMore = resultItem.getItems("hot");
			for (int i = 0; i < mResultListMore.size(); i++) {
				mResultListMore
						.get(i)
						.addValue(
								"shop_price",
								"￥"
										+ mResultListMore.get(i).getString(
												"shop_price"));
				mResultListMore
						.get(i)
						.addValue(
								"market_price",
								"￥"
										+ mResultListMore.get(i).getString(
												"market_price"));
				mResultListMore
						.get(i)
						.addValue(
								"goods_thumb",
								"http://www.pharmacy-shop.example"
										+ mResultListMore.get(i).getString(
												"goods_thumb"));
			}
			// Appended onto the list that Callback cleared just before setData, then the pager
			// pages are rebuilt.
			mItemsMore.addAll(mResultListMore);
			initMoreView();
		}
	}

	/*
	 * 设置广告
	 */
	private void setBanner(ResultItem data, ResultItem banner) {
		// Same empty check as setMoreDate. The first image's IMG_URL becomes goods_thumb, which is
		// used as the share image and stored as the cart thumbnail, so both stay null until a
		// response with images arrives.
		if (banner.getString("images") == null
				|| "".equals(banner.getString("images"))) {
			showToast(data.getString("INFO"));
		} else {
			mResultListBanner = banner.getItems("images");
			mItemsBanner.addAll(mResultListBanner);
			if (mItemsBanner.size() != 0) {
				goods_thumb = mItemsBanner.get(0).getString("IMG_URL");
				BannerUtils b = new BannerUtils(mContext, lunboContainer,
						mItemsBanner, MyHandler.getHandler());
				b.bannerCallBack(this);
				b.initLunBoViewDrugs();
				// The carousel is started through a static call and paused again in onDestroy.
				BannerUtils.startLunbo();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleImb_left:
			finish();
			break;
		// Both title buttons share the product with its name as title and text, the first banner
		// image, and the host-prefixed content path.
		case R.id.titleImb_right:
			ShareUtil.showShare(mContext, title, title, goods_thumb, "http://api.pharmacy-shop.example"
					+ contentUrl);
			break;
		case R.id.titleBt_right:
			ShareUtil.showShare(mContext, title, title, goods_thumb, "http://api.pharmacy-shop.example"
					+ contentUrl);
			break;
		case R.id.iv_consult:
			// WebActivity reads its title, type and page address from this bundle.
			Intent intent = new Intent(mContext, WebActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "问一问");
			bundle.putInt("type", -1);
			bundle.putString("loadurl", "http://api.pharmacy-shop.example"
					+ HttpRequestType.my_user_contact.getUrlPath());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.layout_parameter:
			// A new popup is created on each tap, so it always shows the latest contentUrl.
			mParameterPopup = new ParameterPopup(mContext, contentUrl);
			mParameterPopup.showAtLocation((View) this.findViewById(R.id.layout_root),
					Gravity.BOTTOM, 0, 0);
			break;
		case R.id.bt_more:
			mParameterPopup = new ParameterPopup(mContext, contentUrl);
			mParameterPopup.showAtLocation((View) this.findViewById(R.id.layout_root),
					Gravity.BOTTOM, 0, 0);
			break;
		case R.id.bt_save:
			// Without a login the tap only opens the login screen. Otherwise it sends the
			// favourite request with the current type, and the response flips the icon and type in
			// Callback.
			if (!UserHelper.getUserInfo().isLogin()) {
				Intent loginIntent = new Intent(mContext, LoginActivity.class);
				startActivity(loginIntent);
			} else {
				RequestInterface.goods_query_goodsfavorite(39, id,type, mContext,
						Callback);
			}
			break;
		/*
		 * 加入购物车
		 */
		case R.id.layout_add_cart:
			// Adding checks first whether the product id is already in the local cart, then writes
			// one row with quantity "1" tagged with the user's mobile number. Both goods_type
			// branches pass the same values, including goods_type, and a successful write
			// refreshes the badge through setCartNum.
			System.out.println("goods_type" + goods_type);
			if (!UserHelper.getUserInfo().isLogin()) {
				Intent loginIntent = new Intent(mContext, LoginActivity.class);
				startActivity(loginIntent);
			} else {
				// Until the goods-info response has set mResultItem, a logged-in tap does nothing.
				if (mResultItem != null) {
					if (goods_type == 0) {
						if (new DbCartUtils(mContext).isReadCartOne(mResultItem
								.getString("id"))) {
							showToast("该产品已加入购物车");
						} else if (new DbCartUtils(mContext)
								.writeCart(
										mResultItem.getString("id"),
										UserHelper.getUserInfo().getMobile(),
										goods_thumb,
										mResultItem.getString("goods_name"),
										mResultItem.getString("shop_price"),
										mResultItem.getString("INTEGRAL"),
										"1",
										String.valueOf(goods_type))) {
							showToast("添加成功");
							setCartNum();
						} else {
							showToast("添加失败");
						}
					} else {
						if (new DbCartUtils(mContext).isReadCartOne(mResultItem
								.getString("id"))) {
							showToast("该产品已加入购物车");
						} else if (new DbCartUtils(mContext).writeCart(
								mResultItem.getString("id"),
								UserHelper.getUserInfo().getMobile(), goods_thumb,
								mResultItem.getString("goods_name"),
								mResultItem.getString("shop_price"),
								mResultItem.getString("INTEGRAL"), "1",
								String.valueOf(goods_type))) {
							showToast("添加成功");
							setCartNum();
						} else {
							showToast("添加失败");

						}
					}
				}
			}
			break;
		case R.id.iv_cart:
			Intent intents = new Intent(mContext, CartActivity.class);
			// The request code 279 is matched in onActivityResult to refresh the badge when the
			// cart screen returns.
			startActivityForResult(intents, 279);
			break;

		default:
			break;
		}

	}

	@Override
	public void onDestroy() {
		// Stops the statically started carousel before the activity is torn down.
		BannerUtils.pauseLunbo();
		super.onDestroy();
	}

	@Override
	public void handleView() {
		Bundle bundle = new Bundle();
		bundle.putInt("currentItem", MyHandler.getPosition());
		bundle.putSerializable("items", (Serializable) mItemsBanner);
		Intent intent = new Intent(mContext, PhotoViewActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so the badge is only re-read when the cart
		// screen reports success.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 279:
				setCartNum();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Opens a new instance of this activity for the tapped hot item; getIntentData reads the
		// "id" put here.
		Intent intent = new Intent(mContext, DrugDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("id", ((ResultItem) arg0.getItemAtPosition(position)).getIntValue("id"));
		intent.putExtras(bundle);
		startActivity(intent);

	}
}
