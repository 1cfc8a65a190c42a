/*
 * Shows a message naming the host's station when the host list is empty, and attaches a
 * RouteAdapter over that list in every case. onCreateView binds the list and message views, checks
 * the list size, sets the message text by language, and then sets the adapter.
 */
package com.privatix.appsghor.railinfo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.R;
import com.privatix.appsghor.railinfo.activity.TrainListActivity;
import com.privatix.appsghor.railinfo.adapter.RouteAdapter;
import com.privatix.appsghor.railinfo.model.TrainRecord;
import com.privatix.appsghor.railinfo.util.LanguageReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists routes from the host's trainsType0, so the host must be a TrainListActivity or the casts
 * fail.
 */
public class LocalStopsFragment extends Fragment {

  private static final String TAG = LocalStopsFragment.class.getName();

  private ListView stationListView;
  private TextView messageView;
  private List<TrainRecord> stops = new ArrayList<>();
  private List<TrainRecord> extraStops = new ArrayList<>();


  /**
   * Stores sectionNumber under the "position" key in the fragment arguments.
   */
  public static LocalStopsFragment newInstance(int sectionNumber) {
    LocalStopsFragment fragment = new LocalStopsFragment();
    Bundle args = new Bundle();
    args.putInt("position", sectionNumber);
    fragment.setArguments(args);
    return fragment;
  }

  private void bindViews(View view) {
    stationListView = (ListView) view.findViewById(R.id.station_list_lv);
    messageView = (TextView) view.findViewById(R.id.message_tv);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    final View rootView = inflater.inflate(R.layout.xyz_l_33, container, false);

    bindViews(rootView);

    String stationName = ((TrainListActivity) getActivity()).getStationName();

    // The message view is only made visible here; when the list has entries, its visibility stays
    // as the layout sets it.
    if (((TrainListActivity) getActivity()).trainsType0.size() == 0) {
      messageView.setVisibility(View.VISIBLE);
      int languageCode = LanguageReader.getLanguage(getActivity());
      // Code 1 builds English text around stationName and code 2 a Bengali sentence led by
      // stationName; any other code sets no text.
      if (languageCode == 1) {
        messageView.setText("No Local Train " + "Stops in " + stationName + " Rail Station.");
      } else if (languageCode == 2) {
        messageView.setText(stationName + " \u09b0\u09c7\u09b2\u09b8\u09cd\u099f\u09c7\u09b6\u09a8\u09c7 \u0995\u09cb\u09a8 \u09b2\u09cb\u0995\u09be\u09b2 \u099f\u09cd\u09b0\u09c7\u09a8 \u09a5\u09be\u09ae\u09c7 \u09a8\u09be \u0964");
      }
    }

    // Attached even when the list is empty, so the empty list and the message show together.
    RouteAdapter routeAdapter =
        new RouteAdapter(getActivity(), ((TrainListActivity) getActivity()).trainsType0);
    stationListView.setAdapter(routeAdapter);

    return rootView;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
