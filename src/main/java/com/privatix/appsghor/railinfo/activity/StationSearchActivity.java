/*
 * Lists station names from TrainDatabase2 in a RecyclerView and filters them through a toolbar
 * SearchView; tapping a name opens TrainListActivity. setupViews builds the toolbar and an empty
 * adapter, then starts LoadStationsTask. That task loads the names on a worker thread and hands
 * them one at a time to the UI thread, which appends each to the adapter. The language value sets
 * the titles and dialog texts and decides whether the search item opens a custom Keypad. A query
 * of one character is first checked with BengaliText.checkCharacterLanguage, and a non-empty
 * result shows a warning dialog instead of filtering.
 */
package com.privatix.appsghor.railinfo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.R;
import com.privatix.appsghor.railinfo.adapter.FavouriteAdapter;
import com.privatix.appsghor.railinfo.database.TrainDatabase2;
import com.privatix.appsghor.railinfo.fab.FabMenu;
import com.privatix.appsghor.railinfo.keyboard.Keypad;
import com.privatix.appsghor.railinfo.model.ListItem;
import com.privatix.appsghor.railinfo.util.AdManager;
import com.privatix.appsghor.railinfo.util.BengaliText;
import com.privatix.appsghor.railinfo.util.LanguageReader;

import java.util.ArrayList;
import java.util.List;

public class StationSearchActivity extends AppCompatActivity implements SearchView.OnQueryTextListener,FavouriteAdapter.ItemClickListener {

    Intent intent;
    private static final String tag = StationSearchActivity.class.getName();

    private RecyclerView recyclerView;
    private FavouriteAdapter adapter;
    private Toolbar toolbar;
    private TrainDatabase2 stationRepository;
    private List<ListItem> stations;
    /**
     * Collapsed from the list's touch listener whenever it is expanded.
     */
    private FabMenu softKeyboardHider;
    /**
     * Holds the value from LanguageReader.getLanguage: 1 means English text, 2 means Bengali.
     * Each method below treats values outside that pair differently.
     */
    private int language;
    private RelativeLayout keyboardLayout,keyboardParent;
    /**
     * The adapter is built on the empty list made in setupViews; loadStations later points this
     * field at the loaded stations, which onItemSelected indexes and updateItems passes back to
     * the adapter.
     */
    private ArrayList stationList;
    /**
     * onStart runs setupViews again only when this is true; it starts false.
     */
    boolean reloadPending=false;

    private void setupViews() {

        softKeyboardHider=new FabMenu(this);
        toolbar = (Toolbar) findViewById(R.id.app_bar_tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        language= LanguageReader.getLanguage(this);
        setToolbarTitle();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        stationRepository = new TrainDatabase2(this);
        stationList=new ArrayList();
        // The adapter starts empty; stations reach it through insertItem calls made from
        // LoadStationsTask.
        adapter = new FavouriteAdapter(this,stationList, 2);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Returning false lets the RecyclerView still handle the touch for scrolling and taps
        // after the FabMenu collapses.
        recyclerView.setOnTouchListener(new RecyclerView.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(softKeyboardHider.expanded)
                    softKeyboardHider.collapse();
                return false;
            }
        });


