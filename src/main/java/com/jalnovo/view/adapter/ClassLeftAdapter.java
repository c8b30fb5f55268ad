package com.jalnovo.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalnovo.R;
import com.jalnovo.comm.util.imageUtil.LoadingImgUtil;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.view.adapter.comm.CommentAdater;
import com.jalnovo.view.adapter.comm.ViewHolder;

import java.util.List;

/**
 * Category list adapter: each row shows an item's title, its icon and its children's titles joined
 * by "/", and takes a folded or unfolded look. The CommentAdater base hands convert a ViewHolder
 * and an item for each row. setPosition stores a highlighted row index and a fold flag, and
 * convert chooses each row's visible widgets from those two values.
 */
public class ClassLeftAdapter extends CommentAdater<ResultItem> {

	private boolean isFold;
	
	/**
	 * -1 matches no row, so until setPosition is called every row follows the fold flag.
	 */
	private int position = -1;
	
	public ClassLeftAdapter(Context context, List<ResultItem> datas,
			int layoutId,ListView listView) {
		super(context, datas, layoutId);
		
		this.isFold = true;
	}

	@Override
	public void convert(final Context context,
			ViewHolder holder,
			final ResultItem t) {
		holder.setText(R.id.tv_description, t.getString("title"));
		holder.setText(R.id.tv_name2, t.getString("title"));
		holder.setText(R.id.tv_name1, getString(t.getItems("children")));
		LoadingImgUtil.loadimgAnimateSmail("http://img.example"+t.getString("path"), (ImageView) holder.getView(R.id.iv_icon));
		// The highlighted row takes precedence over the fold flag. It shows the second arrow with
		// the f_three image and the single title. Other rows show the first arrow and the child
		// names while folded, and only the title when unfolded.
		if (position == holder.getmPostion()) {
			holder.getView(R.id.iv_fold2).setVisibility(View.VISIBLE);
			holder.getView(R.id.iv_fold2).setBackgroundResource(R.drawable.f_three);
			holder.getView(R.id.tv_name2).setVisibility(View.VISIBLE);
			holder.getView(R.id.iv_fold).setVisibility(View.GONE);
			holder.getView(R.id.layout_name).setVisibility(View.GONE);
		} else if (isFold) {
			holder.getView(R.id.iv_fold2).setVisibility(View.GONE);
			holder.getView(R.id.iv_fold).setVisibility(View.VISIBLE);
			holder.getView(R.id.tv_name2).setVisibility(View.GONE);
			holder.getView(R.id.layout_name).setVisibility(View.VISIBLE);
		} else {
			 holder.getView(R.id.iv_fold2).setVisibility(View.GONE);
			 holder.getView(R.id.iv_fold).setVisibility(View.GONE);
				holder.getView(R.id.tv_name2).setVisibility(View.VISIBLE);
			holder.getView(R.id.layout_name).setVisibility(View.GONE);
		}
	};
	
	/**
	 * The new state takes effect the next time rows are bound.
	 */
	public void setPosition(int type,boolean isfold) {
		this.position = type;
		this.isFold = isfold;
	}
	
	/**
	 * Example: children titled A, B and C give "A/B/C". An empty list gives an empty string.
	 */
	public String getString(List<ResultItem> list){
		StringBuffer sb = new StringBuffer();
		for(int i=0 ; i<list.size() ; i++){
			sb.append(list.get(i).getString("title"));
			if(i != list.size()-1){
				sb.append("/");
			}
		}
		return sb.toString();
	}

}
