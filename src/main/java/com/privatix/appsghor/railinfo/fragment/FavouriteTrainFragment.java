/*
 * Lists favourite trains by matching the favourites of kind 1 against all train summaries from
 * TrainDatabase2. Summaries are loaded in the variant chosen by the language code. Each summary's
 * train number is passed through BengaliText.toEnglishDigits and compared with the stored
 * favourite strings. On a match, the name, route and number are copied into a new ListItem. The
 * list goes to FavouriteAdapter, which reports taps through onItemSelectedDetailed. An empty
 * favourites list shows a message and a button to TrainSearchActivity2 instead.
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
import com.privatix.appsghor.railinfo.activity.StationTrainsActivity;
import com.privatix.appsghor.railinfo.activity.TrainSearchActivity2;
import com.privatix.appsghor.railinfo.adapter.FavouriteAdapter;
import com.privatix.appsghor.railinfo.database.TrainDatabase2;
import com.privatix.appsghor.railinfo.model.ListItem;
import com.privatix.appsghor.railinfo.model.StationInfo;
import com.privatix.appsghor.railinfo.util.BengaliText;
import com.privatix.appsghor.railinfo.util.LanguageReader;

import java.util.ArrayList;
import java.util.List;

public class FavouriteTrainFragment extends Fragment implements FavouriteAdapter.ItemClickListener {
    private RecyclerView recyclerView;
    private FavouriteAdapter adapter;
    List<ListItem> trainEntries ;
    private List<StationInfo> data=new ArrayList<>();
    private List<String> infoList=new ArrayList<>();
    private TrainDatabase2 myDB;
    private ArrayList myAdapterItems;
    private TextView messageView;
    private LinearLayout messageLayout;
    private int languageCode;
    private Button addButton;

    // Factory method for creating the fragment with its position argument
    public static FavouriteTrainFragment newInstance(int page) {
        FavouriteTrainFragment fragmentSecond = new FavouriteTrainFragment();
        Bundle args = new Bundle();
        args.putInt("position", page);
        fragmentSecond.setArguments(args);
        return fragmentSecond;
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
        List<ListItem> trainInfo;
        // Language code 2 loads the B summaries; any other value loads the E summaries. The
        // summaries supply the display name and the route text.
        if(LanguageReader.getLanguage(getActivity())==2){
            trainInfo=myDB.getTrainSummariesByNameB();
        }else {
            trainInfo=myDB.getTrainSummariesByNameE();
        }
        data = myDB.getFavorites();
        infoList.clear();
        for(StationInfo i: data){
            // For kind 1 entries, getName() holds the train number string that is compared below.
            if(i.getKind()==1)
            infoList.add(i.getName());
        }
        trainEntries = new ArrayList<>();
        ListItem listItem ;
        int count = 1;
        // Rows follow the order of trainInfo, not the order of the favourites. A favourite number
        // that no summary matches adds no row. If the same number appears twice in infoList, the
        // same ListItem object is added twice.
        for (ListItem item : trainInfo) {
           listItem = new ListItem();
            for( String trainNo:infoList){
                // Digits are normalized before comparing. For example, a summary numbered in the
                // other digit set becomes "701" and then matches a stored favourite "701".
                if(trainNo.equals(BengaliText.toEnglishDigits(item.getTrainNo()))) {
                    listItem.setName(item.getName());
                    listItem.setIcon(R.drawable.ic_cancel);
                    listItem.setFavourite(true);
                    listItem.setTrainNo(trainNo);
                    listItem.setRouteDescription(item.getRouteDescription());
                    trainEntries.add(listItem);
                    count++;
                }
            }

        }

        // Raw-typed alias of trainEntries. onItemSelectedDetailed reads from it by position.
        myAdapterItems = (ArrayList) trainEntries;
        adapter = new FavouriteAdapter(getActivity(), myAdapterItems,1);
        recyclerView.setAdapter(adapter);
        // The empty check uses infoList, the favourite numbers, not trainEntries, the matched
        // rows.
        adapter.setListener(this);if (infoList.size()==0){
            messageLayout.setVisibility(View.VISIBLE);
            String buttonText="Add Here";
            int langMode=LanguageReader.getLanguage(getActivity());
            if(langMode==1){
                buttonText="     Add Here     ";
                messageView.setText("No Train found In Your favourite Train List");
            }else if(langMode==2){
                buttonText=" \u098f\u0996\u09be\u09a8\u09c7 \u09af\u09c1\u0995\u09cd\u09a4 \u0995\u09b0\u09c1\u09a8 ";
                messageView.setText("\u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u09cd\u09b0\u09bf\u09df \u099f\u09cd\u09b0\u09c7\u09a8\u09c7\u09b0 \u09a4\u09be\u09b2\u09bf\u0995\u09be\u09df \u0995\u09cb\u09a8 \u099f\u09cd\u09b0\u09c7\u09a8 \u0996\u09c1\u0981\u099c\u09c7 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf\u0964");
            }
            addButton.setText(buttonText);
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), TrainSearchActivity2.class));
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

    }
    @Override
    public void onItemSelectedDetailed(int pos, String name, String trainNo) {
        ListItem item=(ListItem)myAdapterItems.get(pos);
        // The trimmed train number is sent as "stationName" to StationTrainsActivity.
        Intent i = new Intent(getActivity(), StationTrainsActivity.class);
        i.putExtra("stationName", trainNo.trim());
        startActivity(i);
    }


}
