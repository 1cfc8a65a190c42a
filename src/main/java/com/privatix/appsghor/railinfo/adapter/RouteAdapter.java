/*
 * Binds a list of TrainRecord objects to ListView rows, where each row shows one train's route,
 * name, times at the starting and destination stations, off day and number. The constructor reads
 * a language code once from TrainDatabase2.getEngOrBang. getView then uses that code to choose
 * between English fields shown as plain text and Bengali fields whose digits and weekdays pass
 * through BengaliText. A row is inflated once and reused through a RouteViewHolder kept in the
 * view's tag, so each bind has to set every field and visibility it depends on.
 */
package com.privatix.appsghor.railinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.privatix.appsghor.railinfo.database.TrainDatabase2;
import com.privatix.appsghor.railinfo.model.TrainRecord;
import com.privatix.appsghor.railinfo.util.BengaliText;
import com.privatix.appsghor.railinfo.R;

import java.util.List;

public class RouteAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's list is kept by reference, so any change the caller makes to it appears on the
	 * next getCount and getView.
	 */
	private List<TrainRecord>trains;
	private static final String TAG = RouteAdapter.class.getName();
	/**
	 * Set once in the constructor. A value of 1 selects English text and 2 selects Bengali text.
	 * Any other value makes getView show a toast and leaves the row's views as they were.
	 */
	private int language = 0;
	public RouteAdapter(Context c, List<TrainRecord> trains){
		context = c;
		this.trains = trains;
		TrainDatabase2 td=new TrainDatabase2(context);
		language = td.getEngOrBang();
	}
	
	/**This is the ViewHolder class which represents each
	 * view (row) in the listView , This is done to improve 
	 * the performance of the ListView 
	 */
	static class RouteViewHolder {
		TextView routeTv;
		TextView trainNameTv;
		TextView fromStationTv;
		TextView fromDepartureTitleTv;
		TextView fromDepartureTv;
		TextView fromArrivalTitleTv;
		TextView fromArrivalTv;
		TextView toStationTv;
		TextView toDepartureTitleTv;
		TextView toDepartureTv;
		TextView trainNoTitleTv;
		TextView offDayTitleTv;
		TextView trainNoTv;
		TextView offDayTv;
     } 
	@Override
	public int getCount() {
		return trains.size();
	}

	@Override
	public Object getItem(int position) {
		return trains.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf compares with equals, so if equal records sit at positions 2 and 5, both rows
		// report id 2.
		return trains.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row gets a holder with all fourteen views looked up once. A reused row takes its
		// holder back from the tag, so no findViewById runs on later binds.
		RouteViewHolder routeViewHolder;
		LayoutInflater inflater = (LayoutInflater)
		context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.xyz_l_52,null);
			// well set up the ViewHolder
			routeViewHolder = new RouteViewHolder();
			routeViewHolder.routeTv =(TextView) convertView.findViewById(R.id.from_station_to_station_tv);
			routeViewHolder.trainNameTv =(TextView) convertView.findViewById(R.id.train_name1_tv);
			routeViewHolder.fromStationTv = (TextView) convertView.findViewById(R.id.from_station_name_tv);
			routeViewHolder.fromDepartureTitleTv = (TextView) convertView.findViewById(R.id.from_station_departure_tittel_tv);
			routeViewHolder.fromDepartureTv = (TextView) convertView.findViewById(R.id.from_station_departure_tv);
			routeViewHolder.fromArrivalTitleTv = (TextView) convertView.findViewById(R.id.from_station_arrival_tittel_tv);
			routeViewHolder.fromArrivalTv =(TextView) convertView.findViewById(R.id.from_station_arrival_tv);
			routeViewHolder.toStationTv = (TextView) convertView.findViewById(R.id.to_station_name_tv);
			routeViewHolder.toDepartureTitleTv = (TextView) convertView.findViewById(R.id.to_station_departure_title_tv);
			routeViewHolder.toDepartureTv = (TextView) convertView.findViewById(R.id.to_station_departure_tv);
			routeViewHolder.trainNoTitleTv = (TextView) convertView.findViewById(R.id.train_no_title_1_tv);
			routeViewHolder.trainNoTv = (TextView) convertView.findViewById(R.id.train_no_1_tv);
			routeViewHolder.offDayTitleTv = (TextView) convertView.findViewById(R.id.off_day_title_tv);
			routeViewHolder.offDayTv = (TextView) convertView.findViewById(R.id.off_day_tv);
			convertView.setTag(routeViewHolder);
		} else {
			// view already defined, retrieve view holder
			routeViewHolder = (RouteViewHolder) convertView.getTag();
		}
		// The formatted number is written back into the record held by the list. Each later bind
		// of this row therefore passes an already formatted value through formatTrainNumber again.
		TrainRecord tr = (TrainRecord) getItem(position);
		tr.setTrainNo(BengaliText.formatTrainNumber(tr.getTrainNo()));
		switch(language){
		case 1:
			// The route heading joins the English starting and destination names with " to ".
			routeViewHolder.routeTv.setText(tr.getStartingStationE()+" to "+tr.getDestinationStationE());
			routeViewHolder.trainNameTv.setText(tr.getTrainNameE());
			routeViewHolder.trainNameTv.setVisibility(View.VISIBLE);
			// If arrival and departure are the same, for example both "10:00", the arrival label
			// and value are hidden and only the departure is shown. Otherwise both are made
			// visible again, because an earlier bind of a reused row may have hidden them.
			if(tr.getStationArrivalTime().equals(tr.getStationDepartureTime())){
				routeViewHolder.fromArrivalTitleTv.setVisibility(View.GONE);
				routeViewHolder.fromArrivalTv.setVisibility(View.GONE);
				routeViewHolder.fromDepartureTitleTv.setText("Departure");
				routeViewHolder.fromDepartureTv.setText(tr.getStationDepartureTime());
			}else{
				routeViewHolder.fromArrivalTitleTv.setVisibility(View.VISIBLE);
				routeViewHolder.fromArrivalTv.setVisibility(View.VISIBLE);
				routeViewHolder.fromArrivalTitleTv.setText("Arrival");
				routeViewHolder.fromArrivalTv.setText(tr.getStationArrivalTime());
				routeViewHolder.fromDepartureTitleTv.setText("Departure");
				routeViewHolder.fromDepartureTv.setText(tr.getStationDepartureTime());
			}
			routeViewHolder.fromStationTv.setText(tr.getStartingStationE());
			routeViewHolder.toStationTv.setText(tr.getDestinationStationE());
			// The destination has only one time, its arrival, and it goes into the views named for
			// departure.
			routeViewHolder.toDepartureTitleTv.setText("Arrival");
			routeViewHolder.toDepartureTv.setText(tr.getDestinationArrivalTime());
			routeViewHolder.offDayTitleTv.setText("Off Day");
			routeViewHolder.offDayTv.setText(tr.getOffDay());
			routeViewHolder.trainNoTitleTv.setText("Train No");
			routeViewHolder.trainNoTv.setText(tr.getTrainNo());
			break;
		case 2:
			// Bengali mode uses startingStationB, destinationStationB and trainNameB for names and converts times and
			// numbers with toBengaliDigits.
			routeViewHolder.routeTv.setText(tr.getStartingStationB()+" \u09b9\u0987\u09a4\u09c7 "+tr.getDestinationStationB());
			routeViewHolder.trainNameTv.setText(tr.getTrainNameB());
			// The same equal-times rule as in English mode decides whether the arrival pair is
			// hidden. Only the time text is converted.
			if(tr.getStationArrivalTime().equals(tr.getStationDepartureTime())){
				routeViewHolder.fromArrivalTitleTv.setVisibility(View.GONE);
				routeViewHolder.fromArrivalTv.setVisibility(View.GONE);
				routeViewHolder.fromDepartureTitleTv.setText(" "+"\u099b\u09be\u09dc\u09c7");
				routeViewHolder.fromDepartureTv.setText(BengaliText.toBengaliDigits(tr.getStationDepartureTime()));
			}else{
				routeViewHolder.fromArrivalTitleTv.setVisibility(View.VISIBLE);
				routeViewHolder.fromArrivalTv.setVisibility(View.VISIBLE);
				routeViewHolder.fromArrivalTitleTv.setText("\u09aa\u09cc\u099b\u09be\u09df");
				routeViewHolder.fromArrivalTv.setText(BengaliText.toBengaliDigits(tr.getStationArrivalTime()));
				routeViewHolder.fromDepartureTitleTv.setText(" "+"\u099b\u09be\u09dc\u09c7");
				routeViewHolder.fromDepartureTv.setText(BengaliText.toBengaliDigits(tr.getStationDepartureTime()));
			}
			routeViewHolder.fromStationTv.setText(tr.getStartingStationB());
			routeViewHolder.toStationTv.setText(tr.getDestinationStationB());
			routeViewHolder.toDepartureTitleTv.setText("\u09aa\u09cc\u099b\u09be\u09df"); 
			routeViewHolder.toDepartureTv.setText(BengaliText.toBengaliDigits(tr.getDestinationArrivalTime()));
			routeViewHolder.offDayTitleTv.setText("\u09ac\u09a8\u09cd\u09a7\u09c7\u09b0 \u09a6\u09bf\u09a8");
			// The off day goes through translateWeekday, while times and the train number go
			// through digit conversion.
			routeViewHolder.offDayTv.setText(BengaliText.translateWeekday(tr.getOffDay()));
			routeViewHolder.trainNoTitleTv.setText("\u099f\u09cd\u09b0\u09c7\u09a8 \u09a8\u0982");
			routeViewHolder.trainNoTv.setText(BengaliText.toBengaliDigits(tr.getTrainNo()));
			break;
		default:
			// For an unknown language code, a toast appears on every bind, and a reused row keeps
			// the text of whichever item it showed before.
			Toast.makeText(context, "some problem", Toast.LENGTH_LONG).show();
			break;
		}
		return convertView;
	}
	
	

}
