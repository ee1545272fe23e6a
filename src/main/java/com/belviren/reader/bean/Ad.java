package com.belviren.reader.bean;

/**
 * An ad: its image, its name and what a tap opens (a link, or text shown as HTML).
 */
public class Ad {
    private String imgurl;
    private String name;
    private String url;

    public String getImgurl() {
        return imgurl;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
