/*
 * Shows the welcome layout for two seconds, then opens MainTabActivity, closes itself and sends
 * one request with code 274. When that reply carries code 200, its data string is stored through
 * UserHelper.setCode.
 */
package com.jalnovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.android.volley.VolleyError;
import com.jalnovo.R;
import com.jalnovo.comm.preferences.UserHelper;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.VolleyErrorUtil;

public class WelComeActivity extends Activity
{
    /**
     * Delay in milliseconds before goHome runs.
     */
    private static final long SPLASH_DELAY_MILLIS = 2000;
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        // The Handler is created in onCreate on the main thread, so goHome runs on the UI thread
        // once the delay ends.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                goHome();
            }
        }, SPLASH_DELAY_MILLIS);
    }
    /**
     * 进入首页。
     */
    private void goHome()
    {
        Intent intent=new Intent(this,MainTabActivity.class);
        intent.setType("");
        startActivity(intent);
        // Finishing removes the welcome screen from the back stack; the request on the next line
        // is still sent afterwards.
        finish();
        saveMedisound();
        
    }

	private void saveMedisound() {
		 RequestInterface.My_oroder_commentscore(274, WelComeActivity.this, Callback);
		
	}
	private RequestCallBack<ResultItem> Callback =  new RequestCallBack<ResultItem>(){
		@Override
		public void onScuess(int what, ResultItem resultItem){
			switch (what) {
			case 274:
				// Only a 200 reply updates the stored value; other codes are ignored, and failures
				// go to onError.
				if(resultItem.getString("code").equals("200")) {
					UserHelper.setCode(resultItem.getString("data"));
					System.out.println("score"+resultItem.getString("data"));
					}
				
				break;
			default:
				break;
			}
		}
		@Override
		public void onError(int what,VolleyError error){
			// Failures are passed to VolleyErrorUtil with this activity as context and also
			// printed.
			VolleyErrorUtil.ErrorUtile(WelComeActivity.this, error);
			System.out.println("score"+error);
		}
	};
}
