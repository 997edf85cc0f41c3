/*
 * Walks each launched activity's view tree depth first and appends one bracketed item per view
 * that shows words. WebView page text is checked first, then TextView text, then content
 * descriptions. Each activity is fully set up and the main looper drained before its views are
 * read.
 */
package com.telvivan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does: asks the PackageManager for the manifest's MAIN/LAUNCHER
 * activities, starts each and prints its label and the words its screen shows. Left out of the
 * default test run; run it with mvn -q test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PackageManager pm = context.getPackageManager();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// Robolectric's PackageManager answers from the app's manifest. If nothing matches, the
		// loop prints nothing.
		for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
			Intent intent = new Intent(main).setClassName(context, info.activityInfo.name);
			// The manifest gives the activity's full class name, so Class.forName can load it.
			// asSubclass throws if that class is not an Activity.
			Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Runs anything posted during setup before the views are read.
			shadowOf(Looper.getMainLooper()).idle();
			StringBuilder words = new StringBuilder();
			collect(activity.getWindow().getDecorView(), words);
			System.out.println(info.loadLabel(pm) + ":" + words);
		}
	}

	private static void collect(View view, StringBuilder words) {
		// WebView is not a TextView, so it needs its own branch. The shadow's last loadData string
		// is its text, with tags replaced by spaces. A WebView that only loaded a URL falls
		// through to the content-description branch.
		if (view instanceof WebView && shadowOf((WebView) view).getLastLoadData() != null) {
			words.append(" [").append(shadowOf((WebView) view).getLastLoadData().data.replaceAll("<[^>]+>", " ")
					.trim()).append(']');
		} else if (view instanceof TextView) {
			// Buttons and EditTexts extend TextView, so their labels and typed text land here.
			words.append(" [").append(((TextView) view).getText()).append(']');
		} else if (view.getContentDescription() != null) {
			words.append(" [").append(view.getContentDescription()).append(']');
		}
		// Recurses even when the group itself matched. A group's own description comes first,
		// followed by its children's words.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), words);
			}
		}
	}
}
