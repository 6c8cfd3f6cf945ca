/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus.utils;

import com.canto.cumulus.Pack;

/**
 * A pack as the EJaP registry hands it out.
 */
public class JPack extends Pack {

    public boolean getBoolean(int key) {
        return Boolean.valueOf(getString(key)).booleanValue();
    }
}
