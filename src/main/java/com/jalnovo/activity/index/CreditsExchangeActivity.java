/*
 * Shows a two-column grid of points-exchange goods from Home_main_score, eight per page. Refresh
 * sends code 273, resets to page 1 and replaces the grid. Load-more increments page and sends code
 * 274, which appends, except that the first 274 load on page 1 replaces. Each cell shows either a
 * price or a points cost depending on its goods type. Tapping a cell opens the product details for
 * its id.
 */
package com.jalnovo.activity.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.activity.product.DrugDetailsActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.android.ImageParamsUtils;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.view.adapter.ItemViewHandler;
import com.jalnovo.view.adapter.ResultItemAdapter;
import com.jalnovo.view.myrefresh.FreshCallBack;
import com.jalnovo.view.myrefresh.MRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class CreditsExchangeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/*
	 * 
	 * View ID
	 */
	private MRefreshGridView mRefreshGridView;
	



	private Context				   mContext;
	private List<ResultItem>       mItems         =new ArrayList<ResultItem>();
	private List<ResultItem>       mResultList;
	private ResultItemAdapter      mAdapter;
	private int                    page           = 1;
	private int                    num            = 8;
	private RequestCallBack<ResultItem > Callback= new RequestCallBack<ResultItem>()
	{
		public void onScuess(int what, ResultItem obj) {
			switch(what){
			case 273:
				mItems.clear();
				setData(obj);
			
				break;
			case 274:
				// The initial request from onCreate is the only 274 sent on page 1, so it starts
				// from an empty list.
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
				// A failed page is asked for again by the next load-more.
				if(what==274){
					page--;
				}
				// Failures never reach setData, so the grid's refresh indicator is stopped here.
				mRefreshGridView.onRefreshComplete();
				dissDialog();
		}
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comm_gridview);
		ActivityManagers.getInstance().addActivity(this);
		mContext=this;
		// Injection binds only the back button's click. The grid itself is looked up in initView.
		ButterKnife.inject(this);
		showDialog(mContext,null);
		initView();
		// The first request is sent after initView, so the adapter exists when setData runs.
		RequestInterface.Home_main_score(274, page, num,mContext, Callback);

	}
	private void initView() {
		setHeaderTitle("积分兑换");
        mRefreshGridView=(MRefreshGridView) findViewById(R.id.com_gridview_flash);
		mAdapter = new ResultItemAdapter(mRefreshGridView,mItems, R.layout.item_comm_tow, new String[] { 
				"goods_name","goods_thumb"
			   ,"integral"}, new int[] {
				R.id.tv_description,R.id.iv_image,R.id.tv_price},
				new ItemViewHandler() {
					@Override
					public void handleView(View convertView, Object obj, int position) {
						ResultItem item = (ResultItem) obj;
						TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
						ImageView image = (ImageView) convertView.findViewById(R.id.iv_image);
						ImageParamsUtils.setParams(mContext, image);
						// Goods type 0 shows market_price; any other type shows the INTEGRAL
						// points.
						if (item.getIntValue("goods_type")==0) {
							tv_price.setText(item.getString("market_price"));
						} else {
							tv_price.setText("积分:"+item.getString("INTEGRAL"));

						}
						
					}
				});
		     mRefreshGridView.setAdapter(mAdapter);
		     mAdapter.setDefaultImgId(R.drawable.default_image);
		     mRefreshGridView.setBackgroundColor(getResources().getColor(R.color.app_background));
		     mRefreshGridView.setCallBack(new FreshCallBack(){
	
				@Override
				public void onRefresh() {
					page=1;
					RequestInterface.Home_main_score(273, page, num,mContext, Callback);

				}

				@Override
				public boolean canLoadMore() {

					return true;
				}
	
				@Override
				public void loadData() {
					// The page is advanced before the request. For example, page 1 becomes 2 and
					// asks for the second batch of eight, and a failed 274 steps it back in
					// onError.
					page++;
					RequestInterface.Home_main_score(274, page, num,mContext, Callback);
				}
	    
	        });

	     // Two columns are used, and there are no header rows, so onItemClick's position indexes
	     // mItems directly.
	     mRefreshGridView.getRefreshableView().setNumColumns(2);
	     mRefreshGridView.getRefreshableView().setOnItemClickListener(this);
	}
	
	private void setData(ResultItem obj) {
		if(obj.getString("code").equals("200")){
			System.out.println(obj);
			ResultItem result=obj.getItem("data");
			if(result.getString("list")!=null&&!"".equals(result.getString("list"))){
				mResultList=result.getItems("list");
				for (int i = 0; i < mResultList.size(); i++) {
				// Relative thumbnail paths get the site host prefixed in place, before the entries
				// join mItems.
				mResultList.get(i).addValue("goods_thumb", "http://www.mall.example"+mResultList.get(i).getString("goods_thumb"));
				}
				mItems.addAll(mResultList);
				mAdapter.notifyDataSetChanged();
			}else{
				showToast(obj.getString("INFO"));
			}
		}else{
			showToast(obj.getString("INFO"));
		}
		mRefreshGridView.onRefreshComplete();		
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(mContext,DrugDetailsActivity.class);
		Bundle bundle=new Bundle();
		bundle.putInt("id", mItems.get(arg2).getIntValue("id"));
		intent.putExtras(bundle);
		startActivity(intent);
	}
	@OnClick(R.id.titleImb_left)
	public void onClick(View v) {
		// Only the back control is routed here, and it closes the screen.
		switch(v.getId()){
		case R.id.titleImb_left:
			finish();
			break;
		}
	}
	
}
