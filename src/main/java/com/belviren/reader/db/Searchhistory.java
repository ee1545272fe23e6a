/*
 * A LitePal record of one search, holding the text entered and the time it was searched, each set
 * through its own setter.
 */
package com.belviren.reader.db;

import org.litepal.crud.DataSupport;

import java.util.Date;

/**
 * A searched word and when it was searched.
 */
public class Searchhistory extends DataSupport {
    private String searchtext;
    private Date searchtime;

    public String getSearchtext() {
        return searchtext;
    }

    public void setSearchtext(String searchtext) {
        this.searchtext = searchtext;
    }

    public void setSearchtime(Date searchtime) {
        this.searchtime = searchtime;
    }
}
