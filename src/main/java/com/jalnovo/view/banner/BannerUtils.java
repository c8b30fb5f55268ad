/*
 * Builds an auto-turning banner. Either init method inflates the pager layout once per instance,
 * sets one of two adapters over the image list, moves to a far page so both directions can scroll,
 * starts the timer, and places the pager in the given container. The pager and the started flag
 * are static, so pauseLunbo and startLunbo act on the pager inflated most recently. An empty list
 * shows the default image instead.
 */
package com.jalnovo.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnovo.R;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.view.adapter.LunBoDrugsAdapter;

import java.util.List;

/**
 * 轮播的公用类
 */
public class BannerUtils {
	
	private Context mContext;
	private View lunboView;
	/**
	 * Static, so it is shared by every BannerUtils and replaced whenever an instance inflates its
	 * layout.
	 */
	private static MyViewPager viewpager;
	private ViewPagerFocusView focusView;
	private List<ResultItem> mList;
	private LinearLayout lunboContainer;
	/**
	 * Guards the timer so startTimer and stopTimer are each called only once per switch. It belongs
	 * to the pager in viewpager, so a newly inflated pager starts with it false.
	 */
	private static boolean ifStartLunbo=false;
	private BannerCallBack mBannerCallBack;
	private Handler mHandler;
	public BannerUtils(Context context,LinearLayout linearLayout,
			List<ResultItem> imgs,Handler handler){
		this.mContext=context;
		this.lunboContainer=linearLayout;
		this.mList=imgs;
		this.mHandler=handler;
	}
	
	/**
	 * Call this before an init method, because each adapter receives mBannerCallBack when it is
	 * constructed.
	 */
	public void bannerCallBack(BannerCallBack bannerCallBack) {
	      this.mBannerCallBack = bannerCallBack;
	}
	@SuppressLint("InflateParams")
	public void initLunBoView(){
		initViewPager();
		getAdapter();
		setViewpager();
	}
	@SuppressLint("InflateParams")
	public void initLunBoViewDrugs(){
		initViewPager();
		getAdapterDrug();
		setViewpager();
	}
	 
	@SuppressLint("InflateParams")
	private void initViewPager(){
		// Later init calls on the same instance reuse this pager and only replace its adapter.
		if(lunboView==null){
			lunboView = LayoutInflater.from(mContext).inflate(R.layout.page_store_banner, null);
			viewpager = (MyViewPager) lunboView.findViewById(R.id.lunbo);
			ifStartLunbo=false;
			viewpager.setFocusable(false);
			focusView = (ViewPagerFocusView) lunboView.findViewById(R.id.viewpger_focusview);
			// Sets the indicator background to an alpha of 100 out of 255.
			focusView.getBackground().setAlpha(100);
		}	
	}
	
	private void getAdapter(){
		LunBoAdapter lunboAdapter = new LunBoAdapter(mContext, mList ,mBannerCallBack);
		viewpager.setAdapter(lunboAdapter);
	}
	
	private void getAdapterDrug(){
		LunBoDrugsAdapter lunboAdapter = new LunBoDrugsAdapter(mContext, mList ,mBannerCallBack);
		viewpager.setAdapter(lunboAdapter);
	}
	
	private void setViewpager(){
		// With no banners there is nothing to turn, so the default image is shown instead.
		if(mList.size()==0){
			initLunBoNetErro();
			return;
		}
		// Besides moving the dots, this listener posts each selected index to mHandler.
		viewpager.setOnPageChangeListener(new GuidePageHandlerChangeListener(focusView, mList,mHandler));
		focusView.setCount(mList.size());
		
		// 从中间位置开始，以便可以左右循环滑动
		int gbs = 1000/mList.size();
		// gbs × size rounds 1000 down to a multiple of the list size. With 3 images gbs is 333 and
		// the page is 999, and 999 % 3 = 0, so the first image shows.
		int totalMax = gbs*mList.size();
		viewpager.setCurrentItem(totalMax);
		
		int  currentIndex = viewpager.getCurrentItem()%mList.size();
		focusView.setCurrentIndex(currentIndex);
		startLunbo();
		lunboContainer.removeAllViews();
		lunboContainer.addView(lunboView);
	}
	/**暂停轮播
	 */
	public static void pauseLunbo(){
		// viewpager is null until some instance has inflated the layout, so both static calls do
		// nothing before then.
		if(viewpager != null){
			if(ifStartLunbo){
				viewpager.stopTimer();
				ifStartLunbo=false;
		    }
	     }
	}
	/**开始或继续轮播
	 */
	public static void startLunbo(){
		if(viewpager != null){
			if(!ifStartLunbo){
				viewpager.startTimer();
				ifStartLunbo=true;
	        }

	     }
	 }
	public void onDestroyView() {
		pauseLunbo();
	}
	
	/**
	 * 轮播图无法显示时，清空轮播区域并显示默认图片
	 */

	@SuppressLint("NewApi")
	public void initLunBoNetErro(){
		if(lunboContainer != null){
			lunboContainer.removeAllViews();
			// setBackground(Drawable) needs API 16, hence the NewApi suppression.
			lunboContainer.setBackground(mContext.getResources().getDrawable(R.drawable.default_image));
		}
	
	}
}
