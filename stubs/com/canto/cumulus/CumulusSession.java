/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus;

/**
 * A session with the Cumulus server.
 */
public class CumulusSession {

    /**
     * Connects to the stand-in server of that host name; user and password are not checked.
     */
    public Server connectToServer(boolean readWrite, String host, String user, String password)
        throws CumulusException {
        return new Server(this, host);
    }
}
