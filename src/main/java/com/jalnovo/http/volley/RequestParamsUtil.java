/*
 * Builds the query-string URLs for the app's HTTP API calls; nothing here sends a request. Each
 * public builder fills a fresh HashMap with the fields one endpoint expects. It then appends the
 * string from encodeParameters to the path of the matching HttpRequestType constant and returns
 * the result. Builders that act for the current user also add uid and sid, read from
 * UserHelper.getUserInfo() at the moment the builder runs. The class holds no state of its own, so
 * its static methods can be called in any order.
 */
package com.jalnovo.http.volley;

import com.jalnovo.comm.preferences.UserHelper;
import com.jalnovo.http.request.type.HttpRequestType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RequestParamsUtil {

	/**
	 * Joins a fixed host and the given path by plain concatenation, so RequestName must bring its
	 * own leading slash; no query parameters are added here.
	 */
	public static String getBaseUri(String RequestName){

		return "http://api.shop.example" + RequestName;
	}

	/**
	 * 参数拼接方法
	 * @param params
	 * @return
	 */
	public static  String encodeParameters(Map< String, Object> params) {
		// The buffer starts out holding only "?", so a length of 1 later on means no pair has been
		// written yet.
		StringBuilder buf = new StringBuilder();
		// rel stays empty unless the whole loop finishes, so if UTF-8 encoding throws, the method
		// returns "" and not a partial query.
		String rel = "";
		try {
			// "?" is written before any pair, so an empty map still yields "?". A path
			// concatenated with this result therefore always has its separator.
			buf.append("?");
			// HashMap iteration order is unspecified, so pairs can come out in a different order
			// than they were put; only the set of name–value pairs is fixed.
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				// Keys are appended as they stand, without encoding, so they must already be
				// URL-safe; every key used in this class is a plain ASCII word.
				final String encodedName = entry.getKey();
				// A null value becomes an empty string, so its key is still sent as "key=". Other
				// values use toString: an Integer 3 gives "3" and a Double 31.25 gives "31.25".
				final String value = entry.getValue() == null ? "" : entry.getValue().toString();
				// Only the first pair, while the buffer holds just "?", gets no "&" in front.
				// Values are form-encoded as UTF-8, so "a b&c" becomes "a+b%26c" and gives
				// "?name=a+b%26c".
				buf.append(buf.length() == 1 ? "" : "&").append(encodedName).append("=").append(URLEncoder.encode(value, "UTF-8"));
			}
			rel = buf.toString();
		} catch (UnsupportedEncodingException neverHappen) {
		}
		// Example: {page=2, num=10} returns "?page=2&num=10" or "?num=10&page=2", depending on the
		// map's iteration order.
		return rel;
	}


