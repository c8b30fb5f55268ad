/*
 * Binds each order to a recycled list row. The order's status picks the status text and which of
 * the two action buttons show, with what label and tag. The order's goods are then inflated into
 * the row's LinearLayout, one detail view per item. Each button click goes through the inner
 * listener, which posts a Message to the handler passed to the constructor. An optional
 * ItemViewHandler gets the row last, after the adapter has filled it.
 */
package com.jalnovo.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnovo.R;
import com.jalnovo.comm.options.Options;
import com.jalnovo.comm.util.imageUtil.LoadingImgUtil;
import com.jalnovo.entity.ResultItem;

import java.util.List;

/*
 * 订单列表适配器，每个订单下动态添加其商品明细
 */
public class OrderAdapter extends BaseAdapter{

	protected ImageLoader imageLoader= ImageLoader.getInstance();
	private Context context;
	protected List<ResultItem> items;
	private int layoutId;
	DisplayImageOptions options;
	/**
	 * Overwritten by every getView call. Each listener copies the value when the row is bound, so
	 * a button keeps the status of its own order even after other rows are bound.
	 */
	private int status;
	private int index=0;
	View [] view=null;
	/**
	 * These hold the children of the detail view being filled by the current loop pass, and are
	 * reassigned for each goods entry.
	 */
	private TextView goods_name,price,code,num,parameters;
	private ImageView goods_thumb;
	private ItemViewHandler itemViewHandler;
	private Handler mHandle;
	private int itemNum;
	/**
	 * The handle receives the click messages built in OnClickListener.onClick. itemViewHandler may
	 * be null, in which case getView skips it.
	 */
	public OrderAdapter(Handler handle,Context context, List<ResultItem> reuslts,
			int layoutId,ItemViewHandler itemViewHandler) {
		
		this.context = context;
		this.items = reuslts;
		this.layoutId = layoutId;
		this.mHandle = handle;
		this.itemViewHandler =itemViewHandler;
		this.options = Options.getListOptions2();

	 }
	
	@Override
	public int getCount() {
		return items.size();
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
		// On a new row the layout is inflated and its child views are looked up once, then cached
		// in a ViewHolder stored as the row's tag. A recycled row reads the holder back from that
		// tag.
		ViewHolder viewHolder  = null;
		
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
			viewHolder = new ViewHolder();
			
			viewHolder.ll=(LinearLayout) convertView.findViewById(R.id.lingearlayout_item_order);
			viewHolder.counts = (TextView) convertView.findViewById(R.id.order_numTv);
			viewHolder.total = (TextView) convertView.findViewById(R.id.order_allpriceTv);
			viewHolder.codeTv=(TextView) convertView.findViewById(R.id.order_codeTv);
			viewHolder.deleteBt=(Button) convertView.findViewById(R.id.bt_delete);
			viewHolder.commentBt=(Button) convertView.findViewById(R.id.bt_comment);
			viewHolder.statusTv=(TextView) convertView.findViewById(R.id.order_status);
			
			convertView.setTag(viewHolder);	
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
			
	    }
		
