/*
 * Gives each server endpoint of the shop client a static method that turns the caller's arguments
 * into a URL path and hands it to VolleyRequest. A path comes either from RequestParamsUtil, which
 * takes the arguments, or straight from an HttpRequestType constant when the endpoint needs none.
 * Most calls go out as GET via getJson. Password change, news comment, profile edit, registration
 * and password recovery go as POST via postJson, with a form map from GetMap. The what value is
 * passed through untouched and comes back in the callback, so one RequestCallBack can serve
 * several requests and tell their replies apart.
 */
package com.jalnovo.http.volley;

import android.content.Context;

import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.request.type.HttpRequestType;

public class RequestInterface {

	/**
	 * Pulls the payload out of a parsed reply by reading its item under the key DATA; callers use
	 * it on the ResultItem handed to onScuess.
	 */
	public static ResultItem getData(ResultItem json) {
		return json.getItem("DATA");
	}

	/**
	 * 首页主分类商品列表
	 */
	public static void Home_main_category(int what, Context mContext, int cid, int sortby,
			RequestCallBack<ResultItem> Callback) {
		// RequestParamsUtil gets sortby before cid, the reverse of this method's own parameter
		// order, so keep the two in step when changing either signature.
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.Home_main_category(
				sortby, cid), Callback,null);
	}


	/**
	 * 首页商品列表
	 *
	 */
	public static void Home_main_index(int what,int page, int numtype, Context mContext,
			RequestCallBack<ResultItem> Callback) {
		// Same swap here: page comes first in this signature but is passed second, after numtype.
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.Home_main_index(
				numtype, page), Callback,null);
	}

	/**
	 * 首页轮播图
	 */
	public static void Home_main_banner (int what, Context mContext, RequestCallBack<ResultItem> Callback) {
		// No query parameters, so the fixed path from HttpRequestType is used as is.
		VolleyRequest.getJson(what, mContext, HttpRequestType.Home_main_banner.getUrlPath(),
				Callback,null);
	}

	/**
	 * 首页修改资料
	 */
	public static void My_main_index ( int what,int id,Context mContext, RequestCallBack<ResultItem> Callback) {
		// id is the only argument folded into the path built by RequestParamsUtil.
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.My_main_index(id),Callback,null);
	}
	/**
	 * 首页轮播图商品信息
	 */
	public static void home_banner_goods ( int what,int id,Context mContext, RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.home_banner_goods(id),Callback,null);
	}

	/**
	 * 全部商品分类接口
	 */
	public static void Category_main_index ( int what, Context mContext,
			RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, HttpRequestType.Category_main_index.getUrlPath(), Callback,"");
	}
	
	/**
	 * 积分首页数据
	 */
	public static void Home_sing_index ( int what, Context context,RequestCallBack<ResultItem> Callback) {
		// This endpoint and SignSet below take no arguments, but their paths still come from
		// RequestParamsUtil rather than a fixed HttpRequestType constant.
		VolleyRequest.getJson(what, context, RequestParamsUtil.Home_sing_index(), Callback, "");
	}
	
	/**
	 *签到数数据
	 */
	public static void SignSet ( int what, Context context,RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, context, RequestParamsUtil.SignSet(), Callback, "");
	}
	
	
	
	/**
	 * 我的订单商品合计配送费
	 */
	public static void My_oroder_tatal ( int what,String id,String num,int pharmacy_id,double lat,double lgn,Context mContext,
				RequestCallBack<ResultItem> Callback) {
		// Asks for the totals of the goods given by the id and num strings at one pharmacy, with
		// lat and lgn passed as primitive doubles.
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.My_oroder_tatal(id,num,pharmacy_id,lat,lgn), Callback,null);
	}
	
	/**
	 * 我的订单新增订单
	 */
	public static void My_oroder_create ( int what,String goods_id,String number,int pharmacy_id,String remark,String consignee,String mobile,String address,String province,int area,int delivery_id,Double lat,Double lgn,Context mContext,
				RequestCallBack<ResultItem> Callback) {
		// Every order field is sent in the GET path that RequestParamsUtil builds; the score and
		// discount variants below differ only by one extra argument placed after remark.
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.My_oroder_create(goods_id,number,pharmacy_id,remark,consignee,mobile,address,province,area,delivery_id,lat,lgn), Callback,null);
	}
	
	/**
	 * 我的订单新增订单
	 */
	public static void My_oroder_create_score ( int what,String goods_id,String number,int pharmacy_id,String remark,int customer_score,String consignee,String mobile,String address,String province,int area,int delivery_id,Double lat,Double lgn,Context mContext,
				RequestCallBack<ResultItem> Callback) {
		// customer_score sits between remark and consignee, in both this signature and the call.
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.My_oroder_create_score(goods_id,number,pharmacy_id,remark,customer_score,consignee,mobile,address,province,area,delivery_id,lat,lgn), Callback,null);
	}
	
	/**
	 * 我的订单新增优惠券
	 */
	public static void My_oroder_create_discount ( int what,String goods_id,String number,int pharmacy_id,String remark,int discount_id,String consignee,String mobile,String address,String province,int area,int delivery_id,Double lat,Double lgn,Context mContext, 
				RequestCallBack<ResultItem> Callback) {
		// discount_id takes the same slot that customer_score takes in the variant above.
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.My_oroder_create_discount(goods_id,number,pharmacy_id,remark,discount_id,consignee,mobile,address,province,area,delivery_id,lat,lgn), Callback,null);
	}
	
	/**
	 * 我的订单列表
	 */
	public static void My_oroder_index(int what,int tag,int cid,int page,Context mContext,
			RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.My_oroder_index(tag,cid,page), Callback,null);
	}
	/**
	 * 我的确认订单
	 */
	public static void My_oroder_confirm(int what,int order_id,Context mContext,
			RequestCallBack<ResultItem> Callback) {
		// Confirm, delete and cancel each send only order_id; the reply passed to onScuess is the
		// only result the caller gets back.
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.My_oroder_confirm(order_id), Callback,null);
	}
	/**
	 * 我的删除订单
	 */
	public static void My_oroder_del(int what,int order_id,Context mContext,
			RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.My_oroder_del(order_id), Callback,null);
	}
	/**
	 * 我的取消订单
	 */
	public static void My_oroder_cancle(int what,int order_id,Context mContext,
			RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.My_oroder_cancle(order_id), Callback,null);
	}
	
	/**
	 * 我的订单详情     
	 */
	public static void My_oroder_info (int what,int id,Context mContext, RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.My_oroder_info(id),Callback,null);
	}
	
	/**
	 * 我的订单评论
	 */
	public static void My_oroder_comment (int what,int id,int goods_score,int courier_score,Context mContext, RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.My_oroder_comment(id,goods_score,courier_score),Callback,null);
	}
	/**
	 * 购物车合计总费用
	 */
	public static void My_oroder_total (int what,String goods_id,String number,int pharmacy_id,Double lat,Double lgn,Context mContext, RequestCallBack<ResultItem> Callback) {
		// Builds its URL with the same RequestParamsUtil method as My_oroder_tatal above and from
		// the same arguments, except that lat and lgn arrive here as boxed Double values.
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.My_oroder_tatal(goods_id,number,pharmacy_id,lat,lgn),Callback,null);
	}
	/**
	 * 首页我的收藏列表
	 */
	public static void My_favortable_index(int what,int page,int size,Context mContext,
			RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.My_favortable_index(page,size), Callback,null);
	}
	/**
	 * 我的删除收藏
	 */
	public static void My_favortable_del(int what,String id,Context mContext,
			RequestCallBack<ResultItem> Callback) {
		// id is a String here, unlike the int ids of most other endpoints, and is passed on as
		// given.
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.My_favortable_del(id), Callback,null);
	}
	/**
	 * 商品收藏信息
	 */
	public static void goods_query_goodsfavorite ( int what,int id,Context mContext, RequestCallBack<ResultItem> Callback) {
		// This two-argument overload reads the favourite state of goods id; the three-argument
		// overload below, with address_id, is a separate request built by another
		// RequestParamsUtil overload.
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.goods_query_goodsfavorite(id), Callback,null);
	}
	/**
	 * 商品取消添加收藏
	 */
	public static void goods_query_goodsfavorite ( int what,int id,int address_id,Context mContext, RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.goods_query_goodsfavorite(id,address_id), Callback,null);
	}
	/**
	 * 配送地址列表
	 */
	public static void TransportIndex (int what,int tag,int cid,Context mContext,
			RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.TransportIndex(tag,cid), Callback,null);
	}
	/**
	 * 添加配送地址
	 */
	public static void TransportAdd (int what,String cate_name,String keycode,String note,Context mContext ,RequestCallBack<ResultItem> Callback) {
		// cate_name, keycode and note are the only fields sent; TransportEdit below sends the same
		// three, preceded by cate_id.
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.TransportAdd(cate_name,keycode,note), Callback,null);
	}
	/**
	 * 删除收货地址
	 */
	public static void TransportDel(int what,int id,Context mContext ,RequestCallBack<ResultItem> Callback) {
		// The path builder here is RequestParamsUtil.TransportDelete.
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.TransportDelete(id), Callback,null);
	}
	/**
	 * 编辑收货地址
	 */
	public static void TransportEdit(int what,int cate_id,String cate_name,String keycode,String note,Context mContext ,RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.TransportEdit(cate_id,cate_name,keycode,note), Callback,null);
	}
	/**
	 * 根据地址获取医院
	 */
	public static void TransportSite(int what,String address,Context mContext ,RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.TransportSite(address), Callback,null);
	}
	/**
	 * Banner列表
	 */
	public static void Home_category_index(int what,int id,Context mContext ,RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.Home_category_index(id), Callback,null);
	}
	/**
	 * 商户分类
	 */
	public static void Home_category_catlist(int what,int id,Context mContext ,RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.Home_category_catlist(id), Callback,null);
	}
	/**
	 * 商户推荐
	 */
	public static void Home_category_recommend(int what,int cate_id,Context mContext ,RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.Home_category_recommend(cate_id), Callback,null);
	}
	/**
	 * 最新推送
	 */
	public static void Home_activity_send(int what,Context mContext ,int cate_id,int tag ,RequestCallBack<ResultItem> Callback) {
		// Context comes second here, before cate_id and tag, unlike most methods in this class,
		// where it sits just before the callback.
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.Home_activity_send(cate_id,tag), Callback,null);
	}
	/**
	 * 最新动态区域筛选
	 */
	public static void Home_activity_areascreen (int what,Double lat,Double lng,int cate_id,int tag,Context mContext ,RequestCallBack<ResultItem> Callback) {
		// lat and lng are boxed Double values, handed on with cate_id and tag in the same order.
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.Home_activity_areascreen(lat,lng,cate_id,tag), Callback,null);
	}
	/**
	 * 活动列表
	 */
	public static void Home_activity_arealist (int what,Context mContext ,RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, HttpRequestType.Home_activity_arealist.getUrlPath(), Callback,null);
	}
	/**
	 * 修改密码
	 */
	public static void My_user_repassword ( int what,String newpwd,String mobile,String checkcode,Context mContext,
			RequestCallBack<ResultItem> Callback) {
		// A POST: the path is fixed, and newpwd, mobile and checkcode travel as form fields from
		// GetMap, so they stay out of the URL.
		VolleyRequest.postJson(what, mContext, HttpRequestType.My_user_repassword.getUrlPath(),
				GetMap.My_user_repassword(newpwd, mobile, checkcode), Callback, null);
	}
	
	/**
	 * 获取验证码
	 * 
	 * @param mPhone_str
	 *            手机号
	 * @param mContext
	 * @param Callback
	 */
	public static void getCode(int what, String mPhone_str, Context mContext,
			RequestCallBack<ResultItem> Callback) {
		// The phone number is the only input; RequestParamsUtil.My_user_code places it in the GET
		// path.
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.My_user_code(mPhone_str), Callback, null);
	}
	/**
	 * 最新推送投票
	 */
	public static void Home_news_vote ( int what,int id,int vt,Context mContext,
			RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.Home_news_vote(id,vt), Callback,null);
	}
	
	/**
	 * 客户电话
	 */
	public static void My_user_servicephone (int what,Context mContext,RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, HttpRequestType.My_user_servicephone.getUrlPath(), Callback,null);
	}
	
	/**
	 * 意见反馈
	 */
	public static void My_user_feedback (int what,String mobile,String suggest,String name,Context mContext,RequestCallBack<ResultItem> Callback) {
		// Feedback goes out as GET, so mobile, suggest and name end up in the path built by
		// RequestParamsUtil rather than in a request body.
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.My_user_feedback(mobile,suggest,name), Callback,null);
	}
	
	/**
	 * 
	 *商品详情
	 */
	public static void goods_query_goodsinfo ( int what,int id,Context mContext, RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.goods_query_goodsinfo(id), Callback,null);
	}
	
	/**
	 * 
	 *商品详情
	 */
	public static void goods_query_sweep ( int what,String sn,Context mContext, RequestCallBack<ResultItem> Callback) {
		// Looks goods up by the sn string rather than by a numeric id.
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.goods_query_sweep(sn), Callback,null);
	}
	
	
	/**
	 * 最新推送
	 */
	public static void Home_news_index (int what,Context mContext,RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, HttpRequestType.Home_news_index.getUrlPath(), Callback,null);
	}

	/**
	 * 最新推送评论列表
	 */
	public static void Home_news_commentlist (int what,int id,int page,int num,Context mContext,RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.Home_news_commentlist(id,page,num), Callback,null);
	}
	
	
	

	/**
	 * 最新推送评论
	 */
	public static void Home_news_comment(int what, int shop_id, String keycode,Context mContext,RequestCallBack<ResultItem> Callback) {
		// Unlike the other POST calls, the path here comes from
		// RequestParamsUtil.Home_news_comment(); GetMap receives keycode before shop_id, the
		// reverse of this method's parameter order.
		VolleyRequest.postJson(what, mContext, RequestParamsUtil.Home_news_comment(),
				GetMap.Home_news_comment(keycode, shop_id), Callback,null);
	}


	/**
	 * 首页专区
	 */
	public static void Home_main_recom(int what, Context mContext,int page,int num, RequestCallBack<ResultItem> Callback) {
		// Context comes before page and num here, so positional callers must follow this order.
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.Home_main_recom(page,num), Callback,"");
	}
	
	/**
	 * 活动首页
	 */
	public static void Home_activity_index (int what, Context mContext, RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, HttpRequestType.Home_activity_index.getUrlPath(), Callback,null);
	}
	
	/**
	 * 活动详情
	 */
	public static void Home_Activity_info(int what,int id,Context mContext,RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.Home_Activity_info(id), Callback,null);
	}
	
	/**
	 * 首页积分商品列表
	 *
	 */
	public static void Home_main_score(int what, int page,int num, Context mContext,
			RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.Home_main_score(
				page,num), Callback,"");
	}
	/**
	 * 组合治疗列表
	 */
	public static void home_Treatment_index(int what, int cid,int sort, Context mContext,
			RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.home_Treatment_index(
				cid,sort), Callback,"");
	}
	
	/**
	 * 首页专区筛选商品
	 *
	 */
	public static void category_main_screen(int what, int clid,int page,int num,int nid,String scats,String brands, Context mContext,
			RequestCallBack<ResultItem> Callback) {
		// scats and brands are Strings passed straight through, along with the four int filters
		// clid, page, num and nid.
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.category_main_screen(
				clid, page, num, nid, scats, brands), Callback,"");
	}
	
	/**
	 * 商户分类筛选
	 */
	public static void home_category_screen(int what, int sid,int nid,int sort, Context mContext,
			RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.home_category_screen(
				sid, nid, sort), Callback,"");
	}
	/**
	 * 会员资料修改
	 */
	public static void My_user_nodify(int what,String User_Str,String password,String checkcode, Context mContext,
			RequestCallBack<ResultItem> Callback) {
		// POST like the other account calls: User_Str, password and checkcode go in the form map,
		// not the URL.
		VolleyRequest.postJson(what, mContext, HttpRequestType.My_user_nodify.getUrlPath(),
				GetMap.My_user_nodify(User_Str, password, checkcode), Callback, null);
	}
	
	
	/**
	 * 商品评分
	 *
	 */
	public static void My_oroder_commentscore(int what , Context mContext,
			RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, HttpRequestType.My_Order_commentscore
				.getUrlPath(), Callback,null);
	}
	
	/**
	 * 注册
	 *
	 */
	public static void registerandlogin(int what, String phone,
			String password,String code_f,String checkcode, Context mContext,
			RequestCallBack<ResultItem> Callback) {
		// Registration is a POST whose form map GetMap.register builds from phone, password,
		// code_f and checkcode, in that order.
		VolleyRequest.postJson(what, mContext, HttpRequestType.register.getUrlPath(),
				GetMap.register(phone, password, code_f, checkcode), Callback, null);
	}
	/**
	 * 退出登录
	 *
	 */
	public static void My_User_logout(int what,Context mContext , RequestCallBack<ResultItem> Callback) {
		// Takes nothing besides the callback; the path comes from RequestParamsUtil.
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.My_User_logout(),
				Callback,"");
	}
	
	/**
	 * 找回密码
	 *
	 */
	public static void My_User_findback(int what,String phone,String password,String checkcode,Context mContext , RequestCallBack<ResultItem> Callback) {
		// Same form-map POST pattern as registration, with phone, password and checkcode.
		VolleyRequest.postJson(what, mContext, HttpRequestType.My_User_findback.getUrlPath(),
				GetMap.My_User_findback(phone, password, checkcode), Callback, null);
	}
	/**
	 * 医生诊所
	 */
	public static void Home_main_standing(int what, int page,int num,Context mContext,
			RequestCallBack<ResultItem> Callback) {
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.Home_main_standing(page, num), Callback,null);
	}
}
