package com.telvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventDataSQLHelperTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void freshDatabaseHasTheThreeTablesAndNote() {
		SQLiteDatabase db = new EventDataSQLHelper(context).getReadableDatabase();
		// Only the three named tables are counted, so android_metadata and sqlite_sequence do not
		// change the result.
		assertEquals(3, DatabaseUtils.longForQuery(db, "select count(*) from sqlite_master where type = 'table'"
				+ " and name in ('qrcodes', 'cars', 'trips')", null));
		assertEquals(1, DatabaseUtils.longForQuery(db,
				"select count(*) from pragma_table_info('qrcodes') where name = 'note'", null));
	}

	@Test
	public void versionOneDatabaseGainsNote() {
		// The file name must match the one the helper opens. Only then does the helper find this
		// version 1 file and upgrade it instead of running onCreate.
		File path = context.getDatabasePath("autoapp2.db");
		path.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
		// Builds a version 1 qrcodes table without a note column. The version is set by hand, so
		// SQLiteOpenHelper sees 1 below 2 and calls onUpgrade.
		old.execSQL("create table qrcodes( _id integer primary key autoincrement, time text, title text not null,"
				+ " type text not null);");
		old.setVersion(1);
		old.close();

		SQLiteDatabase db = new EventDataSQLHelper(context).getWritableDatabase();
		assertEquals(2, db.getVersion());
		assertEquals(1, DatabaseUtils.longForQuery(db,
				"select count(*) from pragma_table_info('qrcodes') where name = 'note'", null));
	}

	@Test
	public void onClearEmptiesQrcodesAndCarsButKeepsTrips() {
		EventDataSQLHelper helper = new EventDataSQLHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		// One row goes into each table. After onClear only trips should still hold its row.
		db.execSQL("insert into qrcodes (time, title, type) values (?, ?, ?)", new Object[] { "now", "t", "url" });
		db.execSQL("insert into cars (carname) values (?)", new Object[] { "Civic" });
		db.execSQL("insert into trips (fuelvalue, carid) values (?, ?)", new Object[] { 10, 1 });

		helper.onClear(db);
		assertEquals(0, DatabaseUtils.queryNumEntries(db, EventDataSQLHelper.TABLE1));
		assertEquals(0, DatabaseUtils.queryNumEntries(db, EventDataSQLHelper.TABLE2));
		assertEquals(1, DatabaseUtils.queryNumEntries(db, EventDataSQLHelper.TABLE3));
	}
}
