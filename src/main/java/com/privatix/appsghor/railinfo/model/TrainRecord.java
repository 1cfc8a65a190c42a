/*
 * Holds one timetable row as a mutable bean whose fields start null and are set one at a time.
 * ItemGroup keeps a list of these rows under each header. Every value, times included, is kept as
 * a String, and this class neither parses nor checks any of them.
 */
package com.privatix.appsghor.railinfo.model;

/**
 * One row of the train timetable. The twelve values hold, in order: train number, English name,
 * Bengali name, off day, starting station (English, Bengali), arrival time, departure time,
 * destination station (English, Bengali), destination arrival time and priority (train type).
 */
public class TrainRecord {
    /**
     * Because the number is a String, leading zeros are kept and comparisons go by text, not by
     * numeric value.
     */
    private String trainNo;
    private String trainNameE;
    private String trainNameB;
    /**
     * The off day is free text. It is neither validated nor normalised here.
     */
    private String offDay;
    private String startingStationE;
    private String startingStationB;
    /**
     * The times are plain strings, so sorting or comparing them follows text order, not clock
     * order, unless the reader parses them first.
     */
    private String stationArrivalTime;
    private String stationDepartureTime;
    private String destinationStationE;
    private String destinationStationB;
    private String destinationArrivalTime;
    /**
     * The train type is kept as text, and any ordering by it is left to the code that reads it.
     */
    private String priority;

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    /**
     * Each getter returns the stored reference as is, so it returns null for any value that was
     * never set.
     */
    public String getTrainNameE() {
        return trainNameE;
    }

    public void setTrainNameE(String trainNameE) {
        this.trainNameE = trainNameE;
    }

    public String getTrainNameB() {
        return trainNameB;
    }

    public void setTrainNameB(String trainNameB) {
        this.trainNameB = trainNameB;
    }

    public String getOffDay() {
        return offDay;
    }

    public void setOffDay(String offDay) {
        this.offDay = offDay;
    }

    public String getStartingStationE() {
        return startingStationE;
    }

    public void setStartingStationE(String startingStationE) {
        this.startingStationE = startingStationE;
    }

    public String getStartingStationB() {
        return startingStationB;
    }

    public void setStartingStationB(String startingStationB) {
        this.startingStationB = startingStationB;
    }

    public String getStationArrivalTime() {
        return stationArrivalTime;
    }

    public void setStationArrivalTime(String stationArrivalTime) {
        this.stationArrivalTime = stationArrivalTime;
    }

    public String getStationDepartureTime() {
        return stationDepartureTime;
    }

    public void setStationDepartureTime(String stationDepartureTime) {
        this.stationDepartureTime = stationDepartureTime;
    }

    public String getDestinationStationE() {
        return destinationStationE;
    }

    public void setDestinationStationE(String destinationStationE) {
        this.destinationStationE = destinationStationE;
    }

    public String getDestinationStationB() {
        return destinationStationB;
    }

    public void setDestinationStationB(String destinationStationB) {
        this.destinationStationB = destinationStationB;
    }

    public String getDestinationArrivalTime() {
        return destinationArrivalTime;
    }

    public void setDestinationArrivalTime(String destinationArrivalTime) {
        this.destinationArrivalTime = destinationArrivalTime;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }
}
