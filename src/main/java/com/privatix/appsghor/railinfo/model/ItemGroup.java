package com.privatix.appsghor.railinfo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A header of the expandable route list and the timetable rows shown under it.
 */
public class ItemGroup {
    public String name;
    public final List<TrainRecord> items = new ArrayList<TrainRecord>();

    public ItemGroup(String name) {
        this.name = name;
    }
}
