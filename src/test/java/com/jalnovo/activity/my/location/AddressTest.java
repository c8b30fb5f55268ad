/*
 * Drives the address book screens under Robolectric against the stub server and checks results
 * both on screen and in the server's store. One test takes a single address through its whole
 * life: the empty book, the editor's input refusals, the first save becoming the default, then an
 * edit and a delete. Between those steps a pause/resume makes the book reload its list. The other
 * test opens the book as a picker for checkout and checks what the tapped row hands back as the
 * activity result. The helpers build the editor from the intent the book started and read the demo
 * user's addresses from the store under its lock.
 */
package com.jalnovo.activity.my.location;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnovo.R;
import com.jalnovo.StubHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

/**
 * The address book: list with the default marked, add (input checks), edit and delete; checkout picks one.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	@Before
	public void startServer() throws Exception {
		// Every test here opens screens that call the stub server, so the server must be up before
		// the test body runs.
		StubHelper.start();
	}

	@Test
	public void addFirstOneAsDefaultThenEditAndDelete() throws Exception {
		StubHelper.signIn();
		// The list is cleared while holding the store's monitor, the same lock addresses() takes.
		// Starting empty lets the book show its empty view, and makes the next save the user's
		// first address.
		synchronized (StubHelper.store()) {
			StubHelper.store().addresses.clear();
		}
		ActivityController<LocationManagementActivity> book = Robolectric.buildActivity(LocationManagementActivity.class).setup();
		LocationManagementActivity a = book.get();
		// The list loads asynchronously, so the test waits for the empty view instead of asserting
		// right after setup.
		StubHelper.await(() -> a.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.titleBt_right).performClick();
		// Robolectric does not launch started activities, so the editor is built by hand from the
		// intent the title button started.
		LocationEditorActivity add = editor(shadowOf(a).getNextStartedActivity());
		// The editor opened for a new address has no delete button.
		assertEquals(View.GONE, add.findViewById(R.id.deleteBt).getVisibility());
		// Each refusal is read from the latest toast. All fields empty gives the name refusal, and
		// the ten-digit mobile on the next line gives the format refusal; eleven digits pass.
		done(add, "用户名不能为空");
		fill(add, "李四", "1390013900", "杭州市上城区解放路100号");
		done(add, "电话号码格式不正确");
		fill(add, "李四", "13900139001", "杭州市上城区解放路100号");
		add.findViewById(R.id.titleBt_right).performClick();
		// Saving is a server request, so the test waits for the editor to finish before it reads
		// the toast and the store.
		StubHelper.await(add::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		Store.Address stored = addresses().get(0);
		assertEquals("李四", stored.realname);
		// The first address stored for the user is flagged as the default.
		assertTrue(stored.isDefault);

		// Pausing and resuming makes the book fetch its list again, and the test then waits for
		// the single row.
		book.pause().resume();
		ListView list = (ListView) a.findViewById(R.id.lv_location);
		StubHelper.await(() -> list.getAdapter().getCount() == 1);
		// populateItems makes the ListView create its child views; without it, getChildAt(0) would
		// be null.
		shadowOf(list).populateItems();
		assertEquals(R.drawable.personalcenter_selected,
				shadowOf(list.getChildAt(0).findViewById(R.id.defaultIv).getBackground()).getCreatedFromResId());
		// The editor for an existing address comes up filled with the stored values.
		LocationEditorActivity edit = editRow(a, list);
		assertEquals("13900139001", ((EditText) edit.findViewById(R.id.mobileEt)).getText().toString());
		((EditText) edit.findViewById(R.id.addressEt)).setText("杭州市上城区解放路200号");
		edit.findViewById(R.id.titleBt_right).performClick();
		StubHelper.await(edit::isFinishing);
		assertEquals("杭州市上城区解放路200号", addresses().get(0).address);

		book.pause().resume();
		// After the reload the row may still show the old text for a while, so the test waits for
		// the new address before opening the row again.
		StubHelper.await(() -> "杭州市上城区解放路200号".equals(((TextView) list.getChildAt(0).findViewById(R.id.addressTv)).getText().toString()));
		LocationEditorActivity del = editRow(a, list);
		del.findViewById(R.id.deleteBt).performClick();
		StubHelper.await(del::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(addresses().isEmpty());
	}

	@Test
	public void checkoutPicksAnAddress() throws Exception {
		StubHelper.signIn();
		// The isOrder extra opens the book as a picker. For the demo user the store holds two
		// addresses here, as the wait for two rows shows.
		Intent fromCheckout = new Intent().putExtra("isOrder", true);
		LocationManagementActivity a = Robolectric.buildActivity(LocationManagementActivity.class, fromCheckout).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lv_location);
		StubHelper.await(() -> list.getAdapter().getCount() == 2);
		// Picking position 1, the second row, must finish the book with RESULT_OK and that row's
		// fields as extras.
		list.performItemClick(null, 1, 1);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		Intent picked = shadowOf(a).getResultIntent();
		assertEquals("杭州市滨江区江南大道588号", picked.getStringExtra("ADDRESS"));
		assertEquals("张三", picked.getStringExtra("REALNAME"));
		assertEquals("13800138000", picked.getStringExtra("CELLPHONE"));
		// A positive id proves an id came back, since the default of 0 would mean the extra was
		// absent.
		assertTrue(picked.getIntExtra("id", 0) > 0);
	}

	/** Taps the first row's edit icon and opens the editor it starts. */
	private static LocationEditorActivity editRow(Activity book, ListView list) {
		list.getChildAt(0).findViewById(R.id.editorIb).performClick();
		// Idling the main looper runs anything the click posted before the started intent is read.
		shadowOf(getMainLooper()).idle();
		return editor(shadowOf(book).getNextStartedActivity());
	}

	private static LocationEditorActivity editor(Intent intent) {
		return Robolectric.buildActivity(LocationEditorActivity.class, intent).setup().get();
	}

	private static void fill(Activity editor, String name, String mobile, String address) {
		((EditText) editor.findViewById(R.id.nameEt)).setText(name);
		((EditText) editor.findViewById(R.id.mobileEt)).setText(mobile);
		((EditText) editor.findViewById(R.id.addressEt)).setText(address);
	}

	/**
	 * The refusal must be shown during the click itself, since the latest toast is read right
	 * after it without waiting.
	 */
	private static void done(Activity editor, String refusal) {
		editor.findViewById(R.id.titleBt_right).performClick();
		assertEquals(refusal, ShadowToast.getTextOfLatestToast());
	}

	private static List<Store.Address> addresses() {
		Store s = StubHelper.store();
		synchronized (s) {
			// The owner is looked up by the demo user's mobile on each call, and only that user's
			// addresses are kept.
			return Store.filter(s.addresses, x -> x.uid == s.userByMobile("13800138000").id);
		}
	}
}
