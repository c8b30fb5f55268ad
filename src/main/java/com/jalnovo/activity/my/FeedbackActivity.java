/*
 * Shows a feedback screen that also offers a service phone number to call. On creation it requests
 * that number with request code 274 and writes the reply into mPhoneTv. The call button dials
 * whatever text mPhoneTv holds at that moment. The commit button first validates the typed content
 * and mobile number, then sends them with request code 281. One shared Callback handles both
 * replies and tells them apart by the request code.
 */
package com.jalnovo.activity.my;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.android.CommonUtils;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;

/**
 * 意见反馈
 *
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;

    private String mPhone_str;
    private TextView mPhoneTv;

    private EditText mContentEt;
    private String mContent_str;
    private EditText mMobileEt;
    private String mMobile_str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ActivityManagers.getInstance().addActivity(this);
        mContext = this;

        // initView must run before the request, because the 274 reply writes into mPhoneTv.
        initView();

        // The 274 here is matched by the case 274 in Callback.onScuess.
        RequestInterface.My_user_servicephone(274, mContext, Callback);
    }

    private void initView() {
        setHeaderTitle("意见反馈");

        mPhoneTv = (TextView) findViewById(R.id.feedback_tv_phone);

        mContentEt = (EditText) findViewById(R.id.feedback_et_content);
        mMobileEt = (EditText) findViewById(R.id.feedback_et_mobile);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleImb_left://返回
                finish();
                break;

            case R.id.feedback_ib_callphone://打电话
                // This reads the text as displayed. Until the 274 reply arrives, that is whatever
                // the layout put there.
                mPhone_str = mPhoneTv.getText().toString();

                CommonUtils.CallPhone(mContext, mPhone_str);

                break;

            case R.id.feedback_bt_commit://意见反馈
                // isCofig also fills mMobile_str and mContent_str, which the request below sends,
                // so it has to run first.
                if (isCofig()) {
                    // The third argument is passed as null.
                    RequestInterface.My_user_feedback(281, mMobile_str, mContent_str,
                            null, mContext, Callback);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Checks run in order: content not empty, then mobile not empty, then mobile format. Only the
     * first failure shows a toast. For example, empty content together with a malformed number
     * reports only the content.
     */
    private boolean isCofig() {
        boolean isResult = false;

        mContent_str = mContentEt.getText().toString();
        mMobile_str = mMobileEt.getText().toString();

        if (TextUtils.isEmpty(mContent_str)) {
            showToast("反馈内容不能为空");
        } else if (TextUtils.isEmpty(mMobile_str)) {
            showToast("联系方式不能为空");
        } else if (!CommonUtils.isMobileNO(mMobile_str)) {
            showToast("电话号码格式不正确");
        } else {
            isResult = true;
        }

        return isResult;
    }

    //***************************************Volley回调***************************************

    private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>() {

        @Override
        public void onScuess(int what, ResultItem resultItem) {
            switch (what) {
                case 274://获取服务电话
                    // Only code "200" is read as carrying data.value. Any other code shows the
                    // server's INFO message.
                    if (resultItem.getString("code").equals("200")) {
                        mPhoneTv.setText(resultItem.getItem("data").getString("value"));
                    } else {
                        showToast(resultItem.getString("INFO"));
                    }

                    break;

                case 281://意见反馈
                    // The server's INFO message is shown whatever the reply code is.
                    showToast(resultItem.getString("INFO"));

                    break;

                default:
                    break;
            }
        }

        @Override
        public void onError(int what, VolleyError error) {
            // Failures of both requests are handled the same way, and neither is retried.
            VolleyErrorUtil.ErrorUtile(mContext, error);
        }
    };
}
