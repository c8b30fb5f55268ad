/*
 * Shows the order-confirmation screen for cart items passed in by intent, lets the user pick
 * address, delivery mode, points deduction or a coupon, and submits the order. Startup reads ids,
 * nums, cartId and status from the intent, wires the two switches and starts an AMap location
 * request. Each fix stores the coordinates and calls my_order_total, whose response (what 278)
 * flows through Callback into setData, which fills totals, goods rows, the default address and the
 * pharmacy list. The field type records the pricing mode and decides which create request
 * commitOrder sends as what 280. The switch listeners and onActivityResult share sum, total,
 * prices and isCouponid, so a coupon's amount is subtracted from total and added back in place.
 */
package com.jalnovo.activity.cart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.utils.L;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.activity.my.MyCouponsActivity;
import com.jalnovo.activity.my.location.LocationManagementActivity;
import com.jalnovo.activity.my.order.OrderDetails;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.android.CommonUtils;
import com.jalnovo.comm.android.StringUtils;
import com.jalnovo.comm.util.AMapUtil;
import com.jalnovo.comm.util.DbCartUtils;
import com.jalnovo.comm.util.imageUtil.LoadingImgUtil;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.view.MyScrollView;
import com.jalnovo.view.UISwitchButton;
import com.jalnovo.view.popupwindow.ConfirmDrugstorePW;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderActivity extends BaseActivity implements
		AMapLocationListener, Runnable, View.OnClickListener {

	private Intent intent = null;

	/**
	 * Non-null only while a location request is active; stopLocation nulls it, and onResume uses
	 * that to decide whether to restart.
	 */
	private LocationManagerProxy aMapLocManager = null;
	private Handler handler = new Handler();
	private AMapLocation aMapLocation;// 用于判断定位超时
	private String cityCode = "";
	/**
	 * desc holds the place description from a fix's extras. config overwrites it with a typed
	 * address, and the automatic-address options display it.
	 */
	private String desc = "";

	private Double geoLat;// 纬度
	private Double geoLng;// 经度

	private List<ResultItem> goods = new ArrayList<ResultItem>();
	private List<ResultItem> pharmacy = new ArrayList<ResultItem>();
	/**
	 * Pricing mode sent with every totals and create request: 1 for none, 2 while the score switch
	 * is on, 3 while the coupon switch is on.
	 */
	private int type = 1;
	/**
	 * -1 means delivery with no pharmacy chosen; rb_distribution resets it and a pick in
	 * onItemOnclick sets it.
	 */
	private int pharmacyid = -1;// 药店id
	private int addressidDefault = -1;// 默认地址id
	private int addressidAuto = -1;// 自动定位id
	private int dscore = 0;// 抵扣积分
	private View[] view = null;

	/**
	 * Address id sent with the order. It stays -1 until a default address arrives, one is picked,
	 * or the automatic option is chosen, and bt_comit uses -1 to decide whether the typed fields
	 * must be validated first.
	 */
	private int addressid = -1;
	private String message;
	private String address;// 地址
	private String total;//总金额
	private String sum;// 实付金额
	private String ids;// 购物车产品ids
	private String nums;// 购物车filed[num]
	private String cartId;// 购物车id
	private String strs;
	private String realname;
	private String cellphone;

	/**
	 * From the intent extra status. When true, the coupon switch gets no listener, and an order is
	 * only sent with type 2 and enough score.
	 */
	private boolean status = false;
	private String realAddress;
	private int couponid;

	private String discount;// 积分抵扣金额

	private ImageView goods_thumb;// 产品png
	private TextView goods_name;// 商品名称
	private TextView num;// 产品数量
	private TextView parameters;// 产品颜色，规格大小

	private int score;// 可用积分
	@InjectView(R.id.confirm_scrollview)
	MyScrollView confirm_scrollview;
	@InjectView(R.id.et_name)
	EditText et_name;
	@InjectView(R.id.et_phone)
	EditText et_phone;
	@InjectView(R.id.et_address)
	EditText et_address;
	@InjectView(R.id.tv_autoname)
	TextView tv_autoname;
	@InjectView(R.id.tv_name)
	TextView tv_name;
	@InjectView(R.id.tv_autoaddress)
	TextView tv_autoaddress;
	@InjectView(R.id.tv_drugstore)
	TextView tv_drugstore;
	@InjectView(R.id.tv_drugstore_vb)
	TextView tv_drugstore_vb;
	@InjectView(R.id.tv_couponTv)
	TextView tv_couponTv;
	@InjectView(R.id.tv_coupon)
	TextView tv_coupon;
	@InjectView(R.id.tv_hejiTv)
	TextView tv_hejiTv;
	@InjectView(R.id.tv_score)
	TextView tv_score;
	@InjectView(R.id.et_comment)
	EditText et_comment;
	@InjectView(R.id.rb_ddress)
	CheckBox rb_ddresss;
	@InjectView(R.id.bt_switch_coupon)
	UISwitchButton bt_switch_coupon;
	@InjectView(R.id.layout_coupon)
	LinearLayout layout_coupon;
	@InjectView(R.id.bt_switch_score)
	UISwitchButton bt_switch_score;
	@InjectView(R.id.rb_autoaddress)
	CheckBox rb_autoaddresss;
	@InjectView(R.id.rb_distribution)
	CheckBox rb_distribution;
	@InjectView(R.id.rb_drugstore)
	CheckBox rb_drugstore;
	@InjectView(R.id.tv_address)
	TextView tv_address;
	private ConfirmDrugstorePW mConfirmDrugstorePW;
	@InjectView(R.id.layout_confirm_bottom)
	LinearLayout ly_confirm_bottom;
	// 订单详情栏
	@InjectView(R.id.layout_cart_info)
	LinearLayout ly_cart_info;
	@InjectView(R.id.lingearlayout_item_order)
	LinearLayout layout_ordre;
	private Context mContext;
	private final String TAG = ConfirmOrderActivity.class.getSimpleName();

	/**
	 * Order matters here. inject runs before initView, which touches injected views, and
	 * getIntentData runs before setSwitch, which reads status. location comes last because each
	 * fix requests totals using ids and nums. The dialog shown here is dismissed when Callback
	 * handles a response.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order);
		ActivityManagers.getInstance().addActivity(this);
		mContext = ConfirmOrderActivity.this;
		showDialog(mContext, null);
		ButterKnife.inject(this);
		initView();
		getIntentData();// 获取intent数据
		setSwitch();
		location();

	}

	private void initView() {
		setHeaderTitle("确认订单");
		// setAlpha takes 0 to 255, so 80 draws the bottom bar's background at roughly a third
		// opacity.
		ly_confirm_bottom.getBackground().setAlpha(80);
		confirm_scrollview.setOnScrollListener(onScrollListener);

		tv_name.setOnClickListener(this);
		tv_address.setOnClickListener(this);

	}

	/**
	 * Requests order totals as what 278 for the current ids, nums and type; the answer reaches
	 * setData through Callback.
	 */
	private void my_order_total() {
		// geoLat and geoLng stay null until a fix arrives, so a call made from a switch before
		// then sends empty coordinates.
		RequestInterface.My_oroder_total(278, ids, nums, type, geoLat, geoLng, mContext, Callback);
	}

	private void setSwitch() {
		// Both switches are set off before any listener is attached, so these calls run none of
		// the handlers below.
		bt_switch_score.setChecked(false);
		bt_switch_coupon.setChecked(false);
		bt_switch_score
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						System.out.println("score" + isChecked);
						// Turning points on forces type 2 and clears the coupon text. Turning it
						// off returns to 1 only if points were the active mode, so switching the
						// score off while applying a coupon keeps type 3. Either way totals are
						// fetched again with the new type.
						if (buttonView.getId() == R.id.bt_switch_score) {
							if (isChecked) {
								type = 2;
								tv_coupon.setText("");
							}
							else {
								tv_score.setText("积分抵扣");
								if (type == 2)
									type = 1;
							}
							showDialog(mContext, null);
							my_order_total();
						}
					}
				});
		// With status true the coupon switch gets no checked listener and its touch and key
		// handlers are cleared, so it cannot change type.
		if (status) {
			// 优惠券关闭
			bt_switch_coupon.setFocusable(false);
			bt_switch_coupon.setClickable(false);
			bt_switch_coupon.setOnTouchListener(null);
			bt_switch_coupon.setOnCheckedChangeListener(null);
			bt_switch_coupon.setOnCheckedChangeWidgetListener(null);
			bt_switch_coupon.setOnKeyListener(null);
			bt_switch_coupon.clearAnimation();

		} else {
			bt_switch_coupon
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							System.out.println("tv_coupon" + isChecked);
							if (buttonView.getId() == R.id.bt_switch_coupon) {
								// Turning the coupon on sets type 3 and opens the coupon list with
								// the current total; the pick comes back as request 40 in
								// onActivityResult.
								if (isChecked) {
									type = 3;
									tv_score.setText("积分抵扣");
									intent = new Intent(mContext,
											MyCouponsActivity.class);
									System.out.println("total-----" + total);
									intent.putExtra("total", total);
									startActivityForResult(intent, 40);
								} else if (type != 2) {
									if (isCouponid) {
										total =String.valueOf( Double.valueOf(total)+prices);
										sum=total;
										isCouponid=false;
									}
									type = 1;
									tv_coupon.setText("");
									String str = "共" + number + "件,";
									String strs = "实付金额￥" + sum;
									setColor(str, strs);
								}
							}
						}
					});

		}
	}

	/**
	 * 设置定位参数
	 */
	private void location() {
		aMapLocManager = LocationManagerProxy.getInstance(this);

		// 参数依次为定位provider、时间间隔、距离间隔(米)、定位监听者
		aMapLocManager.requestLocationData("lbs",
				-1, 10, this);

		// This activity is the Runnable, so run() below performs that check when the delay ends.
		handler.postDelayed(this, 12000);// 设置超过12秒还没有定位到就停止定位
	}

	/**
	 * 接收intent传过来的数据
	 */
	@SuppressLint("NewApi")
	private void getIntentData() {
		// Strips one trailing comma from each list, so "3,5," becomes "3,5"; a value ending in
		// ",," keeps one comma.
		if (getIntent() != null) {
			ids = getIntent().getStringExtra("ids");
			if (ids.endsWith(",")) {
				ids = ids.substring(0, ids.lastIndexOf(","));
			}
			nums = getIntent().getStringExtra("nums");
			if (nums.endsWith(",")) {
				nums = nums.substring(0, nums.lastIndexOf(","));
			}
			cartId = getIntent().getStringExtra("cartId");

			if (cartId.endsWith(",")) {
				cartId = cartId.substring(0, cartId.lastIndexOf(","));
			}
			status = getIntent().getBooleanExtra("status", false);

		}
	}

	@Override
	public void onLocationChanged(Location arg0) {

	}

	@Override
	public void onProviderDisabled(String arg0) {

	}

	@Override
	public void onProviderEnabled(String arg0) {

	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

	}

	@Override
	public void run() {
		// Once any fix has arrived the timeout does nothing; otherwise it tells the user and stops
		// locating, and geoLat and geoLng stay null.
		if (aMapLocation == null) {
			showToast("12秒内还没有定位成功，停止定位");
			stopLocation();// 销毁掉定位
		}

	}

	/**
	 * 
	 * 定位成功后回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Each fix delivered here stores the coordinates and requests totals again, so later
		// updates re-price the order. The extras then supply citycode and desc for the address
		// options.
		if (aLocation != null) {
			this.aMapLocation = aLocation;// 判断超时机制
			geoLat = aLocation.getLatitude();// 获取纬度
			geoLng = aLocation.getLongitude();// 获取经度

			my_order_total();

			Bundle bundle = aLocation.getExtras();
			if (bundle != null) {
				cityCode = bundle.getString("citycode");
				desc = bundle.getString("desc");
			}

			// Built only for the log line below; nothing else reads it.
			String str = ("定位成功:(" + geoLng + "," + geoLat + ")" + "\n精    度    :"
					+ aLocation.getAccuracy() + "米" + "\n定位方式:"
					+ aLocation.getProvider() + "\n定位时间:"
					+ AMapUtil.convertToTime(aLocation.getTime()) + "\n城市编码:"
					+ cityCode + "\n位置描述:" + desc + "\n省:"
					+ aLocation.getProvince() + "\n市:" + aLocation.getCity()
					+ "\n区(县):" + aLocation.getDistrict() + "\n区域编码:"
					+ aLocation.getAdCode());
			System.out.println("定位地址:" + str);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		stopLocation();// 停止定位
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A pause before the first fix stopped locating, so it starts again with a fresh timeout.
		if (aMapLocManager == null && aMapLocation == null) {
			// Removes a pending timeout before location() posts a new one, so only one 12-second
			// check is queued.
			handler.removeCallbacks(this);
			location();
		}
	}

	/**
	 * 销毁定位
	 */
	private void stopLocation() {
		// When no request is active the manager is left alone, and either way the field ends null.
		if (aMapLocManager != null) {
			aMapLocManager.removeUpdates(this);
			aMapLocManager.destory();
		}
		aMapLocManager = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Home delivery clears any chosen pharmacy and hides its label.
		case R.id.rb_distribution:
			rb_distribution.setChecked(true);
			rb_drugstore.setChecked(false);
			tv_drugstore_vb.setVisibility(View.GONE);
			pharmacyid = -1;
			break;
		case R.id.tv_name:
		case R.id.tv_address:
		case R.id.iv_address:
			// Opens the address list in order mode; the pick comes back as request 37.
			intent = new Intent(mContext, LocationManagementActivity.class);
			intent.putExtra("isOrder", true);
			startActivityForResult(intent, 37);
			break;
		case R.id.rb_drugstore:
			rb_distribution.setChecked(false);
			rb_drugstore.setChecked(true);
			// The popup lists the pharmacy entries from the last totals response; picking one runs
			// onItemOnclick.
			mConfirmDrugstorePW = new ConfirmDrugstorePW(mContext, pharmacy,
					onItemOnclick);
			mConfirmDrugstorePW.showAtLocation((View) findViewById(R.id.header),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.bt_confirm:
			if (config()) {
				tv_autoname.setText(realname + "  " + cellphone);
				tv_autoaddress.setText(address);
				ly_cart_info.setVisibility(View.GONE);
			}
			break;
		case R.id.bt_comit:
			message = et_comment.getText().toString();
			// An address id other than -1 is sent as it stands. Otherwise name and phone must pass
			// config; on failure the automatic option is selected and the entry panel opened so
			// the user can fill it in.
			if (addressid != -1) {
				commitOrder();
			} else {
				if (config()) {
					commitOrder();
				} else {
					addressid = addressidAuto;
					rb_ddresss.setChecked(false);
					rb_autoaddresss.setChecked(true);
					tv_autoaddress.setText(desc);
					ly_cart_info.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.titleImb_left:
			finish();
			break;
		// rb_ddress clears the typed fields, while ll_ddress below fills them from realname,
		// cellphone and desc; both select the default address id.
		case R.id.rb_ddress:
			addressid = addressidDefault;
			rb_ddresss.setChecked(true);
			rb_autoaddresss.setChecked(false);
			ly_cart_info.setVisibility(View.GONE);
			et_name.setText("");
			et_phone.setText("");
			et_address.setText("");

			break;
		case R.id.ll_ddress:
			addressid = addressidDefault;
			rb_ddresss.setChecked(true);
			rb_autoaddresss.setChecked(false);
			ly_cart_info.setVisibility(View.GONE);
			et_name.setText(realname);
			et_phone.setText(cellphone);
			et_address.setText(desc);
			break;
		case R.id.rb_autoaddress:
			addressid = addressidAuto;
			rb_ddresss.setChecked(false);
			rb_autoaddresss.setChecked(true);
			tv_autoaddress.setText(desc);
			// The typed address is only replaced when desc holds a value, so a null description
			// from the fix leaves it as typed.
			if (desc != null) {
				et_address.setText(desc);
			}

			ly_cart_info.setVisibility(View.VISIBLE);
			break;
		case R.id.ll_autoaddress:
			addressid = addressidAuto;
			rb_ddresss.setChecked(false);
			rb_autoaddresss.setChecked(true);
			tv_autoaddress.setText(desc);
			if (desc != null) {
				et_address.setText(desc);
			}

			ly_cart_info.setVisibility(View.VISIBLE);
			break;

		case R.id.iv_auto:
			if (ly_cart_info.getVisibility() != View.VISIBLE) {
				ly_cart_info.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * With status true, only type 2 with score at least dscore sends; score 50 against dscore 80
	 * stops with a toast. Otherwise the request follows type: 2 sends dscore, 3 sends couponid, 1
	 * sends neither. Every path sends what 280 with sum, contact fields, addressid and pharmacyid.
	 */
	private void commitOrder() {
		if (status) {
			if (type != 2) {
				showToast("积分产品，必须选中积分抵扣");
			} else {
				if (score < dscore) {
					showToast("积分不足");

				} else {
					RequestInterface.My_oroder_create_score(280, ids, nums, type, sum, dscore,
							cellphone, realname, address, message, addressid,
							pharmacyid, geoLat, geoLng, mContext, Callback);
				}
			}
		} else {
			if (type == 2) {
				showDialog(mContext, "下单中...");
				RequestInterface.My_oroder_create_score(280, ids, nums, type, sum, dscore,
						cellphone, realname, address, message, addressid,
						pharmacyid, geoLat, geoLng, mContext, Callback);
			} else if (type == 3) {
				showDialog(mContext, "下单中...");
				RequestInterface.My_oroder_create_discount(280, ids, nums, type, sum,
						couponid, cellphone, realname, address, message,
						addressid, pharmacyid, geoLat, geoLng, mContext, Callback);

			} else if (type == 1) {
				showDialog(mContext, "下单中...");
				RequestInterface.My_oroder_create(280, ids, nums, type, sum, cellphone, realname,
						address, message, addressid, pharmacyid, geoLat, geoLng, mContext, Callback);
			}

		}

	}

	private boolean config() {
		boolean ok = false;

		// Copies the three fields, trimmed.
		realname = et_name.getText().toString().trim();
		cellphone = et_phone.getText().toString().trim();
		realAddress = et_address.getText().toString().trim();

		// A typed address replaces both address and desc, and an empty one falls back to desc.
		// Only name and phone decide the result; the address is not checked.
		if (realAddress.length() != 0) {
			address = desc = realAddress;
		} else {
			address = desc;
		}

		if (TextUtils.isEmpty(realname)) {
			showToast("姓名不能为空!");
		} else if (TextUtils.isEmpty(cellphone)) {
			showToast("电话号码不能为空!");
		} else {
			ok = true;
		}
		return ok;

	}

	private void setData(ResultItem item) {
		// Runs on each what 278 response, and any code other than "200" only shows INFO. On
		// success sum, total, score, dscore and discount come from data, then the mode adjusts
		// them: type 2 drops the coupon and pays total, while type 3 with an applied coupon
		// subtracts prices from the fresh total, so "120" with prices 20 gives "100.0".
		if(item.getString("code").equals("200")){
			dissDialog();
			ResultItem resultItem = item.getItem("data");
			System.out.println(resultItem);
			sum = resultItem.getString("sum");
			total = resultItem.getString("total");
			System.out.println("sum" + sum + "---total"+total);
			score = resultItem.getIntValue("score");
			dscore = resultItem.getIntValue("dscore");
			discount = resultItem.getString("discount");
			
			if (type==2) {
				dissDialog();
				System.out.println("SCORE");
				tv_coupon.setText("");
				// Unchecking the coupon runs its listener, which does nothing here because type is
				// already 2.
				bt_switch_coupon.setChecked(false);
				sum = total;
				isCouponid = false;
			}
			if (type == 3 && isCouponid)
				sum = total = String.valueOf(Double.valueOf(total) - prices);
			
			goods.clear();
			goodsList = resultItem.getItems("GOODS");
			goods.addAll(goodsList);
			setGoods();// 显示产品
			ResultItem resultItemAddress = resultItem.getItem("address");
			// Only the first totals fill in the default address; later ones keep the user's choice.
			if (resultItemAddress != null && addressidDefault == -1) {
				setAddress(resultItemAddress);
			}
			pharmacy.clear();
			pharmacyList = resultItem.getItems("pharmacy");
			if (pharmacyList!=null) {
				pharmacy.addAll(pharmacyList);
			}
		}else{
			
			showToast(item.getString("INFO"));
		}
		

	}

	/**
	 * 显示产品
	 */
	@SuppressWarnings("deprecation")
	private void setGoods() {
		// An empty list returns early, leaving the previous rows and totals line in place. status
		// decides whether the totals line shows money (sum) or points (dscore). Each goods entry
		// inflates one order_details row, and number sums the num fields: entries with num 2 and 3
		// give number 5 and "共5件,".
		if (goods == null || goods.size() == 0)
			return;
		itemNum = goods.size();
		if (!status) {
			if (type == 2) {
				tv_score.setText("可用" + dscore + "积分抵" + discount + "元");
				strs = "实付金额￥" + sum;
				tv_couponTv.setText("已用" + dscore + "积分抵￥" + discount + "元");
			} else {
				strs = "实付金额￥" + sum;
				tv_couponTv.setText("可抵积分:" + dscore);
			}
		} else {

			if (type == 2) {
				tv_score.setText("需使用积分" + dscore);
				strs = "实用积分" + dscore;
				tv_couponTv.setText("可用积分:" + score);
			} else {
				strs = "实用积分" + dscore;
				tv_couponTv.setText("可用积分:" + score);
			}
		}
		layout_ordre.removeAllViews();
		number = 0;
		for (int i = 0; i < itemNum; i++) {
			view = new View[itemNum];
			view[i] = CommonUtils.inflater(this).inflate(
					R.layout.order_details, layout_ordre, false);
			view[i].setTag(i);
			goods_thumb = (ImageView) view[i]
					.findViewById(R.id.item_order_image);
			goods_name = (TextView) view[i]
					.findViewById(R.id.item_order_contentTv);
			price = (TextView) view[i].findViewById(R.id.item_order_priceTv);
			num = (TextView) view[i].findViewById(R.id.item_cat_Nums);
			parameters = (TextView) view[i].findViewById(R.id.spec_1);

			LoadingImgUtil.loadimgAnimateSmail("http://img.example"
					+ goods.get(i).getString("goods_thumb"),
					goods_thumb);
			goods_name.setText(goods.get(i).getString("goods_name"));
			// GOODS_TYPE 1 shows the INTEGRAL value; any other value shows SHOP_PRICE.
			if (goods.get(i).getIntValue("GOODS_TYPE") == 1) {
				price.setText("积分:" + goods.get(i).getString("INTEGRAL"));
			} else {
				price.setText("￥" + goods.get(i).getString("SHOP_PRICE"));
			}
			parameters.setText(goods.get(i).getString("size"));
			num.setText("x" + goods.get(i).getIntValue("num"));

			layout_ordre.addView(view[i]);
			number += goods.get(i).getIntValue("num");

		}
		String str = "共" + number + "件,";
		setColorCode(str, strs);
	}

	/**
	 * Colors the count and everything from index 4 of strs red, then shows both joined. Example:
	 * "共5件," spans index 1 to 2, just the 5; "实付金额￥90.0" spans "￥90.0" and "实用积分80" spans "80".
	 * Both prefixes are four characters, which the fixed start of 4 depends on.
	 */
	private void setColorCode(String str, String strs) {
		ColorStateList cs = ColorStateList
				.valueOf(getResources().getColor(R.color.red));
		SpannableStringBuilder builder = new SpannableStringBuilder(str);

		TextAppearanceSpan textColor = new TextAppearanceSpan(null, 0, 0, cs,
				null);
		// 件数标红
		builder.setSpan(textColor, 1, str.indexOf("件"),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		SpannableStringBuilder builders = new SpannableStringBuilder(strs);
		TextAppearanceSpan textColors = new TextAppearanceSpan(null, 0, 0, cs,
				null);
		// 金额或积分标红
		builders.setSpan(textColors, 4, strs.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		builder.append(builders);
		tv_hejiTv.setText(builder);

	};

	/**
	 * Same as setColorCode except the value span starts after "额", which for "实付金额￥..." is index 4
	 * as well; a strs without that character starts the span at 0.
	 */
	private void setColor(String str, String strs) {
		ColorStateList cs = ColorStateList
				.valueOf(getResources().getColor(R.color.red));
		SpannableStringBuilder builder = new SpannableStringBuilder(str);

		TextAppearanceSpan textColor = new TextAppearanceSpan(null, 0, 0, cs,
				null);
		// 件数标红
		builder.setSpan(textColor, 1, str.indexOf("件"),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		SpannableStringBuilder builders = new SpannableStringBuilder(strs);
		TextAppearanceSpan textColors = new TextAppearanceSpan(null, 0, 0, cs,
				null);
		// 金额标红
		builders.setSpan(textColors, strs.indexOf("额") + 1, strs.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		builder.append(builders);
		tv_hejiTv.setText(builder);

	};

	/**
	 * 填充地址数据
	 */
	private void setAddress(ResultItem resp) {
		// Sets both addressid and addressidDefault, so the order and the default option use this
		// id until another is chosen.
		addressid = addressidDefault = resp.getIntValue("id");
		cellphone = resp.getString("CELLPHONE");
		realname = resp.getString("REALNAME");
		address = resp.getString("ADDRESS");

		tv_name.setText(realname + " " + cellphone);
		tv_address.setText(address);
	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; request 37 copies the picked address the same way setAddress
		// does.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 37:
				if (data != null) {
					addressid = addressidDefault = data.getExtras().getInt("id");
					cellphone = data.getExtras().getString("CELLPHONE");
					realname = data.getExtras().getString("REALNAME");
					address = data.getExtras().getString("ADDRESS");

					tv_name.setText(realname + " " + cellphone);
					tv_address.setText(address);
				}

				break;
			case 40:
				if (data!=null) {
					// Turning the score switch off runs its listener, which refetches totals if it
					// was on; prices is then subtracted at once, so total "100" with price 10
					// shows "90.0". isCouponid makes setData subtract prices again from the
					// refetched total, and lets the coupon switch restore it when turned off.
					couponid = data.getExtras().getInt("id");
					int lowpayment = data.getExtras().getInt("lowpayment", 0);
					prices = data.getExtras().getInt("price",0);
					bt_switch_score.setChecked(false);
					tv_coupon.setText("满" + lowpayment + ",可抵扣" + prices + "元");
					String str = "共" + number + "件,";
					String str1 = "实付金额￥" + (sum = total=String.valueOf((Double.valueOf(total) - prices)));
					isCouponid=true;
					setColor(str,str1);
				}else{
					// No data means no coupon was chosen, so the mode returns to 1.
					isCouponid=false;
					bt_switch_coupon.setChecked(false);
					type = 1;
				}

				break;

			default:
				break;
			}

		}
	}
	int prices;
	boolean isCouponid;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Sent after a successful order, what 1 splits cartId on commas and deletes each id
			// from the local cart database in turn.
			if (msg.what == 1) {
				List<String> ToList = StringUtils.ToList(cartId, ",");
				for (int i = 0; i < ToList.size(); i++) {
					L.i(TAG, "删除" + ToList.get(i));
					new DbCartUtils(mContext).deleteCart(ToList.get(i));
				}
			}
		}
	};


	private int number = 0;// 订单详情记录产品件数
	private int itemNum;// 订单详情记录产品个数
	private TextView price;// 产品价格
	
	AdapterView.OnItemClickListener onItemOnclick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int positon, long id) {
			// Closes the popup and records the picked pharmacy's id and name; positon indexes
			// pharmacy, the list the popup was built from.
			mConfirmDrugstorePW.dismiss();
			tv_drugstore_vb.setVisibility(View.VISIBLE);
			pharmacyid = pharmacy.get(positon).getIntValue("id");
			tv_drugstore.setText(pharmacy.get(positon).getString("name"));

		}

	};

	MyScrollView.OnScrollListener onScrollListener = new MyScrollView.OnScrollListener() {

		@Override
		public void onScroll(int scrollY) {
				// Any scroll hides the address entry panel and closes the pharmacy popup if it is
				// showing.
				if (ly_cart_info.getVisibility() == View.VISIBLE) {
					ly_cart_info.setVisibility(View.GONE);
				}
				if (mConfirmDrugstorePW != null
						&& mConfirmDrugstorePW.isShowing()) {
					mConfirmDrugstorePW.dismiss();
				}
		}

	};
	private List<ResultItem> goodsList;
	private List<ResultItem> pharmacyList;

	/**
	 * Shared by the totals request (278) and order creation (280); both success and error paths
	 * end by dismissing the loading dialog.
	 */
	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {

		@Override
		public void onScuess(int what, ResultItem paramResponse) {
			switch (what) {
			case 278:
				setData(paramResponse);
				break;
			case 280:
				System.out.println("resultItem"+paramResponse);
				// The order id in data opens the order details with status 5; the caller gets
				// RESULT_OK.
				if (paramResponse.getString("code").endsWith("200")) {
					showToast(paramResponse.getString("info"));
					// Removes the ordered cart rows through mHandler before this screen opens the
					// details and finishes.
					mHandler.sendMessage(CommonUtils.sendMsg(1));
					intent = new Intent(mContext,OrderDetails.class);
					Bundle bundle = new Bundle();
					bundle.putInt("id", paramResponse.getIntValue("data"));
					bundle.putInt("status", 5);
					intent.putExtras(bundle);
					setResult(RESULT_OK);
					startActivity(intent);
					finish();

				} else {
					showToast(paramResponse.getString("info"));

				}

				break;
			default:
				break;
			}
			dissDialog();
		}

		@Override
		public void onError(int what, VolleyError error) {
			VolleyErrorUtil.ErrorUtile(mContext, error);
			dissDialog();
		}
	};

}
