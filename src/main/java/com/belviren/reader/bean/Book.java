/*
 * Holds one store book as parsed from the back end's JSON. Every field is a boxed type, so a field
 * absent from the reply stays null rather than false or 0. Callers that need a primitive must
 * handle null, as DynamicUtil.safeUnbox does for Boolean and Float.
 */
package com.belviren.reader.bean;

/**
 * A book of the store, as the back end sends it (score is 0..10).
 */
public class Book {
    private String bid;
    private String name;
    private String auth;
    private String imgurl;
    private String summaries;
    private String lastchaptertitle;
    /**
     * Null when the reply leaves it out, which is not the same as false.
     */
    private Boolean isend;
    private Integer chaptercount;
    private Long downloadcounts;
    private Float score;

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

    public String getSummaries() {
        return summaries;
    }

    public String getLastchaptertitle() {
        return lastchaptertitle;
    }

    public Boolean getIsend() {
        return isend;
    }

    public Integer getChaptercount() {
        return chaptercount;
    }

    public Long getDownloadcounts() {
        return downloadcounts;
    }

    public Float getScore() {
        return score;
    }
}
