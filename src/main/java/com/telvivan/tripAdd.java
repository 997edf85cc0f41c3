package com.telvivan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Records a trip, that is a fill-up, into the trips table for the car whose id tripRecorder passes
 * under the "carid" extra.
 */
public class tripAdd extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trip_add);
	}

	public void save(View view) {
		SQLiteDatabase db = new EventDataSQLHelper(this).getWritableDatabase();
		// What was typed is stored as it is, an empty field included.
		ContentValues values = new ContentValues();
		values.put(EventDataSQLHelper.date,
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		values.put(EventDataSQLHelper.fuelvalue, text(R.id.gallons));
		values.put(EventDataSQLHelper.fuelcost, text(R.id.cost));
		values.put(EventDataSQLHelper.odometr, text(R.id.layodometr));
		values.put("carid", getIntent().getStringExtra("carid"));
		db.insert(EventDataSQLHelper.TABLE3, null, values);
		finish();
	}

	private String text(int id) {
		return ((EditText) findViewById(id)).getText().toString();
	}
}
