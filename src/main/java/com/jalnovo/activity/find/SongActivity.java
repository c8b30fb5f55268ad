/*
 * Shows a server list that loads page by page, eight items at a time, and can switch to a search
 * around the device's last location. Every request goes through one callback, and the request code
 * passed as "what" decides whether a response replaces or extends mItems. Pull-to-refresh resets
 * to page 1. Load-more increments page and follows whichever mode areascreen records. Location
 * fixes arrive in the background and fill lat and lng, which only the filter button and filtered
 * load-more read. Tapping a row opens a web detail page for that item's id.
 */
package com.jalnovo.activity.find;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.activity.WebActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.request.type.HttpRequestType;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.view.adapter.ItemViewHandler;
import com.jalnovo.view.adapter.ResultItemAdapter;
import com.jalnovo.view.myrefresh.FreshCallBack;
import com.jalnovo.view.myrefresh.MRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SongActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,AMapLocationListener {

	/*
	 * 
	 * View ID
	 */
	@InjectView(R.id.com_listview_flash)
	protected MRefreshListView mRefreshListView;
	



	private Context						   mContext;
	private List<ResultItem>               mItems         =new ArrayList<ResultItem>();
	private ResultItemAdapter              mAdapter;
	private int                            page           = 1;
	private int                            num            = 8;
	private LocationManagerProxy aMapLocManager; 
	private double   lng =0d;
	private double   lat =0d;
	private boolean  areascreen =false;// true while the list shows the location search, so load-more pages that search
	
	/**
	 * Code 33 (location search) and code 273 (refresh) always replace the list and set the mode.
	 * Code 274 (first load and every load-more) appends, and it clears only on page 1. For
	 * example, a load-more right after a location search sends 274 with page 2 and appends the
	 * next page of the filtered results.
	 */
	private RequestCallBack<ResultItem > Callback= new RequestCallBack<ResultItem>()
	{
		public void onScuess(int what, ResultItem obj) {
			switch(what){
			case 33:
				areascreen=true;
				mItems.clear();
				setData(obj);
			
				break;
			case 273:
				areascreen=false;
				mItems.clear();
				setData(obj);
			
				break;
			case 274:
				// Page 1 with code 274 is the initial load from initData, so the list is cleared
				// rather than appended to.
				if(page==1){
					mItems.clear();
				}
				setData(obj);	
				break;
			}
			dissDialog();
			
		};
		public void onError(int what, VolleyError volleyError) {
			VolleyErrorUtil.ErrorUtile(mContext,volleyError);
			// A failed load-more gives its page back, so the next one asks for it again.
			if(what==274&&page>1){
				page--;
			}
			// A failed response never reaches setData, which is where the refresh indicator
			// normally stops, so it is stopped here.
			mRefreshListView.onRefreshComplete();
			dissDialog();
		}
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comm);
		ActivityManagers.getInstance().addActivity(this);
		mContext=this;
		ButterKnife.inject(this);
		// The dialog is dismissed in both callback branches, so exactly one of them must run for
		// the first request.
		showDialog(mContext,null);
		initView();
		initData();
		// Location starts after the first request is sent, so lat and lng stay 0 until a fix
		// arrives. Until then the filter button only shows the failure toast.
		location();


	}
	private void initData() {
		RequestInterface.Home_activity_send(274, mContext, page, num, Callback);
	}
	private void initView() {
		setHeaderTitle(R.string.song);
		setHeaderRightBtTitle("筛选");// activity_comm hides titleBt_right; the location filter needs it
		// 设置适配器
		mAdapter = new ResultItemAdapter(mRefreshListView,mItems, R.layout.item_song, new String[] { 
				"name",
				"img" }, new int[] {
				R.id.item_tv_title,R.id.item_iv_image},
	            new ItemViewHandler() {
					
					@Override
					public void handleView(View convertView, Object obj,int position) {
					}
				});
		mRefreshListView.setAdapter(mAdapter);
		mRefreshListView.getRefreshableView().setDividerHeight(20);
		mAdapter.setDefaultImgId(R.drawable.default_image);
		mRefreshListView.setBackgroundColor(getResources().getColor(R.color.app_background));
		mRefreshListView.setCallBack(new FreshCallBack(){

			@Override
			public void onRefresh() {
				// Refresh uses code 273, which clears areascreen on success, so pulling down after
				// a location search returns to the unfiltered list.
				page=1;
				RequestInterface.Home_activity_send(273, mContext, page, num, Callback);
			}

			@Override
			public boolean canLoadMore() {

				return true;
			}

			@Override
			public void loadData() {
				// The page is advanced before the request goes out. A failed 274 beyond page 1
				// steps it back in onError.
				page++;
				if(areascreen){
					RequestInterface.Home_activity_areascreen(274, lat, lng, page, num, mContext, Callback);
				}else{
					RequestInterface.Home_activity_send(274, mContext, page, num, Callback);
				}
			}

		});
		mRefreshListView.getRefreshableView().setOnItemClickListener(this);
		
	}
	/**
	 * Needs code "200" and a non-empty "list" inside "data" to append entries and notify the
	 * adapter. Any other response only shows the server's INFO text. Both paths end the refresh
	 * indicator.
	 */
	private void setData(ResultItem obj) {
		if(obj.getString("code").equals("200")){
			System.out.println(obj);
			ResultItem result=obj.getItem("data");
			if(result.getString("list")!=null&&!"".equals(result.getString("list"))){
				List<ResultItem> mResultList=result.getItems("list");		
				mItems.addAll(mResultList);
				mAdapter.notifyDataSetChanged();
			}else{
				showToast(obj.getString("INFO"));
			}
		}else{
			showToast(obj.getString("INFO"));
		}
		mRefreshListView.onRefreshComplete();		
	}
	@OnClick({R.id.titleBt_right,R.id.titleImb_left})
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.titleImb_left:
			finish();
			break;
		case R.id.titleBt_right:
			// Zero in either coordinate is read as "no fix yet", because the fields start at 0d
			// and only a successful AMap fix overwrites them.
			if (lat==0d||lng==0d) {
			showToast("定位失败");
			} else {
			page=1;
			// Resetting to page 1 means a following load-more asks for page 2 of the location
			// search.
			RequestInterface.Home_activity_areascreen(33, lat, lng,page,num,mContext,Callback);
			}
			
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	private void location() {
		aMapLocManager = LocationManagerProxy.getInstance(this);

		/*
		 * setGpsEnable：true表示混合定位中包含gps定位，false表示纯网络定位
		 * requestLocationData：第一个参数是定位provider，第二个参数是时间间隔（毫秒），第三个参数距离间隔单位是米，第四个参数是定位监听者
		 */
		aMapLocManager.requestLocationData(
				"lbs", 60 * 1000, 15, this);
		aMapLocManager.setGpsEnable(false);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the location updates on destroy detaches this activity as a listener so no
		// fixes arrive after it is gone.
		stopLocation();
	}
	private void stopLocation() {
		// 销毁定位
		if (aMapLocManager != null) {
			aMapLocManager.removeUpdates(this);
			aMapLocManager.destory();
		}
		// Setting the field to null makes a repeated stopLocation skip the release calls.
		aMapLocManager = null;
	}
	/**
	 * The Android Location overload is left empty; coordinates arrive only through the
	 * AMapLocation overload below.
	 */
	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	/**
	 * Only a fix with error code 0 overwrites lat and lng, so a failed update keeps the last good
	 * coordinates.
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// 检查是否正常定位
		if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
			// 获得返回码0
			lat=amapLocation.getLatitude();
			lng=amapLocation.getLongitude();
	
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// List positions count header rows, so the header count is subtracted to get the index
		// into mItems. For example, with one header a tap on the first data row gives arg2=1 and
		// index 0.
		int postion = arg2-mRefreshListView.getRefreshableView().getHeaderViewsCount();
        int id=mItems.get(postion).getIntValue("id");
        Intent intent = new Intent(mContext,WebActivity.class);
		Bundle bundle=new Bundle();
		bundle.putInt("id", id);
		bundle.putInt("type",0);
		bundle.putString("title","送送送详情");
		bundle.putString("imageUrl",mItems.get(postion).getString("img"));
		// The detail URL is the site host plus the info request's path and the item id as a query
		// parameter.
		bundle.putString("loadurl", "http://api.mall.example"+HttpRequestType.Home_activity_sendinfo.getUrlPath()+"?id="+id);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	
	
}
