package com.belviren.reader.bean;

/**
 * A category tile (sid, sname, imgurl) or a book of a category (bid, name, auth, summaries, imgurl).
 */
public class BookByTypes {
    private int sid;
    private String sname;
    private String imgurl;
    private String bid;
    private String name;
    private String auth;
    private String summaries;

    public int getSid() {
        return sid;
    }

    public String getSname() {
        return sname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getBid() {
        return bid;
    }

    public String getName() {
        return name;
    }

    public String getAuth() {
        return auth;
    }

    public String getSummaries() {
        return summaries;
    }
}
