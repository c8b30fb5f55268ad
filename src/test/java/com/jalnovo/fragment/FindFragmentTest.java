/*
 * Builds MainTabActivity against the stub server and checks which activity each click starts:
 * first the home page's scan button, then the five rows of the fourth tab. clicked lets the main
 * looper idle, clicks, and returns the next started intent, so each assertion sees only the launch
 * from its own click.
 */
package com.jalnovo.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalnovo.R;
import com.jalnovo.StubHelper;
import com.jalnovo.activity.MainTabActivity;
import com.jalnovo.activity.find.HealthConsultationActivity;
import com.jalnovo.activity.find.SongActivity;
import com.jalnovo.activity.index.CaptureActivity;
import com.jalnovo.activity.index.treatmentlpan.TreatmentLpanActivity;
import com.jalnovo.activity.map.NearbyTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Find tab's rows, and the home page's scan button, open their screens. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

	@Test
	public void rowsAndHomeScanOpenTheirScreens() throws Exception {
		StubHelper.start();
		Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		assertEquals(CaptureActivity.class.getName(), clicked(main, R.id.bt_scan).getComponent().getClassName());

		// The rows exist only once the fourth tab's content is attached, so the test waits for the
		// last row before clicking any of them.
		clicked(main, R.id.tab_rb_4);
		StubHelper.await(() -> main.findViewById(R.id.rl5) != null);
		// rows and screens are parallel arrays: row i must start screens[i]. The second row starts
		// CaptureActivity, the same screen as the home scan button.
		int[] rows = { R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4, R.id.rl5 };
		Class<?>[] screens = { HealthConsultationActivity.class, CaptureActivity.class, NearbyTabActivity.class,
				SongActivity.class, TreatmentLpanActivity.class };
		for (int i = 0; i < rows.length; i++) {
			assertEquals(screens[i].getName(), clicked(main, rows[i]).getComponent().getClassName());
		}
	}

	/** Idles first: ButterKnife's listeners take one click per looper turn. */
	private static Intent clicked(Activity main, int id) {
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(id).performClick();
		// getNextStartedActivity takes the intent off the queue, so each launch is reported once;
		// the call gives null if the click started nothing.
		return shadowOf(main).getNextStartedActivity();
	}
}
