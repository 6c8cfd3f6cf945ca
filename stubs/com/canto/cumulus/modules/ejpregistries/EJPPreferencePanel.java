/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus.modules.ejpregistries;

import com.canto.cumulus.Pack;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * An EJaP's page in the Cumulus preferences.
 */
public interface EJPPreferencePanel {

    public String getName();

    public Icon getIcon();

    public JPanel getPanel(Pack pack);

    public void savePreferences();
}
