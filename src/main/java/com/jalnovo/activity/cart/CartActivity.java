/*
 * Shows the logged-in user's shopping cart, read from a local database into a static list and a
 * parallel list of quantity maps that the adapter displays and edits. The header's right button
 * switches between order mode and edit mode, tracked through string tags on views. In order mode
 * the bottom button opens the order screen with the ticked items; in edit mode it deletes them.
 * getCount rebuilds the totals, the comma-joined ids and quantities, and the button state whenever
 * selection or quantities change. The adapter reports quantity changes through mHandler, and
 * returns from the login and order screens reload the cart.
 */
package com.jalnovo.activity.cart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.activity.login.LoginActivity;
import com.jalnovo.comm.preferences.UserHelper;
import com.jalnovo.comm.util.DbCartUtils;
import com.jalnovo.entity.Cart;
import com.jalnovo.view.adapter.CartAdapter;
import com.jalnovo.view.myrefresh.MRefreshListView;
import com.jalnovo.view.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.rl_cart_default)
	RelativeLayout rl_cart_default;
	@InjectView(R.id.checkbox_all)
	CheckBox allCb;// 全选
	@InjectView(R.id.bt_cart_editor)
	Button editorBt;// 下单/删除
	@InjectView(R.id.titleBt_right)
	TextView titleBt_right;// 编辑/完成
	@InjectView(R.id.cat_hejiTv)
	TextView total_priceTv;
	@InjectView(R.id.cart_score)
	TextView total_scoreTv;
	@InjectView(R.id.layout_heji)
	LinearLayout total_layout;
	@InjectView(R.id.tv_login)
	TextView tv_login;
	@InjectView(R.id.com_listview_flash)
	MRefreshListView mPullRefreshListView;
	@InjectView(R.id.include_bottom)
	LinearLayout bottom_layout;
	@InjectView(R.id.bt_login)
	Button bt_login;
	private Intent intent = null;
	private Context mContext;
	private CartAdapter mCartaAdapter;
	/**
	 * Kept parallel to cartList: entry i holds the quantity of item i under key "num", and the adapter
	 * edits these counts in place.
	 */
	private List<Map<String, String>> nums = new ArrayList<Map<String, String>>();
	/**
	 * Comma-joined product ids, quantities and cart row ids of the ticked items; getCount rebuilds
	 * them and the order path sends them as extras.
	 */
	private StringBuffer ids, num, cartId;
	/**
	 * Static, so every instance shares one list; initData clears it before refilling it.
	 */
	private static List<Cart> cartList = new ArrayList<Cart>();
	float amount = 0f;// 合计金额
	private String TAG = "CartFragment";
	/**
	 * Set inside getCount when a ticked item has check value "0" (price) or "1" (score), and
	 * cleared again at the end of each call.
	 */
	private boolean isStatusPrice = false;
	private boolean isStatusCore = false;
	/**
	 * True when the displayed total is "合计:￥0.00"; sent to the order screen as the "status" extra.
	 */
	private boolean status = false;
	private String price = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cat);
		mContext = this;
		ButterKnife.inject(this);
		// The loading dialog is dismissed in setAdapter once the data is bound.
		showDialog(mContext, null);
		initView();
		initData();
		// Runs after initData because the empty-cart branch reads cartList.
		isLoginAndcartNull();
	}

	/**
	 * There are three layouts: logged out shows the placeholder and login prompt, logged in with
	 * an empty cart shows only the placeholder, and otherwise the list is shown.
	 */
	private void isLoginAndcartNull() {
		if (!UserHelper.getUserInfo().isLogin()) {
			mPullRefreshListView.setVisibility(View.GONE);
			rl_cart_default.setVisibility(View.VISIBLE);
			tv_login.setVisibility(View.VISIBLE);
			bt_login.setVisibility(View.VISIBLE);
		} else {
			if (cartList.size() == 0) {
				mPullRefreshListView.setVisibility(View.GONE);
				rl_cart_default.setVisibility(View.VISIBLE);
				tv_login.setVisibility(View.GONE);
				bt_login.setVisibility(View.GONE);
			} else {
				mPullRefreshListView.setVisibility(View.VISIBLE);
				rl_cart_default.setVisibility(View.GONE);
				tv_login.setVisibility(View.VISIBLE);
				bt_login.setVisibility(View.VISIBLE);
			}
		}
	}

	private void initView() {
		setHeaderTitle("购物车");
		setHeaderRightBtTitle("编辑");
		editorBt.setText("下单(0)");

		// An alpha of 150 out of 255 makes the bottom bar's background partly see-through.
		bottom_layout.getBackground().setAlpha(150);
		mPullRefreshListView.getRefreshableView().setDividerHeight(20);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
		mCartaAdapter = new CartAdapter(mContext, R.layout.item_cat);
		mPullRefreshListView.setAdapter(mCartaAdapter);
		allCb.setOnCheckedChangeListener(onCheckedChangeListener);
	}

	/**
	 * Reads the cart rows stored under the user's mobile number, then rebuilds nums so its indexes
	 * match cartList before both go to the adapter.
	 */
	private void initData() {
		cartList.clear();
		cartList.addAll(new DbCartUtils(this).readCart(UserHelper.getUserInfo()
				.getMobile()));
		initNums();
		setAdapter();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (titleBt_right.getTag().equals("editor")) {
					getCount();
				}
			}
		};
	};

	private void initNums() {
		nums.clear();
		for (int i = 0; i < cartList.size(); i++) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("num", cartList.get(i).getNum());
			nums.add(item);
		}
	}

	private void setAdapter() {
		mCartaAdapter.setData(cartList, nums, mHandler);
		mCartaAdapter.notifyDataSetChanged();
		dissDialog();
	}

	@Override
	@OnClick({ R.id.titleImb_left, R.id.titleBt_right, R.id.bt_login,
			R.id.bt_cart_editor })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleImb_left:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.titleBt_right:
			// Entering edit mode turns the bottom button into delete, hides the totals and enables
			// the button whatever the selection.
			if (titleBt_right.getTag().equals("editor")) {
				titleBt_right.setTag("seletall");
				allCb.setTag("delete");
				titleBt_right.setText("完成");
				editorBt.setText("删除");
				editorBt.setTag("delete");
				allCb.setText("全选");
				total_layout.setVisibility(View.INVISIBLE);
				setEditorBtTrue();
			} else {
				allCb.setText("");
				// This tag is set back before getCount runs, because getCount refreshes the totals
				// only when the tag reads "editor".
				titleBt_right.setTag("editor");
				allCb.setTag("selectall");
				titleBt_right.setText("编辑");
				getCount();
				editorBt.setTag("order");
				total_layout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.bt_login:
			intent = new Intent(mContext, LoginActivity.class);
			// Request code 272 is matched in onActivityResult to reload the cart and the layout
			// state after login.
			startActivityForResult(intent, 272);
			break;
		case R.id.bt_cart_editor:
			if (editorBt.getTag().equals("delete")) {
				// Walks backwards so that removing index i does not shift the indexes still to be
				// visited in cartList and the adapter's quantity list.
				for (int i = cartList.size() - 1; i >= 0; i--) {
					if (mCartaAdapter.getIsSelected().get(i)) {
						new DbCartUtils(mContext).deleteCart((cartList.get(i)
								.get_id()));
						cartList.remove(i);
						mCartaAdapter.getNum().remove(i);
					}
				}
				// Recounts after deleting, clears the ticks, then shows the placeholder if the
				// cart is now empty.
				getCount();
				cancelAll();
				isLoginAndcartNull();
			} else {
				// Ordering needs at least one ticked row; the extras carry the strings built by
				// the latest getCount.
				if (!mCartaAdapter.getIsSelected().containsValue(true)) {
					showToast("请选择需要购买的商品！");
				} else {
					intent = new Intent(mContext, ConfirmOrderActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("ids", ids.toString());
					bundle.putString("nums", num.toString());
					bundle.putString("cartId", cartId.toString());
					bundle.putString("total", String.valueOf(amount));
					bundle.putBoolean("status", status);
					intent.putExtras(bundle);
					// Request code 279 reloads the cart when the order screen returns RESULT_OK.
					startActivityForResult(intent, 279);
				}
			}
			break;
		default:
			break;
		}
	}

	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// In order mode the tag is "selectall" and the checkbox only ticks or unticks; in edit
			// mode it also swaps its label.
			if (buttonView.getTag().equals("selectall")) {
				if (isChecked) {
					selectAll();
				} else
					cancelAll();
			} else {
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

	/** 全选 */
	private void selectAll() {
		for (int i = 0; i < cartList.size(); i++) {
			mCartaAdapter.getIsSelected().put(i, true);
		}
		mCartaAdapter.notifyDataSetChanged();
		// Rows shown ticked already, or not shown at all, report no change, so totals are counted here.
		getCount();
	}

	/** 取消全选 */
	private void cancelAll() {
		// Unlike selectAll, this does not call getCount itself.
		for (int i = 0; i < cartList.size(); i++) {
			if ((mCartaAdapter.getIsSelected().get(i))) {
				mCartaAdapter.getIsSelected().put(i, false);
			}
		}
		mCartaAdapter.notifyDataSetChanged();
	}

	/** 底部展示 */
	private void getCount() {
		int count = 0;
		int score = 0;
		amount = 0.00f;
		ids = new StringBuffer();
		num = new StringBuffer();
		cartId = new StringBuffer();
		for (int i = 0; i < cartList.size(); i++) {
			if (mCartaAdapter.getIsSelected().get(i)) {
				count++;
				ids.append(cartList.get(i).getId());
				cartId.append(cartList.get(i).get_id());
				num.append(mCartaAdapter.getNum().get(i).get("num"));
				// A separator is added after every ticked item except the last row of the list.
				if (i != cartList.size() - 1) {
					ids.append(",");
					num.append(",");
					cartId.append(",");
				}
				amount = amount
						+ Float.valueOf(mCartaAdapter.getNum().get(i)
								.get("num"))
						* Float.valueOf(cartList.get(i).getPrice()).floatValue();
				// Points add up as quantity times the per-item score, so 3 × 50 gives 150.
				int s = Integer.valueOf(cartList.get(i).getScore());
				score = score
						+ Integer.valueOf(mCartaAdapter.getNum().get(i)
								.get("num")) * s;
				if (cartList.get(i).getCheeck().equals("0")) {
					isStatusPrice = true;
				}
				if (cartList.get(i).getCheeck().equals("1")) {
					isStatusCore = true;
				}
			}
		}
		if (titleBt_right.getTag().equals("editor")) {
			// Mixing price items with score items, or ticking nothing, disables the order button
			// and shows a zero total.
			if ((isStatusCore && isStatusPrice) || count == 0) {
				editorBt.setText("下单(" + 0 + ")");
				setEditorBtFalse();
				price = "合计:￥0.00";
				total_scoreTv.setText("普通商品和积分兑换商品不可混合下单");
			} else if (isStatusCore) {
				setEditorBtTrue();
				editorBt.setText("下单(" + count + ")");
				price = "合计:￥0.00";
				total_scoreTv.setText("可抵积分:" + score + "  可用积分："
						+ UserHelper.getUserInfo().getIntegral());
			} else if (isStatusPrice) {
				setEditorBtTrue();
				editorBt.setText("下单(" + count + ")");
				price = "合计:￥"
						+ String.format("%.2f", amount);
				total_scoreTv.setText("可抵积分:" + score + "  可用积分："
						+ UserHelper.getUserInfo().getIntegral());
			}

			total_priceTv.setText(price);
			if (price.equals("合计:￥0.00")) {
				status = true;
			} else {
				status = false;
			}
		}
		// Unticks the select-all box when nothing is ticked or the cart is empty.
		if (cartList.size() == 0 || count == 0) {
			allCb.setChecked(false);
		}
		// Both flags are cleared so the next call judges only its own selection.
		isStatusCore = false;
		isStatusPrice = false;
	}

	private void setEditorBtTrue() {
		editorBt.setClickable(true);
		editorBt.setBackgroundResource(R.drawable.btn_red);
	}

	private void setEditorBtFalse() {
		editorBt.setClickable(false);
		editorBt.setBackgroundResource(R.drawable.btn_gary_selector);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored; an OK result with an unknown request code only
		// shows a toast.
		if (resultCode == RESULT_OK) {
			if (requestCode == 279) {
				initData();
			} else if (requestCode == 272) {
				initData();
				isLoginAndcartNull();
			} else {
				showToast("没有返回");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press that is not a repeat finishes with RESULT_OK, like the header's back
		// button; false is returned in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResult(RESULT_OK);
			finish();
		}
		return false;
	}
}
