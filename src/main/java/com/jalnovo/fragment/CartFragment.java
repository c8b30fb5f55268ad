/*
 * Shopping-cart screen. It reads the logged-in user's cart rows from the local database, keeps a
 * quantity list in step with them, and hands both, with a Handler, to CartAdapter, whose
 * index-to-boolean selection map drives everything else. getCount sums the selected rows into
 * comma-joined ids, quantities and cart ids, plus money and point totals, and updates the bottom
 * bar. The title's right button switches between order mode (tag "editor") and delete mode, which
 * changes what editorBt and the select-all box do. Returning from the login or order screens
 * reloads the cart and the tab badge.
 */
package com.jalnovo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.utils.L;
import com.jalnovo.R;
import com.jalnovo.activity.cart.ConfirmOrderActivity;
import com.jalnovo.activity.login.LoginActivity;
import com.jalnovo.activity.product.DrugDetailsActivity;
import com.jalnovo.comm.preferences.UserHelper;
import com.jalnovo.comm.util.DbCartUtils;
import com.jalnovo.entity.Cart;
import com.jalnovo.view.BadgeView;
import com.jalnovo.view.adapter.CartAdapter;
import com.jalnovo.view.myrefresh.MRefreshListView;
import com.jalnovo.view.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车页面
 */
