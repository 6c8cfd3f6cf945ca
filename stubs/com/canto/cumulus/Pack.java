/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A bag of values: strings under int keys, and a list of strings.
 */
public class Pack implements Serializable {

    private Hashtable items = new Hashtable();

    private Vector list = new Vector();

    protected Pack() {
    }

    public static int buildKey(String name) {
        return name.hashCode();
    }

    public static Pack newListPack() {
        return new Pack();
    }

    public void putString(int key, String value) {
        items.put(new Integer(key), value);
    }

    /** null where the key is absent */
    public String getString(int key) {
        return (String) items.get(new Integer(key));
    }

    public boolean hasItem(int key) {
        return items.containsKey(new Integer(key));
    }

    public void putStringAt(String value) {
        list.add(value);
    }

    public String getStringAt(int index) {
        return (String) list.get(index);
    }

    public int countItems() {
        return list.size();
    }
}
