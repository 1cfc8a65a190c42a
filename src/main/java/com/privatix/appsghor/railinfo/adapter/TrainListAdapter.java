/*
 * Turns a list of TrainRecord objects into a sectioned ListView. The constructor walks the list
 * once and builds rows, in which a String is a header carrying a train name and each following
 * TrainRecord is an item under it. getItemViewType tells the two apart by type, getView inflates
 * and fills the matching layout, and isEnabled makes headers unclickable. The mode given at
 * construction picks English or Bengali names for both the grouping and the displayed text.
 */
package com.privatix.appsghor.railinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.model.TrainRecord;
import com.privatix.appsghor.railinfo.util.BengaliText;
import com.privatix.appsghor.railinfo.R;

import java.util.ArrayList;
import java.util.List;

public class TrainListAdapter extends BaseAdapter {
	private static final String TAG = TrainListAdapter.class.getName();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * A flat mix of String headers and TrainRecord items. For names A, A, B the rows are [A, r1,
	 * r2, B, r3], so getCount returns 5.
	 */
	private List<Object> rows = new ArrayList<Object>();
	private List<TrainRecord> trains = new ArrayList<TrainRecord>();
	private int mode;
	/**
	 * Holds the name of the last header added. Starting it at "-" makes the first record open a
	 * header, unless that record's name is "-" itself.
	 */
	String lastHeader = "-";

	/**mode = 1 : English text
	 * 		2 : Bengali text
	 * */
	public TrainListAdapter(Context context,List<TrainRecord> trains,int mode){
		inflater = (LayoutInflater) context
	              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.trains = trains;
		this.context = context;
		this.mode = mode;
		// Mode 1 groups by trainNameE and mode 2 by trainNameB. Any other mode leaves rows empty. Only
		// consecutive equal keys share a header, so trains must arrive sorted by that key.
		switch(mode){
		case 1: groupByEnglishName();
				break;
		case 2: groupByBengaliName();
				break;
		}
	}

	/**
	 * Appends to rows without clearing it first, so calling this again after construction adds a
	 * second copy of every header and record.
	 */
	public void groupByEnglishName() {
		for (TrainRecord trainRecord : trains) {
			
			if (trainRecord.getTrainNameE().equals(lastHeader)) {
				rows.add(trainRecord);
			} else {
				rows.add(trainRecord.getTrainNameE());
				lastHeader = trainRecord.getTrainNameE();
				rows.add(trainRecord);
			}
		}
	}
	public void groupByBengaliName() {
		for (TrainRecord trainRecord : trains) {
			
			if (trainRecord.getTrainNameB().equals(lastHeader)) {
				rows.add(trainRecord);
			} else {
				rows.add(trainRecord.getTrainNameB());
				lastHeader = trainRecord.getTrainNameB();
				rows.add(trainRecord);
			}
		}
	}
	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve directly as ids, because rows never changes after construction.
		return position;
	}
	@Override
    public int getViewTypeCount() {
          return 2;
    }
    @Override
    public int getItemViewType(int position) {
          // Headers are Strings and get type 1, and records get type 0. Both values have to stay
          // below getViewTypeCount, which is 2.
          return (getItem(position) instanceof String) ? 1 : 0;
    }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 int rowType = getItemViewType(position);
	       
		// The list only hands back a convertView that came from a row of the same view type, so it
		// already has the right layout and only needs new text.
		if (convertView == null) {
			switch (rowType) {
			case 0:
				convertView = inflater.inflate(R.layout.xyz_l_59, parent, false);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.xyz_l_58, parent, false);
				break;
			default :
				break;
			}
		}
		switch (rowType) {
		case 0:
			TrainRecord trainRecord = (TrainRecord) getItem(position);
			TextView trainNoTv = (TextView) convertView.findViewById(R.id.train_No_tv);
			TextView routeTv = (TextView) convertView.findViewById(R.id.train_route_tv);
			// For modes other than 1 and 2, an item row's text views are left unchanged.
			switch(mode){
			case 1: trainNoTv.setText(trainRecord.getTrainNo());
					routeTv.setText(trainRecord.getStartingStationE()+"-"+trainRecord.getDestinationStationE());
					break;
			case 2: trainNoTv.setText(BengaliText.toBengaliDigits(trainRecord.getTrainNo()));
					routeTv.setText(trainRecord.getStartingStationB()+"-"+trainRecord.getDestinationStationB());
					break;
			}
			break;
		case 1:
			TextView headerTitle = (TextView) convertView.findViewById(R.id.headerTitle);
			headerTitle.setText((String) getItem(position));
			break;
		}
          return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
          // Only record rows respond to clicks; header rows do not.
          return getItemViewType(position) == 0;
    }
}
