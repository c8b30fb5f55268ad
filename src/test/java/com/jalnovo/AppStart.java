/*
 * Uses StubHelper to bring up the server and route HTTP through it, then resolves and launches the
 * launcher activity. The main looper is idled for three seconds of wall time so that posted work
 * and network answers land. The decor view is then walked for visible texts and drawn into a PNG.
 */
package com.jalnovo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): the host's part only. Starts the stand-in server, launches the manifest's LAUNCHER
 * activity under Robolectric, lets the main looper run a few seconds, prints the activity on screen with its
 * visible texts and writes a screenshot to target/start.png. Run: mvn -B test -Dtest=AppStart -Dredirect.output=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		StubHelper.start();
		// Limiting the query to the app's own package keeps other apps' launchers out. get(0)
		// needs the manifest to declare one launcher activity and throws on an empty result.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0).get(0);
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		// setup() drives create, start, postCreate, resume and visible, so the activity is showing
		// before the looper loop begins.
		Activity activity = Robolectric.buildActivity(cls, main).setup().get();
		long end = System.currentTimeMillis() + 3000;
		// The main looper is paused under Robolectric, so work posted to it from other threads
		// runs only when idle() is called. Polling every 50 ms lets such answers arrive and run.
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("On screen: " + activity.getClass().getName());
		System.out.println("Texts: " + texts);
		// 720x1280 px is 360x640 dp at the xhdpi density of 2.0 set in @Config, so the drawing
		// matches the configured screen.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// An absolute path makes the printed location unambiguous. mkdirs creates target/ when it
		// does not exist yet.
		File png = new File("target/start.png").getAbsoluteFile();
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png);
	}

	private static void collectTexts(View v, StringBuilder texts) {
		// A view that is not shown, or has no on-screen rectangle, is skipped together with its
		// whole subtree, so hidden pages and off-screen children add no text. Texts are appended
		// in depth-first order as "[text] ".
		if (!v.isShown() || !v.getGlobalVisibleRect(new Rect()))
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			texts.append('[').append(((TextView) v).getText()).append("] ");
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collectTexts(((ViewGroup) v).getChildAt(i), texts);
	}
}
