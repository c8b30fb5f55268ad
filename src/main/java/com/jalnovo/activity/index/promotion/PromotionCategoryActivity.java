/*
 * Shows the goods of one promotion in a grid under a banner image. getIntentData reads the id,
 * name and image sent by the caller, and initView sizes and loads the banner and sets up the grid.
 * The id is then sent with request code 274. When the reply arrives, Callback clears mItems and
 * setData rewrites each good's price and thumbnail values before appending them. Tapping a cell
 * opens DrugDetailsActivity with that good's id.
 */
package com.jalnovo.activity.index.promotion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.activity.product.DrugDetailsActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.android.ScreenUtils;
import com.jalnovo.comm.util.imageUtil.LoadingImgUtil;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.view.MyGridView;
import com.jalnovo.view.adapter.ItemViewHandler;
import com.jalnovo.view.adapter.ResultItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class PromotionCategoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private MyGridView mRefreshGridView;
	private ResultItemAdapter mAdapter;
	private Context mContext;
	private ImageView titleIv;
	private TextView textView;
	/**
	 * Adapter's backing list, refilled in place by setData.
	 */
	private List<ResultItem> mItems = new ArrayList<ResultItem>();
	private List<ResultItem> mResultList;
	private int id;
	private String name;
	private String img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banner);
		ActivityManagers.getInstance().addActivity(this);
		mContext = this;
		showDialog(mContext, null);
		// getIntentData must run before initView and the request, which read name, img and id.
		getIntentData();
		initView();
		RequestInterface.Home_Activity_info(274, id, mContext, Callback);
	}

	private void getIntentData() {
		if (getIntent() != null) {
			// A missing id extra falls back to 0.
			id = getIntent().getIntExtra("id", 0);
			name = getIntent().getStringExtra("name");
			img = getIntent().getStringExtra("img");
		}
	}

	private void initView() {
		setHeaderTitle("促销");
		titleIv = (ImageView) findViewById(R.id.iv_header);
		LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) titleIv.getLayoutParams();
		layoutparams.width = ScreenUtils.getScreenWidth(mContext);
		// Banner height is 7/16 of the screen width; a 1080 px wide screen gives 1080*7/16 = 472
		// px after integer division.
		layoutparams.height = ScreenUtils.getScreenWidth(mContext) * 7 / 16;
		LoadingImgUtil.loadimgAnimate(img, titleIv);
		textView = (TextView) findViewById(R.id.classTv);
		textView.setText(name);
		findViewById(R.id.titleImb_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mRefreshGridView = (MyGridView) findViewById(R.id.index_hort_gridview);
		mAdapter = new ResultItemAdapter(mRefreshGridView, mItems, R.layout.item_comm, new String[] { "goods_thumb",
				"goods_name", "shop_price", "market_price" }, new int[] { R.id.iv_image, R.id.tv_description,
				R.id.tv_price, R.id.tv_oldprice }, new ItemViewHandler() {
			@Override
			public void handleView(View convertView, Object obj, int position) {
				ResultItem remd = (ResultItem) obj;
				TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				// goods_type 0 shows shop_price, which setData has already prefixed; any other
				// type shows the INTEGRAL value after a points label instead.
				if (remd.getIntValue("goods_type") == 0) {
					tv_price.setText(remd.getString("shop_price"));
				} else {
					tv_price.setText("积分:" + remd.getString("INTEGRAL"));
				}
				TextView tv_oldPrice = (TextView) convertView.findViewById(R.id.tv_oldprice);
				tv_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 删除线
			}
		});
		mRefreshGridView.setAdapter(mAdapter);
		mRefreshGridView.setOnItemClickListener(this);
	}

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
			// Errors leave mItems untouched, because only onScuess clears it, so the goods already
			// shown stay on screen.
			dissDialog();
		}
	};

	private void setData(ResultItem resultItem) {
		// Checks the server's code before reading data; any code but "200", or a goods entry that
		// is null or empty, only shows the INFO text as a toast.
		if (resultItem.getString("code").equals("200")) {
			System.out.println(resultItem);
			ResultItem data = resultItem.getItem("data");
			if (data.getString("goods") != null && !"".equals(data.getString("goods"))) {
				mResultList = data.getItems("goods");
				// Each good is rewritten in place before it is added: a shop_price of 12.5 becomes
				// ￥12.5, market_price gets the same sign, and goods_thumb gets a host prefix that
				// turns the path into a full URL.
				for (int i = 0; i < mResultList.size(); i++) {
					mResultList.get(i).addValue("shop_price", "￥" + mResultList.get(i).getString("shop_price"));
					mResultList.get(i).addValue("market_price", "￥" + mResultList.get(i).getString("market_price"));
					mResultList.get(i).addValue("goods_thumb",
							"http://shop.example" + mResultList.get(i).getString("goods_thumb"));
				}
				mItems.addAll(mResultList);
				mAdapter.notifyDataSetChanged();
			} else {
				showToast(resultItem.getString("INFO"));
			}
		} else {
			showToast(resultItem.getString("INFO"));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		Intent intent = new Intent(mContext, DrugDetailsActivity.class);
		Bundle bundle = new Bundle();
		// Only the good's id is passed on, under the key id.
		bundle.putInt("id", mItems.get(position).getIntValue("id"));
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
