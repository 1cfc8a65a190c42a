/*
 * Shows the host activity's trainsType66 list in a ListView and, when a row is tapped, opens the
 * host's tracking dialog for that train. The language setting picks adapter mode 1 or 2; for any
 * other value no adapter is set and the list stays empty. The host must be a TrainTabActivity,
 * because both the list and the dialog are reached by casting getActivity().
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

public class TrainListFragment extends Fragment {

	private ListView trackingListView;

	/**
	 * Putting position in the arguments Bundle keeps it when the fragment manager recreates the
	 * fragment from its arguments.
	 */
	public static TrainListFragment newInstance(final int position) {
		TrainListFragment fragment = new TrainListFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		fragment.setArguments(args);
		return fragment;
	}

	private void bindViews(View v) {
		trackingListView = (ListView) v.findViewById(R.id.train_traking_lv);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.xyz_l_37, container,
				false);
		bindViews(rootView);
		List<TrainRecord> trainList=((TrainTabActivity) getActivity()).trainsType66;
		// Declared final so the click listener below can read it when a row is tapped.
		final int languageType=LanguageReader.getLanguage(getActivity());
		switch (languageType) {
		case 1:
			final TrainListAdapter trainListAdapter = new TrainListAdapter(
					getActivity(), trainList,1);
			trackingListView.setAdapter(trainListAdapter);
			break;

		case 2:
			final TrainListAdapter trainListAdapterB = new TrainListAdapter(
					getActivity(), trainList,2);
			trackingListView.setAdapter(trainListAdapterB);
			break;

		default:
			break;
		}
		trackingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View element,
					int pos, long id) {
				// The train number comes from the tapped row's text view, not from trainList at
				// pos, so it is whatever text the adapter displayed.
				TextView trackTrainNo = (TextView) element
						.findViewById(R.id.train_No_tv);
				String value = (String) trackTrainNo.getText();
				// In mode 2 the displayed number is passed through BengaliText.toEnglishDigits
				// before showTrackDialog; in every other mode the text is passed unchanged.
				if (languageType==2) {
					value=BengaliText.toEnglishDigits(value);
					((TrainTabActivity) getActivity()).showTrackDialog(value);
				} else {
					((TrainTabActivity) getActivity()).showTrackDialog(value);
				}

			}
		});

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}
}
