/*
 * Turns a list of MenuCard entries into cards, each showing a title and an icon decoded from a
 * drawable resource, and starts an activity when a card is tapped. Binding reads from items, while
 * navigation reads only getAdapterPosition. Reordering or inserting cards therefore changes which
 * screen each one opens. Positions after 7 open nothing.
 */
package com.privatix.appsghor.railinfo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.activity.BuyTicketWebActivity;
import com.privatix.appsghor.railinfo.activity.FavouriteActivity;
import com.privatix.appsghor.railinfo.activity.LiveTrainActivity;
import com.privatix.appsghor.railinfo.activity.MainTabActivity;
import com.privatix.appsghor.railinfo.activity.RouteSearchActivity;
import com.privatix.appsghor.railinfo.activity.StationSearchActivity;
import com.privatix.appsghor.railinfo.activity.TrainSearchActivity2;
import com.privatix.appsghor.railinfo.activity.TrainTabActivity;
import com.privatix.appsghor.railinfo.model.MenuCard;
import com.privatix.appsghor.railinfo.util.LanguageReader;
import com.privatix.appsghor.railinfo.util.Logger;
import com.privatix.appsghor.railinfo.R;

import java.util.ArrayList;

/**
 * Backs the home menu grid. Which screen a card opens depends only on its adapter position, not on
 * the MenuCard it shows.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    private Context context;
    private ArrayList<MenuCard> items;

    public MenuAdapter(Context c, ArrayList<MenuCard> items) {
        this.context = c;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so bindItem is never reached with it.
        return items != null ? items.size() : 0;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public MenuViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // The inflated layout root is cast to ViewGroup, so the layout's root element must be one.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.xyz_l_38, parent, false);
        return new MenuViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(MenuViewHolder holder, int position) {
        MenuCard menuItem = items.get(position);
        // Decodes a Bitmap from the resource on every bind. BitmapFactory returns null for a
        // resource it cannot decode, such as a non-bitmap drawable, and in that case the ImageView
        // is cleared.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                menuItem.getIconResId());
        holder.titleView.setText(menuItem.getTitle());
        holder.imageView.setImageBitmap(icon);

    }

    /**
     * Holds the title and image views and wires the card's tap to navigation.
     */
    class MenuViewHolder extends RecyclerView.ViewHolder {
        View cardView;
        public TextView titleView;
        public ImageView imageView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            cardView =  itemView.findViewById(R.id.card_view);


            // Each menu position opens its own screen
            cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.logMessage("menu_click", "Click getAdapterPosition:" + getAdapterPosition());
                // Only positions 0 to 7 start an activity, and any other value, including the
                // no-position value, falls through and does nothing.
                switch (getAdapterPosition()) {
                    case 0:
                        context.startActivity(new Intent(context, RouteSearchActivity.class));
                        break;
                    case 1:
                        context.startActivity(new Intent(context, TrainSearchActivity2.class));
                        break;
                    case 2:
                        context.startActivity(new Intent(context, StationSearchActivity.class));
                        break;
                    case 3:
                        context.startActivity(new Intent(context, FavouriteActivity.class));
                        break;
                    case 4:
                        context.startActivity(new Intent(context, MainTabActivity.class));
                        break;
                    case 5:
                        context.startActivity(new Intent(context, TrainTabActivity.class));
                        break;
                    case 6:
                        // The first entry is the page title: the escaped text when
                        // getLanguage returns 2, otherwise "Fare Ticket". The second entry is
                        // the page URL. Both go under the extra key WEB_A_ARRAY, which the
                        // receiving screen must read with the same key.
                        String[] webAddress = {LanguageReader.getLanguage(context) == 2 ? "\u099f\u09bf\u0995\u09c7\u099f \u0995\u09cd\u09b0\u09af\u09bc \u0995\u09b0\u09c1\u09a8" : "Fare Ticket", "https://www.esheba.cnsbd.com/"};
                        // The extra is a String array of title then page address.
                        context.startActivity(
                                new Intent(context, BuyTicketWebActivity.class)
                                        .putExtra("WEB_A_ARRAY", webAddress));
                        break;
                    case 7:
                        context.startActivity(new Intent(context, LiveTrainActivity.class));
                        break;
                }
            }
        });

        }
    }

}
