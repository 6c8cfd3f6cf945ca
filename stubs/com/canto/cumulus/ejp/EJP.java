/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus.ejp;

/**
 * A plug-in that Cumulus loads.
 */
public interface EJP {

    public String getID();

    public String getName();
}
