/*
 * Lists the trainsType55 records of the host TrainTabActivity through a TrainListAdapter and opens
 * the host's tracking dialog for a tapped row. The language value chooses the adapter mode. The
 * same value decides whether the tapped number's digits are converted before showTrackDialog
 * receives them.
 */
package com.privatix.appsghor.railinfo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.R;
import com.privatix.appsghor.railinfo.activity.TrainTabActivity;
import com.privatix.appsghor.railinfo.adapter.TrainListAdapter;
import com.privatix.appsghor.railinfo.model.TrainRecord;
import com.privatix.appsghor.railinfo.util.BengaliText;
import com.privatix.appsghor.railinfo.util.LanguageReader;

import java.util.List;

public class TrainTrackingFragment extends Fragment {

  private ListView listView;

  public static TrainTrackingFragment newInstance(int sectionNumber) {
    TrainTrackingFragment fragment = new TrainTrackingFragment();
    Bundle args = new Bundle();
    args.putInt("position", sectionNumber);
    fragment.setArguments(args);
    return fragment;
  }

  private void bindViews(View view) {
    listView = (ListView) view.findViewById(R.id.train_traking_lv);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    final View rootView = inflater.inflate(R.layout.xyz_l_37, container, false);

    bindViews(rootView);

    List<TrainRecord> trains = ((TrainTabActivity) getActivity()).trainsType55;
    // Declared final because the click listener below captures it.
    final int mode = LanguageReader.getLanguage(getActivity());
    TrainListAdapter trainListAdapter;
    // Only modes 1 and 2 attach an adapter; any other value leaves the list without one, so it
    // shows nothing.
    switch (mode) {
      case 1:
        trainListAdapter = new TrainListAdapter(getActivity(), trains, 1);
        listView.setAdapter(trainListAdapter);
        break;
      case 2:
        trainListAdapter = new TrainListAdapter(getActivity(), trains, 2);
        listView.setAdapter(trainListAdapter);
        break;
    }

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The train number is taken from the row's displayed text, not from the trains list.
        TextView trainNo_tv = (TextView) view.findViewById(R.id.train_No_tv);
        String trainNo = (String) trainNo_tv.getText();
        if (mode == 2) {
          // Mode 2 text goes through BengaliText.toEnglishDigits, so showTrackDialog gets the same
          // digit form that mode 1 passes unchanged.
          String s = BengaliText.toEnglishDigits(trainNo);
          ((TrainTabActivity) getActivity()).showTrackDialog(s);
        }else {
          ((TrainTabActivity) getActivity()).showTrackDialog(trainNo);
        }
      }
    });

    return rootView;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
