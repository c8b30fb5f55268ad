package com.jalnovo.view.adapter;

import android.content.Context;

import com.jalnovo.entity.ResultItem;
import com.jalnovo.view.banner.BannerCallBack;
import com.jalnovo.view.banner.LunBoAdapter;

import java.util.List;

/**
 * 商品图片轮播adapter: the looping banner over a product's pictures, whose IMG_URL is absolute.
 */
public class LunBoDrugsAdapter extends LunBoAdapter {

	public LunBoDrugsAdapter(Context context, List<ResultItem> items, BannerCallBack callBack) {
		super(context, items, callBack);
	}

	@Override
	protected String getImageUrl(ResultItem item) {
		return item.getString("IMG_URL");
	}

}