/********************以下Request Url字符串拼接方法******************************/


	//首页请求 接口api/home/main/index
	public static  String Home_main_index(int num,int page){
		// This builder takes (num, page), while Home_main_score, Home_main_recom and others take
		// (page, num). All of them are int, so swapped arguments still compile.
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("page", page);
		params.put("num", num);

		// Result example: num=20, page=1 gives the Home_main_index path followed by
		// "?page=1&num=20", or the same pairs in the other order.
		return HttpRequestType.Home_main_index.getUrlPath() + encodeParameters(params);
	}
	//首页请求 接口api/home/main/category
	public static  String Home_main_category(int num,int page){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("page", page);
		params.put("num", num);
		return HttpRequestType.Home_main_category.getUrlPath() + encodeParameters(params);
	}

	//货源 接口api/home/main/score
	public static  String Home_main_score(int page,int num){
		Map<String,Object> params = new HashMap<String,Object>();
		// The parameter order here is (page, num), the reverse of Home_main_index, although the
		// keys sent are the same.
		params.put("page", page);
		params.put("num", num);
		return HttpRequestType.Home_main_score.getUrlPath() + encodeParameters(params);
	}

	//搜索热门标签 接口api/Search/Hot
	public static  String SearchHot(int num,int page){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("page", page);
		params.put("num", num);
		return HttpRequestType.search_hot.getUrlPath() + encodeParameters(params);
	}

	//搜索模糊匹配 接口api/Search/Fuzzy
	public static  String SearchFuzzy(int num,int page,String name){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("page", page);
		params.put("num", num);
		// name can be any text; it is form-encoded, so spaces and "&" cannot split the query, and
		// a null name is sent as an empty value.
		params.put("name", name);
		return HttpRequestType.search_fuzzy.getUrlPath() + encodeParameters(params);
	}

	//搜索品牌模糊匹配  接口api/Search/Brand
	public static  String SearchBrand(int num,int page,String name){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("num", 9);
		params.put("page", page);
		params.put("name", name);
		return HttpRequestType.search_brand.getUrlPath() + encodeParameters(params);
	}

	//搜索筛选 接口 api/Search/Screen
	public static  String SearchScreen(int num,int page,int screen,String type,String name,String keyword){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("num", num);
		params.put("page", page);
		params.put("screen", screen);
		params.put("type", type);
		// The argument names do not match the keys: name is sent as brand and keyword is sent as
		// name.
		params.put("brand", name);
		params.put("name", keyword);
		return HttpRequestType.search_screen.getUrlPath() + encodeParameters(params);
	}

	//签到领积点 接口 api/Sign/set
	public static  String SignSet(){
		Map<String,Object> params = new HashMap<String,Object>();
		// Each of these reads UserHelper.getUserInfo() again. The same uid/sid pair appears in
		// every user-scoped builder below, and each reflects the user info stored at call time.
		params.put("uid", UserHelper.getUserInfo().getId());
		params.put("sid", UserHelper.getUserInfo().getSid());
		params.put("set", UserHelper.getUserInfo().getId());
		return HttpRequestType.Sing_set.getUrlPath() + encodeParameters(params);
	}

	//签到领积点 接口 api/Home/Sign/index
	public static  String Home_sing_index(){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("uid", UserHelper.getUserInfo().getId());
		params.put("sid", UserHelper.getUserInfo().getSid());

		return HttpRequestType.Home_sing_index.getUrlPath() + encodeParameters(params);
	}

	//首页轮播商品
	public static  String home_banner_goods(int id){

		Map<String,Object> params = new HashMap<String,Object>();
		params.put("id", id);

		return HttpRequestType.home_banner_goods.getUrlPath() + encodeParameters(params);
	}

	//商品分类通过品牌，类型进行筛选的
	//传的值分别是catid,page,num,screen,type,brand
	//page,num是分页
	public static  String category_main_screen(int id,int page,int num, int screen,String type,String brand){

		Map<String,Object> params = new HashMap<String,Object>();
		// The id argument goes out under the key catid. The next builder sends its parent-category
		// id under plain id, so the two endpoints use different key names.
		params.put("catid", id);
		params.put("page", page);
		params.put("num", num);
		params.put("screen", screen);//排序
		params.put("type", type);
		params.put("brand", brand);

		return HttpRequestType.category_main_screen.getUrlPath() + encodeParameters(params);
	}

	//id是商品父分类的id，page,num是分页参数
	public static  String home_category_screen(int id,int page,int num){

		Map<String,Object> params = new HashMap<String,Object>();
		// Here the category id uses the key id, unlike catid in category_main_screen.
		params.put("id", id);
		params.put("page", page);
		params.put("num", num);

		return HttpRequestType.home_category_screen.getUrlPath() + encodeParameters(params);
	}
	//临期商品
	public static  String Home_main_recom(int page,int num){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("page",page);
		params.put("num",num);

		return HttpRequestType.Home_main_recom.getUrlPath() + encodeParameters(params);
	}

	/*==========首页的接口====================*/
	//优惠信息 接口api/home/activity/info
	public static  String Home_Activity_info(int id){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("id",id);
		return HttpRequestType.Home_Activity_info.getUrlPath() + encodeParameters(params);
	}

	//商品分类父类接口api/home/category/index
	public static  String Home_category_index(int tag){//选项卡字段传类型的ID
		Map<String,Object> params = new HashMap<String,Object>();
		// The tag argument is sent under the key id.
		params.put("id",tag);
		return HttpRequestType.Home_category_index.getUrlPath() + encodeParameters(params);
	}
	//商品分类子类列表api/home/category/catlist
	public static  String Home_category_catlist(int id){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("id",id);
		return HttpRequestType.Home_category_catlist.getUrlPath() + encodeParameters(params);
	}
	//商品分类子类右侧推荐列表接口api/home/category/recommend
	public static  String Home_category_recommend(int id){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("id",id);
		return HttpRequestType.Home_category_recommend.getUrlPath() + encodeParameters(params);
	}
	//中医理疗 首页 接口api/home/Treatment/index
	public static  String home_Treatment_index(int page,int num){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("page",page);
		params.put("num",num);
		return HttpRequestType.home_Treatment_index.getUrlPath() + encodeParameters(params);
	}
	//中医理疗 首页详情 接口api/home/Treatment/info
	public static  String home_Treatment_info(int id){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("id",id);
		return HttpRequestType.home_Treatment_info.getUrlPath() + encodeParameters(params);
	}





	/*-----------商品详情请求的接口-------------*/
	//商品详情
	public static  String Home_main_goodinfo(int id){
		Map<String,Object> params = new HashMap<String,Object>();
		// Sends only the goods id; no user keys are attached, so the URL is the same for any user.
		params.put("id",id);
		return HttpRequestType.Home_main_goodsinfo.getUrlPath() + encodeParameters(params);
	}

	/*--------------疫苗的js 接口----------------*/
	//疫苗评论列表
	public static  String Home_news_commentlist(int id, int page, int num) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The id, page and num values pass through unchanged; no user keys are added.
		params.put("id", id);
		params.put("page", page);
		params.put("num", num);
		return HttpRequestType.Home_news_commentlist.getUrlPath() + encodeParameters(params);
	}
	//带公共请求
	public static  String Home_news_comment(){
		Map<String,Object> params = new HashMap<String,Object>();
		// Only the user pair is sent; this URL carries no content fields.
		params.put("sid",UserHelper.getUserInfo().getSid());
		params.put("uid",UserHelper.getUserInfo().getId());
		return HttpRequestType.Home_news_comment.getUrlPath() + encodeParameters(params);
	}

	//修改昵称 带公共请求
	public static  String editnickname(String nickname){
		Map<String,Object> params = new HashMap<String,Object>();
		// The nickname is free text; UTF-8 form encoding keeps non-ASCII characters intact and
		// turns a space into "+".
		params.put("nickname",nickname);
		params.put("uid",UserHelper.getUserInfo().getId());
		params.put("sid",UserHelper.getUserInfo().getSid());
		return HttpRequestType.editnickname.getUrlPath() + encodeParameters(params);
	}
	
