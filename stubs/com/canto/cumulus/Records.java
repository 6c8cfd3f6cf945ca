/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus;

import java.util.Vector;

/**
 * The records of a catalog, counted from 0.
 */
public class Records {

    private Vector records;

    Records(Vector records) {
        this.records = records;
    }

    public int countRecords() {
        return records.size();
    }

    public Record getRecord(int index) {
        return (Record) records.get(index);
    }
}
