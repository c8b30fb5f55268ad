/*
 * Maps each server API endpoint to its URL path. HttpRequestParamHelper appends getUrlPath to a
 * fixed host to build the request URL, so a path here is sent exactly as written, case and leading
 * slash included. Code refers to endpoints by constant name, while the server sees only the path,
 * so the two can be edited independently.
 */
package com.jalnovo.http.request.type;

public enum HttpRequestType {
	VERSION("/app/v1/701"),
	register("/My/User/register"),
	sendsms("/My/User/ismobile"),
	login("/My/User/login"),
	editnickname("/My/User/editnickname"),
	
	TransportAdd("/My/Transport/add"),
	TransportEdit("/My/Transport/edit"),
	TransportDel("/My/Transport/del"),
	TransportIndex("/My/Transport/index"),
	TransportSite("/My/Transport/site"),
	TransportGetInfo("/My/Transport/getInfo"),
	
	Home_main_index("/Home/Main/index"),
	Home_main_banner("/Home/Main/banner"),
	Home_main_recom("/Home/Main/recom"),
	My_main_index("/My/Main/index"),
	Home_activity_index("/Home/Activity/index"),
	Home_activity_send("/Home/Activity/send"),
	Home_activity_areascreen("/Home/Activity/areascreen"),
	Home_activity_arealist("/Home/Activity/arealist"),
	Home_activity_sendinfo("/Home/Activity/sendinfo"),
	Home_main_category("/Home/Main/category"),
	Home_news_index("/Home/News/index"),
	Home_news_commentlist("/Home/News/commentlist"),
	Home_news_comment("/Home/News/comment"),
	Home_category_index("/Home/Category/index"),
	Home_category_catlist("/Home/Category/catlist"),
	Home_category_recommend("/Home/Category/recommend"),
	Home_Activity_info("/Home/Activity/info"),
	Home_main_score("/Home/Main/score"),
	Home_main_goodsinfo("/Home/Main/goodsinfo"),
	home_Treatment_index("/Home/Treatment/index"),
	home_Treatment_info("/Home/Treatment/info"),
	home_banner_goods("/Home/Banner/goods"),
	home_category_screen("/Home/Category/screen"),
	search_hot("/Home/Search/hot"),
	search_brand("/Home/Search/brand"),
	search_type("/Home/Search/type"),
	search_screen("/Home/Search/screen"),
	search_fuzzy("/Home/Search/fuzzy"),
	Sing_set("/Home/Sign/set"),		
	Home_sing_index("/Home/Sign/index"),		
	Category_main_index("/Category/Main/index"),		
	My_discount_index("/My/Discount/index"),
	
	My_favortable_index("/My/Favortable/index"),
	My_favortable_del("/My/Favortable/del"),
	My_oroder_create("/My/Order/create"),
	My_oroder_total("/My/Order/total"),
	My_oroder_index("/My/Order/index"),
	My_oroder_info("/My/Order/info"),
	My_oroder_confirm("/My/Order/confirm"),
	My_oroder_comment("/My/Order/comment"),
	My_Order_commentscore("/My/Order/commentscore"),
	/**
	 * Constant names do not always match the path's last segment, as here where del maps to
	 * delete; search by path when tracing an endpoint.
	 */
	My_oroder_del("/My/Order/delete"),
	My_oroder_cancle("/My/Order/cancel"),
	category_main_screen("/Category/Main/screen"),
	home_news_show("/Home/News/show"),
	
	My_user_repassword("/My/User/repassword"),
	My_user_code("/My/User/code"),
	My_user_upavatar("/My/User/upavatar"),
	Home_news_vote("/Home/News/vote"),
	My_user_servicephone("/My/User/servicephone"),
	My_user_feedback("/My/User/feedback"),
	
	goods_query_goodsinfo("/Goods/Query/goodsinfo"),
	goods_query_goodsfavorite("/Goods/Query/goodsfavorite"),
	goods_query_sweep("/Goods/Query/sweep"),
	my_user_help("/My/User/help"),
	my_user_contact("/My/User/Contact"),
	My_user_nodify("/My/User/modify"),
	My_User_logout("/My/User/logout"),
	My_User_findback("/My/User/findback"),
	/**
	 * This path is written in lowercase, unlike the other order paths, and it is sent with that
	 * exact casing.
	 */
	My_order_ordersum("/my/order/ordersum"),
	
	/**
	 * Last constant; the semicolon after it ends the constant list, so new endpoints go before it,
	 * each followed by a comma.
	 */
	Home_main_standing("/Home/Main/standing")
	;
	
	


	

	// 对应的请求路径
	private String urlPath;

	/*
	 * 构造函数
	 */
	HttpRequestType(String urlPath) {
		// Each constant supplies its path once, when the enum is initialized, and nothing shown
		// reassigns it afterwards.
		this.urlPath = urlPath;
	}

	/*
	 * 获取请求路径
	 */
	public String getUrlPath() {
		// Returns the bare path with its leading slash and no host; callers must put the base URL
		// in front of it.
		return urlPath;
	}
}