		status=items.get(position).getIntValue("STATUS");
		System.out.println("STATUS"+status);
		// Statuses -1 to 4 each set the status text and button visibility. Any other value falls
		// to default, which leaves the text, labels and tags as the recycled row last had them.
		switch (status) {
		case -1:
			viewHolder.statusTv.setText("已取消");
			viewHolder.deleteBt.setVisibility(View.GONE);
			viewHolder.commentBt.setVisibility(View.GONE);
			break;
		case 0:
			viewHolder.statusTv.setText("处理中");
			viewHolder.deleteBt.setVisibility(View.GONE);
			viewHolder.commentBt.setVisibility(View.GONE);
			break;
		// Status 1 shows only the cancel button. Status 2 adds confirm on the second button,
		// status 3 shows delete and comment, and status 4 shows only delete.
		case 1:
			viewHolder.statusTv.setText("处理中");
			// The tag, not the visible text, is what onClick tests, so the label and the tag must
			// be changed together.
			viewHolder.deleteBt.setText("取消订单");
			viewHolder.deleteBt.setTag("cancle");
			viewHolder.deleteBt.setVisibility(View.VISIBLE);
			viewHolder.commentBt.setVisibility(View.GONE);
			break;
		case 2:
			viewHolder.statusTv.setText("处理中");
			viewHolder.deleteBt.setText("取消订单");
			viewHolder.deleteBt.setTag("cancle");
			viewHolder.commentBt.setText("确认收货");
			viewHolder.commentBt.setTag("confirm");
			viewHolder.deleteBt.setVisibility(View.VISIBLE);
			viewHolder.commentBt.setVisibility(View.VISIBLE);
			break;
		case 3:
			viewHolder.statusTv.setText("待评价");
			viewHolder.deleteBt.setTag("delete");
			viewHolder.deleteBt.setText("删除订单");
			viewHolder.commentBt.setTag("comment");
			viewHolder.commentBt.setText("订单评价");
			viewHolder.deleteBt.setVisibility(View.VISIBLE);
			viewHolder.commentBt.setVisibility(View.VISIBLE);
			break;
		case 4:
			viewHolder.statusTv.setText("已完成");
			viewHolder.deleteBt.setTag("delete");
			viewHolder.deleteBt.setText("删除订单");
			viewHolder.deleteBt.setVisibility(View.VISIBLE);
			viewHolder.commentBt.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
		// A recycled row may still hold the goods, count, total and points of another order, so
		// they are reset before this order's are set, also for an order without goods.
		viewHolder.ll.removeAllViews();
		viewHolder.counts.setText("0");
		viewHolder.total.setText("￥"+items.get(position).getString("total"));
		viewHolder.codeTv.setText("");
		// Goods are built only when the "goods" value is present and not an empty string. It is
		// then read as a list of items.
		if (null!=items.get(position).getString("goods")&&!items.get(position).getString("goods").equals("")) {
									
					viewHolder.ll.setTag(position);
					List<ResultItem> goods=items.get(position).getItems("goods");
					
					itemNum=goods.size();
					viewHolder.counts.setText(String.valueOf(itemNum));
					viewHolder.total.setText("￥"+items.get(position).getString("total"));
					// Stays 0 when "jifen" is absent or cannot be read as an int. A value of 0
					// leaves codeTv empty.
					int jifen=0;
					try {
						jifen=items.get(position).getIntValue("jifen");
					} catch (Exception e) {
					}
					if (jifen!=0) {
						
						// For example, jifen 50 shows "抵扣50积分，".
						viewHolder.codeTv.setText("抵扣"+jifen+"积分，");
					}
					
					// Each goods entry gets its own inflated order_details view. The view's id and
					// tag are both set to its index i, and it is filled and appended to ll in list
					// order.
					for (int i = 0; i < itemNum; i++) {
						
						view =new View[itemNum];
							view[i]=LayoutInflater.from(context).inflate(R.layout.order_details, viewHolder.ll, false);
							index=i;
				        	view[i].setId(index);
				        	view[i].setTag(i);
				        	goods_thumb=(ImageView) view[i].findViewById(R.id.item_order_image);
				           	goods_name=(TextView) view[i].findViewById(R.id.item_order_contentTv);
				           	price=(TextView) view[i].findViewById(R.id.item_order_priceTv);
				           	code=(TextView) view[i].findViewById(R.id.code);
				           	num=(TextView) view[i].findViewById(R.id.item_cat_Nums);
				           	parameters=(TextView) view[i].findViewById(R.id.spec_1);
				           	
				        	// The thumbnail address is the host prefix joined to the goods_thumb
				        	// path from the data.
				        	LoadingImgUtil.loadimgAnimateSmail(
				        			"http://shop.example"+goods.get(i).getString("goods_thumb"),goods_thumb);
				        	goods_name.setText(goods.get(i).getString("goods_name"));
				        	// When GOODS_TYPE is 1 the item is priced in points, so integral 200
				        	// shows "积分:200". Otherwise the price string is shown after "￥".
				        	if (goods.get(i).getIntValue("GOODS_TYPE")==1) {
								price.setText("积分:"+goods.get(i).getIntValue("integral"));
							}else {
								price.setText("￥"+goods.get(i).getString("price"));
							}
				        	parameters.setText(goods.get(i).getString("size"));
				        	// For example, num 3 shows "x3".
				        	num.setText("x"+goods.get(i).getIntValue("num"));
				        	viewHolder.ll.addView(view[i]);
					}
		    }
		 // This runs after all of the adapter's own binding, so whatever handleView sets on the
		 // row stays.
		 if (itemViewHandler != null) {
				itemViewHandler.handleView(convertView, this.getItem(position), position);
		    }
		// Clicks on the first button send what 33 and clicks on the second send what 34. New
		// listeners replace the old ones on every bind, so the position and status are always
		// those of the current order.
		viewHolder.deleteBt.setOnClickListener(new OnClickListener(33, position,status));
		viewHolder.commentBt.setOnClickListener(new OnClickListener(34, position,status));
		
		return convertView;
	}


