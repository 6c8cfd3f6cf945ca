/*
 * Stand-in for the Cumulus desktop client, which is not to be had here: see README.
 */
package com.canto.cumulus.ui;

import com.canto.cumulus.CatalogCollection;
import com.canto.cumulus.CumulusSession;

/**
 * The records of the catalog open in the client.
 */
public class RecordCollection {

    private CatalogCollection catalog;

    RecordCollection(CatalogCollection catalog) {
        this.catalog = catalog;
    }

    public CumulusSession getCumulusSession() {
        return catalog.getCumulusSession();
    }

    public MultiCatalogCollection getMultiCatalogCollection() {
        return new MultiCatalogCollection();
    }

    /** The catalogs behind the collection; the stand-in opens one. */
    public class MultiCatalogCollection {

        /** The same collection each time. */
        public CatalogCollection getCatalogCollection(int index) {
            if (index != 0) {
                throw new IndexOutOfBoundsException("No catalog " + index);
            }
            return catalog;
        }
    }
}
