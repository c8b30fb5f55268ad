/*
 * Shows medicine reminders read from the local database and keeps each one's enabled flag in step
 * with its alarms. onResume reloads mItems through DbCartUtils. Switch changes then arrive from
 * MedicineAdapter through mHandler and reach setCheck, which writes the flag, updates the item in
 * memory, and sets or closes the alarms. Row taps and the add button both open
 * MedicineSetupActivity, differing in the "editor" flag and the fields copied into the bundle.
 * onSlide closes the previously opened row when a different row reports a slide.
 */
package com.jalnovo.activity.my.medicine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.alarm.AlarmHelper;
import com.jalnovo.alarm.AlarmUtil;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.util.DbCartUtils;
import com.jalnovo.comm.util.DbUtils;
import com.jalnovo.entity.Medicine;
import com.jalnovo.view.SlideView;
import com.jalnovo.view.adapter.MedicineAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 用药提醒: the user's medicine reminders. A row's switch turns its alarms on or off, a tap edits
 * it in MedicineSetupActivity and sliding it open shows its delete button.
 */
public class MedicineRemindActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SlideView.OnSlideListener {

	private Context mContext;
	private ListView mListView;
	private TextView mEmptyTv;
	private MedicineAdapter mAdapter;
	/**
	 * The adapter was given this same list object, so a reload has to change its contents rather
	 * than assign a new list.
	 */
	private List<Medicine> mItems = new ArrayList<Medicine>();
	/**
	 * The row slid open last; it is closed when another one opens.
	 */
	private SlideView mLastSlideView;

	/**
	 * Switch messages carry the position in arg1 and the new check value in obj ("0" on, "1" off).
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MedicineAdapter.on:
				setCheck(mItems.get(msg.arg1), "0");
				break;
			case MedicineAdapter.off:
				setCheck(mItems.get(msg.arg1), "1");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicine_remind);
		ActivityManagers.getInstance().addActivity(this);
		mContext = this;
		initView();
	}

	private void initView() {
		setHeaderTitle("用药提醒");
		setHeaderRightBtTitle("添加");
		findViewById(R.id.titleBt_right).setOnClickListener(this);

		mEmptyTv = (TextView) findViewById(R.id.tv_empty);
		mListView = (ListView) findViewById(R.id.lv_medicine);
		mAdapter = new MedicineAdapter(mContext, mItems, R.layout.item_medicine, mHandler, this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	/**
	 * The setup screen returns no result, so the reminders are read again each time the screen
	 * shows.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Forgets the opened row before the list is refreshed, so onSlide will not try to shrink a
		// row from before the reload.
		mLastSlideView = null;
		DbCartUtils.getMedicineDb(mItems, mContext);
		mAdapter.notifyDataSetChanged();
		mEmptyTv.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Stores the check value and sets or closes the reminder's alarms, described as
	 * MedicineSetupActivity describes them.
	 */
	private void setCheck(Medicine item, String check) {
		// Returns early when the flag is unchanged, so repeated switch messages do not write the
		// database or touch the alarms again.
		if (check.equals(item.getCheck())) {
			return;
		}
		// The database row is updated before the in-memory item, and both hold the flag as the
		// string "0" for on or "1" for off.
		new DbUtils(mContext).updateCheck(item.getId(), check);
		item.setCheck(check);
		// For example, frequency "3", num "2" and status "片" give "每日3次，每次2片", which is passed to
		// the alarm calls as its text.
		String content = "每日" + item.getMedication_frequency() + "次，" + "每次"
				+ item.getMedication_num() + item.getMedication_status();
		AlarmUtil.getAlarms(item.getMedication_time());
		if (check.equals("0")) {
			AlarmHelper.setAlarm(mContext, item.getId(), item.getDrugsname(), content,
					item.getMedication_Cycle());
		} else {
			// closeAlarm takes the id as an Integer parsed from the stored id string, while
			// setAlarm receives the string itself.
			AlarmHelper.closeAlarm(mContext, Integer.valueOf(item.getId()), item.getDrugsname(), content);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header views are subtracted so that the position indexes mItems.
		Medicine item = mItems.get(position - mListView.getHeaderViewsCount());
		Bundle bundle = new Bundle();
		// Sending editor true plus every stored field lets the setup screen edit this reminder,
		// whereas the add button sends editor false alone.
		bundle.putBoolean("editor", true);
		bundle.putString("id", item.getId());
		bundle.putString("imageName", item.getImage());
		bundle.putString("medicineName", item.getDrugsname());
		bundle.putString("medicineMan", item.getMedication_people());
		bundle.putString("frequency", item.getMedication_frequency());
		bundle.putString("time", item.getMedication_time());
		bundle.putString("medicineConsumption", item.getMedication_num());
		bundle.putString("company", item.getMedication_status());
		bundle.putString("cycle", item.getMedication_Cycle());
		bundle.putString("remarks", item.getMedication_remarks());
		bundle.putString("check", item.getCheck());
		openSetup(bundle);
	}

	private void openSetup(Bundle bundle) {
		Intent intent = new Intent(mContext, MedicineSetupActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onSlide(View view, int status) {
		// A slide from any other row closes the one opened before. Only an opening slide becomes
		// the new mLastSlideView, so a closing slide keeps the old reference.
		if (mLastSlideView != null && mLastSlideView != view) {
			mLastSlideView.shrink();
		}
		if (status == SlideView.SLIDE_STATUS_ON) {
			mLastSlideView = (SlideView) view;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleImb_left:
			finish();
			break;
		case R.id.titleBt_right:// 添加
			Bundle bundle = new Bundle();
			bundle.putBoolean("editor", false);
			openSetup(bundle);
			break;
		default:
			break;
		}
	}

}
