/*
 * Builds a two-column filter popup two thirds of the screen high. The left list shows top-level
 * items, and the right list shows the children of the selected one. leftPosition links the two:
 * each left tap sets it, and a right tap reads it to find the child. A right tap reports a flag
 * and a number through OnListItemClick and closes the popup, so the listener must be set with
 * setOnListClickListener first.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalnovo.R;
import com.jalnovo.comm.android.ScreenUtils;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.view.adapter.FiltrateAdapter;
import com.jalnovo.view.adapter.FiltrateRightAdapter;

import java.util.List;
import java.util.Map;

public class FiltratePopup extends PopupWindow{

	/**
	 * flag is the child's type, 1 or 2; id is either the child's id or a number parsed from its
	 * name.
	 */
	public interface OnListItemClick {
		void onListItemClick(int flag, int id);
	}
	

	private Context mContext;
	private View view;
	private ListView areaListView;
	private ListView areaScreenListView;
	private List<Map<String, Object>> listLeft;
	private ImageView dissmissIv;
	private FiltrateAdapter mFiltrateAdapterLeft;
	private FiltrateRightAdapter mFiltrateAdapterRight;

	/**
	 * Index of the selected left row; it starts at 0, so the first item's children fill the right
	 * list on open.
	 */
	private int leftPosition=0;
	private float lng = 104.072296f;
	private float lat = 30.660969f;

	protected OnListItemClick mOnClickListener;
	private List<ResultItem> mItems;

	/**
	 * items must hold at least one entry, since initView reads items.get(0) for the first right
	 * list.
	 */
	public FiltratePopup(Context context,List<ResultItem> items) {
		mContext = context;
		mItems=items;
		initView();
		setInitView();
	}

	@SuppressLint("InflateParams")
	private void initView() {
		view = LayoutInflater.from(mContext).inflate(R.layout.pow_filtrate,null);
		areaListView = (ListView) view.findViewById(R.id.filtrateList_left);
		areaScreenListView = (ListView) view.findViewById(R.id.filtrateList_rigth);
		dissmissIv=(ImageView)view.findViewById(R.id.iv_diss);
		dissmissIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		
		mFiltrateAdapterLeft = new FiltrateAdapter(mContext, mItems, R.layout.item_filtrate);
		mFiltrateAdapterLeft.setSelectItem(leftPosition);
		areaListView.setAdapter(mFiltrateAdapterLeft);
		
		initAdapterRight(mItems.get(leftPosition).getItems("CHILDREN"));
		Leftlistclick leftlistclick = new Leftlistclick();
		Rightlistclick rightlistclick = new Rightlistclick();
		areaListView.setOnItemClickListener(leftlistclick);
		areaScreenListView.setOnItemClickListener(rightlistclick);
	}

	private void setInitView() {
		// 设置PopupWindow的View
		this.setContentView(view);
		// 设置屏幕宽度
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置PopupWindow的高度
		this.setHeight(ScreenUtils.getScreenHeight(mContext)*2/3);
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
				// A release above the top of layout_root, the dimmed area, dismisses; every touch
				// returns true.
				int height = view.findViewById(R.id.layout_root).getTop();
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
     * A fresh adapter is built for each list, so selection state held by the old right adapter is
     * not carried over.
     */
    private void initAdapterRight(List<ResultItem> list) {
		mFiltrateAdapterRight = new FiltrateRightAdapter(mContext, list, R.layout.item_filtrate,false);
		areaScreenListView.setAdapter(mFiltrateAdapterRight);
		mFiltrateAdapterRight.notifyDataSetChanged();
    }

    public void setOnListClickListener(OnListItemClick onListItemClick) {
    	mOnClickListener = onListItemClick;
    }
    
	private  class Leftlistclick implements  AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Stored first, because Rightlistclick looks up children through leftPosition.
			leftPosition=position;
			initAdapterRight(mItems.get(leftPosition).getItems("children"));
			mFiltrateAdapterLeft.setSelectItem(position);
			mFiltrateAdapterLeft.notifyDataSetChanged();
		}
	}
	
	private  class Rightlistclick implements  AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// The tapped child is read again from mItems through leftPosition, not from the
			// adapter.
			mFiltrateAdapterRight.setSelectItem(position);
			int type=mItems.get(leftPosition).getItems("children").get(position).getIntValue("type");
			// Type 1 reports the child's id and type 2 a number taken from its name; any other
			// type reports nothing but still closes.
			if(type==1){
				mOnClickListener.onListItemClick(type, mItems.get(leftPosition).getItems("children").get(position).getIntValue("id"));
			}else if(type==2){
				String name=mItems.get(leftPosition).getItems("children").get(position).getString("name");
				int number;
				// Example: a name beginning "k5" becomes "500", so 500.
				if(name.startsWith("k")){
					// The digit after the leading "k" gives the hundreds.
					number=Integer.parseInt(name.substring(1,2)+"00");
				}else{
					// Otherwise the first character gives thousands; a name starting with 3 yields
					// 3000, and a non-digit there makes parseInt throw NumberFormatException.
					number=Integer.parseInt(name.substring(0,1)+"000");
				}
				mOnClickListener.onListItemClick(type,number);
			}
			FiltratePopup.this.dismiss();
		}
	}
}
