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

	/**
	 * Returns an empty list, never null, when the query finds no rows.
	 */
	public List<TrackingMessage> getRouteList() {
		List<TrackingMessage> trainName = new ArrayList<TrackingMessage>();

		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query("_route_list",
				new String[] { 
				      "_user_name", 
				      "_fullMessage", 
				      "_track_type",
				      "_track_comment"
				},
				null, null, null, null, null);

		if (cursor.getCount() > 0) {
			String rJList[] = new String[cursor.getCount()];
			while (cursor.moveToNext()) {
				TrackingMessage dxaPoder = new TrackingMessage();
				dxaPoder.setUserName(cursor.getString(cursor.getColumnIndex("_user_name")));
				dxaPoder.setFullMessage(cursor.getString(cursor.getColumnIndex("_fullMessage")));
				dxaPoder.setMessageType(cursor.getString(cursor.getColumnIndex("_track_type")));
				dxaPoder.setTrackComment(cursor.getString(cursor.getColumnIndex("_track_comment")));
				trainName.add(dxaPoder);

			}
		}
		cursor.close();
		db.close();
		return trainName;
	}


	/**
	 * Returns true only when insert gives a row id other than -1.
	 */
	public boolean insertTrackingMessage(TrackingMessage kRoute) {
		boolean successful = false;
		ContentValues values = new ContentValues();
		this.db=this.getWritableDatabase();
		values.put("_user_name", kRoute.getUserName());
		values.put("_fullMessage", kRoute.getFullMessage());
		values.put("_track_type", kRoute.getMessageType());
		values.put("_track_comment", kRoute.getTrackComment());


		final long sKey = db.insert("_apps_ghor_Traking_Train", null,
				values);
		successful = sKey != -1;

		// The database is closed after every insert, so each call opens it again.
		db.close();
		values.clear();

		return successful;

	}





}
