/*
 * Adds reading and writing of tracking messages to the shared open helper. Each method opens the
 * database itself and closes it before returning, so no open handle is held between calls.
 */
package com.privatix.appsghor.railinfo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.privatix.appsghor.railinfo.model.TrackingMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes train tracking messages.
 */

public class TrainDatabase extends RailInfoOpenHelper {

	private Context context;
	private SQLiteDatabase db;

	public TrainDatabase(Context context) {
		super(context);
		this.context = context;
	}

	public List<TrackingMessage> getTrackingMessages() {
		List<TrackingMessage> messages = new ArrayList<TrackingMessage>();

		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query("_route_list",
				new String[] { 
				      "_user_name", 
				      "_fullMessage", 
				      "_track_type",
				      "_track_comment"
				},
				null, null, null, null, null);

		// The list is created empty before the query, so with no rows an empty list is returned,
		// never null.
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				TrackingMessage message = new TrackingMessage();
				message.setUserName(cursor.getString(cursor.getColumnIndex("_user_name")));
				message.setFullMessage(cursor.getString(cursor.getColumnIndex("_fullMessage")));
				message.setMessageType(cursor.getString(cursor.getColumnIndex("_track_type")));
				message.setTrackComment(cursor.getString(cursor.getColumnIndex("_track_comment")));
				messages.add(message);

			}
		}
		cursor.close();
		// Closing here means every later call opens the database again.
		db.close();
		return messages;
	}


	public boolean insertTrackingMessage(TrackingMessage trackingMessage) {
		boolean successful = false;
		ContentValues values = new ContentValues();
		// The writable handle goes into the db field, unlike getTrackingMessages, which keeps its
		// handle in a local variable.
		this.db=this.getWritableDatabase();
		values.put("_user_name", trackingMessage.getUserName());
		values.put("_fullMessage", trackingMessage.getFullMessage());
		values.put("_track_type", trackingMessage.getMessageType());
		values.put("_track_comment", trackingMessage.getTrackComment());


		final long rowId = db.insert("_apps_ghor_Traking_Train", null,
				values);
		// SQLiteDatabase.insert returns -1 when the row could not be added, so true means exactly
		// one new row exists.
		successful = rowId != -1;

		db.close();
		values.clear();

		return successful;

	}





}