	/**
	 * 在写布局的时候，为了新建对象不浪费空间和频繁的调用，建立ViewHolder类来保存当前item的对象
	 */
	public class ViewHolder{
		
		private TextView counts;	
		private Button deleteBt;
		private Button commentBt;
		private TextView total;
		private TextView codeTv;
		private TextView statusTv;
		private LinearLayout ll;
		
		
	}
	
	
	
	/**
	 * 用于监听订单按钮点击事件的内部类
	 */
	
	private class OnClickListener implements View.OnClickListener{
		
		/**
		 * Becomes msg.what. The receiver tells the two buttons apart by this value.
		 */
		private int mClickIndex;
		private int mPosition;
		private int mStatus;
		/**
		 * @param clickIndex
		 *        Marks which button was clicked
		 * @param position
		 *        The position for view
		 * @param status
		 *        The order status
		 */
		public OnClickListener(int clickIndex, int position,int status) {
			mClickIndex = clickIndex;
            mPosition   = position;	
            mStatus   = status;	
		}

		@Override
		public void onClick(View v) {
			// All four tag branches send the same message, with position in arg1 and status in
			// arg2 and an empty Bundle. The tag only decides whether a message is sent. For
			// example, confirm at status 2 and comment at status 3 both arrive as what 34, so the
			// receiver separates them by arg2.
			Message msg = new Message();
			if (v.getTag().equals("delete")) {				
				msg.what = mClickIndex;
	            msg.arg1 = mPosition;   
	            msg.arg2 = mStatus;
	            Bundle b = new Bundle();
	            msg.setData(b);
	            mHandle.sendMessage(msg);	
			} else if (v.getTag().equals("comment")) {
				msg.what = mClickIndex;
				msg.arg1 = mPosition;   
				msg.arg2 = mStatus;
				Bundle b = new Bundle();
				msg.setData(b);
				mHandle.sendMessage(msg);	
			} else if (v.getTag().equals("confirm")) {
				msg.what = mClickIndex;
				msg.arg1 = mPosition;   
				msg.arg2 = mStatus;
				Bundle b = new Bundle();
				msg.setData(b);
				mHandle.sendMessage(msg);	
			}else if (v.getTag().equals("cancle")) {
				msg.what = mClickIndex;
				msg.arg1 = mPosition;   
				msg.arg2 = mStatus;
				Bundle b = new Bundle();
				msg.setData(b);
				mHandle.sendMessage(msg);	
			}

		}
	}
	
}
