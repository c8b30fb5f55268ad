/*
 * Creates or edits a medicine reminder. When the intent's "editor" flag is set, the fields are
 * filled from the intent extras; otherwise the dose-time list starts with one default time. Dose
 * times live in the shared static list ValueDate.mList, which a grid adapter displays. Typing a
 * frequency rebuilds that list, tapping an item edits it through a time dialog, and getTime joins
 * it into one string. Saving validates the fields in isConfig, then writes or updates the record
 * through DbUtils and schedules an alarm through AlarmHelper. Picking a photo runs through
 * PhotoDialog and onActivityResult, and the cropped image is kept in the image cache path.
 */
package com.jalnovo.activity.my.medicine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovo.R;
import com.jalnovo.activity.BaseActivity;
import com.jalnovo.alarm.AlarmHelper;
import com.jalnovo.alarm.AlarmUtil;
import com.jalnovo.app.ActivityManagers;
import com.jalnovo.comm.android.FileUtils;
import com.jalnovo.comm.android.ImageUtil;
import com.jalnovo.comm.android.PhotoDialog;
import com.jalnovo.comm.android.StringUtils;
import com.jalnovo.comm.preferences.UserHelper;
import com.jalnovo.comm.util.DbUtils;
import com.jalnovo.comm.util.ValueDate;
import com.jalnovo.view.MyGridView;
import com.jalnovo.view.adapter.TextViewAdapter;
import com.jalnovo.view.popupwindow.TimePopupWindow;
import com.jalnovo.view.popupwindow.WheelHandler;
import com.jalnovo.view.popupwindow.WheelHandlerCom;
import com.jalnovo.view.popupwindow.WheelPopupWindow;
import com.jalnovo.view.widget.TimeDialog;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 用药提醒--新加
 */