        stationList=(ArrayList)stations;
        // The database read happens off the UI thread; see LoadStationsTask.
        new LoadStationsTask().execute();

    }

    /**
     * Runs on the worker thread. getEngOrBang() == 1 selects English names and any other value
     * selects Bengali. Each name becomes a new ListItem with the cancel icon and favourite set to
     * false, kept in database order. Both stations and stationList are replaced with the new list.
     */
    private void loadStations() {
        String[] names;
        if(stationRepository.getEngOrBang()==1)
            names=stationRepository.getStationNamesE();
        else
            names=stationRepository.getStationNamesB();
        stations = new ArrayList<>();
        int i=1;
        for (String name:names ) {
            final ListItem station = new ListItem();
            station.setName(name);
            station.setIcon(R.drawable.ic_cancel);
            station.setFavourite(false);
            stations.add(station);
            i++;
        }
        stationList=(ArrayList)stations;
    }

    /**
     * Only 1 and 2 set a title; any other language value leaves the toolbar title unchanged.
     */
    private void setToolbarTitle() {
        int option=LanguageReader.getLanguage(this);
        switch (option){
            case 1:
                toolbar.setTitle("All Stations");
                break;
            case 2:
                toolbar.setTitle("স্টেশনের সমূহ");
                break;
        }
    }

    @Override
    public void onItemSelected(int position, String stationName) {
        final ListItem station = (ListItem) stationList.get(position);
        intent=new Intent(this,TrainListActivity.class);
        // The name is trimmed before being passed as the "stationName" extra.
        intent.putExtra("stationName",stationName.trim());
        startActivity(intent);
    }

    @Override
    public void onItemSelectedDetailed(int position, String stationName, String code) {

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves a submit to the SearchView's default handling, since filtering
        // already happens on each change.
        return false;
    }

    // Filters the list; a single character of the wrong script shows a warning instead
    @Override
    public boolean onQueryTextChange(String query) {
        // Only a query of exactly one character after trimming is checked. For example, "ab" or an
        // empty query goes straight to the filter, and a non-empty warning skips filtering for
        // that keystroke.
        query=query.trim();
        if(query.length()==1 && !query.equals(" ")) {
            String msg=BengaliText.checkCharacterLanguage(query.charAt(0),language);
            if(!msg.isEmpty())
                showMessageDialog(msg);
            else
                adapter.getFilter().filter(query);
        }
        else
            adapter.getFilter().filter(query);

        return true;
    }
    /**
     * Texts are English only when language is 1 and Bengali for any other value. Only the OK
     * button is shown; the Settings and close buttons are GONE, so their listeners cannot fire
     * while hidden.
     */
    public void showMessageDialog(String warningMsg){
        String cancel,ok,title;
        if(language==1) {
            ok = "OK";
            cancel = "Setting";
            title = "Wrong Input!";
        }
        else {
            ok = "ওকে";
            cancel="সেটিংস";
            title = "ভুল ইনপুট !";
        }

        final Dialog dialog = new Dialog(this);
        // requestFeature has to come before setContentView, or Android throws an exception.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.xyz_l_56);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key does not dismiss the dialog; only OK closes it.
        dialog.setCancelable(false);

        TextView dialog_title = (TextView) dialog.findViewById(R.id.title);
        TextView dialog_details = (TextView) dialog.findViewById(R.id.txtLostpassword1);
        Button closeButton = (Button) dialog.findViewById(R.id.close_button);
        Button dialog_button_neg = (Button) dialog.findViewById(R.id.back_bt);
        Button dialog_button_pos = (Button) dialog.findViewById(R.id.accept2_bt);
        dialog_button_pos.setVisibility(View.VISIBLE);
        dialog_button_neg.setVisibility(View.GONE);

        dialog_title.setText(title);

        dialog_details.setText(warningMsg);
        dialog_button_pos.setText(ok);
        dialog_button_neg.setText(cancel);

        dialog_button_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent setting = new Intent(getApplicationContext(), SettingsActivity.class);
                startActivity(setting);
                dialog.cancel();
            }
        });
        dialog_button_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.cancel();
            }
        });
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.cancel();
            }
        });
        dialog.show();
    }
    @Override
    public void onBackPressed() {
        // Back closes this screen directly, with no other step.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyz_l_12);
        // The ad calls run before setupViews builds the list.
        AdManager.showAds(this,"xyz_3");
        AdManager.onPageViewed(this,"xyz_5");
        setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_sub, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);

        keyboardLayout=(RelativeLayout)findViewById(R.id.KeyboardLayout);
        // The Keypad is attached to the search view and hidden at once; it is later shown and
        // hidden through its static methods.
        new Keypad(this,searchView,keyboardLayout,keyboardParent);
        Keypad.hide();

        searchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // While the search view has focus, the system soft keyboard stays hidden.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }
        });

        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // For Bengali, expanding shows the Keypad and collapses the action view at once.
                // Either way, both expand and collapse reset the adapter to stationList and return
                // true so the action goes ahead.
                if(language==2) {
                    Keypad.show();
                    item.collapseActionView();
                }
                adapter.updateItems(stationList);
                return true;

            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                if(language==2)
                    Keypad.hide();
                adapter.updateItems(stationList);
                return true;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case R.id.action_search:
                // Returning true consumes the click; the search itself is handled by the action
                // view.
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * doInBackground loads the stations on a worker thread. publishProgress then sends each item
     * to onProgressUpdate on the UI thread, where it is appended one by one.
     */
    private class LoadStationsTask extends AsyncTask<Void, ListItem, Void> {
        Integer startValue=1;
        int progress=0;

        @Override
        protected Void doInBackground(Void... params) {

            loadStations();

            for (ListItem station : stations) {
                publishProgress(station);
            }
            return null;

        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(ListItem... values) {
            addStation(values);

        }

        protected void addStation(ListItem... values) {
            try {
                // Inserting at getItemCount() appends at the end, which keeps database order. Any
                // exception is caught and ignored, so that station is simply not added.
                adapter.insertItem(adapter.getItemCount(), values[0]);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilds the toolbar, adapter and station load when a reload is pending.
        if(reloadPending){
            setupViews();
            reloadPending=true;
        }
    }
}
