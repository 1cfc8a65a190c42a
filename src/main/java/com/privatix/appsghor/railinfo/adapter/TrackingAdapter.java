/*
 * Shows each TrainTracker as a card with train name, route ends, current and next station, delay
 * and update time, plus an icon for the kind of tracking. The list is kept by reference from the
 * constructor and is never changed here, so a caller that edits it must call the notify methods
 * itself. Tapping any card opens SettingsActivity through the stored Activity, whatever the row.
 */
package com.privatix.appsghor.railinfo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.activity.SettingsActivity;
import com.privatix.appsghor.railinfo.model.TrainTracker;
import com.privatix.appsghor.railinfo.util.Logger;
import com.privatix.appsghor.railinfo.util.TrackKeys;
import com.privatix.appsghor.railinfo.R;

import java.util.List;

public class TrackingAdapter extends RecyclerView.Adapter<TrackingAdapter.TrackingViewHolder> {

    /**
     * Must be non-null, since getItemCount reads its size without a check.
     */
    private List<TrainTracker> trackings;
    private Activity activity;

    public TrackingAdapter(List<TrainTracker> trackings, Activity activity) {
        this.trackings = trackings;
        this.activity = activity;
    }


    @Override
    public int getItemCount() {
        return trackings.size();
    }

    @Override
    public TrackingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent,viewType);
    }

    public TrackingViewHolder newViewHolder(ViewGroup parent, int viewType){
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.xyz_l_49,parent,false);
        TrackingViewHolder viewHolder=new TrackingViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TrackingViewHolder holder, int position) {
        bindItem(holder,position);

    }

    /**
     * Copies the tracker's fields straight into the text views with no formatting. The delay and
     * time are shown as the tracker supplies them.
     */
    public void bindItem(TrackingViewHolder holder, int position){

        TrainTracker tracker=trackings.get(position);

        holder.trainNameView.setText(tracker.getTrainName());
        holder.startingDesView.setText(tracker.getStartingDestinationStation());
        holder.presentStationView.setText(tracker.getPresentStation());
        holder.nextStationView.setText(tracker.getNextStop());
        holder.delayView.setText(tracker.getDelay());
        holder.updateTimeView.setText(tracker.getDateTime());

        Logger.logMessage("JkdW2Sg","Traker Type:"+tracker.getTrackType());

        // getTrackType must not be null, because equals is called on it. A type that matches
        // neither TrackKeys constant sets no image, so the view keeps its current one.
        if (tracker.getTrackType().equals(TrackKeys.trackingKey)){
            Logger.logMessage("JkdW2Sg","TrakerTypeTraking:"+tracker.getTrackType());
            holder.trackerTypeImage.setImageResource(R.drawable.train_traking);

        }else if (tracker.getTrackType().equals(TrackKeys.userTrackKey)){
            Logger.logMessage("JkdW2Sg","TrakerTypeUser:"+tracker.getTrackType());
            holder.trackerTypeImage.setImageResource(R.drawable.user_traking);
        }

    }

    /**
     * Looks up every view once per holder. The layout must contain each of these ids, or the
     * assignments get null.
     */
    class TrackingViewHolder extends RecyclerView.ViewHolder{
        public TextView trainNameView;
        public TextView startingDesView;
        public TextView presentStationView;
        public TextView nextStationView;
        public TextView delayView;
        public TextView updateTimeView;
        public ImageView trackerTypeImage;
        View cardLayout;

        public TrackingViewHolder(View view) {
            super(view);

            cardLayout=view.findViewById(R.id.cardview_layout);
            trainNameView=(TextView)view.findViewById(R.id.trainName_tv);
            startingDesView=(TextView)view.findViewById(R.id.starting_des_tv);
            presentStationView=(TextView)view.findViewById(R.id.present_station_tv);
            nextStationView=(TextView)view.findViewById(R.id.next_station_tv);
            delayView=(TextView)view.findViewById(R.id.delay_tv);
            updateTimeView=(TextView)view.findViewById(R.id.update_time_tv);
            trackerTypeImage=(ImageView)view.findViewById(R.id.traker_type_imgV);

            // Opens SettingsActivity from the stored activity, whichever row is tapped.
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.startActivity(new Intent(activity, SettingsActivity.class));
                }
            });
        }
    }

}
