/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus.ejp;

import com.canto.cumulus.modules.ejpregistries.EJPPreferencePanel;

import javax.swing.Icon;

/**
 * A preference panel named after its EJaP, with no icon of its own.
 */
public abstract class DefaultEJPPreferencePanel implements EJPPreferencePanel {

    private EJP ejp;

    public DefaultEJPPreferencePanel(EJP ejp) {
        this.ejp = ejp;
    }

    public String getName() {
        return ejp.getName();
    }

    public Icon getIcon() {
        return null;
    }
}
