/*
 * Exercises medicine reminders end to end under Robolectric. It covers the setup screen's checks
 * in order, the times grid and wheel popups, and a photo that is picked and cropped. It then
 * follows the list, the AlarmManager alarms, the notification that firing one posts, the row
 * switch, editing and swipe-to-delete. Alarms are read through the shadow AlarmManager captured in
 * setUp and rendered by alarms() as sorted "requestCode HH:mm" text; on the way it checks the
 * interval and action of every scheduled alarm. Some reminders are written straight to the local
 * database through DbUtils to set up lists. Further tests cover AlarmUtil's next-time rule, cycle
 * intervals, the time popup being reused, and row recycling.
 */
package com.jalnovo.activity.my.medicine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jalnovo.R;
import com.jalnovo.StubHelper;
import com.jalnovo.alarm.AlarmHelper;
import com.jalnovo.alarm.AlarmUtil;
import com.jalnovo.comm.util.DbUtils;
import com.jalnovo.entity.Medicine;
import com.jalnovo.view.popupwindow.TimePopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Medicine reminders: add (input checks, times, wheels, photo), list, alarms and their notification, switching,
 * editing and deleting; then the alarm time and cycle rules.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicineTest {
	/**
	 * One day in milliseconds, 86,400,000. It is the expected interval of daily alarms, seven
	 * times it for weekly ones.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;
	private Context context;
	/**
	 * Shared by the tests and alarms(); it sees every alarm any part of the app schedules in this
	 * test.
	 */
	private ShadowAlarmManager alarms;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void addListFireSwitchEditAndDelete() throws Exception {
		// Only this test and the scrolling one start the server and sign in; the alarm-rule tests
		// need neither.
		StubHelper.start();
		StubHelper.signIn();
		ActivityController<MedicineRemindActivity> remind = Robolectric.buildActivity(MedicineRemindActivity.class).setup();
		MedicineRemindActivity list = remind.get();
		// The empty view is already visible straight after setup, with no wait.
		assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());
		list.findViewById(R.id.titleBt_right).performClick();
		MedicineSetupActivity setup = Robolectric.buildActivity(MedicineSetupActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();

		// Each save reports the first empty field in the screen's check order: frequency, dose,
		// unit, cycle. The steps below fill the fields in that same order so that each save meets
		// the next refusal.
		save(setup, "服药频率不能为空");
		((EditText) setup.findViewById(R.id.et_frequency)).setText("2");
		GridView times = (GridView) setup.findViewById(R.id.gv_time);
		// A frequency of 2 gives the grid two time slots.
		assertEquals(2, times.getAdapter().getCount());
		save(setup, "每次用量不能为空");
		((EditText) setup.findViewById(R.id.et_consumption)).setText("1");
		save(setup, "单位不能为空");
		// Item 1 of the unit wheel and item 1 of the cycle wheel give the two texts asserted
		// below.
		wheel(setup, R.id.et_unit, 1);
		save(setup, "服药周期不能为空");
		wheel(setup, R.id.et_cycle, 1);
		assertEquals("粒", ((EditText) setup.findViewById(R.id.et_unit)).getText().toString());
		assertEquals("每周", ((EditText) setup.findViewById(R.id.et_cycle)).getText().toString());
		time(times, 0, 7, 30);
		time(times, 1, 12, 15);
		// The add button opens the hour/minute wheel popup. Hour item 21 and minute item 45 become
		// a third slot, "21:45", at index 2.
		click(setup, R.id.bt_add);
		View wheels = latestPopup().getContentView();
		((kankan.wheel.widget.WheelView) wheels.findViewById(R.id.hour)).setCurrentItem(21);
		((kankan.wheel.widget.WheelView) wheels.findViewById(R.id.mins)).setCurrentItem(45);
		wheels.findViewById(R.id.bt_confirm).performClick();
		assertEquals("21:45", times.getAdapter().getItem(2));

		click(setup, R.id.fL);
		// Item 0 of the chooser dialog starts an activity. Its result, a content URI, makes the
		// screen start a crop whose EXTRA_OUTPUT names a file.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(setup).getNextStartedActivity();
		shadowOf(setup).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/2")));
		Intent crop = shadowOf(setup).getNextStartedActivity();
		File picture = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// No crop activity runs in the test, so the test writes a real JPEG to that output path
		// itself before delivering the crop result.
		Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		try (FileOutputStream f = new FileOutputStream(picture)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		shadowOf(setup).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		((EditText) setup.findViewById(R.id.et_name)).setText("阿莫西林");
		save(setup, "保存成功");
		assertTrue(setup.isFinishing());
		String set = alarms(7 * DAY);
		// A weekly cycle gives alarms 7 days apart. Each request code is the reminder's id
		// followed by the slot index; for id 1 they would be "10 07:30", "11 12:15" and "12
		// 21:45".
		assertTrue(set, set.matches("\\d+0 07:30,\\d+1 12:15,\\d+2 21:45"));

		remind.pause().resume();
		ListView rows = (ListView) list.findViewById(R.id.lv_medicine);
		shadowOf(rows).populateItems();
		View row = rows.getChildAt(0);
		assertEquals("阿莫西林", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		// The row shows the reminder's times joined with commas in slot order.
		assertEquals("07:30,12:15,21:45", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());

		alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
		// Firing the alarm sends its broadcast, and idling lets the receiver post the
		// notification. Its text is built from frequency 2, dose 1 and the unit chosen.
		shadowOf(getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("阿莫西林", shadowOf(n).getContentTitle().toString());
		assertEquals("每日2次，每次1粒", shadowOf(n).getContentText().toString());

		click(row.findViewById(R.id.bt_switch));
		// Switching off cancels all three alarms; switching on again must schedule exactly the
		// same set.
		assertEquals(0, alarms.getScheduledAlarms().size());
		click(row.findViewById(R.id.bt_switch));
		assertEquals(set, alarms(7 * DAY));

		// A second, newer reminder is written straight to the database; its last argument is the
		// check value that getCheck returns. It makes the newest id differ from the id of the
		// reminder about to be edited.
		new DbUtils(context).writeMedicine("13800138000", null, "维生素C", "", "1", "9:10", "1", "片", "每天", "", "1");
		remind.pause().resume();
		shadowOf(rows).populateItems();
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		MedicineSetupActivity edit = Robolectric.buildActivity(MedicineSetupActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		// Row 0 is still the first, weekly reminder, so the editor opens with that cycle.
		assertEquals("每周", ((EditText) edit.findViewById(R.id.et_cycle)).getText().toString());
		wheel(edit, R.id.et_cycle, 0);
		EditText frequency = (EditText) edit.findViewById(R.id.et_frequency);
		// After a touch-down on the field, frequency drops from 2 to 1, and the one remaining slot
		// is then set to 07:40.
		frequency.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		frequency.setText("1");
		time((GridView) edit.findViewById(R.id.gv_time), 0, 7, 40);
		save(edit, "保存成功");
		// The edited reminder (not the newest one) keeps its own id.
		assertEquals(new DbUtils(context).read("13800138000").get(0).getId() + "0 07:40", alarms(DAY));

		remind.pause().resume();
		shadowOf(rows).populateItems();
		row = rows.getChildAt(0);
		// Dragging left scrolls the row's first child to uncover the delete holder. Clicking that
		// holder removes the reminder, its photo file and its alarms, and leaves the other
		// reminder in the list.
		swipeLeft(row);
		assertTrue(((ViewGroup) row).getChildAt(0).getScrollX() > 0);
		row.findViewById(R.id.holder).performClick();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows.getAdapter().getCount());
		assertFalse(picture.exists());
		assertEquals(0, alarms.getScheduledAlarms().size());
	}

	/** A row view reused for another reminder must not switch the one it showed before. */
	@Test
	public void scrollingTheListSwitchesNothing() throws Exception {
		StubHelper.start();
		StubHelper.signIn();
		DbUtils db = new DbUtils(context);
		// Twelve reminders alternate check values "0" and "1". That is more than fit on screen, so
		// scrolling to the last one makes the list recycle row views.
		for (int i = 0; i < 12; i++)
			db.writeMedicine("13800138000", null, "药" + i, "", "1", "9:10", "1", "片", "每天", "", i % 2 == 0 ? "0" : "1");
		ListView rows = (ListView) Robolectric.buildActivity(MedicineRemindActivity.class).setup().get()
				.findViewById(R.id.lv_medicine);
		shadowOf(rows).populateItems();
		rows.setSelection(11);
		shadowOf(rows).populateItems();
		// The idle runs any switch messages the recycled rows may have posted before the database
		// is read back and every flag is compared.
		shadowOf(getMainLooper()).idle();
		List<Medicine> read = db.read("13800138000");
		for (int i = 0; i < 12; i++)
			assertEquals(read.get(i).getDrugsname(), i % 2 == 0 ? "0" : "1", read.get(i).getCheck());
	}

	@Test
	public void alarmTimesComeNextAndCyclesRepeat() {
		Calendar now = Calendar.getInstance();
		Calendar earlier = (Calendar) now.clone();
		earlier.add(Calendar.MINUTE, -1);
		// Times have minute precision, so one minute earlier lies in the past even counting
		// seconds. At 10:00:30, 09:59 yields tomorrow's 09:59, which is within a day; 10:02 yields
		// today's 10:02, no later than 10:02:30.
		long next = AlarmUtil.getMillineTime(earlier.get(Calendar.HOUR_OF_DAY), earlier.get(Calendar.MINUTE));
		assertTrue(next > now.getTimeInMillis() && next <= now.getTimeInMillis() + DAY);
		Calendar later = (Calendar) now.clone();
		later.add(Calendar.MINUTE, 2);
		next = AlarmUtil.getMillineTime(later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE));
		assertTrue(next > now.getTimeInMillis() && next <= later.getTimeInMillis());

		// setAlarm is expected to schedule the times parsed by the getAlarms call just before it.
		// Here that gives request codes 50 for 8:00 and 51 for 0:30.
		AlarmUtil.getAlarms("8:00,0:30");
		AlarmHelper.setAlarm(context, "5", "维生素C", "每日1次，每次1片", "每月");
		assertEquals("50 08:00,51 00:30", alarms(31 * DAY));
		AlarmHelper.setAlarm(context, "6", "维生素C", "每日1次，每次1片", "每年");
		// After a yearly setAlarm, the two alarms checked still have a 31-day interval.
		assertEquals("50 08:00,51 00:30", alarms(31 * DAY));
	}

	/** The time popup reused for adding a time hides its delete row. */
	@Test
	public void timePopupReusedForAddingHidesDelete() {
		TimePopupWindow popup = new TimePopupWindow(context, 0, time -> { });
		// Calling updata with -1 reuses the popup for adding a time, and its delete row must then
		// be gone.
		popup.updata(context, -1, time -> { });
		assertEquals(View.GONE, popup.getContentView().findViewById(R.id.rl_wheel_delete).getVisibility());
	}

	/** The scheduled alarms as "requestCode HH:mm", by request code, after checking their interval and action. */
	private String alarms(long interval) {
		List<String> l = new ArrayList<>();
		for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
			assertEquals(interval, a.interval);
			assertEquals(AlarmHelper.ALARM_ALERT_ACTION, shadowOf(a.operation).getSavedIntent().getAction());
			// %tR formats the trigger time as HH:mm in the default time zone. The strings then
			// sort as text, by request code first.
			l.add(shadowOf(a.operation).getRequestCode() + String.format(" %tR", a.triggerAtTime));
		}
		Collections.sort(l);
		return String.join(",", l);
	}

	private static void save(Activity setup, String toast) {
		setup.findViewById(R.id.titleBt_right).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/** Opens a wheel popup from the field, turns the wheel to item and confirms. */
	private static void wheel(Activity setup, int field, int item) {
		click(setup, field);
		// The popup is found as the application's latest popup window, so it must be the one the
		// click just opened.
		View popup = latestPopup().getContentView();
		((kankan.wheel.widget.WheelView) popup.findViewById(R.id.wheel)).setCurrentItem(item);
		popup.findViewById(R.id.bt_confirm).performClick();
	}

	/** Sets one time of the grid through its dialog. */
	private static void time(GridView times, int position, int hour, int minute) {
		// A null view is enough for the grid's item listener, which opens a dialog holding a
		// TimePicker and a confirm button.
		times.performItemClick(null, position, position);
		TimePicker picker = (TimePicker) ShadowDialog.getLatestDialog().findViewById(R.id.tp_time);
		picker.setHour(hour);
		picker.setMinute(minute);
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_time_confirm).performClick();
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Clicks and idles: ButterKnife's listeners and the row switch's messages need a main-looper turn. */
	private static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	private static void click(View v) {
		v.performClick();
		shadowOf(getMainLooper()).idle();
	}

	private static void swipeLeft(View row) {
		// The row is dragged from x 600 to 0 at nearly constant height over 150 ms, so the gesture
		// reads as a horizontal swipe.
		long t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 50, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 52, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 0, 52, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 0, 52, 0));
	}
}
