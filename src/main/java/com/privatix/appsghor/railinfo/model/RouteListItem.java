/*
 * Holds one route row as a mutable bean whose five fields stay null until their setters run. The
 * search adapters choose the En or Bn getters by their mode or language value, where 2 selects Bn.
 */
package com.privatix.appsghor.railinfo.model;

/**
 * One stored route: a train's number, its name and its route text, in English and in Bengali.
 */
public class RouteListItem {
    /**
     * RouteSearchAdapter shows the number the same way in both modes, unlike the name and route
     * fields.
     */
    private String trainNo;
    private String trainNameEn;
    private String trainNameBn;
    private String routeEn;
    private String routeBn;

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getTrainNameEn() {
        return trainNameEn;
    }

    public void setTrainNameEn(String trainNameEn) {
        this.trainNameEn = trainNameEn;
    }

    public String getTrainNameBn() {
        return trainNameBn;
    }

    public void setTrainNameBn(String trainNameBn) {
        this.trainNameBn = trainNameBn;
    }

    public String getRouteEn() {
        return routeEn;
    }

    public void setRouteEn(String routeEn) {
        this.routeEn = routeEn;
    }

    public String getRouteBn() {
        return routeBn;
    }

    public void setRouteBn(String routeBn) {
        this.routeBn = routeBn;
    }
}
