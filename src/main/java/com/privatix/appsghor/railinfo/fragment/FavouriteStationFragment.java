/*
 * Lists favourite stations from TrainDatabase2 in a RecyclerView, and a tap opens
 * TrainListActivity for the chosen station. onCreateView loads the favourites and keeps those
 * whose kind is 2. Each kept entry shows either its code or its name, depending on the language
 * code, and is wrapped in a ListItem marked favourite with a cancel icon. The list goes to
 * FavouriteAdapter, which reports taps back through onItemSelected. When no station qualifies, a
 * message and a button to StationSearchActivity are shown.
 */
package com.privatix.appsghor.railinfo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.R;
import com.privatix.appsghor.railinfo.activity.StationSearchActivity;
import com.privatix.appsghor.railinfo.activity.TrainListActivity;
import com.privatix.appsghor.railinfo.adapter.FavouriteAdapter;
import com.privatix.appsghor.railinfo.database.TrainDatabase2;
import com.privatix.appsghor.railinfo.model.ListItem;
import com.privatix.appsghor.railinfo.model.StationInfo;
import com.privatix.appsghor.railinfo.util.LanguageReader;

import java.util.ArrayList;
import java.util.List;

public class FavouriteStationFragment extends Fragment implements FavouriteAdapter.ItemClickListener {
    private RecyclerView recyclerView;
    private FavouriteAdapter adapter;
    private List<ListItem> stationEntries;
    /**
     * Raw-typed alias of stationEntries, pointing at the same list object. onItemSelected indexes
     * it by the adapter position.
     */
    private ArrayList myAdapterItems;
    private TrainDatabase2 myDB;
    private List<StationInfo> data=new ArrayList<>();
    private List<String> infoList=new ArrayList<>();
    private TextView messageView;
    private LinearLayout messageLayout;
    private int languageCode;

    private Button addButton;

    // Factory method for creating the fragment with its position argument
    public static FavouriteStationFragment newInstance(int page) {
        FavouriteStationFragment fragmentFirst = new FavouriteStationFragment();
        Bundle args = new Bundle();
        args.putInt("position", page);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        messageView=(TextView)view.findViewById(R.id.message_tv);
        addButton=(Button)view.findViewById(R.id.add_bt);
        messageLayout=(LinearLayout)view.findViewById(R.id.message_layout);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.xyz_l_30, container, false);
        bindViews(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        myDB = new TrainDatabase2(getActivity());
        languageCode=LanguageReader.getLanguage(getActivity());
        // Both branches call getFavorites, so data is the same whichever value getEngOrBang
        // returns.
        if(myDB.getEngOrBang()==1){
            data = myDB.getFavorites();
            }else {
             data = myDB.getFavorites();
              }

        // infoList is a field. Clearing it stops a second onCreateView on the same instance, for
        // example after returning from the back stack, from listing every station twice.
        infoList.clear();
        for(StationInfo i: data){
            if(i.getKind()==2) {
                // With language code 2 the stored code is shown instead of the name. That same
                // string later reaches TrainListActivity as "stationName".
                if(languageCode==2) {
                    infoList.add(i.getCode());
                }else {
                    infoList.add(i.getName());
                }
            }

        }

        stationEntries = new ArrayList<>();
        ListItem listItem ;
        int count = 1;
        // Rows keep the order returned by getFavorites. A duplicate string produces a duplicate
        // row.
        for (String item : infoList) {
            listItem = new ListItem();
            listItem.setName(item);
            listItem.setIcon(R.drawable.ic_cancel);
            listItem.setFavourite(true);
            stationEntries.add(listItem);
            count++;
        }

        myAdapterItems = (ArrayList) stationEntries;

        // The third argument is 2 here and 1 in FavouriteTrainFragment; it matches the kind filter
        // used above.
        adapter = new FavouriteAdapter(getActivity(), myAdapterItems,2);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        // The list is built only in onCreateView. A station added through the search screen
        // appears only when this view is created again.
        if (infoList.size()==0){
            messageLayout.setVisibility(View.VISIBLE);
            String buttonText="Add Here";
            int langMode=LanguageReader.getLanguage(getActivity());
            // Language codes 1 and 2 each set their own text. Any other value keeps the layout's
            // message text and the button label "Add Here".
            if(langMode==1){
                buttonText="     Add Here     ";
                messageView.setText("No Station found In Your favourite Station List");
            }else if(langMode==2){
                buttonText=" \u098f\u0996\u09be\u09a8\u09c7 \u09af\u09c1\u0995\u09cd\u09a4 \u0995\u09b0\u09c1\u09a8 ";
                messageView.setText("\u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u09cd\u09b0\u09bf\u09df \u09b7\u09cd\u099f\u09c7\u09b6\u09a8\u09c7\u09b0 \u09a4\u09be\u09b2\u09bf\u0995\u09be\u09df \u0995\u09cb\u09a8 \u09b7\u09cd\u099f\u09c7\u09b6\u09a8 \u0996\u09c1\u0981\u099c\u09c7 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf\u0964");
            }
            addButton.setText(buttonText);
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), StationSearchActivity.class));
                }
            });
        }
        return view;

    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

    }

    @Override
    public void onItemSelected(int pos, String name) {
        ListItem item=(ListItem)myAdapterItems.get(pos);
        Intent i = new Intent(getActivity(), TrainListActivity.class);
        // Trimming removes the padding around the displayed text before the name is passed on.
        i.putExtra("stationName", name.trim());
        startActivity(i);
    }

    @Override
    public void onItemSelectedDetailed(int pos, String id, String name) {

    }
}
