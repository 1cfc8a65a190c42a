/*
 * Backs a filtering text field with RouteListItem trains, named in Bangla when getLanguage returns
 * 2 and in English otherwise. The caller's list is handed to ArrayAdapter as the displayed list.
 * publishResults clears and refills that list, and getView reads it. Each filter run searches
 * allItems, a shallow clone made in the constructor, so clearing the displayed list loses nothing
 * for later searches. filteredItems holds the latest result.
 */
package com.privatix.appsghor.railinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.model.RouteListItem;
import com.privatix.appsghor.railinfo.util.LanguageReader;
import com.privatix.appsghor.railinfo.R;

import java.util.ArrayList;

public class TrainNameAdapter extends ArrayAdapter<RouteListItem> {
    private final String tag = "TrainNameAdapter";
    private Context context;
    private ArrayList<RouteListItem> originalItems;
    private ArrayList<RouteListItem> allItems;
    private ArrayList<RouteListItem> filteredItems;
    private int layoutResId;
    private int language;

    public TrainNameAdapter(Context context, int resource, ArrayList<RouteListItem> listItems) {
        super(context, resource, listItems);
        this.context = context;
        this.originalItems = listItems;
        // A shallow clone: the list is separate but the RouteListItem objects are shared with the
        // caller.
        this.allItems = (ArrayList<RouteListItem>) listItems.clone();
        this.filteredItems = new ArrayList<RouteListItem>();

        this.layoutResId = resource;

        language = LanguageReader.getLanguage(context);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Assigned by a field initializer, so it exists before the constructor body runs. language is
     * read only when the filter's methods are called.
     */
    Filter filter = new Filter() {
        // Supplies the text placed in the field when an entry is picked, in the same language
        // getView shows.
        public String toDisplayString(Object value) {
            if (language == 2) {
                return ((RouteListItem) value).getTrainNameBn();
            } else {
                return ((RouteListItem) value).getTrainNameEn();
            }
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return toDisplayString(resultValue);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults;

            // A null constraint returns empty results, with null values and a count of 0, which
            // publishResults ignores.
            if (constraint != null) {
                // Each run fills a new list, so a result still being shown is not changed by the
                // next run.
                filteredItems = new ArrayList<RouteListItem>();

                for (RouteListItem routeListItem : allItems) {
                    if (language == 2) {
                        // Bangla names must start with the constraint exactly. English names are
                        // compared after lowercasing both sides, so "ab" matches "Abc Express".
                        if (routeListItem.getTrainNameBn().startsWith(constraint.toString())) {
                            filteredItems.add(routeListItem);
                        }
                    } else {
                        if (routeListItem.getTrainNameEn().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                            filteredItems.add(routeListItem);
                        }
                    }
                }
                filterResults = new FilterResults();
                filterResults.values = filteredItems;
                filterResults.count = filteredItems.size();
            } else {
                filterResults = new FilterResults();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<RouteListItem> filteredList = (ArrayList<RouteListItem>) results.values;
            // Runs only when there is at least one match. A search with no matches leaves the
            // previous entries on display.
            if (results != null && results.count > 0) {
                // Empties the displayed list and refills it from the result, one item at a time.
                clear();
                for (RouteListItem c : filteredList) {
                    add(c);
                }
                notifyDataSetChanged();
            }
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView through the holder stored in its tag, so findViewById runs only for
        // new rows. The layout is inflated with no parent and must contain name_tv and route_tv.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        TrainNameViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, null);
            holder = new TrainNameViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
            holder.routeView = (TextView) convertView.findViewById(R.id.route_tv);
            convertView.setTag(holder);
        } else {
            holder = (TrainNameViewHolder) convertView.getTag();
        }
        // Reads from the displayed list, which after a search holds only the filtered entries.
        RouteListItem item = getItem(position);

        // Shows name and route in Bangla when language is 2, otherwise in English, matching the
        // language that the filter searches.
        if (language == 2) {
            holder.nameView.setText(item.getTrainNameBn());
            holder.routeView.setText(item.getRouteBn());
        } else {
            holder.nameView.setText(item.getTrainNameEn());
            holder.routeView.setText(item.getRouteEn());
        }

        return convertView;
    }

    static class TrainNameViewHolder {
        TextView nameView;
        TextView routeView;
    }

}
