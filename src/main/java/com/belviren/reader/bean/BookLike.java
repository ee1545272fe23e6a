/*
 * The four fields of a search hit, read-only; the JSON parser fills them, since no setters exist.
 */
package com.belviren.reader.bean;

/**
 * A search hit.
 */
public class BookLike {
    private String bid;
    private String name;
    private String auth;
    private String imgurl;

    public String getBid() {
        return bid;
    }

    public String getName() {
        return name;
    }

    public String getAuth() {
        return auth;
    }

    public String getImgurl() {
        return imgurl;
    }
}