//=======　　收藏夹 接口 带公共请求　===========//

	//收藏夹列表
	public static  String My_favortable_index(int page,int num){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("page",page);
		params.put("num",num);
		params.put("uid",UserHelper.getUserInfo().getId());
		params.put("sid",UserHelper.getUserInfo().getSid());
		return HttpRequestType.My_favortable_index.getUrlPath() + encodeParameters(params);
	}
	//删除收藏夹
	public static  String My_favortable_del(String ids){
		Map<String,Object> params = new HashMap<String,Object>();
		// ids is passed through as one string under goodid, so any joining of several ids is done
		// by the caller.
		params.put("goodid",ids);
		params.put("uid",UserHelper.getUserInfo().getId());
		params.put("sid",UserHelper.getUserInfo().getSid());
		return HttpRequestType.My_favortable_del.getUrlPath() + encodeParameters(params);
	}
//	添加请求
	public static  String goods_query_goodsfavorite(int id){
		Map<String,Object> params = new HashMap<String,Object>();
		// This one-argument overload sends no type key. The two-argument overload below uses the
		// same path and adds type, so the two URLs differ only by that key.
		params.put("goodid", id);
		params.put("uid",UserHelper.getUserInfo().getId());
		params.put("sid",UserHelper.getUserInfo().getSid());

		return HttpRequestType.goods_query_goodsfavorite.getUrlPath() + encodeParameters(params);
	}
	//取消请求
	public static  String goods_query_goodsfavorite(int id,int key){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("goodid", id);
		// The key argument is sent as type.
		params.put("type", key);
		params.put("uid", UserHelper.getUserInfo().getId());
		params.put("sid", UserHelper.getUserInfo().getSid());
		return HttpRequestType.goods_query_goodsfavorite.getUrlPath() + encodeParameters(params);
	}

	//获取优惠信息
	public static  String My_discount_index(){

		Map<String,Object> params = new HashMap<String,Object>();
		params.put("sid",UserHelper.getUserInfo().getSid());
		params.put("uid",UserHelper.getUserInfo().getId());

		return HttpRequestType.My_discount_index.getUrlPath() + encodeParameters(params);
	}

	//获取订单列表
	public static  String My_oroder_index(int status, int page,int num){

		Map<String,Object> params = new HashMap<String,Object>();
		// status, page and num pass through unchanged alongside the user pair.
		params.put("status",status);
		params.put("page",page);
		params.put("num",num);
		params.put("uid",UserHelper.getUserInfo().getId());
		params.put("sid",UserHelper.getUserInfo().getSid());

		return HttpRequestType.My_oroder_index.getUrlPath() + encodeParameters(params);
	}
	//确认订单请求,
	public static  String My_oroder_confirm(int id){
		Map<String,Object> params = new HashMap<String,Object>();
		// The order-action builders that follow (confirm, delete, cancel, info) all send the same
		// id plus user pair and differ only in the HttpRequestType path.
		params.put("id",id);
		params.put("uid",UserHelper.getUserInfo().getId());
		params.put("sid",UserHelper.getUserInfo().getSid());
		return HttpRequestType.My_oroder_confirm.getUrlPath() + encodeParameters(params);
	}
	//删除订单请求
	public static  String My_oroder_del(int id){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("id",id);
		params.put("uid",UserHelper.getUserInfo().getId());
		params.put("sid",UserHelper.getUserInfo().getSid());
		return HttpRequestType.My_oroder_del.getUrlPath() + encodeParameters(params);
	}
	//取消订单
	public static  String My_oroder_cancle(int id){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("id",id);
		params.put("uid",UserHelper.getUserInfo().getId());
		params.put("sid",UserHelper.getUserInfo().getSid());
		return HttpRequestType.My_oroder_cancle.getUrlPath() + encodeParameters(params);
	}

	//订单详情请求
	public static  String My_oroder_info(int id){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("id",id);
		params.put("uid",UserHelper.getUserInfo().getId());
		params.put("sid",UserHelper.getUserInfo().getSid());
		return HttpRequestType.My_oroder_info.getUrlPath() + encodeParameters(params);
	}


	//评论
	public static  String My_oroder_comment(int id,int service_speeds,int delivery_speed){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("id",id);
		// service_speeds and delivery_speed are sent under keys spelled exactly like the
		// parameters.
		params.put("service_speeds", service_speeds);
		params.put("delivery_speed",delivery_speed);
		params.put("uid",UserHelper.getUserInfo().getId());
		params.put("sid",UserHelper.getUserInfo().getSid());
		return HttpRequestType.My_oroder_comment.getUrlPath() + encodeParameters(params);
	}
	//计算总价
	public static  String My_oroder_tatal(String id,String num,int chose,Double lat,Double lng){
		Map<String,Object> params = new HashMap<String,Object>();
		// id and num are strings passed through as they are, so any list format inside them comes
		// from the caller; chose is sent under type.
		params.put("id",id);
		params.put("num",num);
		params.put("type",chose);
		// lat and lng are boxed Doubles. A null one is sent as an empty value, because
		// encodeParameters maps null to "" before calling toString.
		params.put("lat",lat);
		params.put("lng",lng);
		params.put("uid",UserHelper.getUserInfo().getId());
		params.put("sid",UserHelper.getUserInfo().getSid());
		return HttpRequestType.My_oroder_total.getUrlPath() + encodeParameters(params);
	}
	//提交订单
	public static  String My_oroder_create(String id, String num, int type, String price, String cellphone, String realname, String province,  String remarks, int address, int pharmacyid, Double geoLat, Double geoLng){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("id",id);//商品的ID
		params.put("num", num);//商品的数量
		params.put("type", type);//支付方式
		params.put("total", price);//总价
		params.put("message",remarks);//留言信息

		// -1 marks "no saved address". For example, address=5 sends only addressid=5; address=-1
		// sends cellphone, realname and the province text under the key address instead.
		if (address!=-1){
			params.put("addressid",address);
		}else{
			params.put("cellphone", cellphone);
			params.put("realname", realname);
			params.put("address", province);
		}
		// pharmacyid -1 works the same way: with -1, no pharmacyid key is sent and lat/lng carry
		// geoLat/geoLng, e.g. lat=31.2; otherwise only pharmacyid is sent.
		if (pharmacyid!=-1){
			params.put("pharmacyid",pharmacyid);//药店的ID
		}else{
			params.put("lat",geoLat);
			params.put("lng",geoLng);
		}
		params.put("uid",UserHelper.getUserInfo().getId());
		params.put("sid",UserHelper.getUserInfo().getSid());
		// All three order-creation builders target this same path; this variant carries neither
		// score nor couponid.
		return HttpRequestType.My_oroder_create.getUrlPath() + encodeParameters(params);
	}
	//提交订单
	public static  String My_oroder_create_score(String id, String num, int type, String price, int dscore, String cellphone, String realname, String province,  String remarks, int address, int pharmacyid, Double geoLat, Double geoLng){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("id",id);//商品的ID
		params.put("num", num);//商品的数量
		params.put("type", type);//支付方式
		params.put("total", price);//总价
		// The only key this variant adds over My_oroder_create is score, holding dscore. Where
		// message is put makes no difference, because the map decides the output order.
		params.put("score",dscore);
		if (address!=-1){
			params.put("addressid",address);
		}else{
			params.put("cellphone", cellphone);
			params.put("realname", realname);
			params.put("address", province);
		}

		params.put("message",remarks);//留言信息
		if (pharmacyid!=-1){
			params.put("pharmacyid",pharmacyid);//药店的ID
		}else{
			params.put("lat",geoLat);
			params.put("lng",geoLng);
		}
		params.put("uid",UserHelper.getUserInfo().getId());
		params.put("sid",UserHelper.getUserInfo().getSid());
		// The path is the same as for My_oroder_create; the request differs only by the score key.
		return HttpRequestType.My_oroder_create.getUrlPath() + encodeParameters(params);
	}
	//提交订单
	public static  String My_oroder_create_discount(String id, String num, int type, String price, int coupon, String cellphone, String realname, String province,  String remarks, int address, int pharmacyid, Double geoLat, Double geoLng){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("id",id);//商品的ID
		params.put("num", num);
		params.put("type", type);//支付方式
		params.put("total", price);//总价
		// The coupon argument travels as couponid; the other keys and both -1 branches match
		// My_oroder_create.
		params.put("couponid",coupon);//使用优惠券
		if (address!=-1){
			params.put("addressid",address);
		}else{
			params.put("cellphone", cellphone);
			params.put("realname", realname);
			params.put("address", province);
		}

		params.put("message",remarks);//留言信息
		if (pharmacyid!=-1){
			params.put("pharmacyid",pharmacyid);//药店的ID
		}else{
			params.put("lat",geoLat);
			params.put("lng",geoLng);
		}
		params.put("uid",UserHelper.getUserInfo().getId());
		params.put("sid",UserHelper.getUserInfo().getSid());
		return HttpRequestType.My_oroder_create.getUrlPath() + encodeParameters(params);
	}

	//最新优惠信息
	public static  String Home_activity_send(int page,int num){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("num",num);
		params.put("page",page);
		return HttpRequestType.Home_activity_send.getUrlPath() + encodeParameters(params);
	}

	//通过区域的优惠信息接口
	public static  String Home_activity_areascreen(Double lat,Double lng,int page,int num){
		Map<String,Object> params = new HashMap<String,Object>();
		// lat and lng are put as Doubles and come out through toString, e.g. 31.25 gives
		// "lat=31.25"; null gives an empty value.
		params.put("lat",lat);
		params.put("lng",lng);
		params.put("num",num);
		params.put("page",page);
		return HttpRequestType.Home_activity_areascreen.getUrlPath() + encodeParameters(params);
	}

	//优惠信息接口中有关区域的列表接口
	public static  String Home_activity_arealist(){
		Map<String,Object> params = new HashMap<String,Object>();
		// No parameters are put, so the result is the path followed by a lone "?".
		return HttpRequestType.Home_activity_arealist.getUrlPath() + encodeParameters(params);
	}
	//手机验证码接口
	public static  String My_user_code(String phoneNumber){
		Map<String,Object> params = new HashMap<String,Object>();
		// The number goes under the key mobile; a leading "+" would be encoded as "%2B".
		params.put("mobile",phoneNumber);
		return HttpRequestType.My_user_code.getUrlPath() + encodeParameters(params);
	}
	//疫苗点赞或者反对的接口方法
	/**
	 * type为0:表示点赞，1：表示反对
	 * @param id
	 * @param key
	 * @return
	 */
	public static  String Home_news_vote(int id,int key){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("id",id);
		// The key argument is sent under type, together with the user pair.
		params.put("type",key);
		params.put("uid",UserHelper.getUserInfo().getId());
		params.put("sid",UserHelper.getUserInfo().getSid());
		return HttpRequestType.Home_news_vote.getUrlPath() + encodeParameters(params);
	}

	//意见反馈
	public static  String My_user_feedback(String phonenumber,String suggest,String email){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("email", null);
		// phonenumber is sent under mobile and suggest under suggest, both form-encoded.
		params.put("mobile", phonenumber);
		params.put("suggest",suggest);
		return HttpRequestType.My_user_feedback.getUrlPath() + encodeParameters(params);
	}

	//商品详情请求
	public static  String goods_query_goodsinfo(int id){
		Map<String,Object> params = new HashMap<String,Object>();
		// Only the goods id is sent; no user keys are attached.
		params.put("id", id);
		return HttpRequestType.goods_query_goodsinfo.getUrlPath() + encodeParameters(params);
	}

	//扫描商品二维码 得到商品信息
	public static  String goods_query_sweep(String code){

		Map<String,Object> params = new HashMap<String,Object>();
		// The scanned text is sent as goods_sn and encoded, so characters such as "/" or "&" in a
		// code cannot break the query.
		params.put("goods_sn",code);
		return HttpRequestType.goods_query_sweep.getUrlPath() + encodeParameters(params);
	}
	//配送站点  api/Transport/index
	public static  String TransportIndex(int page,int num){

		Map<String,Object> params = new HashMap<String,Object>();
		// Paged like the other list builders, but with the user pair added.
		params.put("page", page);
		params.put("num",num);
		params.put("uid",UserHelper.getUserInfo().getId());
		params.put("sid",UserHelper.getUserInfo().getSid());
		return HttpRequestType.TransportIndex.getUrlPath() + encodeParameters(params);
	}
	//添加收货地址  api/Transport/add
	public static  String TransportAdd(String name,String phone,String data){

		Map<String,Object> params = new HashMap<String,Object>();
		// name, phone and data map to realname, cellphone and address, the same keys the
		// order-creation builders use for a typed address.
		params.put("realname", name);
		params.put("cellphone",phone);
		params.put("address",data);
		params.put("uid",UserHelper.getUserInfo().getId());
		params.put("sid",UserHelper.getUserInfo().getSid());
		return HttpRequestType.TransportAdd.getUrlPath() + encodeParameters(params);
	}

	//修改地址  api/Transport/edit
	public static  String TransportEdit(int id,String name,String phone,String data){

		Map<String,Object> params = new HashMap<String,Object>();
		// id selects the address to change; the other keys match TransportAdd.
		params.put("id", id);
		params.put("realname", name);
		params.put("cellphone",phone);
		params.put("address",data);
		params.put("uid",UserHelper.getUserInfo().getId());
		params.put("sid",UserHelper.getUserInfo().getSid());
		return HttpRequestType.TransportEdit.getUrlPath() + encodeParameters(params);
	}

	//配送网点接口  /transport/site
	public static  String TransportSite(String data){

		Map<String,Object> params = new HashMap<String,Object>();
		// The data string is sent under the key id.
		params.put("id",data);
		params.put("sid",UserHelper.getUserInfo().getSid());
		params.put("uid",UserHelper.getUserInfo().getId());

		return HttpRequestType.TransportSite.getUrlPath() + encodeParameters(params);
	}

	//删除地址
	public static  String TransportDelete(int id){

		Map<String,Object> params = new HashMap<String,Object>();
		// Same shape as the order delete: an id plus the user pair.
		params.put("id",id);
		params.put("uid",UserHelper.getUserInfo().getId());
		params.put("sid",UserHelper.getUserInfo().getSid());
		return HttpRequestType.TransportDel.getUrlPath() + encodeParameters(params);
	}

	//接收或者不接受推送信息

	public static  String My_user_nodify(String flag){

		Map<String,Object> params = new HashMap<String,Object>();
		// flag is passed unchanged as a string under the key nodify.
		params.put("nodify", flag);
		params.put("uid", UserHelper.getUserInfo().getId());
		params.put("sid", UserHelper.getUserInfo().getSid());
		return HttpRequestType.My_user_nodify.getUrlPath() + encodeParameters(params);
	}

	
	//退出
	public static  String My_User_logout(){

		Map<String,Object> params = new HashMap<String,Object>();
		// Only the user pair is sent.
		params.put("uid",UserHelper.getUserInfo().getId());
		params.put("sid",UserHelper.getUserInfo().getSid());
		return HttpRequestType.My_User_logout.getUrlPath() + encodeParameters(params);
	}


	
//获取订单的数量
	public static  String My_order_ordersum(){
		Map<String,Object> params = new HashMap<String,Object>();
		// Again only uid and sid, with no paging or filter keys.
		params.put("uid",UserHelper.getUserInfo().getId());
		params.put("sid",UserHelper.getUserInfo().getSid());
		return HttpRequestType.My_order_ordersum.getUrlPath() + encodeParameters(params);
	}

	//库存的请求
	public static  String Home_main_standing(int page,int num){
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("page",page);
		params.put("num",num);
		// Paged by page and num with no user keys.
		return HttpRequestType.Home_main_standing.getUrlPath() + encodeParameters(params);
	}
	//id是个人中心页面的标识符
	public static  String My_main_index(int id){

		Map<String,Object> params = new HashMap<String,Object>();
		// The id argument is sent under tag, and referer is the fixed string "Android" on every
		// call.
		params.put("tag",id);
		params.put("referer","Android");
		params.put("uid",UserHelper.getUserInfo().getId());
		params.put("sid",UserHelper.getUserInfo().getSid());
		return HttpRequestType.My_main_index.getUrlPath() + encodeParameters(params);
	}

/********************以上Request Url字符串拼接方法******************************/



}
