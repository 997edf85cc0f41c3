/*
 * Drives the car list and trip entry end to end against the real database. Cars are added through
 * tripRecorder's dialog, and a tapped car opens tripAdd, whose Save writes one trip row. addCar
 * expects every dialog button to restart the list with a new intent while the old instance
 * finishes, and it returns the new instance. Views are found by child position in each screen's
 * root, so the tests depend on the layouts' order of children.
 */
package com.telvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TripRecorderTest {

	/**
	 * Returns the root of the activity's own layout, the first child of the content frame.
	 */
	private static ViewGroup screen(Activity activity) {
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Opens the Add Car dialog, types the name, presses Save or Cancel, and returns the list that takes its place. */
	private static tripRecorder addCar(tripRecorder activity, String name, int buttonId) {
		// The list screen root's second child is taken to be the button that opens the dialog.
		screen(activity).getChildAt(1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText1)).setText(name);
		dialog.findViewById(buttonId).performClick();
		// Runs anything the dialog's button posted before the restart intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Cancel is expected to restart the list too, so only the row count tells it apart from
		// Save.
		Intent refresh = shadowOf(activity).getNextStartedActivity();
		assertEquals(tripRecorder.class.getName(), refresh.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// A new instance is built from the restart intent, so the returned list reloads its cars
		// from the database.
		return Robolectric.buildActivity(tripRecorder.class, refresh).setup().get();
	}

	private static SQLiteDatabase database(Activity activity) {
		// Opens a new helper over the same database file, so the checks see what the activities
		// committed.
		return new EventDataSQLHelper(activity).getReadableDatabase();
	}

	@Test
	public void addsCarsThroughTheDialog() {
		tripRecorder list = Robolectric.setupActivity(tripRecorder.class);
		// The inner call runs first: Civic is saved, then Golf is saved on the list that Civic's
		// save produced.
		list = addCar(addCar(list, "Civic", R.id.saveBtn), "Golf", R.id.saveBtn);

		ListView view = list.getListView();
		assertEquals(2, view.getCount());
		assertEquals("Civic", ((TextView) view.getChildAt(0).findViewById(R.id.name_entry)).getText().toString());
		assertEquals("Golf", ((TextView) view.getChildAt(1).findViewById(R.id.name_entry)).getText().toString());

		list = addCar(list, "Beetle", R.id.cencelBtn);
		// After Cancel the table still holds two rows, so the dialog's cancel path must not
		// insert.
		assertEquals(2, DatabaseUtils.queryNumEntries(database(list), EventDataSQLHelper.TABLE2));
		assertEquals(2, list.getListView().getCount());
	}

	@Test
	public void recordsATripForTheTappedCar() {
		tripRecorder list = Robolectric.setupActivity(tripRecorder.class);
		list = addCar(addCar(list, "Civic", R.id.saveBtn), "Golf", R.id.saveBtn);
		// The id is read back rather than assumed, because that autoincrement value, as text, is
		// what the carid extra must carry.
		String golf = DatabaseUtils.stringForQuery(database(list), "select _id from cars where carname = ?",
				new String[] { "Golf" });

		// Position 1 is Golf, the second car saved, so the started intent must carry Golf's id.
		shadowOf(list.getListView()).performItemClick(1);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(tripAdd.class.getName(), intent.getComponent().getClassName());
		assertEquals(golf, intent.getStringExtra("carid"));

		tripAdd trip = Robolectric.buildActivity(tripAdd.class, intent).setup().get();
		((EditText) trip.findViewById(R.id.gallons)).setText("10.5");
		((EditText) trip.findViewById(R.id.cost)).setText("42.25");
		((EditText) trip.findViewById(R.id.layodometr)).setText("12345");
		// The fourth child of tripAdd's root is taken to be the Save button, whose click runs
		// save().
		screen(trip).getChildAt(3).performClick();
		assertTrue(trip.isFinishing());

		Cursor rows = database(trip).query(EventDataSQLHelper.TABLE3, new String[] { "date", "fuelvalue",
				"fuelcost", "odometrvalue", "carid" }, null, null, null, null, null);
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		// tripAdd stamps the current time as yyyy-MM-dd HH:mm:ss, so only the shape of the date is
		// checked.
		assertTrue(rows.getString(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		// The fields were stored as the typed text. getDouble converts "10.5" to 10.5, so an exact
		// match with zero tolerance holds.
		assertEquals(10.5, rows.getDouble(1), 0);
		assertEquals(42.25, rows.getDouble(2), 0);
		assertEquals(12345, rows.getInt(3));
		assertEquals(golf, rows.getString(4));
		rows.close();
	}
}
