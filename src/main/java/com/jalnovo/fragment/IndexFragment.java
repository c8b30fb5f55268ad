/*
 * Home screen fragment. It inflates its layout once, binds the injected views, and fires banner,
 * category and goods requests whose answers all come back through the single Callback, switched on
 * the request code. Each success handler checks for code "200", caches the raw reply in
 * MSysApplication.sourceMap and on disk, then appends to its accumulating list and redraws the
 * banner, the left and right category columns or the goods grid. The shared page counter drives
 * paging: a footer over-scroll advances it and asks for the next goods and category page, while
 * pull-to-refresh resets it to 1 and repeats the first load. Taps on buttons go through OnClick,
 * which opens the matching activity, two of them only after a login check.
 */
package com.jalnovo.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.utils.L;
import com.jalnovo.R;
import com.jalnovo.activity.WebActivity;
import com.jalnovo.activity.find.SongActivity;
import com.jalnovo.activity.index.BannerActivity;
import com.jalnovo.activity.index.CaptureActivity;
import com.jalnovo.activity.index.CreditsExchangeActivity;
import com.jalnovo.activity.index.RecommendActivity;
import com.jalnovo.activity.index.SignActivity;
import com.jalnovo.activity.index.classs.ClassActivity;
import com.jalnovo.activity.index.familystanding.FamilyStandingActivity;
import com.jalnovo.activity.index.search.SearchActivity;
import com.jalnovo.activity.index.treatmentlpan.TreatmentLpanActivity;
import com.jalnovo.activity.login.LoginActivity;
import com.jalnovo.activity.my.medicine.MedicineRemindActivity;
import com.jalnovo.activity.product.DrugDetailsActivity;
import com.jalnovo.app.MSysApplication;
import com.jalnovo.comm.android.CommonUtils;
import com.jalnovo.comm.android.ImageParamsUtils;
import com.jalnovo.comm.android.ScreenUtils;
import com.jalnovo.comm.java.BeanUtils;
import com.jalnovo.comm.preferences.UserHelper;
import com.jalnovo.comm.util.DisScrollviewOnTouch;
import com.jalnovo.comm.util.MyHandler;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.request.type.HttpRequestType;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.view.CatListView;
import com.jalnovo.view.MyGridView;
import com.jalnovo.view.adapter.ItemViewHandler;
import com.jalnovo.view.adapter.ResultItemAdapter;
import com.jalnovo.view.banner.BannerCallBack;
import com.jalnovo.view.banner.BannerUtils;
import com.jalnovo.view.pulltorefresh.PullToRefreshBase;
import com.jalnovo.view.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class IndexFragment extends BaseFragment implements BannerCallBack{
	/**
	 * Filled by ButterKnife.inject in onCreateView; they are null before that call and after the
	 * binder's reset.
	 */
	@InjectView(R.id.left)
	LinearLayout left;
	@InjectView(R.id.right)
	LinearLayout right;
	@InjectView(R.id.bt_class)
	Button classBt;
    @InjectView(R.id.classTv)
    TextView classTv;
	@InjectView(R.id.bt_medication_reminders)
	Button medication_remindersBt;
	@InjectView(R.id.bt_recommend)
	Button recommendBt;
    @InjectView(R.id.recommentTv)
    TextView recommentTv;
	@InjectView(R.id.bt_integral_consumption)
	Button integral_consumptionBt;
	@InjectView(R.id.bt_treatment_lpan)
	Button treatment_lpanBt;
	@InjectView(R.id.bt_send)
	Button sendBt;
	@InjectView(R.id.bt_discount)
	Button discountBt;
	@InjectView(R.id.bt_scan)
	Button scanBt;
	@InjectView(R.id.bt_chat)
	Button chatBt;
	@InjectView(R.id.bt_sign)
	Button singBt;
	@InjectView(R.id.layout_index)
	LinearLayout layout;
	@InjectView(R.id.searchEt)
	LinearLayout searchEt;
    @InjectView(R.id.container)
    LinearLayout lunboContainer;
	@InjectView(R.id.index_hort_gridview)
	MyGridView mMyGridView;
	
	/**
	 * Not injected; it is found by id in initView after the layout exists and then carries both
	 * the refresh and the footer paging listeners.
	 */
	private PullToRefreshScrollView mPullRefreshScrollView;
	
	private Context mContext;
	private View mView;
	private Intent intent = null;
	
	/**
	 * The three mResult lists hold only the latest reply's "list", while the mItems lists below
	 * accumulate across pages and are what the views show.
	 */
	private List<ResultItem> mResultList;//获取返回的商品列表
	private List<ResultItem> mResultListCatlist;//获取返回分类列表
	private List<ResultItem> mResultListBanner;//获取返回轮播列表
	
	private ResultItemAdapter mAdapter;//商品的ADAPTER
	
	private List<ResultItem> mItemsCatlist = new ArrayList<ResultItem>();
	private List<ResultItem> mItemsBanner = new ArrayList<ResultItem>();
	private List<ResultItem> mItems = new ArrayList<ResultItem>();
	private String TAG = "IndexFragment";
	/**
	 * Request code passed with the scanner activity so its result can be recognized.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 5;
	
	@Override
	public void onStart() {
		super.onStart();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("onCreate---IndexActivity");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
	    // Refreshed on every call, because the hosting activity can change while the cached root
	    // view survives.
	    mContext = this.getActivity();
		// The layout is inflated, bound and loaded only on the first call. Later calls reuse mView
		// with its existing data and do not request again.
		if(mView == null){
		    L.i(TAG,"onCreateView---IndexFragment");
	        mView = inflater.inflate(R.layout.activity_index, container,false);
			// 初始化view并绑定值
			ButterKnife.inject(this, mView);
			// Shown before the four requests go out; any response or error calls dissDialog, so
			// the first answer to arrive closes it.
			showDialog(this.getActivity(), "加载中...");
			initView();
			recomment();
			getData();
		}	    
		//缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) mView.getParent();
		// A reused mView may still be attached to the container from an earlier call, and adding a
		// view that already has a parent throws, so it is detached first.
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}
	/**
	 * 获取数据
	 */
	private void getData() {
		
		// Each request tags its reply with a code that Callback switches on: 259 banner, 277
		// category, 274 goods page. Code 11111 has no case in the switch, so its reply only closes
		// the dialog.
		RequestInterface.Home_main_banner(259, mContext,Callback);
		RequestInterface.Home_main_category(277, mContext, page, num, Callback);
		RequestInterface.Home_main_index(274, page, num, mContext, Callback);
		RequestInterface.My_main_index(11111, 1, mContext, Callback);
	}
	
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}


	@SuppressLint("ClickableViewAccessibility") 
	private void initView() {
		
		recommentTv.setText("热卖推荐");
		classTv.setText("END");
		
		// 广告位布局
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext), 
                ScreenUtils.getScreenWidth(mContext)*7/16);
        // The banner spans the screen width at a 16:7 ratio; on a 1080-pixel-wide screen the
        // height is 1080*7/16 = 472 after integer division.
        lunboContainer.setLayoutParams(params);
        
		mPullRefreshScrollView = (PullToRefreshScrollView) mView.findViewById(R.id.scrollview);
		
		ScrollView scrollView = mPullRefreshScrollView.getRefreshableView();
		// Starts the page at the top; the helper call below keeps the scroll view from jumping
		// down to focused content such as the grid.
		scrollView.scrollTo(0, 0);
		DisScrollviewOnTouch.disableAutoScrollToBottom(mPullRefreshScrollView);
		
		mPullRefreshScrollView.setOverScrollListener(new PullToRefreshBase.OverScrollListener() {
			
			@Override
			public void headerScroll(int scrollValue) {
				
			}
			
			@Override
			public void footerScroll() {
				// Over-scrolling past the footer loads the next page: with page at 1 the goods
				// request asks for page 2 of num items, and the category request uses code 4437,
				// which appends instead of replacing.
				page = page+1;
				RequestInterface.Home_main_index(274, page, num, mContext, Callback);
				RequestInterface.Home_main_category(4437, mContext, page, num, Callback);
			}
		});
		// BOTH enables pulling at the top and at the bottom; a top pull ends in onRefresh below.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Resetting page before getData matters because the 274 handler clears the goods
				// list only when page is 1 at the moment the reply arrives.
				page = 1;
				getData();
			}
			
		});
		
	}
	@SuppressWarnings("deprecation")
    private void recomment() {
        // The key array and id array are paired by position, so goods_thumb fills iv_image,
        // goods_name tv_description, shop_price tv_price and market_price tv_oldprice. Both arrays
        // must stay the same length and order.
        mAdapter = new ResultItemAdapter(mMyGridView, mItems, R.layout.item_comm,// 格子adapter
                new String[] { "goods_thumb", "goods_name", "shop_price",
                        "market_price" }, new int[] { R.id.iv_image,
                        R.id.tv_description, R.id.tv_price, R.id.tv_oldprice },// 商品值map和ID
                new ItemViewHandler() {

                    @Override
                    public void handleView(View convertView, Object obj,
                            int positon) {
                        ResultItem resultItem = (ResultItem) obj;
                        TextView tv_price = (TextView) convertView
                                .findViewById(R.id.tv_price);
                        ImageView image = (ImageView) convertView.findViewById(R.id.iv_image);
                        ImageParamsUtils.setParams(mContext,image);
                        // goods_type 0 is a priced item and keeps the mapped shop_price; any other
                        // type replaces that text with the INTEGRAL value after the "积分:" label.
                        if (resultItem.getIntValue("goods_type")==0) {
                            tv_price.setText(resultItem
                                    .getString("shop_price"));
                        }else {
                            tv_price.setText("积分:"+resultItem.getString("INTEGRAL"));
                        }
                        
                        // 设置单价格抽中线
                        TextView tv_oldPrice = (TextView) convertView
                                .findViewById(R.id.tv_oldprice);
                        // Set on every bound row, so recycled views always show the old price
                        // struck through.
                        tv_oldPrice.getPaint().setFlags(
                                Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                });
        mMyGridView.setAdapter(mAdapter);// 添加商品listview
        mAdapter.setDefaultImgId(R.drawable.default_image);// 添加默认图片
        mMyGridView.setBackgroundColor(getResources().getColor(R.color.app_background));
        mMyGridView.setHorizontalSpacing(20);
        mMyGridView.setVerticalSpacing(20);
        mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                    Bundle bundle = new Bundle();
                    // position indexes mItems, the list handed to the adapter, and the item's id
                    // is the only value passed to the detail screen.
                    bundle.putInt("id", mItems.get(position).getIntValue("id"));
                    openActivity(DrugDetailsActivity.class, bundle, -1);
            }
        });

	}
	/**
	 * 热卖推荐数据
	 * @param items
	 */
	private void setData(ResultItem items) {
	    // Goods replies must carry code "200" and a non-empty data.list; otherwise the server's
	    // INFO text is toasted and the grid is left unchanged.
	    if (items.getString("code").equals("200")) {
	        MSysApplication.sourceMap.put(HttpRequestType.Home_main_index.name(), items);
	        BeanUtils.aysncSaveObject(items, CommonUtils.getCacheTextPath(HttpRequestType.Home_main_index.name()));
	        System.out.println(items);
	        ResultItem resultItem = items.getItem("data");
	        if(resultItem.getString("list") != null && !"".equals(resultItem.getString("list"))){
                mResultList = resultItem.getItems("list");
                // Values are rewritten in place before display: shop_price "12.5" becomes "￥12.5",
                // and a goods_thumb path gets the shop host prepended so the image loader receives
                // a full URL.
                for (int i=0;i<mResultList.size();i++) {
                    mResultList.get(i).addValue("shop_price", 
                            "￥" + mResultList.get(i).getString("shop_price"));
                    mResultList.get(i).addValue("market_price", 
                            "￥" + mResultList.get(i).getString("market_price"));
                    mResultList.get(i).addValue("goods_thumb", 
                                "http://www.shop.example"  +  mResultList.get(i).getString("goods_thumb"));
                }
                // Appends rather than replaces; clearing for a fresh first page happens in
                // Callback before this method runs.
                mItems.addAll(mResultList);
                mAdapter.notifyDataSetChanged();
	        }else{
                showToast(items.getString("INFO"));
            }
        } else{
            showToast(items.getString("INFO"));
        }
	    // Runs on every path, including error replies, so the pull header or footer never stays
	    // spinning.
	    mPullRefreshScrollView.onRefreshComplete();
	}
    /**
     * 轮播数据
     *
     * @param items
     */
    private void setBannerData(ResultItem items) {	    
	    if (items.getString("code").equals("200")) {
	        System.out.println(items);
	        MSysApplication.sourceMap.put(HttpRequestType.Home_main_banner.name(), items);
	        BeanUtils.aysncSaveObject(items, CommonUtils.getCacheTextPath(HttpRequestType.Home_main_banner.name()));
	        ResultItem resultItem = items.getItem("data");
	        if(resultItem.getString("list") != null && !"".equals(resultItem.getString("list"))){
                mResultListBanner = resultItem.getItems("list");
                // mItemsBanner was cleared in Callback, so it now holds just this reply's slides.
                mItemsBanner.addAll(mResultListBanner);
            // Each banner reply builds a new BannerUtils over the emptied container with the
            // shared MyHandler handler. Registering this fragment as its callback makes slide
            // clicks arrive in handleView.
            BannerUtils bannerUtils = new BannerUtils(mContext, lunboContainer, mItemsBanner, MyHandler.getHandler());
            bannerUtils.bannerCallBack(this);
            bannerUtils.initLunBoView();
            }else{
                showToast(items.getString("INFO"));
            }
        } else{
            showToast(items.getString("INFO"));
        }
	    
	    mPullRefreshScrollView.onRefreshComplete();
	}
    /**
     * 分类列表数据
     *
     * @param items
     */
    private void setCatlistData(ResultItem items) {
        if (items.getString("code").equals("200")) {
            System.out.println(items);
            MSysApplication.sourceMap.put(HttpRequestType.Home_main_category.name(), items);
            BeanUtils.aysncSaveObject(items, CommonUtils.getCacheTextPath(HttpRequestType.Home_main_category.name()));
            ResultItem resultItem = items.getItem("data");
            if(resultItem.getString("list") != null && !"".equals(resultItem.getString("list"))){
                mResultListCatlist = resultItem.getItems("list");
                // The category list is cleared for code 277 and on first-page 4437 replies, then
                // rebuilt into the left and right columns. Unlike the other two handlers, this one
                // does not end the refresh animation.
                mItemsCatlist.addAll(mResultListCatlist);
                new CatListView(mContext,left,right,mItemsCatlist,1).creatView();
            }else{
                showToast(items.getString("INFO"));
            }
        } else {
            showToast(items.getString("INFO"));
        }
    }
    
    
    
    private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {
		
		@Override
		public void onScuess(int what, ResultItem response) {
			// what is the code passed with each request. 273 always clears the goods list before
			// appending, whereas 274 clears only when page is 1, so later pages add to what is
			// shown.
			switch (what) {
			case 273:
				mItems.clear();
                setData(response);
				break;
			case 274:
			    if(page == 1)
			        mItems.clear();
			    setData(response);
                break;
			case 259:
			    mItemsBanner.clear();
			    // The slides go with their list; a good answer builds them again.
			    lunboContainer.removeAllViews();
			    setBannerData(response);
				break;
			case 277:
			    mItemsCatlist.clear();
				setCatlistData(response);
				break;
			case 4437:
			    if(page == 1)
			        mItemsCatlist.clear();
			    setCatlistData(response);
                break;

			default:
				break;
			}
			// Runs after every case, including the default for unhandled codes such as 11111.
			dissDialog();
		}
		
		@Override
		public void onError(int what, VolleyError error) {
		    // Only goods-page failures roll page back; a failed 4437 category page leaves page as
		    // it is.
		    VolleyErrorUtil.ErrorUtile(mContext, error);
		    // A failed goods page is asked for again by the next footer scroll.
		    if(what == 274)
		        page--;
			// Called for every failed request, so a failed pull or footer load still stops its
			// animation.
			mPullRefreshScrollView.onRefreshComplete();
			dissDialog();
		}
	};
	/**
	 * 滑动监听
	 */
	private View.OnTouchListener myOnTouchListener = new View.OnTouchListener() {

		// State shared by onTouch and the handler below: the last scroll offset seen while
		// polling, and a fixed message code used to recognize the polling messages.
		private int moveY = 0;
		private int lastY = 0;
		private int touchEventId = -888;
		
		// Polls the scroll offset after a finger lift until it stops changing, then applies the
		// final header alpha. If it stops at 300, lastY reaches 300 and the alpha is clamped to
		// 255; if it stops at 120, the alpha is 120.
		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				View scroller = (View) msg.obj;
				if (msg.what == touchEventId) {
					if (lastY == scroller.getScrollY()) {
						System.out.println("actionY---停止了:"+lastY);
						if(lastY < ALPHA_MAX){
							layout.getBackground().setAlpha(lastY);
						}else{
							layout.getBackground().setAlpha(ALPHA_MAX);
						}
					} else {
						// Still moving: check again after 1 ms and remember the offset for
						// comparison on the next message.
						handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 1);	
						lastY =  scroller.getScrollY();
						System.out.println("actionY---没停止:"+scroller.getScrollY());
					}
				}
			}
		};

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// While dragging, the header background's alpha follows the scroll offset. Offsets
				// of ALPHA_MAX or more are skipped, so the alpha stays at the last value below the
				// cap until the poll after release clamps it.
				moveY = v.getScrollY();
				if(moveY < ALPHA_MAX){
					layout.getBackground().setAlpha(moveY);
				}
				break;
			case MotionEvent.ACTION_UP:
				// Fling scrolling continues after the finger lifts, so polling starts 5 ms later
				// instead of reading the offset now.
				handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
				break;
			default:
				break;
			}

			// Returning false leaves the event to the scroll view itself, so scrolling still
			// works.
			return false;
		}
	};
	   /**
	    * Drawable alpha runs from 0 to 255, so the cap means a fully opaque header background.
	    */
	   private int ALPHA_MAX = 255; // 背景透明度上限
	   /**
	    * page is shared by the footer listener, the refresh listener and Callback; num fixes the
	    * page size sent with both paged requests.
	    */
	   private int page=1;//获取商品页数
	   private int num=50;//每页商品数量

	    @Override
	    public void onDestroy() {
	        // The banner is paused through a static BannerUtils call before the fragment is torn
	        // down.
	        BannerUtils.pauseLunbo();
	        super.onDestroy();
	    }   
            @Override
            public void onDestroyView() {
                super.onDestroyView();
                System.out.println("onDestroyView");
            }

            /**
             * 点击事件
             *
             * @param v every view
             */
            @OnClick({R.id.bt_chat, R.id.bt_class, R.id.bt_send,
                    R.id.bt_recommend, R.id.bt_integral_consumption,
                    R.id.bt_medication_reminders, R.id.bt_discount,
                    R.id.bt_treatment_lpan, R.id.bt_scan, R.id.bt_sign, R.id.searchEt})
            public void OnClick(View v) {
                // One handler for all eleven clickable ids, chosen by the id of the tapped view.
                switch (v.getId()) {
                case R.id.bt_class:
                    intent = new Intent(mContext,ClassActivity.class);
                    // REORDER_TO_FRONT brings an existing ClassActivity forward instead of
                    // stacking another copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    break;
                case R.id.bt_recommend:
                    openActivity(RecommendActivity.class);
                    break;
                case R.id.bt_medication_reminders:
                    // Reminders and sign-in need a logged-in user; others are sent to
                    // LoginActivity instead, and the first target is not opened automatically
                    // afterwards.
                    if (UserHelper.getUserInfo().isLogin()) {
                        openActivity(MedicineRemindActivity.class);
                    } else {
                        openActivity(LoginActivity.class);
                    }

                    break;
                case R.id.bt_discount:
                    openActivity(FamilyStandingActivity.class);
                    break;
                case R.id.bt_treatment_lpan:
                    openActivity(TreatmentLpanActivity.class);
                    break;
                case R.id.bt_integral_consumption:
                    openActivity(CreditsExchangeActivity.class);

                    break;

                case R.id.bt_send:
                    openActivity(SongActivity.class);
                    break;

                case R.id.searchEt:

                    openActivity(SearchActivity.class);
                    break;

                case R.id.bt_sign:
                    if (UserHelper.getUserInfo().isLogin()) {
                        openActivity(SignActivity.class);
                    } else {
                        openActivity(LoginActivity.class);
                    }
                    break;

                case R.id.bt_scan:
                    intent = new Intent(mContext,CaptureActivity.class);
                    // CLEAR_TOP removes activities above an existing scanner instance, and the
                    // request code lets the scan result be matched when it returns.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                    break;

                case R.id.bt_chat:
                    Bundle bundle = new Bundle();
                    String title = "问一问";
                    bundle.putString("title", title);
                    bundle.putInt("type",-1);
                    // The chat screen is the user-contact page of the API host, shown in
                    // WebActivity with a title and type -1.
                    bundle.putString("loadurl", "http://api.shop.example"+HttpRequestType.my_user_contact.getUrlPath());
                    openActivity(WebActivity.class, bundle, -1);
                    break;
                }
            }


    @Override
    protected void lazyLoad() {
    
        
    }


    @Override
    public void handleView() {
        Bundle bundle = new Bundle();
        // MyHandler's position picks the current slide from mItemsBanner. Its id and the image URL
        // from setting2.images.imageurl, prefixed with the shop host, are passed to the banner
        // detail screen.
        bundle.putInt("id", mItemsBanner.get(MyHandler.getPosition()).getIntValue("id"));
        bundle.putString("imageurl", "http://www.shop.example"  +  mItemsBanner.get(MyHandler.getPosition()).getItem("setting2").getItem("images").getString("imageurl"));

        openActivity(BannerActivity.class, bundle, -1);
    }
}
