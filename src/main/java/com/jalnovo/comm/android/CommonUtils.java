/*
 * Static helpers for input checks, building Handler messages, cache file paths, dialing, toasts,
 * timestamp formatting and layout inflation; the only shared value is the cache-file suffix.
 */
package com.jalnovo.comm.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.jalnovo.R;
import com.jalnovo.view.widget.crouton.Crouton;
import com.jalnovo.view.widget.crouton.Style;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

	private static final String CACHE_TEXTDATA = ".dat";

	 public static boolean isEmail(String strEmail) { 
	   String strPattern =
	   "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"; Pattern p =
	    Pattern.compile(strPattern); 
	    Matcher m = p.matcher(strEmail);
	    return m.matches(); 
	    }
	 //图片地址验证
		public static boolean isPicUrl(String strUrl) {
			// The extension is case-insensitive and no whitespace is allowed anywhere, so
			// "x/y.PNG" matches and "my pic.png" does not.
			String strPattern = "[^\\s]+(\\.(?i)(jpg|png|gif|bmp))$";
			Pattern p = Pattern.compile(strPattern);
			Matcher m = p.matcher(strUrl);
			return m.matches();
		}

		public static boolean isMobileNOs(String num) {
			// The * also accepts the empty string.
			Pattern p = Pattern.compile("^[0-9]*$");
			Matcher m = p.matcher(num);
			return m.matches();

		}
		public static boolean isMobileNO(String num) {
			// Only the length is checked here; digits are tested separately by isMobileNOs.
			return num.length() == 11;

		}
	 
	 
	 
	 
	 public static boolean isNume(String name){
			// Needs 4 to 15 characters, each a letter, digit, underscore, @ or dot.
			Pattern p2 = Pattern.compile("^[A-Za-z0-9_@.]{4,15}$");
			Matcher m = p2.matcher(name);
			return m.matches();
		}
		//签名验证
		public static boolean isSign(String name){
			return name.length() <= 24;
		}
		
		//密码验证
		public static boolean isLengthPwd(String pwd) {
			int length = pwd.length();
			// Accepts 6 to 16 characters.
			return length > 5 && length <= 16;
		}
	/**
	 * Sent the hander what
	 * 只发送了一个命令:what
	 * @param waht
	 * @return
	 */
	public static Message sendMsg(int waht) {
		// Only builds the Message; the caller still has to send it to a Handler.
		Message msg = new Message();

		msg.what = waht;

		return msg;
	}

	/**
	 * Sent the hander what
	 * 发送what命令:what　与一个位置:postion
	 * @param waht
	 * @param postion
	 * @return
	 */
	public static Message sendMsg(int waht, int postion) {
		Message msg = new Message();

		msg.what = waht;

		msg.arg1 = postion;

		return msg;
	}

	/**
	 * Sent the hander what
	 * 发送命令:what 与成功与失败的标志位:postion 与成功或者失败的对象:status
	 * @param waht
	 * @param postion
	 * @param status
	 * @return
	 */
	public static Message sendMsg(int waht, int postion, String status) {
		Message msg = new Message();

		msg.what = waht;

		msg.arg1 = postion;

		msg.obj = status;

		return msg;
	}

	/**
	 * 返回对象实体(以文件的形式)的路径
	 * @param cacheName
	 * @return
	 */
	public static String getCacheTextPath(String cacheName) {
		// getDatCachePath returns a path with no trailing separator, so one is added here. For
		// "user" on external storage the result ends in "/dat/dat/user.dat".
		return FileUtils.getDatCachePath() + File.separator
				+ cacheName + CACHE_TEXTDATA;
	}

	/**
	 * open the dialer with the phone number
	 * 打开拨号界面
	 * @param phome
	 */
	public static void CallPhone(Context context, String phome) {
		if(phome!=null&&!phome.equals("")){
			Uri telUri = Uri.parse("tel:" + phome);
			// ACTION_DIAL only opens the dialer with the number filled in; it does not place the
			// call.
			Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
			context.startActivity(intent);
		}else {
			Toast.makeText(context, "电话号码为空！", Toast.LENGTH_LONG).show();
		}
		
	}

	/**
	 * Toast
	 * 
	 * @param context
	 * @param message
	 */
	public static void Toast(Context context, int message) {
		// Resolves the string resource id, then reuses the String overload.
		Toast(context, context.getString(message));

	}

	/**
	 * To show the message in the Toast
	 * @param context
	 * @param message
	 */
	public static void Toast(Context context, String message) {

		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
	
	public static void showCustomToast(Activity context,String pMsg)
	{
			Crouton.makeText(context, pMsg, Style.ALERT, R.id.toast_conten).show();
	}

	public static String TimeStamp2Date(String timestampString) {
        // The input is in seconds and is multiplied to milliseconds, so "1500" becomes 1,500,000
        // ms. A non-numeric string throws NumberFormatException, and the date is formatted in the
        // device's default time zone.
        Long timestamp = Long.parseLong(timestampString) * 1000;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(timestamp));
    }
	/**
	 * 获取布局填充器的对象
	 * @param context
	 * @return
	 */
	public static LayoutInflater inflater(Context context) {
		return LayoutInflater.from(context);
	}
}
