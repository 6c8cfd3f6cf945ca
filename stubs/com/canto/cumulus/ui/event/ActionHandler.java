/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus.ui.event;

import java.awt.event.ActionEvent;

/**
 * Called when a menu item is chosen.
 */
public interface ActionHandler {

    public void handleAction(ActionEvent event);
}
