/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus;

/**
 * Reads the URL of an asset reference's URL part.
 */
public class URLAssetRefPart {

    private String url;

    public URLAssetRefPart(AssetReferencePart part) {
        url = part.url;
    }

    public String getURL() {
        return url;
    }
}
