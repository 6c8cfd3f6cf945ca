/*
 * Stand-in for the Cumulus desktop client, which is not to be had here: see README.
 */
package com.canto.cumulus.ui;

import com.canto.cumulus.CumulusException;

import java.util.Vector;

/**
 * The client's menu bar.
 */
public class MenuBar {

    private Vector menus = new Vector();

    /** Throws where no menu has that name. */
    public Menu getMenu(String name) throws CumulusException {
        for (int i = 0; i < menus.size(); i++) {
            Menu menu = (Menu) menus.get(i);
            if (menu.name.equals(name)) {
                return menu;
            }
        }
        throw new CumulusException("No menu " + name);
    }

    public void addMenu(Menu menu) {
        menus.add(menu);
    }
}
