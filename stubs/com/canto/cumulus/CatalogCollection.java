/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus;

import java.util.Vector;
import java.util.prefs.Preferences;

/**
 * An opened catalog. Its records are shared with every other opening of the same catalog; its
 * listeners are its own. A record added or updated is written to the catalog's node of
 * java.util.prefs. Events fire on the caller's thread.
 */
public class CatalogCollection {

    private CumulusSession session;

    private Vector records;

    private Preferences node;

    private Vector listeners = new Vector();

    CatalogCollection(CumulusSession session, Vector records, Preferences node) {
        this.session = session;
        this.records = records;
        this.node = node;
    }

    public CumulusSession getCumulusSession() {
        return session;
    }

    public Records getRecords() {
        return new Records(records);
    }

    /** A listener added again is held once. */
    public synchronized void addCatalogingEventListener(CatalogingEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Updates the record whose asset reference has the asset's URL, or adds a record with the
     * next ID. The name reported is the URL's last path segment.
     */
    public void catalogAsset(Asset asset) {
        String url = asset.getReference().url;
        String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
        Record record = null;
        boolean added = false;
        if (url != null) {
            synchronized (records) {
                for (int i = 0; i < records.size() && record == null; i++) {
                    Record each = (Record) records.get(i);
                    if (url.equals(each.getAssetReference().url)) {
                        record = each;
                        record.touch();
                    }
                }
                if (record == null) {
                    record = new Record(records.size() + 1, asset.getReference());
                    records.add(record);
                    added = true;
                }
                record.store(node);
            }
        }
        Vector targets;
        synchronized (this) {
            targets = new Vector(listeners);
        }
        for (int i = 0; i < targets.size(); i++) {
            CatalogingEventListener listener = (CatalogingEventListener) targets.get(i);
            if (record == null) {
                listener.assetFailed(name, "The asset reference holds no URL");
            } else if (added) {
                listener.assetAdded(name, record.getID());
            } else {
                listener.assetUpdated(name, record.getID());
            }
        }
    }
}
