/*
 * Serves as a menu screen: onClick maps five row ids to the activities they open, and
 * onBackPressed needs a second back press within three seconds before it leaves.
 */
package com.jalnovo.activity.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.activity.index.CaptureActivity;
import com.jalnovo.activity.index.treatmentlpan.TreatmentLpanActivity;
import com.jalnovo.activity.map.NearbyTabActivity;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.android.CommonUtils;

public class FindActivity extends BaseActivity implements View.OnClickListener {
	private Intent intent = null;
	private Context mContext;
	/**
	 * Time of the last back press in milliseconds; it starts at 0, so the first press always just
	 * shows the hint.
	 */
	private double back_pressed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find);
		ActivityManagers.getInstance().addActivity(this);
		mContext = this;
		initView();
	}

	private void initView() {
		setHeaderTitle(R.string.find);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.rl1:// 健康咨询
			intent = new Intent(mContext, HealthConsultationActivity.class);
			startActivity(intent);
			break;
		case R.id.rl2: // 扫描二维码
			intent = new Intent(mContext, CaptureActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing CaptureActivity in
			// the task instead of stacking another copy on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.rl3:// 附近达人
			intent = new Intent(mContext, NearbyTabActivity.class);
			startActivity(intent);
			break;
		case R.id.rl4:
			intent = new Intent(mContext, SongActivity.class);
			startActivity(intent);
			break;
		case R.id.rl5:
			intent = new Intent(mContext, TreatmentLpanActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Example: a press at t shows the toast and stores t; a second press at t+2000 falls
		// inside 3000 ms and exits, while one at t+4000 shows the toast again.
		if (back_pressed + 3000 > System.currentTimeMillis()) {
			finish();
			super.onBackPressed();
		} else {
			CommonUtils.showCustomToast(this,getString(R.string.press_again_exit));
		}
		// Stored after every press, including the one that exits.
		back_pressed = System.currentTimeMillis();
	} 
	
}
