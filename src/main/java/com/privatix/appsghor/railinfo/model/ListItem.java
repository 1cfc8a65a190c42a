package com.privatix.appsghor.railinfo.model;

/**
 * One row of the train or station lists: a name, and for trains also the number and the route.
 */
public class ListItem {
    private String name;
    private String trainNo;
    private String routeDescription;
    private int icon;
    private boolean favourite;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getRouteDescription() {
        return routeDescription;
    }

    public void setRouteDescription(String routeDescription) {
        this.routeDescription = routeDescription;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }
}
