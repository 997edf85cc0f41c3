/*
 * Builds and clears a SQLite database with three tables: qrcodes, cars and trips. SQLiteOpenHelper
 * calls onCreate on the first open, which builds all three tables. It calls onUpgrade when the
 * stored version is below DATABASE_VERSION. The public constants hold the column names that the
 * create statements use, so other code can query by the same names.
 */
package com.telvivan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class EventDataSQLHelper extends SQLiteOpenHelper {

	public EventDataSQLHelper(Context context) {
		// The null cursor factory makes queries return the default cursor type.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	private static final String DATABASE_NAME = "autoapp2.db";
	/**
	 * Raising this makes existing installs run onUpgrade with their old version and this one.
	 */
	private static final int DATABASE_VERSION = 2;
	public static final String TABLE1 = "qrcodes";
	public static final String TABLE2 = "cars";
	public static final String TABLE3 = "trips";
	public static final String TIME = "time";
	public static final String TITLE = "title";

	public static final String CARNAME = "carname";
	public static final String TYPE = "type";
	/**
	 * These four name columns of the trips table; odometr maps to the column odometrvalue.
	 */
	public static final String date = "date";
	public static final String fuelvalue = "fuelvalue";
	public static final String odometr = "odometrvalue";
	
	public static final String fuelcost = "fuelcost";

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql1_1 = "create table qrcodes( _id integer primary key autoincrement, "
			+ TIME	+ " text, " + TITLE	+ " text not null, " + TYPE	+ " text not null, note text);";
		
		String sql2_1 = "create table cars( _id integer primary key autoincrement, "
			+ CARNAME	+ " text);";
		
		
		String query3 =	"CREATE  TABLE trips (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , date DATETIME, fuelvalue FLOAT, fuelcost FLOAT, odometrvalue INTEGER, carid INTEGER);";
                         
		db.execSQL(sql1_1);
		db.execSQL(sql2_1);
		db.execSQL(query3);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An equal or lower new version falls through and changes nothing.
		if (oldVersion < newVersion) {
			String sql1_1 = "alter table qrcodes add note text;"
					+ " alter table qrcodes add note text;";
			String sql2_1 = "alter table qrcodes add note text;"
					+ " alter table qrcodes add note text;";
			String sql = null;

			// For example, going from version 1 to 2 picks sql1_1. Any old version other than 1 or
			// 2 leaves sql null, so nothing runs.
			if (oldVersion == 1) {
				sql = sql1_1;
			}
			if (oldVersion == 2) {
				sql = sql2_1;
			}
			Log.d("EventsData", "onUpgrade\t: " + sql);
			if (sql != null)
				db.execSQL(sql);
		}
	}

	// execSQL runs only one statement per call, so each table is cleared separately
	public void onClear(SQLiteDatabase db) {
		// Only qrcodes and cars are emptied; rows in trips are kept.
		String sql = "DELETE FROM " + TABLE1 + ";";
        String sql2 = "DELETE FROM " + TABLE2 + ";";
		db.execSQL(sql);
		db.execSQL(sql2);
	
	}
}
