package com.privatix.appsghor.railinfo.model;

import java.util.List;

/**
 * One favourite. For a station the name is the English name and the code the Bengali one; for a
 * train both hold the train number. The sequence is the kind: 1 for a train, 2 for a station.
 */
public class StationInfo {
    private String name;
    private String code;
    private int sequence;

    public StationInfo() {
    }

    public StationInfo(String name, String code, int sequence) {
        this.name = name;
        this.code = code;
        this.sequence = sequence;
    }

    /**
     * Tells whether the list holds a favourite called station. Language 1 compares the name
     * (English), any other language compares the code (Bengali).
     */
    public static boolean containsStation(String station, List<StationInfo> stations, int language) {
        for (StationInfo info : stations) {
            String key = language == 1 ? info.getName() : info.getCode();
            if (station.equals(key)) {
                return true;
            }
        }
        return false;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
