package com.telvivan;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * Lists the rows of the "cars" table and offers a dialog for adding a car; tapping a row opens
 * tripAdd.
 */
public class tripRecorder extends ListActivity {
	Dialog dialogAdd;
	EventDataSQLHelper eventsData;
	Cursor cursor;
	SimpleCursorAdapter mAdapter ;
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.trip_recorder);
        eventsData = new EventDataSQLHelper(this);
        cursor =  getCars();
        String[] fields = new String[] { "carname" };
		int[] views = new int[] { R.id.name_entry };
		// Binds only the "carname" column to R.id.name_entry, so list positions follow the
		// cursor's row order.
		mAdapter = new SimpleCursorAdapter(this,R.layout.list_example_entry,cursor,fields, views);
		setListAdapter(mAdapter);
    }

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The adapter wraps this same cursor, so the list position is also the cursor row.
		cursor.moveToPosition(position);
		String carId = cursor.getString(0);
		startActivity(new Intent(this,tripAdd.class).putExtra("carid", carId));
		super.onListItemClick(l, v, position, id);
	}
	public void goHome(View view){
    	this.finish();
    }
	public void showAddCar(View view){
		dialogAdd = new Dialog(this);
		dialogAdd.setContentView(R.layout.dialog_addcar);
		dialogAdd.setTitle("Add Car");
		dialogAdd.setCancelable(true);
		Button cencelBtn = (Button) dialogAdd.findViewById(R.id.cencelBtn);
		Button saveBtn = (Button) dialogAdd.findViewById(R.id.saveBtn);
		cencelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogAdd.dismiss();
			}
		});
		saveBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				EditText carname = (EditText) dialogAdd.findViewById(R.id.editText1);
				// The insert runs before dismiss, so the list started by the dismiss listener
				// already reads the new row.
				addCar(carname.getText().toString());
				dialogAdd.dismiss();
			}
		});
		// This runs on every dismissal, including Cancel and back, so each one starts a fresh
		// list in place of this one.
		dialogAdd.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Restart the list so the newly added car shows up
				Intent refresh = new Intent(tripRecorder.this, tripRecorder.class);
				startActivity(refresh);
				finish();
			}
			
		});
		dialogAdd.show();
	}
	private Cursor getCars() {// We get the database instance
		SQLiteDatabase db = eventsData.getReadableDatabase();
		// We get a cursor object over all cars
		Cursor cursor = db.query("cars", null, null, null, null, null, null);
		// Lets start managing the cursor so Android will close it when
		// it pauses and opens it again when it resumes.
		startManagingCursor(cursor);
		return cursor;
		}

		private void addCar(String carName) {
		    // We get the database object, in write mode
			SQLiteDatabase db = eventsData.getWritableDatabase();
		    // We then create the values to insert
			ContentValues values = new ContentValues();
			// An empty field is still stored, as an empty name.
			values.put("carname", carName);
			// And insert though the database object
			db.insert("cars", null, values);
		   }

		   private void showEvents(Cursor cursor) {
		    // Stuff them all into a big string
			StringBuilder ret = new StringBuilder("Saved Events:\n\n");
			// Reads from the cursor's current position onward, taking column 0 as the id and
			// column 1 as the title.
			while (cursor.moveToNext()) {
			long id = cursor.getLong(0);
			String title = cursor.getString(1);
			ret.append(id + ": " + title + "\n");
			}
		}
}
