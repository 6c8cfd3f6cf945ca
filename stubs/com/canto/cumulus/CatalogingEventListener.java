/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus;

/**
 * Told what CatalogCollection.catalogAsset did.
 */
public interface CatalogingEventListener {

    public void assetAdded(String assetName, int recordID);

    public void assetFailed(String assetName, String reason);

    public void assetIgnored(String assetName);

    public void assetUpdated(String assetName, int recordID);
}
