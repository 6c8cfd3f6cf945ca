/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus;

/**
 * One part of an asset reference; the stand-in has only the URL part.
 */
public class AssetReferencePart {

    String url;

    AssetReferencePart(String url) {
        this.url = url;
    }
}
