/*
 * Shows the trains held in the host TrainListActivity's trainsType66 list in a ListView through a
 * RouteAdapter. When that list is empty, a language-specific message naming the station appears.
 * All data is read from the host once, when the view is created; nothing is reloaded later.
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
import com.privatix.appsghor.railinfo.util.LanguageReader;

/**
 * The host must be TrainListActivity, since the activity is cast directly. This fragment lists
 * that activity's trainsType66.
 */
public class StationListFragment extends Fragment {
    private ListView stationList;
    private TextView messageView;

    // Factory method for creating the fragment with its position argument
    public static StationListFragment newInstance(int page) {
        StationListFragment fragmentFirst = new StationListFragment();
        Bundle args = new Bundle();
        args.putInt("position", page);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    private void bindViews(View view) {
        stationList = (ListView) view.findViewById(R.id.station_list_lv);
        messageView=(TextView)view.findViewById(R.id.message_tv);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle bundle) {
        View view = inflater.inflate(R.layout.xyz_l_33, container, false);
        bindViews(view);
        // The station name is read only to build the empty-list message.
        String name = ((TrainListActivity) getActivity()).getStationName();
        // An empty list shows the message, and the adapter below is still attached, so the
        // ListView stays empty. Language codes 1 and 2 have their own texts; any other value keeps
        // the layout's message text.
        if (((TrainListActivity) getActivity()).trainsType66.size() == 0) {
            messageView.setVisibility(View.VISIBLE);
            int langMode = LanguageReader.getLanguage(getActivity());
            if (langMode == 1) {
                messageView.setText("No Intercity Train Stops in " + name + " Rail Station.");
            } else if (langMode == 2) {
                messageView.setText(name + " \u09b0\u09c7\u09b2\u09b8\u09cd\u099f\u09c7\u09b6\u09a8\u09c7 \u0995\u09cb\u09a8 \u0986\u09a8\u09cd\u09a4\u0983\u09a8\u0997\u09b0  \u099f\u09cd\u09b0\u09c7\u09a8 \u09a5\u09be\u09ae\u09c7 \u09a8\u09be \u0964");
            }
        }
        // The same trainsType66 checked above is handed to RouteAdapter.
        RouteAdapter adapter = new RouteAdapter(getActivity(), ((TrainListActivity) getActivity()).trainsType66);
        stationList.setAdapter(adapter);
        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
