/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus.ejp;

/**
 * The base of an EJaP that Cumulus loads and initializes.
 */
public abstract class AbstractGenericEJP implements EJP {

    protected EJPContext context;

    public void initialize(EJPContext context) {
        this.context = context;
    }

    public void close() {
    }

    /** No scripting commands are known here: null. */
    public String executeScriptingCommand(String command) {
        return null;
    }
}
