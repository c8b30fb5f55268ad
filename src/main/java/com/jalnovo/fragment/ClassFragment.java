/*
 * Shows a two-level category browser: a left list of top-level categories, requested on every
 * resume, and a right list of the tapped category's "children", where tapping a child opens
 * CategoryDetailsActivity with its id and title. Every touch on the left list goes to a
 * GestureDetector first, so onFling can set flingState before the list's item click runs. That
 * click then either selects a category (FLING_CLICK) or, after a horizontal fling while the right
 * list is showing, hides the right list (FLING_MOVE). Replies land in Callback, which clears
 * mItems and refills it through setData. The view is inflated once and reused each time the
 * fragment builds its view again.
 */
package com.jalnovo.fragment;

import android.content.Context;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.utils.L;
import com.jalnovo.R;
import com.jalnovo.activity.index.classs.CategoryDetailsActivity;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.view.adapter.ClassLeftAdapter;
import com.jalnovo.view.adapter.ClassRightAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示分类页面
 */
public class ClassFragment extends BaseFragment implements
		GestureDetector.OnGestureListener {

	// 左边listview
	private ListView firstCatalogListView;
	// 右边listview
	private ListView secondCatalogListView;
	private Context mContext;
	private View mView;
	// 存放分类数据
	private List<ResultItem> mItems = new ArrayList<ResultItem>();
	private String TAG = "IndexFragment";
	private ClassLeftAdapter mClassLeftAdapter;
	private ClassRightAdapter mClassRightAdapter;
	private List<ResultItem> mResultList;
	/**
	 * Index of the last selected left row; the right list's click handler reads it at tap time to
	 * find the children list.
	 */
	int positionleft;

	// 网络请求回调函数
	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {

		// Both request codes are handled the same way: clear, then refill. The dialog opened in
		// onCreateView is dismissed after either path.
		@Override
		public void onScuess(int what, ResultItem response) {
			switch (what) {
			case 273:
				mItems.clear();
				setData(response);
				break;
			case 274:
				mItems.clear();
				setData(response);
				break;

			}
			dissDialog();
		}

		// On failure mItems keeps its last contents; only the error is reported and the dialog
		// dismissed.
		@Override
		public void onError(int what, VolleyError error) {
			VolleyErrorUtil.ErrorUtile(mContext, error);
			dissDialog();

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("onCreate---ClassActivity");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup rootView,
			Bundle savedInstanceState) {

		// Only the first call inflates and wires the lists; later calls return the same mView with
		// its adapters and selection intact.
		if (mView == null) {
			L.i(TAG, "onCreateView---IndexFragment");

			mContext = getActivity();
			// Must exist before the left list gets any touch, since dispatchTouchEvent feeds every
			// event to it.
			gd = new GestureDetector(mContext, this);
			mView = inflater.inflate(R.layout.activity_class, rootView, false);
			showDialog(getActivity(), null);

			initView();
		}

		// A reused mView can still be attached to the old container; Android refuses to add a view
		// that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) mView.getParent();

		if (parent != null) {
			parent.removeView(mView);
		}

		return mView;
	}

	/**
	 * 初始化左右两级分类列表
	 */
	private void initView() {
		setHeaderTitle(mView, R.string.classs);
		setHeaderLeftButton(mView);
		firstCatalogListView = (ListView) mView.findViewById(R.id.firstCatalog);
		secondCatalogListView = (ListView) mView
				.findViewById(R.id.secondCatalog);
		mClassLeftAdapter = new ClassLeftAdapter(mContext, mItems,
				R.layout.item_class_left, firstCatalogListView);

		firstCatalogListView.setAdapter(mClassLeftAdapter);
		// dispatchTouchEvent always returns false, so the list still scrolls and clicks normally
		// after the detector has seen the event.
		firstCatalogListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return dispatchTouchEvent(event);
			}
		});
		firstCatalogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {
				// flingState was set by onFling during the same gesture, so the click is read as a
				// select or as a swipe to collapse.
				switch (flingState) {
				case FLING_CLICK: {// click
					flingState = FLING_CLICK;
					positionleft = position;

					mClassLeftAdapter.setPosition(position, false);
					mClassLeftAdapter.notifyDataSetChanged();
					secondCatalogListView.setVisibility(View.VISIBLE);
					// A fresh right adapter is built on each selection from the tapped item's
					// "children" list.
					mClassRightAdapter = new ClassRightAdapter(mContext,
							mItems.get(position).getItems("children"),

							R.layout.item_class_right);
					secondCatalogListView.setAdapter(mClassRightAdapter);
					mClassRightAdapter.notifyDataSetChanged();
					// Re-set on every selection; because it reads positionleft rather than a
					// captured index, it always uses the latest left row.
					secondCatalogListView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int arg2, long arg3) {
									// Example: left row 2 selected and right row 0 tapped gives
									// the "id" and "title" of
									// mItems.get(2).getItems("children").get(0), sent under the
									// same keys.
									int id = mItems.get(positionleft)
											.getItems("children").get(arg2)
											.getIntValue("id");
									String title = mItems.get(positionleft)
											.getItems("children").get(arg2)
											.getString("title");
									Intent intent = new Intent();
									intent.setClass(mContext,
											CategoryDetailsActivity.class);
									Bundle bundle = new Bundle();
									bundle.putInt("id", id);
									bundle.putString("title", title);
									intent.putExtras(bundle);
									startActivity(intent);

								}
							});

				}
					break;
				case FLING_MOVE: {// fling


					// Ignored unless the right list is showing; it clears the selection with -1,
					// hides the list and resets flingState so the next tap selects again.
					if (secondCatalogListView.getVisibility() == View.VISIBLE) {
						mClassLeftAdapter.setPosition(-1, true);
						mClassLeftAdapter.notifyDataSetChanged();
						secondCatalogListView.setVisibility(View.GONE);
						flingState = FLING_CLICK;
						System.out.println("visibity-左右滑动隐藏右边布局");

					}
				}
					break;

				default:
					break;
				}
			}

		});

	}

	private void setData(ResultItem response) {
		// A non-"200" code or an empty or missing "list" shows the reply's "INFO" as a toast, and
		// mItems stays empty because Callback cleared it.
		if (response.getString("code").equals("200")) {
			System.out.println(response);
			ResultItem resultItem = response.getItem("data");
			if (resultItem.getString("list") == null
					|| "".equals(resultItem.getString("list"))) {
				showToast(response.getString("INFO"));
			} else {
				mResultList = resultItem.getItems("list");
				mItems.addAll(mResultList);
				mClassLeftAdapter.notifyDataSetChanged();
			}
		} else {
			showToast(response.getString("INFO"));
		}
		// The list was cleared before this call, so the adapter is told on every path.
		mClassLeftAdapter.notifyDataSetChanged();

	}

	private GestureDetector gd;
	float downx = 0;
	float movex = 0;
	/**
	 * The two values flingState can hold, set by onFling and read in the left list's click
	 * handler.
	 */
	private final char FLING_CLICK = 0x00;
	private final char FLING_MOVE = 0x01;
	private char flingState = FLING_CLICK;

	/**
	 * Feeds the left list's touches to the gesture detector before the list handles them, so a
	 * fling sets flingState before the item click fires; the list still gets every event.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector's return value is ignored, so the listener methods' return values have no
		// effect here.
		gd.onTouchEvent(ev);
		return false;

	}

	public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {

	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float vY) {

		System.out.println("eget1" + e1.getX());
		System.out.println("eget2" + e2.getX());
		// A fling counts in either direction when the x distance exceeds verticalMinDistance and
		// the speed exceeds minVelocity. Example: down at x=100, up at x=60 gives 40 > 10, so
		// FLING_MOVE. A shorter fling leaves flingState unchanged, and any fling with the right
		// list hidden resets it to FLING_CLICK.
		if (secondCatalogListView.getVisibility() == View.VISIBLE) {
			if (e2.getX() - e1.getX() > verticalMinDistance
					&& Math.abs(velocityX) > minVelocity) {
				flingState = FLING_MOVE;
				System.out.println("right");
			} else if (e1.getX() - e2.getX() > verticalMinDistance
					&& Math.abs(velocityX) > minVelocity) {
				flingState = FLING_MOVE;

				
			}
		} else {
			System.out.println("click");
			flingState = FLING_CLICK;
		}
		return false;
	}

	// 右滑左滑最小距离
	int verticalMinDistance = 10;
	// 右滑左滑最小速度

	int minVelocity = 0;

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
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
	public void onResume() {
		super.onResume();
		// Reloads the categories on each resume. It also resets the left selection and hides the
		// right list, so the page always returns to the top level. onCreateView has already
		// created both lists by then.
		RequestInterface.Category_main_index(274, mContext,
				Callback);
		mClassLeftAdapter.setPosition(-1, true);
		mClassLeftAdapter.notifyDataSetChanged();
		secondCatalogListView.setVisibility(View.GONE);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void lazyLoad() {
		
	}

	
	
}
