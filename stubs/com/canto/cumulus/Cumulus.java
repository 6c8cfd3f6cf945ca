/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus;

/**
 * Starts and stops the Java Classes and opens sessions. The stand-in's server runs in the same
 * JVM, so starting and stopping have nothing to do.
 */
public class Cumulus {

    public static void CumulusStart() {
    }

    public static void CumulusStop() {
    }

    public static CumulusSession newSession() {
        return new CumulusSession();
    }
}
