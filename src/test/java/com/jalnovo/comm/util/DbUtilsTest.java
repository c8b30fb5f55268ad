/*
 * Covers two DbUtils tables: medicine reminders and search history. Reminders are stored per
 * mobile and addressed by the id that redOneId returns. The first test writes reminders for two
 * mobiles and checks that reads, edits and deletes affect only one user. The second fills the
 * history past ten entries and checks the order and the trimming.
 */
package com.jalnovo.comm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalnovo.comm.preferences.UserHelper;
import com.jalnovo.entity.Medicine;
import com.jalnovo.entity.SearchNearch;
import com.jalnovo.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Medicine reminders and search history in the local database.
 */
@RunWith(RobolectricTestRunner.class)
public class DbUtilsTest {

	@Test
	public void medicineRowsAreWrittenEditedAndDeletedPerUser() {
		Context context = RuntimeEnvironment.getApplication();
		UserHelper.initHelper(context);
		User user = new User();
		user.setId("1");
		user.setMobile("13800138000");
		UserHelper.updateRegistUserInfo(user);

		DbUtils db = new DbUtils(context);
		// On an empty table redOneId gives null. After the first write it gives that row's id,
		// which the test then uses as the key for updates and for the delete.
		assertNull(db.redOneId());
		// writeMedicine returns true on success. Going by the asserts below, the sixth value, a
		// comma-joined list of times, comes back from getMedication_time. The seventh and eighth
		// come back from getMedication_num and getMedication_status.
		assertTrue(db.writeMedicine("13800138000", "a.jpg", "感冒灵", "爸爸", "3", "8:00,12:30,18:00", "2", "袋",
				"每天", "饭后", "0"));
		String id = db.redOneId();
		assertTrue(db.writeMedicine("13900139000", "b.jpg", "钙片", "妈妈", "1", "9:00", "1", "片", "每天", "", "0"));

		// MedicineRemindActivity reads through DbCartUtils with the logged-in mobile
		List<Medicine> list = DbCartUtils.getMedicineDb(new ArrayList<Medicine>(), context);
		// Two reminders were stored and one is read. Only the signed-in mobile's row is returned;
		// the other mobile's row is filtered out.
		assertEquals(1, list.size());
		Medicine medicine = list.get(0);
		assertEquals(id, medicine.getId());
		assertEquals("爸爸", medicine.getMedication_people());
		assertEquals("2", medicine.getMedication_num());
		assertEquals("袋", medicine.getMedication_status());
		assertEquals("每天", medicine.getMedication_Cycle());
		assertEquals("8:00,12:30,18:00", medicine.getMedication_time());

		// updataMedicine takes neither a mobile nor a check flag. So after both calls the flag
		// still reads "1", and the row still belongs to the same mobile.
		assertTrue(db.updateCheck(id, "1"));
		// The remarks contain an apostrophe, which must come back from the database unchanged.
		assertTrue(db.updataMedicine(id, "a.jpg", "感冒灵颗粒", "爸爸", "2", "8:00,18:00", "1", "袋", "每周", "it's"));
		medicine = db.read("13800138000").get(0);
		assertEquals("感冒灵颗粒", medicine.getDrugsname());
		assertEquals("每周", medicine.getMedication_Cycle());
		assertEquals("it's", medicine.getMedication_remarks());
		assertEquals("1", medicine.getCheck());

		// Deleting by id removes only this row; the other mobile's reminder stays.
		assertTrue(db.deleteMedicine(id));
		assertEquals(0, db.read("13800138000").size());
		assertEquals(1, db.read("13900139000").size());
	}

	@Test
	public void searchHistoryKeepsTenNewestFirst() {
		DbUtils db = new DbUtils(RuntimeEnvironment.getApplication());
		// Ten writes and then one more give eleven entries, one more than the ten that are kept.
		for (int i = 0; i < 10; i++) {
			db.writeSearch("药" + i);
		}
		db.writeSearch("it's");
		// isReadNearchOne reports whether a name is stored: the apostrophe entry is found and a
		// name never written is not.
		assertTrue(db.isReadNearchOne("it's"));
		assertFalse(db.isReadNearchOne("药99"));

		// SearchActivity drops the oldest entry once ten are shown
		db.deleteSerach(db.readOne().getId());
		// readOne gave the oldest entry, "药0". With it deleted, readSearch lists the remaining ten
		// newest first, from the last write down to "药1".
		List<SearchNearch> history = db.readSearch();
		assertEquals(10, history.size());
		assertEquals("it's", history.get(0).getName());
		assertEquals("药1", history.get(9).getName());
		assertFalse(db.isReadNearchOne("药0"));
	}
}
