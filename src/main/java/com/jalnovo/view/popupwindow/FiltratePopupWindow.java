/*
 * Shows brand and type options as two grids in a popup and reports each pick to a
 * FiltrateScreenCallBack. The brand and type fields hold the latest id chosen in each grid. Every
 * tap sends both ids, with the one not yet chosen still null, plus the tapped item's brand_name as
 * keyword. When status is true, the brand title and grid are hidden.
 */
package com.jalnovo.view.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.view.adapter.FiltrateScreenAdapter;
import com.jalnovo.view.myrefresh.MRefreshGridView;
import com.jalnovo.view.pulltorefresh.PullToRefreshBase;

import java.util.List;

public class FiltratePopupWindow extends PopupWindow {
	private Context mContext;
	private View view;
	private MRefreshGridView mRefreshGridViewBrand;
	private MRefreshGridView mRefreshGridViewType;
	private TextView tv;
	private FiltrateScreenCallBack mFiltrateScreenCallBack;
	private List<ResultItem> mResultListBrand;
	private List<ResultItem> mResultListType;
	private FiltrateScreenAdapter mAdapterBrand;
	private FiltrateScreenAdapter mAdapterType;
	private String brand;
	private String type;
	private String keyword;
	/**
	 * Each list feeds its adapter, and the click handlers read from the same list by position.
	 */
	public FiltratePopupWindow(Context context,List<ResultItem> mResultListBrand,List<ResultItem> mResultListType,FiltrateScreenCallBack filtrateScreenCallBack,boolean status){
		this.mContext = context;
		this.mResultListBrand=mResultListBrand;
		this.mResultListType=mResultListType;
		this.mFiltrateScreenCallBack=filtrateScreenCallBack;
		iniView(status);
		setInitView();
	}
	
	@SuppressLint("InflateParams")
	private void iniView(boolean status) {
		view = LayoutInflater.from(mContext).inflate(
				R.layout.pow_search_filtrate, null);
		tv = (TextView) view
				.findViewById(R.id.tv_brand);
		mRefreshGridViewBrand = (MRefreshGridView) view
				.findViewById(R.id.com_gridview_flash);
		mRefreshGridViewType = (MRefreshGridView) view
				.findViewById(R.id.com_gridview_flash2);
		// GONE removes the title and grid from the layout, so they take no space.
		if(status){
			tv.setVisibility(View.GONE);
			mRefreshGridViewBrand.setVisibility(View.GONE);
		}
		// Replaces the BOTH mode that MRefreshGridView sets in its own setup.
		mRefreshGridViewBrand.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
		mRefreshGridViewType.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
		
		mAdapterBrand = new FiltrateScreenAdapter(mContext, mResultListBrand,R.layout.item_textview2);
		mAdapterType = new FiltrateScreenAdapter(mContext, mResultListType,R.layout.item_textview2);
		mRefreshGridViewBrand.setAdapter(mAdapterBrand);
		mRefreshGridViewType.setAdapter(mAdapterType);
		// The listener fields are assigned by field initializers, which run before the constructor
		// body, so they are set when iniView uses them.
		mRefreshGridViewBrand.setOnItemClickListener(onBrandItemClick);
		mRefreshGridViewType.setOnItemClickListener(onTypeItemClick);
	}

	private void setInitView() {
		// 设置PopupWindow的View
		this.setContentView(view);
		// 设置屏幕宽度
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置PopupWindow的高度
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow可聚焦
		this.setFocusable(true);
		// 设置PopupWindow弹出窗体的动画效果
		this.setAnimationStyle(R.style.ToptoButtom);
		// 实例化一个ColorDrawable颜色为灰色
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置PopupWindow弹出窗体的背景，半透明，否则点击外面无法消失
		this.setBackgroundDrawable(dw);
		view.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A release above the top of ll, the dimmed area, dismisses; every touch on the
				// root returns true.
				int height = view.findViewById(R.id.ll).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}
	/**
	 * Marks the tapped brand, stores its id and overwrites keyword with that item's brand_name.
	 */
	private AdapterView.OnItemClickListener onBrandItemClick=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mAdapterBrand.setPosition(position);
			mAdapterBrand.notifyDataSetChanged();
			brand = mResultListBrand.get(position).getString("id");
			keyword = mResultListBrand.get(position).getString("brand_name");
			// type is whatever the type grid last set, or null if it was never tapped; for
			// example, brand 12 with no type sends 12, null and the brand name.
			mFiltrateScreenCallBack.handleView(brand,type,keyword);
		}
	};
	private AdapterView.OnItemClickListener onTypeItemClick=new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			System.out.println("pso"+position);
			mAdapterType.setPosition(position);
			mAdapterType.notifyDataSetChanged();
			// Type items are read with the brand_name key as well, and their value replaces any
			// brand keyword.
			type = mResultListType.get(position).getString("id");
			keyword = mResultListType.get(position).getString("brand_name");
			mFiltrateScreenCallBack.handleView(brand,type,keyword);
		}
	};
	
}
