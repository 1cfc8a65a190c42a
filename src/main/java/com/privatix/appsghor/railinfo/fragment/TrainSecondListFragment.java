/*
 * Fills a ListView from the host's train list and, on a tap, hands the row's train number to the
 * host's tracking dialog. The adapter is built in mode 1 or 2 from the language setting, and the
 * click listener uses the same setting to decide whether the number needs converting.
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

/**
 * Same as TrainListFragment, but it lists the host activity's trainsType33. The host must be a
 * TrainTabActivity.
 */
public class TrainSecondListFragment extends Fragment {

	private ListView trackingListView;

	/**
	 * Storing position in the arguments Bundle keeps it when the fragment is recreated from its
	 * arguments.
	 */
	public static TrainSecondListFragment newInstance(final int position) {
		TrainSecondListFragment fragment = new TrainSecondListFragment();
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
		// The list is read from the host at view creation, so it must be filled before this
		// fragment's view is built.
		List<TrainRecord> trainList=((TrainTabActivity) getActivity()).trainsType33;
		final int languageType=LanguageReader.getLanguage(getActivity());
		// Only values 1 and 2 set an adapter; any other language value leaves the list empty,
		// although the click listener is still attached.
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
				// The number is read from the tapped row's train_No_tv view, so the dialog
				// receives the text the adapter displayed rather than a field from trainList.
				TextView trackTrainNo = (TextView) element
						.findViewById(R.id.train_No_tv);
				String value = (String) trackTrainNo.getText();
				// For language 2 the text goes through BengaliText.toEnglishDigits before
				// showTrackDialog; language 1 and any other value pass it unchanged.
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
