/*
 * List adapter for shopping-cart rows, each showing a name, a price in currency or points, an
 * image, a checkbox and a quantity with minus and plus buttons. setData must run before the list
 * is shown. It stores the cart list, a parallel list of maps holding each row's "num", and a
 * Handler. It then marks every row unchecked and posts message 1 with the row count. Each quantity
 * change and each checkbox change posts that same message, so the owner can recompute totals from
 * getNum and getIsSelected, which return the live collections this adapter edits.
 */
package com.jalnovo.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.jalnovo.activity.product.DrugDetailsActivity;
import com.jalnovo.comm.android.CommonUtils;
import com.jalnovo.comm.util.DbCartUtils;
import com.jalnovo.comm.util.imageUtil.LoadingImgUtil;
import com.jalnovo.entity.Cart;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public  class CartAdapter extends BaseAdapter{
    
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Map<String,String>> nums;
    private int layoutId;
    private List<Cart> lists;
   	private HashMap<Integer, Boolean> isSelected; 
   	private Map<String,String> editorValue = new HashMap<String,String>();
   	private Handler handler;
   	
    public CartAdapter(Context context,int layoutid) {
    	this.mContext = context;
    	this.layoutId = layoutid;
    	this.mInflater = LayoutInflater.from(mContext);
    }

   	/**
   	 * 设置 数据源
   	 * @param list
   	 * @param num
   	 * @param handlers
   	 */
    public void setData(List<Cart> list,List<Map<String,String>> num,Handler handlers){
    	this.lists = list;
    	this.nums = num;
    	this.handler = handlers;
        init();
        // what=1 with obj set to the row count is the signal this adapter sends to its owner here,
        // after each quantity button press and after each checkbox change.
        handler.sendMessage(handler.obtainMessage(1,lists.size()));
    }
    
    
    
 // 初始化isSelected的数据  
    @SuppressLint("UseSparseArrays")
	private void init(){  
    	editorValue.clear();
        // Keys are row positions 0..size-1, each set to false. getView unboxes get(position), so
        // it needs an entry for every row that is displayed.
        isSelected = new HashMap<Integer, Boolean>();
        if(lists != null){
        	for(int i=0; i<lists.size(); i++) {  
        		isSelected.put(i, false);  
        	}
        }

    }  
    
	@Override
	public int getCount() {
		return lists != null ? lists.size():0;
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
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
			convertView = mInflater.inflate(R.layout.item_cat, null);

			holder = new ViewHolder();

			holder.check = (CheckBox) convertView.findViewById(R.id.all_cheak);
			holder.name = (TextView) convertView.findViewById(R.id.item_tv_name);
			holder.price = (TextView) convertView.findViewById(R.id.item_tv_price);
			holder.image = (ImageView) convertView.findViewById(R.id.item_iv_image);
			
			holder.downbtn = (ImageView) convertView.findViewById(R.id.bt_subtract);
			holder.upbtn = (ImageView) convertView.findViewById(R.id.bt_add);
			holder.num = (TextView) convertView.findViewById(R.id.item_tv_num);
			// The listeners below are created only once per inflated view, so they read the row
			// position from this tag at click time instead of capturing it.
			holder.num.setTag(position);
			
			holder.downbtn.setOnClickListener(new View.OnClickListener() {//减号按钮
	              
	                @Override  
	            public void onClick(View v) {
	                // 行位置取自标签, 复用的视图会更新它
	                int po     = (Integer) holder.num.getTag();  
	                    String edittextStr = holder.num.getText().toString();  
	                    // The displayed text always comes from the row's num or the default "1"
	                    // set below, so it parses as an integer.
	                    int num = Integer.parseInt(edittextStr);  
	                    // The quantity never goes below 1. At 1 a toast is shown, and 1 is still
	                    // saved and the message still posted. Otherwise, for example, 3 becomes 2.
	                    if (num != 1) {  
	                        num = num - 1;  
	                    }else{
	                    	CommonUtils.Toast(mContext,"购物车数据不能少于1");  
	                    } 
	                    // Three copies of the quantity are kept in step: the map returned by
	                    // getNum, the displayed text, and the stored cart row keyed by get_id.
	                    nums.get(po).put("num",num+"");  
	                    holder.num.setText(num+"");  
	                    DbCartUtils dhu = new DbCartUtils(mContext);  
	                    dhu.updataCartNum(num+"",lists.get(po).get_id());  
	                    handler.sendMessage(handler.obtainMessage(1,lists.size()));
	            }  
	        });  
	          
			holder.upbtn.setOnClickListener(new View.OnClickListener() {//加号按钮 
	                @Override  
	            public void onClick(View v) {
	                int po     = (Integer) holder.num.getTag();  
	                    String edittextStr = holder.num.getText().toString();  
	                    int num = Integer.parseInt(edittextStr);  
	                    // There is no upper bound. For example, 2 becomes 3 and is saved the same
	                    // way as in the minus handler.
	                    num = num + 1;  
	                    nums.get(po).put("num",num+"");  
	                    holder.num.setText(num+"");  
	                    DbCartUtils dhu = new DbCartUtils(mContext);  
	                    dhu.updataCartNum(num+"",lists.get(po).get_id());  
	                    handler.sendMessage(handler.obtainMessage(1,lists.size()));
	            }  
	        });
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
			// Refreshing the tag when a view is reused points the click and check listeners at the
			// row it now shows.
			holder.num.setTag(position);
		}

		holder.name.setText(lists.get(position).getName());
		// A getCheeck value of "0" shows the price with the yuan sign. Any other value shows the
		// score in points. A null value would throw here.
		if(lists.get(position).getCheeck().equals("0")){
			holder.price.setText("￥"+lists.get(position).getPrice());
		}else{
			holder.price.setText(lists.get(position).getScore()+"积分");
		}
		System.out.println("image"+lists.get(position).getImage());
		LoadingImgUtil.loadimgAnimateSmail(lists.get(position).getImage(), holder.image);
		
		//设置选中事件
		holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				int po = (Integer) holder.num.getTag();  
				isSelected.put(po, isChecked);  
				//记录点击的选项 给调用者
				handler.sendMessage(handler.obtainMessage(1,lists.size()));
			}
		});
		
		holder.check.setChecked(isSelected.get(position));//复选框的状态
		
		// A missing or empty num shows 1.
		Object value = nums.get(position).get("num");  
		if(value != null && !"".equals(value)){  
		    holder.num.setText(value.toString());  
		}else{  
		    holder.num.setText("1");  
		}
		
		holder.name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(mContext,
				 DrugDetailsActivity.class);
				 Bundle bundle = new Bundle();
				 // The product id is held as a string in Cart and parsed here, so a non-numeric id
				 // throws NumberFormatException when the name is tapped.
				 bundle.putInt("id", Integer.parseInt(lists.get(position).getId()));
				 intent.putExtras(bundle);
				 mContext.startActivity(intent);
				
			}
		});
		
		return convertView;
	}
	
	public List<Map<String,String>> getNum(){  
		return  nums;
	}
	
   public HashMap<Integer, Boolean> getIsSelected() {  
		return isSelected;
	}  
	
	public class ViewHolder {

		TextView name;
		TextView price;
		ImageView image;
		CheckBox check;
		ImageView upbtn;
		ImageView downbtn;
		TextView num;

	}

}
