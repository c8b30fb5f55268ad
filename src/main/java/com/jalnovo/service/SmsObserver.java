/*
 * Watches a content URI for changes and, on each change, fills a verification-code text field from
 * the newest recent SMS. onChange calls getSmsFromPhone, which queries the inbox URI from
 * BaseConstants for message bodies and hands the first body to getDynamicPassword. That static
 * method extracts a six-character code from the text. The caller must register the observer with a
 * content resolver for onChange to fire, and the handler passed in decides which thread it runs
 * on.
 */
package com.jalnovo.service;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import com.jalnovo.comm.util.BaseConstants;
import com.jalnovo.view.CustomizeEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

    /**
     *
     * 接受信息的监听
     *
     */
    public class SmsObserver extends ContentObserver {

        private Context mContext;
		private CustomizeEditText codeEt;

        public SmsObserver(Context context, Handler handler, CustomizeEditText et ) {
            super(handler);
            this.mContext = context;
            codeEt = et;
        }

        @Override
        public void onChange(boolean selfChange) {
            getSmsFromPhone();
        }

        public void getSmsFromPhone() {
            ContentResolver cr = mContext.getContentResolver();
            String[] projection = new String[] { "body" };
            // 只查询最近10分钟内的短信
            String where = " date >  "
                    + (System.currentTimeMillis() - 10 * 60 * 1000);
            Cursor cur = cr.query(BaseConstants.getSmsInbox(), projection, where, null,
                    "date desc");
            // ContentResolver.query may return null, in which case the field is left as it is.
            if (null == cur)
                return;
            // Only the first row is read, which is the newest message because of the "date desc"
            // order. With no message in the window, the field is not touched.
            if (cur.moveToNext()) {
                String body = cur.getString(cur.getColumnIndex("body"));
                System.out.println(">>>>>>>>>>>>>>>>短信的内容："+body);
                codeEt.setText(getDynamicPassword(body));
            }

        }


        /**
         * @param message
         *            参数为从短信中获取的内容。
         * @return 从短信中返回的数字字符串。返回的是过滤出来的6位的验证码。也是提交给后台的数据
         */
        public static String getDynamicPassword(String message) {

            Pattern continuousNumberPattern = Pattern.compile("[0-9\\.]+");
            Matcher m = continuousNumberPattern.matcher(message);
            String dynamicPassword = "";
            // Each match is a maximal run of digits and dots, so "12.345" also counts as six
            // characters. A later six-character run overwrites an earlier one, so "code 123456,
            // ref 654321" gives 654321. With no such run the result is the empty string.
            while (m.find()) {
                if (6 == m.group().length()) {
                    System.out.print(m.group());
                    dynamicPassword = m.group();
                }
            }
            return dynamicPassword;
        }

    }
