/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus;

import java.util.Date;
import java.util.Hashtable;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * A catalog record: its ID, its asset reference and its fields. It is stored under its ID as the
 * modification date in milliseconds, a space and the asset reference XML.
 */
public class Record {

    private static final String MODIFIED = "Record Modification Date";

    private int id;

    private AssetReference reference;

    private Hashtable fields = new Hashtable();

    Record(int id, AssetReference reference) {
        this.id = id;
        this.reference = reference;
        touch();
    }

    /** The record stored under the key in the catalog's node. */
    static Record read(CumulusSession session, Preferences node, String key) throws CumulusException {
        String value = node.get(key, "");
        int space = value.indexOf(' ');
        Record record = new Record(Integer.parseInt(key),
            new AssetReference(session, value.substring(space + 1)));
        record.fields.put(MODIFIED, new Date(Long.parseLong(value.substring(0, space))));
        return record;
    }

    /** Writes the record into the catalog's node, in place of what was stored under its ID. */
    void store(Preferences node) {
        node.put(String.valueOf(id), ((Date) fields.get(MODIFIED)).getTime() + " " + reference.getAsXML());
        try {
            node.flush();
        } catch (BackingStoreException e) {
            throw new RuntimeException("The record " + id + " could not be stored", e);
        }
    }

    /** The record was cataloged again: its modification date becomes now. */
    void touch() {
        fields.put(MODIFIED, new Date());
    }

    public int getID() {
        return id;
    }

    public AssetReference getAssetReference() {
        return reference;
    }

    public Fields getFields() {
        return new Fields();
    }

    /** The record's fields, by name. */
    public class Fields {

        public Field getField(String name) throws CumulusException {
            Object value = fields.get(name);
            if (value == null) {
                throw new CumulusException("The record has no field " + name);
            }
            return new Field(value);
        }
    }

    /** The value of one field. */
    public static class Field {

        private Object value;

        Field(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }
    }
}
