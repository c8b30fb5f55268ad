/*
 * List adapter for a favorites list, where each row shows a goods name, its shop price, a
 * thumbnail, a checkbox and a share button. setData must run before display: it stores the items
 * and a Handler and marks every row unchecked. Checkbox changes are recorded in the selection map,
 * which the owner reads through getIsSelected. A tap on a row's share button posts message 1 with
 * that row's position to the handler.
 */
package com.jalnovo.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.comm.util.imageUtil.LoadingImgUtil;
import com.jalnovo.entity.ResultItem;

import java.util.HashMap;
import java.util.List;

public class CollectionAdapters extends BaseAdapter{
    
	private Context mContext;
	private LayoutInflater mInflater;
    private int layoutId;
    private List<ResultItem> items;
   	private Handler handler;
   	private HashMap<Integer, Boolean> isSelected; 
   	
    public CollectionAdapters(Context context,int layoutid) {
    	this.mContext = context;
    	this.layoutId = layoutid;
    	this.mInflater = LayoutInflater.from(mContext);
    }
    /**
   	 * 设置 数据源
   	 * @param datas
   	 * @param handlers
   	 */
    public void setData(List<ResultItem> datas,Handler handlers){
    	this.items = datas;
    	this.handler = handlers;
        init();
    }
 // 初始化isSelected的数据  
    @SuppressLint("UseSparseArrays")
	private void init(){  
        // Keys are positions 0..size-1, each set to false. getView unboxes get(position), so every
        // row shown needs an entry.
        isSelected = new HashMap<Integer, Boolean>();
        if(items != null){
        	for(int i=0; i<items.size(); i++) {  
        		isSelected.put(i, false);  
        	}
        }

    }  
    
    public HashMap<Integer, Boolean> getIsSelected() {  
		return isSelected;
	}
    
	@Override
	public int getCount() {
		return items!=null ? items.size():0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.d("zhang", "position = " + position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(layoutId, null);
			holder = new ViewHolder();
			
			holder.check = (CheckBox) convertView.findViewById(R.id.id_check);
			holder.name = (TextView) convertView.findViewById(R.id.item_collection_contentTv);
			holder.price = (TextView) convertView.findViewById(R.id.item_tv_price);
			holder.image = (ImageView) convertView.findViewById(R.id.item_iv_image);
			holder.share = (ImageView) convertView.findViewById(R.id.iv_share);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.name.setText(items.get(position).getString("goods_name"));
		holder.price.setText(items.get(position).getString("shop_price"));
		LoadingImgUtil.loadimgAnimateSmail(items.get(position).getString("goods_thumb"), holder.image);
		
		// The listener is replaced on every bind before setChecked and captures this bind's
		// position, so a recycled checkbox writes to the row it now shows.
		holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				isSelected.put(position, isChecked);
			}
		});
		// If the recycled box's state differs, this call runs the new listener, which stores the
		// same value again.
		holder.check.setChecked(isSelected.get(position));//复选框的状态
				
		// A new listener per bind carries the current row's position.
		holder.share.setOnClickListener(new onClickListener(position));
		
		return convertView;
	}
	
	public class ViewHolder {
		CheckBox check;
		TextView name;
		TextView price;
		ImageView image;
		ImageView share;
	}
	
	/**
	 * As an inner class it reads the handler at click time, so the handler from the latest setData
	 * receives the message.
	 */
	class onClickListener implements View.OnClickListener{

		private int mPosition;
		
		public onClickListener(int position){
			this.mPosition = position;
		}
		
		@Override
		public void onClick(View v) {
			// what=1 and obj is the row position boxed as an Integer.
			handler.sendMessage(handler.obtainMessage(1,mPosition));
		}
	}

}
