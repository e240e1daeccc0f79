/*
 * Pairs a banner image URL with its target URL, both public mutable fields.
 */
package com.garbetro.android.tools;

public class CmsDispatcher$BannerItem {
    public String imageUrl;
    public String targetUrl;

    public CmsDispatcher$BannerItem(String imageUrl, String targetUrl) {
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
    }
}
