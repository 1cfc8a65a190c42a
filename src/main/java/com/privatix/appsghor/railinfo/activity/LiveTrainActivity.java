/*
 * Shows a list of live train positions fetched from a web endpoint. onCreate inflates the layout
 * and calls setUp, which titles the toolbar in the stored language, prepares the RecyclerView,
 * shows the progress bar and starts fetchStatus. The Volley callbacks later hide the bar and
 * either call parseStatuses, which fills the statuses list and attaches a TrackingAdapter, or show
 * the not-found message. setUp also checks connectivity right after queuing the request and shows
 * an offline message at once. onStop sets reloadOnStart so that a later onStart runs setUp again.
 */
package com.privatix.appsghor.railinfo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.privatix.appsghor.railinfo.model.TrainTracker;
import com.privatix.appsghor.railinfo.util.AdManager;
import com.privatix.appsghor.railinfo.util.LanguageReader;
import com.privatix.appsghor.railinfo.util.LinkStore;
import com.privatix.appsghor.railinfo.network.NetworkUtil;
import com.privatix.appsghor.railinfo.network.VolleySingleton;
import com.privatix.appsghor.railinfo.R;
import com.privatix.appsghor.railinfo.adapter.TrackingAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveTrainActivity extends AppCompatActivity {
    private static final String TAG = LiveTrainActivity.class.getName();
    /**
     * Each fetchStatus call replaces the request held here.
     */
    private JsonArrayRequest request;
    
    /**
     * Only parseStatuses adds to this list, and setUp creates a new one, so a rerun of setUp
     * starts from an empty list instead of adding to the old entries.
     */
    private List<TrainTracker> statuses; //The parsed train statuses
    private RecyclerView recyclerView; //The RecyclerView
    private ProgressBar progressBar; //A simple progress bar to be displayed until the data loads
    private RecyclerView.LayoutManager layoutManager; //The layout manager
    private RecyclerView.Adapter adapter; //The adapter
    /**
     * Set by onStop and never set back to false, so every start after the first stop runs setUp
     * again, which refetches and rebuilds the list.
     */
    boolean reloadOnStart = false;

    private Button actionButton;
    private Toolbar toolbar;

    /**
     * Read from LanguageReader; the message methods treat 1 as English and any other value as
     * Bangla.
     */
    private int languageSetting;
    private int languageCode;


    private void setUp() {
        toolbar = (Toolbar) findViewById(R.id.app_bar_tool_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed by setSupportActionBar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // language setting: 1 = English, 2 = Bangla
        languageSetting = LanguageReader.getLanguage(LiveTrainActivity.this);
        // Must come after both the toolbar lookup and the language read, because it uses both
        // fields.
        setToolbarTitle();

        statuses = new ArrayList<>(); //Initialize the status list
        //Initialize the RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView1);


        //Initialize the ProgressBar
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);

        //Initialise the button
        actionButton = (Button) findViewById(R.id.button);

        //Set it's properties
        recyclerView.setHasFixedSize(true);
        // The request started below finishes later, and the progress bar shown here stays visible
        // until one of its callbacks hides it.
        layoutManager = new LinearLayoutManager(LiveTrainActivity.this);
        recyclerView.setLayoutManager(layoutManager);

        //Show the progressbar
        progressBar.setVisibility(View.VISIBLE);
        //Start fetching the data
        fetchStatus();
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });

        // The request is already queued when this runs, so offline the bar is hidden and the
        // offline text shown at once; the error callback checks the connection again and then
        // skips the not-found message.
        if(!NetworkUtil.isConnected(LiveTrainActivity.this)){
            progressBar.setVisibility(View.GONE);
            TextView message = (TextView) findViewById(R.id.message_noInternet_tv);
            message.setVisibility(View.VISIBLE);
            // Any setting other than 1 gets the Bangla text.
            if (languageSetting==1){
                message.setText("You're Offline!\nPlease Check Your Internet Connectivity.");
            }else {
                message.setText("আপনি অফলাইনে আছেন !\n আপনার ইন্টারনেট সংযোগ চেক করুন।");
            }

        }

    }





    /**
     * Only values 1 and 2 set a title; any other value leaves the toolbar title as it was.
     */
    private void setToolbarTitle() {
        switch (languageSetting) {
            case 1:
                toolbar.setTitle("Live Train Traker");
                break;
            case 2:
                toolbar.setTitle("লাইভ ট্রেনের অবস্থান");
                break;
        }
    }


     /*
        Parses the json array into TrainTracker objects,
        adds them to the status list and shows them in the RecyclerView.
     */
    public void parseStatuses(JSONArray trainStatuses){
        // Each element must be an object holding all eight keys from LinkStore. An element missing
        // a key, or one that is not an object, is skipped through the catch. Example: three
        // elements where the second lacks one key give two statuses. After the loop a new
        // TrackingAdapter over the same list replaces any earlier adapter.
        for(int i = 0; i<trainStatuses.length(); i++){

            // A new object per element, so a skipped element leaves no half-filled entry in the
            // list.
            TrainTracker status = new TrainTracker();
            JSONObject json = null;
            try {
                json = trainStatuses.getJSONObject(i);
                status.setTrainName(json.getString(LinkStore.getServerKey(17)));
                status.setStartingDestinationStation(json.getString(LinkStore.getServerKey(18)));
                status.setLeftTime(json.getString(LinkStore.getServerKey(19)));
                status.setPresentStation(json.getString(LinkStore.getServerKey(20)));
                status.setNextStop(json.getString(LinkStore.getServerKey(21)));
                status.setDelay(json.getString(LinkStore.getServerKey(22)));
                status.setDateTime(json.getString(LinkStore.getServerKey(23)));
                status.setTrackType(json.getString(LinkStore.getServerKey(25)));

            } catch (JSONException e) {
                e.printStackTrace();
                // Jumps past the add below, so the failed element is dropped.
                continue;
            }

            statuses.add(status);

        }
        // creating recycler view adapter
        adapter = new TrackingAdapter(statuses, LiveTrainActivity.this);

        //  binding data in recycler view.

        recyclerView.setAdapter(adapter);
    }


    /**
     * Shows the no-information message in the stored language.
     */
    private void showDataNotFound() {
        // The view is looked up on each call, and nothing in this class hides it again once shown.
        TextView dataNotFound = (TextView) findViewById(R.id.message_dataNotfound_tv);
        dataNotFound.setVisibility(View.VISIBLE);
        if (languageSetting==1){
            dataNotFound.setText("Information Not Found!");
        }else {
            dataNotFound.setText(" \u09a4\u09a5\u09cd\u09af \u0996\u09c1\u0981\u099c\u09c7 \u09aa\u09be\u0993\u09af\u09bc\u09be \u09af\u09be\u09af\u09bc \u09a8\u09bf !");
        }
    }

    /**
     * This method will get data from the web api
     */
    public void fetchStatus() {
        //Creating a json array request
        request = new JsonArrayRequest(LinkStore.getLink(3),new Response.Listener<JSONArray>() {
            // The loop reads a "message" field from each element and keeps the last one found.
            // Elements without that field throw and leave message unchanged, so a plain array of
            // status objects ends with an empty message and goes to parseStatuses.
            @Override
            public void onResponse(JSONArray response) {

                String message = "";
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject json = response.getJSONObject(i);
                        message = json.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                // The progress bar is hidden here on a response, on an error, and in setUp when
                // offline.
                progressBar.setVisibility(View.GONE);
                // The match is exact and case-sensitive; any other text, including an empty one,
                // means the array is parsed as statuses.
                if (message.equals("TRAKING Failed.Today track not found")) {
                    showDataNotFound();
                }else {
                    parseStatuses(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // No answer from the server: said as no information, unless setUp said offline.
                progressBar.setVisibility(View.GONE);
                if (NetworkUtil.isConnected(LiveTrainActivity.this)) {
                    showDataNotFound();
                }
            }
        });

        //adding request to the request queue
        VolleySingleton.getInstance(LiveTrainActivity.this).addToRequestQueue(request);
    }


    @Override
    public void onBackPressed() {
        finish();   }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setUp, which looks up every view by id in this layout.
        setContentView(R.layout.xyz_l_9);
        setUp();
        AdManager.onPageViewed(LiveTrainActivity.this ,"xyz_5");
        AdManager.showAds(LiveTrainActivity.this ,"xyz_2");
    }

    /**
     * Reloads the activity when it is started again after being stopped
     */
    @Override
    protected void onStart() {
        super.onStart();
        // reloadOnStart is still false on the first start after onCreate, so setUp does not run
        // twice then.
        if (reloadOnStart) {
            setUp();
            reloadOnStart = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Records that the activity was stopped, so the next onStart refetches the data.
        reloadOnStart = true;
    }

}
