/*
 * Creates and upgrades the SQLite database named RailInfo at schema version 2. A fresh install
 * runs onCreate, which builds four data tables plus a language-choice table and a favourite train
 * or station table. An upgrade drops only the four data tables, sets skipExtraTables and reruns
 * onCreate, so those four come back empty while the other two keep their rows.
 */
package com.privatix.appsghor.railinfo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RailInfoOpenHelper extends SQLiteOpenHelper {
	
	private static final String logTag = RailInfoOpenHelper.class.getName();
	/**
	 * Stays false for a fresh install; onUpgrade sets it to true before calling onCreate because
	 * the two extra tables still exist then, and creating them again would fail with a
	 * table-already-exists error.
	 */
	boolean skipExtraTables = false;
	

	public RailInfoOpenHelper(Context context) {
		// Version 2 is the schema version; a higher number here makes SQLiteOpenHelper call
		// onUpgrade on devices that already have an older database.
		super(context, "RailInfo", null,
				2);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE _apps_ghor_Train(id INTEGER PRIMARY KEY AUTOINCREMENT,TrainNo text NOT NULL,TrainNameE text NOT NULL,TrainNameB text NOT NULL,OffDay text NOT NULL,StartingStationE text NOT NULL,StartingStationB text NOT NULL,sationDepartureTime text NOT NULL,StationArrivalTime text NOT NULL,destinationStationE text NOT NULL,destinationStationB text NOT NULL,DestinationStationArrivalTime text NOT NULL,Priority Text NOT NULL);");
				db.execSQL("CREATE TABLE _apps_ghor_Traking_Train(id INTEGER PRIMARY KEY AUTOINCREMENT,_user_name text NOT NULL,_fullMessage text NOT NULL,_track_type text NOT NULL,_track_comment text NOT NULL  );");
				db.execSQL("CREATE TABLE _route_list(id INTEGER PRIMARY KEY AUTOINCREMENT,_train_no text NOT NULL,_train_name_eng text NOT NULL,_train_name_ban text NOT NULL,_stating_to_destination_eng text NOT NULL,_stating_to_destination_bng text NOT NULL );");
				db.execSQL("CREATE TABLE __AXA_KEY_TABLE(id INTEGER PRIMARY KEY AUTOINCREMENT,__KYE_NameE text NOT NULL,__KEY_TYPE text NOT NULL );");
				
				// These tables survive an upgrade, so they are only created on a fresh install
				if (!skipExtraTables) {
					db.execSQL("CREATE TABLE _apps_ghor_Train_Eng_OR_Bang_info(id_Eng_OR_Bang INTEGER NOT NULL,Eng_OR_Bang INTEGER NOT NULL);");
					db.execSQL("CREATE TABLE _apps_ghor_Favorite_Train_Station(id_Train_OR_Station INTEGER PRIMARY KEY AUTOINCREMENT,_ename text NOT NULL,_bname text NOT NULL,_train_OR_Station INTEGER NOT NULL);");
				}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS "
				+"_apps_ghor_Train");
		db.execSQL("DROP TABLE IF EXISTS "
				+"_apps_ghor_Traking_Train");

		db.execSQL("DROP TABLE IF EXISTS "
				+"_route_list");
		db.execSQL("DROP TABLE IF EXISTS "
				+"__AXA_KEY_TABLE");
		skipExtraTables = true;
		onCreate(db);

	}

}
