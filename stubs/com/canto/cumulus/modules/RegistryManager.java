/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus.modules;

import com.canto.cumulus.modules.ejpregistries.general.GeneralEJPRegistry;

/**
 * Hands out the Cumulus registries.
 */
public class RegistryManager {

    private static RegistryManager instance = new RegistryManager();

    private GeneralEJPRegistry generalEJPRegistry = new GeneralEJPRegistry();

    public static RegistryManager getInstance() {
        return instance;
    }

    public GeneralEJPRegistry getGeneralEJPRegistry() {
        return generalEJPRegistry;
    }
}
