/*
 * Stand-in for the Cumulus desktop client, which is not to be had here: see README.
 */
package com.canto.cumulus.ui;

import com.canto.cumulus.ui.event.ActionHandler;

import java.awt.event.ActionEvent;

/**
 * A menu item; choosing it calls its handler while it is enabled.
 */
public class MenuItem {

    String name;

    private ActionHandler handler;

    private boolean enabled = true;

    public MenuItem(String name) {
        this.name = name;
    }

    public void setActionHandler(ActionHandler handler) {
        this.handler = handler;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** (host) */
    public boolean isEnabled() {
        return enabled;
    }

    /** (host) The user chooses the item. */
    public void choose() {
        if (enabled && handler != null) {
            handler.handleAction(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, name));
        }
    }
}
