/*
 * Keeps the app's train data in a SQLite database reached through RailInfoOpenHelper, with tables
 * for train stop rows, favourites, a one-row language setting, a route list and a key list. It
 * offers bulk inserts and many read methods over them. Each insert or query method opens its own
 * handle with getWritableDatabase or getReadableDatabase and closes it before returning normally,
 * so no connection stays open between calls. Train rows are copied into TrainRecord objects.
 * Several readers keep one entry per train by comparing each row's TrainNo with the row just
 * before it, so they only merge duplicates that sit next to each other in cursor order. Methods
 * that depend on language use a status value: 1 picks the columns ending in E, and any other value
 * picks the ones ending in B.
 */
package com.privatix.appsghor.railinfo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.privatix.appsghor.railinfo.model.ListItem;
import com.privatix.appsghor.railinfo.model.NameValuePair;
import com.privatix.appsghor.railinfo.model.RouteListItem;
import com.privatix.appsghor.railinfo.model.StationInfo;
import com.privatix.appsghor.railinfo.model.TrainRecord;
import com.privatix.appsghor.railinfo.util.BengaliText;
import com.privatix.appsghor.railinfo.util.LanguageReader;
import com.privatix.appsghor.railinfo.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no open connection of its own between calls; every method below asks the parent helper for
 * a handle, so the helper decides how the database file is created and upgraded.
 */
public class TrainDatabase2 extends RailInfoOpenHelper {
	private static final String TAG = TrainDatabase2.class.getName();
	/**
	 * Set only by the insert methods and closed at the end of each one, so between calls it points
	 * to a closed handle; any new code must call getWritableDatabase again rather than reuse it.
	 */
	private SQLiteDatabase database;
	/**
	 * Kept only so getTrainsByNoAndStations and getTrainsByNo can pass it to
	 * LanguageReader.getLanguage.
	 */
	private Context context;

