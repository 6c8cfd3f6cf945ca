/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus;

import java.util.Date;
import java.util.Hashtable;

/**
 * A catalog record: its ID, its asset reference and its fields.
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
