/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus;

/**
 * The asset that an asset reference points at, as catalogAsset takes it.
 */
public class Asset {

    private AssetReference reference;

    Asset(AssetReference reference) {
        this.reference = reference;
    }

    AssetReference getReference() {
        return reference;
    }
}
