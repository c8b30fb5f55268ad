/*
 * Shows a two-pane category browser: the left list holds top-level categories loaded in onResume,
 * and tapping one fills the right list with that entry's children, whose tap opens
 * CategoryDetailsActivity with the child's id and title. A GestureDetector receives every touch
 * from dispatchTouchEvent, and its onFling sets flingState, which the left list's click handler
 * reads to tell a tap from a horizontal swipe. A swipe while the right list is visible hides it
 * and clears the left selection instead of selecting a row.
 */
package com.jalnovo.activity.index.classs;

import android.content.Context;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.view.adapter.ClassLeftAdapter;
import com.jalnovo.view.adapter.ClassRightAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类页面
 *
 */
public class ClassActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnClickListener{

	private ListView firstCatalogListView;
	private ListView secondCatalogListView;
	private ClassLeftAdapter mClassLeftAdapter;
	private ClassRightAdapter mClassRightAdapter;
	private List<ResultItem> mResultList;
	private Context mContext;
	
	/**
	 * Holds the last left row chosen by a tap, so the right list's click handler reads its
	 * children from that row.
	 */
	int positionleft ;
	
	/**
	 * Backs the left adapter; it is cleared and refilled on each category response.
	 */
	private List<ResultItem> mItems = new ArrayList<ResultItem>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("onCreate---ClassActivity");
		setContentView(R.layout.activity_class);
		
		ActivityManagers.getInstance().addActivity(this);
		mContext = this;
		initView();
		// The detector reports to this activity's OnGestureListener methods.
		gd = new GestureDetector(this);

	}
	
	//初始化视图
	private void initView() {
		setHeaderTitle(R.string.classs);

		firstCatalogListView = (ListView)findViewById(R.id.firstCatalog);
		secondCatalogListView  = (ListView)findViewById(R.id.secondCatalog);
		mClassLeftAdapter = new ClassLeftAdapter(mContext, mItems, R.layout.item_class_left, firstCatalogListView);
		firstCatalogListView.setAdapter(mClassLeftAdapter);
		firstCatalogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				

				// onFling has already set flingState for this touch, because dispatchTouchEvent
				// passes each event to the detector before the views.
				switch (flingState) {
				case FLING_CLICK:					
					flingState = FLING_CLICK;
					positionleft = position;
					mClassLeftAdapter.setPosition(position,false);
					mClassLeftAdapter.notifyDataSetChanged();
			
					
					//获取右边二级栏目数据
					secondCatalogListView.setVisibility(View.VISIBLE);
					// A new right adapter is built on each tap from the chosen row's children
					// list, and the right-list click listener is registered again with it.
					mClassRightAdapter = new ClassRightAdapter(mContext, mItems.get(position).getItems("children"),R.layout.item_class_right);
					secondCatalogListView.setAdapter(mClassRightAdapter);
					mClassRightAdapter.notifyDataSetChanged();
					//右边二级栏目点击事件
					secondCatalogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int secondposition,long rowId) {
							
							//查找左边所请求的二级栏目的相关数据
							int id = mItems.get(positionleft).getItems("children").get(secondposition).getIntValue("id");
							String title = mItems.get(positionleft).getItems("children").get(secondposition).getString("title");
							
							Intent intent = new Intent();
							intent.setClass(mContext, CategoryDetailsActivity.class);	
							Bundle bundle = new Bundle();
							bundle.putInt("id", id);
							bundle.putString("title", title);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
				

					break;
				case FLING_MOVE :
					if (secondCatalogListView.getVisibility() == View.VISIBLE) {	
						
						mClassLeftAdapter.setPosition(-1,true);//清除选中的 蓝色标记
						mClassLeftAdapter.notifyDataSetChanged();
						
						// After hiding, flingState goes back to FLING_CLICK so the next tap
						// selects a row normally.
						secondCatalogListView.setVisibility(View.GONE);
						flingState = FLING_CLICK;
						System.out.println("visibity-左右滑动隐藏右边布局");
					}			
					break;

				default:
					break;
				}
			}
			
		});
	}
	
	
	
	/**
	 * 成功返回获得一级分类
	 */
	private void setData(ResultItem resultItem) {
		if (resultItem.getString("code").equals("200")) {
			System.out.println(resultItem);
			ResultItem data = resultItem.getItem("data");
			// A missing or empty list leaves the left pane empty, since the callback has already
			// cleared mItems, and shows the server's INFO text.
			if (data.getString("list") != null && !"".equals(data.getString("list"))) {
				mResultList = data.getItems("list");
				mItems.addAll(mResultList);
				mClassLeftAdapter.notifyDataSetChanged();
			} else {
				showToast(resultItem.getString("INFO"));
			}
		} else {
			showToast(resultItem.getString("INFO"));
		}
	}
	
	
	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {
		@Override
		public void onScuess(int what, ResultItem obj) {
			// Both ids clear the left list before filling it, so reloading on every resume never
			// duplicates categories.
			switch (what) {
			case 273:
				mItems.clear();
				//设置全局变量
				setData(obj);
				break;
			case 274:
				mItems.clear();
				//设置全局变量
				setData(obj);
				break;

			default:
				break;
			}
		}

		@Override
		public void onError(int what, VolleyError obj) {
			VolleyErrorUtil.ErrorUtile(mContext, obj);
		}
	};

	
	
	
	private GestureDetector gd;	
	private final char FLING_CLICK = 0;
	private final char FLING_MOVE = 1;
	private char flingState = FLING_CLICK;  //默认
	
	// touch
	int verticalMinDistance = 10;//这表示滑动的时候，手的移动要大于这个距离才开始移动控件。如果小于这个距离就不触发移动控件
	/**
	 * With 0 here, any nonzero horizontal velocity passes the speed test.
	 */
	int minVelocity         = 0;//控制滑动速度
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gd.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
	float downx  = 0;
	float movex  = 0;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.v("MY_TAG","onTouchEvent");
		return gd.onTouchEvent(event);
	}

	public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
		
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		System.out.println("eget1"+e1.getX());
		System.out.println("eget2"+e2.getX());
		//secondCatalogListView.getVisibility()用于判断列表是否显示,控制当列表显示才触发移动，避免来回切换时呈现的卡顿效果
		if (secondCatalogListView.getVisibility() == View.VISIBLE) {
			// With a down at x=100 and an up at x=115, 15 > 10 counts as a right swipe; an up at
			// x=85 counts as a left swipe. Either sets FLING_MOVE, and a move of 10 or less leaves
			// flingState unchanged.
			if(e2.getX() -e1.getX() > verticalMinDistance && Math.abs(velocityX) > minVelocity) {//向右滑动
				 flingState = FLING_MOVE; 
			    System.out.println("right");
			}
			else if(e1.getX() -e2.getX() > verticalMinDistance && Math.abs(velocityX) > minVelocity) {//向左滑动	

				flingState = FLING_MOVE;
			}
		}else{

			System.out.println("click");
			flingState = FLING_CLICK;
		}
		// dispatchTouchEvent ignores this result, so events reach the views regardless.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	 @Override  
	 protected void onResume() {  
		 super.onResume();  
		 
		 // Reloads the categories on every resume with request id 274, then clears the selection
		 // and hides the right list, so returning from a detail screen shows only the left pane.
		 RequestInterface.Category_main_index(274, mContext, Callback);
		 
		 mClassLeftAdapter.setPosition(-1,true);
		 mClassLeftAdapter.notifyDataSetChanged();
		 secondCatalogListView.setVisibility(View.GONE);
	 }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleImb_left:
			finish();
			break;

		default:
			break;
		}

		
	}

}