	public TrainDatabase2(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Creates the settings row with id_Eng_OR_Bang = 1, which is the only row getEngOrBang and
	 * setEngOrBang address. setEngOrBang only updates, so this row must exist first or the update
	 * changes nothing. The return value is the new row id, or -1 if the insert fails.
	 */
	public long insertDefaultLanguage(int status) {
		ContentValues values = new ContentValues();
		database = this.getWritableDatabase();

		// the row is always created with language 1, whatever status is passed
		values.put("id_Eng_OR_Bang", 1);
		values.put("Eng_OR_Bang", 1);

		final long newRowId= database.insert("_apps_ghor_Train_Eng_OR_Bang_info", null, values);
		database.close();
		values.clear(); 

		return newRowId;
	}

	/**
	 * Writes one favourite and returns its row id, or -1 on failure; getFavorites reads the three
	 * columns back with the same mapping, and deleteFavorite matches on either text column.
	 */
	public long insertFavorite(StationInfo stationInfo) {
		ContentValues values = new ContentValues();
		database = this.getWritableDatabase();

		// Both name and code are trimmed before storing, so a null name or code throws
		// NullPointerException here, and stray spaces never reach the table where deleteFavorite
		// compares exactly.
		values.put("_ename",stationInfo.getName().trim());
		values.put("_bname",stationInfo.getCode().trim());
		values.put("_train_OR_Station",stationInfo.getKind());

		final long newRowId= database.insert("_apps_ghor_Favorite_Train_Station", null, values);
		database.close();
		values.clear(); 

		return newRowId;
	}

	/**
	 * Writes one _apps_ghor_Train row per TrainRecord, reusing a single ContentValues whose twelve
	 * keys are overwritten on every pass, so no value carries over from one train to the next.
	 */
	public long insertTrains(List<TrainRecord> data) {
		ContentValues values = new ContentValues();
		database = this.getWritableDatabase();
		int count =1;
		long newRowId=0;

		// Wrapping the loop in BEGIN/COMMIT makes SQLite write all rows in one transaction instead
		// of one transaction per insert. A failed insert returns -1 rather than throwing, so the
		// loop keeps going.
		database.execSQL("BEGIN"); // Begin transaction
		for(TrainRecord train : data) {
			values.put("TrainNo", train.getTrainNo());
			values.put("TrainNameE",train.getTrainNameE());
			values.put("TrainNameB", train.getTrainNameB());
			values.put("OffDay", train.getOffDay());
			values.put("StartingStationE", train.getStartingStationE());
			values.put("StartingStationB", train.getStartingStationB());
			values.put("StationArrivalTime",train.getStationArrivalTime());
			values.put("sationDepartureTime",train.getStationDepartureTime());
			values.put("destinationStationE", train.getDestinationStationE());
			values.put("destinationStationB", train.getDestinationStationB());
			values.put("DestinationStationArrivalTime",train.getDestinationArrivalTime());
			values.put("Priority", train.getPriority());
			// Overwritten on every pass, so the method returns only the last row's id (or -1 if
			// that row failed), and 0 when data is empty.
			newRowId= database.insert("_apps_ghor_Train", null, values);
			++count;
		}
		database.execSQL("COMMIT"); // commit transaction
		database.close();
		values.clear();

		return newRowId;

	}

	/**
	 * Returns the E names of trains that reach trainRecord's destination after leaving its
	 * starting station; only the starting and destination E fields of the argument are read. One
	 * query gets rows starting at the origin; another gets rows whose start or destination is the
	 * wanted destination. Rows are then paired by train number and name. Example: train 701 has a
	 * row with id 10 starting at A and a row with id 14 starting at B; asking A to B pairs them
	 * because 10 < 14, but with the ids swapped it would not.
	 */
	public ArrayList<String> getConnectingTrainNames(TrainRecord trainRecord) {
		SQLiteDatabase db1 = this.getReadableDatabase();
		String selectionArgs[]={trainRecord.getStartingStationE()};
		// The destination is passed twice because the second query tests it against both
		// StartingStationE and destinationStationE.
		String selectionArgs2[]={trainRecord.getDestinationStationE(),trainRecord.getDestinationStationE()};
		// Both cursors are opened before either is read, so two result sets are live on db1 at
		// once until each is closed below.
		Cursor mCursor1=db1.query("_apps_ghor_Train",
				new String[]{ "id",
				"TrainNo",
				"TrainNameE", },
				"StartingStationE = ? ",  
				selectionArgs, null,null,null);
		Cursor mCursor2=db1.query("_apps_ghor_Train",
				new String[]{ "id",
				"TrainNo",
				"TrainNameE", },
				"StartingStationE = ? OR destinationStationE = ? ",  
				selectionArgs2, null,null,null);
		// Starts as an empty array so that when the cursor has no rows the pairing loops below run
		// zero times and an empty list is returned.
		String d1[][] =new String [0][0];
		if(mCursor1.getCount()>0){

			// Sized from getCount so each cursor row fills one slot in order: [0] TrainNo, [1]
			// TrainNameE, [2] the id read as text.
			d1 = new String[mCursor1.getCount()][3];
			int count=0;
			while (mCursor1.moveToNext()) {
				d1[count][0]= mCursor1.getString(mCursor1.getColumnIndex("TrainNo"));
				d1[count][1]= mCursor1.getString(mCursor1.getColumnIndex("TrainNameE"));
				d1[count][2]= mCursor1.getString(mCursor1.getColumnIndex("id"));
				count++;
			}
		}
		mCursor1.close();

		String d2[][] =new String [0][0];
		if(mCursor2.getCount()>0){
			d2 = new String[mCursor2.getCount()][3];
			int count=0;
			while (mCursor2.moveToNext()) {
				d2[count][0]= mCursor2.getString(mCursor2.getColumnIndex("TrainNo"));
				d2[count][1]= mCursor2.getString(mCursor2.getColumnIndex("TrainNameE"));
				d2[count][2]= mCursor2.getString(mCursor2.getColumnIndex("id"));
				count++;
			}
		}
		mCursor2.close();

		ArrayList<String> trainNamesList=new ArrayList<String>();
		int count=0;

		// same train, and its destination row comes after its starting row
		for(int m=0;m<d1.length;m++){
			for(int n=0;n<d2.length;n++){
				if(d1[m][0].equals(d2[n][0])){

					if(d1[m][1].equals(d2[n][1])){

						// The ids are compared as numbers because as strings "9" would sort after
						// "10"; parseInt throws NumberFormatException if an id is not integer
						// text.
						if(Integer.parseInt(d1[m][2])<Integer.parseInt(d2[n][2])){
							trainNamesList.add(d1[m][1]);
							count++;
						}
					}
				}
			}
		}
		// A train can pair with several rows of the second query (for example when the destination
		// shows up both as a start and as a destination), so its name may be added more than once
		// before removeDuplicates; the final order is whatever ListUtils.sortList produces.
		ArrayList<String> trainNamesList2=ListUtils.removeDuplicates(trainNamesList);
		trainNamesList2=ListUtils.sortList(trainNamesList2);
		db1.close();
		return trainNamesList2;
	}

	/**
	 * Returns every favourite ordered by _ename ascending, or an empty list when the table is
	 * empty.
	 */
	public List<StationInfo> getFavorites(){
		List<StationInfo> list = new ArrayList<StationInfo>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor=db.query("_apps_ghor_Favorite_Train_Station", 
				new String[]{
				"_ename", 
				"_bname", 
				"_train_OR_Station",	}, 
				null,  
				null, null,null,"_ename ASC",null);

		if(cursor.getCount()>0){
			while (cursor.moveToNext()) {
				StationInfo st = new StationInfo();
				st.setName(cursor.getString(cursor.getColumnIndex("_ename")));
				st.setCode(cursor.getString(cursor.getColumnIndex("_bname")));
				// The kind is read as text and parsed, so a null or non-integer value in
				// _train_OR_Station throws here.
				st.setKind(Integer.parseInt(cursor.getString(cursor.getColumnIndex("_train_OR_Station"))));
				list.add(st);
			}
		}
		cursor.close();
		db.close();
		return list;

	}

	/**
	 * Returns every row, with all twelve columns, whose starting station equals statioName, in the
	 * order SQLite returns them, since no ordering is given.
	 */
	public List<TrainRecord> getTrainsByStation(String statioName,int status) {

		List<TrainRecord> list = new ArrayList<TrainRecord>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectionArgs[]={statioName};
		// Only status 1 searches the E station column; 0 or any other value searches the B column,
		// so statioName must be written in that column's language.
		String selection= status == 1 ? "StartingStationE = ?" : "StartingStationB = ?";
		Cursor mCursor=db.query("_apps_ghor_Train", 
				new String[]{ 
				"TrainNo",
				"TrainNameE", 
				"TrainNameB",
				"OffDay",
				"StartingStationE",
				"StartingStationB",
				"StationArrivalTime",
				"sationDepartureTime", 
				"destinationStationE", 
				"destinationStationB",
				"DestinationStationArrivalTime",
				"Priority"	}, 
				selection,  
				selectionArgs, null,null,null);


		if(mCursor.getCount()>0){
			while (mCursor.moveToNext()) {
				TrainRecord train = new TrainRecord();
				train.setTrainNo(mCursor.getString(mCursor.getColumnIndex("TrainNo")));
				train.setTrainNameE(mCursor.getString(mCursor.getColumnIndex("TrainNameE")));
				train.setTrainNameB(mCursor.getString(mCursor.getColumnIndex("TrainNameB")));
				train.setOffDay(mCursor.getString(mCursor.getColumnIndex("OffDay")));
				train.setStartingStationE(mCursor.getString(mCursor.getColumnIndex("StartingStationE")));
				train.setStartingStationB(mCursor.getString(mCursor.getColumnIndex("StartingStationB")));
				train.setStationDepartureTime(mCursor.getString(mCursor.getColumnIndex("sationDepartureTime")));
				train.setStationArrivalTime(mCursor.getString(mCursor.getColumnIndex("StationArrivalTime")));
				train.setDestinationStationE(mCursor.getString(mCursor.getColumnIndex("destinationStationE")));
				train.setDestinationStationB(mCursor.getString(mCursor.getColumnIndex("destinationStationB")));
				train.setDestinationArrivalTime(mCursor.getString(mCursor.getColumnIndex("DestinationStationArrivalTime")));
				train.setPriority(mCursor.getString(mCursor.getColumnIndex("Priority")));
				list.add(train);
			}
		}

		mCursor.close();
		db.close();

		return list;
	}

	/**
	 * Returns the rows of train code whose starting station is either startName or stopName, which
	 * is normally the stop row for each of the two stations. The language comes from the stored
	 * setting, not from a parameter, and the names must match that language's column.
	 */
	public List<TrainRecord> getTrainsByNoAndStations(String code,String startName,String stopName) {

		List<TrainRecord> list = new ArrayList<TrainRecord>();
		// A value of 1 here picks StartingStationE; any other value picks StartingStationB.
		int status=LanguageReader.getLanguage(context);

		SQLiteDatabase db = this.getReadableDatabase();
		String selectionArgs[]={code,startName,stopName};

		String selection= status == 1
				? "TrainNo = ? AND (StartingStationE = ? OR StartingStationE = ? )"
				: "TrainNo = ? AND (StartingStationB = ? OR StartingStationB = ? )";
		Cursor mCursor=db.query("_apps_ghor_Train", 
				new String[]{ 
				"TrainNo",
				"TrainNameE", 
				"TrainNameB",
				"OffDay",
				"StartingStationE",
				"StartingStationB",
				"StationArrivalTime",
				"sationDepartureTime", 
				"destinationStationE", 
				"destinationStationB",
				"DestinationStationArrivalTime",
				"Priority"	}, 
				selection,  
				selectionArgs, null,null,null);


		if(mCursor.getCount()>0){
			while (mCursor.moveToNext()) {
				TrainRecord train = new TrainRecord();
				train.setTrainNo(mCursor.getString(mCursor.getColumnIndex("TrainNo")));
				train.setTrainNameE(mCursor.getString(mCursor.getColumnIndex("TrainNameE")));
				train.setTrainNameB(mCursor.getString(mCursor.getColumnIndex("TrainNameB")));
				train.setOffDay(mCursor.getString(mCursor.getColumnIndex("OffDay")));
				train.setStartingStationE(mCursor.getString(mCursor.getColumnIndex("StartingStationE")));
				train.setStartingStationB(mCursor.getString(mCursor.getColumnIndex("StartingStationB")));
				train.setStationDepartureTime(mCursor.getString(mCursor.getColumnIndex("sationDepartureTime")));
				train.setStationArrivalTime(mCursor.getString(mCursor.getColumnIndex("StationArrivalTime")));
				train.setDestinationStationE(mCursor.getString(mCursor.getColumnIndex("destinationStationE")));
				train.setDestinationStationB(mCursor.getString(mCursor.getColumnIndex("destinationStationB")));
				train.setDestinationArrivalTime(mCursor.getString(mCursor.getColumnIndex("DestinationStationArrivalTime")));
				train.setPriority(mCursor.getString(mCursor.getColumnIndex("Priority")));
				list.add(train);

			}
		}

		db.close();

		return list;
	}

	/**
	 * Removes every favourite whose _ename or _bname equals stationName, so either form identifies
	 * it, and all duplicates go at once. Returns true when at least one row was deleted.
	 */
	public boolean deleteFavorite(String stationName){

		SQLiteDatabase db = this.getWritableDatabase();
		String selectionArgs[]={stationName,stationName};

		int num=db.delete("_apps_ghor_Favorite_Train_Station", 
				"_ename = ? OR _bname = ? ",  
				selectionArgs);

		db.close();
		return num>0;
	}

	/**
	 * Reads Eng_OR_Bang from the row with id 1. It returns 0 when that row doesn't exist yet, and
	 * if several rows share id 1 the loop leaves the last one's value.
	 */
	public int getEngOrBang(){
		int status=0;
		SQLiteDatabase db1 = this.getReadableDatabase();

		Cursor mCursor=db1.query("_apps_ghor_Train_Eng_OR_Bang_info", 
				new String[]{ "Eng_OR_Bang", 	}, 
				"id_Eng_OR_Bang = ? ",  
				new String[]{"1"}, null,null,null);

		if(mCursor.getCount()>0){
			while (mCursor.moveToNext()) {
				status=mCursor.getInt(mCursor.getColumnIndex("Eng_OR_Bang"));
			}
		}
		mCursor.close();
		db1.close();

		return status;
	}

	/**
	 * Updates the language value in place and returns the number of rows changed, not a row id.
	 * The result is 0 when insertDefaultLanguage has not created the row yet, and nothing is
	 * inserted in that case.
	 */
	public long setEngOrBang(int status) {

		SQLiteDatabase db1 = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		String selectionArgs[]={"1"};
		values.put("Eng_OR_Bang", status);
		final long newRowId = db1.update("_apps_ghor_Train_Eng_OR_Bang_info", 
                   values, "id_Eng_OR_Bang = ? ", selectionArgs);
		db1.close();
		values.clear(); 

		return newRowId;
}

	/**
	 * Writes one _route_list row per RouteListItem inside a single transaction, using the same
	 * keys getRoutes reads back. It returns the last insert's row id, or 0 for an empty list.
	 */
	public long insertRoutes(List<RouteListItem> data) {

		ContentValues values = new ContentValues();
		database = this.getWritableDatabase();
		int count =1;
		long newRowId=0;

		database.execSQL("BEGIN"); // Begin transaction
		for(RouteListItem route : data) {
			values.put("_train_no", route.getTrainNo());
			values.put("_train_name_eng",route.getTrainNameEn());
			values.put("_train_name_ban",route.getTrainNameBn());
			values.put("_stating_to_destination_eng", route.getRouteEn());
			values.put("_stating_to_destination_bng", route.getRouteBn());

			newRowId= database.insert("_route_list", null, values);
			count=count+1;
			count=count+1;
		}
		database.execSQL("COMMIT"); // commit transaction
		database.close();
		values.clear();

		return newRowId;

	}

	/**
	 * Bengali counterpart of getConnectingTrainNames. It is keyed on startingStationB and destinationStationB instead of
	 * startingStationE and destinationStationE.
	 */
	public ArrayList<String> getConnectingTrainNamesBangla(TrainRecord trainRecord) {
		SQLiteDatabase db1 = this.getReadableDatabase();
		String selectionArgs[]={trainRecord.getStartingStationB()};
		// As in the E version, the destination is given twice to test both the start and the
		// destination columns of the second query.
		String selectionArgs2[]={trainRecord.getDestinationStationB(),trainRecord.getDestinationStationB()};
		Cursor mCursor1=db1.query("_apps_ghor_Train",
				new String[]{ "id",
				"TrainNo",
				"TrainNameB", },
				"StartingStationB = ? ",  
				selectionArgs, null,null,null);
		Cursor mCursor2=db1.query("_apps_ghor_Train",
				new String[]{ "id",
				"TrainNo",
				"TrainNameB", },
				"StartingStationB = ? OR destinationStationB = ? ",  
				selectionArgs2, null,null,null);
		String d1[][] =new String [0][0];
		if(mCursor1.getCount()>0){

			d1 = new String[mCursor1.getCount()][3];
			int count=0;
			while (mCursor1.moveToNext()) {
				d1[count][0]= mCursor1.getString(mCursor1.getColumnIndex("TrainNo"));
				// Slot [1] holds TrainNameB, so the pairing below compares Bengali names and the
				// returned list contains TrainNameB values.
				d1[count][1]= mCursor1.getString(mCursor1.getColumnIndex("TrainNameB"));
				d1[count][2]= mCursor1.getString(mCursor1.getColumnIndex("id"));
				count++;
			}
		}
		mCursor1.close();

		String d2[][] =new String [0][0];
		if(mCursor2.getCount()>0){
			d2 = new String[mCursor2.getCount()][3];
			int count=0;
			while (mCursor2.moveToNext()) {
				d2[count][0]= mCursor2.getString(mCursor2.getColumnIndex("TrainNo"));
				d2[count][1]= mCursor2.getString(mCursor2.getColumnIndex("TrainNameB"));
				d2[count][2]= mCursor2.getString(mCursor2.getColumnIndex("id"));
				count++;
			}
		}
		mCursor2.close();

		ArrayList<String> trainNamesList=new ArrayList<String>();
		int count=0;

		// same train, and its destination row comes after its starting row
		for(int m=0;m<d1.length;m++){
			for(int n=0;n<d2.length;n++){
				if(d1[m][0].equals(d2[n][0])){

					if(d1[m][1].equals(d2[n][1])){

						// Same numeric id ordering as the E version: a start row is kept only when
						// a later row of the same train reaches the destination.
						if(Integer.parseInt(d1[m][2])<Integer.parseInt(d2[n][2])){
							trainNamesList.add(d1[m][1]);
							count++;
						}
					}
				}
			}
		}
		// Duplicates come from one start row pairing with several destination-side rows, as in
		// getConnectingTrainNames.
		ArrayList<String> trainNamesList2=ListUtils.removeDuplicates(trainNamesList);
		trainNamesList2=ListUtils.sortList(trainNamesList2);
		db1.close();
		return trainNamesList2;
	}

	/**
	 * Returns every row of the given train number with all columns, in both languages, whatever
	 * the language setting holds; the result is empty when the number is unknown.
	 */
	public List<TrainRecord> getTrainsByNo(String code) {

		List<TrainRecord> list = new ArrayList<TrainRecord>();
		LanguageReader.getLanguage(context);

		SQLiteDatabase db = this.getReadableDatabase();
		String selectionArgs[]={code};
		String selection="TrainNo = ?";
		Cursor mCursor=db.query("_apps_ghor_Train", 
				new String[]{ 
				"TrainNo",
				"TrainNameE", 
				"TrainNameB",
				"OffDay",
				"StartingStationE",
				"StartingStationB",
				"StationArrivalTime",
				"sationDepartureTime", 
				"destinationStationE", 
				"destinationStationB",
				"DestinationStationArrivalTime",
				"Priority"	}, 
				selection,  
				selectionArgs, null,null,null);


		if(mCursor.getCount()>0){
			while (mCursor.moveToNext()) {
				TrainRecord train = new TrainRecord();
				train.setTrainNo(mCursor.getString(mCursor.getColumnIndex("TrainNo")));
				train.setTrainNameE(mCursor.getString(mCursor.getColumnIndex("TrainNameE")));
				train.setTrainNameB(mCursor.getString(mCursor.getColumnIndex("TrainNameB")));
				train.setOffDay(mCursor.getString(mCursor.getColumnIndex("OffDay")));
				train.setStartingStationE(mCursor.getString(mCursor.getColumnIndex("StartingStationE")));
				train.setStartingStationB(mCursor.getString(mCursor.getColumnIndex("StartingStationB")));
				train.setStationDepartureTime(mCursor.getString(mCursor.getColumnIndex("sationDepartureTime")));
				train.setStationArrivalTime(mCursor.getString(mCursor.getColumnIndex("StationArrivalTime")));
				train.setDestinationStationE(mCursor.getString(mCursor.getColumnIndex("destinationStationE")));
				train.setDestinationStationB(mCursor.getString(mCursor.getColumnIndex("destinationStationB")));
				train.setDestinationArrivalTime(mCursor.getString(mCursor.getColumnIndex("DestinationStationArrivalTime")));
				train.setPriority(mCursor.getString(mCursor.getColumnIndex("Priority")));
				list.add(train);
			}
		}

		db.close();

		return list;
	}

	/**
	 * The Bengali counterpart of getTrainsByNameE for a train's stops: only the number, the
	 * Bengali name and the Bengali starting station are filled.
	 */
	public List<TrainRecord> getTrainsByNameB(String trainNameB) {
		List<TrainRecord> trainRecordList = new ArrayList<TrainRecord>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor mCursor=db.query("_apps_ghor_Train",
				new String[]{ "TrainNo", "TrainNameB", "StartingStationB" }, "TrainNameB = ?",
				new String[]{trainNameB}, null,null,null );

		// No getCount check is needed here because moveToNext returns false on an empty cursor;
		// fields that are not selected stay at TrainRecord's defaults.
		while (mCursor.moveToNext()) {
			TrainRecord train = new TrainRecord();
			train.setTrainNo(mCursor.getString(mCursor.getColumnIndex("TrainNo")));
			train.setTrainNameB(mCursor.getString(mCursor.getColumnIndex("TrainNameB")));
			train.setStartingStationB(mCursor.getString(mCursor.getColumnIndex("StartingStationB")));
			trainRecordList.add(train);
		}
		mCursor.close();
		db.close();
		return trainRecordList;
	}

	/**
	 * Stores each pair's name in __KYE_NameE and its value in __KEY_TYPE within one transaction;
	 * getKeysByType filters on __KEY_TYPE, so a pair's value serves as its type when read back.
	 */
	public long insertKeys(List<NameValuePair> data) {

		ContentValues values = new ContentValues();
		database = this.getWritableDatabase();
		int count =1;
		long newRowId=0;

		database.execSQL("BEGIN"); // Begin transaction
		for(NameValuePair nVpair : data) {
			values.put("__KYE_NameE", nVpair.getName());
			values.put("__KEY_TYPE",nVpair.getValue());

			newRowId= database.insert("__AXA_KEY_TABLE", null, values);
			count=count+1;
			count=count+1;
		}
		database.execSQL("COMMIT"); // commit transaction
		database.close();
		values.clear();

		return newRowId;

	}

	/**
	 * Returns every train row with all twelve columns in the order SQLite returns them, with no
	 * filtering or merging.
	 */
	public List<TrainRecord> getAllTrains() {
		List<TrainRecord> data = new ArrayList<TrainRecord>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor mCursor=db.query("_apps_ghor_Train", 
				new String[]{ "TrainNo",
				"TrainNameE", 
				"TrainNameB",
				"OffDay",
				"StartingStationE",
				"StartingStationB",
				"StationArrivalTime",
				"sationDepartureTime", 
				"destinationStationE", 
				"destinationStationB",
				"DestinationStationArrivalTime",
				"Priority"	}, null,  
				null, null,null,null );

		if(mCursor.getCount()>0){

			String trainNamesE[]=new String[mCursor.getCount()];
			while (mCursor.moveToNext()) {
				TrainRecord train = new TrainRecord();
				train.setTrainNo(mCursor.getString(mCursor.getColumnIndex("TrainNo")));
				train.setTrainNameE(mCursor.getString(mCursor.getColumnIndex("TrainNameE")));
				train.setTrainNameB(mCursor.getString(mCursor.getColumnIndex("TrainNameB")));
				train.setOffDay(mCursor.getString(mCursor.getColumnIndex("OffDay")));
				train.setStartingStationE(mCursor.getString(mCursor.getColumnIndex("StartingStationE")));
				train.setStartingStationB(mCursor.getString(mCursor.getColumnIndex("StartingStationB")));
				train.setStationArrivalTime(mCursor.getString(mCursor.getColumnIndex("StationArrivalTime")));
				train.setStationDepartureTime(mCursor.getString(mCursor.getColumnIndex("sationDepartureTime")));
				train.setDestinationStationE(mCursor.getString(mCursor.getColumnIndex("destinationStationE")));
				train.setDestinationStationB(mCursor.getString(mCursor.getColumnIndex("destinationStationB")));
				train.setDestinationArrivalTime(mCursor.getString(mCursor.getColumnIndex("DestinationStationArrivalTime")));
				train.setPriority(mCursor.getString(mCursor.getColumnIndex("Priority")));
				data.add(train);
			}
		}
		db.close();

		return data;
	}

	/**
	 * Returns the rows whose TrainNameE matches exactly. Only eight columns are selected, so
	 * TrainNameB, StartingStationB, StationArrivalTime and destinationStationB stay unset on each
	 * record.
	 */
	public List<TrainRecord> getTrainsByNameE(String trainNameE) {
		List<TrainRecord> trainRecordList = new ArrayList<TrainRecord>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor mCursor=db.query("_apps_ghor_Train", 
				new String[]{ 
				"TrainNo",
				"TrainNameE", 
				"OffDay",
				"StartingStationE",
				"sationDepartureTime", 
				"destinationStationE", 
				"DestinationStationArrivalTime",
				"Priority"	}, "TrainNameE = ?",  
				new String[]{trainNameE}, null,null,null );

		if(mCursor.getCount()>0){

			while (mCursor.moveToNext()) {
				TrainRecord train = new TrainRecord();
				train.setTrainNo(mCursor.getString(mCursor.getColumnIndex("TrainNo")));
				train.setTrainNameE(mCursor.getString(mCursor.getColumnIndex("TrainNameE")));
				train.setOffDay(mCursor.getString(mCursor.getColumnIndex("OffDay")));
				train.setStartingStationE(mCursor.getString(mCursor.getColumnIndex("StartingStationE")));
				train.setStationDepartureTime(mCursor.getString(mCursor.getColumnIndex("sationDepartureTime")));
				train.setDestinationStationE(mCursor.getString(mCursor.getColumnIndex("destinationStationE")));
				train.setDestinationArrivalTime(mCursor.getString(mCursor.getColumnIndex("DestinationStationArrivalTime")));
				train.setPriority(mCursor.getString(mCursor.getColumnIndex("Priority")));
				trainRecordList.add(train);
			}
		}
		mCursor.close();
		db.close();
		return trainRecordList;
	}

	/**
	 * Maps a B station name to its E name by looking in the starting-station columns; a station
	 * that appears only as a destination is not found.
	 */
	public String getEnglishStationName(String stationNameB) {
		SQLiteDatabase db = this.getReadableDatabase();
		// Returned unchanged when no row matches, so callers see this text instead of null.
		String stationName="Not found";

		Cursor mCursor=db.query("_apps_ghor_Train", 
				new String[]{ "StartingStationE", }, 
				"StartingStationB = ?",   
				new String[]{stationNameB},
				null,null,null);

		if(mCursor.getCount()>0){

			// Every matching row overwrites stationName, so the last row the cursor returns
			// decides the result.
			while (mCursor.moveToNext()) {
				stationName = mCursor.getString(mCursor.getColumnIndex("StartingStationE"));
			}
			mCursor.close();
			db.close();
		}else{
			mCursor.close();
			db.close();
		}
		return stationName;
	}

	/**
	 * Returns each distinct TrainNameE sorted ascending. The distinct flag and the GROUP BY on the
	 * same column both give one row per name, and an empty array is returned when the table has no
	 * rows.
	 */
	public String [] getTrainNamesE() {
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor mCursor=db.query(true, "_apps_ghor_Train", 
				new String[]{ "TrainNameE", }, null,  
				null, "TrainNameE",
				null, "TrainNameE ASC",null );

		if(mCursor.getCount()>0){

			String trainNamesE[]=new String[mCursor.getCount()];
			int count=0;
			while (mCursor.moveToNext()) {
				trainNamesE[count] = mCursor.getString(mCursor.getColumnIndex("TrainNameE"));
				count++;
			}
			db.close();
			return trainNamesE;
		}else{
			db.close();
			return new String [0];
		}
	}

	/**
	 * Mirror of getEnglishStationName: finds the B name for an E starting station, returns the
	 * same not-found text when there is no match, and keeps the last match when there are several.
	 */
	public String getBanglaStationName(String stationNameE) {
		SQLiteDatabase db = this.getReadableDatabase();
		String stationName="Not found";

		Cursor mCursor=db.query("_apps_ghor_Train", 
				new String[]{ "StartingStationB", }, 
				"StartingStationE = ?",   
				new String[]{stationNameE},
				null,null,null);

		if(mCursor.getCount()>0){

			while (mCursor.moveToNext()) {
				stationName = mCursor.getString(mCursor.getColumnIndex("StartingStationB"));
			}
			mCursor.close();
			db.close();
		}else{
			mCursor.close();
			db.close();
		}
		return stationName;
	}

	/**
	 * Mirror of getTrainNamesE for the B names: distinct, ascending, and an empty array when there
	 * are no rows.
	 */
	public String [] getTrainNamesB() {
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor mCursor=db.query(true, "_apps_ghor_Train", 
				new String[]{ "TrainNameB", }, null,  
				null, "TrainNameB",
				null, "TrainNameB ASC",	null );

		if(mCursor.getCount()>0){
			String trainNamesB[]=new String[mCursor.getCount()];
			int count=0;
			while (mCursor.moveToNext()) {
				trainNamesB[count] = mCursor.getString(mCursor.getColumnIndex("TrainNameB"));
				count++;
			}
			db.close();

			return trainNamesB;
		}else{
			db.close();
			return new String [0];
		}
	}

	/**
	 * Returns every stored pair whose __KEY_TYPE equals keyType, so each result's value equals
	 * keyType; the result is empty when none match.
	 */
	public List<NameValuePair> getKeysByType(String keyType) {

		List<NameValuePair> list = new ArrayList<NameValuePair>();
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor mCursor=db.query("__AXA_KEY_TABLE", 
				new String[]{ "__KYE_NameE", "__KEY_TYPE", },
				"__KEY_TYPE = ?",  
				new String[]{keyType},
				null,null,null);

		if(mCursor.getCount()>0){
			while (mCursor.moveToNext()) {
				NameValuePair nvp=new NameValuePair();
				nvp.setName(mCursor.getString(mCursor.getColumnIndex("__KYE_NameE")));
				nvp.setValue(mCursor.getString(mCursor.getColumnIndex("__KEY_TYPE")));
				list.add(nvp);
			}
		}
		db.close();

		return list;
	}

	/**
	 * Lists the distinct E starting stations, sorted ascending; stations that occur only in
	 * destinationStationE are not included.
	 */
	public String [] getStationNamesE() {
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor mCursor=db.query(true, "_apps_ghor_Train", 
				new String[]{ "StartingStationE", }, null,  
				null, "StartingStationE", null,
				"StartingStationE ASC",
				null
				);

		if(mCursor.getCount()>0){

			String stationNamesE[]=new String[mCursor.getCount()];
			int count=0;
			while (mCursor.moveToNext()) {
				stationNamesE[count] = mCursor.getString(mCursor.getColumnIndex("StartingStationE"));
				count++;
			}
			mCursor.close();
			db.close();
			return stationNamesE;

		}else{
			mCursor.close();
			db.close();
			return new String [0];
		}
	}

	/**
	 * Mirror of getStationNamesE for the B starting-station column.
	 */
	public String [] getStationNamesB() {
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor mCursor=db.query(true, "_apps_ghor_Train", 
				new String[]{ "StartingStationB", }, null,  
				null, "StartingStationB", null,
				"StartingStationB ASC",
				null);

		if(mCursor.getCount()>0){

			String stationNamesB[]=new String[mCursor.getCount()];
			int count=0;
			while (mCursor.moveToNext()) {
				stationNamesB[count] = mCursor.getString(mCursor.getColumnIndex("StartingStationB"));
				count++;
			}
			mCursor.close();
			db.close();

			return stationNamesB;

		}else{
			mCursor.close();
			db.close();
			return new String [0];
		}
	}

	/**
	 * Builds one summary record per run of rows with the same TrainNo, taking the first row of
	 * each run; off day and the arrival and departure times are not selected.
	 */
	public List<TrainRecord> getUniqueTrains() {
		List<TrainRecord> data = new ArrayList<TrainRecord>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor mCursor=db.query("_apps_ghor_Train", 
				new String[]{ "TrainNo",
				"TrainNameE", 
				"TrainNameB",
				"StartingStationE",
				"StartingStationB",
				"destinationStationE", 
				"destinationStationB", 
				"Priority"	}, null,  
				null, null,null,null );

		// Holds the previous row's train number; a row is kept only when its number differs from
		// it.
		String idFlag="";

		if(mCursor.getCount()>0){
			while (mCursor.moveToNext()) {
				// Only neighbouring rows are compared. Example: numbers 701, 701, 702, 701 give
				// records for 701, 702 and 701, because the last 701 follows 702.
				if(!mCursor.getString(mCursor.getColumnIndex("TrainNo")).equals(idFlag)){
					idFlag=mCursor.getString(mCursor.getColumnIndex("TrainNo"))	;
					TrainRecord train = new TrainRecord();
					train.setTrainNo(mCursor.getString(mCursor.getColumnIndex("TrainNo")));
					train.setTrainNameE(mCursor.getString(mCursor.getColumnIndex("TrainNameE")));
					train.setTrainNameB(mCursor.getString(mCursor.getColumnIndex("TrainNameB")));
					train.setStartingStationE(mCursor.getString(mCursor.getColumnIndex("StartingStationE")));
					train.setStartingStationB(mCursor.getString(mCursor.getColumnIndex("StartingStationB")));
					train.setDestinationStationE(mCursor.getString(mCursor.getColumnIndex("destinationStationE")));
					train.setDestinationStationB(mCursor.getString(mCursor.getColumnIndex("destinationStationB")));
					train.setPriority(mCursor.getString(mCursor.getColumnIndex("Priority")));
					data.add(train);
				}
			}

		}
		mCursor.close();
		db.close();
		return data;
	}

	/**
	 * Like getUniqueTrains but with all twelve columns. A full record is built for every row, and
	 * only the first row of each run of equal TrainNo is added.
	 */
	public List<TrainRecord> getUniqueTrainRows() {
		List<TrainRecord> data = new ArrayList<TrainRecord>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor mCursor=db.query("_apps_ghor_Train", 
				new String[]{ "TrainNo",
				"TrainNameE", 
				"TrainNameB",
				"OffDay",
				"StartingStationE",
				"StartingStationB",
				"StationArrivalTime",
				"sationDepartureTime", 
				"destinationStationE", 
				"destinationStationB",
				"DestinationStationArrivalTime",
				"Priority"	}, null,  
				null, null,null,null );

		// Starting text for the previous-number check; the first row is added unless its TrainNo
		// equals this text.
		String idFlag="aas";
		if(mCursor.getCount()>0){
			while (mCursor.moveToNext()) {
				TrainRecord train = new TrainRecord();
				train.setTrainNo(mCursor.getString(mCursor.getColumnIndex("TrainNo")));
				train.setTrainNameE(mCursor.getString(mCursor.getColumnIndex("TrainNameE")));
				train.setTrainNameB(mCursor.getString(mCursor.getColumnIndex("TrainNameB")));
				train.setOffDay(mCursor.getString(mCursor.getColumnIndex("OffDay")));
				train.setStartingStationE(mCursor.getString(mCursor.getColumnIndex("StartingStationE")));
				train.setStartingStationB(mCursor.getString(mCursor.getColumnIndex("StartingStationB")));
				train.setStationDepartureTime(mCursor.getString(mCursor.getColumnIndex("sationDepartureTime")));
				train.setStationArrivalTime(mCursor.getString(mCursor.getColumnIndex("StationArrivalTime")));
				train.setDestinationStationE(mCursor.getString(mCursor.getColumnIndex("destinationStationE")));
				train.setDestinationStationB(mCursor.getString(mCursor.getColumnIndex("destinationStationB")));
				train.setDestinationArrivalTime(mCursor.getString(mCursor.getColumnIndex("DestinationStationArrivalTime")));
				train.setPriority(mCursor.getString(mCursor.getColumnIndex("Priority")));
				// Example: rows numbered 701, 701, 702 add the first 701 row and the 702 row; the
				// second 701 row is built and then dropped.
				if(!idFlag.equals(train.getTrainNo())){
					idFlag=train.getTrainNo()	;
					data.add(train);
				}
			}
		}
		mCursor.close();
		db.close();
		return data;
	}

	/**
	 * Produces one list entry per train, ordered by E name, for display. The rows are first
	 * reduced to the first row of each run of equal TrainNo, then turned into ListItems that hold
	 * the name, number and a start-to-destination description.
	 */
	public List<ListItem> getTrainSummariesByNameE() {
		List<TrainRecord> data2 = new ArrayList<TrainRecord>();
		SQLiteDatabase db = this.getReadableDatabase();
		String orderBy = "TrainNameE ASC";
		// Sorting by TrainNameE groups a train's rows together, but SQLite fixes no order among
		// rows with the same name, so which row of a train supplies the route text is not decided
		// by this query.
		Cursor mCursor=db.query(false,
				"_apps_ghor_Train", 
				new String[]{ "TrainNo",
				"TrainNameE", 
				"TrainNameB",
				"StartingStationE",
				"StartingStationB",
				"destinationStationE", 
				"destinationStationB",}, null,  
				null, null,null,orderBy,null );

		String idFlag="aas";
		if(mCursor.getCount()>0){
			while (mCursor.moveToNext()) {
				TrainRecord train = new TrainRecord();
				train.setTrainNo(mCursor.getString(mCursor.getColumnIndex("TrainNo")));
				train.setTrainNameE(mCursor.getString(mCursor.getColumnIndex("TrainNameE")));
				train.setTrainNameB(mCursor.getString(mCursor.getColumnIndex("TrainNameB")));
				train.setStartingStationE(mCursor.getString(mCursor.getColumnIndex("StartingStationE")));
				train.setStartingStationB(mCursor.getString(mCursor.getColumnIndex("StartingStationB")));
				train.setDestinationStationE(mCursor.getString(mCursor.getColumnIndex("destinationStationE")));
				train.setDestinationStationB(mCursor.getString(mCursor.getColumnIndex("destinationStationB")));
				// Rows of different trains that share a name can interleave under that sort, and
				// each change of number starts a new entry.
				if(!idFlag.equals(train.getTrainNo())){
					idFlag=train.getTrainNo()	;
					data2.add(train);
				}
			}
		}
		mCursor.close();
		db.close();

		List<ListItem> data = new ArrayList<ListItem>();
		int count=0;

		// An entry is added only when its number differs from the previous one.
		idFlag="aas";
		for(TrainRecord train : data2) {
			ListItem listItem = new ListItem();

			if(!idFlag.equals(train.getTrainNo())){
				idFlag=train.getTrainNo()	;
				listItem.setName(train.getTrainNameE());
				listItem.setTrainNo(train.getTrainNo());
				// The route is the two E station names joined by a hyphen with no spaces, for
				// example A and B give "A-B".
				listItem.setRouteDescription(train.getStartingStationE()+"-"+train.getDestinationStationE());
				data.add(listItem);
			}
			count++;
		}
		return data;
	}

	/**
	 * Bengali twin of getTrainSummariesByNameE: it sorts by TrainNameB, uses the B name and
	 * stations, and writes the train number in Bengali digits.
	 */
	public List<ListItem> getTrainSummariesByNameB() {
		List<TrainRecord> data2 = new ArrayList<TrainRecord>();
		SQLiteDatabase db = this.getReadableDatabase();
		String orderBy = "TrainNameB ASC";
		Cursor mCursor=db.query(false,
				"_apps_ghor_Train", 
				new String[]{ "TrainNo",
				"TrainNameE", 
				"TrainNameB",
				"StartingStationE",
				"StartingStationB",
				"destinationStationE", 
				"destinationStationB"	}, null,  
				null, null,null, orderBy,null );
		String idFlag="aas";
		if(mCursor.getCount()>0){
			while (mCursor.moveToNext()) {
				TrainRecord train = new TrainRecord();
				train.setTrainNo(mCursor.getString(mCursor.getColumnIndex("TrainNo")));
				train.setTrainNameE(mCursor.getString(mCursor.getColumnIndex("TrainNameE")));
				train.setTrainNameB(mCursor.getString(mCursor.getColumnIndex("TrainNameB")));
				train.setStartingStationE(mCursor.getString(mCursor.getColumnIndex("StartingStationE")));
				train.setStartingStationB(mCursor.getString(mCursor.getColumnIndex("StartingStationB")));
				train.setDestinationStationE(mCursor.getString(mCursor.getColumnIndex("destinationStationE")));
				train.setDestinationStationB(mCursor.getString(mCursor.getColumnIndex("destinationStationB")));
				if(!idFlag.equals(train.getTrainNo())){
					idFlag=train.getTrainNo();
					data2.add(train);
				}
			}
		}
		mCursor.close();
		db.close();
		List<ListItem> data = new ArrayList<ListItem>();
		int count=0;

		idFlag="aas";
		for(TrainRecord train : data2) {
			ListItem listItem = new ListItem();

			if(!idFlag.equals(train.getTrainNo())){
				idFlag=train.getTrainNo()	;
				listItem.setName(train.getTrainNameB());
				// The number is converted by BengaliText.toBengaliDigits for display; the
				// unconverted TrainNo is still used for the previous-number check above.
				listItem.setTrainNo(BengaliText.toBengaliDigits(train.getTrainNo()));
				// Unlike the E version, the two B station names are joined by " - " with spaces
				// around the hyphen.
				listItem.setRouteDescription(train.getStartingStationB()+" - "+train.getDestinationStationB());
				data.add(listItem);
			}
			count++;
		}
		return data;
	}

	/**
	 * Returns every _route_list row in the order SQLite gives them, using the same column keys
	 * insertRoutes writes, and an empty list when the table is empty.
	 */
	public List<RouteListItem> getRoutes() {
		List<RouteListItem> data = new ArrayList<RouteListItem>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor mCursor=db.query("_route_list", 
				new String[]{ "_train_no",
				"_train_name_eng",
				"_train_name_ban", 
				"_stating_to_destination_eng",
				"_stating_to_destination_bng" }, null,  
				null, null,null,null );

		if(mCursor.getCount()>0){
			String trainNamesE[]=new String[mCursor.getCount()];
			while (mCursor.moveToNext()) {
				RouteListItem routeListItem = new RouteListItem();
				routeListItem.setTrainNo(mCursor.getString(mCursor.getColumnIndex("_train_no")));
				routeListItem.setTrainNameEn(mCursor.getString(mCursor.getColumnIndex("_train_name_eng")));
				routeListItem.setTrainNameBn(mCursor.getString(mCursor.getColumnIndex("_train_name_ban")));
				routeListItem.setRouteEn(mCursor.getString(mCursor.getColumnIndex("_stating_to_destination_eng")));
				routeListItem.setRouteBn(mCursor.getString(mCursor.getColumnIndex("_stating_to_destination_bng")));
				data.add(routeListItem);
			}
		}
		mCursor.close();
		db.close();

		return data;
	}

}
