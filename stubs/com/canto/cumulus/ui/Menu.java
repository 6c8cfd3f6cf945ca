/*
 * Stand-in for the Cumulus desktop client, which is not to be had here: see README.
 */
package com.canto.cumulus.ui;

import com.canto.cumulus.CumulusException;

import java.util.Vector;

/**
 * A menu of the client's menu bar.
 */
public class Menu {

    String name;

    private Vector items = new Vector();

    public Menu(String name) {
        this.name = name;
    }

    /** Throws where no item has that name. */
    public MenuItem getMenuItem(String name) throws CumulusException {
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = (MenuItem) items.get(i);
            if (item.name.equals(name)) {
                return item;
            }
        }
        throw new CumulusException("No menu item " + name);
    }

    public void addMenuItem(MenuItem item) {
        items.add(item);
    }
}
