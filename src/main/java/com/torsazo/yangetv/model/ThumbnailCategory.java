/*
 * Thumbnail entry whose title and image URL are read back through getters. The no-argument
 * constructor leaves both null, and count starts as "0".
 */
package com.torsazo.yangetv.model;

public class ThumbnailCategory {
    private String count = "0";
    private boolean flag = false;
    private String title;
    private String url;
    private boolean premium;

    public ThumbnailCategory() {
    }

    public ThumbnailCategory(String name, String url, boolean premium) {
        this.title = name;
        this.url = url;
        this.premium = premium;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }
}
