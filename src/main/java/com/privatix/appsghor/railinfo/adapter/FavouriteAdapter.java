/*
 * Shows ListItem rows in a RecyclerView. Mode 1 rows are trains and mode 2 rows are stations, and
 * each row carries a heart icon that reflects, and when tapped toggles, its entry in the
 * favourites table of TrainDatabase2. The constructor stores the caller's list in both allItems
 * and visibleItems. Until a filter result replaces visibleItems, the edits made by updateItems
 * therefore also change allItems. updateItems patches visibleItems step by step, with a notify
 * call for each step. The filter instead swaps in a whole list and calls notifyDataSetChanged. Row
 * taps are passed to the ItemClickListener set through setListener.
 */
package com.privatix.appsghor.railinfo.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.database.TrainDatabase2;
import com.privatix.appsghor.railinfo.model.ListItem;
import com.privatix.appsghor.railinfo.model.StationInfo;
import com.privatix.appsghor.railinfo.util.BengaliText;
import com.privatix.appsghor.railinfo.util.LanguageReader;
import com.privatix.appsghor.railinfo.util.Logger;
import com.privatix.appsghor.railinfo.util.PrefsStore;
import com.privatix.appsghor.railinfo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.ItemViewHolder> implements Filterable {

    /**
     * The list that RecyclerView positions index into. The insert, remove and move helpers change
     * it in place, so the list given to the constructor must support add and remove.
     */
    private List<ListItem> visibleItems = Collections.emptyList();
    private LayoutInflater inflater;
    /**
     * Chooses the key used for the favourite lookup (train number or name), the row logo, whether
     * the route and train number are filled, and which listener callback a tap calls.
     */
    private int mode;

    private int selection = 0;
    private int lastPosition = -1;
    private Context context;
    /**
     * Read once in the constructor. It only decides whether onClick converts the train number to
     * English digits before passing it on.
     */
    private int language;

    private ItemClickListener listener;

    /**
     * Created on the first getFilter call and reused after that.
     */
    ItemFilter filter;
    /**
     * The source list searched by every filter run, whatever visibleItems currently shows.
     */
    List<ListItem> allItems;

    /**
     * Station rows report only the name, through onItemSelected. Train rows also report the train
     * number, through onItemSelectedDetailed.
     */
    public interface ItemClickListener {
        void onItemSelected(int position, String name);

        void onItemSelectedDetailed(int position, String name, String trainNo);
    }

    public FavouriteAdapter(Context context, List<ListItem> items, int mode) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        visibleItems = items;
        allItems = items;
        this.mode = mode;
        language = LanguageReader.getLanguage(context);
    }

    /**
     * Walks from the end, so that removing index i does not shift the indices still to be visited.
     * Matching uses ListItem.equals through contains.
     */
    private void removeMissing(List<ListItem> newModels) {
        for (int i = visibleItems.size() - 1; i >= 0; i--) {
            final ListItem model = visibleItems.get(i);
            if (!newModels.contains(model)) {
                removeAt(i);
            }
        }
    }

    /**
     * Inserts each new item at its index in newModels. With visible [A,C] and new [A,B,C], B goes
     * in at 1 and gives [A,B,C]. Any order left wrong is fixed by reorder.
     */
    private void addMissing(List<ListItem> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final ListItem model = newModels.get(i);
            if (!visibleItems.contains(model)) {
                insertItem(i, model);
            }
        }
    }

    /**
     * Fills target slots from the last one down, moving each item from its current index. With
     * visible [B,A] and new [A,B], B moves from 0 to 1, and A is then already at 0.
     */
    private void reorder(List<ListItem> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final ListItem model = newModels.get(toPosition);
            final int fromPosition = visibleItems.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    /**
     * Inflates with the parent for layout parameters but does not attach the view, because
     * RecyclerView attaches it itself.
     */
    public ItemViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.xyz_l_43, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(v);
        return viewHolder;
    }

    public void insertItem(int position, ListItem item) {
        visibleItems.add(position, item);
        notifyItemInserted(position);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Opens a new TrainDatabase2 and reads the whole favourites list on every bind. The heart
     * therefore matches the table at bind time, including after a toggle made from another row.
     */
    public void bindItem(FavouriteAdapter.ItemViewHolder holder, int position) {

        int lang;
        lang=LanguageReader.getLanguage(context);
        List<StationInfo> list=new TrainDatabase2(context).getFavorites();


        final ListItem listItem = visibleItems.get(position);

        holder.nameView.setText(listItem.getName());

        boolean isFev=false;
        // Mode 1 lists trains, mode 2 lists stations
        if (mode==1){
            // Train numbers are normalised to English digits and looked up with type 1, the same
            // form in which the heart toggle stores them.
            isFev=StationInfo.containsStation(BengaliText.toEnglishDigits(listItem.getTrainNo()),list,1);
        }else{
            // Stations are looked up by the displayed name, in the language read just above.
            isFev=StationInfo.containsStation(listItem.getName(),list,lang);
        }
        Logger.logMessage("Jksw5olj_fev", "get value:" + isFev);
        // love2 marks a favourite and love1 marks a non-favourite, the same pairing the toggle
        // uses.
        if (isFev) {
            holder.favouriteView.setImageResource(R.drawable.love2);

        } else {
            holder.favouriteView.setImageResource(R.drawable.love1);
        }

        // Only mode 1 sets the route and train-number views. In mode 2 they keep what the layout
        // gives them.
        switch (mode) {
            case 1:
                holder.logoView.setImageResource(R.drawable.train_head);
                holder.routeView.setVisibility(View.VISIBLE);
                holder.routeView.setText(listItem.getRouteDescription());
                holder.trainNoView.setText(listItem.getTrainNo());
                break;
            case 2:
                holder.logoView.setImageResource(R.drawable.station1);
                break;
        }

    }

    /**
     * The steps run in this order. Removals come first, so later indices refer only to surviving
     * items. Inserts come next, and moves last, so each item ends at its index in items.
     */
    public void updateItems(List<ListItem> items) {
        removeMissing(items);
        addMissing(items);
        reorder(items);
    }

    /**
     * Removing before adding means toPos is an index in the list after the item has been taken
     * out. notifyItemMoved lets RecyclerView animate the row rather than rebinding the whole list.
     */
    public void moveItem(int fromPos, int toPos) {
        final ListItem model = visibleItems.remove(fromPos);
        visibleItems.add(toPos, model);
        notifyItemMoved(fromPos, toPos);
    }

    public ListItem removeAt(int position) {
        final ListItem model = visibleItems.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    /**
     * Inner class, so that its handlers can read mode, context, language, listener and
     * visibleItems from the adapter.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        TextView trainNoView;
        TextView routeView;

        ImageView logoView;
        ImageView favouriteView;

        View cardLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);

            cardLayout = itemView.findViewById(R.id.card_view_layout);

            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            trainNoView = (TextView) itemView.findViewById(R.id.trainNo_tv);
            routeView = (TextView) itemView.findViewById(R.id.route_des_tv);
            logoView = (ImageView) itemView.findViewById(R.id.logo_imgv);
            favouriteView = (ImageView) itemView.findViewById(R.id.fev_imgv);


            // The whole row is the click target, but onClick acts only when the clicked view's id
            // is card_view_layout. That means the inflated root itself must carry that id.
            itemView.setOnClickListener(this);

            final TrainDatabase2 db = new TrainDatabase2(context);
            // The toggle takes its language from getEngOrBang, captured once per holder, not from
            // LanguageReader as bindItem does.
            int lang = db.getEngOrBang();
            // Toggles the item in the favourites table
            favouriteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String item_="";
                    boolean isFev;

                    // The key is read from the text currently shown in the row's views, so it
                    // toggles whatever that row was last bound to. Train numbers are trimmed and
                    // turned into English digits to match the stored form.
                    if (mode==1){
                        item_=BengaliText.toEnglishDigits(trainNoView.getText().toString().trim());
                        List<StationInfo> list=new TrainDatabase2(context).getFavorites();
                        isFev=StationInfo.containsStation(item_,list,1);
                        Logger.logMessage("Jksw5olj_","trainNo:"+item_+" isFev:"+isFev);
                    }else{
                         item_=nameView.getText().toString().trim();
                        List<StationInfo> list=new TrainDatabase2(context).getFavorites();
                        isFev=StationInfo.containsStation(item_,list,lang);
                    }



                    Logger.logMessage("Jksw5olj_fev", "fev get value:" + isFev);
                    // A current favourite is deleted by its key and the icon emptied. Anything
                    // else gets the filled icon and a new record.
                    if (isFev) {
                        favouriteView.setImageResource(R.drawable.love1);
                        new TrainDatabase2(context).deleteFavorite(item_);

                    } else {
                        favouriteView.setImageResource(R.drawable.love2);


                        // A station record holds both names, English first and Bangla second, with
                        // type 2. When lang is 2 the shown name is taken as Bangla and the English
                        // name is looked up. Otherwise the shown name is taken as English and the
                        // Bangla name is looked up.
                        if (mode==2) {

                            if (lang==2){
                                String englishName=new TrainDatabase2(context).getEnglishStationName(item_);
                                new TrainDatabase2(context).insertFavorite(new StationInfo(englishName,item_,2));
                            }else {
                                String banglaName=new TrainDatabase2(context).getBanglaStationName(item_);
                                new TrainDatabase2(context).insertFavorite(new StationInfo(item_,banglaName,2));
                            }
                        } else {
                            Logger.logMessage("Jksw5olj_"," item_:"+item_);
                            // A train record stores the number in both name slots with type 1.
                            // This is the form that the lookups with type 1 match.
                            new TrainDatabase2(context).insertFavorite(new StationInfo(item_,item_,1));
                        }


                    }


                }
            });
        }

        @Override
        public void onClick(View v) {
            // setListener must be called before any tap arrives, because listener is used here
            // without a null check. The current adapter position serves both as the reported
            // position and as the index into visibleItems.
            switch (v.getId()){
                case R.id.card_view_layout:

                    if (mode==1){
                        // With language 2 the train number is converted to English digits before
                        // being passed on. Otherwise it is passed exactly as stored in the item.
                        if (language==2){
                            listener.onItemSelectedDetailed(getAdapterPosition(),
                                    visibleItems.get(getAdapterPosition()).getName(),
                                    BengaliText.toEnglishDigits(visibleItems.get(getAdapterPosition()).getTrainNo()));
                        }else {
                            listener.onItemSelectedDetailed(getAdapterPosition(),
                                    visibleItems.get(getAdapterPosition()).getName(),
                                    visibleItems.get(getAdapterPosition()).getTrainNo());
                        }
                    }else {
                        listener.onItemSelected(getAdapterPosition(),
                                visibleItems.get(getAdapterPosition()).getName());
                    }

                    break;
            }
        }
    }

    /**
     * Hands out a single ItemFilter, so repeated calls share one filter and its queue of runs.
     */
    @Override
    public Filter getFilter() {
        if(filter == null){
            filter = new ItemFilter();
        }

        return filter;
    }

    /**
     * Ranks matches in two passes over allItems. Names that start with the constraint come first,
     * then names that contain it elsewhere, each added once. For the constraint "al", "Alpha Road"
     * comes before "Beta Alpha".
     */
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            //If there's nothing to filter on, return the original data for your list
            if(constraint == null || constraint.length() <= 0) {
                // Returns allItems itself, not a copy, so publishResults makes visibleItems the
                // same list as allItems again.
                results.count = allItems.size();
                results.values = allItems;
            } else {
                ArrayList<ListItem> filteredList = new ArrayList<>();
                // With language 1 the prefix pass ignores case. Otherwise the prefix must match
                // exactly. The contains pass always lowercases both sides. Names are trimmed but
                // the constraint is not.
                if (LanguageReader.getLanguage(context) == 1) {
                    //Adding items starting with charSequence
                    for (ListItem listItem : allItems) {

                        if (listItem.getName().toLowerCase().trim().startsWith(constraint.toString().toLowerCase())) {
                            filteredList.add(listItem);
                        }
                    }

                    for (ListItem listItem : allItems) {
                        if (listItem.getName().toLowerCase().trim().contains(constraint.toString().toLowerCase()) && !filteredList.contains(listItem)) {
                            filteredList.add(listItem);
                        }
                    }
                }else{
                    for (ListItem listItem : allItems) {
                        if (listItem.getName().trim().startsWith(constraint.toString())) {
                            filteredList.add(listItem);
                        }
                    }

                    for (ListItem listItem : allItems) {
                        if (listItem.getName().toLowerCase().trim().contains(constraint.toString().toLowerCase()) && !filteredList.contains(listItem)) {
                            filteredList.add(listItem);
                        }
                    }

                }
                results.count = filteredList.size();
                results.values = filteredList;
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            // The cast requires allItems to be an ArrayList whenever the constraint is empty,
            // since that case passes allItems through. The whole list is replaced, so the change
            // is announced with notifyDataSetChanged and not with per-item notifications.
            visibleItems = (ArrayList<ListItem>) results.values;
            FavouriteAdapter.this.notifyDataSetChanged();
        }

    }

    /**
     * The dialog field must be assigned before a tap arrives, because onClick calls cancel on it.
     */
    static class TermsAcceptClickListener implements View.OnClickListener {
        Dialog dialog;


        // Stores the acceptance and closes the dialog
        @Override
        public void onClick(View view) {
            PrefsStore.setTermsAccepted(true);
            dialog.cancel();
        }
    }
}
