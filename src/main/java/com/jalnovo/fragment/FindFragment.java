package com.jalnovo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnovo.R;
import com.jalnovo.activity.find.HealthConsultationActivity;
import com.jalnovo.activity.find.SongActivity;
import com.jalnovo.activity.index.CaptureActivity;
import com.jalnovo.activity.index.treatmentlpan.TreatmentLpanActivity;
import com.jalnovo.activity.map.NearbyTabActivity;

/**
 * 发现 (tab 3 of MainTabActivity), the fragment form of FindActivity. The rows are wired here,
 * because an XML onClick in a fragment layout would reach MainTabActivity.
 */
public class FindFragment extends BaseFragment implements View.OnClickListener {

	private Context mContext;
	private Intent intent = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		View rootView = inflater.inflate(R.layout.fragment_find, container, false);
		initView(rootView);
		return rootView;
	}

	private void initView(View rootView) {
		setHeaderTitle(rootView, R.string.find);
		setHeaderLeftButton(rootView);
		rootView.findViewById(R.id.rl1).setOnClickListener(this);
		rootView.findViewById(R.id.rl2).setOnClickListener(this);
		rootView.findViewById(R.id.rl3).setOnClickListener(this);
		rootView.findViewById(R.id.rl4).setOnClickListener(this);
		rootView.findViewById(R.id.rl5).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl1:// 健康咨询
			intent = new Intent(mContext, HealthConsultationActivity.class);
			startActivity(intent);
			break;
		case R.id.rl2: // 扫描二维码
			intent = new Intent(mContext, CaptureActivity.class);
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
	protected void lazyLoad() {

	}

}
