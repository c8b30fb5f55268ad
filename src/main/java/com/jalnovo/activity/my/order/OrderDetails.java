/*
 * Shows one order's details. The order id and status come from the launching Intent; setBottom
 * sets the status label and the two action buttons from the status, then the activity requests the
 * order info and fills the recipient, pharmacy, goods rows and totals from the reply. The buttons'
 * tags decide the action: cancel, delete, confirm receipt through a dialog, or open the evaluation
 * screen. Every request reports to the shared Callback, which routes by request code: 278 fills
 * the screen, while 279, 32 and 36 finish with RESULT_OK on code "200".
 */
package com.jalnovo.activity.my.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.activity.product.DrugDetailsActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.android.CommonUtils;
import com.jalnovo.comm.preferences.UserHelper;
import com.jalnovo.comm.util.imageUtil.LoadingImgUtil;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.view.widget.ExitDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderDetails extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	@InjectView(R.id.tv_name)
	TextView nameTv;
	@InjectView(R.id.tv_phone)
	TextView phoneTv;
	@InjectView(R.id.tv_address)
	TextView addressTv;
	@InjectView(R.id.order_allpriceTv)
	TextView order_allpriceTv;
	@InjectView(R.id.order_codeTv) TextView order_codeTv;
	@InjectView(R.id.order_numTv)TextView order_numTv;
	@InjectView(R.id.tv_pharmacy_name)
	TextView pharmacy_nameTv;
	@InjectView(R.id.tv_pharmacy_phone)
	TextView pharmacy_phoneTv;
	@InjectView(R.id.tv_pharmacy_address)
	TextView pharmacy_addressTv;
	@InjectView(R.id.tv_ssc)
	TextView sscTv;
	@InjectView(R.id.order_details_order)
	LinearLayout layout_ordre;
	@InjectView(R.id.tv_auth) TextView authTv;
	@InjectView(R.id.tv_time) TextView timeTv;
	@InjectView(R.id.order_status) TextView statusTv;
	@InjectView(R.id.bt_delete)
	Button deleteBt;
	@InjectView(R.id.bt_comment)
	Button commentBt;
	/**
	 * Holds the inflated goods rows; setOrder replaces it while building them.
	 */
	View[] view = null;// 子布局缓存区
	/**
	 * Read from the Intent (0 if absent); setBottom maps it to the status label and the button
	 * set.
	 */
	private int status;
	/**
	 * Order id sent with every request, 0 when the extra is missing.
	 */
	private int id;
	/**
	 * Static reference, set in onCreate to the most recently created instance.
	 */
	public static OrderDetails instance = null;
	private ExitDialog exitdialog;
	private List<ResultItem> goods;
	/**
	 * Stays 0 until a non-empty goods list arrives, so order_numTv can show 0.
	 */
	private int itemNum; // 订单种类数量
	private TextView num, goods_name, price,parameters,code;// 商品数量
	private ImageView goods_thumb;// 商品图片
	private ResultItem resultItemAddress, resultItemPharmacy,order;
	private int index = 0;
	private List<ResultItem> mItems = new ArrayList<ResultItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must precede ButterKnife.inject, because the injector looks views up in
		// this activity's content.
		setContentView(R.layout.activity_order_details);
		ActivityManagers.getInstance().addActivity(this);
		mContext=this;
		instance = this;
		ButterKnife.inject(this);
		// getIntentData must run before initView, because setBottom reads status.
		getIntentData();
		initView();
		// Progress dialog with no message; Callback closes it with dissDialog on success and on
		// error.
		showDialog(mContext, null);
		// 278 is the request code that Callback matches to fill the screen with setData.
		RequestInterface.My_oroder_info(278, id,
				mContext, Callback);
	}

	private void getIntentData() {
		if (getIntent() != null) {
			id = getIntent().getIntExtra("id", 0);
			status = getIntent().getIntExtra("status", 0);
		}
	}

	private void initView() {
		setHeaderTitle(R.string.order_detaile);
		setBottom();
	}

	/**
	 * The tags set here are what onClick compares. Statuses -1, 0, 1 and 5 hide both buttons; 2
	 * offers cancel/confirm; 3 offers delete/comment; 4 offers delete only. For example, status 3
	 * gives deleteBt the tag "delete" and commentBt the tag "comment". Any other value leaves the
	 * buttons and statusTv as the layout defines them.
	 */
	private void setBottom() {
		switch (status) {
		case -1:
			deleteBt.setVisibility(View.GONE);
			commentBt.setVisibility(View.GONE);
			statusTv.setText("已取消");
			break;
		case 0:
			statusTv.setText("处理中");
			deleteBt.setVisibility(View.GONE);
			commentBt.setVisibility(View.GONE);
			break;
		case 1:
			statusTv.setText("处理中");
			deleteBt.setVisibility(View.GONE);
			commentBt.setVisibility(View.GONE);
			break;
		case 2:
			statusTv.setText("处理中");
			deleteBt.setText("取消订单");
			deleteBt.setTag("cancle");
			commentBt.setText("确认收货");
			commentBt.setTag("confirm");
			deleteBt.setVisibility(View.VISIBLE);
			commentBt.setVisibility(View.VISIBLE);
			break;
		case 3:
			statusTv.setText("待评价");
			deleteBt.setTag("delete");
			deleteBt.setText("删除订单");
			commentBt.setTag("comment");
			commentBt.setText("订单评价");
			deleteBt.setVisibility(View.VISIBLE);
			commentBt.setVisibility(View.VISIBLE);
			break;
		case 4:
			statusTv.setText("已完成");
			deleteBt.setTag("delete");
			deleteBt.setText("删除订单");
			deleteBt.setVisibility(View.VISIBLE);
			commentBt.setVisibility(View.GONE);
			break;
		case 5:
			statusTv.setText("待发货");
			deleteBt.setVisibility(View.GONE);
			commentBt.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleImb_left:
			finish();
			break;
		case R.id.bt_delete:
			// "cancle" sends request 36 and "delete" sends request 279; Callback finishes the
			// activity when either succeeds.
			if(deleteBt.getTag().equals("cancle")){
				showDialog(mContext, "取消中...");
				RequestInterface.My_oroder_cancle(
						36, id, mContext, Callback);
			}else if(deleteBt.getTag().equals("delete")){
				showDialog(mContext, "删除中...");
				RequestInterface.My_oroder_del(279, id,
						mContext, Callback);

			}
			break;
		case R.id.bt_comment:
			// Receipt confirmation goes through a dialog first; the evaluation path sets RESULT_OK
			// before leaving, so the caller gets a result when this activity finishes.
			if (commentBt.getTag().equals("confirm")) {
				showDialog(id, 0);
			} else if(commentBt.getTag().equals("comment")){
				Intent intent = new Intent(mContext,OrderEvaluation.class);
				Bundle bundle = new Bundle();
				bundle.putInt("id", id);
				bundle.putBoolean("instance", true);
				intent.putExtras(bundle);
				setResult(RESULT_OK);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Only code "200" fills the screen; any other code shows the INFO text. The address and
	 * pharmacy blocks are optional, but order is read without a check, so it must be present.
	 */
	private void setData(ResultItem response) {
		if(response.getString("code").equals("200")){
			ResultItem data=response.getItem("data");
			order=data.getItem("order");
			timeTv.setText(CommonUtils.TimeStamp2Date(order.getString("create_time")));
			resultItemAddress = data.getItem("address");
			if (resultItemAddress!=null) {
				setAddress();
			}
			resultItemPharmacy = data.getItem("pharmacy");
			if(resultItemPharmacy!=null){
				setPharmacy();
			}
			// goods may be null; setOrder skips building rows in that case but still writes the
			// totals.
			goods=data.getItems("goods");
			setOrder();
		}else{
			showToast(response.getString("INFO"));
		}
	}

	private void setPharmacy() {
		pharmacy_nameTv.setText(resultItemPharmacy.getString("name"));
		pharmacy_phoneTv.setText(resultItemPharmacy.getString("telephone"));
		pharmacy_addressTv.setText(resultItemPharmacy.getString("address"));
	}

	private void setAddress() {
		nameTv.setText(resultItemAddress.getString("realname"));
		phoneTv.setText(resultItemAddress.getString("cellphone"));
		addressTv.setText(resultItemAddress.getString("address"));
	}
	
	/**
	 * Clears layout_ordre first, so a repeated reply does not duplicate rows. Each row's tag is
	 * its index, and the click listener uses that tag to find its goods entry.
	 */
	private void setOrder() {
		if(goods!=null&&goods.size()!=0){
			itemNum=goods.size();
			layout_ordre.removeAllViews();
			for (int i = 0; i < itemNum; i++) {
				view = new View[itemNum];
				// attachToRoot is false, so the row takes its layout params from layout_ordre but
				// is only attached by the explicit addView below.
				view[i] = LayoutInflater.from(mContext).inflate(R.layout.order_details, layout_ordre,
						false);
				index=i;
				view[i].setId(index);
				view[i].setTag(i);
				goods_thumb = (ImageView) view[i].findViewById(R.id.item_order_image);
				goods_name = (TextView) view[i].findViewById(R.id.item_order_contentTv);
				price = (TextView) view[i].findViewById(R.id.item_order_priceTv);
				code=(TextView)view[i].findViewById(R.id.code);
				num = (TextView) view[i].findViewById(R.id.item_cat_Nums);
				parameters = (TextView) view[i].findViewById(R.id.spec_1);
				// goods_thumb holds a path that is joined to a fixed host before the image loads.
				LoadingImgUtil.loadimgAnimateSmail("http://api.example" + goods.get(i).getString("goods_thumb"),goods_thumb);
				goods_name.setText(goods.get(i).getString("goods_name"));
				price.setText("￥"+goods.get(i).getString("price"));
				// The branch overwrites the earlier price text: GOODS_TYPE 1 shows points instead
				// of a currency price. For example, integral 50 shows the points label followed by
				// 50.
				if(goods.get(i).getIntValue("GOODS_TYPE")==1){
					price.setText("积分:"+goods.get(i).getIntValue("integral"));
				}else{
					price.setText("￥"+goods.get(i).getString("price"));
				}
				parameters.setText(goods.get(i).getString("size"));
				num.setText("x"+goods.get(i).getString("num"));
				view[i].setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v){
						Intent intent = new Intent(OrderDetails.this,DrugDetailsActivity.class);
						Bundle bundle = new Bundle();
						// the row's tag holds its position in goods
						bundle.putInt("id", goods.get((Integer) v.getTag()).getIntValue("id"));
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
				layout_ordre.addView(view[i]);
			}
		}
		// itemNum keeps its previous value (0 at first) when goods is null or empty.
		order_numTv.setText(String.valueOf(itemNum));
		order_allpriceTv.setText("￥"+order.getString("total"));
		// A failed integral read leaves jifen at 0. With a non-zero value, such as 200,
		// order_codeTv shows a deduction of 200 points; with 0 the field keeps its layout text.
		int jifen=0;
		try{
			jifen=order.getIntValue("integral");
		}catch(Exception e){
			
		}
		if(jifen!=0)order_codeTv.setText("抵扣"+jifen+"积分，");
	}

	
	/**
	 * This overload differs from the inherited showDialog(Context, String) by its parameter types.
	 * The left button only closes the dialog; the right one closes it, shows a progress dialog and
	 * sends request 32 with the captured id. The message includes UserHelper.getCode().
	 */
	private void showDialog(final int id,final int position) {
		exitdialog = new ExitDialog(mContext,
				R.style.CustomDialog, "您确定已经收到货了吗?", "确认收到货以后及时评价，你可以收到"
						+ UserHelper.getCode() + "积分", "取消", "确定",
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exitdialog.CloseDialog();
					}
				}, new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exitdialog.CloseDialog();
						showDialog(mContext, "确认中...");
						RequestInterface.My_oroder_confirm(
								32, id, mContext,
								Callback);

					}
				});
		exitdialog.show();
	}
	

	/**
	 * dissDialog runs first, so the progress dialog closes whatever the code. 279, 32 and 36 are
	 * handled alike: success reads the "info" key, failure reads "INFO".
	 */
	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>(){
		@Override
		public void onScuess(int what, ResultItem response) {
			dissDialog();
			switch (what) {
			case 278:
				// mItems is emptied before each refill of the screen.
				mItems.clear();
				setData(response);
				break;
			case 279:
				if(response.getString("code").equals("200")){
					showToast(response.getString("info"));
					setResult(RESULT_OK);
					finish();
				}else
				showToast(response.getString("INFO"));
				break;
			case 32:
				if(response.getString("code").equals("200")){
					showToast(response.getString("info"));
					setResult(RESULT_OK);
					finish();
				}else
				showToast(response.getString("INFO"));
				break;
			case 36:
				if(response.getString("code").equals("200")){
					showToast(response.getString("info"));
					setResult(RESULT_OK);
					finish();
				}else
				showToast(response.getString("INFO"));
				break;
			}
		}
		@Override
		public void onError(int what, VolleyError error) {
			VolleyErrorUtil.ErrorUtile(mContext, error);
			dissDialog();
		}
	};
}
