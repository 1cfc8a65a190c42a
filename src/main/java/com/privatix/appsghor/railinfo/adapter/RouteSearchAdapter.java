package com.privatix.appsghor.railinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.model.RouteListItem;
import com.privatix.appsghor.railinfo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * routes is the caller's own list and filter clears and refills it. allRoutes is a snapshot
 * taken at construction.
 */
public class RouteSearchAdapter extends BaseAdapter {
	private Context context;
	private List<RouteListItem> routes;
	private ArrayList<RouteListItem> allRoutes;
	private int searchMode=0;
	public RouteSearchAdapter(Context c, List<RouteListItem> routes,int searchMode){
		context = c;
		this.routes = routes;
		allRoutes=new ArrayList<RouteListItem>();
		allRoutes.addAll(routes);
		this.searchMode=searchMode;
	}
	
	 // Filters the shown items by route text
    public void filter(String charText) {
       
        // charText must be non-null. Both sides are lowercased with the default locale so that
        // matching ignores case.
        charText = charText.toLowerCase(Locale.getDefault());
        routes.clear();
        // An empty query restores every route in its original order.
        if (charText.length() == 0) {
        	routes.addAll(allRoutes);
        } 
        else
        {
        	for (RouteListItem routeLI : allRoutes) 
	        {
	        	// Mode 2 matches against getRouteBn and any other mode against getRouteEn.
	        	if(searchMode==2){
		        	if (routeLI.getRouteBn().toLowerCase(Locale.getDefault())
		            .contains(charText)) 
		            {
		        		routes.add(routeLI);
		            }
		        } 
		        else
	        	{
		        	if (routeLI.getRouteEn().toLowerCase(Locale.getDefault())
		                    .contains(charText)) 
		                {
		        			routes.add(routeLI);
		                }
	        	}
	        }
        }
        notifyDataSetChanged();
    }
	/**
	 * This is the ViewHolder class which represents each view (row) in the listView , 
	 * This is done to improve the performance of the ListView 
	 */
	
	static class RouteViewHolder {
		
		TextView trainNoTv;
		TextView nameTv;
		TextView routeTv;

     } 
	@Override
	public int getCount() {
		return routes.size();
	}

	@Override
	public Object getItem(int position) {
		return routes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf returns the first equal item, so duplicates share an id.
		return routes.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RouteViewHolder routeViewHolder;
		LayoutInflater inflater = (LayoutInflater)
		context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.xyz_l_51,null);
			// well set up the ViewHolder
			routeViewHolder = new RouteViewHolder();
			routeViewHolder.trainNoTv =(TextView) convertView.findViewById(R.id.train_no_tv);
			routeViewHolder.nameTv =(TextView) convertView.findViewById(R.id.name_tv);
			routeViewHolder.routeTv =(TextView) convertView.findViewById(R.id.route_tv);
			convertView.setTag(routeViewHolder);
	
		} else {
			// view already defined, retrieve view holder
			routeViewHolder = (RouteViewHolder) convertView.getTag();
		}
		RouteListItem routeLI = (RouteListItem) getItem(position);
		
		
		// The train number is shown the same way in both modes.
		routeViewHolder.trainNoTv.setText(routeLI.getTrainNo());
		if(this.searchMode==2){
			routeViewHolder.nameTv.setText(routeLI.getTrainNameBn());
			routeViewHolder.routeTv.setText(routeLI.getRouteBn());
		}else {
			routeViewHolder.nameTv.setText(routeLI.getTrainNameEn());
			routeViewHolder.routeTv.setText(routeLI.getRouteEn());
		}
		return convertView;
	}


}
