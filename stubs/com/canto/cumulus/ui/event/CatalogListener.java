/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus.ui.event;

/**
 * Told when the application opens or closes a catalog.
 */
public interface CatalogListener {

    public void catalogOpened(CatalogEvent event);

    public void catalogClosed(CatalogEvent event);
}
