/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus.ui.event;

import java.util.EventObject;

/**
 * A catalog was opened or closed; the source is its record collection.
 */
public class CatalogEvent extends EventObject {

    public CatalogEvent(Object source) {
        super(source);
    }
}
