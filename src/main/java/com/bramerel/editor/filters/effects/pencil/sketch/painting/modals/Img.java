package com.bramerel.editor.filters.effects.pencil.sketch.painting.modals;

/**
 * One row of the photo picker. A header row carries only its date label: its contentUrl and url
 * are empty. A photo row carries its content uri string and its file path.
 */
public class Img {
    String headerDate;
    String contentUrl;
    String url;
    String scrollerDate;

    public Img(String headerDate, String contentUrl, String url, String scrollerDate) {
        this.headerDate = headerDate;
        this.contentUrl = contentUrl;
        this.url = url;
        this.scrollerDate = scrollerDate;
    }

    public String getHeaderDate() {
        return headerDate;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getUrl() {
        return url;
    }
}
