/*
 * Stand-in for the Cumulus desktop client, which is not to be had here: see README.
 */
package com.canto.cumulus.ui;

import com.canto.cumulus.CatalogCollection;
import com.canto.cumulus.ui.event.CatalogEvent;
import com.canto.cumulus.ui.event.CatalogListener;

import java.util.Vector;

/**
 * The client application: its menu bar and the catalog open in it.
 */
public class Application {

    private static Application instance = new Application();

    private MenuBar menuBar = new MenuBar();

    private RecordCollection current;

    private Vector listeners = new Vector();

    public static Application getInstance() {
        return instance;
    }

    public MenuBar getMenuBar() {
        return menuBar;
    }

    /** null while no catalog is open */
    public RecordCollection getCurrentRecordCollection() {
        return current;
    }

    public void addCatalogListener(CatalogListener listener) {
        listeners.add(listener);
    }

    /** (host) Opens a catalog: it becomes the current collection, then listeners are told. */
    public void openCatalog(CatalogCollection catalog) {
        current = new RecordCollection(catalog);
        CatalogEvent event = new CatalogEvent(current);
        for (int i = 0; i < listeners.size(); i++) {
            ((CatalogListener) listeners.get(i)).catalogOpened(event);
        }
    }

    /** (host) Closes the current catalog, then listeners are told. */
    public void closeCatalog() {
        CatalogEvent event = new CatalogEvent(current);
        current = null;
        for (int i = 0; i < listeners.size(); i++) {
            ((CatalogListener) listeners.get(i)).catalogClosed(event);
        }
    }
}
