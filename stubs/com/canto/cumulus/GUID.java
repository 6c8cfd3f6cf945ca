/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus;

/**
 * Names a part of an asset reference.
 */
public class GUID {

    public static final GUID UID_AS_URL = new GUID();

    private GUID() {
    }
}
