package com.belviren.reader.bean;

import org.litepal.crud.DataSupport;

import java.util.Date;

/**
 * The chapters the user bought of one book: cids are the chapter numbers, each followed by "|"
 * ("3|4|"), prices the matching prices in the same form.
 */
public class Orders extends DataSupport {
    private String bid;
    private String cids;
    private String prices;
    private Date updtime;

    public String getBid() {
        return bid;
    }

    public String getCids() {
        return cids;
    }

    public void setCids(String cids) {
        this.cids = cids;
    }

    public String getPrices() {
        return prices;
    }

    public void setPrices(String prices) {
        this.prices = prices;
    }

    public Date getUpdtime() {
        return updtime;
    }

    public void setUpdtime(Date updtime) {
        this.updtime = updtime;
    }
}
