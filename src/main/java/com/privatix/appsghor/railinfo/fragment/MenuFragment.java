/*
 * Builds the main menu as a two-column staggered grid of MenuCard entries. Each entry pairs a
 * title with an icon taken from parallel static arrays. onCreateView inflates the layout and
 * applies FontUtil to the container with id m. It then restores the saved counter and, while that
 * counter is 0, calls populateMenu, which picks titles by language and attaches a MenuAdapter on
 * first use. This class extends the framework android.app.Fragment, not the support Fragment used
 * by the other fragments here.
 */
package com.privatix.appsghor.railinfo.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privatix.appsghor.railinfo.R;
import com.privatix.appsghor.railinfo.adapter.MenuAdapter;
import com.privatix.appsghor.railinfo.model.MenuCard;
import com.privatix.appsghor.railinfo.util.LanguageReader;
import com.privatix.appsghor.railinfo.util.FontUtil;

import java.util.ArrayList;

public class MenuFragment extends Fragment {

    // Saved with the instance state; the menu is only built while this is 0.
    private static int itemCount = 0;
    /**
     * Static, so one list is shared by all instances. Each populateMenu call replaces it with a
     * new list.
     */
    private static ArrayList<MenuCard> menuItems;

    public static final String[] menuTitles = {
            "Routes",
            "Trains",
            "Stations",
            "My Favourite",
            "Facebook Rail Tottho",
            "Rail Tottho Tracker",
            "Purchase Ticket",
            "Train Status",
            "RailU Tracker",
            "Trains Fare"

    };
    /**
     * Used instead of menuTitles when LanguageReader.getLanguage returns 2. Entry i must stay
     * the counterpart of menuTitles[i].
     */
    public static final String[] menuTitlesBn = {
            "\u09b0\u09c1\u099f \u09b8\u09ae\u09c2\u09b9",
            "\u099f\u09cd\u09b0\u09c7\u09a8 \u09b8\u09ae\u09c2\u09b9",
            "\u09b8\u09cd\u099f\u09c7\u09b6\u09a8 \u09b8\u09ae\u09c2\u09b9",
            "\u0986\u09ae\u09be\u09b0 \u09aa\u099b\u09a8\u09cd\u09a6\u09c7\u09b0",
            "\u09ab\u09c7\u09b8\u09ac\u09c1\u0995\u09c7 \u09b0\u09c7\u09b2 \u09a4\u09a5\u09cd\u09af",
            "\u09b0\u09c7\u09b2 \u09a4\u09a5\u09cd\u09af \u099f\u09cd\u09b0\u09cd\u09af\u09be\u0995\u09be\u09b0",
            "\u099f\u09bf\u0995\u09c7\u099f \u0995\u09cd\u09b0\u09af\u09bc \u0995\u09b0\u09c1\u09a8",
            "\u099f\u09cd\u09b0\u09c7\u09a8\u09c7\u09b0 \u0985\u09ac\u09b8\u09cd\u09a5\u09be\u09a8",
            "\u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0\u0995\u09be\u09b0\u09c0 \u099f\u09cd\u09b0\u09cd\u09af\u09be\u0995\u09be\u09b0",
            "\u099f\u09cd\u09b0\u09c7\u09a8\u09c7\u09b0 \u09ad\u09be\u09a1\u09bc\u09be"
    };



    /**
     * Index i must line up with menuTitles[i] and menuTitlesBn[i]. Indexes 7 and 8 use the same
     * drawable.
     */
    public static final Integer[] menuIcons = {

            R.drawable.station1,
            R.drawable.search_train,
            R.drawable.search_station_1,
            R.drawable.fevourite_train,
            R.drawable.rail_tottho_fb,
            R.drawable.train_traking,
            R.drawable.train_ticket1,
            R.drawable.user_traking,
            R.drawable.user_traking,
            R.drawable.train_fare,
    };


    /**
     * Static, so it holds the view bound most recently by any instance. bindViews must run before
     * populateMenu uses it.
     */
    private static RecyclerView menuRecyclerView;
    private MenuAdapter adapter;



    /**
     * Builds the menu entries in the current language and attaches the adapter.
     * The last two titles are left out.
     */
    private void populateMenu() {
        menuItems =new ArrayList<>();
        // With 10 titles the loop covers indexes 0 to 7, so each of the three arrays needs at
        // least 8 entries.
        for (int i = 0; i < menuTitles.length-2; i++) {
                // The language is read on each pass. Code 2 selects menuTitlesBn; any other value
                // selects menuTitles.
                if(LanguageReader.getLanguage(getActivity())==2){
                    menuItems.add(new MenuCard(menuTitlesBn[i],menuIcons[i]));
                }else { menuItems.add(new MenuCard(menuTitles[i],menuIcons[i]));
                }

        }
        // The adapter is created, and the grid set up, only while this instance has none. A second
        // call on the same instance builds a new menuItems but leaves the adapter holding the old
        // list.
        if (adapter == null) {
            adapter = new MenuAdapter(getActivity(), menuItems);
            menuRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            menuRecyclerView.setAdapter(adapter);
        }

    }


    private void bindViews(View view) {
        menuRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle bundle) {

        View view = inflater.inflate(R.layout.xyz_l_40, container, false);
        // The font is applied to the subtree under id m before the menu is filled.
        FontUtil.applyBengaliFont((ViewGroup) view.findViewById(R.id.m));

        // Views are bound and the menu is built with or without saved state; a bundle first
        // restores the counter.
        if (bundle != null) {
            // Restores the counter from the saved state.
            itemCount = bundle.getInt("COUNT");
        }
        // Set up the recycler view
        bindViews(view);
        // In this class itemCount is written only from the saved bundle. It therefore stays 0, and
        // the menu is built on every view creation.
        if (itemCount == 0){
            populateMenu();
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);

        // Preserve the counter across configuration changes.
        state.putInt("COUNT", itemCount);
    }


}
