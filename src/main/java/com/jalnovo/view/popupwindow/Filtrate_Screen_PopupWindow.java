/*
 * Shows two grids of choices, one built from the brand list and one from the type list, in a
 * full-width popup that drops in from the top. Each tap highlights that item in its own grid. It
 * then stores the item's id in the brand or type field and its brand_name text in keyword, and
 * passes all three to the callback. The constructor must run iniView before setInitView, because
 * setInitView installs the view that iniView inflates. A release above the ll child closes the
 * popup.
 */
package com.jalnovo.view.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.PopupWindow;

import com.jalnovo.R;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.view.adapter.FiltrateScreenAdapter;
import com.jalnovo.view.myrefresh.MRefreshGridView;
import com.jalnovo.view.pulltorefresh.PullToRefreshBase.Mode;

import java.util.List;

/**
 * 搜索过滤和筛选弹出框
 */
public class Filtrate_Screen_PopupWindow extends PopupWindow
{
	private Context mContext;
	private List<ResultItem> mResultListBrand;
	private List<ResultItem> mResultListType;
	private FiltrateScreenCallBack mFiltrateScreenCallBack;
	private View view;
	private MRefreshGridView mRefreshGridViewBrand;
	private MRefreshGridView mRefreshGridViewType;
	private FiltrateScreenAdapter mAdapterBrand;
	private FiltrateScreenAdapter mAdapterType;
	/**
	 * brand and type start null and keep the last pick from each grid. A callback after only a
	 * brand tap therefore gets a null type, and the reverse.
	 */
	private String brand;
	private String type;
	private String keyword;
	
	public Filtrate_Screen_PopupWindow(Context context, List<ResultItem> resultListBran, List<ResultItem> resultListType,FiltrateScreenCallBack mFiltrateScreenCallBack)
	{
		this.mContext=context;
		this.mResultListBrand=resultListBran;
		this.mResultListType=resultListType;
		this.mFiltrateScreenCallBack=mFiltrateScreenCallBack;
		iniView();
		setInitView();
	}
	
	@SuppressLint("InflateParams")
	private void iniView()
	{
		view = LayoutInflater.from(mContext).inflate(R.layout.pow_search_filtrate, null);
		
		//品牌
		mRefreshGridViewBrand = (MRefreshGridView) view.findViewById(R.id.com_gridview_flash);
		//类型
		mRefreshGridViewType= (MRefreshGridView) view.findViewById(R.id.com_gridview_flash2);
		
		mRefreshGridViewBrand.setMode(Mode.MANUAL_REFRESH_ONLY);
		mRefreshGridViewType.setMode(Mode.MANUAL_REFRESH_ONLY);
		
		mAdapterBrand = new FiltrateScreenAdapter(mContext, mResultListBrand, R.layout.item_textview2);
		mAdapterType = new FiltrateScreenAdapter(mContext, mResultListType, R.layout.item_textview2);
		
		mRefreshGridViewBrand.setAdapter(mAdapterBrand);
		mRefreshGridViewType.setAdapter(mAdapterType);
		
		mRefreshGridViewBrand.setOnItemClickListener(onBrandItemClick);
		mRefreshGridViewType.setOnItemClickListener(onTypeItemClick);
	}
	
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * iniView attaches it to the brand grid.
	 */
	private OnItemClickListener onBrandItemClick=new OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			mAdapterBrand.setPosition(position);
			mAdapterBrand.notifyDataSetChanged();
			
			brand= mResultListBrand.get(position).getString("id");
			// keyword is overwritten by whichever grid was tapped last, so it describes only the
			// most recent selection.
			keyword=mResultListBrand.get(position).getString("brand_name");
			mFiltrateScreenCallBack.handleView(brand,type,keyword);
		}
	};
	
	private OnItemClickListener onTypeItemClick=new OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			System.out.println("pso"+position);
			mAdapterType.setPosition(position);
			mAdapterType.notifyDataSetChanged();
			
			type= mResultListType.get(position).getString("id");
			// The type list is read with the same brand_name key as the brand list.
			keyword=mResultListType.get(position).getString("brand_name");
			mFiltrateScreenCallBack.handleView(brand,type,keyword);
		}
	};
	
	/**
	 * 设置弹出框样式
	 * */
	
	private void setInitView()
	{
		setContentView(view);
		/* 2.设置弹窗的宽度 */
		setWidth(LayoutParams.MATCH_PARENT);
		/* 3.设置弹窗的高度 */
		setHeight(LayoutParams.WRAP_CONTENT);
		/* 4.设置弹窗可点击 */
		setFocusable(true);
		/* 5.设置弹窗的动画效果 */
		setAnimationStyle(R.style.ToptoButtom);
		/* 6.实例化一个ColorDrawable颜色为半透明 */
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		/* 7.设置弹窗的背景 */
		setBackgroundDrawable(dw);
		/* 8.点击内容区域上方时关闭弹窗 */
		view.setOnTouchListener(new OnTouchListener()
		{

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// The release's y is relative to the root view, while getTop is ll's offset within
				// its parent. With ll at 300 px, a release at y 120 dismisses and one at 450 does
				// not.
				int height = view.findViewById(R.id.ll).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					if (y < height)
					{
						dismiss();
					}
				}
				// Returning true claims the gesture from ACTION_DOWN on. Without it, the later
				// ACTION_UP that decides dismissal would not be delivered to this listener.
				return true;
			}
		});
	}
}
