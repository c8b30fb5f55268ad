/*
 * Shows the goods of one order and lets the user rate it on two five-step scales before sending
 * the rating. onCreate reads the order id and a flag from the intent, binds the views, shows a
 * dialog and asks for the order with request code 278. The shared Callback routes both that reply
 * and the comment reply (code 281) by their code. setData hands the goods list to setOrder, which
 * inflates one row per item into layout_ordre. onClick keeps service_speeds and delivery_speed in
 * step with the stars it checks, and the evaluation button sends both ratings with the order id.
 */
package com.jalnovo.activity.my.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.preferences.UserHelper;
import com.jalnovo.comm.util.imageUtil.LoadingImgUtil;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *订单评价
 */
public class OrderEvaluation extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.rating1)
	RadioButton RatingBar1;
	@InjectView(R.id.rating2)
	RadioButton RatingBar2;
	@InjectView(R.id.rating3)
	RadioButton RatingBar3;
	@InjectView(R.id.rating4)
	RadioButton RatingBar4;
	@InjectView(R.id.rating5)
	RadioButton RatingBar5;

	@InjectView(R.id.rating11)
	RadioButton RatingBar11;
	@InjectView(R.id.rating22)
	RadioButton RatingBar22;
	@InjectView(R.id.rating33)
	RadioButton RatingBar33;
	@InjectView(R.id.rating44)
	RadioButton RatingBar44;
	@InjectView(R.id.rating55)
	RadioButton RatingBar55;

	@InjectView(R.id.order_details_order)
	LinearLayout layout_ordre;
	@InjectView(R.id.textView7)
	TextView socreTv;
	private Context mContext;

	/**
	 * Order id from the intent extra "id", 0 when the extra is absent; it is sent with both the
	 * 278 and the 281 request.
	 */
	private int id;
	View[] view = null;
	private int index = 0;
	private int itemNum;
	private ImageView goods_thumb;
	private TextView goods_name, price, parameters, num;
	/**
	 * Ratings from 1 to 5 set by onClick; both start at 3, which is what gets sent if no star is
	 * tapped.
	 */
	private int service_speeds = 3, delivery_speed = 3;
	private List<ResultItem> mItems = new ArrayList<ResultItem>();
	/**
	 * From the intent extra "instance"; when true, a successful comment also finishes
	 * OrderDetails.instance.
	 */
	private boolean instance = false;
	/**
	 * Goods of the last order reply with code "200", read by setOrder.
	 */
	private List<ResultItem> mResultList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_evaluation);
		ActivityManagers.getInstance().addActivity(this);
		// Comes after setContentView because the views are looked up in the content just set.
		ButterKnife.inject(this);
		mContext = this;
		// Runs before the request below, because that request sends id.
		getIntentData();
		initView();
		// This dialog is closed by setData on a 278 reply or by onError.
		showDialog(mContext, null);
		RequestInterface.My_oroder_info(278, id, mContext, Callback);

	}

	/**
	 * 获取系统传来的数据
	 */
	private void getIntentData() {
		if (getIntent() != null) {
			id = getIntent().getIntExtra("id", 0);
			instance = getIntent().getBooleanExtra("instance", false);
		}
	}

	private void initView() {
		setHeaderTitle(R.string.order_evaluate);
		// UserHelper.getCode() is inserted as the number of points the text promises for rating.
		socreTv.setText("收货成功！评价订单你可以获得" + UserHelper.getCode() + "积分。");
	}

	/**
	 * 订单数据
	 */
	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {
		@Override
		public void onScuess(int what, ResultItem response) {
			switch (what) {
			case 278:
				mItems.clear();
				setData(response);
				break;
			// This case runs on into default, which only breaks, so nothing else happens after
			// finish(). A refused comment keeps the screen open.
			case 281:
				// The server's info text is shown whatever the code is, so a refusal is still
				// explained to the user.
				showToast(response.getString("info"));
				dissDialog();
				if (!response.getString("code").equals("200"))
					break;
				// Only a code of "200" gets here; the flag decides whether the order details
				// screen closes as well.
				if(instance){
					OrderDetails.instance.finish();
				}
				// RESULT_OK lets the caller react, e.g. OrderToEvaluateFragment removes the rated
				// row for request 281.
				setResult(RESULT_OK);
				finish();
			default:
				break;
			}
		}

		@Override
		public void onError(int what, VolleyError error) {
			VolleyErrorUtil.ErrorUtile(mContext, error);
			dissDialog();
		}

	};

	/**
	 * A "200" code takes data.goods as the goods list and builds the rows; any other code shows
	 * the INFO text. The dialog closes in both branches.
	 */
	private void setData(ResultItem response) {
		String res = response.getString("code");
		if (res.equals("200")) {
			mResultList = response.getItem("data").getItems("goods");
			setOrder();
		} else {
			showToast(response.getString("INFO"));
		}
		dissDialog();
	}

	/**
	 * 添加商品订单
	 */
	private void setOrder() {
		// An empty or missing list returns before removeAllViews, so rows already shown stay on
		// screen.
		if (mResultList == null || mResultList.size() == 0) {
			return;
		}
		itemNum = mResultList.size();
		// Clears earlier rows so a repeated reply does not stack a second copy of the goods.
		layout_ordre.removeAllViews();
		for (int i = 0; i < itemNum; i++) {
			view = new View[itemNum];
			// Inflated with the parent but not attached, so the row gets layout_ordre's layout
			// params and joins it only at addView below.
			view[i] = LayoutInflater.from(mContext).inflate(
					R.layout.order_details, layout_ordre, false);
			index = i;
			// The row's id and tag are its list position, e.g. the third goods item gets id 2 and
			// tag 2.
			view[i].setId(index);
			view[i].setTag(i);

			goods_thumb = (ImageView) view[i]
					.findViewById(R.id.item_order_image);
			goods_name = (TextView) view[i]
					.findViewById(R.id.item_order_contentTv);
			price = (TextView) view[i].findViewById(R.id.item_order_priceTv);
			num = (TextView) view[i].findViewById(R.id.item_cat_Nums);
			parameters = (TextView) view[i].findViewById(R.id.spec_1);

			// The thumbnail URL is the fixed host followed by the goods_thumb path from the reply.
			LoadingImgUtil.loadimgAnimateSmail(
					"http://shop.example"
							+ mResultList.get(i).getString("goods_thumb"),
					goods_thumb);
			goods_name.setText(mResultList.get(i).getString("goods_name"));
			// GOODS_TYPE 1 shows the INTEGRAL points value; any other type shows the price, e.g.
			// price "12.50" becomes "￥12.50".
			if(mResultList.get(i).getIntValue("GOODS_TYPE")==1){
				price.setText("积分:"+mResultList.get(i).getString("INTEGRAL"));
			}else{
				price.setText("￥"
						+ mResultList.get(i).getString("price"));
			}
			parameters.setText(mResultList.get(i).getString("size"));
			// The count is prefixed with x, e.g. num "2" shows "x2".
			num.setText("x" + mResultList.get(i).getString("num"));
			layout_ordre.addView(view[i]);
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titleImb_left:
			finish();
			break;
		case R.id.rating1:
			service_speeds = 1;
			RatingBar1.setChecked(true);
			RatingBar2.setChecked(false);
			RatingBar3.setChecked(false);
			RatingBar4.setChecked(false);
			RatingBar5.setChecked(false);

			break;
		case R.id.rating2:
			service_speeds = 2;
			RatingBar1.setChecked(true);
			RatingBar2.setChecked(true);
			RatingBar3.setChecked(false);
			RatingBar4.setChecked(false);
			RatingBar5.setChecked(false);
			break;
		case R.id.rating3:
			service_speeds = 3;
			RatingBar1.setChecked(true);
			RatingBar2.setChecked(true);
			RatingBar3.setChecked(true);
			RatingBar4.setChecked(false);
			RatingBar5.setChecked(false);
			break;
		case R.id.rating4:
			service_speeds = 4;
			RatingBar1.setChecked(true);
			RatingBar2.setChecked(true);
			RatingBar3.setChecked(true);
			RatingBar4.setChecked(true);
			RatingBar5.setChecked(false);
			break;
		case R.id.rating5:
			service_speeds = 5;
			RatingBar1.setChecked(true);
			RatingBar2.setChecked(true);
			RatingBar3.setChecked(true);
			RatingBar4.setChecked(true);
			RatingBar5.setChecked(true);
			break;
		case R.id.rating11:
			delivery_speed = 1;
			RatingBar11.setChecked(true);
			RatingBar22.setChecked(false);
			RatingBar33.setChecked(false);
			RatingBar44.setChecked(false);
			RatingBar55.setChecked(false);
			break;
		case R.id.rating22:
			delivery_speed = 2;
			RatingBar11.setChecked(true);
			RatingBar22.setChecked(true);
			RatingBar33.setChecked(false);
			RatingBar44.setChecked(false);
			RatingBar55.setChecked(false);
			break;
		case R.id.rating33:
			delivery_speed = 3;
			RatingBar11.setChecked(true);
			RatingBar22.setChecked(true);
			RatingBar33.setChecked(true);
			RatingBar44.setChecked(false);
			RatingBar55.setChecked(false);
			break;
		case R.id.rating44:
			delivery_speed = 4;
			RatingBar11.setChecked(true);
			RatingBar22.setChecked(true);
			RatingBar33.setChecked(true);
			RatingBar44.setChecked(true);
			RatingBar55.setChecked(false);
			break;
		case R.id.rating55:
			delivery_speed = 5;
			RatingBar11.setChecked(true);
			RatingBar22.setChecked(true);
			RatingBar33.setChecked(true);
			RatingBar44.setChecked(true);
			RatingBar55.setChecked(true);
			break;
		case R.id.evaluationBt:
			// The dialog stays up until the 281 reply or onError closes it.
			showDialog(mContext, null);
			dvaluationOnclick();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends both current ratings with the order id; the reply returns to Callback under 281.
	 */
	private void dvaluationOnclick() {
		RequestInterface.My_oroder_comment(281, id,
				service_speeds, delivery_speed, mContext, Callback);
	}
}
