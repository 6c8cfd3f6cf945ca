/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus;

/**
 * Thrown by a lookup that finds nothing, by a field that a record lacks, by an asset reference
 * that does not parse and by a catalog whose stored records can't be read.
 */
public class CumulusException extends Exception {

    public CumulusException(String message) {
        super(message);
    }
}