public class CartFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * These fields stay null until ButterKnife.inject runs in onCreateView, so nothing may touch
	 * them earlier.
	 */
	@InjectView(R.id.com_listview_flash) MRefreshListView mPullRefreshListView;
	@InjectView(R.id.cat_hejiTv) TextView total_priceTv;  //合计金额
	@InjectView(R.id.cart_score) TextView total_scoreTv;  //合计积分
	@InjectView(R.id.checkbox_all) CheckBox allCb; //全选按钮
	@InjectView(R.id.tv_login) TextView tv_login;
	@InjectView(R.id.bt_cart_editor) Button editorBt; //下单/删除按钮
	@InjectView(R.id.layout_heji) LinearLayout total_layout; //合计布局
	@InjectView(R.id.include_bottom) LinearLayout bottom_layout; //包含编辑按钮和合计的ViewGroup
	@InjectView(R.id.titleBt_right) TextView titleBt_right;
	@InjectView(R.id.bt_login) Button bt_login;
	@InjectView(R.id.rl_cart_default) RelativeLayout rl_cart_default;

	private Intent intent = null;
	/**
	 * Holds one map per cart row, in the same order as cartList, with the editable quantity as a
	 * string under "num"; index i here must always match index i in cartList.
	 */
	private List<Map<String, String>> nums = new ArrayList<Map<String, String>>();

	private CartAdapter mCartaAdapter;
	private List<Cart> cartList = new ArrayList<Cart>();

	/**
	 * The three buffers are null until the first getCount call, and each call rebuilds all three
	 * from the current selection.
	 */
	private StringBuffer ids; //,分割结算的Goods  No
	private StringBuffer num; //,分割  结算的商品num
	private StringBuffer cartId; //,分割  结算的购物车id
	/**
	 * Total price of the selected rows, reset and recomputed by every getCount call and sent as
	 * the "total" extra.
	 */
	float amount = 0;  //选中商品的合计金额
	private Context mContext;
	private String TAG = "CartFragment";
	/**
	 * Set during one getCount pass when a selected row is of the price kind or the points kind,
	 * and cleared at the end of that pass.
	 */
	private boolean isStatusPrice = false;
	private boolean isStatusCore = false;

	/**
	 * True when the shown total is ￥0.00 (points-only or nothing selected), and passed on to the
	 * order screen.
	 */
	private boolean status = false;
	private String price = "";
	private View mView;
	/**
	 * Looked up in the host activity's layout, not this fragment's, by setCartNum, which updates
	 * the cart badge.
	 */
	FrameLayout frame_cart;
	BadgeView mBadgeView;
	public CartFragment(){	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
		// mContext must be set before initView, which builds the adapter with it.
		mContext = getActivity();
		L.i(TAG, "onCreateView---CartFragment");
		mView = inflater.inflate(R.layout.activity_cat, rootView, false);
		// Injection has to come before initView and isLoginAndcartNull, which use the injected
		// views directly.
		ButterKnife.inject(this, mView);
		// The loading dialog is closed by dissDialog in setAdapter, which initData reaches.
		showDialog(getActivity(), "");
		initView();
		initData();
		isLoginAndcartNull();
		return mView;
	}
	/**
	 * 判断是否登录和购物车内无商品
	 */
	@SuppressWarnings("static-access")
	private void isLoginAndcartNull() {
		// Three states: logged out shows the placeholder with login views; logged in with an empty
		// cart shows the placeholder without them; otherwise the list shows and the placeholder
		// hides.
		if (!UserHelper.getUserInfo().isLogin()) {
			mPullRefreshListView.setVisibility(View.GONE);
			rl_cart_default.setVisibility(View.VISIBLE);
			tv_login.setVisibility(View.VISIBLE);
			bt_login.setVisibility(View.VISIBLE);
		}else {
			if (cartList.size()==0) {
				mPullRefreshListView.setVisibility(View.GONE);
				rl_cart_default.setVisibility(View.VISIBLE);
				tv_login.setVisibility(View.GONE);
				bt_login.setVisibility(View.GONE);
			}else{
				mPullRefreshListView.setVisibility(View.VISIBLE);
				rl_cart_default.setVisibility(View.GONE);
				tv_login.setVisibility(View.VISIBLE);
				bt_login.setVisibility(View.VISIBLE);
			}

		}
	}


	private void initView(){
		setHeaderTitle(mView, "购物车");
		setHeaderLeftButton(mView);
		setHeaderRightBtTitle(mView, "编辑");
		editorBt.setText("下单(0)");
		// Alpha runs from 0 to 255, so 150 makes the bottom bar background partly see-through.
		bottom_layout.getBackground().setAlpha(150);
		mPullRefreshListView.getRefreshableView().setDividerHeight(20);
		// Only manual refresh is allowed, so the user cannot start a refresh by pulling the list.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
		mCartaAdapter = new CartAdapter(mContext, R.layout.item_cat);
		mPullRefreshListView.setAdapter(mCartaAdapter);
		allCb.setOnCheckedChangeListener(onCheckedChangeListener);
		frame_cart = (FrameLayout) getActivity().findViewById(R.id.fl_cart);
		mBadgeView= (BadgeView) getActivity().findViewById(R.id.bv_cart);
		mPullRefreshListView.setOnLastItemVisibleListener( new PullToRefreshBase.OnLastItemVisibleListener() {
			
			@Override
			public void onLastItemVisible() {
				
				
			}
		});
	}


	private void initData() {
		cartList.clear();
		// Cart rows are keyed by the user's mobile number.
		cartList.addAll(new DbCartUtils(getActivity()).readCart(UserHelper.getUserInfo().getMobile()));
		// Must run after cartList is refilled so that nums has one entry per row, in the same
		// order.
		initNums();
		setAdapter();
	}

	private void initNums() {
		nums.clear();
		for(int i = 0; i < cartList.size(); i++){
			Map<String, String> item = new HashMap<String, String>();
			item.put("num", cartList.get(i).getNum());
			nums.add(item);
		}
	}

	private void setAdapter(){
		// mHandler lets the adapter call back so totals are recomputed when quantities change.
		mCartaAdapter.setData(cartList, nums, mHandler);
		mCartaAdapter.notifyDataSetChanged();
		dissDialog();
	}

	@Override
	@OnClick({R.id.bt_cart_editor,R.id.titleBt_right,R.id.bt_login})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titleBt_right:
				// Entering delete mode hides the totals and enables editorBt whatever the current
				// selection.
				if(titleBt_right.getTag().equals("editor")){
					titleBt_right.setTag("seletall");
					allCb.setTag("delete");
					titleBt_right.setText("完成");
					editorBt.setText("删除");
					editorBt.setTag("delete");
					allCb.setText("全选");
					total_layout.setVisibility(View.INVISIBLE);
					setEditorBtTrue();
				}else {
					allCb.setText("");
					titleBt_right.setTag("editor");
					allCb.setTag("selectall");
					titleBt_right.setText("编辑");
					getCount();
					editorBt.setTag("order");
					total_layout.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.bt_login://跳到登录
				intent = new Intent(mContext, LoginActivity.class);
				// Request code 272 is matched in onActivityResult to reload the cart after login.
				startActivityForResult(intent, 272);
				break;
			case R.id.bt_cart_editor://编辑模式:删除按钮  末编辑下单按钮
				if (editorBt.getTag().equals("delete")) {
					// Walks backwards so removing row i does not shift rows not yet visited; cartList
					// and the adapter's quantity list are removed together to stay aligned.
					for (int i = cartList.size() - 1; i >= 0; i--) {
						if(mCartaAdapter.getIsSelected().get(i)){
							new DbCartUtils(mContext).deleteCart(cartList.get(i).get_id());
							cartList.remove(i);
							mCartaAdapter.getNum().remove(i);
						}
					}
					// Totals are recomputed before the selection is cleared. setCartNum then
					// rereads the cart from the database and refreshes the badge and empty-state
					// views.
					getCount();
					cancelAll();
					setCartNum();
				}else {
					// The extras below are the buffers and totals from the most recent getCount
					// call.
					if(mCartaAdapter.getIsSelected().containsValue(true) ){
						intent = new Intent(mContext, ConfirmOrderActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("ids", ids.toString());
						bundle.putString("nums", num.toString());
						bundle.putString("cartId", cartId.toString());
						bundle.putString("total", amount+"");
						bundle.putBoolean("status", status);
						intent.putExtras(bundle);
						// Request code 279 makes onActivityResult reload the cart when the order
						// screen returns OK.
						startActivityForResult(intent, 279);

					}else {
						showToast("请选择需要购买的商品！");
					}
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void lazyLoad() {

	}

	//列表的点击事件
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// The list position counts header views, so they are subtracted to get the index into
		// cartList.
		int postion = position - mPullRefreshListView.getRefreshableView().getHeaderViewsCount();
		Intent intent = new Intent(mContext, DrugDetailsActivity.class);
		Bundle bundle = new Bundle();
		// The row's id must parse as an int, or parseInt throws NumberFormatException.
		bundle.putInt("id", Integer.parseInt(cartList.get(postion).getId()));
		intent.putExtras(bundle);
		startActivity(intent);

	}

	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// In order mode (tag "selectall") the box only selects or clears. In delete mode it
			// also flips its own label.
			if (buttonView.getTag().equals("selectall")) {
				if (isChecked) {
					selectAll();
				} else {
					cancelAll();
				}
			}else {
				if (isChecked) {
					allCb.setText("全不选");
					selectAll();
				} else {
					allCb.setText("全选");
					cancelAll();
				}
			}
		}
	};

	/**
	 * 全选
	 */
	private void selectAll(){
		for (int i = 0; i < cartList.size(); i++) {
			// Every index below cartList.size() is marked selected, so the selection map covers
			// all rows.
			mCartaAdapter.getIsSelected().put(i, true);
		}
		mCartaAdapter.notifyDataSetChanged();
		// Rows shown ticked already, or not shown at all, report no change, so totals are counted here.
		getCount();
	}

	/**
	 * 全不选
	 */
	private void cancelAll(){
		for (int i = 0; i < cartList.size(); i++) {
			// getIsSelected() must hold an entry for every index below cartList.size(); a missing
			// entry unboxes null and throws.
			if(mCartaAdapter.getIsSelected().get(i)){
				mCartaAdapter.getIsSelected().put(i, false);
			}
		}
		mCartaAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取数量和价格
	 */
	private void getCount() {
		// Example: two selected rows, price "10.5" with quantity "2" and price "3" with quantity
		// "1", give amount 24.0 and the label "合计:￥24.00". A score of "5" with quantity 2 adds 10
		// points.
		int count = 0;
		int score = 0;
		amount = 0;
		ids = new StringBuffer();
		num = new StringBuffer();
		cartId =new StringBuffer();
		for(int i = 0; i < cartList.size(); i++){
			if(mCartaAdapter.getIsSelected().get(i)){
				count++;
				ids.append(cartList.get(i).getId());
				cartId.append(cartList.get(i).get_id());
				num.append(mCartaAdapter.getNum().get(i).get("num"));
				// The comma test compares against the cart's last index, not the last selected
				// one. Selecting rows 0 and 1 of three gives "A,B,".
				if (i != cartList.size() - 1) {
					ids.append(",");
					num.append(",");
					cartId.append(",");
				}
				float temp = amount;
				// Price, score and quantity strings must be numeric, or valueOf throws
				// NumberFormatException.
				float tempNum = Float.valueOf(mCartaAdapter.getNum().get(i).get("num"));
				amount = Float.valueOf(cartList.get(i).getPrice())* tempNum + temp;
				int tempScore = Integer.valueOf(cartList.get(i).getScore()) ;
				score += tempScore*Integer.valueOf(mCartaAdapter.getNum().get(i).get("num"));
				// A getCheeck value of "0" marks a priced item and "1" marks a points item. Any
				// other value sets neither flag.
				if(cartList.get(i).getCheeck().equals("0")){
					isStatusPrice = true;
				}
				if(cartList.get(i).getCheeck().equals("1")){
					isStatusCore = true;
				}
			}
		}
		// The bottom bar is only updated in order mode, because delete mode hides the totals.
		if(titleBt_right.getTag().equals("editor") ){
			// This reads as (both kinds selected) or (nothing selected), and either case disables
			// ordering.
			if (isStatusCore && isStatusPrice || count == 0) {
				editorBt.setText("下单(0)");
				setEditorBtFalse();
				price = "合计:￥0.00";
				total_scoreTv.setText("普通商品和积分兑换商品不可混合下单");
			}else if(isStatusCore){
				setEditorBtTrue();
				editorBt.setText("下单("+count+")");
				price = "合计:￥0.00";
				total_scoreTv.setText("可抵积分:"+score+"  可用积分："+ UserHelper.getUserInfo().getIntegral());
			
			}else if(isStatusPrice){
				setEditorBtTrue();
				editorBt.setText("下单("+count+")");
				price = "合计:￥"+String.format("%.2f", amount);
				total_scoreTv.setText("可抵积分:"+score+"  可用积分："+ UserHelper.getUserInfo().getIntegral());
			}

			total_priceTv.setText(price);
			// status follows the label text, so a points-only selection counts as zero-priced.
			if (price.equals("合计:￥0.00")) {
				status = true;
			}else {
				status = false;
			}
		}

		// Unticking allCb here also fires its change listener when the state actually changes.
		if(cartList.size() == 0 || count == 0){
			allCb.setChecked(false);
		}
		isStatusPrice = false;
		isStatusCore = false;
	}

	private void setEditorBtTrue() {
		editorBt.setClickable(true);
		editorBt.setBackgroundResource(R.drawable.btn_red);
	}
	private void setEditorBtFalse() {
		editorBt.setClickable(false);
		editorBt.setBackgroundResource(R.drawable.btn_gary_selector);
	}
	/**
	 * 适配器通知数量变化时，非编辑模式下重新计算合计
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Quantity changes recompute totals only in order mode. In delete mode the message is
			// ignored.
			if (msg.what == 1 && titleBt_right.getTag().equals("editor")) {
				getCount();
			}
		};
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Both known request codes reread the cart and rebuild the list and quantities. Only
			// the login return also rechecks login state directly.
			if(requestCode == 279){
				setCartNum();
				initData();
			}else if (requestCode == 272) {
				setCartNum();
				initData();
				isLoginAndcartNull();
			}else {
				showToast("没有返回");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void setCartNum() {
		cartList.clear();
		cartList.addAll(new DbCartUtils(getActivity()).readCart(UserHelper.getUserInfo().getMobile()));
		// The badge shows the number of cart rows, not the sum of their quantities.
		if (cartList.size() != 0) {
			frame_cart.setVisibility(View.VISIBLE);
			mBadgeView.setText(cartList.size()+"");
			mBadgeView.setTextSize(10);
			mBadgeView.show();
		}else {
			frame_cart.setVisibility(View.GONE);
		}
		// Every refresh of the badge also updates the placeholder and login views.
		isLoginAndcartNull();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
}
