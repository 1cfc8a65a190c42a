/*
 * Holds one live status report as a mutable bean of eight String fields. Each field is null until
 * its setter runs, and this class converts or checks nothing.
 */
package com.privatix.appsghor.railinfo.model;

/**
 * One live status report from the rail server.
 */
public class TrainTracker {
    private String trainName;
    private String startingDestinationStation;
    private String leftTime;
    private String presentStation;
    private String nextStop;
    /**
     * Delay is stored as text, so any arithmetic on it needs parsing first.
     */
    private String delay;
    /**
     * The date and time is a raw string. No format or time zone is applied here.
     */
    private String dateTime;
    private String trackType;

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getStartingDestinationStation() {
        return startingDestinationStation;
    }

    public void setStartingDestinationStation(String startingDestinationStation) {
        this.startingDestinationStation = startingDestinationStation;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public String getPresentStation() {
        return presentStation;
    }

    public void setPresentStation(String presentStation) {
        this.presentStation = presentStation;
    }

    public String getNextStop() {
        return nextStop;
    }

    public void setNextStop(String nextStop) {
        this.nextStop = nextStop;
    }

    public String getDelay() {
        return delay;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getTrackType() {
        return trackType;
    }

    public void setTrackType(String trackType) {
        this.trackType = trackType;
    }
}
