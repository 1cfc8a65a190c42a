/*
 * Adapts a list of ItemGroup entries for an ExpandableListView. Each group header shows the
 * group's name, and each child row renders one TrainRecord as a line with a starting station and a
 * destination station, plus their times. The list view asks getGroupCount and getChildrenCount for
 * the shape of the list. It then asks getGroupView and getChildView for each visible row, passing
 * back a recycled convertView when it has one. The language value is read through LanguageReader
 * on every child bind, so rows pick up a changed setting as they are redrawn.
 */
package com.privatix.appsghor.railinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.R;
import com.privatix.appsghor.railinfo.model.ItemGroup;
import com.privatix.appsghor.railinfo.model.TrainRecord;
import com.privatix.appsghor.railinfo.util.BengaliText;
import com.privatix.appsghor.railinfo.util.LanguageReader;

import java.util.ArrayList;

public class RouteExpandableAdapter extends BaseExpandableListAdapter {

  /**
   * The caller's list is held by reference, so the count and view methods read groups added to it
   * later directly.
   */
  private ArrayList<ItemGroup> groups;
  private LayoutInflater inflater;
  private Context context;

  public RouteExpandableAdapter(Context context,
      ArrayList<ItemGroup> groups) {
    this.context = context;
    this.groups = groups;
    // Created once and reused for both row layouts.
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public Object getChild(int groupPosition, int childPosition) {
    return groups.get(groupPosition).items.get(childPosition);
  }

  /**
   * Every child and group id is 0, and hasStableIds returns false, so the list view does not track
   * rows by these ids.
   */
  public long getChildId(int groupPosition, int childPosition) {
    return 0;
  }

  public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
      View convertView, ViewGroup parent) {
    // Inflation happens only when there is no recycled row; a recycled row keeps the text and
    // visibility of its previous item, which is why every field below is set again.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.xyz_l_50, null);
    }
    // The cast needs every element of a group's items list to be a TrainRecord; anything else
    // throws ClassCastException here.
    TrainRecord item =
        (TrainRecord) getChild(groupPosition, childPosition);

    TextView fromStationNameTV = (TextView) convertView.findViewById(R.id.from_station_name_tv);
    TextView fromStationArrivalTitleTV = (TextView) convertView.findViewById(R.id.from_station_departure_tittel_tv);
    TextView fromStationDepartureTitleTV = (TextView) convertView.findViewById(R.id.from_station_arrival_tittel_tv);
    TextView toStationArrivalTitleTV = (TextView) convertView.findViewById(R.id.to_station_departure_title_tv);
    TextView fromStationArrivalTV = (TextView) convertView.findViewById(R.id.from_station_departure_tv);
    TextView fromStationDepartureTV = (TextView) convertView.findViewById(R.id.from_station_arrival_tv);
    TextView toStationNameTV = (TextView) convertView.findViewById(R.id.to_station_name_tv);
    TextView toStationArrivalTV = (TextView) convertView.findViewById(R.id.to_station_departure_tv);

    // The arrival row is hidden where arrival and departure times are the same
    if (item.getStationArrivalTime().equals(item.getStationDepartureTime())) {
      fromStationArrivalTV.setVisibility(View.GONE);
      fromStationArrivalTitleTV.setVisibility(View.GONE);
    } else {
      fromStationArrivalTV.setVisibility(View.VISIBLE);
      fromStationArrivalTitleTV.setVisibility(View.VISIBLE);
    }

    // Value 2 takes the B getters and passes each time through BengaliText.toBengaliDigits; every
    // other value, including 1, uses the E getters and the raw time strings.
    int language = LanguageReader.getLanguage(context);
    if (language == 2) {
      fromStationNameTV.setText(item.getStartingStationB());
      fromStationArrivalTV.setText(BengaliText.toBengaliDigits(item.getStationArrivalTime()));
      fromStationDepartureTV.setText(BengaliText.toBengaliDigits(item.getStationDepartureTime()));
      toStationNameTV.setText(item.getDestinationStationB());
      toStationArrivalTV.setText(BengaliText.toBengaliDigits(item.getDestinationArrivalTime()));
      fromStationArrivalTitleTV.setText("\u09aa\u09cc\u099b\u09be\u09df");
      fromStationDepartureTitleTV.setText(" \u099b\u09be\u09dc\u09c7");
      toStationArrivalTitleTV.setText("\u09aa\u09cc\u099b\u09be\u09df");
    } else {
      fromStationNameTV.setText(item.getStartingStationE());
      fromStationArrivalTV.setText(item.getStationArrivalTime());
      fromStationDepartureTV.setText(item.getStationDepartureTime());
      toStationNameTV.setText(item.getDestinationStationE());
      toStationArrivalTV.setText(item.getDestinationArrivalTime());
      fromStationArrivalTitleTV.setText("Arrival");
      fromStationDepartureTitleTV.setText("Departure");
      toStationArrivalTitleTV.setText("Arrival");
    }

    convertView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

      }
    });

    return convertView;
  }

  /**
   * The size comes straight from the group's items list, so an empty group expands to no rows.
   */
  public int getChildrenCount(int groupPosition) {
    return groups.get(groupPosition).items.size();
  }

  public Object getGroup(int groupPosition) {
    return groups.get(groupPosition);
  }

  public int getGroupCount() {
    return groups.size();
  }

  public long getGroupId(int groupPosition) {
    return 0;
  }

  public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
      ViewGroup parent) {
    if (convertView == null) {
      // Header layout; the name comes from ItemGroup.name with no language switch.
      convertView = inflater.inflate(R.layout.xyz_l_53, null);
    }
    ItemGroup group = (ItemGroup) getGroup(groupPosition);

    TextView trainName = (TextView) convertView.findViewById(R.id.name_tv);
    trainName.setText(group.name);
    return convertView;
  }

  public boolean hasStableIds() {
    return false;
  }

  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }
}
