package com.privatix.appsghor.railinfo.model;

import java.util.List;

/**
 * One favourite. For a station the name is the English name and the code the Bengali one; for a
 * train both hold the train number. The kind is 1 for a train, 2 for a station.
 */
public class StationInfo {
    private String name;
    private String code;
    private int kind;

    public StationInfo() {
    }

    public StationInfo(String name, String code, int kind) {
        this.name = name;
        this.code = code;
        this.kind = kind;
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

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}