public class MedicineSetupActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Holds the latest instance, set in onCreate.
	 */
	public static MedicineSetupActivity medicineSetupActivity = null;

	private TextViewAdapter mTextViewAdapter;
	private ImageView	imageIv,	addIv;
	private EditText	et_medicineName, et_medicineMan, et_medicineFrequency, et_medicineUnit, et_medicineConsumption, et_medicineCycle;
	private EditText	et_medicineRemarks;

	private String		medicineName, medicineMan;
	private String		medicineFrequency = "";
	private String		time_str;
	private String		medicineConsumption, medicineUnit;
	private static String medicineCycle;
	private String		medicineRemarks	= "";
	private MyGridView	myGridView;

	private WheelPopupWindow wheelPopupWindow;
	private TimePopupWindow	timePopupWindow;

	private boolean		update;
	private String		id_str, imageName_str;
	private Bundle		bundle;
	private String		bundleName, bundleImage, bundleTime_str, bundleConsumption, bundleFrequency, bundleCompany;
	/**
	 * Stays "0" for new records; getBundle replaces it when editing. A value of "1" makes save
	 * skip AlarmHelper.setAlarm.
	 */
	private String		bundleCheck = "0";								// 是否执行

	private boolean		isSuccess;
	/**
	 * Execute flag written with every new record.
	 */
	private String		CHECK		= "0";								// 是否执行

	private File		file, tofile;
	private Uri			fromUri, toUri;
	/**
	 * Set to true once a cropped image arrives. On an edit save it decides whether the old cached
	 * image is deleted or its name (bundleImage) is kept.
	 */
	private boolean		isUpImg		= false;

	private TimeDialog	timeDialog;
	private DecimalFormat format;

	/**
	 * 频率的TouchListener
	 */
	View.OnTouchListener frequencyOnTouchListener = new View.OnTouchListener() {

		@Override
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View v, MotionEvent event) {
			// A touch on the frequency field clears isTouch, so typing afterwards rebuilds the
			// time list. Returning false leaves the touch unconsumed.
			isTouch = false;
			return false;
		}
	};
	private boolean isTouch;
	/**
	 * EditText的监听器
	 */
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// isTouch starts true in edit mode, so the frequency text set by setData does not
			// replace the loaded times. After a touch, typing "3" produces three "8:00" entries.
			if (!isTouch && s.toString().length() > 0) {
				int num = Integer.parseInt(s.toString());
				getListViewData(num);
				mTextViewAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void afterTextChanged(Editable s) {}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicine_setup);
		ActivityManagers.getInstance().addActivity(this);
		// Attaches the click listeners through the view injector.
		ButterKnife.inject(this);
		medicineSetupActivity = this;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Must run before initView, which reads update and bundle.
		getIntentData();
		initTitleView();
		initView();
	}

	/**
	 * 标题栏设置
	 */
	private void initTitleView() {
		TextView title = (TextView) findViewById(R.id.titleBt_right);
		// Replaces the debouncing listener that ButterKnife.inject set in onCreate, so save clicks
		// reach onClick directly.
		title.setOnClickListener(this);
		this.setHeaderTitle(R.string.medication_setup);
		this.setHeaderRightBtTitle(R.string.save);
	}

	private boolean	isTrue	= false;

	/**
	 * 获取传值
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		bundle = intent.getExtras();
		// The "editor" extra selects edit mode and also seeds isTouch.
		isTouch = update = bundle.getBoolean("editor", false);
	}

	private void initView() {
		imageIv = (ImageView) findViewById(R.id.iv_image);
		addIv = (ImageView) findViewById(R.id.iv_add);
		et_medicineName = (EditText) findViewById(R.id.et_name);
		et_medicineMan = (EditText) findViewById(R.id.et_man);
		et_medicineFrequency = (EditText) findViewById(R.id.et_frequency);
		et_medicineConsumption = (EditText) findViewById(R.id.et_consumption);
		et_medicineUnit = (EditText) findViewById(R.id.et_unit);
		et_medicineCycle = (EditText) findViewById(R.id.et_cycle);
		et_medicineRemarks = (EditText) findViewById(R.id.et_remarks);

		et_medicineFrequency.setOnTouchListener(frequencyOnTouchListener);
		et_medicineFrequency.addTextChangedListener(textWatcher);

		myGridView = (MyGridView) findViewById(R.id.gv_time);

		// The adapter shows the static ValueDate.mList, so every change to that list needs a
		// following notifyDataSetChanged.
		mTextViewAdapter = new TextViewAdapter(this, ValueDate.mList, R.layout.item_textview);
		myGridView.setAdapter(mTextViewAdapter);
		myGridView.setOnItemClickListener(this);

		// Edit mode loads the passed values; a new reminder starts with a single "8:00".
		if (update) {
			getBundle();
			setData();
		} else {
			getListViewData(1);
		}
		// "00" pads to two digits, so 7 becomes "07". It is used only by the time dialog callback.
		format = new DecimalFormat("00");
		timeDialog = new TimeDialog(this, "时间设置");
	}

	/**
	 * 获取传过来的数据
	 */
	private void getBundle() {
		// medicineMan, medicineCycle and medicineRemarks go straight into the fields that isConfig
		// later overwrites with the edited text.
		id_str = bundle.getString("id");
		bundleImage = bundle.getString("imageName");
		bundleName = bundle.getString("medicineName");
		medicineMan = bundle.getString("medicineMan");
		bundleFrequency = bundle.getString("frequency");
		bundleTime_str = bundle.getString("time");
		bundleConsumption = bundle.getString("medicineConsumption");
		bundleCompany = bundle.getString("company");
		medicineCycle = bundle.getString("cycle");
		medicineRemarks = bundle.getString("remarks");
		bundleCheck = bundle.getString("check");
	}

	/**
	 * 给控件设值
	 */
	private void setData() {
		// The image comes from the cache directory joined with the stored file name, and the add
		// icon is hidden.
		imageIv.setImageBitmap(BitmapFactory.decodeFile(FileUtils.getImageCachePath() + bundleImage));
		addIv.setVisibility(View.GONE);
		et_medicineName.setText(bundleName);
		et_medicineMan.setText(medicineMan);
		et_medicineFrequency.setText(bundleFrequency);
		et_medicineConsumption.setText(bundleConsumption);
		et_medicineUnit.setText(bundleCompany);
		et_medicineCycle.setText(medicineCycle);
		et_medicineRemarks.setText(medicineRemarks);
		// Passes the stored comma-joined times to AlarmUtil.getAlarms before the grid refresh.
		AlarmUtil.getAlarms(bundleTime_str);

		mTextViewAdapter.notifyDataSetChanged();
	}

	/**
	 * 为GridView设置数据源
	 */
	private void getListViewData(int count) {
		// Replaces the whole list with count copies of "8:00"; a count of 0 leaves it empty.
		ValueDate.mList.clear();
		for (int i = 0; i < count; i++) {
			ValueDate.mList.add("8:00");
			mTextViewAdapter.notifyDataSetChanged();
		}
	}

	@Override
	@OnClick({ R.id.titleImb_left, R.id.titleBt_right, R.id.fL, R.id.bt_add, R.id.et_unit, R.id.et_cycle })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titleImb_left:
				finish();
				break;

			case R.id.titleBt_right://保存数据
				// isConfig also copies every field into member variables, and the save steps below
				// read those members.
				if (isConfig()) {
					if (update) {
						// A newly cropped image already set imageName_str in getImgFile, so the
						// old cache file is removed. Otherwise the record keeps its old image
						// name.
						if (isUpImg) {
							FileUtils.delFiles(FileUtils.getImageCachePath() + bundleImage);
						} else {
							imageName_str = bundleImage;
						}

						// The alarm being closed is described with the values received at start (its
						// times too), in the same form setAlarm uses, not with the edited fields.
						AlarmUtil.getAlarms(bundleTime_str);
						AlarmHelper.closeAlarm(this, StringUtils.toInt(id_str), bundleName, "每日" + bundleFrequency + "次，每次" + bundleConsumption + bundleCompany);
						AlarmUtil.getAlarms(time_str);

						// Writes the edited values to the existing record id_str.
						isSuccess = new DbUtils(this).updataMedicine(id_str, imageName_str, medicineName, medicineMan, medicineFrequency, time_str, medicineConsumption, medicineUnit, medicineCycle, medicineRemarks);
					} else {

						// A new record is stored under the current user's mobile number with CHECK
						// "0".
						isSuccess = new DbUtils(this).writeMedicine(UserHelper.getUserInfo().getMobile(), imageName_str, medicineName, medicineMan, medicineFrequency, time_str, medicineConsumption, medicineUnit, medicineCycle, medicineRemarks, CHECK);
					}

					if (isSuccess) {
						// The record's id becomes the alarm id: an edited record keeps its own, a new
						// one takes the newest id. A null id reports failure even though the database
						// write returned true.
						String newId = update ? id_str : new DbUtils(this).redOneId();
						if (newId != null) {
							showToast("保存成功");

							// New records keep bundleCheck at "0", so they always get an alarm
							// here.
							if (!bundleCheck.equals("1")) {
								System.out.println("--meid去开启闹钟");
								AlarmHelper.setAlarm(this, newId, medicineName, "每日" + medicineFrequency + "次，每次" + medicineConsumption + medicineUnit, medicineCycle);
							}
							finish();
						} else {
							showToast("保存失败");
						}
					} else {
						showToast("保存失败");
					}
				}
				break;

			case R.id.fL:
				// Each tap on the photo area picks a fresh cache file. fromUri is the camera
				// source that is cropped when result 111 arrives.
				imageName_str = ImageUtil.getTempFileName();
				file = new File(FileUtils.getImageCachePath(), imageName_str);
				fromUri = Uri.fromFile(file);

				PhotoDialog.showPhotoDialog(this, file);
				break;

			case R.id.bt_add:
				// The handler only refreshes the grid.
				timePopupWindow = new TimePopupWindow(this, -1, new WheelHandler() {
					@Override
					public void handleView(int time) {
						mTextViewAdapter.notifyDataSetChanged();
					}
				});
				timePopupWindow.showAtLocation((View) findViewById(R.id.include1), Gravity.CENTER, 0, 0);
				break;
			case R.id.et_unit:
				// Shows the ValueDate.status choices and writes the picked one into the unit
				// field.
				wheelPopupWindow = new WheelPopupWindow(this, ValueDate.status, new WheelHandlerCom() {

					@Override
					public void handleView(String value) {
						System.out.println("value" + value);
						et_medicineUnit.setText(value);
					}
				});
				wheelPopupWindow.showAtLocation((View) findViewById(R.id.include1), Gravity.CENTER, 0, 0);
				break;
			case R.id.et_cycle:
				// Same as the unit picker, but uses the ValueDate.cycle choices for the cycle
				// field.
				wheelPopupWindow = new WheelPopupWindow(this, ValueDate.cycle, new WheelHandlerCom() {

					@Override
					public void handleView(String value) {
						et_medicineCycle.setText(value);
					}
				});
				wheelPopupWindow.showAtLocation((View) findViewById(R.id.include1), Gravity.CENTER, 0, 0);
				break;
		}
	}

	/**
	 * 内容的验证
	 */
	private boolean isConfig() {
		// Fields are checked in this order: frequency, dose, unit, cycle. Only the first empty one
		// is reported. Name, user and remarks may be empty.
		boolean isValid = false;
		medicineName = et_medicineName.getText().toString();
		medicineMan = et_medicineMan.getText().toString();
		medicineFrequency = et_medicineFrequency.getText().toString();
		time_str = getTime();
		medicineConsumption = et_medicineConsumption.getText().toString();
		medicineUnit = et_medicineUnit.getText().toString();
		medicineCycle = et_medicineCycle.getText().toString();
		medicineRemarks = et_medicineRemarks.getText().toString();

		if (TextUtils.isEmpty(medicineFrequency)) {
			showToast("服药频率不能为空");
		} else if (TextUtils.isEmpty(medicineConsumption)) {
			showToast("每次用量不能为空");
		} else if (TextUtils.isEmpty(medicineUnit)) {
			showToast("单位不能为空");
		} else if (TextUtils.isEmpty(medicineCycle)) {
			showToast("服药周期不能为空");
		} else {
			isValid = true;
		}
		return isValid;
	}

	public String getTime() {
		// Joins the list with commas and no trailing comma: ["08:00","12:30"] gives "08:00,12:30",
		// and an empty list gives "".
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < ValueDate.mList.size(); i++) {
			sb.append(ValueDate.mList.get(i));
			if (i != ValueDate.mList.size() - 1) {
				sb.append(",");
			}
		}
		return sb.toString();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored entirely, including the super call.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// A gallery pick gets a new target file from getImgFile and is cropped with result
				// code 112.
				case 110:// 从媒体选择中获取图片
					getImgFile();

					PhotoDialog.cropImage(data.getData(), toUri, 100, 112, this);
					break;

				case 111:// 用照相机拍摄的图片能裁剪
					// The camera photo at fromUri is cropped into toUri, with result code 113.
					getImgFile();

					PhotoDialog.cropImage(fromUri, toUri, 100, 113, this);
					break;

				case 112:// 返回设置数据
					// Result 112 carries the cropped bitmap in the "data" extra; a missing extras
					// bundle leaves the view unchanged.
					Bundle extras = data.getExtras();
					if (extras != null) {
						Bitmap photo = extras.getParcelable("data");

						imageIv.setImageBitmap(photo);

						isUpImg = true;
						addIv.setVisibility(View.GONE);
					}
					break;

				case 113:// 返回设置数据
					// Result 113 deletes the uncropped camera file and shows the cropped file.
					FileUtils.delFiles(fromUri.getPath());

					imageIv.setImageBitmap(BitmapFactory.decodeFile(tofile.getPath()));

					isUpImg = true;
					addIv.setVisibility(View.GONE);
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void getImgFile() {
		// Replaces imageName_str, so the saved record refers to the cropped file rather than the
		// raw one.
		imageName_str = ImageUtil.getTempFileName();
		tofile = new File(FileUtils.getImageCachePath(), imageName_str);
		toUri = Uri.fromFile(tofile);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// Splits the tapped "H:MM" entry to open the dialog at that hour and minute.
		String[] args = ValueDate.mList.get(position).split(":");
		timeDialog.show(StringUtils.toInt(args[0]), StringUtils.toInt(args[1]));
		timeDialog.setCallBack(new TimeDialog.CallBack() {

			@Override
			public boolean callBack(int hour, int mini) {
				// 把小时和分钟组合
				String value = format.format(hour) + ":" + format.format(mini);

				// Recomputed on every callback. A picked time that already appears in the list
				// leaves the list unchanged. For example, with ["08:00","12:00"], picking 12:00
				// for item 0 changes nothing, while 09:05 replaces item 0. The default "8:00" does
				// not match the formatted "08:00".
				isTrue = false;
				for (int i = 0; i < ValueDate.mList.size(); i++) {
					System.out.println(ValueDate.mList.get(i));
					if (value.equals(ValueDate.mList.get(i))) {
						isTrue = true;
					} else {
						System.out.println("---" + ValueDate.mList.get(i));
					}
				}
				if (!isTrue) {
					if (position != -1) {
						ValueDate.mList.set(position, value);
					}
					mTextViewAdapter.notifyDataSetChanged();
				}
				// Returns true whether or not the value was applied.
				return true;
			}
		});
	}

}
